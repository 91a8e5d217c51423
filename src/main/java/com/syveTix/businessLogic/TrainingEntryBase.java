/*
 * Base for program entries: holds the entry ID, owning exercise and sort index, leaves the empty
 * and incomplete tests and cursor loading to subclasses, and offers alias methods over those
 * values.
 */
package com.syveTix.businessLogic;

import android.database.Cursor;

public abstract class TrainingEntryBase {

    /**
     * -1 until read from a cursor or assigned, which ProgramSetEntry.setId relies on.
     */
    protected int entryId = -1;
    protected TrainingProgramWorkoutEntryExercise exercise;
    protected int sortIndex = -1;

    public TrainingEntryBase(TrainingProgramWorkoutEntryExercise exercise) {
        super();
        this.exercise = exercise;
    }

    public TrainingEntryBase(Cursor cursor, TrainingProgramWorkoutEntryExercise exercise) {

        this.exercise = exercise;
        entryId = cursor.getInt(cursor.getColumnIndex("_id"));
        // Runs before the subclass's field initializers, so overrides must neither rely on nor set
        // fields declared in the subclass.
        loadFromCursor(cursor);
    }

    public abstract boolean isEmpty();

    public abstract boolean isIncomplete();

    public boolean isFilled() {
        return !isIncomplete();
    }

    public abstract void loadFromCursor(Cursor cursor);

    public TrainingProgramWorkoutEntryExercise getExercise() {
        return exercise;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public int getEntryId() {
        return entryId;
    }

    public boolean isCountable() {
        return true;
    }

    public int getId() {
        return getEntryId();
    }

    public int getPosition() {
        return getSortIndex();
    }

    public void setPosition(int position) {
        this.sortIndex = position;
    }

    public TrainingProgramWorkoutEntryExercise getOwner() {
        return getExercise();
    }

    public boolean isCompleted() {
        return isFilled();
    }

    public boolean isEnabled() {
        return isCountable();
    }

    /**
     * A set with nothing entered.
     */
    public boolean isSkipped() {
        return isEmpty();
    }
}
