/*
 * Adds a frequency count to a category, read from one extra cursor column after the parent's
 * columns.
 */
package com.syveTix.businessLogic;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class ResistanceTypeCategoryFrequency extends ResistanceTypeCategory {
    protected int frequency;

    public ResistanceTypeCategoryFrequency() {}

    @Override
    public final void loadFromCursor(Cursor c) {
        super.loadFromCursor(c);
        frequency = c.getInt(c.getColumnIndex("Lk"));
    }

    // ----- ParCELABLE IMPLEMENTATION ----- //

    public static final Parcelable.Creator CREATOR = new ResistanceTypeCategoryFrequencyCreator();

    /**
     * super reads rowId and name first. frequency is read last because writeToParcel writes it
     * after the parent's fields, so the two sides must change together.
     */
    protected ResistanceTypeCategoryFrequency (Parcel in) {
        super(in);
        frequency = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(frequency);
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
