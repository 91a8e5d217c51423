/*
 * Stores a changed month on the date picker, notifies any date listener, and then refreshes the
 * day range for the new month.
 */
package com.syveTix.ui.Helper;

final class MonthChangeListener implements OnValueChangeListener {
    final CustomDatePicker picker;

    MonthChangeListener(final CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
	public final void valueChanged(final int value) {
        // The value shown runs from 1 to 12 but is stored zero-based, so a value of 3 is stored as
        // 2.
        picker.month = value - 1;
        if (picker.onDateChangedListener != null) {
            picker.onDateChangedListener.onDateChanged(picker, picker.year, picker.month, picker.dayOfMonth);
        }
        picker.updateDayRange();
    }
}
