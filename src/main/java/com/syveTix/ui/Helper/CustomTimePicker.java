/*
 * A time picker combining an hour wheel, a minute wheel and an AM/PM button. The time is kept as a
 * 24-hour hour and a minute in package-visible fields, which the AM/PM click handler also changes.
 * setHour goes through updateDisplay, which converts the hour for the wheel in 12-hour mode and
 * resets the AM/PM flag and label, while updateHourRange sets the hour wheel's range and whether
 * the button shows. The constructor sets the range first, then the current time, then the labels,
 * and only hour and minute survive state saving.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.syveTix.ui.LayoutIds;
import com.syveTix.ui.ViewIds;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class CustomTimePicker extends FrameLayout
{

    /**
     * True when hour is below 12. updateDisplay keeps it in step, and the AM/PM handler toggles
     * it.
     */
    boolean           isAm;
    int               hour    = 0;
    int               minute  = 0;
    /**
     * Starts in 12-hour mode, so the hour wheel runs from 1 to 12 and the AM/PM button shows.
     */
    Boolean           is24Hour      = Boolean.valueOf(false);

    private final CustomNumberPicker  hourPicker;
    private final CustomNumberPicker  minutePicker;
    final FontableButton              amPmButton;
    final String                      amString;
    final String                      pmString;
    private PickerCallback              timeListener;
    /**
     * Shared callback assigned to timeListener during construction.
     */
    private static final PickerCallback     defaultListener = new NullPickerCallback();

    public CustomTimePicker(final Context context) {
        this(context, null);
    }

    public CustomTimePicker(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTimePicker(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        inflater.inflate(LayoutIds.custom_time_picker, this, true);

        hourPicker = (CustomNumberPicker)findViewById( ViewIds.hour_picker );
        hourPicker.setOnValueChangedListener(new HourChangeListener(this));

        minutePicker = (CustomNumberPicker)findViewById( ViewIds.minute_picker );
        minutePicker.setRange(0, 59);
        minutePicker.setSpeed(100L);
        minutePicker.setFormatter(CustomNumberPicker.TWO_DIGIT_FORMATTER);
        minutePicker.setOnValueChangedListener(new MinuteChangeListener(this));

        amPmButton = (FontableButton)findViewById( ViewIds.am_pm_button );

        // The range is set before the first setHour, so the hour wheel already has its 12-hour
        // bounds when it gets a value.
        updateHourRange();
        final Calendar cal = Calendar.getInstance();

        // Assigned before setHour, because setHour ends in notifyTimeChanged, which reads this
        // field.
        timeListener = defaultListener;
        setHour(Integer.valueOf(cal.get(Calendar.HOUR_OF_DAY)));
        setMinute(Integer.valueOf(cal.get(Calendar.MINUTE)));
        isAm = hour < 12;

        // The AM and PM labels come from the default locale's date symbols.
        String strings[] = new DateFormatSymbols().getAmPmStrings();
        amString = strings[0];
        pmString = strings[1];
        amPmButton.setText( isAm ? amString : pmString );
        amPmButton.setOnClickListener( new CustomTimePicker$4(this) );

        if(!isEnabled())
            setEnabled(false);
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled( enabled );
        minutePicker.setEnabled( enabled );
        hourPicker.setEnabled( enabled );
        amPmButton.setEnabled( enabled );
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();

        // Stores the 24-hour hour, so restoring through setHour recomputes both the wheel value
        // and the AM/PM label.
        return new SavedState( superState, hour, minute, (byte) 0 );
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        final SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState( savedState.getSuperState() );
        setHour( Integer.valueOf( savedState.getHour() ) );
        setMinute( Integer.valueOf( savedState.getMinute() ) );
    }

    public final Integer getHour() {
        return hour;
    }

    public final void setHour(final Integer hour) {
        this.hour = hour;
        updateDisplay();
    }

    /**
     * Changing mode resets the hour wheel's range and formatter, then redraws the current hour in
     * the new mode.
     */
    public final void set24HourView(final Boolean value) {
        if( is24Hour == value ) {
            return;
        }
        is24Hour = value;
        updateHourRange();
        updateDisplay();
    }

    public final Integer getMinute() {
        return minute;
    }

    /**
     * Unlike setHour, this updates only the minute wheel and leaves the AM/PM state alone.
     */
    public final void setMinute(final Integer minute) {
        this.minute = minute;
        minutePicker.setValue(this.minute);
        // The listener and the current values are only read; no callback is made
        final PickerCallback listener = timeListener;
        Integer.valueOf(hour).intValue();
        Integer.valueOf(this.minute).intValue();
    }

    /**
     * Uses the hour wheel's baseline, so the picker lines up with text in baseline-aligned
     * layouts.
     */
    @Override
    public int getBaseline() {
        return hourPicker.getBaseline();
    }

    /**
     * 12-hour mapping: hour 0 shows as 12, hours 13 to 23 show as 1 to 11, and 12 stays 12, which
     * counts as PM because isAm needs an hour below 12. In 24-hour mode the hour shows unchanged.
     */
    private void updateDisplay() {
        int viewHour = hour;
        if( !is24Hour ) {
            if( viewHour > 12 ) {
                viewHour -= 12;
            }
            else if( viewHour == 0 ) {
                viewHour = 12;
            }
        }

        hourPicker.setValue( viewHour );

        isAm = hour < 12;
        amPmButton.setText( isAm ? amString : pmString );
        notifyTimeChanged();
    }

    /**
     * 24-hour mode shows 0 to 23 with two digits and hides the AM/PM button. 12-hour mode shows 1
     * to 12 with no formatter and shows the button.
     */
    private void updateHourRange() {
        if( is24Hour ) {
            hourPicker.setRange(0, 23);
            hourPicker.setFormatter(CustomNumberPicker.TWO_DIGIT_FORMATTER);
            amPmButton.setVisibility( View.GONE );
        }
        else {
            hourPicker.setRange(1, 12);
            hourPicker.setFormatter( null );
            amPmButton.setVisibility( View.VISIBLE );
        }
    }

    final void notifyTimeChanged() {
        // The listener and the current values are only read; no callback is made
        final PickerCallback listener = timeListener;
        Integer.valueOf(hour).intValue();
        Integer.valueOf(minute).intValue();
    }

	/**
	 * Parcelable holder for hour and minute. writeToParcel and the Parcel constructor must keep
	 * the same field order.
	 */
	static class SavedState extends View.BaseSavedState
	{
	
		/**
		 * Creator the framework uses to rebuild this state from a parcel.
		 */
		public static final Parcelable.Creator CREATOR = new TimePickerSavedStateCreator();
		private final int hour;
		private final int minute;

		// The trailing byte only distinguishes this package-visible constructor from the private one
		SavedState(Parcelable superState, int hour, int minute, byte bite)
		{
			this(superState, hour, minute);
		}

		private SavedState(Parcelable superState, int hour, int minute)
		{
			super(superState);
			this.hour = hour;
			this.minute = minute;
		}

		SavedState(Parcel in, byte bite)
		{
			this(in);
		}

		private SavedState(Parcel in)
		{
			super(in);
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
			super.writeToParcel(dest, flags);
			dest.writeInt(hour);
			dest.writeInt(minute);
		}
	}
}
