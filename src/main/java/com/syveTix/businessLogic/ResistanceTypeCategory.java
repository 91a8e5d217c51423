/*
 * Models a category of resistance types that holds only an id and a name, filled from a cursor or
 * a Parcel; toString returns the name.
 */
package com.syveTix.businessLogic;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class ResistanceTypeCategory extends BaseExercise implements Parcelable {
    protected int rowId;
    protected String name;

    public ResistanceTypeCategory() {}

    @Override
    public void loadFromCursor(Cursor c) {
        rowId = c.getInt(c.getColumnIndex("_id"));
        name = c.getString(c.getColumnIndex("OI"));
    }

    @Override
    public final int getExerciseId() {
        return rowId;
    }


    // ----- ParCELABLE IMPLEMENTATION ----- //

    public static final Creator CREATOR = new ResistanceTypeCategoryCreator();

    /**
     * Reads rowId and then name, matching writeToParcel. ResistanceTypeCategoryFrequency calls
     * this before reading its own trailing int, so the two orders must stay in step.
     */
    protected ResistanceTypeCategory (Parcel in) {
        rowId = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rowId);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return name;
    }
}
