/*
 * Shows the logged entries of one exercise over a date range, along with personal-best views and a
 * summary of the best one-rep max, weight or time. onCreate reads the exercise and the range from
 * the intent or from saved state, and it finishes at once when the exercise has never been logged.
 * onResume and each range menu choice call loadData, which runs loadRunnable on a new thread while
 * a progress dialog is shown. activityMode chooses which of four lists setupAdapter shows, and
 * updateTitles keeps the header and the menu title in step with it. When a workout is opened from
 * the context menu and then closed, restoreWorkoutLogs refills the application's pending list, and
 * hasNewLogs carries that fact back to the caller.
 */
package com.syveTix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.syveTix.businessLogic.ProgramSetEntry;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;
import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.businessLogic.WorkoutStrengthExercise;
import com.syveTix.charts.ExerciseLineChart;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.CustomDatePicker;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.ExerciseScreenMode;
import com.syveTix.ui.Helper.FontableSwitch;
import com.syveTix.ui.Helper.RequestCode;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.WeightUnit;

import java.util.ArrayList;
import java.util.Calendar;

public class PreviousExerciseLogsActivity extends BaseListActivity {

	/**
	 * Bounds of the shown range in epoch milliseconds. loadLogs queries startDate..endDate, and
	 * everything before startDate goes into logsBeforeRange.
	 */
	long startDate;
	long endDate;
	/**
	 * Date of the earliest log of this exercise, or null when it has none. A null here makes
	 * onCreate finish, and resetDateRange uses it as the "all time" start.
	 */
	Long firstLogDate;
	
	WorkoutExerciseBase exercise;
	WorkoutEntryAdapter adapter;
	private Menu optionsMenu;
	CustomDialog dateRangeDialog;
	/**
	 * Both are filled by loadChartData. previousStats is rendered as the best one-rep max, and
	 * currentStats as the best weight or, for isometric exercises, the best time.
	 */
	ProgramSetEntry previousStats, currentStats;
	/**
	 * Set only for simple-category exercises. It falls back to the preference unit when the
	 * exercise carries none.
	 */
	WeightUnit weightUnit;
	private WeightUnit defaultWeightUnit;
	/**
	 * While true, loadAllLogs may widen an empty default range to the whole history.
	 * updateDateRange clears it and onActivityResult sets it again.
	 */
	boolean useDefaultRange = true;
	ArrayList<TrainingProgramWorkoutEntryExercise> logs = new ArrayList<TrainingProgramWorkoutEntryExercise>();
	/**
	 * Entries dated before startDate. They are passed to findBestSets together with logs.
	 */
	private ArrayList<TrainingProgramWorkoutEntryExercise> logsBeforeRange = new ArrayList<TrainingProgramWorkoutEntryExercise>();
	ArrayList<TrainingProgramWorkoutEntryExercise> oneRepMaxLogs = new ArrayList<TrainingProgramWorkoutEntryExercise>();
	private ArrayList<TrainingProgramWorkoutEntryExercise> weightBestLogs = new ArrayList<TrainingProgramWorkoutEntryExercise>();
	private ArrayList<TrainingProgramWorkoutEntryExercise> timeBestLogs = new ArrayList<TrainingProgramWorkoutEntryExercise>();
	private ExerciseScreenMode activityMode = ExerciseScreenMode.VIEW_LOGS;
	private int workoutId = -1;
	/**
	 * Gates the reload in onResume. markDataLoaded sets it and onActivityResult clears it, so a
	 * return from a workout triggers a fresh load.
	 */
	boolean dataLoaded = false;
	/**
	 * Sent back to the caller under "Zxylnnnhekgg" on every exit path. It is set only by
	 * restoreWorkoutLogs.
	 */
	private boolean hasNewLogs = false;
	/**
	 * Set when a workout is opened from the context menu and kept across recreation. onCreate then
	 * acts on it only when the exercise turns out to have no logs.
	 */
	private boolean refreshPending =false;
	

	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		getSupportActionBar().setHomeButtonEnabled(true);
		setContentView(Layouts.previousExerciseLogs);
		defaultWeightUnit = WeightUnit.valueOf(Utility.getStringPref(this, Strings.weightUnitPrefKey));
		
