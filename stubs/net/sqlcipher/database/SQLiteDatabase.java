// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase: SQLCipher ships only device
// libraries, so this wraps a plain android.database.sqlite.SQLiteDatabase. Passphrases are accepted
// and not used (the file is not encrypted).
package net.sqlcipher.database;

import android.content.ContentValues;
import android.database.Cursor;

public class SQLiteDatabase {
    public static final int OPEN_READWRITE = android.database.sqlite.SQLiteDatabase.OPEN_READWRITE;

    /** Accepted for the signatures; never used. */
    public interface CursorFactory {
    }

    final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** Opens the file; a file that is not a readable database throws SQLiteException. */
    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags) {
        try {
            // The file is opened as plain SQLite, so a file encrypted by SQLCipher fails the probe
            // below whatever password is given, where SQLCipher would open it with the right key.
            android.database.sqlite.SQLiteDatabase d = android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags);
            try {
                d.rawQuery("SELECT count(*) FROM sqlite_master", null).close();
            } catch (RuntimeException e) {
                d.close();
                throw e;
            }
            return new SQLiteDatabase(d);
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    public void execSQL(String sql) { db.execSQL(sql); }
    public void execSQL(String sql, Object[] bindArgs) { db.execSQL(sql, bindArgs); }
    public Cursor rawQuery(String sql, String[] selectionArgs) { return db.rawQuery(sql, selectionArgs); }
    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) { return db.insertOrThrow(table, nullColumnHack, values); }
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) { return db.update(table, values, whereClause, whereArgs); }
    public int delete(String table, String whereClause, String[] whereArgs) { return db.delete(table, whereClause, whereArgs); }
    public void beginTransaction() { db.beginTransaction(); }
    public void setTransactionSuccessful() { db.setTransactionSuccessful(); }
    public void endTransaction() { db.endTransaction(); }
    public boolean isOpen() { return db.isOpen(); }
    public int getVersion() { return db.getVersion(); }
    public void close() { db.close(); }
    public void releaseReference() { db.releaseReference(); }
}
