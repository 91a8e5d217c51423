/*
 * Opens the app's SQLCipher-encrypted database and prepares it for a backup. Inside one
 * transaction, prepareBackup copies the _id and EH columns of Wp into a new Wp_temp table. It then
 * deletes the XU, Wp, vN and aw rows tied to DL entries whose Sx is 0, followed by those DL
 * entries, and empties EL and GQ when any supported locale is reported. finishBackup compacts the
 * file afterwards with VACUUM.
 */
package com.syveTix.database;

import android.content.Context;

import com.syveTix.ui.RowResourceIds;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.List;

public final class GymDatabase extends GymDatabaseHelper {
	public GymDatabase(Context context) {
		super(context, databaseFileName, context.getResources().getInteger(RowResourceIds.rowLayoutId));
	}

	@Override
	public final void openExistingDatabase() {
		// Opens the file at the temporary path in read-write mode with the key and closes it at
		// once; any error from openDatabase reaches the caller.
		SQLiteDatabase existing = SQLiteDatabase.openDatabase(getTempDatabasePath(), "YOUR_DATABASE_PASSPHRASE", null, SQLiteDatabase.OPEN_READWRITE);
		existing.close();
	}

	@Override
	public final SQLiteDatabase getDb() {
		return this.getWritableDatabase("YOUR_DATABASE_PASSPHRASE");
	}

	public final void prepareBackup() {
		SQLiteDatabase db = this.getWritableDatabase("YOUR_DATABASE_PASSPHRASE");
		db.beginTransaction();

		int XUDropped;
		int WpDropped;
		int vNDropped;
		int awDropped;
		int DLDropped;
		String selectActiveTranslationsInactivated;

		String dropXUs;
		String dropWps;
		String dropvNs;
		String dropaws;
		String dropDLs;

		try {
			// copy the _id and EH columns of Wp into Wp_temp before deleting

			selectActiveTranslationsInactivated = " CREATE TABLE [Wp_temp](_id,EH)";
			getWritableDatabase("YOUR_DATABASE_PASSPHRASE").execSQL(selectActiveTranslationsInactivated);

			selectActiveTranslationsInactivated = "INSERT INTO Wp_temp\tSELECT _id,EH \tFROM Wp";
			getWritableDatabase("YOUR_DATABASE_PASSPHRASE").execSQL(selectActiveTranslationsInactivated);

			// XU is matched through the Ft column of Wp, so XU must be deleted before Wp. Every
			// table must be cleared before DL, because each filter reads DL's current rows.
			dropXUs = "eD in ( SELECT _id FROM Wp WHERE Ft IN (" + " SELECT _id FROM DL WHERE Sx = 0" + "))";
			dropWps = "Ft IN (" + " SELECT _id FROM DL WHERE Sx = 0" + ")";
			dropvNs = "Jw IN (" + " SELECT _id FROM DL WHERE Sx = 0" + ")";
			dropaws = "Cx IN (" + " SELECT _id FROM DL WHERE Sx = 0" + ")";
			dropDLs = "_id IN (" + " SELECT _id FROM DL WHERE Sx = 0" + ")";

			// delete the rows tied to DL entries whose Sx is 0
			XUDropped = getWritableDatabase("YOUR_DATABASE_PASSPHRASE").delete("XU", dropXUs, null);
			WpDropped = getWritableDatabase("YOUR_DATABASE_PASSPHRASE").delete("Wp", dropWps, null);
			vNDropped = getWritableDatabase("YOUR_DATABASE_PASSPHRASE").delete("vN", dropvNs, null);
			awDropped = getWritableDatabase("YOUR_DATABASE_PASSPHRASE").delete("aw", dropaws, null);

			DLDropped = getWritableDatabase("YOUR_DATABASE_PASSPHRASE").delete("DL", dropDLs, null);

			this.ensureUpdated(" SELECT _id FROM DL WHERE Sx = 0", "", XUDropped);
			this.ensureUpdated(" SELECT _id FROM DL WHERE Sx = 0", "", WpDropped);
			this.ensureUpdated(" SELECT _id FROM DL WHERE Sx = 0", "", vNDropped);
			this.ensureUpdated(" SELECT _id FROM DL WHERE Sx = 0", "", awDropped);
			this.ensureUpdated(" SELECT _id FROM DL WHERE Sx = 0", "", DLDropped);

			List<String> supportingLocales = this.getSupportedLocales();

			// EL and GQ are emptied completely, with no filter, whenever the locale list is
			// non-empty.
			if (supportingLocales.size() > 0) {
				getWritableDatabase("YOUR_DATABASE_PASSPHRASE").delete("EL", null, null);
				getWritableDatabase("YOUR_DATABASE_PASSPHRASE").delete("GQ", null, null);
			}

			// An exception skips this call, so endTransaction in the finally block rolls back the
			// create, insert and deletes above, and the exception is rethrown wrapped in a
			// RuntimeException.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			db.endTransaction();
		}
	}

	public final void finishBackup() {
		// SQLite rejects VACUUM inside an open transaction, so this must not be called during
		// prepareBackup.
		this.getWritableDatabase("YOUR_DATABASE_PASSPHRASE").execSQL("VACUUM");
	}

}
