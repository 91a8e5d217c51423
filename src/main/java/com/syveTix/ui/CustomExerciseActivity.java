package com.syveTix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.common.collect.ImmutableList;
import com.syveTix.businessLogic.Bodypart;
import com.syveTix.businessLogic.Field;
import com.syveTix.businessLogic.LookupItem;
import com.syveTix.businessLogic.ResistanceTypeCategory;
import com.syveTix.businessLogic.TrainingProgramRecord;
import com.syveTix.businessLogic.WorkoutCardioExercise;
import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.ExerciseScreenMode;
import com.syveTix.ui.Helper.ExerciseType;
import com.syveTix.ui.Helper.FontableSpinner;
import com.syveTix.ui.Helper.MultiSpinner;
import com.syveTix.ui.Helper.PhotoSelectionControl;
import com.syveTix.ui.Helper.PickerAction;
import com.syveTix.ui.Helper.RequestCode;
import com.syveTix.ui.Helper.TypefaceSpinnerAdapter;
import com.syveTix.ui.Helper.Utility;

import java.util.ArrayList;

/**
 * 
 * The <tt>CustomExerciseActivity</tt> class lets users create a custom
 * exercise record, or edit an existing one.
 * <p>The class provides internal functions for use by its event handlers, 
 * as well as public event handlers that can fire from UI events.
 * <p>The <tt>CustomExerciseActivity</tt> presents the following steps:
 * + <b>Step 1:</b>enter the exercise name and the primary and secondary bodyparts.</p>
 * + <b>Step 2:</b>choose the resistance type, cardio fields and position,
 * depending on the exercise type.</p>
 * + <b>Step 3:</b>enter preparation, execution and comments, then save.</p>
 *
 */
public class CustomExerciseActivity extends BaseActivity
{
	/*
	 * P R I V A T E   V A R I A B L E S
	 * I N S T A N C E	 */
	private ExerciseScreenMode mode;
	private boolean hasChanges = false;
	private Bodypart primaryBodypart;
	private int exerciseType;
	private boolean isEditing = false;	
	private TrainingProgramRecord exerciseDetails;
	private ArrayList bodypartList;
	ArrayList resistanceTypes;
	private ArrayList selectedBodypartIds;
	CustomDialog confirmDialog;	
	private WorkoutExerciseBase selectedExercise;

	/**
	 * Override internal Activity onCreate() method to initialize all variables
	 * that are to be used through out the lifetime of the class and set up
	 * the views and their listeners.
	 * 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);	
		exerciseType = 0;
		this.mode = ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_1;
		setTheme(AppConstants.CURRENT_THEME);
		
		setContentView(LayoutIds.custom_exercise_activity);
		getSupportActionBar().setHomeButtonEnabled(true);

		if (savedInstanceState != null)
		{
			// The mode is restored from its ordinal as written in onSaveInstanceState, so
			// reordering ExerciseScreenMode changes which step a saved state reopens on.
			this.mode = ExerciseScreenMode.values()[savedInstanceState.getInt("SELECTED ACTIVITY MODE")];
			hasChanges = savedInstanceState.getBoolean("15t72bniasfmav75e9aefmiabcdjiauwmfvcoiysfoda");
		}

		// When the caller passes bodypart ids, only those bodyparts are offered; otherwise a null
		// filter loads the full list.
		selectedBodypartIds = this.getIntent().getIntegerArrayListExtra("SELECTED_BODYPART_IDS");
		if (selectedBodypartIds != null)
		{
			bodypartList = workoutBO.getBodypartsByIds(selectedBodypartIds);
		}
		else
		{
			bodypartList = workoutBO.getBodyparts((ArrayList)null);			
		}	
				
		//Exercise type passed by the caller
		exerciseType = this.getIntent().getIntExtra("gvrsyaebdujnbfm887qr3ofbwngdwdmowinnmhckgj", 0);
				
		//Are we in edit mode?
		selectedExercise = (WorkoutExerciseBase) this.getIntent().getParcelableExtra("gymApp.gymAppPackage.SELECTED_EXERCISE");
		// A passed exercise switches the screen to edit mode. In that case its category overrides
		// the type given by the caller.
		isEditing = (selectedExercise != null);
		if (isEditing)
		{
			exerciseType = selectedExercise.getCategory(); 			
		}

		// Restore state members from saved instance
		restoreFormState(savedInstanceState, true);
		updateStepVisibility();
						
		// Listeners are attached after restoreFormState has set the adapters and initial
		// selections.
		FontableSpinner exerciseTypesSpinner = (FontableSpinner) this.findViewById(ViewIds.primary_bodypart_spinner);
		exerciseTypesSpinner.setOnItemSelectedListener(new CustomExerciseSpinnerListener(this));
		
		CheckBox exerciseResistanceTypeCheckBox = (CheckBox) this.findViewById(ViewIds.base_type_checkbox);
		FontableSpinner resistanceTypesSpinner = (FontableSpinner) this.findViewById(ViewIds.resistance_type_spinner);
		exerciseResistanceTypeCheckBox.setOnCheckedChangeListener(new CustomExerciseToggleListener(this, resistanceTypesSpinner));

		//Create event listener that picks up when resistance types spinner has any change
		//fired upon it.
		View exerciseResistanceBrandLayout = this.findViewById(ViewIds.resistance_brand_layout);
		resistanceTypesSpinner.setOnItemSelectedListener(new ResistanceCategoryListener(this, resistanceTypesSpinner, exerciseResistanceBrandLayout));
	}
	
	/**
	 * Override internal Activity onOptionsItemSelected() method that
	 * responds to action item selection.  Currently implements default
	 * action.
	 * 
	 * @param item
	 * @return boolean
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Override internal Activity onCreateOptionsMenu, creates a
	 * new options menu with the current set of options.
	 * 
	 * @param menu
	 * @return boolean
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Override internal Activity onPause() method.  Dismiss 
	 * confirmDialog if it is showing when the application is paused.
	 * 
	 */	
	@Override
	protected void onPause() 
	{
		super.onPause();
		if (confirmDialog != null)
		{
			if (confirmDialog.isShowing())
			{
				confirmDialog.dismiss();
			}
		}
	}

