/*
 * Shows a CalendarView for one HistoryType mode and routes user actions from it. The highlighted
 * dates and the activity to open both come from argument bundles keyed by the mode's name, so
 * changing the mode swaps both. A menu item opens a month picker and the arrow buttons step
 * months. Tapping a past day starts the mode's activity with that day's midnight time, while a
 * future day only shows a toast. selectedYear and selectedMonth follow the shown month and survive
 * recreation. dayClicked, selectedDateIsFuture and handler are shared with RedrawListener and
 * ResetRunnable, which clear the press feedback.
 */
package com.brisaVo;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.syveTix.ui.Helper.HistoryType;
import com.syveTix.ui.Helper.RequestCode;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.ViewIds;
import com.syveTix.ui.LayoutIds;
import com.syveTix.ui.MenuIds;
import com.syveTix.ui.StringIds;
import com.syveTix.ui.FragmentBase;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * Logic for managing the calendar view.
 * 
 */
public class CalendarFragment extends FragmentBase implements DayClickListener {
	// -- keys for passing data into the calendar fragment via bundles
	public static String highlightedDatesKey = "CALENDAR_HIGHLIGHTED_DATES";
	/**
	 * The bundle under this key maps each mode name to a two-string array holding a package name
	 * and a class name.
	 */
	public static String nextActivitiesKey = "CALENDAR_NEXT_ACTIVITIES";
	public static String yearKey = "CalendarYear";
	public static String monthKey = "CalendarMonth";
	public static String dayKey = "CalendarDay";
	/**
	 * Stored across recreation by its ordinal; its toString() is the key into both argument
	 * bundles.
	 */
	public HistoryType mode;
	private Bundle highlightedDatesBundle;
	private Bundle nextActivitiesBundle;
	/**
	 * 0-based, as from Calendar.MONTH, and kept equal to the month the calendar view shows.
	 */
	int selectedMonth;
	int selectedYear;
	CustomDialog datePickerDialog;
	CalendarView calendarView = null;
	View rootView = null;
	/**
	 * Created with the fragment; RedrawListener posts the delayed ResetRunnable on it.
	 */
	Handler handler = new Handler();
	/**
	 * Stays true until onCreateView runs, then false; setMode refreshes the view only while this
	 * is false.
	 */
	private boolean viewCreated = true;
	boolean dayClicked = false;
	boolean selectedDateIsFuture = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must exist and carry both bundles, because later lookups index into them
		// without checks.
		Bundle args = getArguments();
		highlightedDatesBundle = args.getBundle(highlightedDatesKey);
		nextActivitiesBundle = args.getBundle(nextActivitiesKey);
		// A saved mode takes precedence over the argument; either way, a missing value falls back
		// to ordinal 0.
		if (savedInstanceState == null) {
			mode = HistoryType.values()[args.getInt("Selected Fragment Mode", 0)];
		} else {
			mode = HistoryType.values()[savedInstanceState.getInt("Selected Fragment Mode", 0)];
		}
		setHasOptionsMenu(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the picker so it is not left showing while the fragment is paused.
		if ((datePickerDialog != null) && (datePickerDialog.isShowing())) {
			datePickerDialog.dismiss();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(MenuIds.calendarMenu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ViewIds.selectMonthItem) {
			// A new dialog is built only when none is showing, so repeated taps do not stack
			// dialogs.
			if ((datePickerDialog == null) || ((datePickerDialog != null) && (!datePickerDialog.isShowing()))) {
				datePickerDialog = new CustomDialog(getActivity());
				Calendar currentDate = Calendar.getInstance();
				int currentYear = currentDate.get(Calendar.YEAR);
				int currentMonth = currentDate.get(Calendar.MONTH);
				Utility.showDatePickerDialog(datePickerDialog, getString(StringIds.selectMonthTitle), selectedYear, selectedMonth, new CalendarFragment$1(this, currentYear, currentMonth));
			}
		}
		// Returns true for every item, not just the month item.
		return true;
	}

	private void loadHighlightedDates() {
		// A missing key gives a null array, which the view treats as having no highlights.
		calendarView.setHighlightedDates(highlightedDatesBundle.getLongArray(mode.toString()));
	}

	@Override
	public final void setMode(HistoryType mode) {
		this.mode = mode;
		// Before the view exists, only the mode is stored; onCreateView loads the dates and title
		// later.
		if (!viewCreated) {
			loadHighlightedDates();
			updateTitle();
		}
	}

	private void updateTitle() {
		if (rootView != null) {
			// The string array is indexed by mode ordinal, so it needs an entry for every mode
			// that can be set.
			String[] titles = getArguments().getStringArray("cgxfbanusumaifklyqvelu");
			String title = titles[mode.ordinal()];
			TextView titleView = (TextView)rootView.findViewById(ViewIds.calendarTitle);
			titleView.setText(title);
		}
	}

	@Override
	public final void restoreState(Bundle bundle) {
		if (bundle != null) {
			highlightedDatesBundle = bundle.getBundle(highlightedDatesKey);
			loadHighlightedDates();
		}
	}

	@Override
	public final Bundle saveState() {
		// Returns null until onCreateView has created the calendar view.
		if (calendarView != null) {
			Bundle bundle = new Bundle();
			int year = calendarView.getDisplayedYear();
			int month = calendarView.getDisplayedMonth();

			Calendar calendar = Calendar.getInstance();
			int currentMonth = calendar.get(Calendar.MONTH);
			int currentYear = calendar.get(Calendar.YEAR);

			// The end defaults to the current instant, read before the calendar fields are moved.
			long endDate = calendar.getTimeInMillis();
			calendar.set(Calendar.YEAR, year);

			calendar.set(Calendar.MONTH, month);
			// -- go to the first of the month (calendar will handle shifting over)
			calendar.set(Calendar.DATE, 1);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);

			long startDate = calendar.getTimeInMillis();

			// For a past month, such as month 2, the start is the 1st at 00:00:00.000. One month
			// later minus one millisecond ends the range at the last millisecond of month 2. For
			// the current month, the range ends now.
			if ((currentMonth != month) || (currentYear != year)) {
				// -- adjust the end back to the month we want to query
				calendar.add(Calendar.MONTH, 1);
				calendar.add(Calendar.MILLISECOND, -1);
				endDate = calendar.getTimeInMillis();
			}

			bundle.putLong("Start Date", startDate);
			bundle.putLong("End Date", endDate);
			return bundle;
		} else {
			return null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is kept across recreation; on reuse it is detached from its parent first.
		if (rootView == null) {
			rootView = inflater.inflate(LayoutIds.calendarFragment, container, false);
			calendarView = (CalendarView)rootView.findViewById(ViewIds.calendarView);
			calendarView.setDayClickListener(this);
		} else if (rootView.getParent() != null) {
			((ViewGroup)rootView.getParent()).removeView(rootView);
		}
		// From here on, setMode refreshes the highlights and title directly.
		viewCreated = false;
		loadHighlightedDates();
		// Restores the month the user had chosen and moves the calendar to it without
		// invalidating. On first creation, the selection instead follows the month the view starts
		// on.
		if (savedInstanceState != null) {
			selectedYear = savedInstanceState.getInt("SELECTED YEAR");
			selectedMonth = savedInstanceState.getInt("SELECTED MONTH");
			calendarView.setDisplayedMonth(selectedMonth, selectedYear, false);
		} else {
			selectedYear = calendarView.getDisplayedYear();
			selectedMonth = calendarView.getDisplayedMonth();
		}
		updateMonthLabel();
		updateTitle();
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys match the ones onCreate, onCreateView and restoreState read back.
		outState.putBundle(highlightedDatesKey, highlightedDatesBundle);
		outState.putInt("Selected Fragment Mode", mode.ordinal());
		outState.putInt("SELECTED YEAR", selectedYear);
		outState.putInt("SELECTED MONTH", selectedMonth);
	}

	/**
	 * OnClickListener for the previous and next buttons.
	 */
	public void changeMonthClickListener(View view) {
		// The view must be an ImageButton; any other id leaves the month unchanged and only
		// relabels.
		ImageButton temp = (ImageButton)view;
		if (temp.getId() == ViewIds.previousMonthButton) {
			calendarView.showPreviousMonth();
			selectedMonth = calendarView.getDisplayedMonth();
			selectedYear = calendarView.getDisplayedYear();
		} else if (temp.getId() == ViewIds.nextMonthButton) {
			calendarView.showNextMonth();
			selectedMonth = calendarView.getDisplayedMonth();
			selectedYear = calendarView.getDisplayedYear();
		}
		// Refreshes the label in every case, so it always matches the displayed month.
		updateMonthLabel();
	}

	public final void updateMonthLabel() {
		// Uses month names from the default locale. For example, month 0 with year Y gives the
		// first month name, a space, then Y.
		String monthLabel = new StringBuilder(String.valueOf(new DateFormatSymbols(Locale.getDefault()).getMonths()[calendarView.getDisplayedMonth()])).append(" ").append(
				calendarView.getDisplayedYear()).toString();
		// Requires rootView, so this works only after onCreateView.
		TextView labelView = (TextView)rootView.findViewById(ViewIds.monthLabel);
		labelView.setText(monthLabel);
	}

	@Override
	public final void onDayClicked(Cell cell) {
		// Only DayCell instances react; weekday header cells are ignored.
		if (DayCell.class.isInstance(cell)) {
			dayClicked = true;
			DayCell daycell = (DayCell)cell;
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, calendarView.getDisplayedYear());
			calendar.set(Calendar.MONTH, daycell.getIndex());
			calendar.set(Calendar.DATE, daycell.getLevel());
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			daycell.press();
			// Midnight of today is already past, so today counts as not in the future and opens
			// the activity below.
			selectedDateIsFuture = (calendar.getTimeInMillis() > Calendar.getInstance().getTimeInMillis());
			// After the next draw, RedrawListener schedules ResetRunnable 200 ms later to clear
			// the press, but only for future days.
			calendarView.setDrawListener(new RedrawListener(this));
			rootView.invalidate();
			if (calendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
				Intent intent = new Intent();
				intent.putExtra("SELECTED_DATE", calendar.getTimeInMillis());
				// Index 0 is the package and index 1 is the class; the current mode must have an
				// entry.
				String[] packageAndClass = nextActivitiesBundle.getStringArray(mode.toString());
				String packageName = packageAndClass[0];
				String className = packageAndClass[1];
				intent.setComponent(new ComponentName(packageName, className));
				// The request code is the ordinal of REQUEST_VIEW_DATE_CALENDAR.
				startActivityForResult(intent, RequestCode.REQUEST_VIEW_DATE_CALENDAR.ordinal());
			} else {
				Toast.makeText(getActivity(), getString(StringIds.futureDateError), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Called from ResetRunnable once the press flags are cleared.
	 */
	public final void invalidateView() {
		// -- force the calendar to redraw
		rootView.invalidate();
	}
}
