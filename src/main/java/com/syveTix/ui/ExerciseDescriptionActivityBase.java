/*
 * Shows one exercise from a list passed in by the launching intent: its category, name, summary,
 * body parts, localized description and notes, plus a sequence of images that subclasses supply
 * and that can be stepped by hand or run on a timer. onCreate opens the preferences, reads the
 * intent extras and fills the views. When the user moves through the list, reloadExercise repeats
 * the menu, navigation and detail steps, with position and selectedExercise as the shared state.
 * Menu actions open the logs, the chart or the custom-exercise editor, generate a workout, add the
 * exercise to the selected program, or delete a custom exercise after checking its use. The image
 * animation runs a Timer task every 750 ms and is stopped by a second tap or when the activity
 * pauses.
 */
package com.syveTix.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.syveTix.businessLogic.TrainingProgram;
import com.syveTix.businessLogic.TrainingProgramRecord;
import com.syveTix.businessLogic.TrainingProgramWorkoutComponent;
import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.charts.ExerciseLineChart;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.ComparisonOperator;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.ImageArrayAdapter;
import com.syveTix.ui.Helper.ImageStatusTracker;
import com.syveTix.ui.Helper.Language;
import com.syveTix.ui.Helper.Model;
import com.syveTix.ui.Helper.RequestCode;
import com.syveTix.ui.Helper.Utility;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Base activity for showing an exercise description - subclasses need to override setExerciseImageInfoTextAndImageForPosition() and setImageResources().
 */
public abstract class ExerciseDescriptionActivityBase extends BaseActivity {
	protected Menu optionsMenu;
	/**
	 * Filled from the "SELECTED_EXERCISES" intent extra; position indexes into it, and
	 * selectedExercise is always the element at position after onCreate or reloadExercise.
	 */
	protected ArrayList exerciseList;
	protected WorkoutExerciseBase selectedExercise;
	/**
	 * Null when the intent carried no entry ID or carried 0; a non-null value hides the
	 * previous-logs menu item.
	 */
	protected Integer trainingProgramWorkoutEntryID;
	protected int position;
	/**
	 * One-based index into imageResources, reset to 1 by populateDetails and kept within 1..size
	 * by advanceExerciseImage.
	 */
	protected int currentImageNumber = 1;
	/**
	 * Set by the subclass in setImageResources; while it is null, advanceExerciseImage does
	 * nothing.
	 */
	protected ArrayList imageResources;
	protected SharedPreferences prefs;
	/**
	 * True only between starting the timer in playOrStopAnimationClickHandler and the next
	 * stopAnimation call.
	 */
	protected boolean animationPlaying = false;
	protected ImageStatusTracker imageStatus;
	protected TrainingProgramRecord exerciseDescription;
	protected Timer animationTimer;
	protected TimerTask animationTimerTask;
	/**
	 * Created in onCreate, so it is bound to the looper of the thread running the activity's
	 * lifecycle.
	 */
	protected Handler handler;
	protected int MILLISECONDS_BETWEEN_IMAGE_ANIMATIONS = 750;
	/**
	 * Rebuilt each time the variations dialog is shown.
	 */
	protected ImageArrayAdapter exerciseVariationsAdapter;

	/**
	 * Inflates the options menu.
	 * @param menu
	 * @return always true.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is kept so setupOptionsMenu can change item visibility again when
		// reloadExercise switches exercises; until this runs, optionsMenu is null and
		// setupOptionsMenu does nothing.
		getSupportMenuInflater().inflate(MenuIds.EXERCISE_DESCRIPTION_MENU, menu);
		optionsMenu = menu;
		setupOptionsMenu();
		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstance) {
		super.onSaveInstanceState(savedInstance);
	}
	
	@Override 
	protected void onPause() {
		super.onPause();
		// Cancels any running image timer so the rotation does not continue while the activity is
		// not in the foreground.
		stopAnimation();
	}
	
	/**
	 * Shows Delete only for custom exercises and Previous Logs only when no workout entry ID was
	 * passed in.
	 */
	private void setupOptionsMenu() {
		if (optionsMenu != null) {
			MenuItem deleteMenuItem = optionsMenu.findItem(ViewIds.MENU_DELETE_EXERCISE);
			MenuItem logMenuItem = optionsMenu.findItem(ViewIds.MENU_PREVIOUS_LOGS);
			// if custom exercise, show delete menu
			if (selectedExercise.isCustomExercise())
				deleteMenuItem.setVisible(true);
			else
				deleteMenuItem.setVisible(false);
			logMenuItem.setVisible(trainingProgramWorkoutEntryID == null);
		}		
	}
	