	/**
	 * Override the internal Activity onActivityResult() method.
	 * Handles the result of the exercise search started by
	 * copyExerciseDescriptionButton_Click(): the description of the
	 * selected exercise is copied into the step three fields, after
	 * asking the user if any of those fields already holds text.
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @return void
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// The request code is compared by ordinal, matching the code used in
		// copyExerciseDescriptionButton_Click. A cancelled search leaves the fields untouched.
		if (requestCode == RequestCode.REQUEST_SELECT_EXERCISE.ordinal() && resultCode != Activity.RESULT_CANCELED)
		{
			WorkoutExerciseBase selectedExercise = (WorkoutExerciseBase)data.getParcelableExtra("gymApp.gymAppPackage.SELECTED_EXERCISE");
			final TrainingProgramRecord exerciseDetail = workoutBO.getExerciseDetails(selectedExercise.getRepeats(), selectedExercise.getVariant(), false);
			EditText preparationEditText = (EditText) this.findViewById(ViewIds.preparation_edit_text);
			EditText executionEditText = (EditText) this.findViewById(ViewIds.execution_edit_text);
			EditText commentsEditText = (EditText) this.findViewById(ViewIds.comments_edit_text);
			// The copied description is written without asking only when all three fields are
			// blank; otherwise the user must confirm the replacement.
			if (isBlank(preparationEditText) && isBlank(executionEditText) && isBlank(commentsEditText))
			{
				fillExerciseFields(exerciseDetail);
			}
			else
			{
				final CustomDialog dialog = new CustomDialog(this);
				Utility.showMessageDialog(dialog, this.getString(StringIds.replace_description_title), this.getString(StringIds.replace_description_message), true, true, this.getString(StringIds.replace_button), this.getString(StringIds.cancel_button), 
					new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							dialog.dismiss();
							fillExerciseFields(exerciseDetail);
						}
					}, new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							//Do not do anything with the information from the activity.
							dialog.dismiss();
						}
					}
				);
			}
		}
		else if (requestCode == RequestCode.REQUEST_SELECT_PHOTO.ordinal())
		{
			//Nothing to do for photo selection results here.
		}		
	}

	public void copyExerciseDescriptionButton_Click(View v)
	{
		Utility.startActivityByNameWithAction(this, "BasicExerciseSearchActivity", true, RequestCode.REQUEST_SELECT_EXERCISE.ordinal(), null, PickerAction.ACTION_PICK_EXERCISE_FOR_USE.toString());		
	}
	
	private void fillExerciseFields(TrainingProgramRecord exerciseDetail)
	{
		EditText preparationEditText = (EditText) this.findViewById(ViewIds.preparation_edit_text);
		EditText executionEditText = (EditText) this.findViewById(ViewIds.execution_edit_text);
		EditText commentsEditText = (EditText) this.findViewById(ViewIds.comments_edit_text);
		
		preparationEditText.setText(exerciseDetail.getCode());
		executionEditText.setText(exerciseDetail.getDetail());
		commentsEditText.setText(exerciseDetail.getNote());
		Toast.makeText(this, this.getString(StringIds.description_copied), Toast.LENGTH_LONG).show();
	}
	
	private static boolean isBlank(EditText editText)
	{
		// Text consisting only of whitespace counts as blank.
		return editText.getText().toString() == null || editText.getText().toString().trim().equals("");
	}
		
	private void updateStepVisibility()
	{
		//+ Get reference to step one layout
		View stepOneLayout = findViewById(ViewIds.step_one_layout);		
		//+ Get reference to step two layout
		View stepTwoLayout = findViewById(ViewIds.step_two_layout);		
		//+ Get reference to step three layout
		View stepThreeLayout = findViewById(ViewIds.step_three_layout);

		String activityMode = null;
		String exerciseCategory = "";
						
		//The step number is the last character of the mode name
		String currentStep = this.mode.toString().substring(this.mode.toString().length() - 1);
		FontableSpinner primaryBodypartsSpinner = (FontableSpinner) this.findViewById(ViewIds.primary_bodypart_spinner);		
		MultiSpinner secondaryBodypartsSpinner = (MultiSpinner) this.findViewById(ViewIds.secondary_bodyparts_spinner);			

		//Based upon mode selection set the activity mode text to be either 'add' or 'edit' mode
		activityMode = (isEditing)?this.getString(StringIds.mode_edit):this.getString(StringIds.mode_add);
		
		// Type codes are 0 for resistance, 1 for cardio and 2 for other. Any other value leaves
		// the category text empty.
		if(exerciseType == 0)
		{
			exerciseCategory = this.getString(StringIds.exercise_type_resistance);
		}
		else if (exerciseType == 1)
		{
			exerciseCategory = this.getString(StringIds.exercise_type_cardio);
		}
		else if (exerciseType == 2)
		{
			exerciseCategory = this.getString(StringIds.exercise_type_other);
		}
			
		TextView titleTextView = null;
		TextView stepNoTextView = null;
		
		// Each step branch must assign titleTextView and stepNoTextView, because both are
		// dereferenced after this chain.
		if (mode == ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_1)
		{
			stepOneLayout.setVisibility(View.VISIBLE);
			stepTwoLayout.setVisibility(View.GONE);
			stepThreeLayout.setVisibility(View.GONE);
			
			TextView stepOneTitleTextView = (TextView)findViewById(ViewIds.step_one_title);
			TextView stepOneNoTextView = (TextView)findViewById(ViewIds.step_one_number);
			TextView lockedExerciseTypeTextView = (TextView)findViewById(ViewIds.primary_bodypart_locked_text);
			TextView lockedBodypartsTextView = (TextView)findViewById(ViewIds.secondary_bodyparts_locked_text);
			
			// In edit mode the bodyparts are locked, and the texts below explain why.
			primaryBodypartsSpinner.setEnabled(!isEditing);
			secondaryBodypartsSpinner.setEnabled(!isEditing);

			if (isEditing)
			{
				lockedExerciseTypeTextView.setVisibility(View.VISIBLE);
				lockedExerciseTypeTextView.setText(StringIds.locked_in_edit_mode);
				lockedBodypartsTextView.setVisibility(View.VISIBLE);
				lockedBodypartsTextView.setText(StringIds.locked_in_edit_mode);
			}
			else
			{
				lockedExerciseTypeTextView.setVisibility(View.GONE);
				lockedBodypartsTextView.setVisibility(View.GONE);		
			}
			
			titleTextView = stepOneTitleTextView;
			stepNoTextView = stepOneNoTextView;
		}
		else if (mode == ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_2)
		{
			stepOneLayout.setVisibility(View.GONE);
			stepThreeLayout.setVisibility(View.GONE);
			stepTwoLayout.setVisibility(View.VISIBLE);
			
			TextView stepTwoTitleTextView = (TextView)findViewById(ViewIds.step_two_title);
			TextView stepTwoNoTextView = (TextView)findViewById(ViewIds.step_two_number);
			
			Spinner resistanceTypeSpinner = (Spinner) this.findViewById(ViewIds.resistance_type_spinner);
			CheckBox resistanceTypeCheckBox = (CheckBox) this.findViewById(ViewIds.base_type_checkbox);
			
			MultiSpinner cardioFieldMultiSpinner = (MultiSpinner) this.findViewById(ViewIds.cardio_fields_spinner);
			TextView cardioFieldTextView = (TextView) this.findViewById(ViewIds.cardio_fields_text);
			View cardioFieldLayout = this.findViewById(ViewIds.base_type_layout);
			View caridoFieldUseAvgLayout = this.findViewById(ViewIds.cardio_fields_layout);
			View resistanceTypeLayout = this.findViewById(ViewIds.resistance_brand_layout);

			boolean isCheckBoxChecked = resistanceTypeCheckBox.isChecked();
			ResistanceTypeCategory selectedItem = null;
			
			if (exerciseType == 0)
			{
				if (isEditing)
				{
					cardioFieldLayout.setVisibility(View.GONE);
					findViewById(ViewIds.base_type_options_layout).setVisibility(View.GONE);
				}
				else
				{
					cardioFieldLayout.setVisibility(View.VISIBLE);					
					findViewById(ViewIds.base_type_options_layout).setVisibility(View.VISIBLE);
				}
				
				findViewById(ViewIds.resistance_type_layout).setVisibility(View.VISIBLE);

				caridoFieldUseAvgLayout.setVisibility(View.GONE);
				resistanceTypeCheckBox.setEnabled(!isEditing);		
				//Default resistance type/category layouts to hidden
				if(isCheckBoxChecked)
				{
					resistanceTypeLayout.setVisibility(View.GONE);
				}
				selectedItem = (ResistanceTypeCategory)resistanceTypeSpinner.getSelectedItem();
				
				if (selectedItem != null)
				{
					// The brand layout appears only for the resistance category whose id is 5, and
					// only while the base type box is unchecked.
					if(selectedItem.getExerciseId() == 5 && !isCheckBoxChecked)
					{
						resistanceTypeLayout.setVisibility(View.VISIBLE);
					}
					else
					{
						resistanceTypeLayout.setVisibility(View.GONE);
					}
				}
				else
				{
					resistanceTypeLayout.setVisibility(View.GONE);				
				}				
			}
			else if (exerciseType == 1)
			{
				cardioFieldLayout.setVisibility(View.GONE);
				findViewById(ViewIds.resistance_type_layout).setVisibility(View.GONE);
				caridoFieldUseAvgLayout.setVisibility(View.VISIBLE);				
				resistanceTypeLayout.setVisibility(View.GONE);
				findViewById(ViewIds.position_layout).setVisibility(View.VISIBLE);
				
				cardioFieldMultiSpinner.setEnabled(!isEditing);
				
				cardioFieldTextView.setText((isEditing)?this.getString(StringIds.locked_in_edit_mode):this.getString(StringIds.cardio_fields_hint));
			}
			else if (exerciseType == 2)
			{
				findViewById(ViewIds.base_type_options_layout).setVisibility(View.GONE);
				findViewById(ViewIds.average_option_layout).setVisibility(View.GONE);

				cardioFieldLayout.setVisibility(View.GONE);
				findViewById(ViewIds.resistance_type_layout).setVisibility(View.GONE);
				caridoFieldUseAvgLayout.setVisibility(View.GONE);				
				resistanceTypeLayout.setVisibility(View.GONE);
				findViewById(ViewIds.position_layout).setVisibility(View.VISIBLE);				
			}
			
			titleTextView = stepTwoTitleTextView;
			stepNoTextView = stepTwoNoTextView;			
		}
		else if (mode == ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_3)
		{
			View infoLayout = findViewById(ViewIds.step_three_info_layout);
			TextView infoTextView = (TextView)findViewById(ViewIds.step_three_info_text);
			
			TextView stepThreeTitleTextView = (TextView)findViewById(ViewIds.step_three_title);
			TextView stepThreeNoTextView = (TextView)findViewById(ViewIds.step_three_number);	

			stepOneLayout.setVisibility(View.GONE);
			stepTwoLayout.setVisibility(View.GONE);
			stepThreeLayout.setVisibility(View.VISIBLE);
			
			// The info panel appears only when the caller passed this extra.
			String infoText = this.getIntent().getStringExtra("dgggi89");
			if (infoText != null)
			{
				infoLayout.setVisibility(View.VISIBLE);
				infoTextView.setText(infoText);
			}
			else
			{
				infoLayout.setVisibility(View.GONE);				
			}
			
			titleTextView = stepThreeTitleTextView;
			stepNoTextView = stepThreeNoTextView;						
		}

		titleTextView.setText(this.getString(StringIds.step_title_format).replace("[Mode]", activityMode).replace("[Type]", exerciseCategory));
		stepNoTextView.setText(this.getString(StringIds.step_number_format).replace("[Number]", currentStep));
	}
	
	/**
	 * Static entry point used by the spinner listener to reach the private selection logic.
	 */
	static void applySpinnerPosition(CustomExerciseActivity activity, int position)
	{
		activity.selectPrimaryBodypart(position, null);
	}
	
