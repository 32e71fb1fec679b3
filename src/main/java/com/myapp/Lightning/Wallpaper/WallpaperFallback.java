/*
 * Checks which wallpaper intents the device can handle by querying the package manager, and starts
 * the system wallpaper picker.
 */
package com.myapp.Lightning.Wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * What the device offers for setting a wallpaper when the set-as chooser is not taken.
 */
public final class WallpaperFallback {

	private WallpaperFallback() {
	}

	/**
	 * True when some app on the device takes a photo through the set-as (ATTACH_DATA) intent.
	 */
	public static boolean isSetAsAvailable() {
		return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
	}

	/**
	 * True when the device has a wallpaper picker to fall back on.
	 */
	public static boolean isFallbackEnabled() {
		return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	public static void showFallback(Activity activity) {
		// Check isFallbackEnabled first: with no handler, startActivity throws
		// ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	/**
	 * True when startActivity would find an activity for the intent.
	 */
	private static boolean resolves(Intent intent) {
		// MATCH_DEFAULT_ONLY keeps to activities in the default category, which are the ones an
		// implicit startActivity can reach. This also needs AndromoApplication.onCreate to have
		// run.
		return !AndromoApplication.getInstance().getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}
}
