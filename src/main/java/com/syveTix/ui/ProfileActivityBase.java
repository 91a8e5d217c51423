/*
 * Shows a user's profile screen in one of three views: basic info, an exercise summary and a body
 * measurements summary. The options menu switches between them, and the field mode records which
 * one is showing. onCreate sets the layout, loads the user, the image cache and the body
 * measurement catalogue, then starts a loader runnable on a background thread behind a progress
 * dialog. getPersonalLogs, getBodyMeasurementLogs and getMostFrequentExercises fill shared fields
 * for the range from currentProgramStartDate to currentTime, and the populate methods only read
 * those fields, so each fetch must run before its matching populate call. Results from the log
 * screens reload the changed logs and repopulate the current view, while a profile edit reloads
 * the user and avatar.
 */
package com.syveTix.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.syveTix.businessLogic.BodyMeasurement;
import com.syveTix.businessLogic.BodyMeasurementLog;
import com.syveTix.businessLogic.BodyMeasurementLogValue;
import com.syveTix.businessLogic.PersonalLog;
import com.syveTix.businessLogic.TrainingProgram;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;
import com.syveTix.businessLogic.UserProfile;
import com.syveTix.businessLogic.WorkoutCardioExercise;
import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.businessLogic.WorkoutStrengthExercise;
import com.syveTix.charts.ExerciseLineChart;
import com.syveTix.charts.WeightChart;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.BitmapLoader;
import com.syveTix.ui.Helper.BodyMeasurementAdapter;
import com.syveTix.ui.Helper.DateViewControl;
import com.syveTix.ui.Helper.ExerciseScreenMode;
import com.syveTix.ui.Helper.ExerciseStatistic;
import com.syveTix.ui.Helper.Gender2;
import com.syveTix.ui.Helper.ImageCache;
import com.syveTix.ui.Helper.LengthUnit;
import com.syveTix.ui.Helper.ProgressMetric;
import com.syveTix.ui.Helper.RequestCode;
import com.syveTix.ui.Helper.StatsViewControl;
import com.syveTix.ui.Helper.WeightSnapshotControl;
import com.syveTix.ui.Helper.WeightUnit;
import com.syveTix.ui.Helper.WorkoutExerciseAdapter;
import com.syveTix.ui.Helper.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

/**
 * Abstract base for the profile screen; subclasses inherit the fetch, populate and menu handling
 * below and reach programBO through BaseActivity.
 */
abstract public class ProfileActivityBase extends BaseActivity {
	
	protected UserProfile user;
	
	/**
	 * Catalogue of every body measurement, loaded once and searched by findBodyMeasurementById to
	 * map a log value's bodypart id back to its measurement.
	 */
	private ArrayList allBodyMeasurements;
	/**
	 * Exercises logged in the program range; the exercise summary adapter is built on this list,
	 * and onContextItemSelected indexes it by list position.
	 */
	protected  ArrayList mostFrequentExercises;
	/**
	 * Distinct measurements that have at least one value in the preferred unit; it is cleared and
	 * refilled in place so the measurements adapter built on it can simply be refreshed.
	 */
	protected  ArrayList bodyMeasurementsRepresented;
	private  ArrayList currentProgramPersonalLogs;
	private  PersonalLog currentPersonalLog;
	private  PersonalLog earliestPersonalLogForProgram;
	protected BitmapLoader imageWorker;
	
	/**
	 * Selects which of the three layouts setModeUI shows and which populate method populateDetails
	 * runs; the screen starts on basic info.
	 */
	protected  ExerciseScreenMode mode = ExerciseScreenMode.PROFILE_BASIC_INFO; 
	
	/**
	 * Per-exercise map from a ProgressMetric to the best logged entry for it; a LinkedHashMap
	 * keeps the insertion order used when it is filled.
	 */
	private  LinkedHashMap exerciseSummary;
	/**
	 * Both adapters stay null until their summary view is first populated, which is how the
	 * populate methods tell a first build from a later refresh.
	 */
	private  WorkoutExerciseAdapter exercisesAdapter;
	private  BodyMeasurementAdapter measurementsAdapter;
	
	private  LengthUnit preferredMeasurementUnits;
	private  WeightUnit preferredWeightUnits;
	
	ProgressDialog m_ProgressDialog = null;
	 /**
	  * Body measurement logs for the program range, handed to the measurements adapter together
	  * with bodyMeasurementsRepresented.
	  */
	 ArrayList logs;
    
    /**
     * End of every queried range, captured once so all fetches share the same end time;
     * onActivityResult moves it forward only when the day has changed.
     */
    protected long currentTime;
	
	/**
	 * Start of the current program; null means no start date is set, and then range queries are
	 * skipped and "not set" views are shown.
	 */
	protected Long currentProgramStartDate;
    
    
    /**
     * Filled by getBodyfatInfo and read later by setWeightProgressInfoForCurrentTrainingProgram,
     * so user information must be populated before the weight progress block.
     */
    private Double mostRecentBodyfatValue = null;
    private Double leastRecentBodyfatValue = null;
    
    /**
     * Item id for the weight chart entry that onCreateContextMenu adds in basic info mode.
     */
    private int WEIGHT_CHART_ID = 999;
    
    TrainingProgram currentTrainingProgram;
    
    protected int numberOfContiguousWorkoutEntriesCompletedForTrainingProgram = 0;
    
    
    /**
     * Started on a background thread from init while the progress dialog is shown.
     */
    private Runnable viewProfile = new ProfileLoader(this);
	   
    Runnable returnRes = new ProfileUiUpdater(this);
    
    
    
    /**
     * The two summary loaders are started on background threads from the options menu after mode
     * has been switched.
     */
    private Runnable populateExerciseSummary = new ProfileFrequentExercisesLoader(this);
    
    private Runnable populateMeasurementsSummary = new ProfileBodyMeasurementsLoader(this);   
	    
    Runnable returnFromToggleOption = new ProfileRefreshUi(this);
    
