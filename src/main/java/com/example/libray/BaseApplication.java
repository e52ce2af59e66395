/*
 * Keeps the running Application in a static field, set in onCreate, so helpers without a context
 * can use it.
 */
package com.example.libray;

import android.app.Application;

/**
 * Application base that keeps the running instance, so library helpers (Utils.MyToast) can reach
 * a context without one being passed in.
 */
public class BaseApplication extends Application {

	public static Application application;

	@Override
	public void onCreate() {
		super.onCreate();
		// The field stays null until this line runs, so code that reads it earlier gets no
		// context.
		application = this;
	}
}
