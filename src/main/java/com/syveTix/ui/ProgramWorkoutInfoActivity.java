/*
 * Runs the screen that adds or edits a single workout inside a training program. onCreate reads
 * the workout id, name, sequence and rest seconds from the intent, loads the parent program, and
 * fills the name, rest-timer and label views. The save menu item checks the rest timer and name,
 * then adds or updates the workout through programBO. It returns the workout id and sequence to
 * the caller. The plus and minus handlers step the rest timer within the same 3..600 second range
 * that save enforces.
 */
package com.syveTix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.syveTix.businessLogic.TrainingProgram;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.Utility;

public class ProgramWorkoutInfoActivity extends BaseActivity {
	/**
	 * -1 means add mode. After a successful add it holds the new id, so the result intent always
	 * carries a real id.
	 */
	private int          trainingProgramWorkoutID = -1;
    private TrainingProgram trainingProgram;
    private String selectedName;
    private int sequence;
    /**
     * Defaults to the user's rest-timer preference when the caller passes no value.
     */
    private int timerSeconds;
	
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setTheme(AppConstants.firstId);
        setContentView(LayoutIds.programWorkoutInfoActivity);
		getSupportActionBar().setHomeButtonEnabled(true);
        
        // Must run before the extras are read, because the timerSeconds default below uses the
        // preference it loads.
        retrievePreferences();
        
        trainingProgramWorkoutID = getIntent().getIntExtra("SELECTED_TRAININGPROGRAMWORKOUTID", -1);
        selectedName = getIntent().getStringExtra("SELECTED_NAME");
        sequence     = getIntent().getIntExtra("SEQUENCE", -1);
        timerSeconds = getIntent().getIntExtra("SELECTED_TIMER_SECONDS", userPreference_defaultRestTimerSeconds);
    	int trainingProgramID = getIntent().getIntExtra("SELECTEDTRAININGPROGRAMID", -1);
        
    	// A parent program is mandatory; without one there is nothing to load or attach the
    	// workout to.
    	if (trainingProgramID == -1){
    		throw new RuntimeException("Must provide trainingProgramID when starting Program Workout Info activity");
    	}
    	
        trainingProgram = programBO.getTrainingProgram(trainingProgramID);
        
        EditText  nameEdit                     = (EditText) findViewById(ViewIds.workoutNameEdit);
        TextView  parentProgramNameView        = (TextView) findViewById(ViewIds.parentProgramNameView);
        TextView  sequenceNumberView           = (TextView) findViewById(ViewIds.sequenceNumberView);
		EditText  restTimerSecondsEdit         = (EditText) findViewById(ViewIds.restTimerSecondsEdit);
		// The label resource, a space and the sequence; sequence 4 gives the label followed by "
		// 4". A missing sequence extra shows -1.
		String    defaultTrainingProgramWorkoutName = getString(StringIds.workoutLabel) + " " +sequence;
		
		// Editing shows the caller's name, while adding starts from the generated label.
		if (trainingProgramWorkoutID != -1){
	        nameEdit.setText(selectedName);
		}else{
	        nameEdit.setText(defaultTrainingProgramWorkoutName); //default
		}
	    restTimerSecondsEdit.setText(String.valueOf(timerSeconds));
	    parentProgramNameView.setText(trainingProgram.getName());
	    // The sequence view shows the generated label in both modes, not the edited name.
	    sequenceNumberView.setText(defaultTrainingProgramWorkoutName);
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		if (item.getItemId() == ViewIds.saveWorkoutMenuItem) {
			EditText  nameEdit = (EditText) findViewById(ViewIds.workoutNameEdit);
			String    name     = nameEdit.getText().toString();
			EditText  restTimerSecondsEdit = (EditText) findViewById(ViewIds.restTimerSecondsEdit);
			// Checks run in order (numeric, name, then range) and only the first failure is
			// reported.
			int restTimerSeconds =0;
			boolean isNumerical = true;
			try{
				restTimerSeconds = Integer.parseInt(restTimerSecondsEdit.getText().toString());
			} catch (NumberFormatException nfe){
				isNumerical = false;
			}
			    	
			if (!isNumerical)
			{
				Toast.makeText(this, this.getString(StringIds.restTimerNotNumeric), Toast.LENGTH_LONG).show();
			}
			else if (name.trim().equals(""))
			{
				Toast.makeText(getApplicationContext(), this.getString(StringIds.workoutNameRequired), Toast.LENGTH_SHORT).show();
			}
			else if (restTimerSeconds < 3){
				Toast.makeText(this, this.getString(StringIds.minRestTimerRequired).replace("[Timer Value]", String.valueOf(3))
						, Toast.LENGTH_SHORT).show();
			}
			else if (restTimerSeconds > 600){
				Toast.makeText(this, this.getString(StringIds.maxRestTimerExceeded).replace("[Timer Value]",String.valueOf(600))
						, Toast.LENGTH_SHORT).show();
			} else{
				
				if (trainingProgramWorkoutID == -1){
					// Stores the returned id so the result intent reports the newly created
					// workout.
					trainingProgramWorkoutID = programBO.addTrainingProgramWorkout(trainingProgram.getExerciseId(), nameEdit.getText().toString(), sequence, restTimerSeconds);
				} else{
					programBO.updateTrainingProgramWorkout(trainingProgramWorkoutID, nameEdit.getText().toString(), restTimerSeconds);
				}
				Toast.makeText(getApplicationContext(), this.getString(StringIds.workoutSaved), Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				// Returns the workout id and its sequence so the caller can locate the entry.
				intent.putExtra("SELECTED_TRAININGPROGRAMWORKOUTID", trainingProgramWorkoutID);
				intent.putExtra("Selected Position In List", sequence);
	   			setResult(RESULT_OK,intent);
	   			finish();   
			}		    	
		}
		return true;
	}
    
    @Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		getSupportMenuInflater().inflate(MenuIds.programWorkoutInfoMenu, menu);
		return true;
	}
    
    public void addTimerSecondsClickHandler(View v) {
    	// Steps the rest timer by +1 within 3..600. The messages have "[Timer Value]" filled with
    	// those bounds.
    	Utility.adjustNumberInput(this, 1,(EditText) findViewById(ViewIds.restTimerSecondsEdit),
    			600,
    			3,
    			StringIds.restTimerInvalid,
    			this.getString(StringIds.maxRestTimerExceeded).replace("[Timer Value]",String.valueOf(600)),
    			this.getString(StringIds.minRestTimerRequired).replace("[Timer Value]",String.valueOf(3)));
    }
    
    public void subtractTimerSecondsClickHandler(View v) {
    	// The same bounds as the add handler, with a step of -1.
    	Utility.adjustNumberInput(this, -1,(EditText) findViewById(ViewIds.restTimerSecondsEdit),
    			600,
    			3,
    			StringIds.restTimerInvalid,
    			this.getString(StringIds.maxRestTimerExceeded).replace("[Timer Value]",String.valueOf(600)),
    			this.getString(StringIds.minRestTimerRequired).replace("[Timer Value]",String.valueOf(3)));
	}

}
