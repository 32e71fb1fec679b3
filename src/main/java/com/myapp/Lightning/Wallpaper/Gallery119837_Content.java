/*
 * Shows the gallery's bundled asset photos in a swipeable pager, with menus to share a photo,
 * toggle captions or set it as wallpaper. A photo's position is turned into an asset path through
 * the photo file string array, and the pager adapter builds each page from that array plus the
 * title and caption arrays. Sharing copies the asset into the app's private files folder and sends
 * a file provider URI. Setting a wallpaper first goes through a storage permission check, which
 * either continues at once or resumes in onRequestPermissionsResult. It then either streams the
 * asset straight to WallpaperManager, or copies it into the public Pictures folder, finds or adds
 * it in the media store and offers an ATTACH_DATA chooser. The wallpaperPending flag is shared
 * with the inner receiver, which shows a success toast once the system reports the change; that
 * receiver is registered in onCreate and unregistered in onDestroy.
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
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.myapp.Lightning.Wallpaper.AdSettings.AdSettingsValues;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery119837_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    PhotoViewPager pager;
    /**
     * Static, so one checker is shared by every instance; isParentReachable asks it about the
     * "material" key.
     */
    private static AndromoActivity.ThemeChecker parentChecker = new AndromoActivity.ThemeChecker();
    PhotoPagerAdapter pagerAdapter;
    /**
     * Set to 2 by ensureStoragePermission and read by the rationale dialog's listener, so that
     * request carries the same code that onRequestPermissionsResult handles.
     */
    private int permissionRequestCode;
    int currentIndex = -1;
    /**
     * Always true here, so onCreate always honours an "index_position" extra from the launching
     * intent.
     */
    private boolean useIntentIndex = true;
    /**
     * Computed once when the activity is constructed; it decides whether the wallpaper menu items
     * appear and whether the wallpaper methods do anything.
     */
    private boolean canSetWallpaper = !DeviceFeatures.isWallpaperDisabled();
    private boolean canShare = true;
    /**
     * False here, so onCreateOptionsMenu always removes the captions toggle.
     */
    private boolean captionsAvailable = false;
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
    /**
     * Set just before a wallpaper is written and cleared on IOException or by
     * WallpaperChangedReceiver after it shows the success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Field initialisers run in declaration order, so this starts as captionsAvailable's value,
     * false; saved state can replace it, and a missing key then reads as true.
     */
    private boolean captionsVisible = captionsAvailable;
    /**
     * Passed to every PhotoViewerFragment that the adapter creates.
     */
    private CaptionLoader captionProvider = null;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setToolbarTitle(R.string.Gallery119837_activity_title);
        if (savedInstanceState != null) {
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        this.captionProvider = CaptionLoader.create(this);
        IntentFilter wallpaperChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered for the activity's whole lifetime, because the wallpaper change broadcast can
        // arrive after this screen has started an external chooser.
        this.registerReceiver(this.wallpaperChangedReceiver, wallpaperChangedFilter);
        this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        this.pager = this.findViewById(R.id.pager);
        // 16dp becomes 32px at density 2.0.
        this.pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getResources().getDisplayMetrics()));
        // The adapter must be attached before setCurrentItem below, or the pager has no pages to
        // move to.
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(this);
        if (this.useIntentIndex) {
            Bundle extras = this.getIntent().getExtras();
            int imageIndex;
            if (extras != null) {
                imageIndex = extras.getInt("index_position", -1);
            } else {
                imageIndex = -1;
            }

            // -1 means no index was supplied; an extra of 3 opens the fourth photo at once, with
            // no scroll animation.
            if (imageIndex != -1) {
                this.pager.setCurrentItem(imageIndex, false);
            }
        }

        View contentAdLayout = this.findViewById(R.id.contentAdLayout);
        int contentAdMode = AdSettingsValues.contentAdMode;
        // The same ad load runs again in onDelayedAdLoad.
        AdLoader.load();
    }

    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        View contentAdLayout = this.findViewById(R.id.contentAdLayout);
        int contentAdMode = AdSettingsValues.contentAdMode;
        AdLoader.load();
    }

