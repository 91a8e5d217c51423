/*
 * Models a resistance type row. loadFromCursor fills the id, name, description, sort key and
 * category id from a database cursor, and the Parcelable methods copy the same five fields so an
 * instance can be passed between Android components. The row id serves as the exercise id that
 * BaseExercise requires, and toString returns the name.
 */
package com.syveTix.businessLogic;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class ResistanceType extends BaseExercise implements Parcelable {
    protected int rowId;
    protected String name;
    protected String description;
    protected int sortKey;
    protected int categoryId;

    public ResistanceType() {}

    @Override
    public void loadFromCursor(Cursor c) {
        rowId = c.getInt(c.getColumnIndex("_id"));
        name = c.getString(c.getColumnIndex("ai"));
        description = c.getString(c.getColumnIndex("ul"));
        sortKey = c.getInt(c.getColumnIndex("Xy"));
        categoryId = c.getInt(c.getColumnIndex("lW"));
    }

    @Override
    public final int getExerciseId() {
        return rowId;
    }

    public final String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    public final int getSortKey() {
        return sortKey;
    }

    public final int getCategoryId() {
        return categoryId;
    }


    // -----SPECIfic ParCELABLE IMPLEMENTATION-----

    public static final Creator CREATOR = new ResistanceTypeCreator();

    /**
     * Reads fields in the order writeToParcel writes them: rowId, name, description, sortKey,
     * categoryId. A
     * change on one side needs the same change on the other.
     */
    protected ResistanceType (Parcel in) {
        rowId = in.readInt();
        name = in.readString();
        description = in.readString();
        sortKey = in.readInt();
        categoryId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rowId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(sortKey);
        dest.writeInt(categoryId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
