/*
 * Runs the screen that creates a new training program or edits an existing one. onCreate reads the
 * preferences and intent extras, then populateDetails builds both spinners and fills the fields.
 * The fields come from saved instance state if there is one, otherwise from the stored program
 * when editing. A program id of -1 means add mode; any other id loads that program through
 * programBO and locks the type spinner. The plus and minus handlers step the sets and
 * workout-count fields within fixed bounds. The save menu item calls saveProgram, which validates
 * the form and then either creates the program with its numbered workouts or updates the existing
 * one, and finishes the screen.
 */
package com.syveTix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.syveTix.businessLogic.TrainingProgram;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.ExperienceLevel;
import com.syveTix.ui.Helper.FontableSpinner;
import com.syveTix.ui.Helper.TypefaceSpinnerAdapter;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.WorkoutStyle;

public abstract class ProgramInfoActivityBase extends BaseActivity {
	
	    /**
	     * Holds -1 in add mode. It is set once in getContextVariables and decides the branch in
	     * populateDetails, onSaveInstanceState and saveProgram.
	     */
	    private int currentTrainingProgramID;
	    /**
	     * Loaded only in edit mode and left null when adding; saveProgram relies on that null to
	     * decide whether the workout count must be parsed.
	     */
	    private TrainingProgram currentTrainingProgram;
	    /**
	     * The edited program's isActive value, passed back unchanged to updateTrainingProgram so
	     * that saving an edit keeps it as it was.
	     */
	    private boolean selected;
	    /**
	     * Rest seconds given to every workout that saveProgram creates together with a new
	     * program.
	     */
	    private int userPreference_defaultRestTimerSeconds;
	    /**
	     * Zero here makes the boolean argument of addTrainingProgram true, so only the first
	     * program ever created gets it.
	     */
	    private int numberOfTrainingPrograms;
     
	    /**
	     * Order matters: getContextVariables must run before populateDetails, because
	     * populateDetails branches on currentTrainingProgramID and loads the program from it.
	     */
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
			setTheme(AppConstants.firstId);
	        getSupportActionBar().setHomeButtonEnabled(true);
	        setContentView(LayoutIds.programInfoActivity);
	
