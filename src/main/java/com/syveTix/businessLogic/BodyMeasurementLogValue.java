/*
 * Holds one recorded body-part reading: a single value kept in primary, or a dual pair kept in
 * secondary and tertiary, chosen by the dual flag. Readings are held as exact Fractions in
 * centimetres. The set...In methods convert other units by multiplying by CM_PER_INCH, and the
 * get...Value methods divide back and round to a Double. writeToParcel and the Parcel constructor
 * carry only the readings that match the dual flag, and a numerator of -1 over 1 marks a missing
 * reading.
 */
package com.syveTix.businessLogic;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.LengthUnit;
import com.syveTix.ui.Helper.Utility;

import org.apache.commons.math.fraction.Fraction;
import org.apache.commons.math.fraction.FractionConversionException;

public class BodyMeasurementLogValue extends WorkoutRecord implements Parcelable{

	private int id = -1;
	private int bodypartId;
	/**
	 * Stays -1 when the object is built with the three-argument constructor; loadFromCursor and
	 * the Parcel constructor set it.
	 */
	private int typeId = -1;
	private long timestamp;
	private String label;
	/**
	 * 1 means a dual pair of readings, and any other value means a single primary reading; isDual
	 * tests for exactly 1.
	 */
	private int dual;
	private Fraction primary = null;
	private Fraction secondary = null;
	private Fraction tertiary = null;

	public BodyMeasurementLogValue() {

	}

	public BodyMeasurementLogValue(int bodypartId, String label, boolean dual) {
		this.bodypartId = bodypartId;
		this.label = label;
		this.dual = dual ? 1 : 0;
	}

	public final long getTimestamp() {
		return timestamp;
	}

	public final int getBodypartId() {
		return bodypartId;
	}

	@Override
	public final void loadFromCursor(Cursor cursor) {
		this.id = cursor.getInt(cursor.getColumnIndex("_id"));
		this.bodypartId = cursor.getInt(cursor.getColumnIndex("We"));
		this.typeId = cursor.getInt(cursor.getColumnIndex("Br"));
		this.label = cursor.getString(cursor.getColumnIndex("Oj"));
		this.dual = cursor.getInt(cursor.getColumnIndex("iv"));
		this.timestamp = cursor.getLong(cursor.getColumnIndex("Yq"));

		// The database returns doubles, which Fraction approximates. A FractionConversionException
		// is rethrown unchecked so that loadFromCursor keeps its signature. Each column is checked
		// for null first, so an absent reading stays null rather than becoming 0.
		try {
			if (!cursor.isNull(cursor.getColumnIndex("Ev"))) {
				this.primary = new Fraction(cursor.getDouble(cursor.getColumnIndex("Ev")));
			}
			if (!cursor.isNull(cursor.getColumnIndex("cl"))) {
				this.secondary = new Fraction(cursor.getDouble(cursor.getColumnIndex("cl")));
			}
			if (!cursor.isNull(cursor.getColumnIndex("nf"))) {
				this.tertiary = new Fraction(cursor.getDouble(cursor.getColumnIndex("nf")));
			}
		} catch (FractionConversionException e) {
			throw new RuntimeException(e);
		}
	}

	public final boolean isDual() {
		return this.dual == 1;
	}

	public final void setPrimary(Fraction p) {
		this.primary = p;
	}

	public final void setSecondary(Fraction s) {
		this.secondary = s;
	}

	public final void setTertiary(Fraction t) {
		this.tertiary = t;
	}

	/**
	 * Returns null when there is no primary reading. Otherwise it rounds the centimetre value, or
	 * for any unit other than cm that value divided by CM_PER_INCH, through
	 * Utility.roundFraction(…, 1, 4). The secondary and tertiary getters follow the same steps.
	 */
	public final Double getPrimaryValue(LengthUnit unit) {
		Double retVal;
		if (this.primary == null) {
			retVal = null;
		} else {
			if (unit == LengthUnit.cm) {
				retVal = Utility.roundFraction(this.primary, 1, 4);
			} else {
				retVal = Utility.roundFraction(this.primary.divide(AppConstants.CM_PER_INCH), 1, 4);
			}
		}
		return retVal;
	}

