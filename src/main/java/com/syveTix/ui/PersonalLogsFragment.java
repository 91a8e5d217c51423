/*
 * Shows one of three histories (workouts, weight logs or body measurements) for a date range in a
 * list, with historyType choosing which one. The range comes from a restored bundle, saved
 * instance state, fragment arguments or a default of the past year. Menu items then replace the
 * range and call startLoading, which shows a progress dialog and starts a new thread running
 * loaderTask. loadData fetches only the current mode's list from GymRepository, caching it unless
 * forced. refreshAdapter puts that list into the ListView through a mode-specific adapter, and
 * results from LogWeightActivity come back through onActivityResult, which reloads and redraws.
 */
package com.syveTix.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.commonsware.cwac.merge.MergeAdapter;
import com.syveTix.businessLogic.PersonalLog;
import com.syveTix.businessLogic.UserProfile;
import com.syveTix.businessLogic.workout.GymRepository;
import com.syveTix.businessLogic.workout.WorkoutExerciseStore;
import com.syveTix.charts.WeightChart;
import com.syveTix.database.GymDatabaseHelper;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.CustomDatePicker;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.HistoryType;
import com.syveTix.ui.Helper.LengthUnit;
import com.syveTix.ui.Helper.PastBodyMeasurementLogsAdapter;
import com.syveTix.ui.Helper.PersonalLogAdapter;
import com.syveTix.ui.Helper.RequestCode;
import com.syveTix.ui.Helper.TrainingWorkoutAdapter;
import com.syveTix.ui.Helper.WeightUnit;

import java.util.ArrayList;
import java.util.Calendar;

public class PersonalLogsFragment extends FragmentBase {

	/**
	 * Selects which list loadData fetches and refreshAdapter shows; it is saved and restored as
	 * its enum ordinal.
	 */
	HistoryType historyType;
	
	
	private ListView listView;
	
	/**
	 * Range bounds in epoch milliseconds; onCreateView uses -1 while no value has been found yet.
	 */
	long startDate;
	long endDate;
	
	private View rootView;
	
	private SyveTixApplication application;
	
	private GymDatabaseHelper dbHelper;
	private GymRepository repository;
	private WorkoutExerciseStore workoutExerciseStore;
	private MergeAdapter adapter;
	/**
	 * Holds the first menu passed to onCreateOptionsMenu and is never replaced afterwards.
	 */
	private Menu optionsMenu;
	
	/**
	 * Cached lists, null until first fetched; loadData refetches one only when it is null or the
	 * load is forced.
	 */
	private ArrayList weightLogs;
	private ArrayList workouts;
	private ArrayList bodyMeasurements;
	private UserProfile userProfile;
	
	/**
	 * -1 means no original range is known, in which case onCreateOptionsMenu titles the
	 * original-range item from startDate instead.
	 */
	private long originalStartDate = -1;
	private long originalEndDate;
	
	private WeightUnit weightUnit;
	private LengthUnit lengthUnit;
	
	/**
	 * Stays true until the first onCreateView starts a load; after that, setMode reloads at once.
	 */
	private boolean initialLoad=true;
	/**
	 * Bundle handed to restoreState; once set, onCreateView takes dates from it rather than from
	 * instance state or arguments.
	 */
	private Bundle savedState = null;
	
	ProgressDialog progressDialog = null;
	
	CustomDialog dialog;
	
	/**
	 * Set to startLoading's argument before the thread starts and cleared by finishLoading.
	 */
	boolean reloading = false;
	
	/**
	 * The same runnable instance is handed to a fresh Thread on every startLoading call.
	 */
	private Runnable loaderTask = new PersonalLogsLoader(this);
	
	Runnable finisherTask = new PersonalLogsFinisher(this);
	
