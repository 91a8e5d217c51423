/*
 * Cancel button of the units dialog: redraws the rows from the unconverted values with refreshing
 * raised, then closes the dialog.
 */
package com.syveTix.ui;

import android.view.View;

class UnitsChangeCancelListener implements View.OnClickListener {
	final MeasurementUnitsChangeListener listener;

	UnitsChangeCancelListener(MeasurementUnitsChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Stored values are left unconverted; only the row fields are redrawn.
	 */
	public void onClick(View v) {
		listener.activity.refreshing = true;
		listener.activity.rebuildRows();
		listener.activity.refreshing = false;

		listener.activity.dialog.dismiss();
	}
}
