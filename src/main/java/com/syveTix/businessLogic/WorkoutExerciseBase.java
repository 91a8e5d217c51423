/*
 * Holds the fields shared by workout exercises, filled from a database cursor row or from a
 * Parcel. writeToParcel emits them in one fixed order that the Parcel constructor reads back in
 * the same order, with null optional Integers and a null name stored as -1 or an empty string.
 * Equality looks only at category, repeats and getVariant, and ordering sorts by toString after
 * that equality check, so subclasses shape both through getVariant and toString. Several accessors
 * are alternative names that return another field.
 */
package com.syveTix.businessLogic;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.syveTix.ui.Helper.Utility;

public abstract class WorkoutExerciseBase extends WorkoutRecord implements Parcelable, Comparable {

    protected int exerciseId;

    protected int category;
    protected Integer defaultCategory;
    protected Integer typeId = null;
    protected int order;
    protected String description;
    protected String notes;
    protected int rank;
    protected Integer limit;
    protected long timestamp;
    protected String summary;
    protected int position;
    protected boolean unilateral;
    protected String displayName;
    protected String prefix;
    protected String fallbackName;
    protected String alternateName;
    protected int pairing;
    protected String name = null;
    protected String tag;
    protected int repeats;
    protected int variantCode;
    protected Integer maxReps;
    /**
     * Set to true by WorkoutStrengthExercise's constructors; WorkoutStretchingExercise leaves it
     * false.
     */
    protected boolean active = false;

    @Override
    public int compareTo(Object another) {
        // Exercises equal by category, repeats and variant compare as 0 even when their labels
        // differ; otherwise labels are compared as strings, with a null label sorting before a
        // non-null one. An argument that is not equal and not a WorkoutExerciseBase raises
        // ClassCastException.
        if (this.equals(another))
            return 0;
        String mine = this.toString();
        String theirs = ((WorkoutExerciseBase) another).toString();
        if (mine == null || theirs == null)
            return (mine == null ? 0 : 1) - (theirs == null ? 0 : 1);
        return mine.compareTo(theirs);
    }