	private void selectPrimaryBodypart(int position, boolean[] Selected)
	{
		// The secondary list is a copy of all bodyparts minus the primary. For example, 6
		// bodyparts with one chosen as primary give 5 secondary items. remove() matches by equals,
		// and the copy leaves bodypartList itself unchanged.
		primaryBodypart = (Bodypart)bodypartList.get(position);
		ArrayList secondaryBodyparts = new ArrayList (bodypartList);
		secondaryBodyparts.remove(primaryBodypart);
		MultiSpinner secondaryBodypartsSpinner = (MultiSpinner) this.findViewById(ViewIds.secondary_bodyparts_spinner);
		secondaryBodypartsSpinner.setItems(secondaryBodyparts, this.getString(StringIds.secondary_bodyparts_prompt));
		// A checked array indexes the reduced secondary list, so it only lines up after setItems
		// has been given that same list.
		if (Selected != null)
		{
			secondaryBodypartsSpinner.setChecked(Selected);
		}
	}
	
	/**
	 * This fills the cardio fields multi-spinner. Checked flags are applied only when given, and
	 * editing is disabled in edit mode.
	 */
	private void populateResistanceTypes(boolean[] checkedItems, ArrayList items)
	{
		MultiSpinner cardioFieldValuesSpinner = (MultiSpinner) this.findViewById(ViewIds.cardio_fields_spinner);
		cardioFieldValuesSpinner.setItems(items, this.getString(StringIds.cardio_fields_prompt));
		
		if(checkedItems != null)
		{
			cardioFieldValuesSpinner.setChecked(checkedItems);
		}
		
		cardioFieldValuesSpinner.setEnabled(!isEditing);	
	}
	
