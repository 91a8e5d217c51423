/*
 * Sets the weight log screen's unit to lb when the switch is checked and to kg otherwise, and no
 * values are converted here.
 */
package com.syveTix.ui;

import android.widget.CompoundButton;

import com.syveTix.ui.Helper.WeightUnit;

final class WeightUnitsChangeListener implements CompoundButton.OnCheckedChangeListener {
    final LogWeightActivity activity;

    WeightUnitsChangeListener(final LogWeightActivity lwa) {
	this.activity = lwa;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
	activity.weightUnit = isChecked ? WeightUnit.lb : WeightUnit.kg;
    }
}