	public final Double getSecondaryValue(LengthUnit unit) {
		Double retVal;
		if (this.secondary == null) {
			retVal = null;
		} else {
			if (unit == LengthUnit.cm) {
				retVal = Utility.roundFraction(this.secondary, 1, 4);
			} else {
				retVal = Utility.roundFraction(this.secondary.divide(AppConstants.CM_PER_INCH), 1, 4);
			}
		}
		return retVal;
	}

	public final Double getTertiaryValue(LengthUnit unit) {
		Double retVal;
		if (this.tertiary == null) {
			retVal = null;
		} else {
			if (unit == LengthUnit.cm) {
				retVal = Utility.roundFraction(this.tertiary, 1, 4);
			} else {
				retVal = Utility.roundFraction(this.tertiary.divide(AppConstants.CM_PER_INCH), 1, 4);
			}
		}
		return retVal;
	}

	public final String getLabel() {
		return this.label;
	}

	@Override
	public final int getExerciseId() {
		return id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeInt(bodypartId);
		out.writeInt(typeId);
		out.writeString(label);
		out.writeInt(dual);

		// a missing value is written as -1/1
		if (this.isDual()) {
			out.writeInt(secondary == null ? -1 : secondary.getNumerator());
			out.writeInt(secondary == null ? 1 : secondary.getDenominator());
			out.writeInt(tertiary == null ? -1 : tertiary.getNumerator());
			out.writeInt(tertiary == null ? 1 : tertiary.getDenominator());
		} else {
			out.writeInt(primary == null ? -1 : primary.getNumerator());
			out.writeInt(primary == null ? 1 : primary.getDenominator());
		}
	}

	public static final Parcelable.Creator CREATOR = new BodyMeasurementLogValueCreator();

	protected BodyMeasurementLogValue(Parcel in) {
		id = in.readInt();
		bodypartId = in.readInt();
		typeId = in.readInt();
		label = in.readString();
		dual = in.readInt();

		// dual must be read before the readings because it decides whether four ints or two
		// follow.
		if (this.isDual()) {
			secondary = new Fraction(in.readInt(), in.readInt());
			tertiary = new Fraction(in.readInt(), in.readInt());

			// The -1/1 marker written for a missing reading is turned back into null here.
			if (secondary.equals(AppConstants.NEGATIVE_ONE)) {
				secondary = null;
			}

			if (tertiary.equals(AppConstants.NEGATIVE_ONE)) {
				tertiary = null;
			}
		} else {
			primary = new Fraction(in.readInt(), in.readInt());

			if (primary.equals(AppConstants.NEGATIVE_ONE)) {
				primary = null;
			}
		}
	}

	public final Fraction getPrimary() {
		return primary;
	}

	public final Fraction getSecondary() {
		return secondary;
	}

	public final Fraction getTertiary() {
		return tertiary;
	}

	/**
	 * Stores v unchanged for cm; any other unit is multiplied by CM_PER_INCH so the field always
	 * holds centimetres. If the constant is 2.54, an input of 10 is stored as 25.4.
	 */
	public final void setSecondaryIn(Fraction v, LengthUnit unit) {
		if (unit == LengthUnit.cm) {
			this.secondary = v;
		} else {
			this.secondary = v.multiply(AppConstants.CM_PER_INCH);
		}
	}

	public final void setTertiaryIn(Fraction v, LengthUnit unit) {
		if (unit == LengthUnit.cm) {
			this.tertiary = v;
		} else {
			this.tertiary = v.multiply(AppConstants.CM_PER_INCH);
		}
	}

	public final void setPrimaryIn(Fraction v, LengthUnit unit) {
		if (unit == LengthUnit.cm) {
			this.primary = v;
		} else {
			this.primary = v.multiply(AppConstants.CM_PER_INCH);
		}
	}

	/**
	 * A dual value is empty only when both of its readings are null; one present reading makes it
	 * non-empty.
	 */
	public final boolean isEmpty() {
		boolean retVal;
		if (this.isDual()) {
			retVal = this.secondary == null && this.tertiary == null;
		} else {
			retVal = this.primary == null;
		}
		return retVal;
	}

	@Override
	public String toString() {
		String retVal;

		// A missing reading appears as the text "null", because string concatenation turns a null
		// reference into that word.
		if (this.isDual()) {
			retVal = this.label + " " + this.secondary + " " + this.tertiary;
		} else {
			retVal = this.label + " " + this.primary;
		}

		return retVal;
	}

}