    String screenSnapshotFileName = null;
	    
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// All setup lives in init so onCreate only adds the superclass call.
		init();	
		
		
		
	}


	private void init() {
		setContentView(LayoutIds.profile);	
	
		
		// Starts with an empty summary and no adapters, so the summary views get built from
		// scratch on their first visit.
		this.exerciseSummary = new LinkedHashMap();
		this.exercisesAdapter =  null;
		this.measurementsAdapter = null;
		
		//first get the user information
		user = programBO.getUserProfile();
		
		// Must run before setProfileImage, which calls loadImage on the imageWorker created here.
		setupImageCache();
		
		// Loaded before the background loader starts, since the lookup used by
		// getBodyMeasurementLogs iterates this list and needs it to be non-null.
		getAllBodyMeasurements();
		
		//set the profile image
		setProfileImage();
		 
		
		// The thread is started first and the progress dialog is shown right after, with the
		// dialog kept in m_ProgressDialog.
		Thread thread =  new Thread(null, viewProfile, "MagentoBackground");
        thread.start();
        m_ProgressDialog = Utility.showProgressDialog(this, getString(StringIds.progressDialogTitle),
       		 getString(StringIds.progressDialogMessage));

        
		
	}


	private void setupImageCache() {

		// The memory cache size is set from Utility.getDefaultAlpha before the cache is attached
		// to the loader, so every later loadImage call uses it.
		ImageCache cache = new ImageCache(this,Utility.getCacheDirName());
        cache.setMemoryFraction(Utility.getDefaultAlpha());
        imageWorker = new BitmapLoader(this);
        imageWorker.setImageCache(cache);
		
	}
	
	private void getAllBodyMeasurements() {

		// Lazy: a list that is already loaded is kept, so a second call makes no new query.
		if (this.allBodyMeasurements == null)
			this.allBodyMeasurements = this.programBO.listBodyMeasurements();
		
	}
	
	

	@Override
	protected void setScreenTheme() {		
		// Applies the screen theme through the BaseActivity hook.
		setTheme(AppConstants.firstIdValue);
	}


	 /**
	  * Takes one timestamp for "now" that later range queries use as their end.
	  */
	 final void retrieveUserStats() {

	    	this.currentTime = System.currentTimeMillis();
	    	
	    }
	 
	 final void getPersonalLogs() {
		 
		 // Program logs are fetched only when a start date exists; otherwise
		 // currentProgramPersonalLogs keeps its previous value. The start is widened to the start
		 // of its day and the end to the end of today, so a log made earlier on the start day is
		 // included.
		 if (this.currentProgramStartDate != null) 
		 this.currentProgramPersonalLogs = this.programBO.listPersonalLogsAll(
				 Utility.startOfDay(currentProgramStartDate), Utility.endOfDay(currentTime));
		 
		 // The latest personal log up to the end of today is fetched whether or not a program has
		 // started; populateUserInformation uses it for the current weight and BMI.
		 this.currentPersonalLog = this.programBO.getLatestPersonalLog(
				 Utility.endOfDay(currentTime));		 
			 
	 }
	 
	 final void getBodyMeasurementLogs() {
		 
		 // Both lists are reused and cleared rather than replaced, so an adapter already built on
		 // them sees the new contents when notifyDataSetChanged is called.
		 if (this.bodyMeasurementsRepresented == null)
			 bodyMeasurementsRepresented = new ArrayList();
		 
		 else
			 bodyMeasurementsRepresented.clear();

		if (logs == null)
			logs = new ArrayList();
		else
			logs.clear();


		// With no program start date the logs list stays empty, so no measurement is marked as
		// represented.
		if ( this.currentProgramStartDate != null) 
		 logs.addAll(0,this.programBO.listBodyMeasurementLogs(
				 Utility.startOfDay( this.currentProgramStartDate),  Utility.endOfDay(currentTime)));
		 
		 // Each bodypart is added once, no matter how many logs hold it. Example: two logs that
		 // both contain a non-dual waist value in the preferred unit add waist only on the first
		 // pass; the contains check skips it the second time.
		 for (int i=0; i<logs.size(); i++) {
			 
			 BodyMeasurementLog log = (BodyMeasurementLog) logs.get(i);
			 ArrayList logValues = log.getValues();
			 
			 for (int h=0; h<logValues.size(); h++) {
				 
				 BodyMeasurementLogValue value = (BodyMeasurementLogValue) logValues.get(h);
				 BodyMeasurement temp = this.findBodyMeasurementById(value.getBodypartId());
				 
				 // A single-value measurement counts when its primary value exists in the
				 // preferred unit.
				 if (!value.isDual() 
						&& value.getPrimaryValue(this.preferredMeasurementUnits) != null) {
					 
					 if (!this.bodyMeasurementsRepresented.contains(temp))
						 this.bodyMeasurementsRepresented.add(temp);
					 
				 }
				 
				 else {
					 
					 // A dual measurement counts when either its secondary or its tertiary value
					 // exists; its primary value is not checked.
					 if (value.isDual() 
							 &&	(value.getSecondaryValue(this.preferredMeasurementUnits) != null
							 		|| value.getTertiaryValue(this.preferredMeasurementUnits) != null)) {
						 
						 if (!this.bodyMeasurementsRepresented.contains(temp))
							 this.bodyMeasurementsRepresented.add(temp);
						 
					 }
					 
				 }
				 
				 
			 }
			 
		 }
		 


		 
		
	 }
	 
	 
	/**
	 * For each exercise logged since the program start, stores the best entries per metric in
	 * exerciseSummary; nothing changes when no start date is set. The list query ends at
	 * currentTime, while the per-metric queries end at the current clock time.
	 */
	@SuppressWarnings("unchecked")
	protected void getMostFrequentExercises() {

		
		 if (this.currentProgramStartDate != null) {

			
			mostFrequentExercises = this.programBO.listRowsInRange(this.currentProgramStartDate, this.currentTime);

			for(int i=0; i<mostFrequentExercises.size(); i++) {

				WorkoutExerciseBase e = (WorkoutExerciseBase) mostFrequentExercises.get(i);
				// Category 0 is cast to a strength exercise, 1 to cardio and 2 is treated as a
				// custom exercise timed by duration; any other category is left out of
				// exerciseSummary.
				if (e.getCategory() == 0) {

					WorkoutStrengthExercise w = (WorkoutStrengthExercise) e;
					LinkedHashMap exerciseMap = new LinkedHashMap();
					TrainingProgramWorkoutEntryExercise programExercise = null;

					// Isometric exercises are held for time, so their only metric is the longest
					// duration.
					if (w.isIsometric()) {

						//get the one with the max duration

						programExercise = 
						this.programBO.getExerciseForRange(w,ProgressMetric.Time, this.currentProgramStartDate, System.currentTimeMillis());

						exerciseMap.put(ProgressMetric.Time, programExercise);

					}

					else {


						// Special-type exercises are ranked by maximum reps, all others by
						// estimated one-rep max; both kinds also get a max-weight entry added
						// after it. Example: a plain barbell exercise ends with keys _1RM then
						// Weight, in that order.
						if (w.isSpecialType()) {

							//get the one with the max reps
							programExercise = 
							this.programBO.getExerciseForRange(w,ProgressMetric.Reps, this.currentProgramStartDate, System.currentTimeMillis());
							exerciseMap.put(ProgressMetric.Reps, programExercise);


						}

						else {

							//get the one with the max one rep max
							programExercise = 
							this.programBO.getExerciseForRange(w,ProgressMetric._1RM, this.currentProgramStartDate, System.currentTimeMillis());
							exerciseMap.put(ProgressMetric._1RM, programExercise);
						}


						//get the one with the max weight

						programExercise = 
						this.programBO.getExerciseForRange(w,ProgressMetric.Weight, this.currentProgramStartDate, System.currentTimeMillis());

						exerciseMap.put(ProgressMetric.Weight, programExercise);


				}

				// Keyed by the exercise object, so if the same exercise appears twice in the list,
				// the later map replaces the earlier one.
				exerciseSummary.put(w, exerciseMap);
			}


			else {


				if (e.getCategory() == 1) {

					WorkoutCardioExercise cw = (WorkoutCardioExercise) e;
					LinkedHashMap exerciseMap = new LinkedHashMap();

					TrainingProgramWorkoutEntryExercise cardioExercise = 
					this.programBO.getCardioExercise(cw, this.currentProgramStartDate, System.currentTimeMillis());
					// Cardio is measured by average speed when the exercise has both type one and
					// type two values, and by time otherwise.
					exerciseMap.put(cw.hasTypeOneAndTwo()?ProgressMetric.AverageSpeed:ProgressMetric.Time, cardioExercise);
					exerciseSummary.put(cw, exerciseMap);

				}

				else {


					if (e.getCategory() == 2) {

						LinkedHashMap exerciseMap = new LinkedHashMap();
						TrainingProgramWorkoutEntryExercise customExercise = 
							this.programBO.getExerciseForRange(e,ProgressMetric.Time, this.currentProgramStartDate, System.currentTimeMillis());
						exerciseMap.put(ProgressMetric.Time, customExercise);
						exerciseSummary.put(e, exerciseMap);

					}


				}


			}


		}

		 }
		 
		 
	

		
	}
	
	 /**
	  * Fills the three stats controls and hides all of them when there is no program or no
	  * completed workouts.
	  */
	 protected void getProgramStats() {
	    		    	
	    	
		 StatsViewControl program_succeeded = (StatsViewControl) findViewById(ViewIds.statsWorkoutsCompleted);
	    	StatsViewControl running_weight_total = (StatsViewControl) findViewById(ViewIds.statsRunningWeight);
	    	StatsViewControl exercise_duration = (StatsViewControl) findViewById(ViewIds.statsExerciseDuration);
	    	
	    	if (this.currentTrainingProgram != null) {
	    		
	    		
	    	int workouts_complete = this.numberOfContiguousWorkoutEntriesCompletedForTrainingProgram;
	    	
	    	// Both totals are looked up by the program's exercise id.
	    	Double runningWeightTotal = this.programBO.getBodyWeight(this.currentTrainingProgram.getExerciseId());
	    	Double exerciseDurationTotal = this.programBO.getDurationMinutes(this.currentTrainingProgram.getExerciseId());
	    	
	    		//workouts completed
	    			
	    		String program_succeeded_string = String.valueOf(workouts_complete);
	    		// Utility.localizeTokens is given the count, so the suffix can take the right
	    		// wording for the number.
	    		String program_succeeded_suffix = Utility.localizeTokens(getString(StringIds.workoutsCompletedSuffix), workouts_complete, this);	    		
	    		
	    		program_succeeded.setValues(program_succeeded_string, program_succeeded_suffix);
	    		
	    		if (workouts_complete != 0) {
	    		
	    		//weight strings
	    		
	    			if (this.preferredWeightUnits == WeightUnit.lb) {	    				
	    				// The total is multiplied by 2.205 when pounds are preferred, e.g. 1000
	    				// becomes 2205.0; it is left unchanged for kilograms.
	    				runningWeightTotal = (Double) runningWeightTotal * 2.205;	    				
	    			}
	    			
	    		String weightUnit = this.preferredWeightUnits.toString() + " " + getString(StringIds.runningWeightSuffix);
	    		String running_weight_string = Utility.formatCompactNumber(runningWeightTotal);
	    		running_weight_total.setValues(running_weight_string, weightUnit);
	    		
	    		
	    		//exercise strings
	    		
	    		
	    		if (exerciseDurationTotal == 0)
	    			exercise_duration.setVisibility(View.GONE);
	    		else {
	    			
	    			String exercise_duration_string = Utility.formatCompactNumber(exerciseDurationTotal);
	    			exercise_duration.setValues(exercise_duration_string, this.getString(StringIds.durationSuffix));
	    		}
	    		
	    		}
	    		
	    		else {
	    			
	    			// Zero completed workouts hides the count as well, so no "0 workouts" line is
	    			// shown.
	    			exercise_duration.setVisibility(View.GONE);
	    			running_weight_total.setVisibility(View.GONE);
	    			program_succeeded.setVisibility(View.GONE);
	    		}
	    		
	    	}
	    	
	    	else {
	    		
	    		exercise_duration.setVisibility(View.GONE);
    			running_weight_total.setVisibility(View.GONE);
    			program_succeeded.setVisibility(View.GONE);
	    		
	    	}
	    	
	}
	 
	
	/**
	 * Picks the male avatar for gender M and the female avatar for every other value.
	 */
	protected void setProfileImage() {
		
		ImageView avatar = (ImageView) findViewById(ViewIds.profileAvatar);
		
		try {

			if (user.getGender() == Gender2.M)
				imageWorker.loadImage(DrawableIds.avatarMale, avatar, true, DrawableIds.avatarMale);
			else
				imageWorker.loadImage(DrawableIds.avatarFemale, avatar, true, DrawableIds.avatarFemale);


		}
		catch(OutOfMemoryError e) {

			// If decoding the bitmap runs out of memory, a message is shown and the avatar is made
			// invisible, which keeps its layout space.
			Toast.makeText(this, this.getString(StringIds.imageLoadFailed), Toast.LENGTH_LONG).show();
			avatar.setVisibility(View.INVISIBLE);

		}
		

	}
	
		
	final void retrieveUserDetails() {
		
	
		
	}
	 
	 /**
	  * Linear search by id that returns the first match, or null when no measurement has that id.
	  */
	 private BodyMeasurement findBodyMeasurementById(int id) {
			
			for (int i=0; i<allBodyMeasurements.size(); i++) {
				
				BodyMeasurement b = (BodyMeasurement) allBodyMeasurements.get(i);
				if (b.getExerciseId()  == id) {					
					return b;
				}
				
			}
			
			return null;
		
		}
	 
	 /**
	  * Shows exactly one of the three layouts and sets the matching title; an unknown mode changes
	  * nothing.
	  */
	 final void setModeUI() {

		 
		 TextView title = (TextView) findViewById(ViewIds.profileTitle);
		 
	    	final View profile = findViewById(ViewIds.profileLayout);
	    	final View exercise_summary = findViewById(ViewIds.exerciseSummaryLayout);        	
	    	final View measurements_summary = findViewById(ViewIds.measurementsSummaryLayout);     
	    
	    	
	    	switch(this.mode) {
	    	
	    	case PROFILE_BASIC_INFO:
	    		
	    		profile.setVisibility(View.VISIBLE);
	    		exercise_summary.setVisibility(View.GONE);
	    		measurements_summary.setVisibility(View.GONE);
	    		
	    		//set the title
	    		
	    		title.setText(this.getString(StringIds.profileTitle));
	    		
	    		break;	  
	    		
	    	case PROFILE_EXERCISE_SUMMARY:
	    		
	    		
	    		exercise_summary.setVisibility(View.VISIBLE);
	    		profile.setVisibility(View.GONE);
	    		measurements_summary.setVisibility(View.GONE);
	    		
	    		//set the title
	    		
	    		title.setText(this.getString(StringIds.exerciseSummaryTitle));
	    		
	    		break;	    
	    		
	    		
	    	case PROFILE_MEASUREMENTS_SUMMARY:
	    		
	    		exercise_summary.setVisibility(View.GONE);
	    		profile.setVisibility(View.GONE);
	    		measurements_summary.setVisibility(View.VISIBLE);
	    		
	    		//set the title
	    		
	    		title.setText(this.getString(StringIds.measurementsSummaryTitle));
	    		
	    		break;	    
	    	
	    	default:
	    		break;
	    	}
	 }
	    	
	    	
	 
	/**
	 * Anything other than the cm preference string gives inches, and anything other than the kg
	 * string gives pounds.
	 */
	final void retrieveSpecificPreferences() {
		
		
		this.preferredMeasurementUnits = 
				 Utility.getStringPref(this, StringIds.prefMeasurementUnitsKey).equals(
						 LengthUnit.cm.toString()) ? LengthUnit.cm:LengthUnit.inches;
				 
				 
				 
		 this.preferredWeightUnits = 
				 Utility.getStringPref(this, StringIds.prefWeightUnitsKey).equals(
						 WeightUnit.kg.toString()) ? WeightUnit.kg:WeightUnit.lb;
		 
	}
	
	/**
	 * Runs only the populate method for the current mode; it reads already fetched data and makes
	 * no new query.
	 */
	final void populateDetails() {
		
		if (this.mode == ExerciseScreenMode.PROFILE_BASIC_INFO) {
			this.populateProgramBasicInfo();
		}
		
		else {
			if (this.mode == ExerciseScreenMode.PROFILE_EXERCISE_SUMMARY) {
				
				
				this.populateProgramExerciseSummary();
				
				
				
			}
			
			else {
				
				if (this.mode == ExerciseScreenMode.PROFILE_MEASUREMENTS_SUMMARY) {
					
					this.populateProgramMeasurementsSummary();
					
				}
				
				
			}
			
		}

		
	}
	 
	 @Override
	 public boolean onContextItemSelected(MenuItem item) {
	     // The menu info is cast to the adapter-view form, which holds the clicked row position.
	     AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	     
	    
	     
	    
	     if (item.getItemId() == ViewIds.menuViewChart) {

	    		int position = info.position;
	    		
	    		// The chart is opened only in exercise summary mode. The list position indexes
	    		// mostFrequentExercises because that same list backs the exercise adapter. The
	    		// chart gets the program range and the chosen exercise.
	    		if (this.mode == ExerciseScreenMode.PROFILE_EXERCISE_SUMMARY) {
				
				WorkoutExerciseBase e = (WorkoutExerciseBase) this.mostFrequentExercises.get(position);

				Intent intent = new Intent(this, ExerciseLineChart.class);
				intent.putExtra("Start Date", currentProgramStartDate);
				intent.putExtra("End Date", currentTime);
				intent.putExtra("gymApp.gymAppPackage.SELECTED_EXERCISE", e);
				intent.putExtra("CHART_TYPE",ExerciseStatistic.ExerciseValue);
				this.startActivity(intent);
				}
	     }
	     
	     
	     // Returns true for every item, so the selection is always treated as handled here.
	     return true;
	 }


	@Override
	     public void onCreateContextMenu(ContextMenu menu, View v,
	                                     ContextMenu.ContextMenuInfo menuInfo) {
	         super.onCreateContextMenu(menu, v, menuInfo);


	    // Both summary lists share the inflated context menu; basic info gets only a weight chart
	    // entry, and only when program personal logs exist.
	    if (this.mode == ExerciseScreenMode.PROFILE_EXERCISE_SUMMARY
	    		|| this.mode == ExerciseScreenMode.PROFILE_MEASUREMENTS_SUMMARY) {
	    	MenuInflater inflater = getMenuInflater();
	        inflater.inflate(MenuIds.profileContextMenu, menu);
	    }
	    
	    else
	    	if (this.mode == ExerciseScreenMode.PROFILE_BASIC_INFO) {
	    		 if (this.currentProgramPersonalLogs.size() > 0)
	    	menu.add(Menu.NONE, WEIGHT_CHART_ID, Menu.NONE, this.getString(StringIds.viewWeightChart));
	    		
	    	}
	     
	    	      	    
	    	       

	        

	 }
	 
	 
	 /**
	  * Builds the exercise list adapter only once; later calls leave an existing adapter as it is.
	  * Without a start date the list is hidden and the no-data text is shown.
	  */
	 private void populateProgramExerciseSummary() {
	    	
	    	ListView program_exercise_summary = (ListView) findViewById(ViewIds.exerciseSummaryList);
	    	TextView no_data = (TextView) findViewById(ViewIds.exerciseSummaryNoData);
	    	
	    	if (this.currentProgramStartDate != null) {
	    	
	        	if (exercisesAdapter == null
	        			) {
	        		
	        		
	        			exercisesAdapter = new WorkoutExerciseAdapter(this, LayoutIds.exerciseSummaryRow,
	            					this.mostFrequentExercises, this.exerciseSummary, this.programBO, this.programBO.getUserProfile());
	            			program_exercise_summary.setAdapter(this.exercisesAdapter);
	            			// Registering the list makes a long press open the context menu
	            			// handled in onCreateContextMenu.
	            			this.registerForContextMenu(program_exercise_summary);
	            		
	           
	        	}
	    	}
	    	
	    	else {
	    		
	    		program_exercise_summary.setVisibility(View.GONE);
	    		no_data.setVisibility(View.VISIBLE);
	    		
	    	}
	    	
	    }
	 
	 
	 private void populateProgramMeasurementsSummary() {
	    	
	    	ListView program_measurements_summary = (ListView) findViewById(ViewIds.measurementsSummaryList);
	    	TextView no_data = (TextView) findViewById(ViewIds.measurementsSummaryNoData);
	    	
	    	// A null or empty represented list shows the no-data text instead of the list.
	    	if (this.bodyMeasurementsRepresented != null && this.bodyMeasurementsRepresented.size() > 0) {
	    		
	    		program_measurements_summary.setVisibility(View.VISIBLE);
	    		no_data.setVisibility(View.GONE);
	    	
	        	if (measurementsAdapter == null
	        		) {
	        		
	            
	            	    measurementsAdapter = new BodyMeasurementAdapter(this, LayoutIds.measurementSummaryRow,
	            	    		this.bodyMeasurementsRepresented,this.logs, this.preferredMeasurementUnits, this.programBO.getUserProfile());
	            	    		// Set the adapter to the ListView 
	            	    program_measurements_summary.setAdapter(measurementsAdapter);
	            	    this.registerForContextMenu(program_measurements_summary);
	            	    
	        	}
	        	else measurementsAdapter.notifyDataSetChanged();
	        	
	    	}
	    	
	    	else {
	    		
	    		program_measurements_summary.setVisibility(View.GONE);
	    		no_data.setVisibility(View.VISIBLE);
	    		
	    	}
	        	
	    	
	    }
	 
	 
	 /**
	  * Both program rows are hidden without a program; with one, both rows show the same program
	  * name.
	  */
	 final void populateCommonInfo() {
	    	
	    	
	    	
	    	View currentProgram = this.findViewById(ViewIds.currentProgramLayout);
	    	View nextProgram = this.findViewById(ViewIds.nextProgramLayout);
	    	TextView currentProgramName = (TextView) findViewById(ViewIds.currentProgramName);
	    	TextView nextProgramName =  (TextView) findViewById(ViewIds.nextProgramName);
	    	 
	    	if (this.currentTrainingProgram == null) {
	    		
	    		currentProgram.setVisibility(View.GONE);
	    		nextProgram.setVisibility(View.GONE);
	    		
	    	}
	    	
	    	else {
	    		
	    		currentProgram.setVisibility(View.VISIBLE);
	    		nextProgram.setVisibility(View.VISIBLE);
	    		
	    		  currentProgramName.setText(this.currentTrainingProgram.getName());   
	  	    	 nextProgramName.setText(this.currentTrainingProgram.getName());   
	    	}
	    	
	    	
	    
	     
	     
	    	 
	     
	     
	 }
	 
	 /**
	  * Fills the basic info layout. User details always show, while the program sections depend on
	  * having a program, a start date and at least one personal log.
	  */
	 private void populateProgramBasicInfo() {
	    	
	    	
	    	TextView currentProgramName = (TextView) findViewById(ViewIds.basicInfoProgramName);
	    	TextView startDate = (TextView) findViewById(ViewIds.programStartDate);
	    	TextView workoutsCompleted = (TextView) findViewById(ViewIds.workoutsCompleted); 
	    	DateViewControl nextWorkoutDate = (DateViewControl) findViewById(ViewIds.startDateView);
	    	
	    	View currentTrainingProgramLayout = this.findViewById(ViewIds.currentTrainingProgramLayout);
	    	View currentProgramInfoLayout = this.findViewById(ViewIds.currentProgramInfoLayout);
	    	View stats = this.findViewById(ViewIds.statsLayout);
	    	View startDateSet = this.findViewById(ViewIds.startDateSet);
	    	View startDateNotSet = this.findViewById(ViewIds.startDateNotSet);
	    	View profileAvailable = this.findViewById(ViewIds.profileAvailable);
	    	View profileNotAvailable = this.findViewById(ViewIds.profileNotAvailable);
	    	
			// Runs before the weight progress block because it sets the bodyfat fields that block
			// reads.
			this.populateUserInformation();
			
			if (this.currentTrainingProgram == null) {
				
				currentProgramInfoLayout.setVisibility(View.GONE);
				stats.setVisibility(View.GONE);
				currentTrainingProgramLayout.setVisibility(View.GONE);
				
			}
			else {
				
				currentProgramInfoLayout.setVisibility(View.VISIBLE);
				stats.setVisibility(View.VISIBLE);
				currentTrainingProgramLayout.setVisibility(View.VISIBLE);
		    	
		     
		    	currentProgramName.setText(this.currentTrainingProgram.getName());
				
				if (this.currentProgramStartDate == null) {				
					
					// Without a start date, the "not set" view and the profile-unavailable view
					// are shown.
					startDateNotSet.setVisibility(View.VISIBLE);
					startDateSet.setVisibility(View.GONE);
					profileAvailable.setVisibility(View.GONE);
					profileNotAvailable.setVisibility(View.VISIBLE);
				}
				else {
					
					startDateNotSet.setVisibility(View.GONE);
					startDateSet.setVisibility(View.VISIBLE);
					
					profileAvailable.setVisibility(View.VISIBLE);
					profileNotAvailable.setVisibility(View.GONE);
					
					nextWorkoutDate.setDate(currentProgramStartDate);
			    	
			    
			        String formattedDate = Utility.getWeekdayName(this, this.currentProgramStartDate) +", "+Utility.formatDateWithOrdinal(this, this.currentProgramStartDate); 
			        String ago = Utility.formatTimeSpan(this.currentProgramStartDate, this.currentTime, this);
			        // The "[Date]" and "[Ago]" placeholders in the template are replaced by the
			        // weekday plus ordinal date and by the span from the start date to
			        // currentTime.
			        startDate.setText(this.getString(StringIds.programStartedOn).replace("[Date]", formattedDate).replace("[Ago]", ago));
			        
			        workoutsCompleted.setText(Utility.localizeTokens(this.getString(StringIds.workoutsCompletedText).replace("[Number]",
			        		String.valueOf(this.numberOfContiguousWorkoutEntriesCompletedForTrainingProgram)), 
			        		this.numberOfContiguousWorkoutEntriesCompletedForTrainingProgram, this));

			        // Weight progress needs at least one personal log in the range, since it reads
			        // the first and last entries; with none, the unavailable view is shown.
			        if (this.currentProgramPersonalLogs.size() > 0) this.setWeightProgressInfoForCurrentTrainingProgram();
					
			        else {
			        	
			        	profileNotAvailable.setVisibility(View.VISIBLE);
			        	profileAvailable.setVisibility(View.GONE);
			        	
			        }

			        
					
					
				}
				
				
			}
	    	
	    	
	    }
	 
	 
	 
	 /**
	  * Also called after a profile edit returns, so it re-reads only the user and
	  * currentPersonalLog fields and runs no range query of its own.
	  */
	 protected void populateUserInformation() {
			
			
			TextView firstName = (TextView) findViewById(ViewIds.firstName);
			TextView bodyDetails = (TextView) findViewById(ViewIds.bodyDetails);
			TextView miniBio = (TextView) findViewById(ViewIds.miniBio);
			TextView lastName = (TextView) findViewById(ViewIds.lastName);
			TextView ageDetails = (TextView) findViewById(ViewIds.ageDetails);
			
			firstName.setText(this.user.getFirstName());
			lastName.setText(this.user.getLastName());
			
			String ageGender = this.getString(StringIds.ageGenderText)
					.replace("[Age]", String.valueOf(this.user.getAge()))
			.replace("[Gender]", this.getString(this.user.getGender().getLabelRes()));
			ageDetails.setText(ageGender);
			
			// Weight and BMI fall back to the not-available string when there is no latest
			// personal log.
			String weight = this.currentPersonalLog == null?
					this.getString(StringIds.notAvailable) : 
				
				String.valueOf(this.currentPersonalLog.getWeightValue(this.preferredWeightUnits)) + " "+this.preferredWeightUnits.toString();
			
			// Builds height, unit label, then weight, e.g. height in the preferred unit followed
			// by ", 75.0 kg".
			String body_details = this.user.getHeight(this.preferredMeasurementUnits) + " "+Utility.getKindString(this.preferredMeasurementUnits, this)
			+ ", " +
					weight;
		 
			bodyDetails.setText(body_details);;
			
			
			String bmi = this.currentPersonalLog == null?
					this.getString(StringIds.notAvailable): 
						String.valueOf(this.programBO.calculateBmiForLog(currentPersonalLog,
								this.user));
			
			String bodyfat = this.getBodyfatInfo();
			
			String info = this.getString(StringIds.bmiText)
					.replace("[BMI]", bmi);
			miniBio.setText(info +", "+bodyfat);
				
			
			
			
		}
	 
	 
	 /**
	  * Scans all personal logs in list order. The first non-null extra value is kept as
	  * mostRecentBodyfatValue, and the last non-null one after it as leastRecentBodyfatValue. With
	  * a single value only the most recent is set, and the least recent stays null.
	  */
	 private String getBodyfatInfo() {
			
			
			
			ArrayList logs = this.programBO.listAllPersonalLogs();
			boolean mostRecent = false;
			Double leastRecent = null;
			
			for (int i = 0; i<logs.size(); i++) {
				
				PersonalLog log = (PersonalLog) logs.get(i);
				
				
				if (log.getExtraValue() != null && !mostRecent) {
					
					this.mostRecentBodyfatValue = log.getExtraValue();
					mostRecent = true;
					
				}
				
				else {					
					
					if (log.getExtraValue() != null)						
						leastRecent = log.getExtraValue();					
						
						
					
					
				}
				
			}
			
			this.leastRecentBodyfatValue = leastRecent;
			
			String bodyfat = this.mostRecentBodyfatValue == null?
					this.getString(StringIds.notAvailable) :					
					String.valueOf(Utility.roundDouble(this.mostRecentBodyfatValue, 1, 5)) +"%";
			
			bodyfat = this.getString(StringIds.bodyfatText)
			.replace("[Bodyfat]", bodyfat);
			
			return bodyfat;
	}
	    

	 
