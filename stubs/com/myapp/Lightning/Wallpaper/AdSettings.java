/*
 * Stand-in for the ad network's settings, which are not rebuilt here: no content ad mode is set.
 */
package com.myapp.Lightning.Wallpaper;

public final class AdSettings {

	private AdSettings() {
	}

	public static final class AdSettingsValues {
		public static int contentAdMode = 0;
	}
}
