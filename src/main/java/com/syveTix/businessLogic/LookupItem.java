/*
 * Lookup row whose id, title, subtitle, description and fallback name come from the current cursor
 * row, or partly from the three-argument constructor; its display text prefers the title.
 */
package com.syveTix.businessLogic;

import android.database.Cursor;

public class LookupItem extends WorkoutRecord
{
  private int id;
  private String title;
  private String subtitle;
  private String description;
  private String fallbackName;

  public LookupItem() {
  }

  public LookupItem(int id, String title, String description) {
    this.id = id;
    this.title = title;
    this.description = description;
  }

  @Override
  public final void loadFromCursor(Cursor cursor)
  {
    this.id = cursor.getInt(cursor.getColumnIndex("_id"));
    this.title = cursor.getString(cursor.getColumnIndex("MD"));
    this.subtitle = cursor.getString(cursor.getColumnIndex("xt"));
    this.description = cursor.getString(cursor.getColumnIndex("tB"));
    this.fallbackName = cursor.getString(cursor.getColumnIndex("nX"));
  }

  @Override
  public final int getExerciseId() {
    return this.id;
  }

  @Override
  public String toString() {
    // A null or empty title falls back to fallbackName, which the three-argument constructor never
    // sets, so such an item with an empty title prints null.
    if ((this.title != null) && (this.title.compareTo("") != 0)) {
      return this.title;
    }
    return this.fallbackName;
  }
}