/**
 * Fills the weight and bodyfat progress section. It needs a non-empty currentProgramPersonalLogs,
 * a non-null currentProgramStartDate and the bodyfat fields set by getBodyfatInfo.
 */
private void setWeightProgressInfoForCurrentTrainingProgram() {
	
		
		
	 	WeightSnapshotControl weightSnapshot = (WeightSnapshotControl) findViewById(ViewIds.weightSnapshot);
	 	TextView startWeight = (TextView) findViewById(ViewIds.startWeight); 
		TextView weightProgress = (TextView) findViewById(ViewIds.weightProgress);
		TextView avgWeightChange = (TextView) findViewById(ViewIds.averageWeightChange);
		TextView progStartDate = (TextView) findViewById(ViewIds.programStartWeightDate);
		TextView progEndDate = (TextView) findViewById(ViewIds.programLatestWeightDate);
		TextView bodyfatProgress = (TextView) findViewById(ViewIds.bodyfatProgress);
		
		// The last entry is taken as the earliest log and the first entry as the latest, so the
		// code relies on the program logs being ordered newest first.
		this.earliestPersonalLogForProgram =  (PersonalLog) this.currentProgramPersonalLogs.get(this.currentProgramPersonalLogs.size()-1);
		PersonalLog latestPersonalLog = (PersonalLog) this.currentProgramPersonalLogs.get(0);
		
		startWeight.setText(
				String.valueOf(this.earliestPersonalLogForProgram.getWeightValue(this.preferredWeightUnits))+" "+this.preferredWeightUnits.toString());
		progStartDate.setText(Utility.formatDate(this.earliestPersonalLogForProgram.getTimestamp(), this, false, true));
		weightProgress.setText(String.valueOf(latestPersonalLog.getWeightValue(this.preferredWeightUnits))+" "+this.preferredWeightUnits.toString());
		progEndDate.setText(Utility.formatDate(latestPersonalLog.getTimestamp(), this, false, true));
		
		// whole days since the program started
		double days = (this.currentTime-this.currentProgramStartDate)/(24*60*60*1000);
		
		// Long division truncates to whole days, so a program less than 24 hours old gives 0 and
		// shows the unavailable text instead of dividing.
		if (days > 0) {

			//weight change from start to date
			double weightChange = latestPersonalLog.getWeightValue(this.preferredWeightUnits)
			-this.earliestPersonalLogForProgram.getWeightValue(this.preferredWeightUnits);

			// Change per week: -2.0 over 10 days gives -2.0 / (10 / 7.0) = -1.4 per week before
			// rounding.
			double avgChange = weightChange/(days/7.0);

			avgChange = Utility.roundDouble(avgChange, 2, 4);
			avgWeightChange.setText(
					(this.getString(StringIds.averageWeightChangeText)
							.replace("[weight]", String.valueOf(avgChange)+" "+this.preferredWeightUnits.toString())));
		}
		
		else {
			
			String avg_suffix="";
			
	    	avg_suffix =  this.getString(StringIds.averageWeightChangeUnavailable);
	    	avgWeightChange.setText(
					(avg_suffix));
			
		}
		
		// The snapshot control gets the whole log list, the program start and the weight unit.
		weightSnapshot.updateDisplay(currentProgramPersonalLogs, currentProgramStartDate, preferredWeightUnits);
		
		//bodyfat change
		//most recent minus least recent
		
		
		String bodyfat_change = 
				
				
				this.leastRecentBodyfatValue == null
				&&
				this.mostRecentBodyfatValue == null?
						
						this.getString(StringIds.notAvailable)
		:
				
				(this.leastRecentBodyfatValue == null ||
						this.mostRecentBodyfatValue == null?
						
						"0%"
		:						
						
		String.valueOf(
			Utility.roundDouble(
					(this.mostRecentBodyfatValue - 
							this.leastRecentBodyfatValue), 1, 4)) + "%");
		
		bodyfatProgress.setText(bodyfat_change);
			
	}
	 
	 
	 @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		super.onCreateOptionsMenu(menu);
		// Uses the support menu inflater because the menu type here comes from the action bar
		// library.
		com.actionbarsherlock.view.MenuInflater inflater = this.getSupportMenuInflater();
		inflater.inflate(MenuIds.profileOptionsMenu, menu);
		
		
	    	      
	    	       

	        return true;
	}
	
	@Override
	protected void onActivityResult(int requestCodeInt, int resultCode, Intent data) {
	
		super.onActivityResult(requestCodeInt, resultCode, data);
		// Request codes are RequestCode ordinals, so every request this activity starts must use
		// an ordinal inside the enum's range for this lookup to succeed.
		RequestCode requestCode = RequestCode.values()[requestCodeInt];
		
	    	// A returned profile edit reloads the user, avatar and user text without refetching
	    	// logs.
	    	if (resultCode == Activity.RESULT_OK 
	    			&& requestCodeInt == RequestCode.REQUEST_UPDATE_PROFILE_DETAILS.ordinal()) {
	    		
	    		this.user = this.programBO.getUserProfile();
	    		this.setProfileImage();
	    		this.populateUserInformation();
	    		
	    	}
	    	
	    	else if (resultCode == Activity.RESULT_OK) {
	    		
	    		long new_current_time = System.currentTimeMillis();
	    		long old_time = Utility.startOfDay(this.currentTime);
	    		long new_time = Utility.startOfDay(new_current_time);
	    		
	    		// currentTime moves forward only when the day has changed. Example: a result on
	    		// the same day keeps the original timestamp, so every range still ends at the same
	    		// point.
	    		if (old_time != new_time )
	    			this.currentTime = new_current_time;
	    		
	    		
	    		
	    		
	    		//reload the logs that the finished request may have changed
	    		switch(requestCode) {
	    		
	    		case REQUEST_LOG_WEIGHT:
	    			
	    			 // Only the log type that the finished screen could have changed is refetched
	    			 // before the current view is repopulated.
	    			 this.getPersonalLogs();
	    			 
	    			 
	    			 
	    			 break;
	    			
	    		case REQUEST_LOG_MEASUREMENTS:
    				           
		    	  this.getBodyMeasurementLogs();
		    	  
		    	  break;
		    	  default:
		    		  break;
	    			
	    		}
	    		
	    		this.populateDetails();
	    		
	    		
	    	}
	    	
	    
	}

	
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		// Each branch below handles one menu id; the method returns true whatever item was chosen.
		super.onOptionsItemSelected(item);
		// Basic info needs no new fetch, so the layout is switched and filled at once on the UI
		// thread.
		if (item.getItemId() == ViewIds.menuProfile) {
			mode = ExerciseScreenMode.PROFILE_BASIC_INFO;
			this.setModeUI();
			this.populateDetails();
			

		}
		
		else {
			
			if (item.getItemId() ==  ViewIds.menuExerciseSummary) {
				
				// The summaries need a training program; without one only a message is shown and
				// mode stays unchanged.
				if (this.currentTrainingProgram != null) {
				
					mode = ExerciseScreenMode.PROFILE_EXERCISE_SUMMARY;
					m_ProgressDialog = Utility.showProgressDialog(this, getString(StringIds.progressDialogTitle),
		       		 getString(StringIds.progressDialogMessage));
					Thread thread =  new Thread(null, this.populateExerciseSummary, "MagentoBackground");
			        thread.start();
				}
				else	{
					Toast.makeText(this, this.getString(StringIds.noTrainingProgramSelected), Toast.LENGTH_LONG).show();
				}
					
				
			}
			
			else {
				
				
	        if (item.getItemId() == ViewIds.menuMeasurementsSummary) {
					
	        	if (this.currentTrainingProgram != null) {

				
					mode = ExerciseScreenMode.PROFILE_MEASUREMENTS_SUMMARY;
					m_ProgressDialog = Utility.showProgressDialog(this, getString(StringIds.progressDialogTitle),
		       		 getString(StringIds.progressDialogMessage));
					Thread thread =  new Thread(null, this.populateMeasurementsSummary, "MagentoBackground");
			        thread.start();
				}
				else	{
					Toast.makeText(this, this.getString(StringIds.noTrainingProgramSelected), Toast.LENGTH_LONG).show();
				}
					
				}
	        
	        else {
		
			
			
			if (item.getItemId() == ViewIds.menuWeightChart) {
				
				Intent intent = new Intent(this, WeightChart.class);
				
				// Without a program start date the chart covers the last three months; otherwise
				// it starts at the start of the program's first day.
				Calendar c = Calendar.getInstance();
				c.add(Calendar.MONTH, -3);
				
				intent.putExtra("Start Date", this.currentProgramStartDate == null?
						c.getTimeInMillis():(long)Utility.startOfDay(this.currentProgramStartDate));		
				intent.putExtra("End Date", this.currentTime);

				this.startActivity(intent);
				
			}
			
			else {
					
					
					
					
					if (item.getItemId() == ViewIds.menuLogWeight) {
						
						Intent intent = new Intent(this, LogWeightActivity.class);
						// The log screen is given currentTime as its date and is started for a
						// result, so onActivityResult refetches personal logs when it returns OK.
						intent.putExtra("SELECTED_DATE", this.currentTime);
						this.startActivityForResult(intent,RequestCode.REQUEST_LOG_WEIGHT.ordinal());
						
					}
						
					
					else if (item.getItemId() == ViewIds.menuLogMeasurements) {

						
						this.startActivityForResult(new Intent(this, LogMeasurementsActivity.class),RequestCode.REQUEST_LOG_MEASUREMENTS.ordinal());

						
					}
	        
	        
				else if (item.getItemId() == ViewIds.menuInfoList) {

			    		// The info list screen is given resource ids, not resolved strings, and is
			    		// started by class name without a result.
			    		Intent intent = new Intent();

						intent.putExtra("nadkljg",
								 StringIds.listInfoTitle);  
						intent.putExtra("kcbda95",
								 StringIds.listInfoSubtitle);                	
						intent.putExtra("fghjavre",
								 ArrayIds.listInfoHeaders);                	
						intent.putExtra("abuadtf",
								 ArrayIds.listInfoRows); 		                	
			    		
						Utility.startActivityByName(this, "ListInfoActivity", false, 0, intent);


					}
	        
			else  if (item.getItemId() == ViewIds.menuEditProfile) {
				
	    		
	    		// Started for a result with the profile-update code, which onActivityResult
	    		// handles by reloading the user.
	    		Utility.startActivityByName(this,"EditProfileDetailsActivity",true,RequestCode.REQUEST_UPDATE_PROFILE_DETAILS.ordinal(),null);
	    		
	    	}
			else
				if (item.getItemId() == ViewIds.menuShareProfile) {
					
			
					this.shareProfile();
				}
					
				}
	        
	        }
	        }
		
	            
	        }
		
		return true;
	}
	
	
	public void shareProfile() {
	
		
	    // Shares an image through Utility.shareImage, using the localized share title and text.
	    Utility.shareImage(this, null, null,true,  getString(StringIds.shareProfileTitle), getString(StringIds.shareProfileText));

		
	}

	    
}
