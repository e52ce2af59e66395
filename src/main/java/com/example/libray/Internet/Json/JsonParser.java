/*
 * Fills beans by writing each org.json value back out as text and letting Gson read it into the
 * given class.
 */
package com.example.libray.Internet.Json;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills beans from org.json values: each JSON key goes to the bean field of the same name.
 */
public class JsonParser {

	private static final Gson gson = new Gson();

	public static <T> T toObject(JSONObject jsonObject, Class<T> clazz) {
		// A null object gives a null bean rather than an exception.
		if (jsonObject == null) {
			return null;
		}
		return gson.fromJson(jsonObject.toString(), clazz);
	}

	public static <T> List<T> toArrayList(JSONArray jsonArray, Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		if (jsonArray == null) {
			return list;
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			// An element that is not an object yields a null entry, so the list always has as many
			// entries as the array.
			list.add(toObject(jsonArray.optJSONObject(i), clazz));
		}
		return list;
	}
}
