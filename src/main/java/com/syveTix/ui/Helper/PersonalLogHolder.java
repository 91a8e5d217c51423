/*
 * Caches the child views of one PersonalLogAdapter row, found once at inflation, so getView
 * refills recycled rows without repeated lookups; owner is the creating adapter.
 */
package com.syveTix.ui.Helper;

import android.widget.ImageView;
import android.widget.TextView;

final class PersonalLogHolder {
    TextView weightView;
    TextView decimalView;
    TextView unitView;
    TextView changeView;
    TextView deltaView;
    TextView notesView;
    TextView bmiView;
    TextView fatView;
    ImageView trendIcon;
    DateViewControl chartView;
	final PersonalLogAdapter owner;

	PersonalLogHolder(PersonalLogAdapter owner)
	{
		this.owner = owner;
	}
}
