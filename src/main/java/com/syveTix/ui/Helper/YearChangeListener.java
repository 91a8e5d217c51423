/*
 * Stores a changed year on the date picker and notifies any date listener with the current month
 * and day.
 */
package com.syveTix.ui.Helper;

final class YearChangeListener implements OnValueChangeListener {
    final CustomDatePicker picker;

    YearChangeListener(final CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
	public final void valueChanged(final int value) {
        picker.year = value;
        if (picker.onDateChangedListener != null) {
            picker.onDateChangedListener.onDateChanged(picker, picker.year, picker.month, picker.dayOfMonth);
        }
    }
}
