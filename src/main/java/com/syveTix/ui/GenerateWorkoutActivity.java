/*
 * Shows the selected training program's start screen: program name, today's date, the last logged
 * workout and a spinner of the program's workouts, preselected on the next one. Its button
 * handlers start WorkoutActivity for a request code, either for the selected workout or, with -1
 * extras, for a random workout after confirmation. Results come back through onActivityResult,
 * which closes this screen unless the workout request was cancelled; onResume also closes it as
 * soon as workoutBO reports an active workout. showLastWorkout builds a summary dialog from a
 * workout entry and its exercises.
 */
package com.syveTix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.syveTix.businessLogic.TrainingProgram;
import com.syveTix.businessLogic.TrainingProgramWorkout;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntry;
import com.syveTix.ui.Helper.ActivityModeProvider;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.ExerciseScreenMode;
import com.syveTix.ui.Helper.FontableSpinner;
import com.syveTix.ui.Helper.RequestCode;
import com.syveTix.ui.Helper.Styles;
import com.syveTix.ui.Helper.TypefaceSpinnerAdapter;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.WorkoutExerciseAdapter2;

import java.util.ArrayList;

public class GenerateWorkoutActivity extends BaseActivity implements ActivityModeProvider {
	protected TrainingProgramWorkoutEntry lastEntry;
	/**
	 * Exercises of the entry shown last by showLastWorkout; also handed to the dialog's list
	 * adapter.
	 */
	protected ArrayList exercises;
	private TrainingProgram program;
	private int programId = -1;

	/**
	 * Spinner position; null until onCreate takes it from the saved bundle or from the next
	 * workout.
	 */
	private Integer selectedIndex = null;  

	// EVENT HANDLERS ////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(Layouts.generateWorkout);

        programId = application.getSelectedProgramId();        
        program = programBO.getProgram(programId);
        
        if (bundle != null) {
        	selectedIndex = bundle.getInt("SELECTED WORKOUT INDEX");
        }
        
        // Passing null instead of a workout id, as showLastWorkout does, gives the last entry for
        // the program as a whole.
        lastEntry = programBO.getLastWorkoutEntry(programId, null);	
		TrainingProgramWorkout nextWorkout = programBO.getNextWorkout(programId);

        TextView programName = (TextView)findViewById(Ids.programName);
        programName.setText(program.getName());
        
        TextView dateText = (TextView)findViewById(Ids.dateText);
        dateText.setText(Utility.formatDateWithOrdinal(this, System.currentTimeMillis()));
        
        TextView nextWorkoutName = (TextView)findViewById(Ids.nextWorkoutName);
        TextView lastWorkoutTime = (TextView)findViewById(Ids.lastWorkoutTime);
        
        if (lastEntry != null){
        	// The entry's set count is used as the workout id for this lookup, and the same value
        	// is passed to showLastWorkout when the summary row is tapped.
        	TrainingProgramWorkout workout = programBO.getWorkout(lastEntry.getSetCount());
        	String date = Utility.formatDate(lastEntry.getTimestamp(), getApplicationContext(), false);
        	String text = getString(Strings.lastWorkoutSummary); 
        	// Fills the [Workout Name] and [Date] placeholders in the resource text.
        	text = text.replace("[Workout Name]", workout.getName());
        	text = text.replace("[Date]", date);
        	lastWorkoutTime.setText(text);
        }
        else{
        	lastWorkoutTime.setText(Strings.noLastWorkout);
        }

        ArrayList workouts = programBO.getWorkouts(programId);
        
        // With no next workout from programBO, the first workout in the program's list is used.
        if (nextWorkout == null){
        	nextWorkout = (TrainingProgramWorkout) workouts.get(0);
        }
        nextWorkoutName.setText(nextWorkout.getName());

