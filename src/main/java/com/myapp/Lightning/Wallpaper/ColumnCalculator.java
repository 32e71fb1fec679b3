/*
 * Works out the grid's column count from the screen width in dp.
 */
package com.myapp.Lightning.Wallpaper;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ColumnCalculator {

	private static final int COLUMN_WIDTH_DP = 120;

	private ColumnCalculator() {
	}

	/**
	 * How many columns of COLUMN_WIDTH_DP fit across the screen, at least one.
	 */
	public static int calculate(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// A 720 px screen at density 2 is 360 dp, which gives 3 columns; a screen under 120 dp
		// gives 0, which is raised to 1.
		return Math.max(1, (int) (metrics.widthPixels / metrics.density) / COLUMN_WIDTH_DP);
	}
}
