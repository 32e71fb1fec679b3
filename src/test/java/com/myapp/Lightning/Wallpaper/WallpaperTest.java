/*
 * Runs every test twice, once from the grid activity and once from the viewer opened at POSITION,
 * sending the same set-as-wallpaper request through a long-press context menu or the options menu.
 * start builds the activity and reads the expected photo bytes from assets. askForWallpaper sends
 * the request, and assertSetAsChooserFor checks the result: a byte-equal copy, a media-scan
 * broadcast, a chooser wrapping ATTACH_DATA, and a MediaStore insert. The cases cover a granted
 * permission, denial then grant, the rationale dialog, and two fallbacks used when checkActivities
 * makes intents that no activity handles fail.
 */
package com.myapp.Lightning.Wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Set as wallpaper from the grid's long-press menu and from the viewer's options menu: the two
 * activities take it through code of their own.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WallpaperTest {

	private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	/**
	 * One index used three ways: the grid child long-pressed, the viewer page opened, and the
	 * entry of Gallery119837_photo_files whose asset gives the expected bytes, so all three refer
	 * to the same photo.
	 */
	private static final int POSITION = 1;

	/**
	 * The name pattern {0} labels each run "grid" or "viewer".
	 */
	@Parameters(name = "{0}")
	public static List<Object[]> screens() {
		return Arrays.asList(new Object[] { "grid" }, new Object[] { "viewer" });
	}

	/**
	 * Chooses both which activity is built and how the menu item is reached.
	 */
	private final boolean fromGrid;
	private AndromoActivity activity;
	private File picturesDir;
	private byte[] photo;

	public WallpaperTest(String screen) {
		fromGrid = screen.equals("grid");
	}

	@Before
	public void start() throws Exception {
		Host.resetGlide();
		if (fromGrid) {
			activity = org.robolectric.Robolectric.buildActivity(Gallery119837.class).setup().get();
		} else {
			activity = ShellTest.openViewerFromGrid(POSITION);
		}
		// The expected copies go to a "Lightning Wallpaper" folder under the public Pictures
		// directory.
		picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Lightning Wallpaper");
		// Bytes of the asset at POSITION, compared byte for byte with each copy.
		photo = ViewerTest.read(activity.getAssets().open("Gallery119837/gallery_0/"
				+ activity.getResources().getStringArray(R.array.Gallery119837_photo_files)[POSITION]));
	}

	private void askForWallpaper() {
		if (fromGrid) {
			RecyclerView recycler = activity.findViewById(R.id.recycler);
			// The builder collects whatever items the row's createContextMenu adds, and item 0 is
			// the one selected as the wallpaper entry.
			ContextMenuBuilder menu = new ContextMenuBuilder(activity);
			recycler.getChildAt(POSITION).createContextMenu(menu);
			activity.onContextItemSelected(menu.getItem(0));
		} else {
			shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
		}
	}

	private void assertSetAsChooserFor(File copy) throws Exception {
		assertArrayEquals(photo, ViewerTest.read(new FileInputStream(copy)));
		// Index 0 means the scan must be the first broadcast recorded since the last clear.
		Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(copy.getAbsolutePath(), scan.getData().getPath());

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// The ATTACH_DATA data must be a URI under the external images content URI, and the most
		// recent insert must carry the copy's path as DATA.
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
		List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
		assertEquals(copy.getAbsolutePath(),
				inserts.get(inserts.size() - 1).getContentValues().getAsString(MediaStore.Images.Media.DATA));
	}

	@Test
	public void withPermissionThePhotoIsCopiedAndOfferedToSetAs() throws Exception {
		shadowOf(activity.getApplication()).grantPermissions(STORAGE);
		askForWallpaper();
		assertSetAsChooserFor(new File(picturesDir, "wallpaper.jpg"));

		// Needed because assertSetAsChooserFor reads broadcast 0, which would otherwise still be
		// the first scan.
		shadowOf(activity.getApplication()).clearBroadcastIntents();
		askForWallpaper();
		// A second request must write wallpaper1.jpg instead of overwriting wallpaper.jpg.
		assertSetAsChooserFor(new File(picturesDir, "wallpaper1.jpg"));
	}

	@Test
	public void withoutPermissionItIsAskedForAndOnlyAGrantSetsTheWallpaper() throws Exception {
		askForWallpaper();
		// Request code 2 is also the code passed back to onRequestPermissionsResult below.
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertArrayEquals(new String[] { STORAGE }, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		// Takes any activity already queued, so the null check after the denial looks only at what
		// the denial starts.
		shadowOf(activity).getNextStartedActivity();

		activity.onRequestPermissionsResult(2, new String[] { STORAGE }, new int[] { PackageManager.PERMISSION_DENIED });
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Passes when either the folder or the file is missing.
		assertFalse(picturesDir.exists() && new File(picturesDir, "wallpaper.jpg").exists());

		// The shadow grant comes before the callback so that any permission check made while
		// handling the callback sees it.
		shadowOf(activity.getApplication()).grantPermissions(STORAGE);
		activity.onRequestPermissionsResult(2, new String[] { STORAGE }, new int[] { PackageManager.PERMISSION_GRANTED });
		assertSetAsChooserFor(new File(picturesDir, "wallpaper.jpg"));
	}

	@Test
	public void aDueRationaleIsShownAndOkAsksForThePermission() {
		// With a rationale due, no request is made straight away; the dialog comes first.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
		askForWallpaper();
		assertNull(shadowOf(activity).getLastRequestedPermission());

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.file_save_permission_request),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waits until the click has led to a recorded permission request.
		Host.idleUntil(() -> shadowOf(activity).getLastRequestedPermission() != null);
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
	}

	@Test
	public void withNoSetAsAppTheFallbackIsShown() {
		// The picker is the only activity registered for ACTION_SET_WALLPAPER with the DEFAULT
		// category, so with checkActivities on it is what gets started.
		ComponentName picker = new ComponentName("com.example.picker", "com.example.picker.Picker");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(picker);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(picker, filter);
		shadowOf(activity.getApplication()).grantPermissions(STORAGE);
		shadowOf(activity.getApplication()).checkActivities(true);
		askForWallpaper();
		assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void withNoSetAsAppNorFallbackWallpaperManagerGetsThePhotoAndOneToastFollows() {
		shadowOf(activity.getApplication()).grantPermissions(STORAGE);
		shadowOf(activity.getApplication()).checkActivities(true);
		askForWallpaper();
		// With no activity to start, the photo must reach WallpaperManager directly as the system
		// bitmap.
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
		assertTrue(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);

		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		// The condition is already true, so this idles only once before the toast is counted.
		Host.idleUntil(() -> true);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

		// A second WALLPAPER_CHANGED must not add a toast: the count stays at 1.
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		Host.idleUntil(() -> true);
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
