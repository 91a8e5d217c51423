/*
 * Shows the exercise slots of one workout in a training program and lets the user reorder them,
 * edit planned details, delete slots, manage supersets and choose exercises for a slot. setData
 * gathers the slots of every component of the current workout into one sorted list,
 * exerciseSlotsForAllComponents, and a per-component map that holds the same slot objects.
 * populateDetails then builds a new WorkoutDetailAdapter over that list, and setModeUI switches
 * the layout between view mode and the two edit modes. Changes are saved through programBO, and
 * reload reruns setData, setModeUI and populateDetails, so the screen always reflects stored data.
 * Choosing exercises goes through ExerciseListActivity, and the picked slot is tracked in the
 * exerciseSlot field until onActivityResult saves the result.
 */
package com.syveTix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.syveTix.businessLogic.ExerciseSlot;
import com.syveTix.businessLogic.TrainingProgram;
import com.syveTix.businessLogic.TrainingProgramWorkout;
import com.syveTix.businessLogic.TrainingProgramWorkoutComponent;
import com.syveTix.ui.Helper.ActivityModeProvider;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.ExerciseScreenMode;
import com.syveTix.ui.Helper.ImageArrayAdapter;
import com.syveTix.ui.Helper.PickerAction;
import com.syveTix.ui.Helper.RequestCode;
import com.syveTix.ui.Helper.WorkoutDetailAdapter;
import com.syveTix.ui.Helper.WorkoutStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

/**
 * This class is used to display the exercise slots associated with a given TrainingProgramWorkout
 * and allow the adding, deleting and ordering of those exercise slots
 *
 */
public abstract class WorkoutExerciseSlotsActivityBase extends BaseListActivity implements ActivityModeProvider {
    /**
     * Workout currently shown; set by setData from tpWorkouts at tpWorkoutPosition.
     */
    protected TrainingProgramWorkout trainingProgramWorkout;
    protected Integer trainingProgramWorkoutComponentID;
    protected int trainingProgramID;
    /**
     * Index into tpWorkouts. The next and previous handlers move it with wrap-around.
     */
    protected int tpWorkoutPosition;
    protected int selectedBodypartID;
    protected TrainingProgram trainingProgram;
    protected CustomDialog numberOfExercisesDialog;
    protected CustomDialog addExerciseDialog;
    /**
     * Starts in VIEW. Both edit modes are left through doneButtonClickHandler, revertChanges or
     * onBackPressed, and the adapter reads the mode through getActivityMode.
     */
    protected ExerciseScreenMode activityMode = ExerciseScreenMode.VIEW;
    /**
     * Components of the current workout as returned by programBO.listComponents, used for slot
     * lookups by component id.
     */
    protected ArrayList tpWorkoutComponents;
    /**
     * Replaced by a new adapter on each populateDetails call, so code holding an older reference
     * would notify a detached adapter.
     */
    protected WorkoutDetailAdapter wesAdapter;
    protected CustomDialog deleteDialog;
    /**
     * Snapshot of the slot list taken when an edit mode starts; revertChanges restores it and then
     * clears it to null.
     */
    protected ArrayList<ExerciseSlot> previousExerciseSlots;
    /**
     * Slot whose exercises are being picked; set by chooseExercisesForExerciseSlot and read by
     * onActivityResult and saveChanges.
     */
    protected ExerciseSlot exerciseSlot = null;
    /**
     * Id of the slot being picked, kept across recreation for when exerciseSlot is not set.
     */
    private int restoredSlotId = -1;
    protected CustomDialog bodypartsDialog;
    protected CustomDialog exerciseTypeDialog;
    protected ArrayList tpWorkouts;
    /**
     * Maps each component object from tpWorkoutComponents to its own slot list; deleteExerciseSlot
     * uses it to count a component's slots, and the reorder confirmation saves each of its lists.
     */
    protected HashMap tpWorkoutComponentExerciseSlots;
    /**
     * Combined, sorted slot list for all components; context-menu and list positions index
     * directly into it.
     */
    protected ArrayList exerciseSlotsForAllComponents = null;

    /**
     * Null until onCreateOptionsMenu runs, which is why setupOptionsMenu checks it.
     */
    protected Menu optionsMenu;
    protected Integer selectedNumberOfSets;
    protected Integer selectedNumberOfExercises;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getSupportActionBar().setHomeButtonEnabled(true);

        // The layout must be set before setModeUI and populateDetails look up views, and
        // getContextVariables must run before setData because setData reads tpWorkouts and
        // tpWorkoutPosition.
        setContentView(LayoutIds.workout_exercise_slots);

        //read the selected training program and workout from the intent
        getContextVariables(savedInstanceState);

        //load the selected workout and its exercise slots
        setData();

        // Needs the lists built by setData; when it finds outdated data it renumbers and saves the
        // slots, then reloads before the normal populate below.
        updateSequencesOfPreviousVersionsToIncludeSequenceWithinWholeWorkoutInExerciseSlotsIfNecessary();

        //initialize the data entry fields and buttons
        populateDetails();

