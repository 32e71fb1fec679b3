/*
 * Exercises the grid activity Gallery119837: thumbnails decoded into their cells, the column
 * count, a tap opening the viewer, and the long-press menu. Each test builds a fresh activity
 * through setup, so it is created, started, resumed and laid out before the test body runs.
 */
package com.myapp.Lightning.Wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridTest {

	private Gallery119837 grid;
	private RecyclerView recycler;

	@Before
	public void startGrid() {
		grid = Robolectric.buildActivity(Gallery119837.class).setup().get();
		recycler = grid.findViewById(R.id.recycler);
	}

	private ImageView thumbnail(int position) {
		// The child index equals the adapter position only while every cell is on screen and
		// nothing has scrolled.
		return recycler.getChildAt(position).findViewById(R.id.thumbnail);
	}

	@Test
	public void showsEachPhotoDecodedInItsOwnCell() {
		String[] files = grid.getResources().getStringArray(R.array.Gallery119837_photo_index_files);
		Host.awaitThumbnails(recycler);
		// Every file has a laid-out cell, so the screen holds the whole grid.
		assertEquals(files.length, recycler.getChildCount());
		for (int i = 0; i < files.length; i++) {
			// With the null task, a cache miss would throw; after the wait each path is cached,
			// and assertSame proves the cell shows that exact cached drawable.
			assertSame(ImageCache.getInstance(grid).loadDrawable("Gallery119837/gallery_0/" + files[i], null),
					thumbnail(i).getDrawable());
		}
		// 320 px wide, a target of a third of the shorter side (106 px): 3 columns, rounded up to 4.
		assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
	}

	@Test
	public void tapOpensTheViewerAtThatPhoto() {
		recycler.getChildAt(1).performClick();
		Intent started = shadowOf(grid).getNextStartedActivity();
		assertEquals(Gallery119837_Content.class.getName(), started.getComponent().getClassName());
		// The tapped position 1 travels to the viewer in the index_position extra.
		assertEquals(1, started.getIntExtra("index_position", -1));
	}

	@Test
	public void longPressGivesTheWallpaperAndShareEntries() {
		ContextMenuBuilder menu = new ContextMenuBuilder(grid);
		recycler.getChildAt(2).createContextMenu(menu);
		assertEquals(grid.getString(R.string.photo_context_menu_title), menu.getHeaderTitle().toString());
		assertEquals(2, menu.size());
		assertEquals(grid.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle());
		assertEquals(grid.getString(R.string.photo_context_menu_share), menu.getItem(1).getTitle());
		assertEquals(2, menu.getItem(1).getItemId());
	}
}
