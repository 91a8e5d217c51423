package com.syveTix.ui.Helper;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Parcelable state holding year, 0-based month and day of month, written after the base view
 * state.
 */
class CustomDatePicker$SavedState extends View.BaseSavedState
{
	
	public static final Parcelable.Creator CREATOR = new DatePickerSavedStateCreator();
	private final int year;
	private final int month;
	private final int dayOfMonth;

	// The trailing byte only distinguishes this package-visible constructor from the private one
	CustomDatePicker$SavedState(Parcelable superState, int year, int month, int dayOfMonth, byte bite)
	{
		this(superState, year, month, dayOfMonth);
	}

	private CustomDatePicker$SavedState(Parcelable superState, int year, int month, int dayOfMonth)
	{
		super(superState);
		this.year = year;
		this.month = month;
		this.dayOfMonth = dayOfMonth;
	}

	CustomDatePicker$SavedState(Parcel in, byte bite)
	{
		this(in);
	}

	private CustomDatePicker$SavedState(Parcel in)
	{
		super(in);
		// Must read in the same order writeToParcel writes: year, month, day.
		year = in.readInt();
		month = in.readInt();
		dayOfMonth = in.readInt();
	}

	public final int getYear()
	{
		return year;
	}

	public final int getMonth()
	{
		return month;
	}

	public final int getDayOfMonth()
	{
		return dayOfMonth;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The base state goes first, because the Parcel constructor reads it before the three
		// ints.
		super.writeToParcel(dest, flags);
		dest.writeInt(year);
		dest.writeInt(month);
		dest.writeInt(dayOfMonth);
	}
}
