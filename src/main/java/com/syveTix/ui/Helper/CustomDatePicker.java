/*
 * A date picker built from three number wheels for day, month and year. The chosen date lives in
 * the year, month and dayOfMonth fields, with month zero-based as in Calendar. Setting a date
 * stores the fields, and refreshPickers then rebuilds the day range for that month before pushing
 * values into the wheels, so the day wheel never offers more days than the month has. Wheel
 * changes come back through listener objects that hold this picker, and saved state keeps only the
 * three fields.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.syveTix.ui.LayoutIds;
import com.syveTix.ui.StyleableAttributes;
import com.syveTix.ui.ViewIds;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class CustomDatePicker extends FrameLayout
{
	private final CustomNumberPicker yearPicker;
	private final CustomNumberPicker monthPicker;
	private final CustomNumberPicker dayPicker;

	/**
	 * Package-visible, so other classes in the package can read and write the date directly.
	 */
	int year;
	int month;
	int dayOfMonth;

	OnDateChangedListener onDateChangedListener = new DayClampListener(this);

	public CustomDatePicker(Context context)
	{
		this(context, null);
	}

	public CustomDatePicker(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public CustomDatePicker(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
		inflater.inflate(LayoutIds.custom_date_picker, this, true);
		
		dayPicker = (CustomNumberPicker)findViewById(ViewIds.day_picker);
		dayPicker.setFormatter(CustomNumberPicker.TWO_DIGIT_FORMATTER);
		dayPicker.setSpeed(100L);
		dayPicker.setOnValueChangedListener(new PickerValueListener(this));

		monthPicker = (CustomNumberPicker)findViewById(ViewIds.month_picker);
		monthPicker.setFormatter(CustomNumberPicker.TWO_DIGIT_FORMATTER);
		// The month wheel shows the default locale's short month names rather than numbers.
		monthPicker.setDisplayedValues(new DateFormatSymbols().getShortMonths());
		monthPicker.setSpeed(200L);
		monthPicker.setOnValueChangedListener(new MonthChangeListener(this));

		yearPicker = (CustomNumberPicker)findViewById(ViewIds.year_picker);
		yearPicker.setSpeed(100L);
		yearPicker.setOnValueChangedListener(new YearChangeListener(this));

		// XML attributes set the year range, which defaults to 1900 through 2100, and whether the
		// day wheel shows at all.
		TypedArray typeArray = context.obtainStyledAttributes(attrs, StyleableAttributes.fifthAttrs);
		int startYear = typeArray.getInt(3, 1900);
		int endYear = typeArray.getInt(4, 2100);
		boolean showDay = typeArray.getBoolean(5, true);
		if(!showDay)
			dayPicker.setVisibility(View.GONE);
		else
			dayPicker.setVisibility(View.VISIBLE);
		yearPicker.setRange(startYear, endYear);
		typeArray.recycle();
		// Starts on today's date. Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based) and
		// DAY_OF_MONTH.
		Calendar calendar = Calendar.getInstance();
		updateDate(calendar.get(1), calendar.get(2), calendar.get(5));

		// When the frame starts disabled, this passes that state on to the three wheels, which
		// would otherwise stay enabled.
		if(!isEnabled())
			setEnabled(false);
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);

		dayPicker.setEnabled(enabled);
		monthPicker.setEnabled(enabled);
		yearPicker.setEnabled(enabled);
	}

	public final void setDate(int year, int month, int dayOfMonth)
	{
		this.year = year;
		this.month = month;
		this.dayOfMonth = dayOfMonth;
		refreshPickers();
	}

	/**
	 * Restores only this frame's own saved state, not the wheels' own saved values. The wheels are
	 * instead set from the restored date in onRestoreInstanceState.
	 */
	@Override
	protected void dispatchRestoreInstanceState(SparseArray container)
	{
		dispatchThawSelfOnly(container);
	}

	@Override
	protected Parcelable onSaveInstanceState()
	{
		Parcelable superState = super.onSaveInstanceState();
		return new SavedState(superState, getYear(), getMonth(), getDayOfMonth(), (byte) 0);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state)
	{
		SavedState savedState = (SavedState)state;
		super.onRestoreInstanceState(savedState.getSuperState());
		year = savedState.getYear();
		month = savedState.getMonth();
		dayOfMonth = savedState.getDayOfMonth();
		refreshPickers();
	}

	public final void updateDate(int year, int monthOfYear, int dayOfMonth)
	{
		this.year = year;
		month = monthOfYear;
		this.dayOfMonth = dayOfMonth;
		refreshPickers();
	}

	/**
	 * The day range is rebuilt first, so the day wheel's limits match the stored month before its
	 * value is set. The month wheel is one-based, so month 0 (January) shows as 1.
	 */
	private void refreshPickers()
	{
		updateDayRange();
		yearPicker.setValue(year);
		monthPicker.setValue(month + 1);
	}

	/**
	 * Not private, so other classes in the package can call it. For example, year 2024, month 1
	 * (February) and day 10 give a maximum of 29, so the day wheel runs from 1 to 29.
	 */
	final void updateDayRange()
	{
		Calendar dateCal = Calendar.getInstance();
		dateCal.set(year, month, dayOfMonth);
		int maxDay = dateCal.getActualMaximum(5);
		dayPicker.setRange(1, maxDay);
		dayPicker.setValue(dayOfMonth);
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

	/**
	 * Parcelable holder for the date. writeToParcel and the Parcel constructor must keep the same
	 * field order (year, month, day) for the state to read back correctly.
	 */
	static class SavedState extends View.BaseSavedState
	{
	
		/**
		 * Creator the framework uses to rebuild this state from a parcel.
		 */
		public static final Parcelable.Creator CREATOR = new DatePickerSavedStateCreator();
		private final int year;
		private final int month;
		private final int dayOfMonth;

		// The trailing byte only distinguishes this package-visible constructor from the private one
		SavedState(Parcelable superState, int year, int month, int dayOfMonth, byte bite)
		{
			this(superState, year, month, dayOfMonth);
		}

		private SavedState(Parcelable superState, int year, int month, int dayOfMonth)
		{
			super(superState);
			this.year = year;
			this.month = month;
			this.dayOfMonth = dayOfMonth;
		}

		SavedState(Parcel in, byte bite)
		{
			this(in);
		}

		private SavedState(Parcel in)
		{
			super(in);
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
			super.writeToParcel(dest, flags);
			dest.writeInt(year);
			dest.writeInt(month);
			dest.writeInt(dayOfMonth);
		}
	}
}