		Intent intent = getIntent();
		
		// The default range is the last three months ending now. A saved state or intent extras
		// below may replace it.
		Calendar cal = Calendar.getInstance();
		endDate = cal.getTimeInMillis();
		cal.add(Calendar.MONTH, -3);
		startDate = cal.getTimeInMillis();	
		endDate = System.currentTimeMillis();

		if(savedInstanceState != null)
		{
			// The mode is stored as its ordinal, so reordering the ExerciseScreenMode constants
			// would change the meaning of saved values.
			activityMode = ExerciseScreenMode.values()[savedInstanceState.getInt("SELECTED ACTIVITY MODE")];
			startDate = savedInstanceState.getLong("Start Date");
			endDate = savedInstanceState.getLong("End Date");
			hasNewLogs = savedInstanceState.getBoolean("Zxylnnnhekgg");
			refreshPending = savedInstanceState.getBoolean("Zxylnnnhkgg");
		}
		else
		{
			startDate = intent.getLongExtra("Start Date", startDate);
			endDate = intent.getLongExtra("End Date", endDate);		
		}
		exercise = intent.getParcelableExtra("gymApp.gymAppPackage.SELECTED_EXERCISE");
		// Simple-category exercises are treated as WorkoutStrengthExercise, and only they get a
		// weight unit.
		if(exercise.isSimpleCategory())
		{
			weightUnit = ((WorkoutStrengthExercise)exercise).getUnit();
			if(weightUnit == null)
				weightUnit = defaultWeightUnit;
		}
		if(exercise==null)
			throw new RuntimeException("Cannot start activity without passing exercise");
		// -1 means the screen was not opened from a specific workout. That value disables both
		// restoreWorkoutLogs and the "already open" check.
		workoutId = intent.getIntExtra("ac314159oidmgvadb", -1);
		
		firstLogDate = programBO.getFirstExerciseDate(exercise);
		
