/*
 * Keeps the running Application in a static field from onCreate on; before that, getInstance
 * returns null.
 */
package com.myapp.Lightning.Wallpaper;

import android.app.Application;

/**
 * The app's Application; getInstance() gives the running one.
 */
public class AndromoApplication extends Application {

	private static AndromoApplication instance;

	public static AndromoApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
