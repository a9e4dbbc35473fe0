/*
 * A content provider registered under the media store authority, so the app's queries and file
 * opens on media store uris reach it in tests. query answers any uri with one row, and openFile
 * writes a new 120 by 160 PNG of a single colour to a temp file on every call and opens it
 * read-only. Writes change nothing.
 */
package com.example.pixelr;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The device's media store, which Robolectric lacks: a gallery of one picture, a plain colour, that
 * is served for every thumbnail id.
 */
public class DeviceMedia extends ContentProvider {

	public static void register() {
		Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// The cursor takes the caller's projection and the row holds one value, 0, so it matches a
		// one-column projection such as a single id.
		MatrixCursor cursor = new MatrixCursor(projection);
		cursor.addRow(new Object[] { 0 });
		return cursor;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		try {
			File file = File.createTempFile("thumb", ".png");
			Bitmap picture = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
			picture.eraseColor(Color.rgb(255, 183, 77));
			FileOutputStream out = new FileOutputStream(file);
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
		} catch (IOException e) {
			// A failed write becomes an unchecked exception, since this override declares none.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String getType(Uri uri) {
		// Every uri is reported as a PNG, matching what openFile writes.
		return "image/png";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
