/*
 * Stores one set's reps and seconds, both optional, loaded from a cursor row or started empty, and
 * derives emptiness, completeness and short text from which of them are present. The set number
 * lives in the inherited sortIndex, and identity in the inherited entryId, which equals compares
 * and setId assigns once.
 */
package com.syveTix.businessLogic;

import android.content.Context;
import android.database.Cursor;

import com.syveTix.ui.StringIds;

public class WorkoutSetEntry extends TrainingEntryBase
{
  /**
   * Null means not entered; getReps reports a missing value as -1, and hasNoReps also treats a
   * stored -1 as missing.
   */
  private Integer reps = null;
  private Integer seconds = null;

  public WorkoutSetEntry(Cursor trainingEntry, TrainingProgramWorkoutEntryExercise trainingEntryExercise)
  {
    super(trainingEntry, trainingEntryExercise);
    // gF and mC are optional columns; a SQL NULL leaves the matching field null.
    if (!trainingEntry.isNull(trainingEntry.getColumnIndex("gF"))) {
      this.reps = Integer.valueOf(trainingEntry.getInt(trainingEntry.getColumnIndex("gF")));
    }
    if (!trainingEntry.isNull(trainingEntry.getColumnIndex("mC")))
      this.seconds = Integer.valueOf(trainingEntry.getInt(trainingEntry.getColumnIndex("mC")));
  }

  public WorkoutSetEntry(TrainingProgramWorkoutEntryExercise trainingEntryExercise)
  {
    super(trainingEntryExercise);
  }

  public final Integer getSeconds() {
    return this.seconds;
  }

  /**
   * Whether a set is complete follows from its reps and seconds, so there is nothing to store.
   */
  public final void setIncomplete(boolean incomplete) {
  }

  /**
   * Alias of getSeconds, so it can return null.
   */
  public final Integer getLimit() {
    return getSeconds();
  }

  /**
   * Returns the rep count, not seconds, so a missing count comes back as -1.
   */
  public final int getDuration() {
    return getReps();
  }

  public final void setSeconds(Integer seconds)
  {
    this.seconds = seconds;
  }

  @Override
  public final boolean isCountable()
  {
    return true;
  }

  @Override
  public final TrainingProgramWorkoutEntryExercise getExercise() {
    return this.exercise;
  }

  @Override
  public String toString()
  {
    String entry = "";
    // Text appears only when both parts are present, e.g. 10 reps and 30 seconds give "10x30s";
    // otherwise it is empty.
    if ((!hasNoReps()) && (this.seconds != null)) {
      entry = this.reps + "x" + this.seconds + "s";
    }
    return entry;
  }

  public final int getSetNumber() {
    return this.sortIndex;
  }

  public final void setSetNumber(int setNumber) {
    this.sortIndex = setNumber;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (!(obj instanceof WorkoutSetEntry))
      return false;
    WorkoutSetEntry otherTrainingEntrySet = (WorkoutSetEntry)obj;

    // Equality depends only on entryId; reps, seconds and set number are ignored.
    if (this.entryId != otherTrainingEntrySet.entryId)
      return false;
    return true;
  }

  public final int getReps()
  {
    if (this.reps == null) {
      return -1;
    }
    return this.reps.intValue();
  }

  public final void setReps(int reps)
  {
    this.reps = Integer.valueOf(reps);
  }

  @Override
  public final int getEntryId() {
    return this.entryId;
  }

  public final void setId(int id) {
    // An id is assigned at most once, while entryId is still -1; a second call throws.
    if (this.entryId != -1) {
      throw new RuntimeException("CntIDDrRdy!");
    }
    this.entryId = id;
  }

  @Override
  public final int getSortIndex()
  {
    return this.sortIndex;
  }

  public final boolean hasNoSeconds()
  {
    return this.seconds == null;
  }

  private boolean hasNoReps() {
    // A stored -1, such as from setReps(-1), counts as no reps, the same as null.
    return (this.reps == null) || (this.reps.intValue() == -1);
  }

  @Override
  public final boolean isEmpty()
  {
    // Empty needs both parts missing while incomplete needs either, e.g. 10 reps with no seconds
    // is not empty but is incomplete.
    return (hasNoReps()) && (hasNoSeconds());
  }

  @Override
  public final boolean isIncomplete()
  {
    return (hasNoReps()) || (hasNoSeconds());
  }

  @Override
  public final void loadFromCursor(Cursor cursor)
  {
    // Only the set number comes from column xi; reps and seconds keep their constructor values.
    this.sortIndex = cursor.getInt(cursor.getColumnIndex("xi"));
  }

  public final String getSetLabel(Context ctx)
  {
    // String.replace swaps every literal [Set Number] in the resource text for the sortIndex, e.g.
    // 3.
    return ctx.getString(StringIds.set_number_label).replace("[Set Number]", String.valueOf(this.sortIndex));
  }
}
