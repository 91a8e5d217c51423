/*
 * Hosts two action-bar tabs over the user's history: a calendar that highlights dates with
 * entries, and a personal log list for the current month. Three modes (past workouts, weight logs,
 * body measurements) share one index space through HistoryType ordinals. These index the tab
 * titles and the saved state. The selected mode is pushed to the current fragment when the user
 * switches it from the menu or when state is restored. The activity also listens to the running
 * workout timer to show elapsed time in the action bar. After any child activity returns, it
 * refreshes the fragment's data.
 */
package com.syveTix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brisaVo.CalendarFragment;
import com.syveTix.businessLogic.UserProfile;
import com.syveTix.businessLogic.workout.GymRepository;
import com.syveTix.businessLogic.workout.WorkoutExerciseStore;
import com.syveTix.database.GymDatabaseHelper;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.HistoryType;
import com.syveTix.ui.Helper.TimeListener2;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.WorkoutTimeService;

import java.util.ArrayList;
import java.util.Calendar;

public class AllLogsActivity extends SherlockFragmentActivity implements
		TimeListener2 {

	private ActionBar actionBar;
	ArrayList fragments;
	/**
	 * Two service objects share the application's single database helper: one loads the user
	 * profile, the other the date lists.
	 */
	private GymRepository workoutLogService;
	private WorkoutExerciseStore logIdService;
	private SyveTixApplication app;
	private GymDatabaseHelper appState;
	/**
	 * Date arrays for each mode: filled in onCreate and refreshed one mode at a time in
	 * onActivityResult.
	 */
	private long[] pastWorkoutIds;
	private long[] pastWeightLogIds;
	private long[] pastMeasurementIds;

	HistoryType fragmentMode;
	/**
	 * Fragment whose mode is changed when the user switches modes; it must be set before mode
	 * changes or results arrive.
	 */
	FragmentBase currentFragment;
	
	Bundle savedState;
	/**
	 * Kept from onCreateOptionsMenu so applyModeTitle can retitle the switch-mode item later.
	 */
	private Menu optionsMenu;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = (SyveTixApplication) getApplication();
		appState = app.getDbHelper();
		workoutLogService = new GymRepository(appState, getApplicationContext());
		logIdService = new WorkoutExerciseStore(appState, getApplicationContext());
		fragmentMode = HistoryType.pastWorkouts;
		
		setTheme(AppConstants.firstIdValue);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		
		Utility.applyLocale(this);
		
		fragments = new ArrayList();
		actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
		// Portrait rotations (0 and 180 degrees) get the alternate action bar background;
		// landscape gets the primary one.
		if(Utility.getRotation2(this) == Surface.ROTATION_0 || Utility.getRotation2(this) == Surface.ROTATION_180) {
			Utility.setActionBarBackground(this, actionBar, LayoutIds.actionBarBackgroundAlternate);
		} else {
				Utility.setActionBarBackground(this, actionBar, LayoutIds.actionBarBackgroundPrimary);
		}

		
		
		Tab calendarTab = actionBar.newTab();
		
		Bundle calendarFragmentArgs= new Bundle();

		// Each mode's dates come from a different store call: past entries for workouts, upcoming
		// entries for weight logs, next entries for measurements.
		pastWorkoutIds = logIdService.getPastEntryTimes();
		pastWeightLogIds = logIdService.getUpcomingEntryTimes();
		pastMeasurementIds = logIdService.getNextEntryTimes();

		// Both bundles are keyed by the HistoryType name, so the calendar can look up the dates
		// and the target activity for the active mode. The target is given as a package and
		// class-name pair.
		Bundle highlightedDates = new Bundle();
		highlightedDates.putLongArray(HistoryType.pastWeightLogs.toString(), pastWeightLogIds);
		highlightedDates.putLongArray(HistoryType.pastWorkouts.toString(), pastWorkoutIds);
		highlightedDates.putLongArray(HistoryType.pastBodyMeasurements.toString(),	pastMeasurementIds);
		Bundle nextActions = new Bundle();
		nextActions.putStringArray(HistoryType.pastWeightLogs.toString(), new String[]{getApplicationContext().getPackageName(), LogWeightActivity.class.getCanonicalName()});
		nextActions.putStringArray(HistoryType.pastWorkouts.toString(), new String[]{getApplicationContext().getPackageName(), PastWorkoutsActivity.class.getCanonicalName()});
		nextActions.putStringArray(HistoryType.pastBodyMeasurements.toString(), new String[]{getApplicationContext().getPackageName(),	LogMeasurementsActivity.class.getCanonicalName()});
		
		calendarFragmentArgs.putBundle(CalendarFragment.highlightedDatesKey, highlightedDates);
		calendarFragmentArgs.putBundle(CalendarFragment.nextActivitiesKey, nextActions);
		calendarFragmentArgs.putInt("Selected Fragment Mode", fragmentMode.ordinal());
		
		// Titles are placed at each mode's ordinal, so the array length of 3 matches the three
		// modes indexed here.
		String[] modeTitles = new String[3];
		modeTitles[HistoryType.pastWorkouts.ordinal()] = getString(StringIds.pastWorkoutsTitle);
		modeTitles[HistoryType.pastWeightLogs.ordinal()] = getString(StringIds.pastWeightLogsTitle);
		modeTitles[HistoryType.pastBodyMeasurements.ordinal()] = getString(StringIds.pastBodyMeasurementsTitle);

		calendarFragmentArgs.putStringArray("cgxfbanusumaifklyqvelu", modeTitles);
		
		// The tag "Calendar Tab" is the one later passed to findFragmentByTag to reach this
		// fragment.
		AllLogsTabListener calendarTabListener = new AllLogsTabListener(this, this, "Calendar Tab", CalendarFragment.class, calendarFragmentArgs);
		
		Utility.setTabLabel(this, calendarTab, StringIds.calendarTabLabel);
		calendarTab.setTabListener(calendarTabListener);
		actionBar.addTab(calendarTab);
		
		Calendar calendar = Calendar.getInstance();
		// endTime is the current instant; the sets below move the same calendar back to midnight
		// on the 1st. On the 20th at 09:15 the range is therefore from the 1st at 00:00:00.000 to
		// the 20th at 09:15.
		long endTime =  calendar.getTimeInMillis();
		
		// Start of the current month
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long startTime = calendar.getTimeInMillis();
		
		Bundle personalLogsFragmentArgs = new Bundle();
		personalLogsFragmentArgs.putLong("Start Date", startTime);
		personalLogsFragmentArgs.putLong("End Date", endTime);
		personalLogsFragmentArgs.putInt("Selected Fragment Mode", fragmentMode.ordinal());
		
		Tab personalLogsTab = actionBar.newTab();
		
		AllLogsTabListener personalLogsTabListener = new AllLogsTabListener(this, this, "Personal Logs Tab", PersonalLogsFragment.class, personalLogsFragmentArgs);
		Utility.setTabLabel(this, personalLogsTab, StringIds.personalLogsTabLabel);
		personalLogsTab.setTabListener(personalLogsTabListener); 
		actionBar.addTab(personalLogsTab);

		if(savedInstanceState != null) {
			// The saved tab index is restored after both tabs exist; otherwise the selection would
			// refer to a missing tab.
			actionBar.setSelectedNavigationItem(savedInstanceState.getInt("SELECTED TAB", 0));
		}

		UserProfile userProfile = null;
		
		// Any failure while loading the profile is ignored, and the ad layout then receives a null
		// profile.
		try {
			userProfile = workoutLogService.getUserProfile();
		} catch(Exception e) { }
		
		Utility.injectAdLayout(this, new Handler(), userProfile);
		
		if(savedInstanceState != null) {
			// The mode is restored from its saved ordinal, and savedState is carried forward
			// unchanged so that onSaveInstanceState can store it again.
			fragmentMode = HistoryType.values()[savedInstanceState.getInt("Selected Fragment Mode")];
			currentFragment.setMode(fragmentMode);
			savedState = savedInstanceState.getBundle("mcgb18xv.891");
		}
		
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setCustomView(LayoutIds.customActionBarView);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Passes both the context and this listener to the timer helper each time the screen
		// leaves the foreground.
		Utility.notifyTimerService(this, this);
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		Utility.setKeepScreenOn(this, app.getCurrentWorkoutEntry(), true);
		// The activity subscribes to ticks only while the service runs and reports running. The
		// check and registration are synchronized on the service instance so its state cannot
		// change between them.
		if(Utility.isServiceRunning(getApplicationContext(), WorkoutTimeService.class) && WorkoutTimeService.getInstance() != null) {
			synchronized (WorkoutTimeService.getInstance()) {
				if(WorkoutTimeService.getInstance().isRunning()) {
					WorkoutTimeService.getInstance().addListener(this);
					getSupportActionBar().setIcon(DrawableIds.timerIcon);
					getSupportActionBar().setDisplayUseLogoEnabled(false);
				}
			}
		} else {
			Utility.hideTimerText(this);
		}
	}

	/**
	 * Layout click handlers are forwarded to the fragment found by its tab tag, so they work only
	 * while that fragment is attached.
	 */
	public void changeMonthClickListener(View view) {		
		CalendarFragment f = (CalendarFragment)(FragmentBase)getSupportFragmentManager().findFragmentByTag("Calendar Tab");
		f.changeMonthClickListener(view);
	}
	
	public void logWeightButtonClickHandler(View v) {
		PersonalLogsFragment f = (PersonalLogsFragment)(FragmentBase)getSupportFragmentManager().findFragmentByTag("Personal Logs Tab");
		f.logWeightButtonClickHandler(v);
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		optionsMenu = menu;
		
		getSupportMenuInflater().inflate(MenuIds.allLogsMenu, menu);
		// The switch-mode item is forced into the action bar so the current mode's title stays
		// visible.
		menu.findItem(ViewIds.switchModeMenuItem).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		applyModeTitle(false, false);
		
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
		super.onActivityResult(requestCode, resultCode, dataIntent);
		
		// The fragment class decides the path: the calendar gets fresh highlighted dates, and any
		// other fragment is asked to reload with a null bundle.
		if(currentFragment.getClass().getName().equals(CalendarFragment.class.getName())){
			Bundle result = new Bundle();
			Bundle newCalendarFragmentArgs = new Bundle();
		
			// Only the active mode's dates are reloaded; the other two arrays keep their last
			// values but are still sent, so the bundle always holds all three keys.
			if (fragmentMode == HistoryType.pastWeightLogs) {
				pastWeightLogIds = logIdService.getUpcomingEntryTimes();
			} else if (fragmentMode == HistoryType.pastWorkouts) {
				pastWorkoutIds = logIdService.getPastEntryTimes();
			} else if (fragmentMode == HistoryType.pastBodyMeasurements) {
				pastMeasurementIds = logIdService.getNextEntryTimes();
			}
	
			newCalendarFragmentArgs.putLongArray(HistoryType.pastWeightLogs.toString(), pastWeightLogIds);
			newCalendarFragmentArgs.putLongArray(HistoryType.pastWorkouts.toString(), pastWorkoutIds);
			newCalendarFragmentArgs.putLongArray(HistoryType.pastBodyMeasurements.toString(), pastMeasurementIds);

			result.putBundle(CalendarFragment.highlightedDatesKey, newCalendarFragmentArgs);
			FragmentBase f = (FragmentBase)getSupportFragmentManager().findFragmentByTag("Calendar Tab");
			f.restoreState(result);
        }
        else {
			FragmentBase f = (FragmentBase)getSupportFragmentManager().findFragmentByTag("Personal Logs Tab");
			f.restoreState(null);
        }
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			Intent goToActivity = new Intent();
			// CLEAR_TOP plus finish returns to the existing home screen instead of stacking a new
			// one on top of this activity.
			goToActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Utility.startActivityByName(this, "HomeActivity", false, 0, goToActivity);	
			finish();
		} else if (item.getItemId() == ViewIds.shareLogMenuItem) {
			Utility.shareImage(this, null, null, true, getString(StringIds.shareTitle), currentFragment.getActivity().getClass().getName());
		} else if (item.getItemId() == ViewIds.infoMenuItem) {
			Intent intent = new Intent();
			intent.putExtra("nadkljg", StringIds.allLogsInfoTitle);
			intent.putExtra("kcbda95", StringIds.allLogsInfoText);
			intent.putExtra("fghjavre", ArrayIds.allLogsInfoNames);
			intent.putExtra("abuadtf", ArrayIds.allLogsInfoValues);
			Utility.startActivityByName(this, "ListInfoActivity", false, 0, intent);
		}  else if (item.getItemId() == ViewIds.pastWorkoutsMenuItem) {
			// Each mode item sets the mode and both retitles the menu and pushes the change to the
			// current fragment.
			fragmentMode = HistoryType.pastWorkouts;
			applyModeTitle(true, true);
		} else if (item.getItemId() == ViewIds.pastWeightLogsMenuItem) {
			fragmentMode = HistoryType.pastWeightLogs;
			applyModeTitle(true, true);
		} else if (item.getItemId() == ViewIds.pastMeasurementsMenuItem) {
			fragmentMode = HistoryType.pastBodyMeasurements;						
			applyModeTitle(true, true);
		}

		// The superclass result is returned for every item, including those already handled above.
		return super.onOptionsItemSelected(item);
	} 
		
	/**
	 * Both branches give the switch-mode item the current mode's title, with measurements as the
	 * fallback for any other mode. applyChange also sends the mode to currentFragment. Called from
	 * onCreateOptionsMenu with false so the fragment is not reset on every menu build.
	 */
	private void applyModeTitle(boolean menuOpen, boolean applyChange) {
		if(menuOpen) {
			if(fragmentMode == HistoryType.pastWorkouts) {
				optionsMenu.findItem(ViewIds.switchModeMenuItem).setTitle(StringIds.pastWorkoutsTitle);
			} else if(fragmentMode == HistoryType.pastWeightLogs) {
				optionsMenu.findItem(ViewIds.switchModeMenuItem).setTitle(StringIds.pastWeightLogsTitle);
			} else {
				optionsMenu.findItem(ViewIds.switchModeMenuItem).setTitle(StringIds.pastBodyMeasurementsTitle);
			}
		} else {
			MenuItem item = optionsMenu.findItem(ViewIds.switchModeMenuItem);
			if(fragmentMode == HistoryType.pastWorkouts) {
				item.setTitle(StringIds.pastWorkoutsTitle);
			} else if(fragmentMode == HistoryType.pastWeightLogs) {
				item.setTitle(StringIds.pastWeightLogsTitle);
			} else {
				item.setTitle(StringIds.pastBodyMeasurementsTitle);
			}
		}
		
		if(applyChange) {
			currentFragment.setMode(fragmentMode);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys and the ordinal encoding match what onCreate reads back, so changing one side
		// requires changing the other.
		outState.putInt("Selected Fragment Mode", fragmentMode.ordinal());
		outState.putInt("SELECTED TAB", getSupportActionBar().getSelectedNavigationIndex());
		outState.putBundle("mcgb18xv.891", savedState);
	}

	@Override
	public void updateTime(int hours2, int minutes2, int seconds2) {
		Utility.runOnUiUpdate(this, hours2, minutes2, seconds2);
	}
}