		// A non-null first log date means at least one entry exists. Only then is the screen
		// built; otherwise it reports and closes.
		boolean idValid = firstLogDate != null;
		if(idValid)
		{
			TextView textResult = (TextView)findViewById(Ids.exerciseNameText);
			textResult.setVisibility(View.VISIBLE);
			textResult.setText(exercise.toString());
			
			View weightChooser = findViewById(Ids.weightChooserLayout);
		
			FontableSwitch s = (FontableSwitch)findViewById(Ids.weightUnitSwitch);
			// The kg/lb switch is offered only for non-isometric strength exercises. It starts
			// checked when the unit is lb.
			if(exercise.isSimpleCategory() && !((WorkoutStrengthExercise) exercise).isIsometric())
			{							
				weightChooser.setVisibility(View.VISIBLE);
				{						
					if(weightUnit == WeightUnit.lb)
					    s.setChecked(true);
				}
				//Set the checklistener
				s.setOnCheckedChangeListener(new PreviousExerciseLogsCheckedListener(this));
				
			}
			else
				weightChooser.setVisibility(View.GONE);
			 
			
			updateTitles();
		}
		else
		{
			// No logs exist, so the activity finishes with RESULT_OK. Before that, a workout view
			// left pending before recreation still gets its pending list restored, so the flag
			// sent back is accurate.
			Intent data = new Intent();
			if(refreshPending)
				restoreWorkoutLogs();
			data.putExtra("Zxylnnnhekgg", hasNewLogs);
			this.setResult(Activity.RESULT_OK, data);
			Toast.makeText(this, getString(Strings.noLogsMessage), Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Even a cancelled exit reports whether the pending list was refreshed, so the caller can
		// react to workouts edited from here.
		Intent data = new Intent();
		
		data.putExtra("Zxylnnnhekgg", hasNewLogs);
		this.setResult(Activity.RESULT_CANCELED , data);
		
		super.onBackPressed();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Loads only on the first resume or after onActivityResult has cleared dataLoaded.
		// Ordinary pause/resume cycles therefore keep the current lists.
		if(!dataLoaded)
			loadData();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The dialog is dismissed so it is not left showing while the activity is paused. It can
		// be reopened from the menu.
		if(dateRangeDialog != null && dateRangeDialog.isShowing())
			dateRangeDialog.dismiss();
		
	}
	
	final void loadData()
	{
		{
			// Each call starts a new thread running the same loadRunnable instance. The progress
			// dialog is stored in m_ProgressDialog, right after the thread starts.
			Thread thread = new Thread(null, loadRunnable, "MagentoBackground");
			thread.start();
			// Show a progress dialog to the user while we fetch the items from the database. 
			m_ProgressDialog = Utility.showProgressDialog(this, 
					getString(Strings.loadingTitle), getString(Strings.loadingMessage));		
		}		
	}
	
	private void restoreWorkoutLogs()
	{
		// Replaces the application's pending list with every entry of the workout this screen was
		// opened for. It also marks hasNewLogs so the caller learns of it.
		if(workoutId != -1)
		{
			ArrayList<TrainingProgramWorkoutEntryExercise> entries = 
				workoutBO.listWorkoutEntries(workoutId);
			application.getPendingList().clear();
			application.getPendingList().addAll(entries);
			hasNewLogs = true;
		}
	}
		
	@Override
	protected void setScreenTheme()
	{
		setTheme(AppConstants.firstIdValue);
	}
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Keys mirror those read in onCreate; both flag keys must match exactly or the values
		// restore as false.
		outState.putInt("SELECTED ACTIVITY MODE", activityMode.ordinal());
		outState.putLong("Start Date", startDate);
		outState.putLong("End Date", endDate);
		outState.putBoolean("Zxylnnnhekgg", hasNewLogs);
		outState.putBoolean("Zxylnnnhkgg", refreshPending);
		
      }

