/*
 * Content provider whose only working operation is read-only access to this app's own database
 * files; query, insert, update and delete return null or zero. openFile turns the URI path into a
 * file. It accepts the file only if the file exists and is the canonical database path for its own
 * name, then hands back a read-only descriptor.
 */
package com.draveTix.ui.Helper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.syveTix.database.GymDatabaseHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class DBProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		 return null;
	}

	@Override
	public String getType(Uri uri) {
		// The same MIME type is returned for every URI.
		return "application/vnd.android.sqlite";
	}
	
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
			throws FileNotFoundException {
		File database = new File(uri.getPath());
		if (!database.exists() || !isInDatabaseDirectory(database)) {
		   throw new FileNotFoundException();
		} else {
		   // open and close the database helper before handing out the file
		   final GymDatabaseHelper databaseHelper = new GymDatabaseHelper(getContext());
		   databaseHelper.close();
		   return ParcelFileDescriptor.open(database, ParcelFileDescriptor.MODE_READ_ONLY);
		}
	}

	/**
	 * getDatabasePath places the bare file name inside the app's database directory. Comparing
	 * canonical forms resolves dot segments and symbolic links, so a path outside that directory
	 * fails the test. An I/O error counts as not inside.
	 */
	private boolean isInDatabaseDirectory(File file) {
		try {
			File expected = getContext().getDatabasePath(file.getName());
			return expected != null
					&& file.getCanonicalFile().equals(expected.getCanonicalFile());
		} catch (IOException e) {
			return false;
		}
	}
	  
}
