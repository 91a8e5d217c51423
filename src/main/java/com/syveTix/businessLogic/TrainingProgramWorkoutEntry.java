/*
 * Represents one logged workout entry: start and optional end time, counts, notes, a comment,
 * reps, intensity, duration in seconds and weight in kilograms. loadFromCursor always reads a core
 * set of columns and reads the rest only when the cursor includes them. Parcel writing and reading
 * follow one fixed field order, with -1 standing for a null end time. The methods near the end are
 * aliases of earlier getters.
 */
package com.syveTix.businessLogic;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.WeightUnit;

public class TrainingProgramWorkoutEntry extends BaseExercise implements Parcelable, Timestamped {

    private int rowId;

    private long startTime;
    private Integer setCount = null;
    private Integer sequence = null;
    private Long endTime = null;
    private int durationSeconds;

    private Integer repCount;
    private String notes;
    /**
     * completed is public, so it can be changed without a setter. remarks is filled only from a
     * parcel, never from the cursor.
     */
    public boolean completed;
    private String remarks;
    private int reps;
    private int intensity;
    private String exerciseName;
    private String comment;

    private double weightKg; /* in SI */

    public TrainingProgramWorkoutEntry() {}

    public TrainingProgramWorkoutEntry(Cursor c) {
        this.loadFromCursor(c);
    }

    public TrainingProgramWorkoutEntry(Cursor c, int index) {
        this.loadFromCursor(c);
        // sequence is set after loading, so the caller's index wins even when it is 0 or negative;
        // the null conversion in loadFromCursor does not apply to it.
        this.sequence = index;
    }

    protected TrainingProgramWorkoutEntry(Parcel in) {
        rowId = in.readInt();
        setCount = (Integer) in.readValue(Integer.class.getClassLoader());
        sequence = (Integer) in.readValue(Integer.class.getClassLoader());
        startTime = in.readLong();
        endTime = in.readLong();
        if (endTime == -1) endTime = null; // hacking null datatype as long within a parcel
        notes = in.readString();
        completed = in.readInt() == 1;
        remarks = in.readString();
        reps = in.readInt();
        intensity = in.readInt();
        exerciseName = in.readString();
        comment = in.readString();
        weightKg = in.readDouble();
        durationSeconds = in.readInt();
        repCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public final String getDurationText(Context context) {
        // An entry without an end time is treated as still running, so its duration is measured up
        // to the current time.
        return Utility.formatDurationWithFlag(startTime, endTime == null ? System.currentTimeMillis() : endTime, context, true);
    }

    public final double getWeightIn(WeightUnit unit) {
        // Any unit other than kg is converted with the factor 2.205 and then rounded by
        // Utility.roundDouble; for example, 100 kg gives 220.5 before rounding.
        return unit == WeightUnit.kg ? weightKg : Utility.roundDouble(weightKg * 2.205, 1, 4);
    }

    @Override
    public void loadFromCursor(Cursor c) {
        rowId = c.getInt(c.getColumnIndex("_id"));
        startTime = c.getLong(c.getColumnIndex("Gd"));

        // When the column is null, endTime keeps its previous value, which is null on a new entry.
        if (!c.isNull(c.getColumnIndex("UM")))
            endTime = c.getLong(c.getColumnIndex("UM"));

        notes = c.getString(c.getColumnIndex("wY"));
        // Columns checked against -1 are optional. getColumnIndex returns -1 when the projection
        // lacks them, and the field then keeps its current value.
        if (c.getColumnIndex("vY") != -1) comment = c.getString(c.getColumnIndex("vY"));

        setCount = c.getInt(c.getColumnIndex("uO"));
        completed = c.getInt(c.getColumnIndex("Je")) == 1;
        sequence = c.getInt(c.getColumnIndex("Te"));
        exerciseName = c.getString(c.getColumnIndex("AD"));

        /* non-positive values are stored as null */
        if (setCount <= 0) setCount = null;
        if (sequence <= 0) sequence = null;

        if (c.getColumnIndex("FV") != -1) reps = c.getInt(c.getColumnIndex("FV"));
        if (c.getColumnIndex("VV") != -1) intensity = c.getInt(c.getColumnIndex("VV"));
        if (c.getColumnIndex("SD") != -1) {
            // When the column exists but is null, durationSeconds keeps its previous value, which
            // is 0 on a new entry.
            if (!c.isNull(c.getColumnIndex("SD")))
                durationSeconds = c.getInt(c.getColumnIndex("SD"));
        }
        if (c.getColumnIndex("ZZ") != -1) repCount = c.getInt(c.getColumnIndex("ZZ"));
        if (c.getColumnIndex("pD") != -1) weightKg = c.getDouble(c.getColumnIndex("pD")); // kg
    }

    public final int getReps() {
        return reps;
    }

    public final int getIntensity() {
        return intensity;
    }

    public final int getDurationMinutes() {
        // Rounds to the nearest minute: 89 seconds is 1.48 and gives 1, 90 seconds is 1.5 and
        // gives 2, and 29 seconds gives 0.
        return (int) Math.round(durationSeconds/60.0);
    }

    @Override
    public final int getExerciseId() {
        return rowId;
    }

    public final Integer getSetCount() {
        return setCount;
    }

    public final String getComment() {
        return comment;
    }

    @Override
    public final long getTimestamp() {
        return startTime;
    }

    public final Long getEndTime() {
        return endTime;
    }

    public final String getNotes() {
        return notes;
    }

    public final Integer getSequence() {
        return sequence;
    }

    public final boolean isCompleted() {
        return completed;
    }

    public final String getDisplayName(Context context) {
        // The exercise name is shown only when setCount is set. A null setCount, which covers any
        // non-positive stored value, gives the none label instead.
        return setCount != null ? exerciseName : Utility.getNoneLabel(context);
    }

    // ----- PARCELABLE IMPLEMENTATION ----- //

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field. setCount, sequence and
        // repCount use writeValue so their nulls survive.
        dest.writeInt(rowId);
        dest.writeValue(setCount);
        dest.writeValue(sequence);
        dest.writeLong(startTime);
        dest.writeLong(endTime == null ? -1 : endTime); // hacking 'null' data type as long within a parcel
        dest.writeString(notes);
        dest.writeInt(completed ? 1 : 0);
        dest.writeString(remarks);
        dest.writeInt(reps);
        dest.writeInt(intensity);
        dest.writeString(exerciseName);
        dest.writeString(comment);
        dest.writeDouble(weightKg);
        dest.writeInt(durationSeconds);
        dest.writeValue(repCount);
    }

    public final void setComment(String comment) {
        this.comment = comment;
    }

    public final Integer getRepCount() { return repCount; }
    public final Long getFinishDate() { return getEndTime(); }
    public final String getName(Context context) { return getDisplayName(context); }
    public final String getNote() { return getNotes(); }
    public final long getDate() { return getTimestamp(); }
    /**
     * getWorkoutId returns setCount and getTrainingProgramId returns sequence; neither has a
     * separate field.
     */
    public final Integer getWorkoutId() { return getSetCount(); }
    public final Integer getTrainingProgramId() { return getSequence(); }
    public final void setEndTime(Long endTime) {this.endTime = endTime;}

    public static final Creator CREATOR = new TrainingProgramWorkoutEntryCreator();
}
