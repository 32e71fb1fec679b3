/*
 * Decodes one asset on a thread-pool thread and stores it in the ImageCache passed to execute.
 * Back on the main thread, it shows the result in the view.
 */
package com.myapp.Lightning.Wallpaper;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset off the main thread into the cache, and shows it in the view while the view's
 * tag still names the same path.
 */
public class ImageLoadTask extends AsyncTask<ImageCache, Void, BitmapDrawable> {

	private final ImageView imageView;
	private final String path;
	private final Resources resources;

	public ImageLoadTask(ImageView imageView, String path) {
		this.imageView = imageView;
		this.path = path;
		this.resources = imageView.getResources();
	}

	@Override
	protected BitmapDrawable doInBackground(ImageCache... caches) {
		try (InputStream stream = resources.getAssets().open(path)) {
			BitmapDrawable drawable = new BitmapDrawable(resources, BitmapFactory.decodeStream(stream));
			caches[0].put(path, drawable);
			return drawable;
		} catch (IOException e) {
			// A missing or unreadable asset caches nothing and leaves the view as it is.
			return null;
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable) {
		// A view reused for another path by then carries that path's tag, so the stale result is
		// left out; clearing the tag marks the load as done.
		if (drawable != null && path.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
			imageView.setTag(null);
		}
	}
}