protected void setContentView() {
    this.setContentView(R.layout.photo_main);
}

protected boolean getHandleCustomWindowColor() {
    return false;
}

/**
 * Swaps each unpinned detail style for its pinned counterpart; any other style returned by the
 * parent passes through unchanged.
 */
protected int getDetailOverridesResId() {
    int styleId = super.getDetailOverridesResId();
    if (styleId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
        styleId = R.style.DetailOverrides_PinnedWithBackgroundImage;
    } else if (styleId == R.style.DetailOverrides_UnpinnedNoImage) {
        styleId = R.style.DetailOverrides_PinnedNoImage;
    }

    return styleId;
}

protected boolean isDetailActivity() {
    return true;
}

public String[] getParentClassNamesArray() {
    return this.getResources().getStringArray(R.array.activity_000_classes);
}

protected boolean isParentReachable() {
    return parentChecker.isEnabled(this, "material");
}

protected boolean isToolbarEnabled() {
    return true;
}

/**
 * The caption flag is read before the parent restores the rest of the state, with true as the
 * default when the key is missing.
 */
protected void onRestoreInstanceState(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
        this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
    }

    super.onRestoreInstanceState(savedInstanceState);
}

/**
 * The flag saved under "CaptionState" is read back in both onCreate and onRestoreInstanceState.
 */
public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (outState != null) {
        outState.putBoolean("CaptionState", this.captionsVisible);
    }

}

/**
 * Both items use item id 0, so onContextItemSelected tells them apart only by group id: 1 for
 * wallpaper and 3 for share.
 */
public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    menu.setHeaderTitle(R.string.photo_context_menu_title);
    if (this.canSetWallpaper) {
        menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    }

    if (this.canShare) {
        menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

}

/**
 * Wallpaper requests go through the permission check instead of setting the image directly. Group
 * 2 is consumed without action, and unknown groups go to the parent.
 */