	/**
	 * State is read back in onCreate instead. This override does not call super, so no restore
	 * work from the base class runs here.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	
	private void updateTitles()
    {
      // The list header gets a trailing "*", while the menu item below gets the same title without
      // it. The empty-list text distinguishes logs from bests.
      TextView titleText = (TextView)findViewById(Ids.listTitleText);
      TextView text = (TextView)findViewById(android.R.id.empty);
      if(activityMode==ExerciseScreenMode.VIEW_LOGS)
      {
    	 titleText.setText(getString(Strings.logsTitle)+"*");
    	 text.setText(Strings.noLogsText);
      }
      else if(activityMode==ExerciseScreenMode.VIEW_PERSONAL_BESTS_1RM)
      {
   	 	 titleText.setText(getString(Strings.oneRepMaxBestsTitle)+"*");
   	 	 text.setText(Strings.noBestsText);
      }
      else if(activityMode==ExerciseScreenMode.VIEW_PERSONAL_BESTS_WEIGHT)
      {
   	 	 titleText.setText(getString(Strings.weightBestsTitle)+"*");
   	 	 text.setText(Strings.noBestsText);
      }
      else if(activityMode==ExerciseScreenMode.VIEW_PERSONAL_BESTS_TIME)
      {
    	 titleText.setText(getString(Strings.timeBestsTitle)+"*");
    	 text.setText(Strings.noBestsText);
      }
      // optionsMenu is null until onCreateOptionsMenu has run, so the menu title is only synced
      // once the menu exists.
      if(optionsMenu != null)
      {
    	  if(activityMode==ExerciseScreenMode.VIEW_LOGS)
    	      optionsMenu.findItem(Ids.viewModeMenuItem).setTitle(Strings.logsTitle);
          else if(activityMode==ExerciseScreenMode.VIEW_PERSONAL_BESTS_1RM)
    	 	  optionsMenu.findItem(Ids.viewModeMenuItem).setTitle(Strings.oneRepMaxBestsTitle);
          else if(activityMode==ExerciseScreenMode.VIEW_PERSONAL_BESTS_WEIGHT)
    	 	  optionsMenu.findItem(Ids.viewModeMenuItem).setTitle(Strings.weightBestsTitle);
          else if(activityMode==ExerciseScreenMode.VIEW_PERSONAL_BESTS_TIME)
    	 	  optionsMenu.findItem(Ids.viewModeMenuItem).setTitle(Strings.timeBestsTitle);
      }
        
    }
	
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
	}
	
	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		// info.position indexes the current adapter, so this relies on setupAdapter having run for
		// the visible list.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		TrainingProgramWorkoutEntryExercise entry = (TrainingProgramWorkoutEntryExercise)adapter.getItem(info.position);
		if(item.getItemId() == Ids.viewWorkoutMenuItem)
		{
			// Opening the same workout this screen was launched from only shows a toast. Any other
			// entry opens WorkoutActivity in edit mode as a past workout.
			if(workoutId != -1 && workoutId == entry.getWorkoutEntry().getId())
			   Toast.makeText(this, getString(Strings.workoutAlreadyOpenMessage), Toast.LENGTH_LONG).show();
			else{
				Intent workoutIntent = new Intent();
				workoutIntent.putExtra("_id", entry.getWorkoutEntry().getId());
				workoutIntent.putExtra("ACTIVITY_MODE", ExerciseScreenMode.EDIT_SAVED.ordinal());
				workoutIntent.putExtra("SELECTED_WORKOUT_ID", entry.getWorkoutEntry().getWorkoutId());
				workoutIntent.putExtra("SELECTEDTRAININGPROGRAMID", entry.getWorkoutEntry().getTrainingProgramId());
				workoutIntent.putExtra("IS_PAST_WORKOUT", true);
				// Marks that a workout view is outstanding, so the state survives recreation
				// before the result arrives.
				refreshPending = true;
				Utility.startActivityByName(this, "WorkoutActivity", true,
						RequestCode.REQUEST_VIEW_WORKOUT.ordinal(), workoutIntent );
			}
		}		
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes are enum ordinals, matching RequestCode.REQUEST_VIEW_WORKOUT.ordinal()
		// passed when the workout was opened.
		RequestCode request = RequestCode.values()[requestCode];
		
		switch(request)
		{
		case REQUEST_VIEW_WORKOUT:
			// onActivityResult runs before onResume, so clearing dataLoaded here makes the
			// following onResume reload the lists with the default-range fallback re-enabled.
			dataLoaded = false;
			useDefaultRange = true;
			restoreWorkoutLogs();
			
			break;
		default:
			break;
		}
	}
	
	final void loadPersonalBests()
	{
		// Only category 0 (strength) has bests. Isometric exercises get time bests (flag false),
		// and others get one-rep-max bests (flag true) and weight bests (flag false).
		if(exercise.getCategory()==0)
		{
			WorkoutStrengthExercise strengthLog = (WorkoutStrengthExercise)exercise;
			if(strengthLog.isIsometric())
			{
				timeBestLogs = programBO.findBestSets(strengthLog, logsBeforeRange, logs, false);
			}
			else{
			  oneRepMaxLogs = programBO.findBestSets(strengthLog, logsBeforeRange, logs, true);
			  weightBestLogs = programBO.findBestSets(strengthLog, logsBeforeRange, logs, false);
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu inputMenu) {
		MenuInflater inflater = getSupportMenuInflater();
		
		// Category 0 shows the mode menu with bests matching isometric or weighted work.
		// Categories 1 and 2 hide the mode item. Each of the three branches inflates the date
		// range menu.
		if(exercise.getCategory()==0)
		{
			inflater.inflate(Menus.exerciseLogsMenu, inputMenu);
			inflater.inflate(Menus.dateRangeMenu, inputMenu);
			
			if(((WorkoutStrengthExercise)exercise).isIsometric())
			{
				inputMenu.findItem(Ids.personalBestsTimeMenuItem).setVisible(true);
				inputMenu.findItem(Ids.personalBestsWeightMenuItem).setVisible(false);
				inputMenu.findItem(Ids.personalBestsOneRepMaxMenuItem).setVisible(false);
			}
			else
			{
				inputMenu.findItem(Ids.personalBestsTimeMenuItem).setVisible(false);
				inputMenu.findItem(Ids.personalBestsWeightMenuItem).setVisible(true);
				inputMenu.findItem(Ids.personalBestsOneRepMaxMenuItem).setVisible(true);
			}
		}
		else if(exercise.getCategory()==1)
		{
			inflater.inflate(Menus.exerciseLogsMenu, inputMenu);
			inputMenu.findItem(Ids.viewModeMenuItem).setVisible(false);
			inflater.inflate(Menus.dateRangeMenu, inputMenu);
		}
		else if(exercise.getCategory()==2)
		{
		   inflater.inflate(Menus.exerciseLogsMenu, inputMenu);
		   inputMenu.findItem(Ids.viewModeMenuItem).setVisible(false);

		   inflater.inflate(Menus.dateRangeMenu, inputMenu);
		}
		
		
		
		// The date range item always sits on the action bar. The menu is kept so updateTitles can
		// rename the mode item later.
		inputMenu.findItem(Ids.dateRangeMenuItem).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		this.optionsMenu = inputMenu;
		return true;
	}
	
	/**
	 * Sets the startDate and endDate parameters such that
	 * the endDate is always the current date and startDate
	 * is the number of offset units (relative to the endDate)
	 * Clients specify the type of unit of relative to end date 
	 * by passing appropriate dateFieldType (like Calendar.DATE
	 * or Calendar.MONTH, or Calenadar.YEAR etc.
	 * 
	 * @param dateFieldType
	 * @param offset
	 */
	private void setRelativeDateRange(int dateFieldType, int offset)
	{
		// Example: with the MONTH field and offset -3, endDate is now and startDate is the same
		// day and time three months earlier. With DAY_OF_YEAR and -7, it is seven days earlier.
		Calendar cal = Calendar.getInstance();
		endDate =  cal.getTimeInMillis();
		cal.add(dateFieldType, offset);
		startDate = cal.getTimeInMillis();
	}
	
