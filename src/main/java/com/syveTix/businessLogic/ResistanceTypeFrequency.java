/*
 * Adds a frequency count to a resistance type. loadFromCursor reads the five parent columns
 * through super and then one more column, and writeToParcel appends frequency after the parent's
 * five fields.
 */
package com.syveTix.businessLogic;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class ResistanceTypeFrequency extends ResistanceType {
    protected int frequency;

    public ResistanceTypeFrequency() {}

    @Override
    public final void loadFromCursor(Cursor c) {
        // The method is final, so this two-step load cannot be overridden further down the
        // hierarchy.
        super.loadFromCursor(c);
        frequency = c.getInt(c.getColumnIndex("Lk"));
    }

    public static final Parcelable.Creator CREATOR = new ResistanceTypeFrequencyCreator();

    /**
     * super reads the type's fields first. frequency comes last, because writeToParcel writes it
     * after calling super.
     */
    protected ResistanceTypeFrequency (Parcel in) {
        super(in);
        frequency = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(frequency);
    }

    @Override
    public String toString() {
        return name;
    }
}