	/**
	 * Before the first view exists this only stores the mode, and the first load in onCreateView
	 * uses it; afterwards a mode change starts a forced reload.
	 */
	@Override
	public final void setMode(HistoryType historyType) {
		this.historyType = historyType;
		if (!initialLoad) {
			startLoading(true);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// A custom-range dialog still showing is closed when the fragment pauses.
		if (dialog!= null && dialog.isShowing() == true) {
			dialog.dismiss();
		}
	}
	
	/**
	 * 
	 * @param force should be set to true after performing some operation that requires cached data to be reloaded
	 */
	public final void loadData(boolean force) {
	
		// Only the current mode's list is fetched, and the other two keep whatever they held. If
		// historyType is null, no list is fetched. The user profile is re-read on every call,
		// forced or not.
		if (historyType == HistoryType.pastWorkouts) {
			if (workouts == null || force) {
				workouts = repository.listEntriesInRange(startDate, endDate, true);
			}
		} else if (historyType == HistoryType.pastWeightLogs) {
			if (weightLogs == null || force) {
				weightLogs = this.repository.listWeightLogs(startDate, endDate, false);
			}
		} else {
			if (historyType == HistoryType.pastBodyMeasurements) {
				if (bodyMeasurements == null || force) {
					bodyMeasurements = this.repository.listBodyMeasurementLogs(startDate, endDate);
				}
			}
		}
		this.userProfile = repository.getUserProfile();
	}
	
	/**
	 * With a bundle, only the dates are taken and the bundle is kept for onCreateView; without
	 * one, data is force-loaded and the list redrawn on the calling thread.
	 */
	@Override
	public final void restoreState(Bundle savedState) {
		if (savedState != null) {
			this.savedState = savedState;
			loadDatesFromState();
		} else {
			this.loadData(true);
			this.refreshAdapter();
		}
	}

	
	/**
	 * Reads the same keys onSaveInstanceState writes, and makes the restored range the new
	 * original range.
	 */
	private void loadDatesFromState() {
		startDate = this.savedState.getLong("Start Date");
		endDate = this.savedState.getLong("End Date");
		originalStartDate = startDate;
		originalEndDate = endDate;
	}
	
	/**
	 * Titles the original-range item with the month and year of the original start, or of the
	 * current start when no original is known. It puts the period item always in the action bar
	 * and the chart item there if room.
	 */
	@SuppressLint("InlinedApi")
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(MenuIds.personalLogs, menu);
		inflater.inflate(MenuIds.dateRanges, menu);
        // The title below is set on the stored first menu, while visibility and action flags go to
        // the menu passed in this call.
        if (optionsMenu == null) {
        	optionsMenu = menu;
        }
        if (originalStartDate == -1) {
        	optionsMenu.findItem(ViewIds.menuOriginalRange).setTitle(Utility.formatMonthYear(startDate));
        } else {
        	optionsMenu.findItem(ViewIds.menuOriginalRange).setTitle(Utility.formatMonthYear(originalStartDate));
        }
		menu.findItem(ViewIds.menuOriginalRange).setVisible(true);
		MenuItem menuItem = menu.findItem(ViewIds.menuPeriod);
		menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menuItem = menu.findItem(ViewIds.menuChart);
		menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	@Override 
	public boolean onOptionsItemSelected(MenuItem item) {
		// Preset ranges end at this exact instant and start at the calendar moved back, for
		// example now minus 7 days for last week; unlike the default range, they are not snapped
		// to day boundaries.
		Calendar calendar = Calendar.getInstance();
		long currentTime = calendar.getTimeInMillis();
		final int menuItemId = item.getItemId();
		if (menuItemId == ViewIds.menuOriginalRange) {
			startDate = originalStartDate;
			endDate = originalEndDate;
			startLoading(true);
		} else if (menuItemId == ViewIds.menuChart) {
			// Charting is offered for weight and body-measurement modes only, passing the current
			// range.
			if (historyType != HistoryType.pastWorkouts) {
				Intent launchWeighChartActivity = new Intent(getActivity(), WeightChart.class);
				launchWeighChartActivity.putExtra("Start Date", startDate);
				launchWeighChartActivity.putExtra("End Date", endDate);
				startActivity(launchWeighChartActivity);
			}
		} else if (menuItemId == ViewIds.menuLastWeek) {
			calendar.add(Calendar.DAY_OF_YEAR, -7);
			endDate = currentTime;
			startDate = calendar.getTimeInMillis();
			startLoading(true);
		} else if (menuItemId == ViewIds.menuLastMonth) {
			calendar.add(Calendar.MONTH, -1);
			endDate = currentTime;
			startDate = calendar.getTimeInMillis();
			startLoading(true);
		} else if (menuItemId == ViewIds.menuLastThreeMonths){
			calendar.add(Calendar.MONTH, -3);
			endDate = currentTime;
			startDate = calendar.getTimeInMillis();
			startLoading(true);
		} else if (menuItemId == ViewIds.menuLastYear) {
			calendar.add(Calendar.YEAR, -1);
			endDate = currentTime;
			startDate = calendar.getTimeInMillis();
			startLoading(true);
			
			this.refreshAdapter();
		} else if (menuItemId == ViewIds.menuAllTime){
			// The start comes from a repository timestamp per mode; if it is null, the range stays
			// as it was and only the header and list are redrawn.
			Long earliestTime = null;
			switch (historyType) {	
				case pastWorkouts:
					earliestTime = this.repository.getLatestTimestamp();
					break;
				case pastWeightLogs:
					earliestTime = this.repository.getLastEntryTime();
					break;
				case pastBodyMeasurements:
					earliestTime = this.repository.getLastLogTime();
			}
			if (earliestTime != null) {
				startDate = earliestTime;
				endDate = System.currentTimeMillis();
				startLoading(true);
			} else {
				updateHeaderText();
				this.refreshAdapter();
			}
		} else if (menuItemId == ViewIds.menuCustomRange) {
			// A new dialog is built only when none is showing, so repeated taps do not stack
			// dialogs.
			if (dialog == null || (dialog != null && dialog.isShowing() == false )) {
				dialog = new CustomDialog(getActivity());
				
				String title = getString(StringIds.selectDateRange);
				
				Utility.showDateRangeDialog(dialog, title, startDate, endDate, new View.OnClickListener() {
					@Override
						public void onClick(View v) {
						CustomDatePicker mStartDateSpinner = (CustomDatePicker) dialog.findViewById(ViewIds.startDatePicker);
						CustomDatePicker mEndDateSpinner  = (CustomDatePicker) dialog.findViewById(ViewIds.endDatePicker);
						// Rejects a start after the end, and a start after today's start or an end
						// after today's end. On either error the dialog stays open with a message;
						// only a valid range closes it and reloads.
						long startTime = Utility.getDateMillis(mStartDateSpinner, false);
						long endTime = Utility.getDateMillis(mEndDateSpinner, true);
						
						if (startTime > endTime) {
							Toast.makeText(getActivity(), getString(StringIds.invalidDateRangeMessage), Toast.LENGTH_SHORT).show();
						} else if (startTime > Utility.startOfDay(System.currentTimeMillis()) || endTime > Utility.endOfDay(System.currentTimeMillis())) {
							Toast.makeText(getActivity(), getString(StringIds.futureDateMessage), Toast.LENGTH_LONG).show();
						} else {
							startDate = startTime;
							endDate = endTime;
							dialog.dismiss();
							startLoading(true);
						}
					}
				});								
			}
		} 
		
		return true;
	}
	
	/**
	 * Builds both data stores on the application's shared database helper. lengthUnit is restored
	 * from its saved ordinal, or else taken from preferences: cm when the preference equals the cm
	 * constant's name, inches for any other value.
	 */
	@Override 
	 public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (SyveTixApplication) this.getActivity().getApplication();
		dbHelper = application.getDbHelper();
		workoutExerciseStore = new WorkoutExerciseStore(dbHelper, getActivity());
		repository = new GymRepository(dbHelper, getActivity());
		 
		setHasOptionsMenu(true);
		lengthUnit = (savedInstanceState != null) ? LengthUnit.values()[savedInstanceState.getInt("asqert27")] : (Utility.getStringPref(getActivity(), StringIds.lengthUnitPrefKey).equals(LengthUnit.cm.toString()) == true? 
					LengthUnit.cm : LengthUnit.inches);
	}


