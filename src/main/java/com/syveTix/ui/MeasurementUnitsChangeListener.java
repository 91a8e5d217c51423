/*
 * Switches the measurement screen between inches (checked) and centimetres. Unless the activity
 * says to skip it, it then shows a notice whose OK button converts the entered values and whose
 * cancel button only closes it.
 */
package com.syveTix.ui;

import android.widget.CompoundButton;

import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.LengthUnit;
import com.syveTix.ui.Helper.Utility;

final class MeasurementUnitsChangeListener implements
	CompoundButton.OnCheckedChangeListener {
    final LogMeasurementsActivity activity;

    MeasurementUnitsChangeListener(final LogMeasurementsActivity lma) {
	this.activity = lma;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView,
	    final boolean isChecked) {
	// lengthUnit changes at once, even when the dialog is skipped or dismissed; only the first
	// callback calls convertUnits.
	activity.lengthUnit = isChecked ? LengthUnit.inches
		: LengthUnit.cm;
	if (activity.skipUnitsDialog()) {
	    return;
	}
	// The dialog is kept on the activity so that both button callbacks can dismiss it.
	activity.dialog = new CustomDialog(activity);
	final String title = activity.getString(R.string.dlg_title_notice);
	final String message = isChecked ? activity
		.getString(R.string.you_changed_units_inches) : activity
		.getString(R.string.you_changed_units_cm);
	Utility.showMessageDialog(activity.dialog, title,
		message, false, true,
		activity.getString(R.string.ok),
		activity.getString(R.string.dlg_title_cancel),
		new Runnable() {
		    @Override
		    public void run() {
			// The conversion runs before the dismiss, with lengthUnit already set to the new unit.
			activity.convertUnits();
			activity.dialog.dismiss();
		    }
		}, new Runnable() {
		    @Override
		    public void run() {
			activity.dialog.dismiss();
		    }
		});

    }
}