		FontableSpinner spinner = (FontableSpinner)findViewById(Ids.workoutSpinner);
		TypefaceSpinnerAdapter adapter =  new TypefaceSpinnerAdapter(this, workouts, spinner.getFontName(), spinner.getFontStyle());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		if (selectedIndex == null) {
			// Treats the workout's index as one greater than its spinner position: index 3 selects
			// position 2. A restored value from the bundle takes precedence.
			selectedIndex = nextWorkout.getIndex() - 1;
		}
		spinner.setSelection(selectedIndex);
	}

	public void lastWorkoutLayout_Click(View v){
		if (lastEntry != null){
			showLastWorkout(lastEntry.getSetCount());
		}
		else {
    		Toast.makeText(getApplicationContext(), getString(Strings.noPreviousWorkout),Toast.LENGTH_LONG).show();
		}
	}

	public void doRandomWorkoutClickHandler(View v) {		
		showRandomWorkoutDialog();
	}

	public void launchMusicPlayerClickHandler(View v) { Utility.openMusicPlayer(this); }

	private void showRandomWorkoutDialog()
	{
		final CustomDialog dialog = new CustomDialog(this);

		Utility.showMessageDialog(dialog, getString(Strings.randomWorkoutTitle), getString(Strings.randomWorkoutMessage), false, true, getString(Strings.okButton), getString(Strings.declineButton),
			new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nextActivity = new Intent();
					dialog.dismiss();
					// The random request passes -1 for both the workout id and the body parts,
					// where generateWorkoutClickHandler passes the selected workout's id and
					// component description.
					nextActivity.putExtra("SELECTED_WORKOUT_ID", -1);
					nextActivity.putExtra("SELECTED_WORKOUT_BODYPARTS", -1);
					nextActivity.putExtra("SELECTED_WORKOUT_DATE", System.currentTimeMillis());
					Utility.startActivityByName(GenerateWorkoutActivity.this, "WorkoutActivity", true, RequestCode.REQUEST_GENERATE_WORKOUT.ordinal(), nextActivity);
			}},
			new OnClickListener() { 
			@Override
			public void onClick(View v) { dialog.dismiss();};
		});
	}

	@Override
	protected void setScreenTheme() { setTheme(Styles.generateWorkoutTheme); }

    @Override
	protected void onResume () {
		super.onResume(); // Always call the superclass method first
		// Coming back with an active workout returns RESULT_OK to the caller and closes this
		// screen, so it is not shown over a running workout.
		if (workoutBO.getActiveWorkout() != null) { setResult(RESULT_OK); finish(); }
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// The superclass runs first for every item, and this method returns true whatever the
    	// item.
    	super.onOptionsItemSelected(item);
 		// Handle item selection
        if(item.getItemId() == Ids.logWeightMenuItem){
        	Intent intent = new Intent(this, LogWeightActivity.class); 
        	intent.putExtra("SELECTED_DATE", System.currentTimeMillis());
			startActivity(intent);
		}
        else if(item.getItemId() == Ids.logMeasurementsMenuItem){
        	Intent intent = new Intent(this, LogMeasurementsActivity.class); 
			startActivity(intent);
		}
        else if(item.getItemId() == Ids.randomWorkoutMenuItem) { showRandomWorkoutDialog(); }
        else if(item.getItemId() == Ids.infoMenuItem){
        	Intent newintent = new Intent();
			// Passes title and text resource ids and two array ids to ListInfoActivity under fixed
			// keys, started with request code 0 and the false flag.
			newintent.putExtra("nadkljg", Strings.generateWorkoutInfoTitle);
			newintent.putExtra("kcbda95", Strings.generateWorkoutInfoText);
			newintent.putExtra("fghjavre", ArrayIds.generateWorkoutInfoTitles);
			newintent.putExtra("abuadtf", ArrayIds.generateWorkoutInfoTexts);
			Utility.startActivityByName(GenerateWorkoutActivity.this, "ListInfoActivity", false, 0, newintent); 
		}
        return true;
    }
    
    @Override
	public boolean onCreateOptionsMenu (Menu menu){
		getSupportMenuInflater().inflate(Menus.generateWorkout,menu);
		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // Save the selected workout so we can return to it
	    outState.putInt("SELECTED WORKOUT INDEX", selectedIndex);
	}

	private void showLastWorkout(int workoutId) {
		// This local entry shadows the field, so the dialog shows the last entry for the given
		// workout id, not the program-wide last entry.
		TrainingProgramWorkoutEntry lastEntry = programBO.getLastWorkoutEntry(programId, workoutId);	
		
		if (lastEntry != null){	
			LinearLayout contentView = (LinearLayout)getLayoutInflater().inflate(Layouts.workoutSummaryDialog, null);

			exercises = workoutBO.getWorkoutExercises(lastEntry.getExerciseId()); 
			
        	TextView workoutTitle = (TextView) contentView.findViewById(Ids.workoutTitle);
        	TextView timeText = (TextView) contentView.findViewById(Ids.timeText); 
        	TextView type0Text = (TextView) contentView.findViewById(Ids.type0Text);
        	LinearLayout type0Details = (LinearLayout) contentView.findViewById(Ids.type0Details); 
        	LinearLayout totalMinsDetails = (LinearLayout) contentView.findViewById(Ids.totalMinsDetails);
        	TextView totalMins = (TextView) contentView.findViewById(Ids.totalMins);
        	ImageView completitionPercent = (ImageView) contentView.findViewById(Ids.completionImage);
        	// Rating out of 5 scaled to the drawable level range 0..10000
        	int completitionLevel = (int) (10000.0d * ((lastEntry.getRepCount() * 1.0d) / 5.0d));
        	// A rating of 3 gives level 6000, which is 60% of the drawable's 0..10000 level range.
        	completitionPercent.getDrawable().setLevel(completitionLevel);

			workoutTitle.setText(lastEntry.getDisplayName(this));
        	
        	timeText.setText(Utility.formatDateTime(lastEntry.getTimestamp(), this) + ", " + lastEntry.getDurationText(this));
        	
        	// The type-0 exercise count and total minutes decide which detail rows are shown.
        	int type0 = Utility.countType0(exercises);
        	int totalMinutes = Utility.totalMinutes(exercises);

        	if (type0 > 0){
        		type0Details.setVisibility(View.VISIBLE);
        		int totalTimes = Utility.sumSetsType0(exercises);
        		// The count replaces [Number] and the text is then passed with the same count to
        		// Utility.localizeTokens; the sets total and the minutes line are built the same
        		// way.
        		String exerciseText = getString(Strings.exerciseCountText).replace("[Number]", String.valueOf(type0));
        		exerciseText = Utility.localizeTokens(exerciseText, type0, this);
        		String timesText = getString(Strings.timesCountText).replace("[Number]", String.valueOf(totalTimes));
        		timesText = Utility.localizeTokens(timesText, totalTimes, this);
        		type0Text.setText(exerciseText + ", " + timesText);
        	}
        	else { type0Details.setVisibility(View.GONE); }
        	
        	// Shown only when the exercises add up to a positive number of minutes.
        	if (totalMinutes > 0){ 
        		totalMinsDetails.setVisibility(View.VISIBLE); 
        		String totalMinsText = getString(Strings.totalMinutesText).replace("[Number]", String.valueOf(totalMinutes));
        		totalMinsText = Utility.localizeTokens(totalMinsText, totalMinutes, this);
        		totalMins.setText(totalMinsText);
        	}

			WorkoutExerciseAdapter2 adapter = new WorkoutExerciseAdapter2(this, Layouts.workoutExerciseRow, exercises, null, lastEntry, Ids.exerciseRowText, Ids.exerciseRowDetail, this, false, programBO.getDisplaySettings(),false, programBO.getWorkoutEntries(null));
			
			final CustomDialog dialog = new CustomDialog(this);
			// The summary view goes in as the dialog's header content and the adapter lists the
			// exercises; only the OK button is given a handler.
			Utility.showListDialogFull(dialog, getString(Strings.lastWorkoutTitle), contentView, adapter, true, false, null, true, false, getString(Strings.okButton), null,
					new OnClickListener() {
					@Override
					public void onClick(View v) { dialog.dismiss();	}}, 
					null);
		}

		else { Toast.makeText(getApplicationContext(), getString(Strings.noPreviousWorkout),	Toast.LENGTH_LONG).show(); }
	}

	public void viewLastWorkoutClickHandler(View v) {
		TrainingProgramWorkout nextWorkout = (TrainingProgramWorkout) ((Spinner) findViewById(Ids.workoutSpinner)).getSelectedItem();
		// The selected spinner workout's exercise id is used as the workout id for the lookup.
		showLastWorkout(nextWorkout.getExerciseId());
	}
	
	public void generateWorkoutClickHandler(View v) {
		TrainingProgramWorkout nextWorkout = (TrainingProgramWorkout) ((Spinner) findViewById(Ids.workoutSpinner)).getSelectedItem();
		int nextWorkoutId = nextWorkout.getExerciseId();
		// The component description is sent along with the id so WorkoutActivity gets the body
		// parts as text.
		String components = nextWorkout.describeComponents(getApplicationContext());
		
		Intent nextActivity = new Intent();
		nextActivity.putExtra("SELECTED_WORKOUT_ID", nextWorkoutId);
		nextActivity.putExtra("SELECTED_WORKOUT_BODYPARTS", components);
		nextActivity.putExtra("SELECTED_WORKOUT_DATE", System.currentTimeMillis());
		Utility.startActivityByName(GenerateWorkoutActivity.this, "WorkoutActivity", true, RequestCode.REQUEST_GENERATE_WORKOUT.ordinal(), nextActivity); 
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled workout request keeps this screen open. Any other result, for example
		// RESULT_OK, is passed on to this screen's caller and the screen finishes.
		if (requestCode == RequestCode.REQUEST_GENERATE_WORKOUT.ordinal() && resultCode == RESULT_CANCELED) { }
		else { setResult(resultCode); finish(); }
	}

	@Override
	public ExerciseScreenMode getActivityMode() {
		// Always reports EDIT_SAVED; this activity is passed as the mode provider to the exercise
		// adapter in showLastWorkout.
		return ExerciseScreenMode.EDIT_SAVED;
	}

}
