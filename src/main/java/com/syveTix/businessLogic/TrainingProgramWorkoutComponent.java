/*
 * Represents one component of a program workout: an entry id, an optional parent id, a type, and
 * nullable target, value, weight and count figures. Instances come from a cursor, from the
 * six-argument constructor for unsaved components, or from a Parcel. The type decides whether
 * getName and getSubtitle return the stored text or a fixed label. TrainingProgramWorkout sums
 * value and weight across its components and groups them by parent id.
 */
package com.syveTix.businessLogic;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AndroidException;

import com.syveTix.ui.Helper.WorkoutStyle;
import com.syveTix.ui.StringIds;

public class TrainingProgramWorkoutComponent extends BaseExercise implements Parcelable {
    private int rowId;
    private int entryId;
    private Integer parentId;

    private String name;
    private String subtitle;
    private Integer target = null;
    private Integer value;
    private Integer weight;
    private Integer count;

    private int kind;
    private int type;
    private boolean enabled;
    private boolean selected;

    /**
     * Leaves rowId at 0 rather than -1, so setRowId throws on such an object.
     */
    public TrainingProgramWorkoutComponent() {}

    public TrainingProgramWorkoutComponent(int entryId, int type, Integer parent_id, Integer target, Integer value, Integer weight) {
        // -1 marks a component that has not been saved yet; setRowId accepts an id only while
        // rowId is -1. name, subtitle, kind and count keep their defaults.
        rowId = -1; /* new */
        this.entryId = entryId;
        this.parentId = parent_id;
        this.target = target;
        this.value = value;
        this.weight = weight;
        this.type = type;
    }

    /**
     * Reads in writeToParcel order: rowId, entryId, parentId, name, kind, target, value, weight,
     * count, type. subtitle, enabled and selected are not read and keep their defaults.
     */
    protected TrainingProgramWorkoutComponent(Parcel in) {
        rowId = in.readInt();
        entryId = in.readInt();
        parentId = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        kind = in.readInt();
        target = (Integer) in.readValue(Integer.class.getClassLoader());
        value = (Integer) in.readValue(Integer.class.getClassLoader());
        weight = (Integer) in.readValue(Integer.class.getClassLoader());
        count = (Integer) in.readValue(Integer.class.getClassLoader());
        type = in.readInt();
    }

    public final int getKind() { return kind; }

    @Override
    public final void loadFromCursor(Cursor c) {
        rowId = c.getInt(c.getColumnIndex("_id"));
        entryId = c.getInt(c.getColumnIndex("YY"));

        // When the column is null, parentId keeps its previous value, which is null on a new
        // object. target below is handled the same way.
        if (!c.isNull(c.getColumnIndex("aV")))
            parentId = c.getInt(c.getColumnIndex("aV"));

        name = c.getString(c.getColumnIndex("Ph"));
        subtitle = c.getString(c.getColumnIndex("nX"));

        if (!c.isNull(c.getColumnIndex("FS")))
            target = c.getInt(c.getColumnIndex("FS"));

        kind = c.getInt(c.getColumnIndex("Vk"));

        // Which column supplies value depends on kind: the first column when kind equals the
        // ordinal of WorkoutStyle.Set_Based, and the second for any other kind.
        if (kind == WorkoutStyle.Set_Based.ordinal())
            value = c.getInt(c.getColumnIndex("Hu"));
        else value = c.getInt(c.getColumnIndex("GS"));

        count = c.getInt(c.getColumnIndex("cD"));
        weight = c.getInt(c.getColumnIndex("Vw"));

        enabled = c.getInt(c.getColumnIndex("qi")) == 1;
        type = c.getInt(c.getColumnIndex("vp"));

        selected = c.getInt(c.getColumnIndex("ae")) == 1;
    }

    public final void useDefaultType() { type = 0; }
    public final void setCardioType() { type = 1; }
    public final int getType() { return type; }
    public final int getComponentType() { return getType(); }
    public final Integer getSubComponentID() { return getParentId(); }
    @Override
    public final int getExerciseId() { return rowId; }
    public final int getEntryId() { return entryId; }
    public final Integer getParentId() { return parentId; }
    /**
     * Type 0 returns the stored name. Types 1 and 2 return fixed string resources and ignore the
     * name, and any other type returns "". getSubtitle follows the same rule, using the subtitle.
     */
    public final String getName(Context context) {
        return type == 0 ? name :
                type == 1 ? context.getString(StringIds.checkOffLabel) :
                        type == 2 ? context.getString(StringIds.checkInLabel) : "";
    }
    public final String getSubtitle(Context context) {
        return type == 0 ? subtitle :
                type == 1 ? context.getString(StringIds.checkOffLabel) :
                        type == 2 ? context.getString(StringIds.checkInLabel) : "";
    }
    public final Integer getTarget() { return target; }
    public final void clearTarget() { target = null; }
    public final void clearParentId() { parentId = null; }

    @Override
    public String toString() {
        // For name "Squat" and value 10 this gives "Squat 10"; a null value prints as "null".
        return name + " " + value;
    }

    /**
     * Unboxes weight, so weight must be non-null when this is called.
     */
    public final int getWeight() {
        return weight;
    }

    /**
     * Returns -1 when value is null, so callers can tell an absent value from 0.
     */
    public final int getValue() {
        return value != null ? value : -1;
    }

    /**
     * Overwrites rowId unconditionally, unlike setRowId.
     */
    public final void setExerciseId(int rowId) {
        this.rowId = rowId;
    }

    /**
     * Allows one assignment for a component built as new: while rowId is -1 the id is stored;
     * otherwise an AndroidException is thrown. A second call therefore throws unless the first id
     * was -1.
     */
    public final void setRowId(int rowId) throws AndroidException {
        if (this.rowId != -1) {
            throw new AndroidException("id already set");
        } else {
            this.rowId = rowId;
        }
    }

    // ----- PARCELABLE IMPLEMENTATION ----- //

    public static final Creator CREATOR = new TrainingProgramWorkoutComponentCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nullable Integer fields use writeValue so that null survives the round trip. This order
        // must match the Parcel constructor.
        dest.writeInt(rowId);
        dest.writeInt(entryId);
        dest.writeValue(parentId);
        dest.writeString(name);
        dest.writeInt(kind);
        dest.writeValue(target);
        dest.writeValue(value);
        dest.writeValue(weight);
        dest.writeValue(count);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
