/*
 * Builds one viewer page from the values in its arguments, so a page rebuilt by the system shows
 * the same photo and caption state. onCreateView loads the photo and texts through the
 * CaptionLoader and applies the stored visibility. setCaptionVisible works before or after the
 * view exists.
 */
package com.myapp.Lightning.Wallpaper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: a photo from the assets with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {

	private static final String ARG_FILE_PATH = "filePath";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

	private CaptionLoader captionProvider;
	private TextView titleView;
	private TextView captionView;

	public static PhotoViewerFragment newInstance(String filePath, String title, String caption,
			boolean captionsVisible, CaptionLoader captionProvider) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(ARG_FILE_PATH, filePath);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
		fragment.setArguments(args);
		fragment.captionProvider = captionProvider;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View page = inflater.inflate(R.layout.photo_viewer_page, container, false);
		ImageView photoView = (ImageView) page.findViewById(R.id.photo);
		titleView = (TextView) page.findViewById(R.id.title);
		captionView = (TextView) page.findViewById(R.id.caption);

		// A page rebuilt from saved state has no loader handed to it.
		if (captionProvider == null) {
			captionProvider = CaptionLoader.create(getContext());
		}
		Bundle args = getArguments();
		captionProvider.loadPhoto(photoView, args.getString(ARG_FILE_PATH));
		captionProvider.loadCaption(titleView, captionView, args.getString(ARG_TITLE), args.getString(ARG_CAPTION));
		// Applied without animation, since the page is still being built and should open in its
		// final state.
		setCaptionVisible(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);

		registerForContextMenu(photoView);
		return page;
	}

	/**
	 * Shows or hides the title and caption, fading them when animate is set. A page without a
	 * view yet applies the value when it is created.
	 */
	public void setCaptionVisible(boolean visible, boolean animate) {
		// Written to the arguments first, so the choice outlives this view and is picked up by the
		// next onCreateView.
		getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
		if (titleView == null) {
			return;
		}
		final int visibility = visible ? View.VISIBLE : View.GONE;
		for (final View view : new View[] { titleView, captionView }) {
			// Cancelling first stops an earlier fade's end action from setting the opposite
			// visibility afterwards.
			view.animate().cancel();
			if (animate) {
				if (view.getVisibility() != View.VISIBLE) {
					// A hidden view is made visible at zero alpha so that a fade-in can be seen; a
					// fading-out view stays visible until the end action sets GONE.
					view.setAlpha(0f);
					view.setVisibility(View.VISIBLE);
				}
				view.animate().alpha(visible ? 1f : 0f).withEndAction(() -> view.setVisibility(visibility));
			} else {
				// Resets any alpha that an interrupted fade may have left partway.
				view.setAlpha(1f);
				view.setVisibility(visibility);
			}
		}
	}
}
