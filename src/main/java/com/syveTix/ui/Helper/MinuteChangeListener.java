/*
 * Stores a changed minute value on the time picker as is, then calls its notifyTimeChanged.
 */
package com.syveTix.ui.Helper;

final class MinuteChangeListener implements OnValueChangeListener {
    final CustomTimePicker picker;

    MinuteChangeListener(final CustomTimePicker timePicker) {
        picker = timePicker;
    }

    @Override
	public final void valueChanged(final int value) {
       picker.minute = value;
       picker.notifyTimeChanged();
    }
}
