/*
 * Describes a kind of exercise field identified by its type code, with a name, a description, an
 * optional defined value, an optional enabled flag and the id of the row that links it to an
 * exercise. Fixed type codes decide whether a field is a distance type, which units it supports,
 * its increment and its input range limits. Equality and ordering compare only the type. In a
 * Parcel, -1 stands for each absent optional integer.
 */
package com.syveTix.businessLogic;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.syveTix.ui.Helper.DistanceUnit;

public class Field extends WorkoutRecord implements Parcelable, Comparable {
	private int type;
	private String name;
	private String description;
	/**
	 * Stays null when the cursor had no such column, and then getDefinedValue and isMarked throw.
	 */
	private Integer definedValue = null;
	private Integer enabledFlag = null;
	private int rowId = -1;

	@Override
	public int compareTo(Object o) {
		return this.compareToField((Field) o);
	}

	public Field() {
	}

	public Field(Cursor cursor) {
		this.loadFromCursor(cursor);
	}

	/**
	 * Reads in writeToParcel's order: type, definedValue, name, description, enabledFlag, rowId.
	 */
	public Field(Parcel in) {
		this.type = in.readInt();
		this.definedValue = in.readInt();

		// -1 stands for a missing value
		if (this.definedValue == -1) {
			this.definedValue = null;
		}

		this.name = in.readString();
		this.description = in.readString();

		this.enabledFlag = in.readInt();

		if (this.enabledFlag == -1) {
			this.enabledFlag = null;
		}

		this.rowId = in.readInt();
	}

	@Override
	public final void loadFromCursor(Cursor cursor) {
		this.type = cursor.getInt(cursor.getColumnIndex("VT"));
		this.name = cursor.getString(cursor.getColumnIndex("dn"));
		this.description = cursor.getString(cursor.getColumnIndex("vq"));

		// getColumnIndex returns -1 for a column the query did not select, so these optional
		// columns are read only when present. Otherwise the fields keep their null or -1 defaults.
		if (cursor.getColumnIndex("Kr") != -1) {
			this.definedValue = cursor.getInt(cursor.getColumnIndex("Kr"));
		}

		if (cursor.getColumnIndex("Kp") != -1) {
			this.enabledFlag = cursor.getInt(cursor.getColumnIndex("Kp"));
		}

		// The row that assigns the field to an exercise, when the cursor has one.
		if (cursor.getColumnIndex("_id") != -1) {
			this.rowId = cursor.getInt(cursor.getColumnIndex("_id"));
		}
	}

	/**
	 * Throws a RuntimeException with the message "!def" rather than returning a default when no
	 * defined value was loaded.
	 */
	public final int getDefinedValue() {
		if (this.definedValue == null) {
			throw new RuntimeException("!def");
		} else {
			return this.definedValue;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.type);

		if (this.definedValue != null) {
			out.writeInt(definedValue);
		} else {
			out.writeInt(-1);
		}

		out.writeString(this.name);
		out.writeString(this.description);

		if (this.enabledFlag != null) {
			out.writeInt(this.enabledFlag);
		} else {
			out.writeInt(-1);
		}

		out.writeInt(this.rowId);
	}

	public static final Parcelable.Creator CREATOR = new FieldCreator();

	@Override
	public final int getExerciseId() {
		return this.type;
	}

	public final int getRowId() {
		return rowId;
	}

	public final String getName() {
		return this.name;
	}

	public final String getDescription() {
		return this.description;
	}

	/**
	 * Enabled only when the flag is exactly 1; throws when the flag was never loaded.
	 */
	public final boolean isEnabled() {
		boolean retVal;

		if (this.enabledFlag == null) {
			throw new RuntimeException("!def");
		} else {
			retVal = this.enabledFlag == 1;
		}

		return retVal;
	}

	public final boolean isDualWheel() {
		return isDistanceType();
	}

	/**
	 * The primary field of an exercise.
	 */
	public final boolean isMarked() {
		return getDefinedValue() == 1;
	}

	public final boolean isDistanceType() {
		// Types 1, 2, 3, 5, 8 and 10 are distance types; every other code is not.
		return this.type == 1 || this.type == 2 || this.type == 3 || this.type == 5 || this.type == 8 || this.type == 10;
	}

	/**
	 * Types 3, 5, 8 and 10 never support a unit, and type 2 supports every unit except miles. Any
	 * other type supports a unit only if it is a distance type, which leaves type 1 as the only
	 * type that accepts miles.
	 */
	public final boolean supportsUnit(DistanceUnit unit) {
		boolean retVal;

		if (this.type == 2 && unit == DistanceUnit.miles) {
			retVal = false;
		} else if (this.type == 3) {
			retVal = false;
		} else if (this.type == 8) {
			retVal = false;
		} else if (this.type == 5) {
			retVal = false;
		} else if (this.type == 10) {
			retVal = false;
		} else {
			retVal = this.isDistanceType();
		}

		return retVal;
	}

	/**
	 * Returns 30 for type 4 and 0 for every other type.
	 */
	public final int getIncrement(boolean metric) {
		int retVal = 0;

		if (this.type == 1 || this.type == 2
			|| this.type == 3) {
			retVal = 0;
		} else if (this.type == 4) {
			retVal = 30;
		} else if (this.type == 6
			|| this.type == 8
			|| this.type == 5
			|| this.type == 10) {
			retVal = 0;
		} else if (this.type == 8) {
			retVal = 0;
		}

		return retVal;
	}

	/**
	 * Chooses a limit by type, and for some types by which end is asked for (true, then false).
	 * Type 1 gives 59 or 600, and type 3 gives 99 or 4900. Type 2 gives 999 or 300 with
	 * kilometres_metres and 0.99 or 185.0 with any other unit. Types 5, 8 and 10 give 999 or 9000.
	 * Types 4, 6 and 9 give 250, 50 and 50 for either end, and any other type gives 100.
	 */
	public final double getRangeLimit(boolean upperLimitInNotLower, DistanceUnit unit) {
		return (type == 1) ?
			(upperLimitInNotLower ? 59 : 600) : (type == 2) ?
			(unit == DistanceUnit.kilometres_metres ? (upperLimitInNotLower ? 999 : 300) :
				(upperLimitInNotLower ? 0.99 : 185.0))
			: (type == 3) ? (upperLimitInNotLower ? 99 : 4900) :
			(type == 4) ?
				250 : (type == 6) ? 50 :
				(type == 5) ?
					(!upperLimitInNotLower ? 9000 : 999) : (type == 8) ?
					(!upperLimitInNotLower ? 9000 : 999) : (type == 10) ?
					(!upperLimitInNotLower ? 9000 : 999) : (type == 9) ?
					50 : 100;
	}

	@Override
	public boolean equals(Object o) {
		boolean retVal;

		if (this == o) {
			retVal = true;
		} else if (!(o instanceof Field)) {
			retVal = false;
		} else {
			final Field that = (Field) o;

			if (this.type != that.type) {
				retVal = false;
			} else {
				retVal = this.type == that.type;
			}
		}

		return retVal;
	}

	/**
	 * Orders by type ascending and returns 0 for equal types, which matches equals.
	 */
	public final int compareToField(Field arg0) {
		return this == arg0 ? 0 : this.type == arg0.type ? 0 : this.type > arg0.type ? 1 : -1;
	}

	@Override
	public String toString() {
		return name;
	}
}
