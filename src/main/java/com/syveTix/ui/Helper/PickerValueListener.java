package com.syveTix.ui.Helper;

final class PickerValueListener implements OnValueChangeListener {
    final CustomDatePicker picker;

    PickerValueListener(final CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public final void valueChanged(final int value) {
        // The day spinner value is the day of the month as stored.
        picker.dayOfMonth = value;
        if (picker.onDateChangedListener != null) {
            picker.onDateChangedListener.onDateChanged(picker, picker.year, picker.month, picker.dayOfMonth);
        }
    }
}
