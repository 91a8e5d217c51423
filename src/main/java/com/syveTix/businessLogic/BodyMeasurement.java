/*
 * Holds one kind of body measurement read from a database row, with its id, label, description and
 * an active flag, and lets it be passed between Android components in a Parcel. loadFromCursor
 * fills every field from named columns, while writeToParcel and the Parcel constructor must write
 * and read in the same order. Equality compares only the id.
 */
package com.syveTix.businessLogic;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class BodyMeasurement extends WorkoutRecord implements Parcelable {

	private int id;
	private String label;
	private String description;
	private int active;

	public BodyMeasurement() {
	}

	@Override
	public final void loadFromCursor(Cursor row) {
		id = row.getInt(row.getColumnIndex("_id"));
		label = row.getString(row.getColumnIndex("IP"));
		description = row.getString(row.getColumnIndex("nX"));
		active = row.getInt(row.getColumnIndex("iv"));
	}

	@Override
	public final int getExerciseId() {
		return id;
	}

	/**
	 * Counts as active only when the stored integer is exactly 1; any other value, such as 2,
	 * reads as inactive.
	 */
	public final boolean isActive() {
		return active == 1;
	}

	public final String getLabel() {
		return label;
	}

	public final String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		return label;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeString(label);
		out.writeInt(active);
	}

	public static final Parcelable.Creator CREATOR = new BodyMeasurementCreator();

	/**
	 * Reads id, label and active in the order writeToParcel wrote them, so a change to one side
	 * must be mirrored in the other.
	 */
	protected BodyMeasurement(Parcel in) {
		id = in.readInt();
		label = in.readString();
		active = in.readInt();
	}

	@Override
	public boolean equals(Object o) {
		boolean retVal;
		if (this == o) {
			retVal = true;
		} else if (!(o instanceof BodyMeasurement)) {
			retVal = false;
		} else {
			BodyMeasurement that = (BodyMeasurement) o;
			// Two measurements with the same id are equal even when their labels differ.
			if (this.id != that.id) {
				retVal = false;
			} else retVal = true;
		}

		return retVal;
	}
}
