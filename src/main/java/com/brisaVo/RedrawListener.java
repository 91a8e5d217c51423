package com.brisaVo;

import com.syveTix.ui.Helper.Callback;

/**
 * Runs after every calendar draw; schedules a reset only while a future-day press is pending.
 */
final class RedrawListener implements Callback {
	final CalendarFragment fragment;
	
	RedrawListener(CalendarFragment calendarFragment) {
		fragment = calendarFragment;
	}

	@Override
	public final void onAction() {
		if ((fragment.dayClicked) && (fragment.selectedDateIsFuture)) {
			// -- use a handler to turn off the press feedback shortly after
			// press
			fragment.handler.postDelayed(new ResetRunnable(this), 200);
		}
	}
}
