/*
 * Lets the user browse exercises by body part, and acts as a picker whose behaviour depends on the
 * action of the starting intent. onCreate reads the intent extras, adjusts the layout for the
 * mode, wires the list click listener and fills the list with body parts, in that order. The
 * category buttons open an exercise list for a result, passing on the caller's extras.
 * onActivityResult then hands a picked or created exercise back to this screen's own caller and
 * finishes, branching on the same intent action. Subclasses supply only the custom-exercise limit.
 */
package com.syveTix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.ImageArrayAdapter;
import com.syveTix.ui.Helper.PickerAction;
import com.syveTix.ui.Helper.RequestCode;

import java.util.ArrayList;

public abstract class BasicExerciseSearchActivityBase extends BaseActivity {
    /**
     * Action of the starting intent, read once in onCreate; the menu, the layout and the result
     * handling all branch on it.
     */
    protected String intentAction;
    
    protected ListView basicExerciseSearchListView;
    protected ArrayList bodypartsToComeFirstInList;
    protected ArrayList bodyparts;
    
    /**
     * Read from an integer extra that defaults to -1, so only an explicit 0 disables the
     * all-exercises button; the cardio and stretching handlers overwrite the same extra with 1 and
     * 2 for the next screen.
     */
    protected int componentID;
    /**
     * When the caller sets it, the new-exercise item stays visible in the use-picker mode, and a
     * newly created exercise is returned to the caller instead of only being announced with a
     * toast.
     */
    protected boolean createExerciseEnabled = false;
    /**
     * Created on the first new-exercise click and reused for later ones.
     */
    protected CustomDialog chooseExerciseTypeDialog;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setTheme(AppConstants.firstId);
        super.onCreate(savedInstanceState);
        intentAction = getIntent().getAction();
        setContentView(LayoutIds.basicExerciseSearch);
        basicExerciseSearchListView = (ListView) findViewById(ViewIds.basicExerciseSearchListView);
        setActionBarBackground();
        // Extras must be read before setModeUI, which checks componentID, and before
        // populateDetails, which uses the preferred body parts.
        getContextVariables();
        setModeUI();
        setEvents();
        populateDetails();
    }
    
    @Override
    protected void setScreenTheme() {
        this.setTheme(AppConstants.firstIdValue);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(MenuIds.basicExerciseSearch, menu);
        // The new-exercise item is hidden for the limited-options and go-to-next picker actions in
        // every case, and for the use-picker action unless the caller enabled creation.
        if ((intentAction.equals(PickerAction.ACTION_PICK_EXERCISE_FOR_USE.toString()) && !createExerciseEnabled) ||
                intentAction.equals(PickerAction.ACTION_PICK_LIMITED_OPTIONS.toString()) ||
                intentAction.equals(PickerAction.ACTION_PICK_EXERCISE_GOTO_NEXT_ACTIVITY.toString())) {
            MenuItem item = menu.findItem(ViewIds.newExercise);
            item.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // app icon in action bar clicked; go home
            Intent intent = new Intent();
            // Clears the activities above an existing home screen, so going back does not return
            // here.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Utility.startActivityByName(this, "HomeActivity", false, 0, intent);
            finish();
        } else if (itemId == ViewIds.newExercise) { //New Exercise
            if (chooseExerciseTypeDialog == null) {
                chooseExerciseTypeDialog = new CustomDialog(this);
            }
            
            int cExer = programBO.getNumberOfCustomExercises();
            // With a limit of 10 and 10 custom exercises already saved, the toast shows 10 in
            // place of the placeholder and no dialog opens.
            if (cExer >= getMaxNumberOfCustomExercises()) {
                Toast.makeText(this, getString(StringIds.maxCustomExercisesReached).replace("[Exercise Number]", String.valueOf(cExer)), Toast.LENGTH_LONG).show();
            }
            else {
                ArrayList bodypartsAdapterData = programBO.getBodypartListData((Integer) null);
                String intentExerciseName = null; 
                ImageArrayAdapter bodypartAdapter = Utility.createBodypartAdapter(this, bodypartsAdapterData, programBO.getBodypartImageIds(), workoutBO.getImageDisplayOptions());
                // The caller's exercise name reaches the listener only when creation is enabled;
                // otherwise the listener receives null.
                if (createExerciseEnabled) {
                    // pass the exercise name given by the caller on to the selection listener
                    intentExerciseName = getIntent().getStringExtra("dgggi89");
                }
                AdapterView.OnItemClickListener bodypartOnItemClickListener = Utility.createItemClickListener(this, bodypartsAdapterData, chooseExerciseTypeDialog, intentExerciseName);
                Utility.showListDialog(chooseExerciseTypeDialog, getString(StringIds.chooseExerciseType), bodypartAdapter, bodypartOnItemClickListener); 
            }
        } else if (itemId == ViewIds.info) {
            Intent intent = new Intent();
            // The four extras carry resource ids for the info screen's title, description, options
            // and details, not the texts themselves.
            intent.putExtra("nadkljg", StringIds.exerciseSearchInfoTitle);
            intent.putExtra("kcbda95", StringIds.exerciseSearchInfoDescription);
            intent.putExtra("fghjavre", ArrayIds.exerciseSearchInfoOptions);
            intent.putExtra("abuadtf", ArrayIds.exerciseSearchInfoDetails);
            Utility.startActivityByName(this, "ListInfoActivity", false, 0, intent);
        }
        return true;
    }
    
    private void setEvents() {
        this.basicExerciseSearchListView.setOnItemClickListener(new BodypartSelectionListener(this));
    }
    
    private void setModeUI() {
        LinearLayout operationLL = (LinearLayout) findViewById(ViewIds.operationLayout);
        Button allExercisesButton = (Button) findViewById(ViewIds.allExercisesButton);
        
        // In the plain pick action the operation buttons are hidden, leaving only the body-part
        // list.
        if (this.intentAction.equals(Intent.ACTION_PICK)) {    
            operationLL.setVisibility(View.GONE);
        }
        else {
            operationLL.setVisibility(View.VISIBLE);
        }
        if (componentID == 0) {
            allExercisesButton.setEnabled(false);
        }
        else {
            allExercisesButton.setEnabled(true);
        }
    }
    
    private void getContextVariables() {
        bodypartsToComeFirstInList = getIntent().getIntegerArrayListExtra("PREFERRED_BODYPARTS");
        componentID = getIntent().getIntExtra("gvrsyaebdujnbfm887qr3ofbwngdwdmowinnmhckgj", -1);
        createExerciseEnabled = getIntent().getBooleanExtra("mcgb18xv.897", false);
    }
    
    protected abstract int getMaxNumberOfCustomExercises(); 

    private void populateDetails() {
        // The preferred body-part ids from the intent go to the business layer, and the list it
        // returns backs the adapter.
        bodyparts = workoutBO.getBodyparts(bodypartsToComeFirstInList); 
        
        BodypartArrayAdapter bodypartsArrayAdapter = new BodypartArrayAdapter(this, this, LayoutIds.bodypartListItem, bodyparts);
        basicExerciseSearchListView.setAdapter(bodypartsArrayAdapter);
    }
    
    public void allExercisesClickHandler(View view) {
        Intent exerSearchIntent = new Intent();
        // Copies all of the caller's extras, so settings such as the creation flag also reach the
        // exercise list.
        exerSearchIntent.replaceExtras(getIntent());
        // The request code is the enum ordinal, which onActivityResult maps back to a RequestCode.
        Utility.startActivityByNameWithAction(this, "ExerciseListActivity", true, RequestCode.REQUEST_SELECT_EXERCISE.ordinal(), exerSearchIntent, intentAction);
    }
    
    public void cardioExercisesClickHandler(View view) {
        Intent exerSearchIntent = new Intent();
        exerSearchIntent.replaceExtras(getIntent());
        exerSearchIntent.putExtra("gvrsyaebdujnbfm887qr3ofbwngdwdmowinnmhckgj", 1);
        Utility.startActivityByNameWithAction(this, "ExerciseListActivity", true, RequestCode.REQUEST_SELECT_EXERCISE.ordinal(), exerSearchIntent, intentAction);
        
    }
    
    public void stretchingExercisesClickHandler(View view) {
        Intent exerSearchIntent = new Intent();
        exerSearchIntent.replaceExtras(getIntent());
        exerSearchIntent.putExtra("gvrsyaebdujnbfm887qr3ofbwngdwdmowinnmhckgj", 2);
        Utility.startActivityByNameWithAction(this, "ExerciseListActivity", true, RequestCode.REQUEST_SELECT_EXERCISE.ordinal(), exerSearchIntent, intentAction);
        
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // requestCode must be a RequestCode ordinal, as sent by the click handlers; any index
        // outside the enum throws here.
        RequestCode reqCode = RequestCode.values()[requestCode];
        Intent returnIntent;
        switch (reqCode) {
        case REQUEST_SELECT_EXERCISE:
            // For single-exercise picks, the selection is copied into a new result and this screen
            // finishes, so the choice passes straight through to the original caller.
            if ((intentAction.equals(PickerAction.ACTION_PICK_EXERCISE_FOR_USE.toString()) || 
                    intentAction.equals(PickerAction.ACTION_PICK_LIMITED_OPTIONS.toString())) && resultCode == RESULT_OK) {
                WorkoutExerciseBase selectedExercise = data.getParcelableExtra("gymApp.gymAppPackage.SELECTED_EXERCISE");
                returnIntent = new Intent();
                returnIntent.putExtra("gymApp.gymAppPackage.SELECTED_EXERCISE", selectedExercise);
                setResult(RESULT_OK, returnIntent);
                finish();
            } else if (intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISES_FOR_WORKOUT.toString()) && resultCode == RESULT_OK) {
                ArrayList combinedExerciseList = data.getParcelableArrayListExtra("SELECTED_EXERCISES_ADDED");
                returnIntent = new Intent();
                returnIntent.putExtra("SELECTED_EXERCISES_ADDED", combinedExerciseList);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
            break;
        case REQUEST_ADVANCED_EXERCISE_SEARCH:
            if ((intentAction.equals(PickerAction.ACTION_PICK_EXERCISE_FOR_USE.toString()) || intentAction.equals(PickerAction.ACTION_PICK_LIMITED_OPTIONS.toString())) && resultCode == RESULT_OK) {
                //if we got a result, cascade it down to the previous Activity.
                WorkoutExerciseBase selectedExercise = data.getParcelableExtra("gymApp.gymAppPackage.SELECTED_EXERCISE");
                returnIntent = new Intent();
                returnIntent.putExtra("gymApp.gymAppPackage.SELECTED_EXERCISE", selectedExercise);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
            break;
        case REQUEST_CREATE_NEW_EXERCISE:
            if (resultCode == RESULT_OK) {
                // A created exercise is returned, marked with the creation extra set to true, only
                // in the use-picker mode with creation enabled; in every other mode a confirmation
                // toast is shown and this screen stays open.
                if (intentAction.equals(PickerAction.ACTION_PICK_EXERCISE_FOR_USE.toString()) && createExerciseEnabled) {
                    returnIntent = new Intent();
                    Parcelable newExercise = data.getParcelableExtra("gymApp.gymAppPackage.SELECTED_EXERCISE");
                    returnIntent.putExtra("gymApp.gymAppPackage.SELECTED_EXERCISE", newExercise);
                    returnIntent.putExtra("mcgb18xv.897", true);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
                else {
                    Toast.makeText(this, getString(StringIds.exerciseCreated), Toast.LENGTH_LONG).show();
                }
            }
            break;
        default:
          break;
        }
    }
}
