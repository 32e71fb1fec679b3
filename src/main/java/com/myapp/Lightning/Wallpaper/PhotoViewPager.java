/*
 * A ViewPager that adds only a package-visible field for the state of the page in view.
 */
package com.myapp.Lightning.Wallpaper;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager; pageState holds the state of the page in view and is reset when another
 * page is selected.
 */
public class PhotoViewPager extends ViewPager {

	Parcelable pageState;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
