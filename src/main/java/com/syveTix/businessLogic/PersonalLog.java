/*
 * Records one dated body-weight entry with an optional extra measurement and a note, loaded from a
 * database row or a Parcel. Weight is kept as an exact Fraction in kilograms and converted to
 * pounds on request; getWeightValue rounds it, and computeBmi divides it by the square of the
 * profile's height in metres. Entries sort by timestamp alone, while equality also needs matching
 * id and weight.
 */
package com.syveTix.businessLogic;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.LengthUnit;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.WeightUnit;

import org.apache.commons.math.fraction.Fraction;
import org.apache.commons.math.fraction.FractionConversionException;

public class PersonalLog extends WorkoutRecord implements Parcelable, Timestamped, Comparable {
	private long timestamp;
	private Fraction weight;
	/**
	 * Stays null when the column is null; in a Parcel the absence travels as -1.
	 */
	private Double extraValue = null;
	private String note;
	private int id;

	@Override
	public int compareTo(Object o) {
		// Compares timestamps alone, so two entries at the same instant compare as 0 even when
		// equals says they differ.
		PersonalLog that = (PersonalLog) o;

		if (this.timestamp > that.timestamp) {
			return 1;
		} else if (this.timestamp < that.timestamp) {
			return -1;
		} else {
			return 0;
		}
	}

	public PersonalLog() {
	}

	public PersonalLog(Parcel in) {
		this.id = in.readInt();
		this.timestamp = in.readLong();
		// Weight travels as a numerator int and a denominator int, so the exact Fraction is
		// rebuilt without rounding.
		int n = in.readInt();
		int d = in.readInt();
		this.weight = new Fraction(n, d);
		double dg = in.readDouble();

		// -1 stands for a missing value
		if (dg != -1D) {
			this.extraValue = dg;
		}

		this.note = in.readString();
	}

	@Override
	public final int getExerciseId() {
		return id;
	}

	@Override
	public final long getTimestamp() {
		return timestamp;
	}

	@Override
	public String toString() {
		return Utility.formatDate(this.timestamp, null, false) + " " + Utility.roundFraction(this.getWeight(WeightUnit.kg), 1, 5);
	}

	/**
	 * For kg this returns the stored Fraction itself; any other unit multiplies it by
	 * POUNDS_PER_KG.
	 */
	public final Fraction getWeight(WeightUnit unit) {
		Fraction retVal;

		if (unit == WeightUnit.kg) {
			retVal = this.weight;
		} else {
			retVal = this.weight.multiply(AppConstants.POUNDS_PER_KG);
		}

		return retVal;
	}

	public final double getWeightValue(WeightUnit unit) {
		return Utility.roundDouble(this.getWeight(unit).doubleValue(), 1, 5);
	}

	@Override
	public final void loadFromCursor(Cursor cursor) {
		this.id = cursor.getInt(cursor.getColumnIndex("_id"));
		this.timestamp = cursor.getLong(cursor.getColumnIndex("ci"));
		// The weight column is read as a double and approximated by a Fraction, and a conversion
		// failure is rethrown unchecked.
		try {
			this.weight = new Fraction(cursor.getDouble(cursor.getColumnIndex("sU")));
			if (!cursor.isNull(cursor.getColumnIndex("dg"))) {
				this.extraValue = cursor.getDouble(cursor.getColumnIndex("dg"));
			}
		} catch (FractionConversionException e) {
			throw new RuntimeException(e);
		}
		this.note = cursor.getString(cursor.getColumnIndex("iC"));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.id);
		out.writeLong(this.timestamp);
		out.writeInt(this.weight.getNumerator());
		out.writeInt(this.weight.getDenominator());

		if (this.extraValue != null) {
			out.writeDouble(this.extraValue);
		} else {
			out.writeDouble(-1D);
		}
		out.writeString(this.note);
	}

	public static final Parcelable.Creator CREATOR = new PersonalLogCreator();

	@Override
	public boolean equals(Object o) {
		boolean retVal;

		if (this == o) {
			retVal = true;
		} else if (!(o instanceof PersonalLog)) {
			retVal = false;
		} else {
			final PersonalLog that = (PersonalLog) o;

			if (this.id != that.id) {
				retVal = false;
			} else if (this.timestamp != that.timestamp) {
				retVal = false;
			} else retVal = this.weight.equals(that.weight);

		}

		return retVal;
	}

	public final String getNote() {
		return note;
	}

	public final boolean isNoteEmpty() {
		return note == null || note.trim().equals("");
	}

	public final Double getExtraValue() {
		return extraValue;
	}

	/**
	 * Converts height from centimetres to metres, then computes weight divided by height squared
	 * and rounds the result with Utility.roundDouble. For example, 70 kg and 175 cm give 70 /
	 * (1.75 × 1.75) ≈ 22.86 before rounding.
	 */
	public final double computeBmi(UserProfile userProfile) {
		double dHeightMetres = userProfile.getHeight(LengthUnit.cm) / 100D;
		return Utility.roundDouble(this.getWeightValue(WeightUnit.kg) / (dHeightMetres * dHeightMetres), 1, 5);
	}
}
