/*
 * Bundles the settings of one request (context, event code, path, optional parameter map and a
 * FerrisLoginTaskListener for the reply) into a mutable bean. It is filled either by one of its
 * constructors or field by field through its setters.
 */
package com.pelnevo.ccfa.http;

import android.content.Context;

import java.io.Serializable;
import java.util.Map;

public class LoginRequestVo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * No constructor sets keyName, so it stays null until setKeyName is called.
	 */
	private String keyName;
	private Context context;

	private int event;
	private Map<String, String> paramMap;
	private FerrisLoginTaskListener ferrisTaskListemer;

	private String url;

	/**
	 * Leaves every reference field null and event at 0, so setters must supply the values before
	 * the object is read.
	 */
	public LoginRequestVo() {
		super();
	}

	/**
	 * paramMap is not assigned here and stays null, so getParamMap returns null for objects built
	 * this way.
	 */
	public LoginRequestVo(Context context, int event, String url,
			FerrisLoginTaskListener ferrisTaskListemer) {
		super();
		this.context = context;
		this.event = event;
		this.ferrisTaskListemer = ferrisTaskListemer;
		this.url = url;
	}

	/**
	 * The map reference is stored as given, so entries the caller adds or removes later show
	 * through getParamMap.
	 */
	public LoginRequestVo(Context context, int event, String url,
			Map<String, String> paramMap,
			FerrisLoginTaskListener ferrisTaskListemer) {
		super();
		this.context = context;
		this.event = event;
		this.paramMap = paramMap;
		this.url = url;
		this.ferrisTaskListemer = ferrisTaskListemer;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public int getEvent() {
		return event;
	}

	public void setEvent(int event) {
		this.event = event;
	}

	public Map<String, String> getParamMap() {
		return paramMap;
	}

	public void setParamMap(Map<String, String> paramMap) {
		this.paramMap = paramMap;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public FerrisLoginTaskListener getFerrisTaskListemer() {
		return ferrisTaskListemer;
	}

	public void setFerrisTaskListemer(
			FerrisLoginTaskListener ferrisTaskListemer) {
		this.ferrisTaskListemer = ferrisTaskListemer;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
