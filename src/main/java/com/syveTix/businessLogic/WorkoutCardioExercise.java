/*
 * Represents a cardio exercise whose metrics are a list of Field objects, each identified by its
 * exercise id. Base data comes from WorkoutExerciseBase through a cursor or parcel. The fields
 * list is set with setFields or read back from a parcel after the base data. isComplete and
 * isTimed look for fields with ids 1 and 2.
 */
package com.syveTix.businessLogic;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.syveTix.ui.Helper.DistanceUnit;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.StringIds;

import java.util.ArrayList;
import java.util.Collections;

public class WorkoutCardioExercise extends WorkoutExerciseBase {

    /**
     * Stays null after the cursor constructor until setFields is called. getFields returns null
     * until then, and the other methods that walk the list need it set first.
     */
    private ArrayList fields;

    public WorkoutCardioExercise(Cursor c) {
        super.loadFromCursor(c);
    }


    public final ArrayList getFields() {
        return fields;
    }

    public final void setFields(ArrayList fields) {
        // Sorts the caller's list in place in its natural order, so Field must be Comparable, and
        // keeps that same list rather than a copy.
        Collections.sort(fields);
        this.fields = fields;
    }

    // ----- PARCELABLE IMPLEMENTATION ----- //

    public static final Parcelable.Creator CREATOR = new WorkoutCardioExerciseCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // The base class writes first and the fields follow as a parcelable array; the Parcel
        // constructor reads in the same order.
        Field[] fields_array = new Field[fields.size()];
        for (int i = 0; i < fields.size(); i++)
            fields_array[i] = (Field)fields.get(i);

        dest.writeParcelableArray(fields_array, 0);
    }

    protected WorkoutCardioExercise(Parcel in) {
        super(in);
        fields = new ArrayList();
        Utility.addAllParcelables(
                in.readParcelableArray(Field.class.getClassLoader()),
                fields
        );
    }

    public final boolean hasTypeOneAndTwo() {
        ArrayList ids = new ArrayList();
        for (int i = 0; i < fields.size(); i++)
            ids.add(((Field)fields.get(i)).getExerciseId());

        return ids.contains(2) && ids.contains(1);
    }

    /**
     * True only when fields with ids 1 and 2 both exist and every field with id 1 or 2 is enabled.
     * For example, ids 1, 2 and 3 with only field 3 disabled count as complete, but a disabled
     * field with id 2 does not.
     */
    public final boolean isComplete() {
        boolean isComplete = false;
        if (hasTypeOneAndTwo()) {
            for (int i = 0; i < fields.size(); i++) {
                Field field = (Field) fields.get(i);
                if ((field.getExerciseId() == 2 || field.getExerciseId() == 1) && !field.isEnabled()) return isComplete;
            }

            isComplete = true;
        }

        return isComplete;
    }

    @Override
    public final void loadFromCursor(Cursor c) {
        super.loadFromCursor(c);
    }

    @Override
    public final int getExerciseId() {
        return super.getExerciseId();
    }

    @Override
    public final String getLabel() {
        return toString();
    }

    @Override
    public String toString() {
        return name;
    }

    public final boolean isTimed() {
        return hasTypeOne();
    }

    public final boolean hasTypeOne() {
        for (int i = 0; i < fields.size(); i++) {
            if (((Field)fields.get(i)).getExerciseId() == 1) return true;
        }

        return false;
    }

    public static String getDefaultName(Context context) {
        return context.getString(StringIds.defaultCardioExerciseName);
    }

    public static String getUnitLabel(Context context, DistanceUnit unit) {
        return unit == DistanceUnit.kilometres_metres ? context.getString(StringIds.kilometresUnitLabel) :
                context.getString(StringIds.otherDistanceUnitLabel);
    }

    public final int getFieldCount() {
        return fields.size();
    }
}
