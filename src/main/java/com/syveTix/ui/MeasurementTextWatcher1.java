/*
 * Copies the text of one measurement's primary field into the activity's values list at this
 * watcher's index, stored as tenths in the current length unit, and blank text clears the value.
 */
package com.syveTix.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.syveTix.businessLogic.BodyMeasurementLogValue;

import org.apache.commons.math.fraction.Fraction;

final class MeasurementTextWatcher1 implements TextWatcher {
    final LogMeasurementsActivity activity;
    private final int index;
    private final View view;

    MeasurementTextWatcher1(final LogMeasurementsActivity lma,
	    final int position, final View v) {
	this.activity = lma;
	this.index = position;
	this.view = v;
    }

    @Override
    public final void afterTextChanged(final Editable s) {
	final LinearLayout areaLayout = (LinearLayout) activity
		.findViewById(R.id.measurements_area);
	// Skips edits made while the activity is refreshing, and edits from a row that no longer sits
	// at this index.
	if (!activity.refreshing
		&& areaLayout.getChildAt(index) == view) {
	    if (s.toString().trim().equals("")) {
		((BodyMeasurementLogValue) activity
			.values
			.get(index))
			.setPrimary((Fraction) null);
	    } else {
		try {
		    // Flooring the tenths keeps one decimal, so "72.56" becomes 725 and is stored as
		    // 725/10.
		    final int front = (int) Math.floor(Double.valueOf(Double
			    .parseDouble(s.toString())) * 10);
		    ((BodyMeasurementLogValue) activity
			    .values
			    .get(index))
			    .setPrimaryIn(
				    new Fraction(front, 10),
				    activity.lengthUnit);
		} catch (final NumberFormatException e) {
		    // Text that cannot be parsed leaves the stored value as it was.
		    return;
		}
	    }
	}
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start,
	    final int count, final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start,
	    final int before, final int count) {
    }
}
