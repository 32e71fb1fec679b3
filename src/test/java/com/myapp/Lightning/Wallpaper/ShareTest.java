/*
 * Follows a share from the grid's long-press menu to the content provider and checks what a
 * receiving app would read. The chooser wraps a SEND intent whose stream URI belongs to
 * FileAssetProvider. That URI opens to the asset's bytes and answers queries with its name, size
 * and type. A second test checks how the provider answers for an asset that does not exist.
 */
package com.myapp.Lightning.Wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileNotFoundException;

/**
 * Share from the grid's long-press menu, read back through FileAssetProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Test
	public void gridSharesThePhotoThroughFileAssetProvider() throws Exception {
		Gallery119837 grid = Robolectric.buildActivity(Gallery119837.class).setup().get();
		RecyclerView recycler = grid.findViewById(R.id.recycler);
		ContextMenuBuilder menu = new ContextMenuBuilder(grid);
		recycler.getChildAt(0).createContextMenu(menu);
		// Item 1 is the share entry, after the wallpaper entry at 0.
		grid.onContextItemSelected(menu.getItem(1));

		Intent chooser = shadowOf(grid).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("com.myapp.Lightning.Wallpaper.provider.FileAssetProvider", stream.getAuthority());

		ContentResolver resolver = grid.getContentResolver();
		// Cell 0 holds storm.jpg, so the provider's bytes must match that asset exactly.
		byte[] photo = ViewerTest.read(grid.getAssets().open("Gallery119837/gallery_0/storm.jpg"));
		assertArrayEquals(photo, ViewerTest.read(resolver.openInputStream(stream)));
		try (Cursor cursor = resolver.query(stream, null, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			assertEquals("storm.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
			// The reported size is the full byte length read from the asset.
			assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
			assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
		}
	}

	@Test
	public void aMissingAssetIsNotFoundWithTheAppsMessageAndHasNoSize() {
		Gallery119837 grid = Robolectric.buildActivity(Gallery119837.class).setup().get();
		Uri missing = Uri.parse("content://com.myapp.Lightning.Wallpaper.provider.FileAssetProvider/Gallery119837/none.jpg");
		try {
			grid.getContentResolver().openInputStream(missing);
			fail();
		} catch (FileNotFoundException e) {
			// The message is the app's unable_to_open_file string formatted with the URI.
			assertEquals(grid.getString(R.string.unable_to_open_file, missing), e.getMessage());
		}
		try (Cursor cursor = grid.getContentResolver().query(missing, null, null, null, null)) {
			// A missing asset still yields a cursor, but one without a SIZE column.
			assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
		}
	}
}