public boolean onContextItemSelected(MenuItem item) {
    int currentItem = this.pager.getCurrentItem();
    if (currentItem != -1) {
        // Group ids match the ones used in onCreateContextMenu
        switch (item.getGroupId()) {
            case 1:
                if (this.canSetWallpaper) {
                    this.ensureStoragePermission();
                }
                break;
            case 2:
                break;
            case 3:
                if (this.canShare) {
                    Intent intent = this.createShareChooser(currentItem);
                    if (intent != null) {
                        this.startActivity(intent);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }
    return super.onContextItemSelected(item);
}

public void onStart() {
    super.onStart();
}

public void onPause() {
    super.onPause();
}

public void onResume() {
    super.onResume();
}

public void onStop() {
    super.onStop();
}

/**
 * Pairs with the registerReceiver call in onCreate.
 */
public void onDestroy() {
    super.onDestroy();
    this.unregisterReceiver(this.wallpaperChangedReceiver);
}

public void onBackPressed() {
    super.onBackPressed();
}

public boolean onOptionsItemSelected(MenuItem item) {
    switch(item.getItemId()) {
        case R.id.share:
            Intent intent = this.createShareChooser(this.pager.getCurrentItem());
            if(intent != null) {
                this.startActivity(intent);
            }
            return true;
        // Only the focused page animates its caption change; every other live page switches at
        // once.
        case R.id.captions:
            this.captionsVisible = !this.captionsVisible;
            int focusedIndex = this.pager.getCurrentItem();
            this.updateFragmentAt(focusedIndex, this.captionsVisible, true);

            // Pages that were never created, or whose weak reference has been cleared or
            // collected, give null and are skipped.
            for(int i = 0; i < this.pagerAdapter.getCount(); ++i) {
                WeakReference<Fragment> ref = this.pagerAdapter.fragmentRefs.get(i);
                PhotoViewerFragment fragment = (PhotoViewerFragment)(ref != null?ref.get():null);
                if(i != focusedIndex && fragment != null) {
                    fragment.setCaptionVisible(this.captionsVisible, false);
                }
            }

            return true;
        case R.id.set_as_wallpaper:
            // Goes through the same permission path as the context menu entry, which ends in
            // setPhotoAsWallpaper.
            this.ensureStoragePermission();
            return true;
        default:
            return super.onOptionsItemSelected(item);
    }
}

public boolean onCreateOptionsMenu(Menu menu) {
    this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
    MenuItem shareItem;
    if(menu != null) {
        if(!this.captionsAvailable) {
            menu.removeItem(R.id.captions);
        }

        if(!this.canSetWallpaper) {
            menu.removeItem(R.id.set_as_wallpaper);
        }
    }

    if(this.canShare) {
        // Share is added in code rather than from the menu resource.
        shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if(shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }
    }

    return super.onCreateOptionsMenu(menu);
}

public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch(requestCode) {
        case 2:
            // Code 2 matches ensureStoragePermission. An empty result (request cancelled) or a
            // denial does nothing.
            if(grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                break;
            }

            // Uses the page showing when the result arrives, which may differ from the page
            // showing when the request was made.
            this.setPhotoAsWallpaper(this.pager.getCurrentItem());
            break;
        default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            break;
    }

}

/**
 * Position 0 with an entry "a.jpg" gives "Gallery119837/gallery_0/a.jpg"; a position outside the
 * array or an empty entry gives an empty string.
 */
private String getPhotoPath(int position) {
    String[] photoFiles = this.getResources().getStringArray(R.array.Gallery119837_photo_files);
    if(position >= 0 && position < photoFiles.length && !"".equals(photoFiles[position])) {
        return "Gallery119837/gallery_0/" + photoFiles[position];
    }
    else {
        return "";
    }
}

/**
 * Returns null when sharing is off or when createShareIntent could not produce an intent, and
 * callers then start nothing.
 */
private Intent createShareChooser(int position) {
    if(this.canShare) {
        Intent shareIntent = this.createShareIntent(position);
        if(shareIntent != null) {
            return Intent.createChooser(shareIntent, this.getString(R.string.share_using));
        }
    }

    return null;
}

// Copies the photo into the app's files folder and shares it through the file provider
private Intent createShareIntent(int position) {
    if(this.canShare) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        String path = this.getPhotoPath(position);
        if(path != "") {
            // The extension runs from the last dot, so "a.jpg" with a current time of 1234 ms
            // becomes the file 1234.jpg; the timestamp keeps names from clashing between shares.
            int dot = path.lastIndexOf(".");
            String extension = path.substring(dot);
            String newPath = System.currentTimeMillis() + extension;
            File outFile = new File(this.getFilesDir(), newPath);

            try {
                InputStream inputstream = this.getAssets().open(path);
                byte[] buffer = new byte[1024];
                FileOutputStream fileoutputstream = new FileOutputStream(outFile);

                int numRead;
                // Copies in 1 KB chunks until read returns 0 or -1.
                while((numRead = inputstream.read(buffer, 0, 1024)) > 0) {
                    fileoutputstream.write(buffer, 0, numRead);
                }

                fileoutputstream.close();
                inputstream.close();
                // The URI authority is the package name followed by ".provider".
                Uri uriToImage = FileProviderWrapper.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", outFile);
                // The receiving app may read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, uriToImage);
                return intent;
            } catch (Exception ignored) {
            }
        }
    }

    return null;
}

/**
 * The direct WallpaperManager route is taken only below Gingerbread when no set-as fallback is
 * available; every other case goes to the set-as chooser.
 */
private void setPhotoAsWallpaper(int position) {
    if(this.canSetWallpaper) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isSetAsAvailable()) {
            String photoPath = this.getPhotoPath(position);
            if(photoPath != "") {
                try {
                    // The flag is raised before setStream so that the change broadcast triggered
                    // by it finds the flag set.
                    this.wallpaperPending = true;
                    InputStream photoStream = this.getResources().getAssets().open(photoPath);
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    try {
                        wallpaperManager.setStream(photoStream);
                    } finally {
                        photoStream.close();
                    }
                    this.getActivityTitleForAnalytics();
                } catch (IOException e) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            this.launchSetAsChooser(position);
        }
    }
}

