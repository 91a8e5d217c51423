/*
 * A compound date badge that inflates a layout with weekday, day-number and month text views and
 * fills them from a millisecond timestamp in setDate. A scale factor read from XML multiplies the
 * container size, all three text sizes and the day number's vertical margins. readAttributes must
 * run before initViews, because the scale it sets drives every size change there. Only the
 * attribute constructors inflate the layout. setDate looks the child views up again on each call,
 * so it needs that inflated layout.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveTix.ui.LayoutIds;
import com.syveTix.ui.StyleableAttributes;
import com.syveTix.ui.ViewIds;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateViewControl extends LinearLayout {
	/**
	 * Multiplier for container size, text sizes and margins; the default 1 leaves the inflated
	 * layout unchanged.
	 */
	private double scale = 1;
	/**
	 * Holds the last timestamp passed to setDate; it starts at construction time, but the texts
	 * are filled only when setDate runs.
	 */
	private long time = Calendar.getInstance().getTimeInMillis();
	private boolean abbreviateMonth = false;
	private boolean hasPrefix = false;
	private String prefix = "";

	public DateViewControl(Context context) {
		super(context);
		setClickable(true);
	}

	public DateViewControl(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
		initViews(context);
	}

	public DateViewControl(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		initViews(context);
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * Reads attributes by index: 0 is the scale as a string, 1 abbreviates the month, 2 turns the
	 * prefix on, and 3 is the prefix text, read only when 2 is true. A missing scale gives 1. A
	 * value of "1.5" turns a 40 px container into 60 px. Text that is not a number makes
	 * parseDouble throw NumberFormatException.
	 */
	private void readAttributes(final Context context, final AttributeSet attrs) {
		final TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttributes.dateViewControl);
        final String dateScale = ta.getString(0);
        abbreviateMonth = ta.getBoolean(1, false);
        hasPrefix = ta.getBoolean(2, false);
        if( hasPrefix ) {
        	prefix = ta.getString(3);
        }
        ta.recycle();
        scale = ( (dateScale == null) ? 1 : Double.parseDouble(dateScale) );	
	}
	
	private void initViews(Context context) {
		LayoutInflater.from(context)
				.inflate(LayoutIds.dateViewLayout, this, true);
		final LinearLayout dateContainer = (LinearLayout) findViewById(ViewIds.dateContainer);
		final TextView weekdayView = (TextView) findViewById(ViewIds.weekdayView);
        final TextView dayNumberView = (TextView) findViewById(ViewIds.dayNumberView);
        final TextView monthView = (TextView) findViewById(ViewIds.monthView);
        LayoutParams params = (LayoutParams)dateContainer.getLayoutParams();
        // Multiply-assign casts back to int, so fractions are cut: 45 × 1.5 = 67.5 becomes 67.
        params.height *= scale;
        params.width *= scale;
        dateContainer.setLayoutParams(params);
        // getTextSize returns pixels, so the new size is set in pixel units, which keeps density
        // from being applied twice; at scale 1.5, 20 px becomes 30 px.
        weekdayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) scale * weekdayView.getTextSize());
        dayNumberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) scale * dayNumberView.getTextSize());
        monthView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) scale * monthView.getTextSize());
        LayoutParams param = (LayoutParams)(dayNumberView.getLayoutParams());
        param.bottomMargin *= scale;
        param.topMargin *= scale;
        dayNumberView.setLayoutParams(param);
	}

	public final void setDate(final long time) {
		this.time = time;
		// Calendar.getInstance and SimpleDateFormat use the default time zone and locale, so the
		// texts follow the device settings.
		final Calendar calendar = Calendar.getInstance();
		final TextView weekdayView = (TextView) findViewById(ViewIds.weekdayView);
        final TextView dayNumberView = (TextView) findViewById(ViewIds.dayNumberView);
        final TextView monthView = (TextView) findViewById(ViewIds.monthView);

        calendar.setTimeInMillis(time);

        final String year = String.valueOf(calendar.get(Calendar.YEAR));
	    final String dayNumber = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
	    // With a prefix the weekday uses the short form, such as "Mon", after the prefix and a
	    // space; without one it uses the full name, such as "Monday".
	    final SimpleDateFormat dayFormat = ( (hasPrefix) ? (new SimpleDateFormat("EEE")) : (new SimpleDateFormat("EEEE")) );
	    final String day = dayFormat.format(calendar.getTime());
	        
	    weekdayView.setText((hasPrefix)? (prefix + " " + day) : day);
	    final SimpleDateFormat monthFormat = ((!abbreviateMonth) ? (new SimpleDateFormat("MMMM")) : (new SimpleDateFormat("MMM")));
        // A full month name stands alone, but an abbreviated month gets ", " and the four-digit
        // year appended.
        monthView.setText((!abbreviateMonth) ? monthFormat.format(calendar.getTime()) : (monthFormat.format(calendar.getTime())+ ", " + year));
        dayNumberView.setText(dayNumber);
	}//setDate
}
