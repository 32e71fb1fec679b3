/*
 * Tests the shared activity shell: whether each activity shows and handles Up, and that the
 * wallpaper entries are removed when the device refuses wallpapers. Glide is reset before each
 * test, since these tests open the viewer, which loads photos through it.
 */
package com.myapp.Lightning.Wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.Menu;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

	@Before
	public void resetGlide() {
		Host.resetGlide();
	}

	/**
	 * Goes through the grid's onPhotoClicked so that the viewer starts from the exact intent the
	 * grid builds.
	 */
	static Gallery119837_Content openViewerFromGrid(int position) {
		Gallery119837 grid = Robolectric.buildActivity(Gallery119837.class).setup().get();
		grid.onPhotoClicked(position);
		Intent intent = shadowOf(grid).getNextStartedActivity();
		return Robolectric.buildActivity(Gallery119837_Content.class, intent).setup().get();
	}

	private static boolean showsUp(AndromoActivity activity) {
		// Reads the DISPLAY_HOME_AS_UP bit, which AndromoActivity.onCreate sets when a parent
		// class is found.
		return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
	}

	@Test
	public void upInTheViewerLandsOnTheGridAndTheGridHasNoUp() {
		Gallery119837 grid = Robolectric.buildActivity(Gallery119837.class).setup().get();
		assertTrue(!showsUp(grid));

		Gallery119837_Content viewer = openViewerFromGrid(0);
		assertTrue(showsUp(viewer));
		// Goes through onOptionsItemSelected, which starts the parent and finishes the viewer.
		shadowOf(viewer).clickMenuItem(android.R.id.home);
		Intent up = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Gallery119837.class.getName(), up.getComponent().getClassName());
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void viewerOffersNoWallpaperWhenTheDeviceDoesNotAllowIt() {
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(AndromoApplication.getInstance());
		// Makes DeviceFeatures.isWallpaperDisabled return true, and is set before the viewer
		// builds its menus.
		shadowOf(wallpaperManager).setIsSetWallpaperAllowed(false);
		Gallery119837_Content viewer = openViewerFromGrid(0);

		Menu options = shadowOf(viewer).getOptionsMenu();
		assertNull(options.findItem(R.id.set_as_wallpaper));
		ContextMenuBuilder menu = new ContextMenuBuilder(viewer);
		ViewerTest.currentPage(viewer).findViewById(R.id.photo).createContextMenu(menu);
		// Only the share entry remains in the photo's context menu.
		assertEquals(1, menu.size());
		assertEquals(viewer.getString(R.string.photo_context_menu_share), menu.getItem(0).getTitle());
	}
}