/**
 * Copies the photo into public storage, resolves its media store URI and offers every app that
 * accepts ATTACH_DATA. If nothing can handle the chooser, it shows the fallback screen when that
 * is enabled, or else writes the asset to WallpaperManager directly.
 */
private void launchSetAsChooser(int position) {
    if(this.canSetWallpaper) {
        String photoPath = this.getPhotoPath(position);
        if(photoPath != "") {
            Uri copiedImageUri = this.copyPhotoToPictures(position, this.canSetWallpaper);
            Uri mediaStoreUri = getMediaStoreUri(this, new File(copiedImageUri.getPath()));
            // A null result, meaning the copied file is neither indexed nor present, ends the
            // method without any feedback.
            if(mediaStoreUri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(mediaStoreUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooserIntent = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                // NEW_TASK lets the chooser start as its own task.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.getActivityTitleForAnalytics();

                try {
                    this.startActivity(chooserIntent);
                } catch (ActivityNotFoundException notFound) {
                    if(WallpaperFallback.isFallbackEnabled()) {
                        WallpaperFallback.showFallback(this);
                        return;
                    }

                    // No app can handle the chooser, so set the wallpaper directly
                    try {
                        if(photoPath != "") {
                            try {
                                // Same direct route as in setPhotoAsWallpaper: the flag is raised
                                // first and cleared with an error toast if the asset cannot be
                                // read or written.
                                this.wallpaperPending = true;
                                InputStream photoStream = this.getResources().getAssets().open(photoPath);
                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                try {
                                    wallpaperManager.setStream(photoStream);
                                } finally {
                                    photoStream.close();
                                }
                                this.getActivityTitleForAnalytics();
                            } catch (IOException ioError) {
                                this.wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }

                            return;
                        }
                    } catch (NullPointerException ignored) {
                    }
                }

            }
        }
    }
}

// Looks the file up in the media store and inserts it when it is not indexed yet
private static Uri getMediaStoreUri(Context context, File imageFile) {
    String filePath = imageFile.getAbsolutePath();
    // Matches on the DATA column, which holds the absolute file path.
    Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
    if(cursor != null && cursor.moveToFirst()) {
        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
        cursor.close();
        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // An indexed row with id 42 gives EXTERNAL_CONTENT_URI followed by "/42".
        return Uri.withAppendedPath(baseUri, String.valueOf(id));
    } else {
        if(cursor != null) {
            cursor.close();
        }
        // A new media store row is inserted only when the file is actually on disk; otherwise null
        // is returned.
        if(imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }
}

// Copies the photo into the public Pictures folder and asks the media scanner to index it
private Uri copyPhotoToPictures(int position, boolean forWallpaper) {
    File outDir;
    String path = this.getPhotoPath(position);
    File outFile = null;
    if(path != "") {
        Uri assetUri = Uri.parse(path);
        if(assetUri != null) {
            String baseFileName = assetUri.getLastPathSegment();
            // The extension keeps its dot, so "sky.png" gives ".png".
            String extensionWithDot = baseFileName.substring(baseFileName.lastIndexOf("."));
            // For a wallpaper the base name is always replaced with "wallpaper", so "sky.png" is
            // saved as "wallpaper.png", then "wallpaper1.png" and so on.
            if(forWallpaper) {
                if(baseFileName != null && !"".equals(baseFileName)) {
                    extensionWithDot = baseFileName.substring(baseFileName.lastIndexOf("."));
                    baseFileName = "wallpaper";
                } else {
                    baseFileName = "wallpaper";
                    extensionWithDot = ".jpg";
                }
            } else if(baseFileName == null || "".equals(baseFileName)) {
                baseFileName = "image";
                extensionWithDot = ".jpg";
            }

            // Both branches end in the same "Lightning Wallpaper" subfolder of Pictures; before
            // Froyo the path is built by hand from the storage root.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                outDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Lightning Wallpaper");
            } else {
                String picturesPath = Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Lightning Wallpaper";
                outDir = new File(picturesPath);
            }

            if(!outDir.exists()) {
                outDir.mkdirs();
            }

            String outPath = outDir.getAbsolutePath();
            if(outPath != null) {
                outPath = buildUniqueFileUri(outPath, baseFileName, extensionWithDot);
            }

            Uri outUri;
            if(outPath != null) {
                outUri = Uri.parse(outPath);
                if(outUri != null) {
                    outFile = new File(outUri.getPath());
                }
            } else {
                outUri = null;
            }

            if(outFile != null) {
                try {
                    // openFd works only on assets stored uncompressed. Otherwise it throws, the
                    // failure is reported and outUri still returned, with no file behind it.
                    AssetFileDescriptor descriptor = this.getResources().getAssets().openFd(path);
                    copyAssetToFile(descriptor, outFile);
                    // Asks the media scanner to index the new file so that other apps can find it.
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri);
                    this.sendBroadcast(scanIntent);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The partly written file is removed, but outUri is still returned to the
                    // caller.
                    outFile.delete();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }

            return outUri;
        } else {
            return null;
        }
    } else {
        return null;
    }
}

// Appends a counter to the file name until no file with that name exists
private static String buildUniqueFileUri(String baseDir, String baseFileName, String extensionWithDot) {
    String newFileName = baseFileName + extensionWithDot;

    File newFile;
    int tries = 0;
    // With "wallpaper.jpg" and "wallpaper1.jpg" already present, the loop tries "wallpaper1.jpg"
    // and then settles on "wallpaper2.jpg"; the first retry adds 1, never 0.
    for(newFile = new File(baseDir, newFileName); newFile.exists(); newFile = new File(baseDir, newFileName)) {
        ++tries;
        newFileName = baseFileName + tries + extensionWithDot;
    }

    return "file://" + baseDir + File.separator + newFileName;
}

/**
 * Copies through 8 KB buffered streams until read returns -1, then closes both streams in finally.
 * An IOException is logged and rethrown so that copyPhotoToPictures can delete the partial file
 * and warn the user.
 */
private static void copyAssetToFile(AssetFileDescriptor source, File outFile) throws IOException {
    InputStream inStream = null;
    OutputStream outStream = null;

    byte[] buffer = new byte[8192];

    try {
        inStream = new BufferedInputStream(source.createInputStream());
        outStream = new BufferedOutputStream(new FileOutputStream(outFile));

        while(true) {
            int bytesRead = inStream.read(buffer);
            if(bytesRead == -1) {
                return;
            }

            outStream.write(buffer, 0, bytesRead);
        }
    } catch (IOException e) {
        e.printStackTrace();
        throw e;
    } finally {
        try {
            if(inStream != null) {
                inStream.close();
            }

            if(outStream != null) {
                outStream.close();
            }
        } catch (IOException closeError) {
            closeError.printStackTrace();
            throw closeError;
        }
    }
}

/**
 * With permission already held, it sets the wallpaper for the current page at once. Otherwise it
 * shows a rationale dialog when the system asks for one, or requests the permission directly.
 * Either request is answered in onRequestPermissionsResult under code 2.
 */
private void ensureStoragePermission() {
    this.permissionRequestCode = 2;
    if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int which) {
                    // The same listener serves both buttons, so only OK starts the request.
                    if(which == DialogInterface.BUTTON_POSITIVE) {
                        ActivityCompat.requestPermissions(Gallery119837_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery119837_Content.this.permissionRequestCode);
                    }
                }
            };
            this.showPermissionRationale(this.getString(R.string.file_save_permission_request), clickListener);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        }
    } else {
        this.setPhotoAsWallpaper(this.pager.getCurrentItem());
    }

}

