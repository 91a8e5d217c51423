package com.syveTix.ui.Helper;

import java.util.Calendar;

/**
 * Default date listener of CustomDatePicker: keeps the day within the month, e.g. 31 January
 * changed to February becomes 28 or 29, before the day spinner is refreshed.
 */
final class DayClampListener implements OnDateChangedListener {
    final CustomDatePicker picker;

    DayClampListener(final CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onDateChanged(final CustomDatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (dayOfMonth > maxDay) {
            picker.dayOfMonth = maxDay;
        }
    }
}
