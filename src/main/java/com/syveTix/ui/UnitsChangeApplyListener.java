/*
 * Confirm button of the units dialog: converts stored values to the new unit, redraws rows with
 * refreshing raised, then closes the dialog.
 */
package com.syveTix.ui;

import android.view.View;

class UnitsChangeApplyListener implements View.OnClickListener {
	final MeasurementUnitsChangeListener listener;

	UnitsChangeApplyListener(MeasurementUnitsChangeListener listener) {
		this.listener = listener;
	}
	
	public void onClick(View v) {
		listener.activity.refreshing = true;
		listener.activity.convertUnits();		
		listener.activity.rebuildRows();
		listener.activity.refreshing = false;

		listener.activity.dialog.dismiss();
	}
}