	private void loadResistanceTypes(boolean[] checkedItems)
	{		
		populateResistanceTypes(checkedItems, programBO.getCardioFields(AppConstants.SELECTED_INDEXES));
	}
	
	/**
	 * Returns the index of the resistance type category with id 5,
	 * or 0 when there is none.
	 */
	static int getSpinnerPosition(CustomExerciseActivity activity)
	{
		for (int index = 0; index < activity.resistanceTypes.size(); index++)
		{
			if (((ResistanceTypeCategory)activity.resistanceTypes.get(index)).getExerciseId() == 5)
			{
				return index;
			}
		}
		return 0;
	}
	
	/**
	 * The clicked view must sit exactly three parents below a PhotoSelectionControl in the layout,
	 * or the cast fails.
	 */
	public void addPhotoClickHandler(View v)
	{
		((PhotoSelectionControl) v.getParent().getParent().getParent()).addPhotoClickHandler(v);
	}
	
	/**
	 * Each section runs when the current mode is at or past its step, so a later step also
	 * refreshes the controls of earlier steps. This relies on the enum order STEP_1 < STEP_2 <
	 * STEP_3. showControlsAtAvailableStep is true only from onCreate, so the edited exercise's
	 * name and primary bodypart are applied once and are not re-applied on each Next.
	 */
	private void restoreFormState(Bundle savedInstanceState, boolean showControlsAtAvailableStep)
	{		
		FontableSpinner exerciseTypesSpinner = (FontableSpinner) this.findViewById(ViewIds.primary_bodypart_spinner);	
		FontableSpinner resistanceTypeSpinner = (FontableSpinner) this.findViewById(ViewIds.resistance_type_spinner);	
		FontableSpinner exercisePositionSpinner = (FontableSpinner) this.findViewById(ViewIds.position_spinner);	
		EditText exerciseName = (EditText) this.findViewById(ViewIds.exercise_name_edit_text);
		
		//1. Load the available resistance types with category
		resistanceTypes = programBO.getResistanceTypes();		
		
		if (this.mode.ordinal() >= ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_1.ordinal())
		{
			//2. Load the available bodyparts
			if (exerciseTypesSpinner.getAdapter() == null)
			{
				TypefaceSpinnerAdapter bodypartListSpinnerAdapter = new TypefaceSpinnerAdapter(this, bodypartList, exerciseTypesSpinner.getFontName(), exerciseTypesSpinner.getFontStyle());
				bodypartListSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				exerciseTypesSpinner.setAdapter(bodypartListSpinnerAdapter);	
			}

			//Are we in edit or add/continue mode?
			if (isEditing && showControlsAtAvailableStep)
			{				
				// If the rank is not found, the exception is printed and the primary spinner keeps
				// its current item. The name is still filled in below.
				try 
				{
					int index = Utility.indexOfFid(bodypartList, selectedExercise.getRank());
					exerciseTypesSpinner.setSelection(Utility.indexOfFid(bodypartList, selectedExercise.getRank()));
					this.selectPrimaryBodypart(index, null);
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				
				exerciseName.setText(selectedExercise.getDescription());								
			}						
		}
		
		if (this.mode.ordinal() >= ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_2.ordinal())
		{
			//3. Load the available resistance types
			if (exerciseType == 0)
			{
				// Building the adapter once keeps the current selection across repeated calls from
				// nextButton_Click.
				if (resistanceTypeSpinner.getAdapter() == null)
				{
					TypefaceSpinnerAdapter resistanceTypeSpinnerAdapter = new TypefaceSpinnerAdapter(this, resistanceTypes, resistanceTypeSpinner.getFontName(), resistanceTypeSpinner.getFontStyle());
					resistanceTypeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					resistanceTypeSpinner.setAdapter(resistanceTypeSpinnerAdapter);	
					//Are we in edit mode?
					if (isEditing)
					{				
						try 
						{
							// When the stored position id has no match, the exception is ignored
							// and the default item remains selected.
							resistanceTypeSpinner.setSelection(Utility.indexOfFid(resistanceTypes, selectedExercise.getPosition()));
						} 
						catch (Exception e) 
						{
						}
					}
				}
				populatePositionSpinner();
			}
			else if (exerciseType == 1)
			{				
				populatePositionSpinner();
				//Are we in edit mode?
				if (isEditing)
				{
					// The edited exercise must be a WorkoutCardioExercise whenever its category is
					// 1, or this cast fails.
					ArrayList selectedCardioFields = ((WorkoutCardioExercise)selectedExercise).getFields();
					ArrayList cardioFields = programBO.getCardioFields(AppConstants.SELECTED_INDEXES);
					boolean[] values = new boolean[cardioFields.size()];
					
					//Loop through the cardio values and derive the selected items
					for (int count = 0; count<cardioFields.size(); count++)
					{
						// Cardio fields are matched to the saved ones with contains, which relies
						// on Field equality.
						values[count] = selectedCardioFields.contains((Field)cardioFields.get(count));
					}
					populateResistanceTypes(values, cardioFields);
				}				
			}
			else if (exerciseType == 2)
			{				
				//Refresh the positions just in case.
				populatePositionSpinner();
			}
		}
		
		// In edit mode this runs every time step 3 is reached. It replaces the three text fields
		// with the stored details and sets exerciseDetails, which saveButton_Click passes to
		// updateCustomExercise.
		if (this.mode.ordinal() >= ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_3.ordinal())
		{
			EditText preparationEditText = (EditText) this.findViewById(ViewIds.preparation_edit_text);
			EditText executionEditText = (EditText) this.findViewById(ViewIds.execution_edit_text);
			EditText commentsEditText = (EditText) this.findViewById(ViewIds.comments_edit_text);
			
			//Are we in edit mode?
			if (isEditing)
			{				
				exerciseDetails = workoutBO.getExerciseDetails(selectedExercise.getRepeats(), selectedExercise.getVariant(), false);
				preparationEditText.setText(exerciseDetails.getCode());
				executionEditText.setText(exerciseDetails.getDetail());
				commentsEditText.setText(exerciseDetails.getNote());
			}
		}
		
		// Saved values are applied after the edit-mode defaults above, so whatever the user had
		// typed takes precedence over the stored exercise.
		if (savedInstanceState != null)
		{
			EditText preparationEditText = (EditText) this.findViewById(ViewIds.preparation_edit_text);
			EditText executionEditText = (EditText) this.findViewById(ViewIds.execution_edit_text);
			EditText commentsEditText = (EditText) this.findViewById(ViewIds.comments_edit_text);
			CheckBox exerciseResistanceTypeCheckBox = (CheckBox) this.findViewById(ViewIds.base_type_checkbox);
			
			if (this.mode.ordinal() >= ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_1.ordinal())
			{				
				exerciseName.setText(savedInstanceState.getString("SELECTED EXERCISE NAME"));
				//Derive the position selected from the saved instance state and use it to show the additional page. 
				exerciseTypesSpinner.setSelection(savedInstanceState.getInt("SELECTED PRIMARY BODYPART INDEX"));				

				// The primary is taken from the spinner after setSelection, so the saved secondary
				// flags are matched against the list built for that same primary.
				selectPrimaryBodypart(exerciseTypesSpinner.getSelectedItemPosition(), savedInstanceState.getBooleanArray("Selected Secondary Bodypart Index"));
			}

			if (this.mode.ordinal() >= ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_2.ordinal())
			{
				exercisePositionSpinner.setSelection(savedInstanceState.getInt("Selected Position Index"));
				if (exerciseType == 0)
				{
					exerciseResistanceTypeCheckBox.setChecked(savedInstanceState.getBoolean("mcgb18xv.894"));
					resistanceTypeSpinner.setSelection(savedInstanceState.getInt("SELECTED RESISTANCE TYPE INDEX"));
				}
				else if(exerciseType == 1)
				{
					loadResistanceTypes(savedInstanceState.getBooleanArray("i76smdpsoas"));
				}
			}
			
			if (this.mode.ordinal() >= ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_3.ordinal())
			{				
				preparationEditText.setText(savedInstanceState.getString("SELECTED EXERCISE PREPARATION"));			
				executionEditText.setText(savedInstanceState.getString("SELECTED EXERCISE EXECUTION"));			
				commentsEditText.setText(savedInstanceState.getString("SELECTED EXERCISE COMMENTS"));				
			}
		}
		else if (showControlsAtAvailableStep)
		{
			// On first creation, the fresh-form branch derives the secondary bodyparts from the
			// current primary and shows the cardio fields with nothing checked.
			selectPrimaryBodypart(exerciseTypesSpinner.getSelectedItemPosition(), null);
			loadResistanceTypes(null);
		}		
	}
	
	private void populatePositionSpinner()
	{
		//3. Load the available exercise positions
		FontableSpinner exercisePositionSpinner = (FontableSpinner) this.findViewById(ViewIds.position_spinner);	

		// The adapter is built only once, so later calls keep the user's choice. The edit-mode
		// selection is likewise applied only on that first build.
		if (exercisePositionSpinner.getAdapter() == null)
		{
			ArrayList positions = workoutBO.getPositions();
			TypefaceSpinnerAdapter positionSpinnerAdapter = new TypefaceSpinnerAdapter(this, positions, exercisePositionSpinner.getFontName(), exercisePositionSpinner.getFontStyle());
			positionSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			exercisePositionSpinner.setAdapter(positionSpinnerAdapter);	
			//Are we in edit mode?
			if (isEditing)
			{				
				try 
				{
					// A failed lookup is ignored and the first position stays selected.
					exercisePositionSpinner.setSelection(Utility.indexOfFid(positions, selectedExercise.getOrder()));
				} 
				catch (Exception e) 
				{
				}
			}
		}
	}
	
	@Override
	/**
	 * Handles onBackPress() event from the host platform.
	 * <p>In EDIT mode the user is asked whether to discard the changes.
	 * Else the activity goes back one step; on the first step, when
	 * hasChanges is true, the user is asked whether to discard the
	 * new exercise.</p>
	 */
	public void onBackPressed()
	{
		// In edit mode, Back always asks before leaving, whatever step is showing.
		if (isEditing)
		{
			confirmDiscard();
		}
		else if (this.mode == ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_3)
		{
			this.mode = ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_2;
			this.updateStepVisibility();
		}
		else if (this.mode == ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_2)
		{
			this.mode = ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_1;
			this.updateStepVisibility();
		}
		else if (hasChanges)
		{
			// The dialog is kept in a field so that onPause can dismiss it. The same instance is
			// reused on later Back presses.
			if (confirmDialog == null)
			{
				confirmDialog = new CustomDialog(this);
			}
			
			// This prevents a second press from reopening a dialog that is already showing.
			if (!confirmDialog.isShowing())
			{
				Utility.showMessageDialog(confirmDialog, this.getString(StringIds.discard_new_exercise_title), this.getString(StringIds.discard_new_exercise_message), false, true, this.getString(StringIds.button_yes), this.getString(StringIds.button_no),
					new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							confirmDialog.dismiss();
							Toast.makeText(CustomExerciseActivity.this, CustomExerciseActivity.this.getString(StringIds.exercise_discarded), Toast.LENGTH_SHORT).show();
							CustomExerciseActivity.this.finish();								
						}
					}, new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							confirmDialog.dismiss();
						}
					}
				);
			}
		}
		else
		{
			super.onBackPressed();
		}
	}
	
	/**
	 * Implements onClick() method for the event that fires
	 * when the user clicks on the back button within this activity.
	 * Goes back one step, or asks whether to discard the changes
	 * when the mode is EDIT_CUSTOM_EXERCISE.
	 * 
	 * @param v
	 * 
	 */
	public void backButton_Click(View v)
	{
		if (this.mode == ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_3)
		{
			this.mode = ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_2;
		}
		else if (this.mode == ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_2)
		{
			this.mode = ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_1;
		}
		else if (this.mode == ExerciseScreenMode.EDIT_CUSTOM_EXERCISE)
		{
			confirmDiscard();
		}
		
		// This runs for every branch, including the one that only opens the discard dialog.
		this.updateStepVisibility();			
	}
	
	private void confirmDiscard()
	{
		final CustomDialog dialog = new CustomDialog(this);
		Utility.showMessageDialog(dialog, this.getString(StringIds.discard_edit_title), this.getString(StringIds.discard_edit_message), true, true, this.getString(StringIds.button_yes), this.getString(StringIds.button_no), 
			new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					// Discarding returns RESULT_CANCELED, so the caller sees no change.
					CustomExerciseActivity.this.setResult(Activity.RESULT_CANCELED);
					CustomExerciseActivity.this.finish();
				}
			}, new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					//Do not do anything with the information from the activity.
					dialog.dismiss();
				}
			}
		);		
	}
	
	/**
	 * Override the internal Activity onSaveInstanceState() method.  
	 * Saves the current step and the values entered so far.
	 * *Calls super() method for existing implementation*
	 * 
	 * @param outState
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		
		Spinner exerciseTypesSpinner = (Spinner) this.findViewById(ViewIds.primary_bodypart_spinner);				
		Spinner resistanceTypeSpinner = (Spinner) this.findViewById(ViewIds.resistance_type_spinner);	
		Spinner exercisePositionSpinner = (Spinner) this.findViewById(ViewIds.position_spinner);	
		MultiSpinner secondaryBodypartsSpinner = (MultiSpinner) this.findViewById(ViewIds.secondary_bodyparts_spinner);	
		EditText exerciseName = (EditText) this.findViewById(ViewIds.exercise_name_edit_text);
		EditText preparationEditText = (EditText) this.findViewById(ViewIds.preparation_edit_text);
		EditText executionEditText = (EditText) this.findViewById(ViewIds.execution_edit_text);
		EditText commentsEditText = (EditText) this.findViewById(ViewIds.comments_edit_text);
		CheckBox exerciseResistanceTypeCheckBox = (CheckBox) this.findViewById(ViewIds.base_type_checkbox);	
		MultiSpinner cardioFieldMultiSpinner = (MultiSpinner) this.findViewById(ViewIds.cardio_fields_spinner);
		
		// The ordinal stored here is read back in onCreate.
		outState.putInt("SELECTED ACTIVITY MODE", mode.ordinal());
		
		if (this.mode.ordinal() >= ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_1.ordinal())
		{
			outState.putString("SELECTED EXERCISE NAME", exerciseName.getText().toString());
			outState.putInt("SELECTED PRIMARY BODYPART INDEX", exerciseTypesSpinner.getSelectedItemPosition());
			// The checked flags refer to the secondary list, which excludes the primary bodypart.
			// They are only valid together with the primary index saved above.
			outState.putBooleanArray("Selected Secondary Bodypart Index", secondaryBodypartsSpinner.getChecked());
		}
		
		//Save the position selected for all 3 custom exercise types.
		if (this.mode.ordinal() >= ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_2.ordinal())
		{
			outState.putInt("Selected Position Index", exercisePositionSpinner.getSelectedItemPosition());
			//Save resistance type only for resistance exercises
			if (exerciseType == 0)
			{
				outState.putBoolean("mcgb18xv.894", exerciseResistanceTypeCheckBox.isChecked());
				outState.putInt("SELECTED RESISTANCE TYPE INDEX", resistanceTypeSpinner.getSelectedItemPosition());
			}
			else if (exerciseType == 1)
			{
				outState.putBooleanArray("i76smdpsoas", cardioFieldMultiSpinner.getChecked());
			}
		}

		// Unlike the checks above, this one uses equality. The step 3 text is saved only while
		// step 3 is showing, and restoring reads it whenever the mode is at or past step 3.
		if (mode.ordinal() == ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_3.ordinal())
		{
			outState.putString("SELECTED EXERCISE PREPARATION", preparationEditText.getText().toString());
			outState.putString("SELECTED EXERCISE EXECUTION", executionEditText.getText().toString());
			outState.putString("SELECTED EXERCISE COMMENTS", commentsEditText.getText().toString());						
		}
		
		// hasChanges is saved whatever the step, under the same key read in onCreate.
		outState.putBoolean("15t72bniasfmav75e9aefmiabcdjiauwmfvcoiysfoda", hasChanges);
	}
	
	/**
	 * Implements onClick() method for the event that fires
	 * when the user clicks on the save button within this activity.
	 * <p>Validates the preparation and execution input, then either
	 * updates the exercise being edited or creates the new custom
	 * exercise and returns it to the caller.</p>
	 * 
	 * @param v
	 * 
	 */
	public void saveButton_Click(View v)
	{
		Spinner exerciseTypesSpinner = (Spinner) this.findViewById(ViewIds.primary_bodypart_spinner);				
		Spinner resistanceTypeSpinner = (Spinner) this.findViewById(ViewIds.resistance_type_spinner);	
		Spinner exercisePositionSpinner = (Spinner) this.findViewById(ViewIds.position_spinner);	
		MultiSpinner secondaryBodypartsSpinner = (MultiSpinner) this.findViewById(ViewIds.secondary_bodyparts_spinner);	
		MultiSpinner cardioFieldMultiSpinner = (MultiSpinner) this.findViewById(ViewIds.cardio_fields_spinner);
		
		EditText exerciseName = (EditText) this.findViewById(ViewIds.exercise_name_edit_text);
		EditText preparationEditText = (EditText) this.findViewById(ViewIds.preparation_edit_text);
		EditText executionEditText = (EditText) this.findViewById(ViewIds.execution_edit_text);
		EditText commentsEditText = (EditText) this.findViewById(ViewIds.comments_edit_text);
		CheckBox exerciseIsBaseTypeCheckBox = (CheckBox) this.findViewById(ViewIds.base_type_checkbox);
		CheckBox exerciseNoUseAverageCheckBox = (CheckBox) this.findViewById(ViewIds.use_average_checkbox);
		
		ArrayList cardioFields = null;
		Boolean exerciseIsBaseType = null;
		Boolean useAverageOption = null;

		String message = "";
		boolean isInputValid = true;
		
		// Category id 10 is the default for cardio and other exercises. get(0) throws if that id
		// returns no rows.
		ResistanceTypeCategory resistanceType =  (ResistanceTypeCategory)programBO.getResistanceTypesByIds(ImmutableList.of(10)).get(0);						

		if(exerciseType == 0)
		{
			//Get selected resistance type
			resistanceType = (ResistanceTypeCategory)resistanceTypeSpinner.getSelectedItem();
			// These stay null for cardio and other types and are passed on as null to
			// addCustomExercise.
			exerciseIsBaseType = exerciseIsBaseTypeCheckBox.isChecked();
			useAverageOption = exerciseNoUseAverageCheckBox.isChecked();
		}
		else if (exerciseType == 1)
		{
			cardioFields = cardioFieldMultiSpinner.getSelectedItems();
		}

		if (isEditing)
		{
			// Preparation and execution are required, and whitespace alone counts as empty.
			// Comments are optional, and the name is only checked on step 1.
			if (preparationEditText.getText().toString().trim().equals(""))
			{
				isInputValid = false;
				message = this.getString(StringIds.preparation_required);	
			}
			else if (executionEditText.getText().toString().trim().equals(""))
			{
				isInputValid = false;
				message = this.getString(StringIds.execution_required);	
			}
			
			if (isInputValid)
			{
				String name = exerciseName.getText().toString();
				//Update the edited exercise and its details
				programBO.updateCustomExercise(selectedExercise, name, resistanceType, (LookupItem)exercisePositionSpinner.getSelectedItem(), exerciseDetails, preparationEditText.getText().toString(), executionEditText.getText().toString(), commentsEditText.getText().toString());

				setResult(Activity.RESULT_OK);	
				Toast.makeText(CustomExerciseActivity.this, this.getString(StringIds.exercise_updated), Toast.LENGTH_SHORT).show();
				finish();
			}
			else
			{
				Toast.makeText(CustomExerciseActivity.this, message, Toast.LENGTH_SHORT).show();				
			}
		}
		else
		{
			int exerciseId; 

			// An exercise with no secondary bodyparts is stored as Isolation; one with any
			// secondary bodyparts is stored as Compound.
			ExerciseType typeOfExercise = (secondaryBodypartsSpinner.getSelectedItems().size() == 0)?ExerciseType.Isolation:ExerciseType.Compound;

			if (preparationEditText.getText().toString().trim().equals(""))
			{
				isInputValid = false;
				message = this.getString(StringIds.preparation_required);	
			}
			else if (executionEditText.getText().toString().trim().equals(""))
			{
				isInputValid = false;
				message = this.getString(StringIds.execution_required);	
			}

			if (isInputValid)
			{
				//Create new WorkoutExercise from input variables and values and save it
				exerciseId = programBO.addCustomExercise(this.exerciseType, exerciseName.getText().toString(), preparationEditText.getText().toString(), executionEditText.getText().toString(), commentsEditText.getText().toString(), (Bodypart)exerciseTypesSpinner.getSelectedItem(), secondaryBodypartsSpinner.getSelectedItems(), 
										typeOfExercise, resistanceType, useAverageOption, (LookupItem)exercisePositionSpinner.getSelectedItem(), exerciseIsBaseType, cardioFields);
				
				Intent returnIntent = new Intent();
				// The new exercise is returned under the same extra key that this screen reads in
				// edit mode.
				returnIntent.putExtra("gymApp.gymAppPackage.SELECTED_EXERCISE", workoutBO.getExercise(exerciseId));
				setResult(Activity.RESULT_OK, returnIntent);
				finish();				
			}
			else
			{
				Toast.makeText(CustomExerciseActivity.this, message, Toast.LENGTH_SHORT).show();
			}	
		}
	}

	public void nextButton_Click(View v)
	{
		String text = "";
		boolean isIntputValid = true;
		
		//Validate input for each step.
		if (this.mode == ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_1)
		{
			// This is set on any Next press from step 1, even if the validation below fails.
			hasChanges = true;
			EditText exerciseName = (EditText) this.findViewById(ViewIds.exercise_name_edit_text);
			Spinner primaryBodypartSpinner = (Spinner) this.findViewById(ViewIds.primary_bodypart_spinner);
			
			if(exerciseName.getText().toString().trim().equals(""))
			{
				isIntputValid = false;
				text = this.getString(StringIds.name_required);	
			}
			else if (primaryBodypartSpinner.getSelectedItem() == null)
			{
				isIntputValid = false;
				text = this.getString(StringIds.primary_bodypart_required);	
			}
		}
		else if (this.mode == ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_2)
		{			
			// Cardio exercises have no step 2 validation.
			if(exerciseType == 0)
			{
				Spinner resistanceTypeSpinner = (Spinner) this.findViewById(ViewIds.resistance_type_spinner);
				Spinner exercisePositionSpinner = (Spinner) this.findViewById(ViewIds.position_spinner);
				
				if (resistanceTypeSpinner.getSelectedItem() == null)
				{
					isIntputValid = false;
					text = this.getString(StringIds.resistance_type_required);	
				}
				else if (exercisePositionSpinner.getSelectedItem() == null)
				{
					isIntputValid = false;
					text = this.getString(StringIds.position_required);						
				}
			}
			else if (exerciseType == 2)
			{
				Spinner exercisePositionSpinner = (Spinner) this.findViewById(ViewIds.position_spinner);
				if (exercisePositionSpinner.getSelectedItem() == null)
				{
					isIntputValid = false;
					text = this.getString(StringIds.position_required);						
				}				
			}
		}		
		
		//If input is valid, increment steps
		if (isIntputValid)
		{
			if (this.mode == ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_1)
			{
				this.mode = ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_2;				
			}
			else if (this.mode == ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_2)
			{
				this.mode = ExerciseScreenMode.ADD_CUSTOM_EXERCISE_STEP_3;
			}
			
			// Visibility is updated before the newly reached step's spinners are filled. On the
			// first arrival at step 2 the resistance spinner has no adapter yet, so the brand
			// layout starts hidden.
			this.updateStepVisibility();	
			// A null bundle with showControlsAtAvailableStep false skips the fresh-form branch, so
			// the secondary bodyparts and cardio fields keep the user's choices on every Next.
			restoreFormState(null, false);
		}
		else
		{
			Toast.makeText(CustomExerciseActivity.this, text, Toast.LENGTH_SHORT).show();
		}
	}
}
