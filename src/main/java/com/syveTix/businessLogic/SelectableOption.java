/*
 * Fixed option built only through its constructor; its id, name and description never come from a
 * cursor.
 */
package com.syveTix.businessLogic;

import android.database.Cursor;

public final class SelectableOption extends WorkoutRecord
{
  int id;
  String name;
  String description;

  public SelectableOption(int id, String name, String description)
  {
    this.id = id;
    this.name = name;
    this.description = description;
  }

  @Override
  public final int getExerciseId() {
    return this.id;
  }

  /**
   * Does nothing, so a cursor cannot change the constructor's values.
   */
  @Override
  public final void loadFromCursor(Cursor cursor)
  {
  }

  @Override
  public final String toString()
  {
    return this.name;
  }

  public final String getDescription() {
    return this.description; }
}