    public WorkoutExerciseBase() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int DoNotCareFlag) {
        // Field order here must match the Parcel constructor exactly, and subclasses append their
        // own fields after calling this. Null Integers are written as -1 and a null name as an
        // empty string; active is not written.
        dest.writeInt(exerciseId);
        dest.writeInt(category);
        dest.writeInt(defaultCategory == null ? -1 : defaultCategory);
        dest.writeInt(typeId == null ? -1 : typeId);
        dest.writeInt(order);
        dest.writeString(displayName);
        dest.writeString(description);
        dest.writeString(notes);
        dest.writeInt(rank);
        dest.writeInt(limit == null ? -1 : limit);
        dest.writeLong(timestamp);
        dest.writeString(prefix);
        dest.writeInt(pairing);
        dest.writeInt(repeats);
        dest.writeString(tag);
        dest.writeInt(variantCode);
        dest.writeString(summary);
        dest.writeString(name == null ? "" : name);
        dest.writeInt(unilateral ? 1 : 0);
        dest.writeInt(position);
        dest.writeInt(maxReps == null ? -1 : maxReps);
        dest.writeString(fallbackName);
        dest.writeString(alternateName);
    }

    protected WorkoutExerciseBase(Parcel FromParcel) {
        exerciseId = FromParcel.readInt();
        category =  FromParcel.readInt();
        defaultCategory = FromParcel.readInt();
        typeId = FromParcel.readInt();
        order = FromParcel.readInt();
        displayName = FromParcel.readString();
        description =  FromParcel.readString();
        notes = FromParcel.readString();
        rank =  FromParcel.readInt();
        limit = FromParcel.readInt();
        timestamp = FromParcel.readLong();
        prefix = FromParcel.readString();
        pairing = FromParcel.readInt();
        repeats = FromParcel.readInt();
        tag = FromParcel.readString();
        variantCode = FromParcel.readInt();
        summary = FromParcel.readString();
        name =  FromParcel.readString();
        unilateral = (FromParcel.readInt() == 1 ? true : false);
        position = FromParcel.readInt();
        maxReps = FromParcel.readInt();
        fallbackName = FromParcel.readString();
        alternateName = FromParcel.readString();

        // -1 and "" stand for absent optional values in the parcel
        if (defaultCategory == -1)
            defaultCategory = null;
        // The round trip cannot tell a real -1 from an absent value, so a genuine -1 in any of
        // these four fields, or a genuinely empty name, comes back as null.
        if (maxReps == -1)
            maxReps = null;
        if (typeId == -1)
            typeId = null;
        if (limit == -1)
            limit = null;
        if (name.equals("")) {
            name = null;
        }

    }

    // accessor
    public final String getName() {
        return name;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public int getRank() {
        return rank;
    }

    public Integer getTypeId() {
        return typeId;
    }

    // accessor
    @Override
    public int getExerciseId() { return exerciseId; }

    @Override
    public boolean equals(Object o) {
        if (this == o)  return true;
        if (!(o instanceof WorkoutExerciseBase))  return false;
        WorkoutExerciseBase e = (WorkoutExerciseBase) o;

        // Only category, repeats and getVariant are compared; exerciseId, names and notes play no
        // part, and the base getVariant is a constant -1.
        if (category != e.category)
            return false;

        if (repeats != e.repeats || getVariant() != e.getVariant())
            return false;

        return true;
    }

    public final boolean isSimpleCategory() {
        return (category == 0 || category == 3);
    }

    @Override
    public void loadFromCursor(Cursor cursor) {

        // Columns guarded by isNull keep their earlier value when the row holds null, so typeId,
        // alternateName, name and limit stay null on a fresh object.
        exerciseId = cursor.getInt(cursor.getColumnIndex("Vx"));
        description = cursor.getString(cursor.getColumnIndex("rC"));

        if (!cursor.isNull(cursor.getColumnIndex("aj"))) {
            typeId = cursor.getInt(cursor.getColumnIndex("aj"));
        }

        notes = cursor.getString(cursor.getColumnIndex("Ag"));
        position = cursor.getInt(cursor.getColumnIndex("Xy"));
        summary = cursor.getString(cursor.getColumnIndex("OI"));
        order = cursor.getInt(cursor.getColumnIndex("xc"));
        displayName = cursor.getString(cursor.getColumnIndex("aK"));

        prefix = cursor.getString(cursor.getColumnIndex("Wm"));
        if (!cursor.isNull(cursor.getColumnIndex("af"))) {
            alternateName = cursor.getString(cursor.getColumnIndex("af"));
        }

        pairing = cursor.getInt(cursor.getColumnIndex("QX"));

        // category is read first because a null "XX" column makes defaultCategory fall back to it.
        category = cursor.getInt(cursor.getColumnIndex("qN"));
        if (cursor.isNull(cursor.getColumnIndex("XX")))
            defaultCategory = category;
        else
            defaultCategory = cursor.getInt(cursor.getColumnIndex("XX"));

        if (!cursor.isNull(cursor.getColumnIndex("Hw"))) {
            name = cursor.getString(cursor.getColumnIndex("Hw"));
        }
        rank = cursor.getInt(cursor.getColumnIndex("dl"));
        if (!cursor.isNull(cursor.getColumnIndex("Yb"))) {
            limit = cursor.getInt(cursor.getColumnIndex("Yb"));
        }
        tag = cursor.getString(cursor.getColumnIndex("Ph"));
        repeats = cursor.getInt(cursor.getColumnIndex("rf"));
        variantCode = cursor.getInt(cursor.getColumnIndex("OV"));

        unilateral = (cursor.getInt(cursor.getColumnIndex("Sx")) == 1 ? true
                : false);
        // "nh" and "Lk" are optional columns: getColumnIndex returns -1 when the query lacks them,
        // leaving their earlier values (0 and null on a fresh object).
        if (cursor.getColumnIndex("nh") != -1)
            timestamp = cursor.getLong(cursor.getColumnIndex("nh"));
        if (cursor.getColumnIndex("Lk") != -1)
            maxReps = cursor.getInt(cursor.getColumnIndex("Lk"));

        fallbackName = cursor.getString(cursor.getColumnIndex("aa"));
    }

    public int getRepeats() {
        return repeats;
    }

    public final int getCategory() {
        return category;
    }

    public final int getType() {
        return getCategory();
    }

    public final String getAlias() {
        return alternateName;
    }

    public final String getBodypartText() {
        return tag;
    }

    public final boolean isFavorite() {
        // True when pairing is 1, the same value that suppresses the prefix in
        // WorkoutStrengthExercise's label.
        return pairing == 1;
    }

    public final int getComponentType() {
        return getCategory();
    }

    /**
     * Alias accessors: getExerciseID returns repeats, getCustomExerciseID the variant, and
     * getBaseExerciseID and getBodyParts the exercise code.
     */
    public final int getExerciseID() {
        return getRepeats();
    }

    public final int getCustomExerciseID() {
        return getVariant();
    }

    public final int getBaseExerciseID() {
        return getExerciseCode();
    }

    public final int getBodyParts() {
        return getExerciseCode();
    }

    public final Integer getSubComponentID() {
        return getTypeId();
    }

    public final boolean isCustomExercise() {
        return unilateral;
    }

    public final int getSubcategory() {
        return getOrder();
    }

    public final long getLastPerformed() {
        return getTimestamp();
    }

    public final String getThumbnailName() {
        return Utility.buildThumbnailName(this);
    }

    public final String getNotes() {
        return notes;
    }

    public final void setNotes(String notes) {
        this.notes = notes;
    }

    public final Integer getEquipment() {
        return getTypeId();
    }

    public final void setEquipment(Integer typeId) {
        // Unlike setTypeId, this accepts null, which clears the type.
        this.typeId = typeId;
    }

    public final int getDifficultyLevel() {
        return rank;
    }

    public final void setDifficultyLevel(int level) {
        this.rank = level;
    }

    public int getVariant() {
        // The base variant is -1; WorkoutStrengthExercise overrides it with its stored variant,
        // which changes equality.
        return -1;
    }

    public int getExerciseCode() {
        return exerciseId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public String getSummary() {
        return summary;
    }

    public String getPrefix() {
        return prefix;
    }

    public int getPosition() {
        return position;
    }

    public boolean isUnilateral() {
        return unilateral;
    }

    public int getOrder() {
        return order;
    }

    public String getDisplayName() {
        // An empty or null display name falls back to alternateName, which may itself be null.
        return (displayName == null || displayName.equals("")) ? alternateName : displayName;
    }

    public String getTag() {
        return tag;
    }

    public final Integer getMaxReps() {
        return maxReps;
    }

    public abstract String getLabel();

    public final int getDefaultCategory() {
        // Unboxes defaultCategory, so it must first be loaded from a cursor or parcel; on an
        // object built with the no-argument constructor it throws NullPointerException.
        return defaultCategory;
    }

    public final void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final boolean isActive() {
        return active;
    }

}
