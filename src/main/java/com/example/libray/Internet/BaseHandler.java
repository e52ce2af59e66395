/*
 * Lets the Internet class report a request's result to the main thread: dealData runs on the
 * worker thread and its return value becomes the Message's obj. The extra slots travel with the
 * handler instance, so one handler class can tell several requests apart in handleMessage.
 */
package com.example.libray.Internet;

import android.os.Handler;
import android.os.Looper;

/**
 * Receives the answer of an Internet request on the main thread.
 * <p>
 * Internet turns the reply text into a T (through its StringToJson), passes it through
 * {@link #dealData(Object)} on the request thread, and then delivers a Message: what 1 with the
 * result in obj, or what 0 when the request or the parsing failed (obj holds the error text).
 * type, position and content are free slots the caller sets before the request and reads back
 * in handleMessage.
 */
public class BaseHandler<T, V> extends Handler {

	/**
	 * These are the values Internet.execute puts in msg.what.
	 */
	public static final int FAILURE = 0;
	public static final int SUCCESS = 1;

	private int type;
	private int position;
	private String content;

	public BaseHandler() {
		// Bound to the main looper, so handleMessage runs on the UI thread whichever thread built
		// the handler.
		super(Looper.getMainLooper());
	}

	/**
	 * Work on the parsed reply before it reaches the main thread; by default it is passed on as is.
	 */
	@SuppressWarnings("unchecked")
	public V dealData(T data) {
		return (V) data;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
