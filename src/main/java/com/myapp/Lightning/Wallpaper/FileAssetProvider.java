/*
 * Serves the app's bundled asset images to other apps through content URIs whose path, minus its
 * leading slash, is the asset name. onCreate takes the context's AssetManager, and both open
 * methods and query read assets through it. query reports one row with the file's name, size and
 * MIME type. Writes, deletes and plain file opening do nothing, and every URI is typed as JPEG.
 */
package com.myapp.Lightning.Wallpaper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

	/**
	 * Set in onCreate from the provider's context and shared by openAssetFile, openTypedAssetFile
	 * and query.
	 */
	private AssetManager assetManager;

	private static String unableToOpenMessage(Uri uri) {
		return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		// Every URI reports JPEG, whatever file it names; query returns the same type.
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		assetManager = getContext().getAssets();

		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode)
			throws FileNotFoundException {
		// Dropping the leading slash turns a path such as /Gallery119837/gallery_0/a.jpg into the
		// asset name Gallery119837/gallery_0/a.jpg; the mode argument is not consulted.
		String filename = uri.getPath().substring(1);

		if (filename == null) {
			throw new FileNotFoundException(unableToOpenMessage(uri));
		}

		try {
			return assetManager.openFd(filename);
		} catch (IOException e) {
			// Any failure to open the asset is reported as FileNotFoundException with the
			// localized unable-to-open message.
			throw new FileNotFoundException(unableToOpenMessage(uri));
		}
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		return null;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
			throws FileNotFoundException {
		String filename = uri.getPath().substring(1);
		if (filename == null) {
			throw new FileNotFoundException(unableToOpenMessage(uri));
		}
		try {
			return assetManager.openFd(filename);
		} catch (IOException e) {
			throw new FileNotFoundException(unableToOpenMessage(uri));
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		String filename = uri.getPath().substring(1);
		// Stays 0 when the asset cannot be opened; the descriptor is opened only to read its
		// length and is closed in finally.
		long fileSize = 0;
		if (filename != null) {
			AssetFileDescriptor fileDescriptor = null;
			try {
				fileDescriptor = assetManager.openFd(filename);
				if (fileDescriptor != null) {
					fileSize = fileDescriptor.getLength();
				}
			} catch (IOException e) {
				// Ignore - just report empty size
			} finally {
				try {
					if (fileDescriptor != null) {
						fileDescriptor.close();
					}
				} catch (IOException e) {
					// ignore
				}
			}
		}

		// A zero size drops the SIZE column rather than reporting 0, so the column and value
		// arrays below must keep the same length and order.
		final String[] columns = (fileSize == 0) ? new String[] {
				OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
				"_data" } : new String[] { OpenableColumns.DISPLAY_NAME,
				OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE,
				"_data" };

		MatrixCursor cursor = new MatrixCursor(columns);

		// The display name and _data both carry the last path segment, the asset's bare file name.
		final Object[] values = (fileSize == 0) ? new Object[] {
				uri.getLastPathSegment(), "image/jpeg",
				uri.getLastPathSegment() } : new Object[] {
				uri.getLastPathSegment(), fileSize, "image/jpeg",
				uri.getLastPathSegment() };

		cursor.addRow(values);

		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
