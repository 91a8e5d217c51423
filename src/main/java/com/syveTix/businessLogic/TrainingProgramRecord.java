/*
 * Record of one program row, copied column by column from a cursor at construction or again
 * through loadFromCursor; its text fields are read through plain getters and three aliases.
 */
package com.syveTix.businessLogic;

import android.database.Cursor;

public final class TrainingProgramRecord extends WorkoutRecord
{
  private int id;
  private int typeId;
  private int categoryId;
  private String name;
  private String code;
  private String detail;
  private String note;

  public TrainingProgramRecord(Cursor cursor)
  {
    // The cursor must already be on the wanted row, since every column is read immediately.
    loadFromCursor(cursor);
  }

  @Override
  public final void loadFromCursor(Cursor cursor)
  {
    // getExerciseId returns this _id value.
    this.id = cursor.getInt(cursor.getColumnIndex("_id"));
    this.typeId = cursor.getInt(cursor.getColumnIndex("eD"));
    this.categoryId = cursor.getInt(cursor.getColumnIndex("lW"));
    this.name = cursor.getString(cursor.getColumnIndex("ax"));
    this.code = cursor.getString(cursor.getColumnIndex("ro"));
    this.detail = cursor.getString(cursor.getColumnIndex("KN"));
    this.note = cursor.getString(cursor.getColumnIndex("bA"));
  }

  @Override
  public final int getExerciseId() {
    return this.id;
  }

  public final String getName() {
    return this.name;
  }

  public final String getCode() {
    return this.code;
  }

  public final String getDetail() {
    return this.detail;
  }

  public final String getNote() {
    return this.note;
  }

  /**
   * getDescription, getDetails and getNotes alias code, detail and note; the description comes
   * from column ro, not KN.
   */
  public final String getDescription() {
    return getCode();
  }

  public final String getDetails() {
    return getDetail();
  }

  public final String getNotes() {
    return getNote();
  }
}
