/*
 * Stand-in for the ad network's loader, which is not rebuilt here: it loads no ad, so the
 * activities' contentAdLayout stays empty.
 */
package com.myapp.Lightning.Wallpaper;

public final class AdLoader {

	private AdLoader() {
	}

	public static void load() {
	}
}
