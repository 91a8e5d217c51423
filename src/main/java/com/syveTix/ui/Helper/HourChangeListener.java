package com.syveTix.ui.Helper;

final class HourChangeListener implements OnValueChangeListener {
    final CustomTimePicker picker;
    
    HourChangeListener(final CustomTimePicker timePicker) {
        picker = timePicker;
    }
    
    @Override
	public final void valueChanged(final int value) {
        picker.currentHour = value;
        // In 12-hour mode 1–12 maps to 0–23: 12 AM gives 0, 12 PM gives 12, 3 PM gives 15.
        if (!picker.is24HourView) {
            if (picker.currentHour == 12) {
                picker.currentHour = 0;
            }
            if (!picker.isAm) {
                picker.currentHour += 12;
            }
        }
        picker.onTimeChanged();
    }
}