	/**
	 * Handles the selected options menu item.
	 * @param item
	 * @return always true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each menu ID is tested in turn; an ID that matches none of them falls through, and true
		// is still returned.
		super.onOptionsItemSelected(item);

		if (item.getItemId() == ViewIds.MENU_PREVIOUS_LOGS) {
			Intent intent = new Intent(this, PreviousExerciseLogsActivity.class);
			intent.putExtra("gymApp.gymAppPackage.SELECTED_EXERCISE",(Parcelable)selectedExercise);
			startActivity(intent);
		} else if (item.getItemId() == ViewIds.MENU_EXERCISE_CHART) {
			Intent intent = new Intent(this, ExerciseLineChart.class);
			intent.putExtra("gymApp.gymAppPackage.SELECTED_EXERCISE",(Parcelable)selectedExercise);
			startActivity(intent);
		} else if (item.getItemId() == ViewIds.MENU_EDIT_EXERCISE) {
			if (selectedExercise.isCustomExercise()) {
					Intent intent = new Intent(this, CustomExerciseActivity.class);
					intent.putExtra("gymApp.gymAppPackage.SELECTED_EXERCISE", (Parcelable)selectedExercise);
					// The request code's ordinal is what onActivityResult checks to reload the
					// edited fields.
					startActivityForResult(intent,RequestCode.REQUEST_EDIT_CUSTOM_EXERCISE.ordinal());
			} else {
				Toast.makeText(getApplicationContext(), getString(StringIds.MSG_CANNOT_EDIT_DEFAULT), Toast.LENGTH_LONG).show();
			}			
		} else if (item.getItemId() == ViewIds.MENU_GENERATE_WORKOUT) {
			// Generation is refused while the application reports a current workout entry.
			if (application.getCurrentWorkoutEntry() != null) {
				Toast.makeText(getApplicationContext(), getString(StringIds.MSG_WORKOUT_IN_PROGRESS), Toast.LENGTH_SHORT).show();
			} else { 			
				CustomDialog dialog = new CustomDialog(this);
				Utility.showMessageDialog(
					dialog, 
					getString(StringIds.TITLE_GENERATE_WORKOUT), 
					getString(StringIds.MESSAGE_GENERATE_WORKOUT), 
					false, 
					true, 
					getString(StringIds.BUTTON_YES), 
					getString(StringIds.BUTTON_NO), 
					new View.OnClickListener() {
					         public void onClick(View v) {
					     		Intent intent = new Intent();
					    		// Both the workout ID and the body parts are passed as -1,
					    		// together with the current time and the selected exercise, to the
					    		// activity started by name.
					    		int selectedWorkoutID = -1, bodyParts = -1;
					    		dialog.dismiss();
					     		intent.putExtra("SELECTED_WORKOUT_ID", selectedWorkoutID);
					     		intent.putExtra("SELECTED_WORKOUT_BODYPARTS",bodyParts);
					     		intent.putExtra("SELECTED_WORKOUT_DATE",System.currentTimeMillis());   
					     		intent.putExtra("SELECTED_WORKOUT_EXERCISE",(Parcelable)selectedExercise);
					    		Utility.startActivityByName(
					    				ExerciseDescriptionActivityBase.this, 
					    				"WorkoutActivity", 
					    				true,
					    				RequestCode.REQUEST_GENERATE_WORKOUT.ordinal(),
					    				intent);
								// Finishing after the launch removes this description screen from
								// the back stack.
								finish();

					         }}, 
					new View.OnClickListener() {
				         public void onClick(View v) {
				     		dialog.dismiss();
				     		// user said no -- do nothing
				         }});
			} 
		} else if (item.getItemId() == ViewIds.MENU_ADD_TO_PROGRAM) {
			// -1 is the value meaning that no program is selected.
			int trainingProgramID = application.getSelectedProgramId();
			if (trainingProgramID == -1) {
				Toast.makeText(this,getString(StringIds.MSG_NO_PROGRAM_SELECTED),Toast.LENGTH_LONG).show();
			} else {
				TrainingProgram program = programBO.getTrainingProgram(trainingProgramID);
				// The selected program's workout names fill the dialog list; the click listener is
				// given the activity, the dialog and the program to handle the chosen row.
				ArrayList workoutData = programBO.getWorkoutNames(program.getID());
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, LayoutIds.SIMPLE_LIST_ITEM, ViewIds.LIST_ITEM_TEXT_ID, workoutData);
				CustomDialog dialog = new CustomDialog(this);
				Utility.showListDialog(
					dialog, 
					getString(StringIds.TITLE_SELECT_PROGRAM), 
					adapter, 
					new WorkoutPlanItemClickListener(this, dialog, program));
			}

		} else if (item.getItemId() == ViewIds.MENU_DELETE_EXERCISE) {
			// Built-in exercises are rejected with a toast; only custom ones reach the
			// confirmation dialog.
			if (!selectedExercise.isCustomExercise()) {			
				Toast.makeText(getApplicationContext(), getString(StringIds.MSG_CANNOT_DELETE_DEFAULT), Toast.LENGTH_LONG).show();
			} else {
				CustomDialog dialog = new CustomDialog(this);
				Utility.showMessageDialog(
					dialog, 
					this.getString(StringIds.TITLE_DELETE_EXERCISE), 
					this.getString(StringIds.MESSAGE_DELETE_EXERCISE), 
					true, 
					true, 
					getString(StringIds.BUTTON_DELETE), 
					getString(StringIds.BUTTON_CANCEL), 
					new View.OnClickListener() {
						public void onClick(View v) {
							//user says yes, so call deleteCustomExercise
							boolean success;
							// deleteCustomExercise shows its own toast when it refuses, so only
							// success is handled below.
							success = deleteCustomExercise();
							dialog.dismiss();
							if (success) {
								Toast.makeText(getApplicationContext(), getString(StringIds.MSG_EXERCISE_DELETED), Toast.LENGTH_SHORT).show();
								// Create an intent we can add extras to
					            Intent intent = new Intent();
					 
					            // On success the caller gets RESULT_OK with a boolean flag and the
					            // deleted exercise before this activity finishes.
					            intent.putExtra("ZxylzcGxheUFk",true);
					            intent.putExtra("gymApp.gymAppPackage.SELECTED_EXERCISE",(Parcelable)selectedExercise);	    
					            // Set the result of this Activity to RESULT_OK, with the result Intent made above
					            setResult(Activity.RESULT_OK, intent);	
					            finish();
							}
						}
			         }, 
					 new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
							//user says no, so do nothing
						}
			         });
			}
		}
		return true;
	}

	/**
	 * When both sides have component type 0, a component with a null sub ID never matches, a sub
	 * ID of 0 matches any exercise, and any other sub ID must equal the exercise's. For other
	 * types only the types must be equal. Example: component type 0 and sub 0 against exercise
	 * type 0 and sub 5 gives true; component type 1 against exercise type 2 gives false.
	 */
	final boolean componentsMatch(TrainingProgramWorkoutComponent component) {
		boolean match = true;

		if (component.getComponentType() == 0 && selectedExercise.getComponentType() == 0) {			
			if (component.getSubComponentID() == null || (selectedExercise.getSubComponentID() != component.getSubComponentID() && component.getSubComponentID() != 0)) 
				match = false;
		} else if (selectedExercise.getComponentType() != component.getComponentType())
			 match = false;
		return match;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the edit-custom-exercise result is handled; every other request code is ignored
		// here.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RequestCode.REQUEST_EDIT_CUSTOM_EXERCISE.ordinal()) {
			refreshExercise();	
			populateDetails();
		}
	}
	/**
	 * Copies the edited fields into the existing selectedExercise object, which is also the
	 * element held in exerciseList, so moving away and back still shows the new values.
	 */
	private void refreshExercise() {
		WorkoutExerciseBase exercise = workoutBO.getExercise(selectedExercise.getExerciseID());
		selectedExercise.setName(exercise.getName());
		selectedExercise.setEquipment(exercise.getEquipment());
		selectedExercise.setDifficultyLevel(exercise.getDifficultyLevel());
		selectedExercise.setSummary(exercise.getSummary());
		selectedExercise.setNotes(exercise.getNotes());
		selectedExercise.setDisplayName(exercise.getDisplayName());
	}
	/**
	 * Deletes only when no workout contains the exercise and it has no logs. Usage is checked
	 * first, so an exercise that is both in use and logged reports "in use". Returns false
	 * whenever a refusal toast was shown.
	 */
	final boolean deleteCustomExercise() {
		boolean success = false;
		ArrayList workouts = programBO.getWorkoutsContainingExercise(selectedExercise.getExerciseID(), selectedExercise.getCustomExerciseID(), null, null, true, false);
		if (workouts.size() > 0) {
			Toast.makeText(getApplicationContext(), 
					getString(StringIds.MSG_EXERCISE_IN_USE), 
					Toast.LENGTH_LONG).show();
		} 
		else if (!programBO.isExerciseLogged(selectedExercise)) {
			programBO.deleteCustomExercise(selectedExercise);
			success = true;
		}
		else {
			Toast.makeText(getApplicationContext(), 
					getString(StringIds.MSG_DELETE_FAILED), Toast.LENGTH_LONG).show();
		}
	
		return success;
	}
	/**
	 * Sets the theme, enables the HomeButton, sets the layout and populates exercise details.
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is applied before setContentView so the layout is inflated with it.
		this.setTheme(AppConstants.firstId);
		getSupportActionBar().setHomeButtonEnabled(true);
		handler = new Handler();
		setContentView(LayoutIds.EXERCISE_DESCRIPTION_LAYOUT);
		// Preferences and the image tracker are set up before the extras are read, and the views
		// are filled only after selectedExercise is known.
		getImageStatusInfo();		
		retrievePreferences();
		getContextVariables();
		// getContextVariables has already called finish when the list extra is missing; returning
		// here keeps the null list from being used.
		if (exerciseList == null)
			return;
		setLayout();
		populateDetails();
	}
	
	private void getImageStatusInfo() {
		imageStatus = new ImageStatusTracker(this);
		// Mode 0 is Context.MODE_PRIVATE, so this preferences file belongs to the app alone.
		prefs = this.getSharedPreferences("mcg8xv.902", 0);
	}

	private void getContextVariables() {
		// Get the exercise list and selected position passed in with the intent
		Intent intent = getIntent();
		exerciseList = intent.getParcelableArrayListExtra("SELECTED_EXERCISES");
		if (exerciseList == null) 
			finish();
		else {	
			position =  intent.getIntExtra("SELECTED_EXERCISE_POSITION", -1);
			selectedExercise = (WorkoutExerciseBase) exerciseList.get(position);
			// An entry ID of 0 is treated as "none" and stored as null, which setupOptionsMenu
			// uses to show the logs item.
			trainingProgramWorkoutEntryID = intent.getIntExtra("SELECTED_WORKOUT_ENTRY_ID", 0);
			if (trainingProgramWorkoutEntryID == 0)
				trainingProgramWorkoutEntryID = null;
		}
	}
	
	private void setLayout() {
		View previous = findViewById(ViewIds.NAV_PREVIOUS_CONTAINER);
		View next = findViewById(ViewIds.NAV_NEXT_CONTAINER);
		
		// With a single exercise there is nothing to step through, so both navigation containers
		// are hidden; otherwise their visibility is left as the layout declares it.
		if (exerciseList.size() == 1) {
			previous.setVisibility(View.GONE);
			next.setVisibility(View.GONE);
		}
	}
	/**
	 * Populates the UI with the exercise component, name, summary, display name, body parts,
	 * images and description.
	 */
	final void populateDetails() {
	    // Each newly shown exercise starts its image sequence at the first image.
	    currentImageNumber = 1;
		TextView exerciseNameTextEdit = (TextView) findViewById(ViewIds.EXERCISE_NAME_TEXT);
		exerciseNameTextEdit.setText(getExerciseComponentName());

		TextView exerciseTitle = (TextView) findViewById(ViewIds.EXERCISE_TITLE_TEXT);
		exerciseTitle.setText(selectedExercise.toString());
		
		TextView summary = (TextView) findViewById(ViewIds.SUMMARY_TEXT);
		summary.setText(selectedExercise.getSummary());
		
		TextView displayName = (TextView) findViewById(ViewIds.DISPLAY_NAME_TEXT);
		displayName.setText(selectedExercise.getDisplayName());
		
		TextView bodypart1EditText = (TextView) findViewById(ViewIds.PRIMARY_BODYPART_TEXT);
		TextView bodypart2EditText = (TextView) findViewById(ViewIds.SECONDARY_BODYPART_TEXT);    
		// The same body-parts value is queried twice: EQUAL gives the primary names and
		// GREATERTHAN the secondary ones. An empty secondary result is replaced with the localized
		// "none" text.
		bodypart1EditText.setText(workoutBO.getBodyPartNames(selectedExercise.getBodyParts(), ComparisonOperator.EQUAL));
		String secondaryWorkedBodyPart = workoutBO.getBodyPartNames(selectedExercise.getBodyParts(), ComparisonOperator.GREATERTHAN);
		if (secondaryWorkedBodyPart.equals(""))
			secondaryWorkedBodyPart = getString(StringIds.TEXT_NONE);
		bodypart2EditText.setText(secondaryWorkedBodyPart);
		
		// The subclass fills imageResources before the description is loaded.
		setImageResources(); 
		setExerciseDescription();
		}

	/**
	 * Returns the localized exercise component name for the exercise whose description is being displayed 
	 * @return String
	 */
	private String getExerciseComponentName() {

		
		// Component types 0, 1 and 2 map to the three category strings; any other type returns
		// null, and the TextView then shows no text.
		if (selectedExercise.getComponentType() == 0)
			return getString(StringIds.CATEGORY_NAME_0);
		else if (selectedExercise.getComponentType() == 1)
			return getString(StringIds.CATEGORY_NAME_1);
		else if (selectedExercise.getComponentType() == 2)
			return getString(StringIds.CATEGORY_NAME_2);
		return null;
	}		
					
	/**
	 * Assumes the tapped view is a ViewGroup whose second child (index 1) is a TextView, and
	 * toggles that child between VISIBLE and GONE.
	 */
	public void exerciseDescriptionContainerClickHandler(View target) {
		ViewGroup container = (ViewGroup)target;
		TextView 	description = (TextView)container.getChildAt(1);
		if (description.getVisibility() == View.VISIBLE)
			description.setVisibility(View.GONE);
		else
			description.setVisibility(View.VISIBLE);
	}
	
	private void setExerciseDescription() {

		// The false flag first asks for the description in the saved language; the later call with
		// true fetches it again, and the comment there calls that one English.
		exerciseDescription = workoutBO.getExerciseDescription(selectedExercise.getExerciseID(), selectedExercise.getCustomExerciseID(), false);
		LinearLayout layout = (LinearLayout)findViewById(ViewIds.DESCRIPTION_NOTES_LAYOUT);

		if (exerciseDescription != null) {
			// A non-zero compareTo means the saved language code differs from English, the only
			// case where the fallback is tried.
			if (Utility.getSavedLanguage(this).compareTo(Language.en.toString()) != 0) {
				if (exerciseDescription.getDescription() == null || exerciseDescription.getDescription().equals("")) {
					Toast.makeText(this, getString(StringIds.MSG_DESCRIPTION_MISSING),Toast.LENGTH_LONG).show();
					// if description is in another language and missing, show the English
					exerciseDescription = workoutBO.getExerciseDescription(selectedExercise.getExerciseID(), selectedExercise.getCustomExerciseID(), true);  
				}
			}
			
			TextView descriptionName = (TextView)findViewById(ViewIds.DESCRIPTION_NAME_TEXT);
			TextView descriptionCode = (TextView)findViewById(ViewIds.DESCRIPTION_CODE_TEXT);
			TextView descriptionDetail = (TextView)findViewById(ViewIds.DESCRIPTION_DETAIL_TEXT);
			TextView descriptionNote = (TextView)findViewById(ViewIds.DESCRIPTION_NOTE_TEXT);

			descriptionName.setText(exerciseDescription.getName());
			descriptionCode.setText(exerciseDescription.getDescription());
			descriptionDetail.setText(exerciseDescription.getDetails());
			// The notes section is hidden when the notes are null or only whitespace.
			if (exerciseDescription.getNotes() == null || exerciseDescription.getNotes().trim().equals("")) 
				layout.setVisibility(View.GONE);
			else {
				layout.setVisibility(View.VISIBLE);
				descriptionNote.setText(exerciseDescription.getNotes());
			}
		}
	}
	
	protected abstract void setExerciseImageInfoTextAndImageForPosition();
	
	protected abstract void setImageResources();
	
	/**
	 * Stores false under this boolean key; commit writes the change synchronously before
	 * returning.
	 */
	protected void setFirstAccessToFalse() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("26318_flpn", false);
		editor.commit();
	}
	
	/**
	 * Tapping the image toggle or the image layout both step forward by one image.
	 */
	public void toggleExerciseImageClickHandler(View target) {
		advanceExerciseImage(1);
	}
	
	public void exerciseImageLayoutClickHandler(View target) {
		advanceExerciseImage(1);
	}
	
	/**
	 * Wraps within 1..size. With 3 images: at 3, +1 gives 1; at 1, -1 gives 3; at 2, +1 gives 3.
	 * The subclass hook then updates the text and image for the new number.
	 */
	public void advanceExerciseImage(int increment) {
		if (imageResources != null) {	
			if (increment == 1 && currentImageNumber == imageResources.size())
				currentImageNumber = 1;
			else if (increment == -1 && currentImageNumber == 1)
				currentImageNumber = imageResources.size();
			else
				currentImageNumber = currentImageNumber + increment;
			setExerciseImageInfoTextAndImageForPosition();
		}
	}
	
	public void togglePreviousClickHandler(View target) {
		advanceExerciseImage(-1);
	}
	
	public void toggleNextClickHandler(View target) {
		advanceExerciseImage(1);
	}
	
	/**
	 * Starting swaps the icon to Stop, disables the manual previous and next buttons so they
	 * cannot step images while the timer runs, and schedules a new task with no initial delay,
	 * repeating every 750 ms. A second tap goes to stopAnimation.
	 */
	public void playOrStopAnimationClickHandler(View target) {
		Button prevButton = (Button)findViewById(ViewIds.ANIMATION_PREV_BUTTON);
		Button nextButton = (Button)findViewById(ViewIds.ANIMATION_NEXT_BUTTON);
		
		if (!animationPlaying) {
			animationPlaying = true;
			ImageView musclePlayButtonImage = (ImageView) target;
			musclePlayButtonImage.setImageResource(DrawableIds.ICON_STOP);
			prevButton.setEnabled(false);
			nextButton.setEnabled(false);
			animationTimer = new Timer();
			animationTimerTask = new ImageRotationTask(this);
			animationTimer.schedule(animationTimerTask, 0, 750);
		} else {		
			stopAnimation();
		}
	}
	
	/**
	 * Also called from onPause. The task and timer are cancelled only when a task exists and
	 * reports a non-zero scheduled execution time; the Play icon and the enabled buttons are
	 * restored in every case.
	 */
	protected void stopAnimation() {
		Button prevButton = (Button)findViewById(ViewIds.ANIMATION_PREV_BUTTON);
		Button nextButton = (Button)findViewById(ViewIds.ANIMATION_NEXT_BUTTON);	
		ImageView imageView = (ImageView) findViewById(ViewIds.EXERCISE_IMAGE_VIEW);; 
		animationPlaying = false;
		if (animationTimerTask != null && animationTimerTask.scheduledExecutionTime() != 0) {
			animationTimerTask.cancel();
			animationTimer.cancel();
		}
		imageView.setImageResource(DrawableIds.ICON_PLAY);
		prevButton.setEnabled(true);
		nextButton.setEnabled(true);		
	}
	
	/**
	 * Wraps from the first exercise to the last with a toast; with 5 exercises, position 0 goes to
	 * 4, and position 3 goes to 2.
	 */
	public void previousExerciseClickHandler(View target) {
		int previousPosition;
		if (position == 0) {
			Toast.makeText(this, getString(StringIds.MSG_FIRST_EXERCISE), Toast.LENGTH_SHORT).show();
			previousPosition = exerciseList.size()-1;
		} else {
			previousPosition = position-1;
		}
		reloadExercise(previousPosition);
	}
	
	/**
	 * Wraps from the last exercise to the first with a toast; with 5 exercises, position 4 goes to
	 * 0. Because nextPosition starts at 0, only the non-last case needs an assignment.
	 */
	public void nextExerciseClickHandler(View target) {
		int nextPosition = 0;
		if (position == exerciseList.size()-1) 
			Toast.makeText(this, getString(StringIds.MSG_LAST_EXERCISE), Toast.LENGTH_SHORT).show();
		else 
			nextPosition = position+1;
		reloadExercise(nextPosition);	
	}
	
	/**
	 * Position and selection change first, because the menu, the navigation layout and the details
	 * all read selectedExercise.
	 */
	private void reloadExercise(int loadPosition) {
		position = loadPosition;
		selectedExercise = (WorkoutExerciseBase) exerciseList.get(position);
		setupOptionsMenu();
		setLayout();
		populateDetails();
	}
	
	public void showVariationsClickHandler(View target) {
		// Variations are looked up by the base exercise ID of the current list entry; a result of
		// exactly one item is reported as having no variations, with the name substituted for the
		// "[Exercise Name]" placeholder.
		ArrayList variationList = programBO.getExerciseVariations(((WorkoutExerciseBase)exerciseList.get(position)).getBaseExerciseID());
		if (variationList.size() == 1) {
			Toast.makeText(this, getString(StringIds.MSG_NO_VARIATIONS).replace("[Exercise Name]",selectedExercise.toString()), Toast.LENGTH_LONG).show();			
		}
		else {
			ArrayList<Model> exerciseVariationsList = new ArrayList<Model>();
			 for (int i = 0; i < variationList.size(); i++) {
			   WorkoutExerciseBase variation = (WorkoutExerciseBase)variationList.get(i);
			   Model item = new Model(variation);
			   exerciseVariationsList.add(item);
			 }
			 // The adapter and ExerciseSelectListener both receive variationList, the same list
			 // the dialog rows are built from, and the listener also gets the dialog.
			 exerciseVariationsAdapter = new ImageArrayAdapter(this, LayoutIds.VARIATION_ITEM_LAYOUT, ViewIds.LIST_ITEM_TEXT_ID, ViewIds.LIST_ITEM_IMAGE_ID, variationList, new DrawableIdProvider(this));
			 CustomDialog dialog = new CustomDialog(this);
			 Utility.showListDialogFull(
				dialog, 
				getString(StringIds.TITLE_VARIATIONS).replace("[Exercise Name]",((WorkoutExerciseBase)exerciseList.get(position)).getName()), 
				null, 
				exerciseVariationsAdapter, 
				true, 
				true, 
				new ExerciseSelectListener(this, dialog, variationList), 
				false,
				false, 
				null, 
				null, 
				null, 
				null);
		}			
	}
}
