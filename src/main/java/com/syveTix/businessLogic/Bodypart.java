/*
 * Represents a body part read from the database, with a user-set name and a default name. Display
 * uses the user name unless it is null or empty. It can be passed in a Parcel, where writeToParcel
 * and the Parcel constructor carry id and name in the same order.
 */
package com.syveTix.businessLogic;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class Bodypart extends WorkoutRecord implements Parcelable {
	String name = "";
	String defaultName = "";
	int id;

	public Bodypart() {
	}

	/**
	 * Reads straight from the cursor's current row, so the cursor must already be positioned on a
	 * row.
	 */
	public Bodypart(Cursor cursor) {
		this.loadFromCursor(cursor);
	}

	@Override
	public final void loadFromCursor(Cursor cursor) {
		id = cursor.getInt(cursor.getColumnIndex("_id"));
		name = cursor.getString(cursor.getColumnIndex("Jk"));
		defaultName = cursor.getString(cursor.getColumnIndex("nX"));
	}

	@Override
	public final int getExerciseId() {
		return this.id;
	}

	/**
	 * Falls back to defaultName when name is null or exactly ""; a name made only of spaces is
	 * kept, because compareTo tests for the empty string alone.
	 */
	public final String getDisplayName() {
		String retVal;

		if (this.name == null || this.name.compareTo("") == 0) {
			retVal = this.defaultName;
		} else {
			retVal = this.name;
		}

		return retVal;
	}

	public final String getDefaultName() {
		return this.defaultName;
	}

	@Override
	public String toString() {
		String retVal;

		if (this.name == null || this.name.compareTo("") == 0) {
			retVal = this.defaultName;
		} else {
			retVal = this.name;
		}

		return retVal;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeString(name);
	}

	public static final Parcelable.Creator CREATOR = new BodypartCreator();

	protected Bodypart(Parcel in) {
		id = in.readInt();
		name = in.readString();
	}

}
