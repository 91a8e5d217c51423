/*
 * Keeps the profile activity's height unit in step with a toggle, writing it straight onto the
 * activity: unchecked selects centimetres and checked selects inches.
 */
package com.syveTix.ui;

import android.widget.CompoundButton;

import com.syveTix.ui.Helper.LengthUnit;

final class HeightUnitListener implements CompoundButton.OnCheckedChangeListener {
    HeightUnitListener(EditProfileDetailsActivityBase activity) {
		this.activity = activity;
	}

	final EditProfileDetailsActivityBase activity;

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		activity.heightUnits = (!isChecked) ? LengthUnit.cm : LengthUnit.inches;
	}
}