/**
 * One listener serves both buttons, so it must check which one was pressed.
 */
private void showPermissionRationale(String message, DialogInterface.OnClickListener clickListener) {
    (new AlertDialog.Builder(this)).setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).create().show();
}

@Override
public final void onPageScrollStateChanged(int position) {
}

/**
 * During a swipe both the current page and the next one are on screen, so both get the current
 * caption state without animation; a position + 1 past the last page is dropped by the range check
 * in updateFragmentAt.
 */
@Override
public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    this.updateFragmentAt(position, this.captionsVisible, false);
    this.updateFragmentAt(position + 1, this.captionsVisible, false);
}

@Override
public final void onPageSelected(int position) {
    // Resets the pager's pageState each time a new page settles.
    this.pager.pageState = null;
    this.updateFragmentAt(position, this.captionsVisible, false);
}

/**
 * instantiateItem returns the fragment that already exists at that position or creates a new one,
 * and the adapter records a weak reference to it either way.
 */
private void updateFragmentAt(int position, boolean captionsVisible, boolean animate) {
    if(position >= 0 && position < this.pagerAdapter.getCount()) {
        PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.pager, position);
        if(fragment != null) {
            fragment.setCaptionVisible(captionsVisible, animate);
        }
    }

}

protected String getActivityTitleForAnalytics() {
    return this.getString(R.string.Gallery119837_activity_title);
}

