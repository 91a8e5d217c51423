/*
 * Exercise record with only the shared base fields, read from a cursor or parcel; both its label
 * and toString are the stored name.
 */
package com.syveTix.businessLogic;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class WorkoutStretchingExercise extends WorkoutExerciseBase {

    public WorkoutStretchingExercise(Cursor cursor) {
        super();
        super.loadFromCursor(cursor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

    }

    public static final Parcelable.Creator CREATOR = new WorkoutStretchingExerciseCreator();

    protected WorkoutStretchingExercise(Parcel FromParcel) {
        super(FromParcel);
    }

    @Override
    public final void loadFromCursor(Cursor cursor) {
        super.loadFromCursor(cursor);
    }

    @Override
    public final int getExerciseId() {
        return super.getExerciseId();
    }

    @Override
    public final String getLabel() {
        return this.toString();
    }

    @Override
    public String toString() {
        // Null when the "Hw" column was null; compareTo then sorts it before any named exercise it
        // does not equal, and parcelling turns null into an empty string and back.
        return name;
    }
}
