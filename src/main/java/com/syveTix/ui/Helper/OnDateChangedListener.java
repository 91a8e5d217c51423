/*
 * Receives date picker changes; monthOfYear comes zero-based because MonthChangeListener stores
 * the shown month minus one.
 */
package com.syveTix.ui.Helper;

public interface OnDateChangedListener {
    void onDateChanged(CustomDatePicker view, int year, int monthOfYear, int dayOfMonth);
}
