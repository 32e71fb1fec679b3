/*
 * Keeps decoded thumbnails in one process-wide cache; a miss starts the given ImageLoadTask, which
 * decodes off the main thread and calls put.
 */
package com.myapp.Lightning.Wallpaper;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The app's one cache of decoded thumbnails, keyed by asset path.
 */
public final class ImageCache {

	private static final int MAX_ENTRIES = 64;

	private static ImageCache instance;

	/**
	 * Entries are counted rather than bytes: at most 64 drawables stay, and the least recently
	 * used go first.
	 */
	private final LruCache<String, BitmapDrawable> drawables = new LruCache<>(MAX_ENTRIES);

	private ImageCache() {
	}

	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/**
	 * Returns the drawable cached for the path, or starts the task that decodes it and returns null.
	 */
	public BitmapDrawable loadDrawable(String path, ImageLoadTask task) {
		BitmapDrawable drawable = drawables.get(path);
		if (drawable == null) {
			// Passes this cache as the task's argument; a null task fails here, so a null task
			// suits only paths already cached.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
		}
		return drawable;
	}

	void put(String path, BitmapDrawable drawable) {
		drawables.put(path, drawable);
	}
}