	        retrievePreferences();
	        getContextVariables();
	        populateDetails(savedInstanceState);
	    }
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// The base handling still runs for every item; this method returns true whether or not
			// the item was the save item.
			super.onOptionsItemSelected(item);

			if (item.getItemId() == ViewIds.saveProgramMenuItem) {
				saveProgram();
			} 
			return true;
		}
		
		@Override
		public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
			getSupportMenuInflater().inflate(MenuIds.programInfoMenu, menu);
			return true;
		}
	
	    @Override
	    protected void retrievePreferences() {
	    	userPreference_defaultRestTimerSeconds = Utility.getIntPref(this, StringIds.defaultRestTimerPrefKey);
	    }
	    
	    private void getContextVariables(){
	    	// A missing extra yields -1, which puts the screen in add mode.
	    	currentTrainingProgramID = getIntent().getIntExtra("SELECTEDTRAININGPROGRAMID", -1);
	    	numberOfTrainingPrograms = getIntent().getIntExtra("NUMBER_OF_TRAINING_PROGRAMS", 0);
	    }
	    
	    /**
	     * Writes the form into the bundle under the same keys that populateDetails reads back, so
	     * typed values survive recreation.
	     */
	    protected void onSaveInstanceState(Bundle savedInstanceState) {
	        super.onSaveInstanceState(savedInstanceState);

	        Spinner  difficultySpinner     = (Spinner) findViewById(ViewIds.programDifficultySpinner);
	        Spinner  typeSpinner           = (Spinner) findViewById(ViewIds.programTypeSpinner);
	        EditText nameEdit              = (EditText) findViewById(ViewIds.programNameEdit);
	        EditText descriptionEdit       = (EditText) findViewById(ViewIds.programDescriptionEdit);
	        EditText setsEdit              = (EditText) findViewById(ViewIds.preferredSetsEdit); 
	        EditText numberWorkoutsEdit    = (EditText) findViewById(ViewIds.numberOfWorkoutsEdit);
	        
	        savedInstanceState.putString("SELECTED PROGRAM NAME", nameEdit.getText().toString()); 
	        savedInstanceState.putString("SELECTED PROGRAM DESCRIPTION", descriptionEdit.getText().toString());
	        savedInstanceState.putString("SELECTED PROGRAM PREFERRED SETS", setsEdit.getText().toString());
	        savedInstanceState.putInt("SELECTED PROGRAM TYPE", typeSpinner.getSelectedItemPosition());
	        savedInstanceState.putInt("SELECTED PROGRAM DIFFICULTY", difficultySpinner.getSelectedItemPosition());
	        if (currentTrainingProgramID == -1){ // only save if we are adding a program and not editing
	        	savedInstanceState.putString("SELECTED PROGRAM NUMBER OF WORKOUTS", numberWorkoutsEdit.getText().toString());
	        }
	    }
	    
	    /**
	     * Both spinners get their entries from enum constant names, so a spinner position equals
	     * the enum ordinal. In add mode with no saved state, every field except the type spinner
	     * keeps its layout default.
	     */
	    private void populateDetails(Bundle savedInstanceState) {
			FontableSpinner difficultySpinner = (FontableSpinner) findViewById(ViewIds.programDifficultySpinner);
			TypefaceSpinnerAdapter adapterExperience = new TypefaceSpinnerAdapter(this, Utility.getEnumNames(ExperienceLevel.class), difficultySpinner.getFontName(), difficultySpinner.getFontStyle());
			adapterExperience.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	  	 
			difficultySpinner.setAdapter(adapterExperience);
			
			FontableSpinner typeSpinner = (FontableSpinner) findViewById(ViewIds.programTypeSpinner);
			// saveProgram compares this spinner's position with WorkoutStyle.Set_Based.ordinal(),
			// which only works while the entries follow enum order.
			TypefaceSpinnerAdapter adapterStyle = new TypefaceSpinnerAdapter(this, Utility.getEnumNames(WorkoutStyle.class), typeSpinner.getFontName(), typeSpinner.getFontStyle());
			adapterExperience.setDropDownViewResource(LayoutIds.spinnerDropdownItem);	  	 
			typeSpinner.setAdapter(adapterStyle);		

			adapterStyle.setDropDownViewResource(LayoutIds.spinnerDropdownItem);	
			
			RelativeLayout newTrainingProgramTitleLayout = (RelativeLayout) findViewById(ViewIds.newProgramTitleLayout);
			RelativeLayout editTrainingProgramTitleLayout = (RelativeLayout) findViewById(ViewIds.editProgramTitleLayout);
			
			EditText  nameEdit              = (EditText) findViewById(ViewIds.programNameEdit);
			EditText  descriptionEdit       = (EditText) findViewById(ViewIds.programDescriptionEdit);
			EditText  setsEdit              = (EditText) findViewById(ViewIds.preferredSetsEdit);
			EditText  numberWorkoutsEdit    = (EditText) findViewById(ViewIds.numberOfWorkoutsEdit); 
			TextView  titleView             = (TextView) findViewById(ViewIds.programTitleView);
		  	

			// if EDIT
			if (currentTrainingProgramID != -1){
				currentTrainingProgram = programBO.getTrainingProgram(currentTrainingProgramID);
				selected = currentTrainingProgram.isActive();
	    		titleView.setText(this.getString(StringIds.editProgramTitle));
	    		newTrainingProgramTitleLayout.setVisibility(View.VISIBLE);
	    		editTrainingProgramTitleLayout.setVisibility(View.GONE);
	    		// The type cannot change while editing, and updateTrainingProgram takes no type
	    		// argument.
	    		typeSpinner.setEnabled(false);

			} // if ADD 
			else {
	    		titleView.setText(this.getString(StringIds.newProgramTitle));
	    		// New programs start at type position 1; restored state can still override this
	    		// below.
	    		typeSpinner.setSelection(1);
			}
			
			// Saved state takes precedence over the stored program, so edits made before a
			// rotation are not overwritten by the database values.
			if (savedInstanceState != null){
				nameEdit.setText(savedInstanceState.getString("SELECTED PROGRAM NAME"));
				descriptionEdit.setText(savedInstanceState.getString("SELECTED PROGRAM DESCRIPTION"));
				difficultySpinner.setSelection(savedInstanceState.getInt("SELECTED PROGRAM DIFFICULTY"));
				typeSpinner.setSelection(savedInstanceState.getInt("SELECTED PROGRAM TYPE"));
				setsEdit.setText(savedInstanceState.getString("SELECTED PROGRAM PREFERRED SETS"));
				// The workout count exists only in add mode, matching the condition under which
				// onSaveInstanceState stored it.
				if (currentTrainingProgramID == -1){
					numberWorkoutsEdit.setText(savedInstanceState.getString("SELECTED PROGRAM NUMBER OF WORKOUTS"));
				}				  	
			}
			else if (currentTrainingProgramID != -1){ // if EDIT
				nameEdit.setText(currentTrainingProgram.getName());
				descriptionEdit.setText(currentTrainingProgram.getDescription());
				difficultySpinner.setSelection(currentTrainingProgram.getWeeks());
				typeSpinner.setSelection(currentTrainingProgram.getKind());
				// The program's cycle length is shown as the preferred sets value.
				setsEdit.setText(String.valueOf(currentTrainingProgram.getCycleLength()));
			}
	    }    
	
	    protected void onStart() {
	        super.onStart();
	    }
	
	    public void addNumberWorkoutsClickHandler(View v) {
	     	int maxNumberOfWorkoutsPerTrainingProgram = getMaxNumberOfWorkoutsPerTrainingProgram();
			// Steps the workout count by +1 within 1 and the subclass cap. The limit messages have
			// "[Workouts]" replaced with the bound, so a cap of 20 puts 20 into the max message.
			Utility.adjustNumberInput(this, 1,(EditText) findViewById(ViewIds.numberOfWorkoutsEdit),
					maxNumberOfWorkoutsPerTrainingProgram,
					1,
					StringIds.invalidNumberOfWorkouts,
					this.getString(StringIds.maxWorkoutsExceeded).replace("[Workouts]", String.valueOf(maxNumberOfWorkoutsPerTrainingProgram)),
					this.getString(StringIds.minWorkoutsRequired).replace("[Workouts]", String.valueOf(1)));
	    }
	    
	    public void subtractNumberWorkoutsClickHandler(View v) {
	     	int maxNumberOfWorkoutsPerTrainingProgram = getMaxNumberOfWorkoutsPerTrainingProgram();
			// The same bounds and messages as the add handler, with a step of -1.
			Utility.adjustNumberInput(this, -1,(EditText) findViewById(ViewIds.numberOfWorkoutsEdit),
					maxNumberOfWorkoutsPerTrainingProgram,
					1,
					StringIds.invalidNumberOfWorkouts,
					this.getString(StringIds.maxWorkoutsExceeded).replace("[Workouts]", String.valueOf(maxNumberOfWorkoutsPerTrainingProgram)),
					this.getString(StringIds.minWorkoutsRequired).replace("[Workouts]", String.valueOf(1)));	    	
		}
	    
	
	    public void subtractPreferredSetsClickHandler(View v) {
			// Preferred sets are bounded to 1..30, the same limits that saveProgram enforces.
			Utility.adjustNumberInput(this, -1,(EditText) findViewById(ViewIds.preferredSetsEdit),
					30,
					1,
					StringIds.invalidPreferredSets,
					this.getString(StringIds.maxPreferredSetsExceeded).replace("[Sets]", String.valueOf(30)),
					this.getString(StringIds.minPreferredSetsRequired).replace("[Sets]", String.valueOf(1)));	    	
		}
	    
	
	    public void addPreferredSetsClickHandler(View v) {    	
			Utility.adjustNumberInput(this, 1,(EditText) findViewById(ViewIds.preferredSetsEdit),
					30,
					1,
					StringIds.invalidPreferredSets,
					this.getString(StringIds.maxPreferredSetsExceeded).replace("[Sets]", String.valueOf(30)),
					this.getString(StringIds.minPreferredSetsRequired).replace("[Sets]", String.valueOf(1)));	    	
		}
	    
	    /**
	     * Supplies the upper bound on the workout count used by the plus/minus handlers and by
	     * saveProgram.
	     */
	    public abstract int getMaxNumberOfWorkoutsPerTrainingProgram();
	    
	    
		/**
		 * Parses the numeric fields first and returns on the first parse failure. It then runs an
		 * else-if chain that shows a toast for only the first failing rule, and saves only when
		 * every rule passes.
		 */
		public void saveProgram() {
			int maxNumberOfWorkoutsPerTrainingProgram = getMaxNumberOfWorkoutsPerTrainingProgram(); 
			EditText  nameEdit               = (EditText) findViewById(ViewIds.programNameEdit);
			EditText  descriptionEdit        = (EditText) findViewById(ViewIds.programDescriptionEdit);
			String    programName            = nameEdit.getText().toString();
			String    programDescription     = descriptionEdit.getText().toString();		
			Spinner   typeSpinner            = (Spinner) findViewById(ViewIds.programTypeSpinner);
			int       workoutStyle           = typeSpinner.getSelectedItemPosition();
			Spinner   difficultySpinner      = (Spinner) findViewById(ViewIds.programDifficultySpinner);
			int       experienceLevel        = difficultySpinner.getSelectedItemPosition();
			EditText  setsEdit               = (EditText) findViewById(ViewIds.preferredSetsEdit);	
			EditText  numberWorkoutsEdit     = (EditText) findViewById(ViewIds.numberOfWorkoutsEdit); 	
			
			// -1 marks "not parsed"; in edit mode numberOfWorkouts stays -1, and the workout
			// checks below are gated on add mode.
			int numberOfWorkouts = -1;
			int preferredSets = -1;
			try{
				// An empty or non-numeric sets field aborts here, before the name and description
				// are checked.
				preferredSets = Integer.parseInt(setsEdit.getText().toString());
			}catch(NumberFormatException nfe) { 
				Toast.makeText(getApplicationContext(), this.getString(StringIds.invalidPreferredSets), Toast.LENGTH_SHORT).show();  	 
				return;
			}
			
			if (currentTrainingProgram == null){
				try{
					numberOfWorkouts = Integer.parseInt(numberWorkoutsEdit.getText().toString());
				}catch(NumberFormatException nfe) { 
					Toast.makeText(getApplicationContext(), this.getString(StringIds.invalidNumberOfWorkouts), Toast.LENGTH_SHORT).show();  	 
					return;
				}
			}
			
			// For example, a name of "   " trims to empty, so only the name toast appears and
			// nothing is saved.
			if (programName.trim().equals(""))
			{
				Toast.makeText(getApplicationContext(), this.getString(StringIds.programNameRequired), Toast.LENGTH_SHORT).show();
			}
			else if (programDescription.trim().equals(""))
			{
				Toast.makeText(getApplicationContext(), this.getString(StringIds.programDescriptionRequired), Toast.LENGTH_SHORT).show();
			}	
			else if (workoutStyle == WorkoutStyle.Set_Based.ordinal()  && preferredSets == -1){
				Toast.makeText(getApplicationContext(), this.getString(StringIds.preferredSetsRequired), Toast.LENGTH_SHORT).show();
			}
			else if (preferredSets > 30){
				Toast.makeText(getApplicationContext(), this.getString(StringIds.maxPreferredSetsExceeded).replace("[Sets]", String.valueOf(30)), Toast.LENGTH_SHORT).show();
			}
			else if (preferredSets <= 0){
				Toast.makeText(getApplicationContext(), this.getString(StringIds.minPreferredSetsRequired).replace("[Sets]", String.valueOf(1)), Toast.LENGTH_SHORT).show();
			}
			else if (numberOfWorkouts > maxNumberOfWorkoutsPerTrainingProgram && currentTrainingProgramID == -1){
				Toast.makeText(getApplicationContext(), this.getString(StringIds.maxWorkoutsExceeded).replace("[Workouts]",String.valueOf(maxNumberOfWorkoutsPerTrainingProgram)), Toast.LENGTH_SHORT).show();
			}
			else if (numberOfWorkouts <= 0 && currentTrainingProgramID == -1){
				Toast.makeText(getApplicationContext(), this.getString(StringIds.minWorkoutsRequired).replace("[Workouts]", String.valueOf(1)), Toast.LENGTH_SHORT).show();
			} // if ADD -- then CREATE TRAINING PROGRAM	
			else {	
				if (currentTrainingProgramID == -1){			
					// Returns the new program's id, which is used both for the result intent and
					// for attaching the workouts.
					int trainingProgramID = programBO.addTrainingProgram(programName, programDescription, numberOfTrainingPrograms == 0, 
							experienceLevel,workoutStyle, preferredSets);
		   			Toast.makeText(getApplicationContext(), this.getString(StringIds.programCreated), Toast.LENGTH_SHORT).show();
		   			Intent intent = new Intent();
		   			intent.putExtra("SELECTEDTRAININGPROGRAMID", trainingProgramID);
		   			// The caller receives the new id under the same extra name this screen reads
		   			// on start.
		   			setResult(RESULT_OK,intent);
		   			
		   			// Now add Training Program Workouts
		   			for (int i=0; i<numberOfWorkouts; i++){
						programBO.addTrainingProgramWorkout(trainingProgramID, programName + " " + String.valueOf(i+1), (i+1), userPreference_defaultRestTimerSeconds);
					}	
		   			finish();   			
				}		  
				else { // programID (editing mode)
					// Passes selected back unchanged; workout style is not part of an update.
					programBO.updateTrainingProgram(currentTrainingProgramID, programName, programDescription, selected, experienceLevel, preferredSets);           		   		
	        		Toast.makeText(getApplicationContext(), this.getString(StringIds.programUpdated), Toast.LENGTH_SHORT).show();  	
	        		finish();  
				}
			}
	    }
}