protected String getActivityTypeForAnalytics() {
    return "Photo";
}

/**
 * Shows a toast only while wallpaperPending is set, so only wallpaper changes started here report
 * success; clearing the flag silences any later changes.
 */
final class WallpaperChangedReceiver extends BroadcastReceiver {
    public final void onReceive(Context context, Intent intent) {
        if(Gallery119837_Content.this.wallpaperPending) {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            Gallery119837_Content.this.wallpaperPending = false;
        }

    }
}

/**
 * Builds each page from three parallel string arrays indexed by position. fragmentRefs holds weak
 * references by position so the caption toggle can reach live pages without keeping them in
 * memory.
 */
public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

    public PhotoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public final Fragment getItem(int pos) {
        Resources res = Gallery119837_Content.this.getResources();
        if(res != null) {
            String[] photoFileNames = res.getStringArray(R.array.Gallery119837_photo_files);
            String[] photoTitles = res.getStringArray(R.array.Gallery119837_photo_titles);
            String[] photoCaptions = res.getStringArray(R.array.Gallery119837_photo_captions);
            // getCount uses only the file array, so the title and caption arrays need at least as
            // many entries or indexing them fails.
            if(photoFileNames != null && photoTitles != null && photoCaptions != null) {
                String filePath = "Gallery119837/gallery_0/" + photoFileNames[pos];
                String title = photoTitles[pos];
                String caption = photoCaptions[pos];
                // New pages take the current caption state, so a page created after a toggle
                // matches the ones already showing.
                return PhotoViewerFragment.newInstance(filePath, title, caption, Gallery119837_Content.this.captionsVisible, Gallery119837_Content.this.captionProvider);
            }
        }

        return null;
    }

    public final int getCount() {
        String[] photoFileNames = Gallery119837_Content.this.getResources().getStringArray(R.array.Gallery119837_photo_files);
        return photoFileNames.length;
    }

    public final Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        if(fragment != null) {
            PhotoViewerFragment f = (PhotoViewerFragment)fragment;
            // Any earlier reference for this position is cleared before being replaced by the one
            // for the returned fragment.
            WeakReference<Fragment> ref = this.fragmentRefs.get(position);
            if(ref != null) {
                ref.clear();
            }

            this.fragmentRefs.put(position, new WeakReference<Fragment>(f));
        }

        return fragment;
    }

    public final void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // The map entry stays but its reference is cleared, so later lookups get null from it.
        WeakReference<Fragment> ref = this.fragmentRefs.get(position);
        if(ref != null) {
            ref.clear();
        }

    }
}
}