	final void resetDateRange()
	{
		// The "all time" range starts at the first recorded log rather than at zero and ends now.
		this.startDate = firstLogDate;
		this.endDate = System.currentTimeMillis();
	}
	
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		// Every branch that changes the range calls loadData, which reloads lists off the UI
		// thread. Mode changes reuse the lists already loaded.
		super.onOptionsItemSelected(item);
	 
	  
	    if(item.getItemId()==Ids.lastWeekMenuItem)
	    {
	    	setRelativeDateRange(Calendar.DAY_OF_YEAR, -7);
	    	loadData();
	    }
	    else if(item.getItemId()==Ids.lastMonthMenuItem)
	    {
	    	setRelativeDateRange(Calendar.MONTH, -1);
	    	loadData();
	    }
	    else if(item.getItemId()==Ids.lastThreeMonthsMenuItem)
	    {
	    	setRelativeDateRange(Calendar.MONTH, -3);
	    	loadData();
	    }
	    else if(item.getItemId()==Ids.lastYearMenuItem)
	    {
	    	setRelativeDateRange(Calendar.YEAR, -1);
	    	loadData();
	    }
	    else if(item.getItemId()==Ids.allTimeMenuItem)
	    {
	    	resetDateRange();
	    	loadData();
	    }
	    else if(item.getItemId()==Ids.customRangeMenuItem)
		{	
	       // A new dialog is built only when none is showing, so repeated taps do not stack
	       // dialogs.
	       if(dateRangeDialog == null || (dateRangeDialog != null && !dateRangeDialog.isShowing()))
	       {
	           dateRangeDialog = new CustomDialog(this);
	           Utility.showDateRangeDialog(dateRangeDialog, getString(Strings.dateRangeDialogTitle), 
	    				startDate, endDate, new View.OnClickListener(){

						@Override
						public void onClick(View view) {
							CustomDatePicker startDatePicker = (CustomDatePicker)dateRangeDialog.findViewById(Ids.startDatePicker);
							CustomDatePicker endDatePicker = (CustomDatePicker)dateRangeDialog.findViewById(Ids.endDatePicker);
							
							// The false/true flags passed for the start and end pickers select
							// different conversions of the picked day. The results are checked
							// against the start and end of today.
							long startDateInMillis = Utility.getDateMillis(startDatePicker, false);
							long endDateInMillis = Utility.getDateMillis(endDatePicker, true);
							
							// A start after the start of today, or an end after the end of today,
							// is rejected as a future date. The dialog stays open.
							if((startDateInMillis > Utility.startOfDay(System.currentTimeMillis()))
							   || (endDateInMillis > Utility.endOfDay(System.currentTimeMillis())))
							{
								Toast.makeText(PreviousExerciseLogsActivity.this, getString(Strings.futureDateMessage), Toast.LENGTH_LONG).show();
								return;
							}
							// An inverted range shows a toast and leaves the dialog open for
							// correction. Only a valid range is applied and reloaded.
							if(startDateInMillis > endDateInMillis){
								Toast.makeText(PreviousExerciseLogsActivity.this, getString(Strings.invalidDateRangeMessage), Toast.LENGTH_SHORT).show();                 
							}
							else 
							{
							/*Sets the global start and end date variables to the start and
							 * end dates chosen by the user
							 */
								startDate = startDateInMillis;
								endDate = endDateInMillis;
								dateRangeDialog.dismiss();
								oneRepMaxLogs.clear();
								loadData();
							}
						}});                 				   
	       } 
	    }
//Switch the Exercise Screen Mode between Logs and Personal Bests and change the options menu text variable accordingly
	    else if( item.getItemId()==Ids.viewLogsMenuItem)
	    {
	    	// Switching to plain logs needs no query, because logs is already loaded.
	    	activityMode = ExerciseScreenMode.VIEW_LOGS;
	    	setupAdapter();
	    	updateTitles();
	    }
	    else if(item.getItemId()==Ids.personalBestsTimeMenuItem)
	    {
	    	activityMode = ExerciseScreenMode.VIEW_PERSONAL_BESTS_TIME;
	    	// Bests are recomputed from logs and logsBeforeRange on the UI thread before the
	    	// adapter is rebuilt.
	    	loadPersonalBests();
    		setupAdapter();
    		updateTitles();
	    }
	    else if(item.getItemId()==Ids.personalBestsWeightMenuItem)
	    {
	    	activityMode = ExerciseScreenMode.VIEW_PERSONAL_BESTS_WEIGHT;
	    	loadPersonalBests();
    		setupAdapter();
    		updateTitles();
	    }
	    else if(item.getItemId()==Ids.personalBestsOneRepMaxMenuItem)
	    {
	    	activityMode = ExerciseScreenMode.VIEW_PERSONAL_BESTS_1RM;
	    	loadPersonalBests();
    		setupAdapter();
    		updateTitles();
	    }
	    else if(item.getItemId()==Ids.chartMenuItem)
	    {
	    	// The chart receives the same exercise and range, so it plots exactly what the list
	    	// covers.
	    	Intent drawLineChartIntent = new Intent(this, ExerciseLineChart.class);
	    	drawLineChartIntent.putExtra("gymApp.gymAppPackage.SELECTED_EXERCISE", exercise);
//Pass the relevant variables needed for line graph and line chart	    	
	    	
	    	drawLineChartIntent.putExtra("Start Date", startDate);
	    	drawLineChartIntent.putExtra("End Date", endDate);
	    	startActivity(drawLineChartIntent);	    	
	    } 
	    
