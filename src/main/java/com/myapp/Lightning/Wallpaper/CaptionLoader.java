/*
 * Fills a viewer page: Glide loads the photo from the app's assets, and the title and caption are
 * set as plain text.
 */
package com.myapp.Lightning.Wallpaper;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Loads what a viewer page shows: the photo through Glide, and its title and caption.
 */
public class CaptionLoader {

	private final Context context;

	private CaptionLoader(Context context) {
		this.context = context;
	}

	public static CaptionLoader create(Context context) {
		// Holds the application context, so a loader kept by a page does not hold on to its
		// activity.
		return new CaptionLoader(context.getApplicationContext());
	}

	public void loadPhoto(ImageView photoView, String assetPath) {
		Glide.with(context).load(Uri.parse("file:///android_asset/" + assetPath)).into(photoView);
	}

	public void loadCaption(TextView titleView, TextView captionView, String title, String caption) {
		titleView.setText(title);
		captionView.setText(caption);
	}
}
