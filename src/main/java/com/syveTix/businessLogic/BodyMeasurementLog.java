/*
 * Groups the values recorded at one moment into one log entry with a timestamp and an optional
 * note. loadFromCursor fills only id, timestamp and note, so values must be attached through the
 * constructor or setValues before any counting or lookup method runs, because those walk the list.
 * The counts split values into single entries with a primary reading and dual entries with a
 * secondary or tertiary reading.
 */
package com.syveTix.businessLogic;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BodyMeasurementLog extends WorkoutRecord implements Parcelable {

	/**
	 * -1 marks an entry not yet loaded from a row; loadFromCursor replaces it with the row's _id.
	 */
	private int id = -1;
	private long timestamp;
	/**
	 * Starts empty so that getNote returns "" rather than null when the row's note column is null.
	 */
	private String note = "";
	
	private ArrayList values;

	public BodyMeasurementLog() {
	}

	public BodyMeasurementLog(long timestamp, ArrayList values) {
		this.timestamp = timestamp;
		this.note = "";
		this.values = values;
	}

	@Override
	public final void loadFromCursor(Cursor row) {
		id = row.getInt(row.getColumnIndex("_id"));
		timestamp = row.getLong(row.getColumnIndex("Yq"));
		// A null column leaves note at its default "" instead of overwriting it with null.
		if (!row.isNull(row.getColumnIndex("gA"))){
			note = row.getString(row.getColumnIndex("gA"));
		}
	}

	@Override
	public final int getExerciseId() {
		return id;
	}

	public final long getTimestamp() {
		return timestamp;
	}

	public final String getNote() {
		return note;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeLong(timestamp);
		out.writeString(note);
		out.writeTypedList(values);
	}

	public static final Parcelable.Creator CREATOR = new BodyMeasurementLogCreator();

	/**
	 * The list must exist before readTypedList, which fills a given list using the value class's
	 * CREATOR; the field order matches writeToParcel.
	 */
	protected BodyMeasurementLog(Parcel in) {
		id = in.readInt();
		timestamp = in.readLong();
		note = in.readString();
		values = new ArrayList<BodyMeasurementLogValue>();
		in.readTypedList(values, BodyMeasurementLogValue.CREATOR);
	}

	public final ArrayList getValues() {
		return values;
	}

	public final void setValues(ArrayList v) {
		this.values = v;
	}

	public final boolean hasNoNote() {
		return note == null || note.trim().equals("");
	}
	
	public final int countPrimary() {
		return this.countValues(true);
	}

    /**
     * A value counts in the primary pass when it is single and has a primary reading, and in the
     * other pass when it is dual and has at least one of its two readings. For example, a dual
     * value with only a tertiary reading counts once in countSecondary and never in countPrimary.
     */
    private int countValues(boolean countPrimary) {
		int retVal = 0;

		for (int i = 0; i < this.values.size(); i++) {
			BodyMeasurementLogValue oValue = (BodyMeasurementLogValue) this.values.get(i);

			if (	( countPrimary && !oValue.isDual() && oValue.getPrimary() != null )
				||	( !countPrimary && oValue.isDual() &&  (oValue.getSecondary() != null || oValue.getTertiary() != null ) ) ){
				retVal++;
			}

		}

		return retVal;
	}

	public final int countSecondary() {
		return this.countValues(false);
	}

	/**
	 * A value is either dual or not, so no value is counted in both passes.
	 */
	public final int countAll() {
		return this.countValues(true) + this.countValues(false);
	}

	/**
	 * Returns the first value whose body part id matches, or null when none does; a later value
	 * with the same id is never returned.
	 */
	public final BodyMeasurementLogValue findValueByBodypartId(int bodypartId) {
		BodyMeasurementLogValue retVal = null;

		for (int i = 0; i < this.values.size(); i++) {
			if (((BodyMeasurementLogValue) this.values.get(i)).getBodypartId() == bodypartId) {
				retVal = (BodyMeasurementLogValue) this.values.get(i);
				break;
			}
		}

		return retVal;
	}

}
