/*
 * Tells whether the device lets this app set a wallpaper.
 */
package com.myapp.Lightning.Wallpaper;

import android.app.WallpaperManager;

public final class DeviceFeatures {

	private DeviceFeatures() {
	}

	/**
	 * True when the device has no wallpaper or this user may not set it.
	 */
	public static boolean isWallpaperDisabled() {
		// Needs AndromoApplication.onCreate to have run, since getInstance is null before it.
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(AndromoApplication.getInstance());
		return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
	}
}