	@Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		  
		 
		rootView = inflater.inflate(LayoutIds.personalLogsFragment, container, false);
		
		listView = (ListView) rootView.findViewById(ViewIds.personalLogsList);
		listView.setClickable(false);

		// Re-read from preferences on every view creation; any value other than the kg constant's
		// name gives lb.
		weightUnit = (Utility.getStringPref(getActivity(), StringIds.weightUnitPrefKey).equals(WeightUnit.kg.toString()) == true ? WeightUnit.kg : WeightUnit.lb);
		
		// Instance state is used only when no restore bundle was given; otherwise the dates come
		// from arguments, or from the bundle in the final branch. Missing keys yield -1.
		if (savedInstanceState != null && savedState == null) {
			endDate = savedInstanceState.getLong("End Date", -1);
			startDate = savedInstanceState.getLong("Start Date", -1);
			originalStartDate = savedInstanceState.getLong("ag0056ntoaegyiTE", -1);
			originalEndDate = savedInstanceState.getLong("mva49fmndkg", -1);
			
			// Without a saved mode, ordinal 0 picks the first HistoryType constant.
			historyType = HistoryType.values()[savedInstanceState.getInt("Selected Fragment Mode", 0)];
		} else if (savedState == null){
			Bundle args = getArguments();
	
			startDate = -1;
			endDate = -1;
			if (args != null) {
				endDate = args.getLong("End Date", -1);
				startDate = args.getLong("Start Date", -1);
				originalStartDate = startDate;
				originalEndDate = endDate;
			}
			
			// Default range: end of today back to the start of the same day one year earlier,
			// which also becomes the original range.
			if (startDate == -1) { //default to past year
				Calendar calendar = Calendar.getInstance();
				
				endDate = Utility.endOfDay(calendar.getTimeInMillis());
				calendar.add(Calendar.YEAR, -1);
				startDate = Utility.startOfDay(calendar.getTimeInMillis());
				originalStartDate = startDate;
				originalEndDate = endDate;
			}
		} else { //state saved
			loadDatesFromState();
		}

