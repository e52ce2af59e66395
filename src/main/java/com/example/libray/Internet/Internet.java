/*
 * Builds OkHttp requests, runs each one on a shared thread pool, and reports the outcome to a
 * BaseHandler. The path is always getUrl, then execute, then the worker thread, which fetches the
 * body, checks the status, parses the text through the StringToJson, lets the handler's dealData
 * change it, and posts a Message. All requests share one lazily built client with 30-second
 * limits. No exception leaves the worker: every failure becomes a FAILURE message whose obj is the
 * exception text.
 */
package com.example.libray.Internet;

import android.os.Message;
import android.util.Log;

import org.json.JSONException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends requests to the server and hands the parsed answer to a BaseHandler.
 * <p>
 * The server address is the Java system property "ccfa.server", defaulting to the code's own
 * host. A request names either a path ("/mobile/exam/goin", put after BASE_URL), a form action
 * ("GetSearchCourseList", put after BASE_URL and a "/"), or a full "http" address (used as is).
 */
public class Internet {

	public static final String BASE_URL = System.getProperty("ccfa.server", "http://learning.example/server");

	private static final String TAG = "Internet";

	/**
	 * This is the content type of the JSON post body.
	 */
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	private static OkHttpClient client;

	/**
	 * A cached pool runs each request on its own worker and reuses idle threads, so several calls
	 * can be in flight at once.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Turns the reply text into the object the handler receives.
	 */
	public interface StringToJson<T> {
		T toJson(String content) throws JSONException;
	}

	/**
	 * Form post: the fields of body are sent as application/x-www-form-urlencoded.
	 */
	public static void post(String url, FormBody.Builder body, StringToJson toJson, BaseHandler handler) {
		Request request = new Request.Builder()
				.url(getUrl(url))
				.post(body == null ? new FormBody.Builder().build() : body.build())
				.build();
		execute(request, toJson, handler);
	}

	/**
	 * JSON post: json is sent as the body, and the token travels as the header tokenName.
	 */
	public static void post(String url, String json, StringToJson toJson, BaseHandler handler,
							String tokenName, String tokenValue) {
		Request.Builder builder = new Request.Builder()
				.url(getUrl(url))
				.post(RequestBody.create(JSON, json == null ? "" : json));
		if (tokenName != null && tokenName.length() > 0) {
			// OkHttp refuses a null header value, so null becomes an empty value. An empty or null
			// tokenName adds no token header at all.
			builder.addHeader(tokenName, tokenValue == null ? "" : tokenValue);
		}
		// Every JSON post carries this header, with or without a token.
		builder.addHeader("terminal", "1");
		execute(builder.build(), toJson, handler);
	}

	/**
	 * Full address of a request: a full "http" address stays, a path goes after BASE_URL.
	 */
	public static String getUrl(String url) {
		// A null url is treated as an empty one and so resolves to BASE_URL followed by "/".
		if (url == null) {
			url = "";
		}
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return url;
		}
		// For example, "/mobile/exam/goin" becomes BASE_URL + "/mobile/exam/goin", and
		// "GetSearchCourseList" becomes BASE_URL + "/GetSearchCourseList".
		return url.startsWith("/") ? BASE_URL + url : BASE_URL + "/" + url;
	}

	/**
	 * This is synchronized because pool threads may call it at the same time; without the lock two
	 * clients could be built.
	 */
	private static synchronized OkHttpClient getClient() {
		if (client == null) {
			client = new OkHttpClient.Builder()
					.connectTimeout(30, TimeUnit.SECONDS)
					.readTimeout(30, TimeUnit.SECONDS)
					.writeTimeout(30, TimeUnit.SECONDS)
					.build();
		}
		return client;
	}

	@SuppressWarnings("unchecked")
	private static void execute(final Request request, final StringToJson toJson, final BaseHandler handler) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Message msg = Message.obtain();
				try {
					Response response = getClient().newCall(request).execute();
					// The body is read before the status check, and a failing status throws here.
					// The catch below then reports, for example, "HTTP 404 <url>" as obj.
					String content = response.body() == null ? "" : response.body().string();
					if (!response.isSuccessful()) {
						throw new java.io.IOException("HTTP " + response.code() + " " + request.url());
					}
					// With no StringToJson, the handler receives the raw reply text. A
					// JSONException from parsing is reported as a failure like a network error.
					Object data = toJson == null ? content : toJson.toJson(content);
					msg.what = BaseHandler.SUCCESS;
					msg.obj = handler == null ? data : handler.dealData(data);
				} catch (Exception e) {
					Log.e(TAG, "request failed: " + request.url(), e);
					msg.what = BaseHandler.FAILURE;
					msg.obj = e.getMessage();
				}
				// Without a handler the request still runs and its result is dropped.
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}
		});
	}
}
