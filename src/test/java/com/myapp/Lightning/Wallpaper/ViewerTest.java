/*
 * Tests the photo viewer Gallery119837_Content opened from the grid: the page shown and swiping,
 * how Glide decodes the photo, the options menu, sharing through a copied file, and caption state
 * across recreation. Pages are reached through the pager's current item and the adapter's fragment
 * references. Photo loads are awaited because Glide finishes them off the main thread, and Glide
 * is reset before each test.
 */
package com.myapp.Lightning.Wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

	@Before
	public void resetGlide() {
		Host.resetGlide();
	}

	static View currentPage(Gallery119837_Content viewer) {
		PhotoViewPager pager = viewer.findViewById(R.id.pager);
		// Takes the fragment the adapter holds for the current item and returns its root view.
		return viewer.pagerAdapter.fragmentRefs.get(pager.getCurrentItem()).get().getView();
	}

	private static Drawable shownPhoto(Gallery119837_Content viewer) {
		ImageView photo = currentPage(viewer).findViewById(R.id.photo);
		// Glide delivers on the main looper after a background decode, so the looper is pumped
		// until a drawable appears.
		Host.idleUntil(() -> photo.getDrawable() != null);
		return photo.getDrawable();
	}

	static byte[] read(InputStream stream) throws Exception {
		// Closes the stream it is given, so callers pass a fresh one and must not reuse it.
		try (InputStream in = stream) {
			return in.readAllBytes();
		}
	}

	@Test
	public void showsThePhotoItWasOpenedAtAndSwipesToTheNext() {
		Gallery119837_Content viewer = ShellTest.openViewerFromGrid(1);
		String[] titles = viewer.getResources().getStringArray(R.array.Gallery119837_photo_titles);
		PhotoViewPager pager = viewer.findViewById(R.id.pager);
		assertEquals(viewer.getResources().getStringArray(R.array.Gallery119837_photo_files).length,
				pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals(titles[1], ((TextView) currentPage(viewer).findViewById(R.id.title)).getText().toString());
		assertNotNull(shownPhoto(viewer));

		pager.beginFakeDrag();
		// Dragging left by 80 percent of the width is far enough for the pager to settle on the
		// next page, 2.
		pager.fakeDragBy(-pager.getWidth() * 0.8f);
		pager.endFakeDrag();
		// Settling animates, so the looper is pumped until the pager reports page 2.
		Host.idleUntil(() -> pager.getCurrentItem() == 2);
		assertEquals(titles[2], ((TextView) currentPage(viewer).findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void photoIsDecodedInArgb8888() {
		Gallery119837_Content viewer = ShellTest.openViewerFromGrid(0);
		// The cast assumes Glide wrapped the result in its GlideBitmapDrawable.
		Bitmap bitmap = ((GlideBitmapDrawable) shownPhoto(viewer)).getBitmap();
		assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
	}

	@Test
	public void optionsMenuOffersShareAndWallpaperButNoCaptions() {
		Menu menu = shadowOf(ShellTest.openViewerFromGrid(0)).getOptionsMenu();
		assertNotNull(menu.findItem(R.id.share));
		assertNotNull(menu.findItem(R.id.set_as_wallpaper));
		assertNull(menu.findItem(R.id.captions));
	}

	@Test
	public void shareSendsAReadableCopyOfThePhoto() throws Exception {
		Gallery119837_Content viewer = ShellTest.openViewerFromGrid(2);
		shadowOf(viewer).clickMenuItem(R.id.share);

		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Without the read grant, the receiving app could not open the content URI.
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", stream.getScheme());
		assertEquals(viewer.getPackageName() + ".provider", stream.getAuthority());
		// The URI's last segment names the copy written into the app's files directory before
		// sending.
		File copy = new File(viewer.getFilesDir(), stream.getLastPathSegment());
		assertTrue(copy.exists());

		// Position 2 holds night.jpg, and the copy must match it byte for byte.
		byte[] photo = read(viewer.getAssets().open("Gallery119837/gallery_0/night.jpg"));
		assertArrayEquals(photo, read(viewer.getContentResolver().openInputStream(stream)));
	}

	@Test
	public void shareStartsNothingWhenThePhotoCannotBeCopied() throws Exception {
		Gallery119837_Content viewer = ShellTest.openViewerFromGrid(0);
		File files = viewer.getFilesDir();
		// Replacing the files directory with a plain file makes the copy fail.
		assertTrue(files.delete() && files.createNewFile());
		shadowOf(viewer).clickMenuItem(R.id.share);
		assertNull(shadowOf(viewer).getNextStartedActivity());
	}

	@Test
	public void captionStateSurvivesRecreation() {
		Gallery119837 grid = Robolectric.buildActivity(Gallery119837.class).setup().get();
		grid.onPhotoClicked(1);
		ActivityController<Gallery119837_Content> controller = Robolectric
				.buildActivity(Gallery119837_Content.class, shadowOf(grid).getNextStartedActivity()).setup();
		assertEquals(View.GONE, currentPage(controller.get()).findViewById(R.id.title).getVisibility());

		controller.recreate();
		Gallery119837_Content viewer = controller.get();
		// After recreate, the fragment is rebuilt from its arguments, so the hidden state and a
		// fresh photo load both come from saved values.
		assertEquals(View.GONE, currentPage(viewer).findViewById(R.id.title).getVisibility());
		assertNotNull(shownPhoto(viewer));
	}
}
