package com.syveTix.ui.Helper;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Parcelable state holding the hour (0 to 23) and minute, written after the base view state.
 */
class CustomTimePicker$SavedState extends View.BaseSavedState
{
	
	public static final Parcelable.Creator CREATOR = new TimePickerSavedStateCreator();
	private final int hour;
	private final int minute;

	// The trailing byte only distinguishes this package-visible constructor from the private one
	CustomTimePicker$SavedState(Parcelable superState, int hour, int minute, byte bite)
	{
		this(superState, hour, minute);
	}

	private CustomTimePicker$SavedState(Parcelable superState, int hour, int minute)
	{
		super(superState);
		this.hour = hour;
		this.minute = minute;
	}

	CustomTimePicker$SavedState(Parcel in, byte bite)
	{
		this(in);
	}

	private CustomTimePicker$SavedState(Parcel in)
	{
		super(in);
		// Must read in the same order writeToParcel writes: hour, then minute.
		hour = in.readInt();
		minute = in.readInt();
	}

	public final int getHour()
	{
		return hour;
	}

	public final int getMinute()
	{
		return minute;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The base state goes first, because the Parcel constructor reads it before the two ints.
		super.writeToParcel(dest, flags);
		dest.writeInt(hour);
		dest.writeInt(minute);
	}
}
