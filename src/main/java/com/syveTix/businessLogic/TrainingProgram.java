/*
 * Represents a training program row. loadFromCursor maps ten columns onto fields, turns integer
 * flag columns into booleans and turns a null cycle column into -1. equals and hashCode use the
 * row id alone. The Parcelable methods carry eight fields; enabled and selected are not written,
 * so an unparcelled program has enabled true and selected false from the field initializers.
 */
package com.syveTix.businessLogic;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class TrainingProgram extends BaseExercise implements Parcelable {
    private int rowId;
    private String name;
    private String description;
    private boolean active;
    private int sortOrder;
    private int weeks;
    private int kind;
    private int cycleLength;
    private boolean enabled = true;
    private boolean selected = false;

    public TrainingProgram() {}

    public TrainingProgram(Cursor cursor) {
        this.loadFromCursor(cursor);
    }

    @Override
    public final void loadFromCursor(Cursor c) {
        rowId = c.getInt(c.getColumnIndex("_id"));
        name = c.getString(c.getColumnIndex("pf"));
        description = c.getString(c.getColumnIndex("yE"));
        // Only the value 1 gives true; 0, 2 or any other value gives false. The same rule applies
        // to enabled and selected below.
        active = c.getInt(c.getColumnIndex("VO")) == 1;
        sortOrder = c.getInt(c.getColumnIndex("wV"));
        weeks = c.getInt(c.getColumnIndex("OO"));
        kind = c.getInt(c.getColumnIndex("Vk"));

        // cycleLength uses -1 as its "no value" marker because an int field cannot hold null, so
        // callers of getCycleLength need to check for -1.
        if (!c.isNull(c.getColumnIndex("MG"))) {
            cycleLength = c.getInt(c.getColumnIndex("MG"));
        } else {
            cycleLength = -1;
        }

        enabled = c.getInt(c.getColumnIndex("qi")) == 1;
        selected = c.getInt(c.getColumnIndex("ae")) == 1;
    }

    public final boolean isSelected() { return selected; }
    public final int getKind() { return kind; }
    public final int getWeeks() { return weeks; }
    public final int getCycleLength() { return cycleLength; }
    public final String getName() { return name; }
    public final String getDescription() { return description; }
    public final boolean isActive() { return active; }
    public final int getSortOrder() { return sortOrder; }
    @Override
    public final int getExerciseId() { return rowId; }

    /**
     * Two programs are equal when their row ids match, even if their names or flags differ.
     * hashCode returns the same id, so the equals/hashCode contract holds in hash sets and maps.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TrainingProgram)) return false;
        TrainingProgram program = (TrainingProgram) o;
        return rowId == program.rowId;
    }

    @Override
    public int hashCode() {
        return rowId;
    }

    // ----- PARCELABLE IMPLEMENTATION ----- //

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rowId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(active ? 1 : 0);
        dest.writeInt(sortOrder);
        dest.writeInt(weeks);
        dest.writeInt(kind);
        dest.writeInt(cycleLength);
    }

    /**
     * Reads the eight fields in writeToParcel order, so a change on one side needs the same change
     * on the other.
     */
    private TrainingProgram(Parcel in) {
        rowId = in.readInt();
        name = in.readString();
        description = in.readString();
        active = in.readInt() == 1;
        sortOrder = in.readInt();
        weeks = in.readInt();
        kind = in.readInt();
        cycleLength = in.readInt();
    }

    public static final Parcelable.Creator<TrainingProgram> CREATOR =
            new Parcelable.Creator<TrainingProgram>() {
        @Override
        public TrainingProgram createFromParcel(Parcel in) {
            return new TrainingProgram(in);
        }

        @Override
        public TrainingProgram[] newArray(int size) {
            return new TrainingProgram[size];
        }
    };

    @Override
    public String toString() { return name; }
    public final boolean isEnabled() { return enabled; }
    public final boolean isAvailable() { return isEnabled(); }
    public final int getID() { return getExerciseId(); }
    public final int getLevel() { return getWeeks(); }
    public final int getWorkoutStyle() { return getKind(); }
    public final void activate() { this.active = true; }
}