        //set the form mode (view, change order, change planned details)
        setModeUI();
    }

    /**
     * Rebuilds the workout, components, combined list and map from programBO on every call. The
     * fresh list and map are required because getAllExerciseSlotsForWorkoutPlan only appends to
     * them, so reusing the old ones would duplicate slots.
     */
    protected void setData() {
        trainingProgramWorkout = (TrainingProgramWorkout) tpWorkouts.get(tpWorkoutPosition);

        //this list is all of the tpWorkoutComponents
        tpWorkoutComponents = programBO.listComponents(trainingProgramWorkout.getExerciseId());

        exerciseSlotsForAllComponents = new ArrayList();

        tpWorkoutComponentExerciseSlots = new HashMap();

        getAllExerciseSlotsForWorkoutPlan();
    }

    public void nextWorkoutClickHandler(View v)
    {
        // Wraps from the last workout to the first: with 3 workouts, position 2 becomes 0.
        tpWorkoutPosition = tpWorkoutPosition == tpWorkouts.size() - 1
                ? 0
                : tpWorkoutPosition + 1;

        setData();

        setModeUI();

        populateDetails();

        // Refreshes the reorder menu item, because the new workout can have a different slot
        // count.
        setupOptionsMenu();
    }

    public void previousWorkoutClickHandler(View v)
    {
        // Wraps from the first workout to the last: with 3 workouts, position 0 becomes 2.
        tpWorkoutPosition = tpWorkoutPosition == 0
                ? tpWorkouts.size() - 1
                : tpWorkoutPosition - 1;

        setData();

        setModeUI();

        populateDetails();

        setupOptionsMenu();
    }

    /**
     * Only the id of the slot being picked is stored. onCreate rereads program and position from
     * the intent, so after recreation the screen shows the intent's workout in view mode.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is stored when no slot has been picked, so getContextVariables then keeps
        // restoredSlotId at -1.
        if (exerciseSlot != null)
            outState.putInt("PICKED_SLOT_ID", exerciseSlot.getSlotId());
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Open dialogs are dismissed here so that they are not left attached to a paused activity.
        if (addExerciseDialog != null && addExerciseDialog.isShowing())
            addExerciseDialog.dismiss();

        if (deleteDialog != null && deleteDialog.isShowing())
            deleteDialog.dismiss();
    }

    @Override
    protected void setScreenTheme() {
        setTheme(AppConstants.firstIdValue);
    }

    /**
     * Program id and workout position come from the intent extras, with -1 when an extra is
     * absent; the workouts and the program are then loaded for that id.
     */
    private void getContextVariables(Bundle savedInstanceState) {
        Intent intent = getIntent();
        trainingProgramID = intent.getIntExtra("SELECTEDTRAININGPROGRAMID", -1);
        tpWorkoutPosition = intent.getIntExtra("Selected Position In List", -1);
        tpWorkouts = programBO.listWorkouts(trainingProgramID);
        trainingProgram = programBO.getProgram(trainingProgramID);
        // Only a saved state holds the picked slot id; on a first start restoredSlotId stays -1.
        if (savedInstanceState != null)
            restoredSlotId = savedInstanceState.getInt("PICKED_SLOT_ID", -1);
    }

    /**
     * Loads the context menu items (for when an exercise slot in the list is long
     * pressed)
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        android.view.MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuIds.exercise_slot_context, menu);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        int position = info.position;

        // The long-pressed row's position indexes directly into the combined list, which is also
        // the adapter's list.
        ExerciseSlot exerciseSlot = (ExerciseSlot) exerciseSlotsForAllComponents.get(position);

        // Rotation is offered only for slots with 2 to 20 exercises: with 1 or 21 exercises the
        // item is hidden.
        if (exerciseSlot.getExercises().size() <= 1 || exerciseSlot.getExercises().size() > 20)
            menu.findItem(ViewIds.rotate_exercises).setVisible(false);

        // A slot can be deleted only when the workout has at least two slots in total.
        if (exerciseSlotsForAllComponents.size() <= 1)
            menu.findItem(ViewIds.delete_slot).setVisible(false);

        // For slots where isCompleted is false, moving up is hidden on the first row and moving
        // down on the last row; a single-slot list hides both. Slots where isCompleted is true
        // never offer moving.
        if (!((ExerciseSlot) exerciseSlotsForAllComponents.get(position)).isCompleted()) {
            if (exerciseSlotsForAllComponents.size() == 1) {
                menu.findItem(ViewIds.move_up).setVisible(false);
                menu.findItem(ViewIds.move_down).setVisible(false);
            } else if (info.position == 0) {
                menu.findItem(ViewIds.move_up).setVisible(false);
                menu.findItem(ViewIds.move_down).setEnabled(true);
            } else if (info.position == exerciseSlotsForAllComponents.size() - 1) {
                menu.findItem(ViewIds.move_up).setEnabled(true);
                menu.findItem(ViewIds.move_down).setVisible(false);
            } else {
                menu.findItem(ViewIds.move_up).setEnabled(true);
                menu.findItem(ViewIds.move_down).setEnabled(true);
            }
        } else {
            menu.findItem(ViewIds.move_up).setVisible(false);
            menu.findItem(ViewIds.move_down).setVisible(false);
        }

        // The superset rest item appears only for slots where isCompleted is true that have no
        // superset id.
        if (((ExerciseSlot) exerciseSlotsForAllComponents.get(position)).isCompleted() && ((ExerciseSlot) exerciseSlotsForAllComponents.get(position)).getSupersetId() == null) {
            menu.findItem(ViewIds.superset_rest).setVisible(true);
        } else {
            menu.findItem(ViewIds.superset_rest).setVisible(false);
        }
        // Remove and create superset are exclusive: exactly one of the two is shown, depending on
        // isSuperset.
        if (((ExerciseSlot) exerciseSlotsForAllComponents.get(position)).isSuperset()) {
            menu.findItem(ViewIds.remove_superset).setVisible(true);
            menu.findItem(ViewIds.create_superset).setVisible(false);
        } else {
            menu.findItem(ViewIds.remove_superset).setVisible(false);
            menu.findItem(ViewIds.create_superset).setVisible(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        com.actionbarsherlock.view.MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(MenuIds.workout_exercise_slots, menu);

        optionsMenu = menu;

        setupOptionsMenu();

        return true;
    }

    private void setupOptionsMenu() {
        // Reordering is offered only when there are at least two slots to reorder.
        if (optionsMenu != null) {
            if (exerciseSlotsForAllComponents.size() <= 1)
                optionsMenu.findItem(ViewIds.edit_change_order).setVisible(false);
            else
                optionsMenu.findItem(ViewIds.edit_change_order).setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        super.onOptionsItemSelected(item);

        int itemId = item.getItemId();

        // Deleting the workout asks for confirmation first. The yes handler refuses to delete the
        // only workout and closes the screen only when programBO reports that the delete
        // succeeded.
        if (item.getItemId() == ViewIds.delete_workout) {
            final CustomDialog dialog = new CustomDialog(this);
            Utility.showMessageDialog(dialog, getString(StringIds.delete_workout_title),
                    getString(StringIds.delete_workout_message), true,
                    true, getString(StringIds.yes), getString(StringIds.no), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tpWorkouts.size() == 1) {
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), getString(StringIds.cannot_delete_only_workout), Toast.LENGTH_LONG).show();
                    } else {
                        boolean workoutDeleted = programBO.deleteWorkoutAt(tpWorkouts, tpWorkoutPosition);

                        dialog.dismiss();
                        if (workoutDeleted) {
                            Toast.makeText(getApplicationContext(), getString(StringIds.workout_deleted), Toast.LENGTH_LONG).show();
                            finish();

                        } else {
                            Toast.makeText(getApplicationContext(), getString(StringIds.workout_not_deleted), Toast.LENGTH_LONG).show();
                        }

                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


        } else if (item.getItemId() == ViewIds.info) { //Show information dialog
            Intent intent = new Intent();

            // The extras carry resource ids for the info screen's title, message, images and
            // items, not the resolved text.
            intent.putExtra("nadkljg", StringIds.info_title);
            intent.putExtra("kcbda95", StringIds.info_message);
            intent.putExtra("fghjavre", ArrayIds.info_item_images);

            intent.putExtra("abuadtf", ArrayIds.info_items);

            // ListInfoActivity is started by name through Utility.
            Utility.startActivityByName(this, "ListInfoActivity", false, 0, intent);

        } else if (itemId == ViewIds.add_component) {
            //no action for this item
        } else if (itemId == ViewIds.edit_planned_details) {
            activityMode = ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS;
            // The snapshot must be taken before switching the UI, so that back or the reorder
            // confirmation's no can restore the list.
            copyExerciseSlots();
            setModeUI();
            wesAdapter.notifyDataSetChanged();
        } else if (itemId == ViewIds.edit_change_order) {
            activityMode = ExerciseScreenMode.EDIT_CHANGE_ORDER;
            copyExerciseSlots();
            setModeUI();
            wesAdapter.notifyDataSetChanged();
        } else if (item.getItemId() == ViewIds.workout_info) {
            Intent intent = new Intent(this, ProgramWorkoutInfoActivity.class);
            intent.putExtra("SELECTED_TRAININGPROGRAMWORKOUTID", trainingProgramWorkout.getExerciseId());
            intent.putExtra("SELECTEDTRAININGPROGRAMID", trainingProgramID);
            intent.putExtra("SEQUENCE", tpWorkoutPosition + 1);
            intent.putExtra("SELECTED_TIMER_SECONDS", trainingProgramWorkout.getTemplateId());
            intent.putExtra("SELECTED_NAME", trainingProgramWorkout.getName());
            // The request code is the enum ordinal; onActivityResult turns it back through
            // RequestCode.values(), and its switch handles only the exercise picker request.
            startActivityForResult(intent, RequestCode.REQUEST_EDIT_PROGRAM_WORKOUT.ordinal());
        }
        return true;

    }

    /**
     * Builds a new list that holds the same ExerciseSlot objects, so restoring it puts back the
     * list's order and membership but not changes made to the slot objects themselves.
     */
    private void copyExerciseSlots() {
        previousExerciseSlots = new ArrayList();

        for (int i = 0; i < exerciseSlotsForAllComponents.size(); i++) {
            previousExerciseSlots.add((ExerciseSlot) exerciseSlotsForAllComponents.get(i));
        }
    }

    final void revertChanges() {
        activityMode = ExerciseScreenMode.VIEW;
        // The snapshot becomes the live list again; populateDetails below builds a new adapter
        // over it.
        exerciseSlotsForAllComponents = previousExerciseSlots;
        previousExerciseSlots = null;
        setModeUI();
        populateDetails();
    }

    @Override
    public void onBackPressed() {
        // In either edit mode, back discards the edits and returns to view mode instead of leaving
        // the screen.
        if (activityMode == ExerciseScreenMode.EDIT_CHANGE_ORDER ||
                activityMode == ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS) {
            revertChanges();
        } else
            super.onBackPressed();
    }

    public void addBodypart_Click(View v) {

        addStrengthComponentToWorkout();
    }

    public void addOther_Click(View v) {

        addOtherComponentToWorkout();
    }

    private void addStrengthComponentToWorkout() {
        // The dialog is created once and reused on later taps.
        if (bodypartsDialog == null)
            bodypartsDialog = new CustomDialog(this);
        ArrayList bodyparts = workoutBO.listBodyparts();

        // The program kind is passed to the listener so the component it adds can match the
        // program style.
        int programType = trainingProgram.getKind();

        BodypartClickListener listener = new BodypartClickListener(this, bodyparts, programType);

        // An empty bodypart list shows a short message instead of an empty dialog.
        if (bodyparts.size() > 0) {
            ImageArrayAdapter imapgeAdapter = new ImageArrayAdapter(this, LayoutIds.image_list_item, ViewIds.list_item_image, ViewIds.list_item_text, bodyparts, new BodypartImageResolver(this));

            Utility.showListDialog(bodypartsDialog, getString(StringIds.choose_bodypart), imapgeAdapter, listener);

        } else {

            Toast.makeText(this, getString(StringIds.no_bodyparts), Toast.LENGTH_SHORT).show();
        }
    }

    private void addOtherComponentToWorkout() {
        getDialogs();

        // Options are loaded with the argument 0, unlike populateDetails, which passes null.
        ArrayList numberOfExerciseOptions = programBO.listWorkoutTypeOptions(0);

        ImageArrayAdapter exerciseOptionsAdapter = new ImageArrayAdapter(this, LayoutIds.image_list_item, ViewIds.list_item_image, ViewIds.list_item_text, numberOfExerciseOptions, new ExerciseImageResolver(this));

        ExerciseSlotsItemClickListener listener = new ExerciseSlotsItemClickListener(this, numberOfExerciseOptions);


        Utility.showListDialog(numberOfExercisesDialog, getString(StringIds.choose_other_component), exerciseOptionsAdapter, listener);

    }

    /**
     * Creates each dialog lazily, only on first use, so later calls reuse the same instances.
     */
    final void getDialogs() {
        if (numberOfExercisesDialog == null)
            numberOfExercisesDialog = new CustomDialog(this);

        if (exerciseTypeDialog == null)
            exerciseTypeDialog = new CustomDialog(this);
    }

    /**
     * VIEW shows the navigation arrows and action bar. Both edit modes hide them and show the edit
     * layout, and only the planned-details mode shows the footer. Any other mode only hides the
     * footer.
     */
    final void setModeUI() {
        LinearLayout editModeLayout = (LinearLayout) findViewById(ViewIds.edit_mode_layout);
        LinearLayout viewModeLayout = (LinearLayout) findViewById(ViewIds.view_mode_layout);
        ImageButton previousButton = (ImageButton) findViewById(ViewIds.previous_workout);
        ImageButton nextButton = (ImageButton) findViewById(ViewIds.next_workout);
        View footerLayout = findViewById(ViewIds.planned_details_footer);

        if (activityMode == ExerciseScreenMode.VIEW) {
            editModeLayout.setVisibility(LinearLayout.GONE);
            viewModeLayout.setVisibility(LinearLayout.VISIBLE);
            previousButton.setVisibility(ImageButton.VISIBLE);
            nextButton.setVisibility(ImageButton.VISIBLE);
            getSupportActionBar().show();
            footerLayout.setVisibility(View.GONE);
        } else if (activityMode == ExerciseScreenMode.EDIT_CHANGE_ORDER ||
                activityMode == ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS) {

            editModeLayout.setVisibility(LinearLayout.VISIBLE);
            viewModeLayout.setVisibility(LinearLayout.GONE);
            previousButton.setVisibility(ImageButton.GONE);
            nextButton.setVisibility(ImageButton.GONE);
            getSupportActionBar().hide();
            if (activityMode == ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS) {
                footerLayout.setVisibility(View.VISIBLE);
            } else
                footerLayout.setVisibility(View.GONE);
        } else {
            footerLayout.setVisibility(View.GONE);
        }

        // Runs last so the reorder menu item also follows the current slot count.
        setupOptionsMenu();
    }

    protected void populateDetails() {
        TextView titleTextView = (TextView) findViewById(ViewIds.program_name);
        titleTextView.setText(trainingProgram.getName());
        TextView workoutNoTextView = (TextView) findViewById(ViewIds.workout_number);
        workoutNoTextView.setText(String.valueOf(trainingProgramWorkout.getNumberedLabel()));

        // Set-based programs are not shown by this screen: populateDetails throws for them, and
        // onCreate fails with it.
        if (trainingProgram.getKind() == WorkoutStyle.Set_Based.ordinal())
            throw new RuntimeException("!ntrchsbpro");
        else {
            // The same combined list is passed twice, so the adapter edits the live list; reorder
            // and revert rely on this shared reference.
            wesAdapter = new WorkoutDetailAdapter(
                    this,
                    LayoutIds.workout_exercise_slot_row,
                    trainingProgramWorkout,
                    exerciseSlotsForAllComponents,
                    ViewIds.slot_title,
                    ViewIds.slot_exercises,
                    ViewIds.edit_planned_sets,
                    ViewIds.edit_select_checkbox,
                    ViewIds.edit_drag_handle,
                    ViewIds.edit_planned_reps,
                    this,
                    exerciseSlotsForAllComponents,
                    ViewIds.edit_planned_rest,
                    ViewIds.edit_rest_units,
                    tpWorkoutComponents,
                    userProfile,
                    programBO.listWorkoutTypeOptions(null));
            setListAdapter(wesAdapter);
        }

        // Registering again after each rebuild keeps long press working on the list.
        registerForContextMenu(getListView());

    }

    /**
     * collects the exercise slots of every component of the workout, sorted
     */
    protected void getAllExerciseSlotsForWorkoutPlan() {
        // Appends each component's slots, so the caller must supply an empty list and map first,
        // as setData does.
        for (int i = 0; i < tpWorkoutComponents.size(); i++) {
            TrainingProgramWorkoutComponent tpWorkoutComp = (TrainingProgramWorkoutComponent) tpWorkoutComponents.get(i);

            ArrayList exerciseGroupsForComponent = programBO.listExerciseGroups(tpWorkoutComp.getExerciseId());

            // The map and the combined list hold the same slot objects, so a change made through
            // one is seen in the other.
            tpWorkoutComponentExerciseSlots.put(tpWorkoutComp, exerciseGroupsForComponent);

            exerciseSlotsForAllComponents.addAll(exerciseGroupsForComponent);
        }

        // Uses ExerciseSlot's natural ordering to interleave the slots of all components into a
        // single workout order.
        Collections
                .sort(exerciseSlotsForAllComponents);
    }

    /**
     * Handles stored data in which components still carry a target. It clears those targets and
     * numbers every slot by its place in the sorted whole-workout list.
     */
    private void updateSequencesOfPreviousVersionsToIncludeSequenceWithinWholeWorkoutInExerciseSlotsIfNecessary() {
        boolean updateNeeded = false;
        TrainingProgramWorkoutComponent tpWorkoutComponent;
        for (int i = 0; i < tpWorkoutComponents.size(); i++) {
            tpWorkoutComponent = (TrainingProgramWorkoutComponent) tpWorkoutComponents.get(i);
            // One component with a target is enough to trigger renumbering of all slots.
            if (tpWorkoutComponent.getTarget() != null) {
                tpWorkoutComponent.clearTarget();
                updateNeeded = true;
            }
        }

        if (updateNeeded) {
            // Positions are 1-based: with three sorted slots, they get 1, 2 and 3.
            for (int i = 0; i < exerciseSlotsForAllComponents.size(); i++) {
                ((ExerciseSlot) exerciseSlotsForAllComponents.get(i)).setPosition2(i + 1);
            }
            // Slots are saved before components, and reload then rereads both so the screen uses
            // the stored values.
            programBO.saveGroupsInOrder(exerciseSlotsForAllComponents);
            programBO.saveComponents(tpWorkoutComponents);

            reload();
        }
    }

    @Override
    public ExerciseScreenMode getActivityMode() {
        return activityMode;
    }

    @Override
    protected void onListItemClick(ListView List, View v, int position, long id) {
        //must handle differently based on activityMode

        if (activityMode != ExerciseScreenMode.EDIT_CHANGE_ORDER &&
                activityMode != ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS) {
            // In view mode a tap opens the exercise picker for that slot; in the edit modes taps
            // go to the adapter's own controls.
            chooseExercisesForExerciseSlot(position);
        }
    }

    /**
     * decides the meaning of the context menu choice
     *
     * @param item The menu item that was selected
     * @return always true
     */
    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        // The position is final so that the dialog's click listener below can use it.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        final int position = info.position;
        ExerciseSlot exerciseSlot = (ExerciseSlot) exerciseSlotsForAllComponents.get(position);

        if (item.getItemId() == ViewIds.delete_slot) {

            // Slots where both isCompleted and isDeletable are true need confirmation, because the
            // superset link is undone before the slot is removed.
            if (exerciseSlot.isCompleted() &&
                    exerciseSlot.isDeletable()) {
                if (deleteDialog == null)
                    deleteDialog = new CustomDialog(this);
                if (!deleteDialog.isShowing()) {
                    // The isShowing check keeps a second long press from stacking another
                    // confirmation.
                    Utility.showMessageDialog(deleteDialog, getString(StringIds.delete_superset_slot_title), getString(StringIds.delete_superset_slot_message), false, true, getString(StringIds.yes), getString(StringIds.no), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlinks the superset, saves the list with its indices, then deletes
                            // and reloads, in that order, so the deletion works on the unlinked
                            // list.
                            workoutBO.unlinkSuperset(position, exerciseSlotsForAllComponents);
                            programBO.saveGroupsWithIndex(exerciseSlotsForAllComponents);
                            deleteExerciseSlotAndReload(exerciseSlotsForAllComponents, position);
                            deleteDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                        }
                    });
                }
            } else {
                // Other slots are deleted at once, without confirmation.
                deleteExerciseSlotAndReload(exerciseSlotsForAllComponents, position);
            }
        }
        else if (item.getItemId() == ViewIds.remove_superset) {
            ((ExerciseSlot) (exerciseSlotsForAllComponents.get(info.position))).clearSuperset();
            ((ExerciseSlot) (exerciseSlotsForAllComponents.get(info.position))).clearSupersetRest();
            // Only the changed slot is saved after its superset data is cleared, then reload
            // rebuilds the list from storage.
            programBO.saveExerciseGroup((ExerciseSlot) (exerciseSlotsForAllComponents.get(info.position)));
            Toast.makeText(getApplicationContext(), getString(StringIds.superset_removed), Toast.LENGTH_LONG).show();
            reload();
        }
        return true;
    }


    /**
     * The caller must pass the live combined list, because the position refers to it.
     */
    final void deleteExerciseSlotAndReload(ArrayList exerciseGroups, int position) {
        deleteExerciseSlot(exerciseGroups, position);
        Toast.makeText(getApplicationContext(), getString(StringIds.exercise_slot_deleted), Toast.LENGTH_LONG).show();
        reload();
    }

    /**
     * Used after every stored change: it rereads data, resets the layout for the current mode and
     * builds a new adapter, in that order.
     */
    final void reload() {
        setData();
        setModeUI();
        populateDetails();
    }

    /**
     * When the deleted slot is the last one of its component, the component is deleted too, so no
     * component is left without slots.
     */
    private void deleteExerciseSlot(ArrayList exerciseSlots, int position) {
        ExerciseSlot exerciseSlotToBeDeleted = (ExerciseSlot) exerciseSlots.get(position);
        // getReps holds the id of the slot's component, so it is used to find that component;
        // findComponent uses it the same way.
        TrainingProgramWorkoutComponent tpWorkoutComp =
                (TrainingProgramWorkoutComponent) Utility.findById(tpWorkoutComponents,
                        exerciseSlotToBeDeleted.getReps());
        // The lookup works because findById returns an object from tpWorkoutComponents, the same
        // objects used as keys when the map was filled.
        boolean onlyRemainingExerciseGroup = ((ArrayList) tpWorkoutComponentExerciseSlots.get(tpWorkoutComp)).size() == 1;
        if (onlyRemainingExerciseGroup) {
            programBO.removeExerciseGroup(exerciseSlots, position, exerciseSlots);
            programBO.deleteComponent(tpWorkoutComp);
        } else {
            programBO.removeExerciseGroup(exerciseSlots, position, exerciseSlots);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        int selectedSlotId;
        // Request codes are RequestCode ordinals, as passed by chooseExercisesForExerciseSlot and
        // onOptionsItemSelected.
        RequestCode rc = RequestCode.values()[requestCode];
        switch (rc) {
            case REQUEST_SELECT_EXERCISE_MULTIPLE: {
                if (resultCode == RESULT_OK) {
                    ArrayList exercisesAdded = data.getParcelableArrayListExtra("SELECTED_EXERCISES_ADDED");
                    ArrayList exercisesRemoved = data.getParcelableArrayListExtra("SELECTED_EXERCISES_REMOVED");
                    // The picker's boolean result says whether to continue straight to the next
                    // slot; it defaults to false.
                    boolean goToNextExerciseSlot = data.getBooleanExtra("SGTN123", false);

                    // exerciseSlot was set by chooseExercisesForExerciseSlot before the picker
                    // started. After recreation it is found again by the stored id.
                    if (exerciseSlot == null)
                        exerciseSlot = (ExerciseSlot) Utility.findById(exerciseSlotsForAllComponents, restoredSlotId);
                    // When the slot cannot be found again, the stored id itself is used for the
                    // save.
                    selectedSlotId = exerciseSlot != null ? exerciseSlot.getSlotId() : restoredSlotId;
                    saveChanges(selectedSlotId, exercisesAdded, exercisesRemoved);

                    if (goToNextExerciseSlot) {
                        int indexOfNextExerciseSlot;
                        ArrayList exerciseSlots = exerciseSlotsForAllComponents;
                        try {
                            // An exception during the lookup is treated like a missing slot (-1),
                            // and the check below then moves on to index 0, the first slot.
                            indexOfNextExerciseSlot = Utility.indexOfFid(exerciseSlots, selectedSlotId);
                        } catch (Exception ex) {
                            indexOfNextExerciseSlot = -1;
                        }
                        // With 4 slots and the saved slot at index 1, the picker opens for index
                        // 2. From the last index nothing further opens, and no reload runs either;
                        // the list was already rebuilt by saveChanges.
                        if (indexOfNextExerciseSlot < exerciseSlots.size() - 1) {
                            indexOfNextExerciseSlot++;

                            chooseExercisesForExerciseSlot(indexOfNextExerciseSlot);
                        }
                    } else {
                        // Without continuing, the screen reloads from storage so the list shows
                        // the saved exercises.
                        reload();
                    }
                }
            }
            break;

        }
    }

    public void saveChanges(int exerciseSlotId, ArrayList addedExerciseIds, ArrayList removedExerciseIds) {
        // Passes the slot's current exercise list along with the added and removed ids, or null
        // when no slot object is known.
        programBO.updateExerciseWeights(exerciseSlotId, addedExerciseIds, removedExerciseIds,
                exerciseSlot == null ? null : exerciseSlot.getExercises());
        Toast.makeText(getApplicationContext(), getString(StringIds.exercise_slot_updated), Toast.LENGTH_LONG).show();

        // A new adapter is built here, and the notify call below then refreshes that new adapter.
        populateDetails();
        wesAdapter.notifyDataSetChanged();
    }

    /**
     * The save path runs only when Utility.listsEqual returns true for the adapter's items and the
     * combined list. When it returns false, the screen goes back to view mode without saving
     * anything.
     */
    public void doneButtonClickHandler(View v) {
        //verify if changes were made (if so, save them)

        boolean changesMade = Utility.listsEqual(wesAdapter.items, exerciseSlotsForAllComponents);

        boolean linkedSlotsPresent = false;
        // Only scanned when saving is about to happen; one slot where isCompleted is true is
        // enough.
        if (changesMade) {
            for (int i = 0; i < exerciseSlotsForAllComponents.size(); i++) {
                if (((ExerciseSlot) exerciseSlotsForAllComponents.get(i)).isCompleted()) {
                    linkedSlotsPresent = true;
                    break;
                }
            }
        }

        // Reordering with such slots present needs confirmation first; the dialog then saves or
        // reverts, so this handler stops here.
        if (changesMade &&
                linkedSlotsPresent &&
                activityMode == ExerciseScreenMode.EDIT_CHANGE_ORDER) {
            showConfirmChangeOrderAndLoseSupersetsDialog();
            return;
        }

        // Planned-details edits must pass validation; reordering needs none. When validation
        // fails, the screen stays in edit mode so the user can correct the values.
        if (changesMade) {
            boolean valid = true;
            if (activityMode == ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS) {
                valid = validatePlannedDetailsChanges();
            }
            if (valid) {
                // Planned-details mode saves the adapter's planned slots, while reorder mode saves
                // its full item list; the two calls use opposite flag pairs.
                if (activityMode == ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS)
                    programBO.saveGroups(wesAdapter.getPlannedSlots(), false, true);
                else
                    programBO.saveGroups(wesAdapter.getItems(), true, false);

                // The mode must be VIEW before setModeUI runs, so the view layout is restored.
                activityMode = ExerciseScreenMode.VIEW;

                Toast.makeText(getApplicationContext(), getString(StringIds.changes_saved), Toast.LENGTH_LONG).show();
                setModeUI();
                wesAdapter.notifyDataSetChanged();
                populateDetails();
            }
        } else {
            //nothing to save, return to view mode
            activityMode = ExerciseScreenMode.VIEW;
            // No adapter rebuild here, since nothing was saved.
            setModeUI();
            wesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns false when any slot fails a check. The loop goes through every slot without stopping
     * early, so several faults can show several messages.
     */
    private boolean validatePlannedDetailsChanges() {
        boolean valid = true;
        //every exercise slot is checked: its set values must not outnumber the allowed sets,
        //each must be positive and within the component's threshold,
        //and the counter must be set and between 1 and 600
        for (int i = 0; i < exerciseSlotsForAllComponents.size(); i++) {
            // A slot without sets skips the set checks but is still checked for its counter.
            ExerciseSlot exerciseSlot = (ExerciseSlot) exerciseSlotsForAllComponents.get(i);
            if (exerciseSlot.hasSets()) {
                ArrayList setCountsList = exerciseSlot.getSetsList();
                // A list longer than getMaxSets fails at once, and its individual values are then
                // not checked.
                if (setCountsList.size() > (exerciseSlot.getMaxSets())) {
                    Toast.makeText(getApplicationContext(), getString(StringIds.error_too_many_sets), Toast.LENGTH_SHORT).show();
                    valid = false;
                } else {

                    for (int m = 0; m < setCountsList.size(); m++) {
                        Integer setCount = (Integer) setCountsList.get(m);
                        if (setCount <= 0) {
                            Toast.makeText(getApplicationContext(), getString(StringIds.error_set_not_positive), Toast.LENGTH_SHORT).show();
                            valid = false;
                        } else {
                            TrainingProgramWorkoutComponent tpwComponent = findComponent(exerciseSlot.getReps());
                            // The threshold comes from the slot's component, found through getReps
                            // as in deleteExerciseSlot.
                            if (Utility.isOverThreshold(tpwComponent, setCount)) {
                                Toast.makeText(getApplicationContext(), getString(StringIds.error_set_over_threshold), Toast.LENGTH_SHORT).show();
                                valid = false;
                            }
                        }
                    }
                }
            }

            // The counter passes for 1 to 600: 0 and 601 both fail, and a null counter fails as
            // missing.
            if (exerciseSlot.getCounter() != null) {
                if (exerciseSlot.getCounter() == 0) {
                    Toast.makeText(getApplicationContext(), getString(StringIds.error_counter_zero), Toast.LENGTH_SHORT).show();
                    valid = false;

                } else if (exerciseSlot.getCounter() > 600) {
                    Toast.makeText(getApplicationContext(), getString(StringIds.error_counter_too_large), Toast.LENGTH_SHORT).show();
                    valid = false;
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(StringIds.error_counter_missing), Toast.LENGTH_SHORT).show();
                valid = false;
            }
        }

        return valid;
    }

    /**
     * Shown only from doneButtonClickHandler in reorder mode when slots where isCompleted is true
     * are present. Yes saves the new order; no reverts to the snapshot.
     */
    private void showConfirmChangeOrderAndLoseSupersetsDialog() {
        final CustomDialog dialog = new CustomDialog(this);

        View.OnClickListener onYesPress = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityMode = ExerciseScreenMode.VIEW;

                // The lists saved here come from the per-component map filled in setData; they
                // hold the same slot objects as the combined list.
                Set set = tpWorkoutComponentExerciseSlots.keySet();
                for (Object o : set) {
                    TrainingProgramWorkoutComponent trainingProgramWorkoutComponent = (TrainingProgramWorkoutComponent) o;
                    ArrayList slots = (ArrayList) tpWorkoutComponentExerciseSlots.get(trainingProgramWorkoutComponent);
                    programBO.saveGroups(slots, true, false);
                }

                wesAdapter.notifyDataSetChanged();
                setModeUI();

                Toast.makeText(getApplicationContext(), getString(StringIds.changes_saved), Toast.LENGTH_LONG).show();
                dialog.dismiss();
                // Reload rebuilds everything from storage after the save.
                reload();
            }
        };

        View.OnClickListener onNoPress = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activityMode = ExerciseScreenMode.VIEW;

                setModeUI();
                // Restores the snapshot taken when reorder mode started and rebuilds the adapter
                // over it.
                revertChanges();
                dialog.dismiss();
            }
        };

        // The dialog is created anew on each call.
        Utility.showMessageDialog(dialog, getString(StringIds.change_order_title), getString(StringIds.change_order_message), false, true, getString(StringIds.yes), getString(StringIds.no), onYesPress, onNoPress);
    }

    /**
     * Stores the chosen slot in the exerciseSlot field, builds the picker's extras and starts
     * ExerciseListActivity for a result.
     */
    private void chooseExercisesForExerciseSlot(int position) {
        Intent intent = new Intent();

        ArrayList<Integer> bodypartIds = new ArrayList();

        // The field must be set before the picker starts, because onActivityResult and saveChanges
        // read it when the picker returns.
        exerciseSlot = position == -1 ? null : (ExerciseSlot) exerciseSlotsForAllComponents.get(position);

        // The component's parent id is used as the bodypart filter for the picker.
        Integer tpWorkoutComponentId = findComponent(exerciseSlot.getReps()).getParentId();

        if (tpWorkoutComponentId != null)
            bodypartIds.add(tpWorkoutComponentId);

        // The slot id goes to the picker, which returns it with its result.
        int selectedSlotId = exerciseSlot == null ? -1 : exerciseSlot.getSlotId();

        intent.putExtra("SELECTED_TRAININGPROGRAMWORKOUTBODYPART_EXERCISESLOTID", selectedSlotId);

        //the bodypart filter is only passed when the component has one
        if (tpWorkoutComponentId != null)
            intent.putIntegerArrayListExtra("SELECTED_BODYPART_IDS", bodypartIds);

        intent.putExtra("gvrsyaebdujnbfm887qr3ofbwngdwdmowinnmhckgj", exerciseSlot.getExerciseType());

        //tells the picker whether another exercise slot follows the selected one
        boolean groupsFollowingSelectedGroup = position < exerciseSlotsForAllComponents.size() - 1;

        // Lets the picker offer going on to the next slot: with 5 slots, position 4 sends false.
        intent.putExtra("SNE321", groupsFollowingSelectedGroup);

        // The title shows a 1-based number plus the component name: position 2 of a component
        // named Legs gives "3 - Legs" in place of [Number].
        String originalTitle = getString(StringIds.exercise_slot_title).replace("[Number]", (position + 1) +
                getSlotComponentNameString(exerciseSlot));

        String workoutName = trainingProgramWorkout.getName();

        intent.putExtra("mbz674", originalTitle);
        intent.putExtra("mbz675", workoutName);

        // The request code is the enum ordinal, which onActivityResult maps back to
        // REQUEST_SELECT_EXERCISE_MULTIPLE.
        Utility.startActivityByNameWithAction(this, "ExerciseListActivity", true, RequestCode.REQUEST_SELECT_EXERCISE_MULTIPLE.ordinal(), intent, PickerAction.ACTION_PICK_MULTIPLE_EXERCISE_SLOTS.toString());
    }

    /**
     * Returns " - " and the component name, or an empty string when the lookup fails, including
     * when findComponent returns null.
     */
    protected String getSlotComponentNameString(ExerciseSlot slot) {
        String paren = "";
        try{
            String componentName = findComponent(slot.getReps()).getName(this);
            paren = " - " + componentName;
        }
        catch (Exception ex){}

        return paren;
    }

    /**
     * Linear search of tpWorkoutComponents by getExerciseId; returns null when no component
     * matches.
     */
    private TrainingProgramWorkoutComponent findComponent(int tpWorkoutComponentId) {
        TrainingProgramWorkoutComponent tpWorkoutComponent;
        for (int i = 0; i < tpWorkoutComponents.size(); i++) {
            tpWorkoutComponent = (TrainingProgramWorkoutComponent) tpWorkoutComponents.get(i);
            if (tpWorkoutComponent.getExerciseId() == tpWorkoutComponentId)
                return tpWorkoutComponent;
        }
        return null;
    }
}