		return true;
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
	}

	final void loadLogs()
	{
		// The current range is inclusive of both bounds. The second query ends at startDate - 1 so
		// an entry exactly at startDate lands only in logs; for example, with startDate 1000, the
		// earlier query covers 0..999.
		logs = programBO.listExercisesForRange(exercise.getRepeats(), exercise.getVariant(), startDate, 
				             endDate, false, false);
		logsBeforeRange = programBO.listExercisesForRange(exercise.getRepeats(),
    			 exercise.getVariant(), 0L, startDate - 1, false, false);
	}
	
	void updateDateRange()
	{
		// Turns off the all-history fallback in loadAllLogs. Nothing in this class calls it.
		useDefaultRange = false;
	}
	
	void markDataLoaded()
	{
		dataLoaded = true;
	}
	
	/**
	 * Loads the best single entries of a strength exercise shown in the summary.
	 */
	void loadChartData()
	{
		if(exercise.getCategory()==0)
		{
			WorkoutStrengthExercise strengthLog = (WorkoutStrengthExercise)exercise;
			if(strengthLog.isIsometric())
			{
				// The third argument is null in both calls. The true flag yields the one-rep-max
				// best stored in previousStats, and false yields the best weight or time in
				// currentStats.
				currentStats = programBO.findBestSet(strengthLog, false, null);
			}
			else
			{
				previousStats = programBO.findBestSet(strengthLog, true, null);
				currentStats = programBO.findBestSet(strengthLog, false, null);
			}
		}
	}
	
	/**
	 * Shows the selected date range and the best entries above the list.
	 */
	void applyWeightUnit()
	{
		((LinearLayout)findViewById(Ids.statsLayout)).setVisibility(View.VISIBLE);
		((TextView)findViewById(Ids.statsHeaderText)).setVisibility(View.VISIBLE);
		TextView dateRangeText = (TextView)findViewById(Ids.dateRangeText);
		dateRangeText.setVisibility(View.VISIBLE);
		// The summary string carries "[Start Date]" and "[End Date]" placeholders, which are
		// replaced with the formatted bounds.
		dateRangeText.setText(getString(Strings.dateRangeSummary).replace("[Start Date]", Utility.formatDateWithOrdinal(this, startDate))
				.replace("[End Date]", Utility.formatDateWithOrdinal(this, endDate)));
		
		View firstBestLayout = findViewById(Ids.firstBestLayout);
		TextView firstBestValue = (TextView)findViewById(Ids.firstBestValueText);
		TextView firstBestLabel = (TextView)findViewById(Ids.firstBestLabelText);
		View secondBestLayout = findViewById(Ids.secondBestLayout);
		TextView secondBestValue = (TextView)findViewById(Ids.secondBestValueText);
		TextView secondBestLabel = (TextView)findViewById(Ids.secondBestLabelText);
		((TextView)findViewById(Ids.listTitleText)).setVisibility(View.VISIBLE);
		
		if(exercise.getCategory()==0)
		{
			firstBestLayout.setVisibility(View.VISIBLE);
			secondBestLayout.setVisibility(View.VISIBLE);
			if(((WorkoutStrengthExercise)exercise).isIsometric())
			{
				// For isometric exercises only the first slot is used, showing the best time and
				// its date. The weight slot is hidden.
				String bestTime = currentStats == null ? getString(Strings.noneText)
						: String.valueOf(currentStats.getBestTime()) + getString(Strings.timeUnitSuffix) + " ("
						+ Utility.formatLogDate(currentStats.getEntry().getDate(), this, false) + ")";
				secondBestLayout.setVisibility(View.GONE);
				firstBestLayout.setVisibility(View.VISIBLE);
				firstBestLabel.setText(getString(Strings.bestTimeLabel));
				firstBestValue.setText(bestTime);
			}
			else
			{
				// Missing stats show the none text followed by empty parentheses, because the date
				// part is then the empty string. Values are converted to weightUnit before
				// display.
				String oneRepMax = previousStats != null && previousStats.getOneRepMax(weightUnit) != null
						? String.valueOf(previousStats.getOneRepMax(weightUnit)) + " " + weightUnit.toString()
						: getString(Strings.noneText);
				String oneRepMaxDate = previousStats != null && previousStats.getOneRepMax(weightUnit) != null
						? Utility.formatLogDate(previousStats.getEntry().getDate(), this, false) : "";
				firstBestLabel.setText(getString(Strings.bestOneRepMaxLabel));
				firstBestValue.setText(oneRepMax + " (" + oneRepMaxDate + ")");
				String bestWeight = currentStats == null ? getString(Strings.noneText)
						: String.valueOf(currentStats.getWeight(weightUnit)) + " " + weightUnit.toString();
				String bestWeightDate = currentStats == null ? "" : Utility.formatLogDate(currentStats.getEntry().getDate(), this, false);
				secondBestLabel.setText(getString(Strings.bestWeightLabel));
				secondBestValue.setText(bestWeight + " (" + bestWeightDate + ")");
			}
		}
		else
		{
			// Non-strength exercises have no best values, so both summary rows are hidden.
			firstBestLayout.setVisibility(View.GONE);
			secondBestLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Loads the logs for the current range, falling back to the whole range
	 * when the default range has no logs, and then the personal bests.
	 */
	void loadAllLogs()
	{
		// If the default range yields no logs, the range is widened to firstLogDate..now and
		// queried again, so the screen opens on the full history. Personal bests are computed last
		// from whichever lists result.
		loadLogs();
		if(useDefaultRange && logs == null)
		{
			resetDateRange();
			loadLogs();
			if(logs == null)
				throw new RuntimeException("Ent nn A Dts\n");
		}
		else if(firstLogDate == null)
			throw new RuntimeException("Ent nn subs ld\n");
		loadPersonalBests();
	}
	
	/**
	 *Updates the list view with the correct adapter for the corresponding screen mode
	 * it is called from the onOptionsItemSelected() method.
	 * 
	 */
	final void setupAdapter()
	{
//Set the adapter of the list view according to the applicable screen view mode
		
		
			ArrayList<TrainingProgramWorkoutEntryExercise> listOfExercisesPerformed = activityMode==ExerciseScreenMode.VIEW_LOGS ? logs : (
					            activityMode==ExerciseScreenMode.VIEW_PERSONAL_BESTS_WEIGHT ? weightBestLogs : (
					            		activityMode==ExerciseScreenMode.VIEW_PERSONAL_BESTS_TIME ? timeBestLogs : oneRepMaxLogs));
			// The adapter gets the mode's own list and all three best lists. Any mode other than
			// logs, weight or time falls through to oneRepMaxLogs.
			adapter = new WorkoutEntryAdapter(this, 
					 Layouts.exerciseLogRow, listOfExercisesPerformed, 
					 activityMode, weightUnit, oneRepMaxLogs, weightBestLogs, timeBestLogs);
			
			setListAdapter(adapter);
			// The context menu is re-registered on each rebuild so long-presses keep working after
			// an adapter swap.
			registerForContextMenu(getListView());
			
	
		

	}
	
	
	/**
	 * Built once with a reference to this activity and reused by every loadData thread.
	 */
	private Runnable loadRunnable = new PreviousExerciseLogsLoader(this);
		
}
