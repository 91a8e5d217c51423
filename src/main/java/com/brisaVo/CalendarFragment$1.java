/*
 * Handles confirmation in the month picker dialog. A month after the one current when the dialog
 * opened is rejected with a toast. Any other month is stored on the fragment, the dialog closes,
 * and the calendar moves there.
 */
package com.brisaVo;

import android.view.View;
import android.widget.Toast;

import com.syveTix.ui.Helper.CustomDatePicker;
import com.syveTix.ui.ViewIds;
import com.syveTix.ui.StringIds;

/**
 * The listener for the selection of the month from the select month dialog.
 * 
 */
class CalendarFragment$1 implements View.OnClickListener {
	final CalendarFragment fragment;
	/**
	 * The year and 0-based month captured from Calendar when the dialog was opened, not when it is
	 * clicked.
	 */
	private final int currentYear;
	private final int currentMonth;

	CalendarFragment$1(CalendarFragment calendarFragment, int i, int j) {
		fragment = calendarFragment;
		currentYear = i;
		currentMonth = j;
	}

	@Override
	public void onClick(View view) {
		CustomDatePicker selectedView = (CustomDatePicker)fragment.datePickerDialog.findViewById(ViewIds.datePicker);
		int month = selectedView.getMonth();
		int year = selectedView.getYear();
		// With a current month of 4, month 5 of the same year is rejected, while month 11 of the
		// previous year is accepted.
		if ((year > currentYear) || ( (year == currentYear) && (month > currentMonth) ) ) {
			Toast.makeText(fragment.getActivity(), fragment.getString(StringIds.futureMonthError), Toast.LENGTH_SHORT).show();
		} else {
			fragment.selectedYear = year;
			fragment.selectedMonth = month;
			fragment.datePickerDialog.dismiss();
			// -- go to that month
			fragment.calendarView.setDisplayedMonth(month, year, true);
			fragment.updateMonthLabel();
		}
	}
}
