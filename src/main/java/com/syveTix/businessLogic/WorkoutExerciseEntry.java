/*
 * Links a row id and a fractional quantity to an exercise that a WorkoutExerciseLoader builds from
 * the same cursor row.
 */
package com.syveTix.businessLogic;

import android.database.Cursor;

import com.syveTix.businessLogic.workout.WorkoutExerciseLoader;

import org.apache.commons.math.fraction.BigFraction;

public class WorkoutExerciseEntry extends WorkoutRecord
{
  private int id;
  private WorkoutExerciseBase exercise;
  private BigFraction quantity;
  private boolean flag = false;

  @Override
  public final void loadFromCursor(Cursor cursor)
  {
    this.id = cursor.getInt(cursor.getColumnIndex("_id"));
    // The double in column Ma becomes a BigFraction, so getQuantity returns a fraction object, not
    // a double.
    this.quantity = new BigFraction(cursor.getDouble(cursor.getColumnIndex("Ma")));

    // target, inherited from WorkoutRecord, must be a WorkoutExerciseLoader by now or the cast
    // throws ClassCastException; the loader reads the same positioned cursor.
    this.exercise = ((WorkoutExerciseLoader)this.target).loadExercise(cursor);
  }

  public final WorkoutExerciseBase getExercise() {
    return this.exercise;
  }

  @Override
  public final int getExerciseId()
  {
    return this.id;
  }

  public final BigFraction getQuantity() {
    return this.quantity;
  }
}
