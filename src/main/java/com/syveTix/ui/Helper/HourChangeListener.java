/*
 * Converts a changed hour value into a 24-hour value on the time picker and then notifies it. In
 * 12-hour mode, 12 AM becomes 0, 12 PM becomes 12 and 3 PM becomes 15.
 */
package com.syveTix.ui.Helper;

final class HourChangeListener implements OnValueChangeListener {
    final CustomTimePicker picker;
    
    HourChangeListener(final CustomTimePicker timePicker) {
        picker = timePicker;
    }
    
    @Override
	public final void valueChanged(final int value) {
        picker.hour = value;
        if (!picker.is24Hour) {
            if (picker.hour == 12) {
                picker.hour = 0;
            }
            if (!picker.isAm) {
                picker.hour += 12;
            }
        }
        picker.notifyTimeChanged();
    }
}
