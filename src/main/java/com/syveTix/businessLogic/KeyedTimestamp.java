/*
 * Pairs a string key with a long timestamp, both copied once from the kX and Gd columns of the
 * cursor's current row.
 */
package com.syveTix.businessLogic;

import android.database.Cursor;

public final class KeyedTimestamp
{
  private String key;
  private long timestamp;

  public KeyedTimestamp(Cursor cursor)
  {
    this.key = cursor.getString(cursor.getColumnIndex("kX"));
    this.timestamp = cursor.getLong(cursor.getColumnIndex("Gd"));
  }

  public final String getKey() {
    return this.key; }

  public final long getTimestamp() {
    return this.timestamp;
  }
}