		listView.setOnItemClickListener(new PersonalLogsClickListener(this));
		
		// Only the first view creation starts a load, and it is not marked as a reload; later view
		// recreations rely on data already loaded.
		if (initialLoad) {
			initialLoad = false;
			startLoading(false);
		}
		return rootView;
	 }

	/**
	 * Closes any progress dialog still showing, ignoring an IllegalArgumentException so a dialog
	 * whose window is already gone does not stop the reload, then shows a new one and starts the
	 * loader thread.
	 */
	final void startLoading(boolean restore) {
		
		//--show loading progress dialog
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (IllegalArgumentException e) {
				//do nothing
			}
		}
		progressDialog = Utility.showProgressDialog(getActivity(), getString(StringIds.loadingTitle), getString(StringIds.loadingMessage));
		
		Thread thread =  new Thread(null, loaderTask, "MagentoBackground");
		// Assigned before start(), so the new thread sees this value.
		reloading = restore;
		thread.start();
	}

	final void finishLoading() {
		reloading = false;
	}

	/**
	 * Picks the header string from the mode, then fills the "[Start Date]" and "[End Date]"
	 * placeholders of the range template with formatted dates.
	 */
	final void updateHeaderText() {
		TextView headerText = (TextView) rootView.findViewById(ViewIds.logsHeaderText);
		TextView dateRangeText = (TextView) rootView.findViewById(ViewIds.logsDateRangeText);
		if (historyType == HistoryType.pastWeightLogs) {
			headerText.setText(getString(StringIds.weightLogsHeader));
		} else if (historyType == HistoryType.pastWorkouts){
			headerText.setText(getString(StringIds.workoutsHeader));
		} else if (historyType == HistoryType.pastBodyMeasurements){
			headerText.setText(getString(StringIds.bodyMeasurementsHeader));
		}
		
		//--set date range text
		String formattedStartDate = Utility.formatDateWithOrdinal(getActivity(), Long.valueOf(startDate)); 
		String formattedEndDate = Utility.formatDateWithOrdinal(getActivity(), Long.valueOf(endDate));
		
		String logsRangeText = getString(StringIds.logsRangeTemplate).replace("[Start Date]", formattedStartDate); 
		logsRangeText = logsRangeText.replace("[End Date]", formattedEndDate);
		dateRangeText.setText(logsRangeText);
	}

	/**
	 * Keys match those read in onCreateView and onCreate. The mode is written only when set, so a
	 * null mode is restored as ordinal 0.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("Start Date", startDate);
		outState.putLong("End Date", endDate);
		outState.putLong("ag0056ntoaegyiTE", originalStartDate);
		outState.putLong("mva49fmndkg", originalEndDate);
		
		if (historyType != null) {
			outState.putInt("Selected Fragment Mode", historyType.ordinal());
		}
		outState.putInt("asqert27", lengthUnit.ordinal());
	}
	
	 
	/**
	 * Does nothing before the view exists. The current mode's list must already be loaded, since
	 * its size is read to show or hide the empty view. A new adapter is set on every call, and the
	 * list is registered for context menus each time.
	 */
	final void refreshAdapter() {
		if (rootView != null) {
			if ((historyType == HistoryType.pastWeightLogs && this.weightLogs.size() == 0) || 
					(historyType == HistoryType.pastWorkouts && this.workouts.size() == 0) ||
					(historyType == HistoryType.pastBodyMeasurements && this.bodyMeasurements.size() == 0)) {
				rootView.findViewById(ViewIds.noLogsView).setVisibility(View.VISIBLE);
			} else {
				rootView.findViewById(ViewIds.noLogsView).setVisibility(View.GONE);
			}
			
			adapter = new MergeAdapter();
		
			int employeeRowResourceId = LayoutIds.personalLogWeightRow;
			WeightUnit weightUnitToUse = weightUnit;
			if (historyType == HistoryType.pastWeightLogs) {
				listView.setAdapter(new PersonalLogAdapter(getActivity(), employeeRowResourceId, weightLogs, this.weightLogs, weightUnitToUse, repository));
			} else if (historyType == HistoryType.pastWorkouts){
				listView.setAdapter(new TrainingWorkoutAdapter(getActivity(), LayoutIds.trainingWorkoutRowSelectable, workouts, weightUnitToUse));
			} else if (historyType == HistoryType.pastBodyMeasurements){
				listView.setAdapter(new PastBodyMeasurementLogsAdapter(getActivity(), LayoutIds.previousBodyMeasurementsRow, bodyMeasurements, lengthUnit, userProfile));
			}
			registerForContextMenu(listView);
		}
	}

	/**
	 * The pressed row's position indexes weightLogs. Edit opens LogWeightActivity with that log,
	 * and its result returns through onActivityResult. Delete removes the log by its getExerciseId
	 * value, then reloads and redraws synchronously.
	 */
	@Override
	 public boolean onContextItemSelected(android.view.MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		PersonalLog selectedLog = (PersonalLog) weightLogs.get(info.position);
		if (item.getItemId() == ViewIds.contextEditLog) {
			Intent launchWeighChartActivity = new Intent(getActivity(), LogWeightActivity.class);
			launchWeighChartActivity.putExtra("SELECTED_PERSONAL_LOG", selectedLog);
			startActivityForResult(launchWeighChartActivity, RequestCode.REQUEST_LOG_WEIGHT.ordinal());
		} else if (item.getItemId() == ViewIds.contextDeleteLog) {
			repository.deletePersonalLog(selectedLog.getExerciseId());
			this.loadData(true);
			
			Toast.makeText(getActivity(), getString(StringIds.logDeletedMessage), Toast.LENGTH_SHORT).show();
			this.refreshAdapter();
		}
		return true;
	}

	/**
	 * Opens LogWeightActivity for a new entry, dated by the viewed range's start month, with the
	 * result handled in onActivityResult.
	 */
	public void logWeightButtonClickHandler(View v) {
		Intent launchWeighChartActivity = new Intent(getActivity(), LogWeightActivity.class);
		
		Calendar calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);
		int currentMonth = calendar.get(Calendar.MONTH);
		
		calendar.setTimeInMillis(this.startDate);
		int startYear = calendar.get(Calendar.YEAR);
		int startMonth = calendar.get(Calendar.MONTH);
		
		// When the viewed range starts in a month other than the current one, the editor opens on
		// the 1st of that start month. The calendar is moved to the 1st of that month, so
		// SELECTED_DATE matches the log passed. In the current month, the editor opens on today.
		if (currentYear != startYear || currentMonth != startMonth) {
			PersonalLog selectedPersonalLog=repository.getPersonalLogForDay(startYear, startMonth, 1);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			launchWeighChartActivity.putExtra("SELECTED_PERSONAL_LOG", selectedPersonalLog);
			launchWeighChartActivity.putExtra("SELECTED_DATE", calendar.getTimeInMillis());
		} else {
			launchWeighChartActivity.putExtra("SELECTED_DATE", System.currentTimeMillis());
		}
		startActivityForResult(launchWeighChartActivity, RequestCode.REQUEST_LOG_WEIGHT.ordinal());
	}
	

	

	/**
	 * Any RESULT_OK, whatever the request code, force-reloads the current mode's list and redraws
	 * on the calling thread.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent intent) {
		if (resultCode == Activity.RESULT_OK) {
			this.loadData(true);
			this.refreshAdapter();
		} 
	}

	/**
	 * No state is offered here; dates survive through onSaveInstanceState instead.
	 */
	@Override
	 final public Bundle saveState() {
		return null;
	}
}
