/*
 * Shows the bundled photos as a grid of thumbnails and lets the user open a photo, set it as
 * wallpaper or share it. onCreate sizes the thumbnails from the display and wires PhotoAdapter,
 * whose holders pass taps to onPhotoClicked and build a context menu where the group id picks the
 * action and the item id carries the position. A wallpaper request first ensures storage write
 * permission, keeping the position in pendingPosition until onRequestPermissionsResult.
 * applyWallpaper then either streams the asset into WallpaperManager or exports it to the public
 * Pictures folder and offers it through a set-as chooser. The wallpaperPending flag, set only on a
 * direct set, lets the registered receiver confirm success with a toast.
 */
package com.myapp.Lightning.Wallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
** Gallery UI code
*/
public class Gallery119837 extends AndromoActivity implements
		PhotoClickListener {

	/**
	 * An index adapter which shows photos as thumbnails.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

		/**
		 * Holds one thumbnail cell; taps reach the listener with the adapter position, and a
		 * long-press menu is attached only when wallpaper or sharing is available.
		 */
		public static final class PhotoViewHolder
				extends RecyclerView.ViewHolder implements View.OnClickListener,
				View.OnCreateContextMenuListener {

			ImageView thumbnail = null;


			private PhotoClickListener listener;

			public PhotoViewHolder(View view, int thumbSize,
					PhotoClickListener listener) {
				super(view);
				this.listener = listener;
				view.setOnClickListener(this);

				// Without either action the menu would be empty, so no listener is attached.
				if (wallpaperEnabled || shareEnabled) {
					view.setOnCreateContextMenuListener(this);
				}

				thumbnail = view.findViewById(R.id.thumbnail);

				if (thumbnail != null) {
					// Forces a square cell of the size computed in the activity's onCreate.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(
							thumbSize, thumbSize));
				}

			}

			@Override
			public final void onClick(View v) {
				if (listener != null) {
					// getAdapterPosition gives -1 when the holder no longer maps to an item; that
					// value is passed on as is.
					int position = getAdapterPosition();
					listener.onPhotoClicked(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes the menu item id and the action goes in the group id, 1 for
				// wallpaper and 3 for share; onContextItemSelected decodes them in that form and
				// hands an id of -1 back to the superclass.
				final int position = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (wallpaperEnabled) {
					menu.add(1, position, 0,
							R.string.photo_context_menu_wallpaper);
				}

				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}

		}

		/**
		 * Thumbnail file names; getAssetPath reads the full-size names from a separate array at
		 * the same position, so both arrays must list the photos in the same order.
		 */
		int photoIndexRes = R.array.Gallery119837_photo_index_files;

		private ImageCache imageLoader = null;

		private final LayoutInflater inflater;

		Resources resources;

		String[] photoFiles;
		private int thumbSize;

		private PhotoClickListener clickListener;

		public PhotoAdapter(Context context, int thumbSize,
				PhotoClickListener clickListener) {
			inflater = LayoutInflater.from(context);

			imageLoader = ImageCache.getInstance(context);

			resources = context.getResources();
			photoFiles = resources.getStringArray(photoIndexRes);
			this.thumbSize = thumbSize;

			this.clickListener = clickListener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(PhotoViewHolder holder,
				int position) {


			if (holder == null || holder.thumbnail == null) {
				return;
			}

			// Thumbnails and full-size photos share the Gallery119837/gallery_0/ asset folder;
			// only the file name array differs.
			String thumbPath = "Gallery119837/"+"gallery_0"+"/" + photoFiles[position];

			ImageLoadTask task = new ImageLoadTask(holder.thumbnail, thumbPath);
			holder.thumbnail.setTag(thumbPath);

			BitmapDrawable cachedDrawable = imageLoader.loadDrawable(thumbPath,	task);

			// If a drawable is returned at once, show it and clear the pending tag
			if (cachedDrawable != null) {
				holder.thumbnail.setImageDrawable(cachedDrawable);
				holder.thumbnail.setTag(null);
			}

		}

		@Override
		public final PhotoViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {

			// Inflated with attachToRoot false because RecyclerView attaches item views itself.
			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);


			return new PhotoViewHolder(itemView, thumbSize, clickListener);
		}

	}

	/**
	 * Receiver which outputs a toast to confirm success when wallpaper is set
	 * from within application.
	 */
	final class WallpaperSetReceiver
			extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {

			// Wallpaper changes from any app raise this broadcast; the flag limits the toast to
			// changes this activity started and is cleared so one change gives one toast.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}

	}

	/**
	 * Read once when the class loads; when false, no wallpaper menu entry is added and
	 * applyWallpaper does nothing.
	 */
	private final static boolean wallpaperEnabled = !(DeviceFeatures.isWallpaperDisabled());
	private final static boolean shareEnabled = true;
	private static final AndromoActivity.ThemeChecker navigationHelper = new AndromoActivity.ThemeChecker();
	/**
	 * Holds request code 2, which onRequestPermissionsResult matches to resume a wallpaper request
	 * after the permission dialog.
	 */
	int permissionRequestCode; // Store code from setting wallpaper
	/**
	 * Kept across the permission dialog so the grant callback knows which photo to apply.
	 */
	private int pendingPosition; // Index of last photo for which request was
									// made
	int columnCount = -1;
	private int selectedIndex = -1;
	/**
	 * Set only just before WallpaperManager.setStream and cleared again if that fails; the chooser
	 * path never sets it, so no toast follows a set made through another app.
	 */
	private boolean wallpaperPending = false; // true after issuing wallpaper
												// change from this app

	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

	protected RecyclerView recyclerView; // The recycler view for the content
									// area
	private int thumbnailSize = 0; // Actual width and heigh for thumbnails,
									// determined based on resolution
	private int spanCount = 0; // How many items to use per row/column,
								// determined based on resolution
	private int layoutType = 1; // Use zero for list, 1 for grid

	PhotoAdapter adapter;
	protected RecyclerView.LayoutManager layoutManager;

	/**
	 * Copies the photo at the given position to the public pictures folder
	 * and returns the file URI of the copy.
	 */
	private Uri exportWallpaperFile(int position, boolean forWallpaper) {
		// Returns null when the position has no asset. A failed copy is deleted and reported, and
		// the target URI is still returned; findMediaUri then finds no file.
		Uri sourceUri = null;
		File targetFile = null;

		String source = getAssetPath(position);

		if (source != "") {
			sourceUri = Uri.parse(source);

		} else {
			return null;
		}

		if (sourceUri != null) {
			String fileName = sourceUri.getLastPathSegment();
			String extension = fileName.substring(fileName.lastIndexOf("."));

			// For wallpaper the base name is replaced but the extension kept, so sunset.png is
			// exported as wallpaper.png, or wallpaper1.png if that name is taken.
			if (forWallpaper) {
				if (fileName != null && !"".equals(fileName)) {
					extension = fileName.substring(fileName.lastIndexOf("."));
					fileName = "wallpaper";
				} else {
					fileName = "wallpaper";
					extension = ".jpg";
				}
			} else if (fileName == null || "".equals(fileName)) {
				fileName = "image";
				extension = ".jpg";
			}

			File targetDir = null;

			// Both branches aim at a Lightning Wallpaper folder under the shared Pictures
			// directory; older platforms build that path by hand from the external storage root.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				targetDir = new File(
						Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
						File.separator + "Lightning Wallpaper");
			} else {
				targetDir = new File(Environment.getExternalStorageDirectory()
						+ File.separator + "Pictures" + File.separator
						+ "Lightning Wallpaper");
			}

			if (!targetDir.exists()) {
				targetDir.mkdirs();
			}

			String targetName = targetDir.getAbsolutePath();

			if (targetName != null) {
				// Picks the first free numbered name so an earlier export is never overwritten.
				targetName = uniqueFileUri(targetName, fileName, extension);
			}

			if (targetName != null) {
				sourceUri = Uri.parse(targetName);
				if (sourceUri != null) {
					targetFile = new File(sourceUri.getPath());
				}
			} else {
				sourceUri = null;
			}

			try {
				if (targetFile != null) {
					copyStream(getResources().getAssets().openFd(source), targetFile);

					// Asks the media scanner to index the new file so gallery apps can list it.
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sourceUri));
				}

			} catch (IOException e) {
				e.printStackTrace();
				targetFile.delete();
				Toast.makeText(this, R.string.failed_to_set_wallpaper,
						Toast.LENGTH_LONG).show();
			}
			return sourceUri;
		} else {
			return null;
		}

	}

	/**
	 * Find URI for a file that MediaStore can use, inserting the file into
	 * MediaStore if it is not known there yet.
	 *
	 * @param context
	 * @param imageFile
	 * @return
	 */
	private static Uri findMediaUri(final Context context,
			final File imageFile) {
		final String filePath = imageFile.getAbsolutePath();

		// Looks for an image row whose DATA column equals the file's absolute path.
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { filePath }, null);
		if (cursor != null && cursor.moveToFirst()) {
			// A match for id 42 yields EXTERNAL_CONTENT_URI with /42 appended.
			int id = cursor.getInt(cursor
					.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			return Uri.withAppendedPath(baseUri, "" + id);
		} else {
			if (cursor != null) {
				cursor.close();
			}
			// An existing file that MediaStore does not know yet is inserted with only its path,
			// and the resolver's new URI is returned; a missing file gives null.
			if (imageFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);

				return context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		}
	}

	/**
	 * Builds a file URI in the given directory for a file name that is not
	 * taken yet, numbering the name if needed.
	 */
	private static String uniqueFileUri(String directory, String name, String extension) {

		String uniqueFileName = name + extension;

		File destFile = new File(directory, uniqueFileName);

		int fileNumber = 0;

		// With name wallpaper and extension .jpg it tries wallpaper.jpg, then wallpaper1.jpg,
		// wallpaper2.jpg and so on until a name is free.
		while (destFile.exists()) {

			uniqueFileName = name + (++fileNumber) + extension;

			destFile = new File(directory, uniqueFileName);
		}

		return "file://"+directory + File.separator + uniqueFileName;
	}

	/**
	 * Copies the whole asset into destFile in 8 KB chunks, replacing any existing content; read
	 * and close failures are logged and rethrown so exportWallpaperFile can delete the partial
	 * file.
	 */
	private static void copyStream(AssetFileDescriptor assetFileDescriptor, File destFile) throws IOException {
		final int BUFFER_SIZE = 8192;

		InputStream bis = null;
		OutputStream bos = null;

		try {
			int read;
			byte[] buf = new byte[BUFFER_SIZE];
			bis = new BufferedInputStream(assetFileDescriptor.createInputStream());
			bos = new BufferedOutputStream(new FileOutputStream(destFile));
			while ((read = bis.read(buf)) != -1) {
				bos.write(buf, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (bis != null) {
					bis.close();
				}
				if (bos != null) {
					bos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Maps a grid position to the full-size asset path, or to an empty string when the photo_files
	 * entry is blank, which every caller treats as no photo; the position must lie within the
	 * array.
	 */
	private String getAssetPath(int position) {

		String[] photoFiles = getResources().getStringArray(
				R.array.Gallery119837_photo_files);

		if (!"".equals(photoFiles[position])) {
			return "Gallery119837/" + "gallery_0"
					+ "/" + photoFiles[position];
		} else {
			return "";
		}
	}

	/**
	 * Runs only once storage permission is settled, either straight from the context menu or from
	 * the permission callback.
	 */
	private void applyWallpaper(int position) {

		if (wallpaperEnabled) {
			// On old platforms without set-as support the wallpaper is set
			// directly from the asset stream

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isSetAsAvailable()) {

				String assetPath = getAssetPath(position);

				if (assetPath != "") {

					try {
						// Set before setStream so the wallpaper-changed broadcast that follows
						// finds it.
						wallpaperPending = true;

						Resources res = getResources();

						AssetManager assets = res.getAssets();

						InputStream is = assets.open(assetPath);

						WallpaperManager wpManager = WallpaperManager
								.getInstance(this);

						try {
							wpManager.setStream(is);
						} finally {
							is.close();
						}

						getActivityTitleForAnalytics();

					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			} else {

				// Otherwise the photo is exported and offered through the set-as chooser.
				openInGalleryOrSet(position);

			}
		}
	}

	/**
	 * Offers the exported photo to other apps via a set-as chooser, falling
	 * back to setting the wallpaper directly.
	 */
	private void openInGalleryOrSet(int position) {
		if (wallpaperEnabled) {
			String assetPath = getAssetPath(position);

			if (assetPath != "") {

				// forWallpaper receives wallpaperEnabled, which is true inside this branch, so the
				// copy is named wallpaper plus a number if needed.
				Uri imagePath = exportWallpaperFile(position, wallpaperEnabled);

				File imageFile = null;

				Uri imageUri = null;

				imageFile = new File(imagePath.getPath());

				// The attach intent carries this MediaStore URI; a null result means nothing is
				// offered and nothing is set.
				imageUri = findMediaUri(this, imageFile);

				if (imageUri != null) {
					Intent attachIntent = new Intent(
							Intent.ACTION_ATTACH_DATA);
					attachIntent.setDataAndType(imageUri, "image/*");
					attachIntent.putExtra("mimeType", "image/*");
					// Lets whichever app is chosen read and write the image through that URI.
					attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
							| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					Intent chooser = Intent.createChooser(attachIntent,
							getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					getActivityTitleForAnalytics();

					try {
						startActivity(chooser);

					} catch (ActivityNotFoundException activityNotFoundException) {

						// When no activity can handle the chooser, WallpaperFallback decides
						// between its own fallback and streaming the asset directly, as
						// applyWallpaper does on old platforms.
						if (WallpaperFallback.isFallbackEnabled()) {
							WallpaperFallback.showFallback(this);
						} else {
							// No app handles the chooser, so set the
							// wallpaper directly

							try {
								if (assetPath != "") {

									try {
										wallpaperPending = true;

										Resources res = getResources();

										AssetManager assets = res.getAssets();

										InputStream is = assets
												.open(assetPath);

										WallpaperManager wpManager = WallpaperManager
												.getInstance(this);

										try {
											wpManager.setStream(is);
										} finally {
											is.close();
										}

										getActivityTitleForAnalytics();

									} catch (IOException e) {
										wallpaperPending = false;
										Toast.makeText(
												this,
												R.string.failed_to_set_wallpaper,
												Toast.LENGTH_LONG).show();
									}

								}
							} catch (NullPointerException e) {

							}

						}
					}
				}
			}
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery119837_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);

	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return navigationHelper.isEnabled(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// The group id picks the action and the item id is the adapter position, as set in
		// onCreateContextMenu.
		final int groupId = item.getGroupId();
		final int photoIndexPosition = item.getItemId();

		if (photoIndexPosition == -1) {
			// Not handled by us, propagate
			return super.onContextItemSelected(item);
		}
		switch (groupId) {
		case 1:

			if (wallpaperEnabled) {

				// Must stay equal to the case in onRequestPermissionsResult, which resumes with
				// pendingPosition.
				permissionRequestCode = 2;

				pendingPosition = photoIndexPosition;

				if (ContextCompat.checkSelfPermission(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

					// When a rationale is due, a dialog explains first and only its OK button
					// sends the request; Cancel leaves the wallpaper unset.
					if (ActivityCompat
							.shouldShowRequestPermissionRationale(this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						String permissionRequest = getString(R.string.file_save_permission_request);

						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (which == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat
											.requestPermissions(
													Gallery119837.this,
													new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
													permissionRequestCode);
								}
							}
						};

						new AlertDialog.Builder(this).setMessage(permissionRequest)
								.setPositiveButton(android.R.string.ok, listener)
								.setNegativeButton(android.R.string.cancel, listener)
								.create().show();
					} else {
						ActivityCompat
								.requestPermissions(
										this,
										new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
										2);
					}

				} else {
					// File save permission already exists, set the wallpaper
					applyWallpaper(pendingPosition);
				}
			}

			return true;

		case 2:
			// Group 2 is consumed without any action.
			return true;

		case 3:
			if (shareEnabled) {
				Intent shareIntentChooser = null;
				Intent shareIntent = new Intent();
				if (shareEnabled) {
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");

					String assetPath = getAssetPath(photoIndexPosition);
					if (assetPath != "") {
						// The part after the authority is the asset path, which FileAssetProvider
						// opens after dropping the leading slash; a blank entry leaves the chooser
						// null, so nothing is launched.
						shareIntent.putExtra(Intent.EXTRA_STREAM, Uri
								.parse("content://com.myapp.Lightning.Wallpaper.provider.FileAssetProvider/"
										.concat(assetPath)));

						shareIntentChooser = Intent.createChooser(shareIntent,
								getString(R.string.share_using));
					}
				}
				if (shareIntentChooser != null) {
					startActivity(shareIntentChooser);
				}
			}
			return true;
		default:
			return super.onContextItemSelected(item);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Detect when wallpaper is set and show a message if it was set
		// through this app
		IntentFilter wallpaperFilter = new IntentFilter(
				Intent.ACTION_WALLPAPER_CHANGED);
		// Registered for the activity's lifetime and removed again in onDestroy.
		registerReceiver(wallpaperReceiver, wallpaperFilter);

		if (columnCount == -1) {
			columnCount = ColumnCalculator.calculate(this);
		}

		setToolbarTitle(R.string.Gallery119837_activity_title);

		recyclerView = findViewById(R.id.recycler);

		if (recyclerView != null) {

			WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display d = w.getDefaultDisplay();

			// Thumbnails aim at a third of the shorter display side; the
			// column count is rounded up so the rows fill the whole width
			int shortTarget = Math.min(d.getWidth() / 3, d.getHeight() / 3);

			// For a 1920 x 1080 display shortTarget is 360 and 1920 / 360 is 5 in integer math;
			// since 5 < 5.33 the count becomes 6 and thumbnails are 320 px, while 1080 x 1920
			// divides exactly into 3 columns of 360 px.
			spanCount = d.getWidth() / shortTarget;

			// Add a column if the width is not an exact multiple of the target
			if (spanCount < (double) d.getWidth() / shortTarget) {
				spanCount++;
			}

			// Dividing the width by the rounded-up count keeps all spanCount thumbnails within one
			// row.
			thumbnailSize = d.getWidth() / spanCount;

			recyclerView.setHasFixedSize(true);

			// layoutType is 1, so the grid branch runs and the spacing decoration below is added.
			switch (layoutType) {

			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;

			case 1:

				layoutManager = new GridLayoutManager(this, spanCount);
				break;

			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}


			recyclerView.setLayoutManager(layoutManager);

			adapter = new PhotoAdapter(this, thumbnailSize, this);


			if (layoutType == 1) {
				recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
			}

			recyclerView.setAdapter(adapter);

		}


		findViewById(R.id.contentAdLayout);
		AdLoader.load();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		findViewById(R.id.contentAdLayout);
		AdLoader.load();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public final void onPhotoClicked(int position) {
		try {
			// The detail activity is looked up by name, so if that class is absent the click does
			// nothing.
			Class<?> activityClass = Class
					.forName("com.myapp.Lightning.Wallpaper.Gallery119837"
							+ "_Content");

			Intent intent = new Intent(this, activityClass);
			// CLEAR_TOP brings an existing instance of the detail activity forward instead of
			// stacking another, and the position travels as the index_position extra.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.launch(this, intent);
		} catch (ClassNotFoundException e1) {
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 2: {
			// An empty result counts as a denial, so nothing is applied.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				// Resumes the wallpaper request saved by onContextItemSelected.
				applyWallpaper(pendingPosition);

			}

			break;
		}
		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void setContentView() {
		// onCreate looks up R.id.recycler in this layout; without that view the grid setup is
		// skipped.
		setContentView(R.layout.photo_index_main);
	}

}
