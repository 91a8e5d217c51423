// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteException. It extends the platform's
// SQLiteException, which the wrapped android database throws, so either catch form sees both.
package net.sqlcipher.database;

public class SQLiteException extends android.database.sqlite.SQLiteException {
    public SQLiteException() {
    }

    public SQLiteException(String message) {
        super(message);
    }
}
