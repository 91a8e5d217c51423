/*
 * Runs one workout screen through the modes held in activityMode. VIEW shows a workout built on a
 * background thread but not yet stored. EDIT_ADD_NEW, EDIT_SAVED and EDIT_SAVED_CURRENT log
 * exercises of an entry, and EDIT_CHANGE_ORDER and EDIT_CHANGE_PLANNED_DETAILS are short-lived
 * modes that keep the mode to return to in previousActivityMode. onCreate reads ids, dates and
 * mode from the saved state or the launching intent, then setModeUI and setMenuOptions show the
 * controls that fit the mode. The exercise list is usually the application's pending list;
 * bindAdapter copies it into the adapter after each change, and workoutBO persists it once an
 * entry id other than -1 exists. Logging, adding exercises and notes run in other activities, and
 * their results come back through onActivityResult, which can mark the workout completed so
 * onResume shows the rating or summary dialog.
 */
package com.syveTix.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.syveTix.businessLogic.SetCountHolder;
import com.syveTix.businessLogic.TrainingProgram;
import com.syveTix.businessLogic.TrainingProgramWorkout;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntry;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;
import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.businessLogic.workout.WorkoutEntryBuilder;
import com.syveTix.businessLogic.workout.WorkoutExerciseStore;
import com.syveTix.ui.Helper.ActivityModeProvider;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.CustomDatePicker;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.DateViewControl;
import com.syveTix.ui.Helper.ExerciseLevel;
import com.syveTix.ui.Helper.ExerciseScreenMode;
import com.syveTix.ui.Helper.EditDataHolder;
import com.syveTix.ui.Helper.PickerAction;
import com.syveTix.ui.Helper.PostToFacebookTask;
import com.syveTix.ui.Helper.RequestCode;
import com.syveTix.ui.Helper.TimerStopwatchService;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.WeightUnit;
import com.syveTix.ui.Helper.WorkoutExerciseAdapter2;
import com.syveTix.ui.Helper.WorkoutTimeService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class WorkoutActivityBase extends BaseListActivity implements
        ActivityModeProvider {

    /**
     * Working list of TrainingProgramWorkoutEntryExercise items in display order. After
     * populateWorkoutEntryExercises, and in EDIT_ADD_NEW, it is the application's pending list
     * object itself, so changes here are also seen through application.getPendingList().
     */
    protected ArrayList trainingProgramWorkoutEntryExercises = new ArrayList();

    /**
     * Snapshot taken when a change-order or planned-details mode starts. doneClickHandler compares
     * it with the adapter items to detect edits, cancel and back restore it, and all three set it
     * to null afterwards.
     */
    protected ArrayList previousTrainingProgramWorkoutEntryExercises;

    WorkoutEntryBuilder eVariants;

    /**
     * -1 means no planned workout is attached; no TrainingProgramWorkout is then loaded, and the
     * workout name falls back to the "none" label.
     */
    private int selectedTrainingProgramWorkoutID = -1;

    /**
     * Id of the stored workout entry. -1 means nothing has been saved yet; it is an Integer, so
     * most checks test for both null and -1.
     */
    protected Integer selectedTrainingProgramWorkoutEntryID = -1;

    /**
     * Taken from the intent or saved state for past workouts, and from the application's selected
     * program otherwise.
     */
    private int currentTrainingProgramID = -1;

    private TrainingProgram selectedTrainingProgram = null;

    private TrainingProgramWorkout selectedTrainingProgramWorkout = null;

    /**
     * Start of the workout in epoch milliseconds; passed on to the log, note, weight and
     * date-picker screens.
     */
    Long selectedWorkoutDate = null;

    /**
     * End of the workout in milliseconds, or null. Bundles and intents carry -1 for null, and
     * getContextVariables turns -1 back into null.
     */
    Long selectedWorkoutFinishDate = null;

    protected WeightUnit userPreference_WeightUnits;

    private String userPreference_WorkoutImages;

    private List fbPostSettings;

    boolean fbEnabled;

    /**
     * True for a workout logged after the fact. Such workouts skip the workout time service, the
     * broadcast receiver and the time display, and they load summary details when exercises are
     * populated.
     */
    private boolean isPastWorkout;

    private String selectedWorkoutNotes;

    private Menu optionsMenu;

    /**
     * Set when a log screen reports the workout complete; onResume then shows the rating dialog.
     * It survives recreation through the saved state.
     */
    boolean workoutCompletedAndRatingIncomplete = false;

    /**
     * When true, onResume shows the summary dialog instead of the rating dialog. Either completion
     * flag blocks menu actions and list clicks.
     */
    boolean workoutCompletedAndRatingComplete = false;

    /**
     * Reset before each context-menu delete request, so one request removes at most one exercise
     * even if the delete path is reached twice.
     */
    boolean alreadyDeleted;

    CustomDialog editWorkoutDateDialog;

    CustomDialog editWorkoutTimeDialog;

    CustomDialog workoutRatingDialog;

    CustomDialog workoutSummaryDialog;

    CustomDialog cancelOrDeleteDialog;

    protected TrainingProgramWorkoutEntry entry;

    protected String workoutSummaryImagePathAndName = null;

    /**
     * True when the completed entry already had an end time. The summary dialog then gets null
     * personal-best lists instead of computed ones.
     */
    boolean completedWorkoutInPast = false;

    private BroadcastReceiver mReceiver;

    /**
     * Index where newly picked exercises are inserted; -1 until
     * getFirstIndexWhereNewExercisesToBeInserted runs. It is kept in the saved state because the
     * new-exercise result handler reads it after the log screen returns.
     */
    private int properOrderOfNewVariant = -1;

    /**
     * Every screen starts in VIEW unless getContextVariables reads another mode.
     */
    ExerciseScreenMode activityMode = ExerciseScreenMode.VIEW;

    /**
     * Mode to return to when a change-order or planned-details edit ends; null outside those
     * modes.
     */
    ExerciseScreenMode previousActivityMode;

    WorkoutExerciseBase selectedWorkoutExercise = null;

    TrainingProgramWorkoutEntry completedEntry;

    /**
     * The personal-best lists are computed once per activity instance in showWorkoutSummaryDialog
     * and reused when the dialog is shown again.
     */
    protected ArrayList oneRMPBs;

    protected ArrayList weightOrTimePBsWithoutOneRMPBs;

    WorkoutExerciseAdapter2 wevAdapter;

    /**
     * Weak reference to the running TimerStopwatchService instance, refreshed in onResume only
     * while that service runs; get() may return null at any time.
     */
    private WeakReference mTimerService;

    /**
     * True when the screen was opened from a timer or a notification; in the saved modes this
     * forwards straight to the log screen.
     */
    private boolean timerOrNotificationTriggered;

    Runnable returnRes = new WorkoutLoadRunnable(this);

    private Runnable viewWorkout = new ExerciseVariantLoader(this);

    private Runnable setupWorkoutTimeService = new WorkoutTimerStarter(this);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(AppConstants.firstIdValue);
        setContentView(LayoutIds.workoutScreen);

        cancelOrDeleteDialog = new CustomDialog(this);
        getContextVariables(savedInstanceState);

        eVariants = new WorkoutEntryBuilder(this, selectedTrainingProgram,
                this.selectedTrainingProgramWorkoutID, this.workoutBO,
                this.programBO);
        retrieveSpecificPreferences();
        setModeUI();
        populateDetails();
        setupAdapter();

        // VIEW has no stored exercises, so the workout is built in the background.
        if (activityMode == ExerciseScreenMode.VIEW) {
            runThread();
        } else if (activityMode == ExerciseScreenMode.EDIT_SAVED
                || activityMode == ExerciseScreenMode.EDIT_SAVED_CURRENT
                || ((activityMode == ExerciseScreenMode.EDIT_CHANGE_ORDER || activityMode == ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS)
                && (this.selectedTrainingProgramWorkoutEntryID != null && this.selectedTrainingProgramWorkoutEntryID != -1))) {
            // Edit modes, and a change mode restored with a stored entry, reload the exercises
            // from storage. A restored change mode then returns to its previous mode, because the
            // snapshot that done and cancel need is not part of the saved state.
            populateWorkoutEntryExercises();
            if (this.activityMode == ExerciseScreenMode.EDIT_CHANGE_ORDER
                    || this.activityMode == ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS) {
                activityMode = this.previousActivityMode;
                previousActivityMode = null;
                setModeUI();
            }

        } else if (activityMode == ExerciseScreenMode.EDIT_ADD_NEW) {
            // A new workout starts from an emptied pending list, and the working list is aliased
            // to it.
            this.application.getPendingList().clear();
            trainingProgramWorkoutEntryExercises = application.getPendingList();
        } else if ((activityMode == ExerciseScreenMode.EDIT_CHANGE_ORDER || activityMode == ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS)
                && (this.selectedTrainingProgramWorkoutEntryID == null || this.selectedTrainingProgramWorkoutEntryID == -1)) {
            // A restored change mode without a stored entry has nothing to reload, so the screen
            // falls back to VIEW and builds the workout again.
            activityMode = ExerciseScreenMode.VIEW;
            previousActivityMode = null;
            setModeUI();
            runThread();
        } else {
            // Any other mode only copies the current list, which is empty at this point, into the
            // adapter.
            bindAdapter();
        }

        setListAdapter(this.wevAdapter);
        registerForContextMenu(getListView());
    }

    protected void setupAdapter() {
        // Looks up the stored entry and the planned workout again by id. Each stays null when its
        // id is -1. The adapter starts with an empty list, and bindAdapter fills it later.
        TrainingProgramWorkoutEntry tpwe = null;
        if (selectedTrainingProgramWorkoutEntryID != null
                && selectedTrainingProgramWorkoutEntryID != -1) {
            tpwe = programBO.getEntry(selectedTrainingProgramWorkoutEntryID);
        }
        TrainingProgramWorkout selectedTrainingProgramWorkout = null;
        if (selectedTrainingProgramWorkoutID != -1) {
            selectedTrainingProgramWorkout = programBO
                    .getWorkout(selectedTrainingProgramWorkoutID);
        }

        wevAdapter = new WorkoutExerciseAdapter2(this, LayoutIds.workoutExerciseRow,
                new ArrayList(), selectedTrainingProgramWorkout, tpwe,
                ViewIds.rowExerciseName, ViewIds.rowExerciseDetails, this, isPastWorkout,
                programBO.getUserProfile(),
                userPreference_WorkoutImages.equals(getString(StringIds.workoutImagesShownValue)), programBO.listWorkoutTypeOptions((Integer) null));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(workoutSummaryDialog != null && workoutSummaryDialog.isShowing()) {
            workoutSummaryDialog.dismiss();
        }
        if(workoutRatingDialog != null && workoutRatingDialog.isShowing()) {
            workoutRatingDialog.dismiss();
        }
        if(cancelOrDeleteDialog != null && cancelOrDeleteDialog.isShowing()) {
            cancelOrDeleteDialog.dismiss();
        }
        // The receiver is registered in onResume only for live workouts. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, and that case is ignored
        // here.
        if (!isPastWorkout) {
            try {
                unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
    }

    final void bindAdapter() {
        // Clears the adapter and refills it in list order, so adapter positions equal list
        // indexes. The context menu and list-click handlers rely on this when they index the list
        // with an adapter position.
        ArrayList eOfLastNoteSelected = this.trainingProgramWorkoutEntryExercises;
        // set adapter
        wevAdapter.clear();

        for (int i = 0; i < eOfLastNoteSelected.size(); i++) {
            TrainingProgramWorkoutEntryExercise tpwee = (TrainingProgramWorkoutEntryExercise) eOfLastNoteSelected
                    .get(i);
            wevAdapter.add(tpwee);
        }
    }

    // menu options
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getSupportMenuInflater().inflate(MenuIds.workoutOptions, menu);
        // The menu is kept so setMenuOptions can run again on each mode change; until this runs,
        // optionsMenu is null and setMenuOptions does nothing.
        this.optionsMenu = menu;
        setMenuOptions();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final com.actionbarsherlock.view.MenuItem item) {
        // if workout is completed (performance rating complete or incomplete) then
        // disable all menu options
        if (workoutCompletedAndRatingIncomplete || workoutCompletedAndRatingComplete) {
            // Returning true here consumes every item, including those the superclass would
            // handle, so nothing in the menu acts once the workout is completed.
            return true;
        }

        if (item.getItemId() == ViewIds.menuLogWeight) {
            // Opens weight logging for the workout's date; the result arrives as
            // REQUEST_LOG_WEIGHT, which onActivityResult ignores.
            final Intent logWeightIntent = new Intent(this,
                    LogWeightActivity.class);
            logWeightIntent.putExtra("SELECTED_DATE",
                    this.selectedWorkoutDate);
            this.startActivityForResult(logWeightIntent,
                    RequestCode.REQUEST_LOG_WEIGHT.ordinal());

        } else if (item.getItemId() == ViewIds.menuWorkoutInfo) {
            // The info screen receives resource ids, not text: two string ids and two array ids
            // under fixed keys.
            final Intent infoIntent = new Intent();
            infoIntent
                    .putExtra("nadkljg", StringIds.workoutInfoTitle);
            infoIntent.putExtra("kcbda95",
                    StringIds.workoutInfoSubtitle);
            infoIntent.putExtra("fghjavre",
                    ArrayIds.workoutInfoItems);
            infoIntent.putExtra("abuadtf",
                    ArrayIds.workoutInfoDescriptions);
            Utility.startActivityByName(this, "ListInfoActivity", false, 0,
                    infoIntent);

        } else if (item.getItemId() == ViewIds.menuChangePlannedDetails) {
            // The snapshot is a clone, so in-place edits to planned details do not change it.
            // Cancel can then restore the original values, and done can detect the edits.
            this.previousActivityMode = activityMode;
            this.activityMode = ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS;
            this.previousTrainingProgramWorkoutEntryExercises = Utility.cloneExercises(trainingProgramWorkoutEntryExercises);
            setModeUI();

        } else if (item.getItemId() == ViewIds.menuChangeOrder) {
            // Here the snapshot is the current list object itself, not a clone.
            this.previousActivityMode = activityMode;
            this.activityMode = ExerciseScreenMode.EDIT_CHANGE_ORDER;
            this.previousTrainingProgramWorkoutEntryExercises = trainingProgramWorkoutEntryExercises;
            setModeUI();

        } else if (item.getItemId() == ViewIds.menuAddNote) {
            // The note editor's result comes back as REQUEST_ADD_OR_EDIT_NOTE, which rereads the
            // notes from storage on success.
            final Intent eNIntent = new Intent(this.getApplicationContext(),
                    AddOrEditNoteActivity.class);
            eNIntent.setAction(PickerAction.ACTION_ADD_WORKOUT_ENTRY_NOTE
                    .toString());
            eNIntent.putExtra("_id", this.selectedTrainingProgramWorkoutEntryID);
            eNIntent.putExtra("SELECTED_DATE",
                    this.selectedWorkoutDate);
            eNIntent.putExtra("SELECTED_NAME",
                    this.selectedTrainingProgramWorkout == null ? Utility
                            .getNoneLabel(this)
                            : this.selectedTrainingProgramWorkout.getName());
            eNIntent.putExtra("SELECTED_NOTES",
                    this.selectedWorkoutNotes);
            this.startActivityForResult(eNIntent,
                    RequestCode.REQUEST_ADD_OR_EDIT_NOTE.ordinal());

        } else if (item.getItemId() == ViewIds.menuAddExercise) {
            this.addExerciseFromDatabase();
        } else if (item.getItemId() == ViewIds.menuDeleteWorkout) {
            this.SetUpConfirmDialogToRemoveWorkout(
                    getString(StringIds.deleteWorkoutTitle),
                    getString(StringIds.deleteWorkoutMessage));
        } else if (item.getItemId() == ViewIds.menuShare) {
            shareWorkout();
        } else if (item.getItemId() == ViewIds.menuEditWorkoutDate) {
            // Both dialogs are created, but only the date dialog is set up and shown here.
            this.editWorkoutDateDialog = new CustomDialog(this);
            this.editWorkoutTimeDialog = new CustomDialog(this);
            this.editWorkoutDateDialog.setContentView(LayoutIds.datePickerDialog);
            this.editWorkoutDateDialog.setTitle(StringIds.editWorkoutDate);

            final CustomDatePicker workoutDateDatePicker = (CustomDatePicker) this.editWorkoutDateDialog
                    .findViewById(ViewIds.workoutDatePicker);
            // The picker is seeded from selectedWorkoutDate. Calendar.MONTH is zero-based (March
            // is 2), and it is passed to setDate unchanged.
            final Calendar c = Calendar.getInstance();
            c.setTimeInMillis(selectedWorkoutDate);

            workoutDateDatePicker.setDate(c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

            final Button datePickerOkBtn = (Button) editWorkoutDateDialog
                    .findViewById(ViewIds.datePickerOk);
            datePickerOkBtn
                    .setOnClickListener(new WorkoutActivityBase$4(this, workoutDateDatePicker, c));
            this.editWorkoutDateDialog.show();

        } else {
            return super.onOptionsItemSelected(item);
        }

        // Every item handled above falls through to here, so the layout and the list are refreshed
        // after any of them.
        setModeUI();
        this.wevAdapter.notifyDataSetChanged();
        return true;
    }

    public void shareWorkout() {
        // Shares the entry and its exercises using the share title string.
        Utility.shareEntry(this, programBO, selectedTrainingProgramWorkoutEntryID, trainingProgramWorkoutEntryExercises, getString(StringIds.shareWorkoutTitle));
    }

    private void setEnabledOrDisabledStatusOfButton(boolean b) {
        // The add button must exist in every layout variant this activity sets, since it is looked
        // up and used without a null check.
        final Button button = (Button) findViewById(ViewIds.addExerciseButton);
        button.setEnabled(b);
    }

    public void addExerciseClickHandler(final View v) {
        // The button stays disabled until onResume enables it again, so repeated taps cannot open
        // the exercise picker twice while it opens.
        setEnabledOrDisabledStatusOfButton(false);
        addExerciseFromDatabase();
    }

    private void addExerciseFromDatabase() {
        // The picker receives the planned workout's component ids as preferred body parts, or null
        // when no workout is planned, and returns through REQUEST_ADD_EXERCISE.
        final Intent addIntent = new Intent();
        addIntent.putIntegerArrayListExtra(
                "PREFERRED_BODYPARTS",
                this.selectedTrainingProgramWorkout == null ? null
                        : this.selectedTrainingProgramWorkout.getComponentIds());
        addIntent.putExtra("mcgb18xv.897", true);
        addIntent.putExtra("dgggi89", getString(StringIds.addExercisesPrompt));
        Utility.startActivityByNameWithAction(this, "BasicExerciseSearchActivity", true, RequestCode.REQUEST_ADD_EXERCISE.ordinal(), addIntent, PickerAction.ACTION_PICK_MULTIPLE_EXERCISES_FOR_WORKOUT.toString());
    }

    // enable menu options depending on selected activity mode
    final void setMenuOptions() {
        // In the saved edit modes, reorder is shown only for two or more exercises: a list of 1
        // hides it and a list of 2 shows it. Date editing appears only in EDIT_SAVED with a stored
        // entry. The note item reads "add" when notes are null or empty and "edit" otherwise. A
        // null list in VIEW counts as reorderable. The change modes leave items untouched, since
        // setModeUI hides the action bar there.
        if (this.optionsMenu != null) {
            final MenuItem eNOption = this.optionsMenu
                    .findItem(ViewIds.menuAddNote);
            final MenuItem dWOption = this.optionsMenu
                    .findItem(ViewIds.menuDeleteWorkout);
            final MenuItem changeOrderOption = this.optionsMenu
                    .findItem(ViewIds.menuChangeOrder);
            final MenuItem plannedDetailsOption = this.optionsMenu
                    .findItem(ViewIds.menuChangePlannedDetails);
            final MenuItem editWorkoutDetailsOption = this.optionsMenu
                    .findItem(ViewIds.menuEditWorkoutDate);
            final MenuItem shareOption = this.optionsMenu.findItem(ViewIds.menuShare);

            if (activityMode == ExerciseScreenMode.EDIT_SAVED
                    || activityMode == ExerciseScreenMode.EDIT_SAVED_CURRENT) {
                changeOrderOption.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                // if there only 1 exercise then there is nothing to re-order
                if (trainingProgramWorkoutEntryExercises.size() <= 1) {
                    changeOrderOption.setVisible(false);
                } else {
                    changeOrderOption.setVisible(true);
                }

                if (activityMode == ExerciseScreenMode.EDIT_SAVED) {
                    editWorkoutDetailsOption
                            .setVisible(selectedTrainingProgramWorkoutEntryID != -1);
                }
                dWOption.setVisible(true);
                plannedDetailsOption.setVisible(false);
                eNOption.setVisible(true);
                if (selectedWorkoutNotes == null
                        || selectedWorkoutNotes.length() == 0) {
                    eNOption.setTitle(StringIds.addNote);
                } else {
                    eNOption.setTitle(StringIds.editNote);
                }

                shareOption.setVisible(true);

            } else if (activityMode == ExerciseScreenMode.EDIT_ADD_NEW) {
                Utility.hideActionBarMenuItems(optionsMenu);
                shareOption.setVisible(false);

            } else if (activityMode == ExerciseScreenMode.VIEW) {
                editWorkoutDetailsOption.setVisible(false);
                plannedDetailsOption.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if ((trainingProgramWorkoutEntryExercises != null)
                        && (trainingProgramWorkoutEntryExercises.size() <= 1)) {
                    changeOrderOption.setVisible(false);
                } else {
                    changeOrderOption.setVisible(true);
                }

                shareOption.setVisible(false);
            }
        }
    }

    protected void populateWorkoutEntryExercises() {
        // Loads from storage, then copies the result into the application's pending list and
        // aliases it, so the app-wide pending list and this screen share one list object. Past
        // workouts also refresh the rating and duration summary.
        trainingProgramWorkoutEntryExercises = workoutBO
                .loadExercisesForEntry(selectedTrainingProgramWorkoutEntryID);

        this.application.getPendingList().clear();
        this.application.getPendingList().addAll(trainingProgramWorkoutEntryExercises);
        trainingProgramWorkoutEntryExercises = application.getPendingList();

        bindAdapter();
        this.wevAdapter.notifyDataSetChanged();

        if (isPastWorkout) {
            populateWorkoutSummaryDetails();
        }
    }

    private void populateWorkoutSummaryDetails() {
        View workoutSummary = findViewById(ViewIds.workoutSummary);

        // Without a stored entry there is nothing to summarise, so the whole summary view is
        // hidden.
        if (selectedTrainingProgramWorkoutEntryID == null
                || selectedTrainingProgramWorkoutEntryID == -1) {
            workoutSummary.setVisibility(View.GONE);
        } else {
            workoutSummary.setVisibility(View.VISIBLE);
            TrainingProgramWorkoutEntry tpwe = programBO.getEntry(selectedTrainingProgramWorkoutEntryID);

            ImageView mImage = (ImageView) findViewById(ViewIds.workoutRatingImage);

            TextView mDuration = (TextView) findViewById(ViewIds.workoutDuration);

            if (tpwe.getRepCount() != null) {

                // A rating of 0 to 5 maps onto the drawable level range 0 to 10000. For example, a
                // rating of 3 gives 0.6 and level 6000. A null rating hides the image instead.
                final double workoutRatingFraction = (tpwe.getRepCount() * 1.0) / 5d;

                mImage.getDrawable().setLevel(
                        (int) (10000.0 * workoutRatingFraction));

            } else {
                mImage.setVisibility(View.GONE);
            }

            mDuration.setText(tpwe.getDurationText(this));
        }
    }

    public void workoutDateControlClickHandler(final View v) {
        // -1 marks a time that is not known. A stored entry supplies both times, an unsaved past
        // workout uses the fields, and an unsaved live workout keeps -1 and shows the not-started
        // toast.
        long startTime = -1, endTime = -1;

        if (selectedTrainingProgramWorkoutEntryID != -1) {
            TrainingProgramWorkoutEntry tpwe = programBO
                    .getEntry(selectedTrainingProgramWorkoutEntryID);
            startTime = tpwe.getTimestamp();
            if (tpwe.getEndTime() != null) {
                endTime = tpwe.getEndTime();
            }
        } else if (isPastWorkout) {
            startTime = selectedWorkoutDate;
            endTime = selectedWorkoutFinishDate == null ? -1 : selectedWorkoutFinishDate;
        }

        if (startTime != -1) {
            String mStartTime = getString(StringIds.workoutStartedAt).replace(
                    "[Time]", Utility.formatTimeOfDay(startTime));

            String mDuration;
            if (endTime != -1) {
                mDuration = getString(StringIds.workoutFinishedAt).replace(
                        "[Time]", Utility.formatTimeOfDay(endTime));
            } else {

                // With no end time, the duration is counted up to now. For example, a start 45
                // minutes ago replaces "[Minutes]" with "45", and localizeTokens then gets 45 to
                // adjust the wording.
                long minutes = Utility.minutesBetween(startTime,
                        System.currentTimeMillis());
                mDuration = getString(StringIds.workoutDurationMinutes).replace(
                        "[Minutes]", String.valueOf(minutes));
                mDuration = Utility.localizeTokens(mDuration, (int) minutes, this);
            }

            Toast.makeText(getApplicationContext(),
                    mStartTime + " " + mDuration,
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getApplicationContext(),
                    getString(StringIds.workoutNotStarted),
                    Toast.LENGTH_LONG).show();
        }
    }

    private void retrieveSpecificPreferences() {
        // These settings are read once per onCreate. WeightUnit.valueOf throws
        // IllegalArgumentException if the stored string is not the name of a WeightUnit constant.
        this.userPreference_WorkoutImages = Utility.getStringPref(this,
                StringIds.prefKeyWorkoutImages);
        this.fbPostSettings = Utility.getStringListPref(this,
                StringIds.prefKeyFacebookPostSettings);
        this.fbEnabled = Utility.getBooleanPref(this,
                StringIds.prefKeyFacebookEnabled);
        this.userPreference_WeightUnits = WeightUnit.valueOf(Utility.getStringPref(this, StringIds.prefKeyWeightUnits));
    }

    // respond to exercise click on listview
    @Override
    protected void onListItemClick(final ListView l, final View v,
                                   final int position, final long id) {
        // The completion check comes first, so a finished workout never reopens logging, whatever
        // the mode.
        if (workoutCompletedAndRatingIncomplete
                || workoutCompletedAndRatingComplete) {
            Toast.makeText(this.getApplicationContext(),
                    getString(StringIds.workoutAlreadyCompleted),
                    Toast.LENGTH_SHORT).show();
        } else if (activityMode == ExerciseScreenMode.EDIT_SAVED
                || activityMode == ExerciseScreenMode.EDIT_SAVED_CURRENT
                || activityMode == ExerciseScreenMode.EDIT_ADD_NEW) {
            // go to exercise for logging
            startExercise(position);
        } else if (activityMode == ExerciseScreenMode.VIEW) {
            Toast.makeText(
                    getApplicationContext(),
                    getString(StringIds.startWorkoutFirst),
                    Toast.LENGTH_SHORT).show();

        }

    }

    final void startExercise(final int position) {
        // The program id is sent only for past workouts. SEQUENCE is one-based, so position 0 is
        // sent as 1.
        final Intent logExIntent = new Intent();
        if (isPastWorkout) {
            logExIntent.putExtra("SELECTEDTRAININGPROGRAMID",
                    this.currentTrainingProgramID);
        }
        logExIntent.putExtra("SELECTED_EXERCISE_POSITION",
                position);
        logExIntent.putExtra("SELECTED_WORKOUT_ENTRY_ID",
                this.selectedTrainingProgramWorkoutEntryID);
        logExIntent.putExtra("SELECTED WORKOUT ENTRY START DATE",
                this.selectedWorkoutDate);
        logExIntent.putExtra("SELECTED_WORKOUT_ID",
                this.selectedTrainingProgramWorkoutID);
        logExIntent.putExtra("SEQUENCE", position + 1);
        String sequenceId = null;
        int requestCode = 0;
        // EDIT_SAVED and EDIT_ADD_NEW open the log in completed-edit form, and EDIT_SAVED_CURRENT
        // in live form. Any other mode keeps request code 0 and a null action, but onListItemClick
        // calls this only in those three modes.
        if (activityMode == ExerciseScreenMode.EDIT_SAVED
                || activityMode == ExerciseScreenMode.EDIT_ADD_NEW) {
            sequenceId = PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                    .toString();
            requestCode = RequestCode.REQUEST_LOG_SETS.ordinal();
        } else if (activityMode == ExerciseScreenMode.EDIT_SAVED_CURRENT) {
            sequenceId = PickerAction.ACTION_LOG_CURRENT_OR_NEW.toString();
            requestCode = RequestCode.REQUEST_LOG_SETS.ordinal();
        }
        Utility.startActivityByNameWithAction(this, "LogExerciseActivity", true,
                requestCode, logExIntent, sequenceId);
    }

    private void populateDetails() {
        // Fills the header. The program name is hidden without a program, the workout name falls
        // back to the "none" label, and the components text is empty without a planned workout.
        final TextView pName = (TextView) findViewById(ViewIds.programName);
        final TextView wName = (TextView) findViewById(ViewIds.workoutName);
        final TextView wComps = (TextView) findViewById(ViewIds.workoutComponents);
        DateViewControl mDateControl = ((DateViewControl) findViewById(ViewIds.workoutDateControl));

        mDateControl.setDate(this.selectedWorkoutDate);

        if (this.selectedTrainingProgram == null) {
            pName.setVisibility(View.GONE);
        } else {
            pName.setVisibility(View.VISIBLE);
            pName.setText(this.selectedTrainingProgram.getName());
        }
        wName.setText(this.selectedTrainingProgramWorkout == null ? Utility
                .getNoneLabel(this) : this.selectedTrainingProgramWorkout
                .getName());
        wComps
                .setText(this.selectedTrainingProgramWorkout == null ? ""
                        : this.selectedTrainingProgramWorkout
                        .describeComponents(getApplicationContext()));

        final TextView notes = (TextView) findViewById(ViewIds.workoutNotes);
        notes.setText(this.selectedWorkoutNotes);
    }

    final void setModeUI() {
        // VIEW shows the generate and save buttons and makes the list not clickable. The change
        // modes hide the action bar, so only the done and cancel controls in editLayout are left.
        // EDIT_SAVED_CURRENT shows the saved-exercise controls, EDIT_SAVED shows add and finish,
        // and EDIT_ADD_NEW leaves the notes and saved-exercise views as they were.
        final TextView eNotes = (TextView) findViewById(ViewIds.workoutNotes);
        final LinearLayout viewButtons = (LinearLayout) findViewById(ViewIds.viewButtons);
        final LinearLayout editLayout = (LinearLayout) findViewById(ViewIds.editLayout);
        final LinearLayout editSavedExercisesLayout = (LinearLayout) findViewById(ViewIds.editSavedExercisesLayout);
        final LinearLayout addOrFinishLayout = (LinearLayout) findViewById(ViewIds.addOrFinishLayout);

        if (activityMode == ExerciseScreenMode.VIEW) {
            getSupportActionBar().show();
            eNotes.setVisibility(View.GONE);
            viewButtons.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            addOrFinishLayout.setVisibility(View.GONE);
            getListView().setClickable(false);
        } else if (activityMode == ExerciseScreenMode.EDIT_CHANGE_ORDER
                || activityMode == ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS) {
            getListView().setClickable(true);
            getSupportActionBar().hide();
            viewButtons.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            eNotes.setVisibility(View.GONE);
            editSavedExercisesLayout.setVisibility(View.GONE);
            addOrFinishLayout.setVisibility(View.GONE);

        } else if (activityMode == ExerciseScreenMode.EDIT_SAVED
                || activityMode == ExerciseScreenMode.EDIT_SAVED_CURRENT) {
            getSupportActionBar().show();
            eNotes.setVisibility(View.VISIBLE);
            eNotes.setText(this.selectedWorkoutNotes);
            viewButtons.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
            if (activityMode == ExerciseScreenMode.EDIT_SAVED_CURRENT) {
                editSavedExercisesLayout.setVisibility(View.VISIBLE);
                addOrFinishLayout.setVisibility(View.GONE);
            } else if (activityMode == ExerciseScreenMode.EDIT_SAVED) {
                editSavedExercisesLayout.setVisibility(View.GONE);
                addOrFinishLayout.setVisibility(View.VISIBLE);
            }
        } else if (activityMode == ExerciseScreenMode.EDIT_ADD_NEW) {
            viewButtons.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
            addOrFinishLayout.setVisibility(View.VISIBLE);
            getSupportActionBar().show();

        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Mirrors getContextVariables key for key. The previous mode is written only in the change
        // modes, which are also the only modes that read it back. A null finish date is stored as
        // -1.
        super.onSaveInstanceState(outState);

        if (this.isPastWorkout) {
            outState.putInt("SELECTEDTRAININGPROGRAMID",
                    this.currentTrainingProgramID);
        }
        outState.putInt("SELECTED_WORKOUT_ID",
                this.selectedTrainingProgramWorkoutID);
        outState.putInt("_id", this.selectedTrainingProgramWorkoutEntryID);
        outState.putInt("ACTIVITY_MODE", this.activityMode.ordinal());
        if (activityMode == ExerciseScreenMode.EDIT_CHANGE_ORDER
                || activityMode == ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS) {
            outState.putInt("kjp29cph", previousActivityMode.ordinal());
        }

        outState.putBoolean("IS_PAST_WORKOUT", isPastWorkout);
        outState.putLong("SELECTED_WORKOUT_DATE", this.selectedWorkoutDate);
        outState.putLong("SELECTED_WORKOUT_FINISH_DATE",
                this.selectedWorkoutFinishDate == null ? -1
                        : this.selectedWorkoutFinishDate);

        outState.putBoolean("IsWorkoutComplete",
                workoutCompletedAndRatingIncomplete);
        outState.putBoolean("iquix", workoutCompletedAndRatingComplete);

        if (properOrderOfNewVariant != -1) {
            outState.putInt("bufhmabuofaufn908ynf", properOrderOfNewVariant);
        }

        if (this.selectedTrainingProgramWorkoutEntryID == -1
                && trainingProgramWorkoutEntryExercises != null) {
            trainingProgramWorkoutEntryExercises.size();
        }
        outState.putBoolean("mdav7", completedWorkoutInPast);
    }

    @SuppressWarnings("unchecked")
    private void getContextVariables(final Bundle savedInstanceState) {
        // Saved state, when present, takes priority over the launching intent, so the values
        // restored after recreation win over the extras of the original launch.
        if (savedInstanceState != null) {
            isPastWorkout = savedInstanceState.getBoolean(
                    "IS_PAST_WORKOUT", false);
            this.currentTrainingProgramID = isPastWorkout ? savedInstanceState
                    .getInt("SELECTEDTRAININGPROGRAMID", -1)
                    : application.getSelectedProgramId();
            this.selectedTrainingProgramWorkoutID = savedInstanceState
                    .getInt("SELECTED_WORKOUT_ID", -1);
            this.selectedTrainingProgramWorkoutEntryID = savedInstanceState
                    .getInt("_id", -1);

            // Modes travel as ordinals, so reordering the ExerciseScreenMode constants would
            // change the meaning of stored and passed values. The default 0 selects the first
            // constant.
            activityMode = ExerciseScreenMode.values()[savedInstanceState
                    .getInt("ACTIVITY_MODE", 0)];

            this.selectedWorkoutDate = savedInstanceState.getLong(
                    "SELECTED_WORKOUT_DATE", -1);
            this.selectedWorkoutFinishDate = savedInstanceState.getLong(
                    "SELECTED_WORKOUT_FINISH_DATE", -1);
            if (this.selectedWorkoutFinishDate == -1) {
                this.selectedWorkoutFinishDate = null;
            }

            this.properOrderOfNewVariant = savedInstanceState.getInt(
                    "bufhmabuofaufn908ynf", -1);

            this.workoutCompletedAndRatingIncomplete = savedInstanceState
                    .getBoolean("IsWorkoutComplete");
            this.workoutCompletedAndRatingComplete = savedInstanceState
                    .getBoolean("iquix");

            // Reset on recreation, so the forward to the log screen below happens only on the
            // original launch and not again after a restore.
            this.timerOrNotificationTriggered = false;
            completedWorkoutInPast = savedInstanceState.getBoolean("mdav7",
                    false);

        } else {
            this.isPastWorkout = getIntent().getBooleanExtra(
                    "IS_PAST_WORKOUT", false);
            this.currentTrainingProgramID = isPastWorkout ? getIntent()
                    .getIntExtra("SELECTEDTRAININGPROGRAMID",
                            -1) : application.getSelectedProgramId();
            this.selectedTrainingProgramWorkoutID = getIntent()
                    .getIntExtra("SELECTED_WORKOUT_ID", -1);
            this.selectedTrainingProgramWorkoutEntryID = getIntent()
                    .getIntExtra("_id", -1);

            activityMode = ExerciseScreenMode.values()[getIntent()
                    .getIntExtra("ACTIVITY_MODE", 0)];
            this.selectedWorkoutDate = getIntent().getLongExtra(
                    "SELECTED_WORKOUT_DATE", -1);
            this.selectedWorkoutFinishDate = getIntent().getLongExtra(
                    "SELECTED_WORKOUT_FINISH_DATE", -1);
            if (this.selectedWorkoutFinishDate == -1) {
                this.selectedWorkoutFinishDate = null;
            }

            // Either a NOTIFICATION_TRIGGERED extra equal to 1 or a true TIMER_TRIGGERED extra
            // counts as triggered.
            this.timerOrNotificationTriggered = getIntent().getIntExtra(
                    "NOTIFICATION_TRIGGERED", 0) == 1
                    || getIntent().getBooleanExtra(
                    "TIMER_TRIGGERED", false);

            this.selectedWorkoutExercise = (WorkoutExerciseBase) getIntent()
                    .getParcelableExtra("SELECTED_WORKOUT_EXERCISE");
        }

        if (this.selectedTrainingProgramWorkoutID != -1) {
            this.selectedTrainingProgramWorkout = programBO
                    .getWorkout(selectedTrainingProgramWorkoutID);
        }

        if (activityMode == ExerciseScreenMode.VIEW) {

            // In VIEW, the program is loaded only when a planned workout is attached.
            this.selectedTrainingProgram = this.selectedTrainingProgramWorkoutID == -1 ? null
                    : programBO.getProgram(this.currentTrainingProgramID);

        } else if (activityMode == ExerciseScreenMode.EDIT_SAVED
                || activityMode == ExerciseScreenMode.EDIT_SAVED_CURRENT) {

            // The saved modes take the program, notes and times from the stored entry, so they
            // need a valid entry id. A triggered launch then passes every extra of its own intent
            // on to the log screen.
            getSavedWorkoutDetails();
            if (timerOrNotificationTriggered) {
                Intent intent = new Intent();
                intent.replaceExtras(getIntent());
                Utility.startActivityByNameWithAction(this, "LogExerciseActivity",
                        true, RequestCode.REQUEST_LOG_SETS.ordinal(), intent,
                        PickerAction.ACTION_LOG_CURRENT_OR_NEW.toString());
            }
        } else if (activityMode == ExerciseScreenMode.EDIT_ADD_NEW) {
            this.selectedTrainingProgram = this.currentTrainingProgramID == -1 ? null
                    : programBO.getProgram(this.currentTrainingProgramID);
            // In add-new mode, the date is always read from the launching intent, even when state
            // was restored.
            this.selectedWorkoutDate = getIntent().getLongExtra(
                    "SELECTED_WORKOUT_DATE", -1);
        } else if (activityMode == ExerciseScreenMode.EDIT_CHANGE_ORDER
                || activityMode == ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS) {
            this.selectedTrainingProgram = programBO
                    .getProgram(this.currentTrainingProgramID);

            if (savedInstanceState != null) {
                this.previousActivityMode = ExerciseScreenMode.values()[savedInstanceState
                        .getInt("kjp29cph")];
                this.selectedTrainingProgramWorkoutEntryID.intValue();
            }
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Only the NOTIFICATION_TRIGGERED extra is checked here, not TIMER_TRIGGERED. The action
        // is set before the extras are copied over from the new intent.
        this.timerOrNotificationTriggered = intent.getIntExtra(
                "NOTIFICATION_TRIGGERED", 0) == 1;
        if (timerOrNotificationTriggered) {
            Intent newIntent = new Intent();
            newIntent.setAction(PickerAction.ACTION_LOG_CURRENT_OR_NEW.toString());
            newIntent.replaceExtras(intent);
            Utility.startActivityByName(this, "LogExerciseActivity",
                    true, RequestCode.REQUEST_LOG_SETS.ordinal(), newIntent);

        }
    }

    private void getSavedWorkoutDetails() {
        // The entry's getSequence value is used as the program id, and a null gives no program.
        // The date, finish date and notes all come from storage and replace the current fields.
        TrainingProgramWorkoutEntry tpwe = programBO
                .getEntry(selectedTrainingProgramWorkoutEntryID);

        this.selectedTrainingProgram = tpwe.getSequence() == null ? null : programBO.getProgram(tpwe.getSequence());
        this.selectedWorkoutNotes = tpwe.getNotes();
        this.selectedWorkoutDate = tpwe.getTimestamp();
        this.selectedWorkoutFinishDate = tpwe.getEndTime();
    }

    private void runThread() {

        // Save stays disabled while the workout is being built. The progress dialog is kept in
        // m_ProgressDialog, which belongs to the superclass.
        Button mDone = (Button) findViewById(ViewIds.saveWorkoutButton);
        mDone.setEnabled(false);

        new Thread(null, viewWorkout, "MagentoBackground").start();
        m_ProgressDialog = Utility.showProgressDialog(this,
                getString(StringIds.progressTitle),
                getString(StringIds.progressMessage));
    }

    public void regenerateWorkoutClickHandler(View v) {
        runThread();
    }

    public void saveWorkoutClickHandler(View v) {
        // The id must be assigned first, because getEntry and saveOrUpdateWorkouts both use it,
        // and saveOrUpdateWorkouts throws when it is -1. addWorkoutEntry returns a long that is
        // narrowed to int here.
        this.selectedTrainingProgramWorkoutEntryID = (int) workoutBO
                .addWorkoutEntry(this.selectedTrainingProgramWorkoutID,
                        this.selectedWorkoutDate, this.selectedWorkoutFinishDate);
        TrainingProgramWorkoutEntry tpwe = programBO
                .getEntry(selectedTrainingProgramWorkoutEntryID);
        wevAdapter.setWorkoutEntry(tpwe);
        application.setCurrentWorkoutEntry(tpwe);
        saveOrUpdateWorkouts(true);
        // Only live workouts show the elapsed time and start the workout time service on its own
        // thread.
        if (!isPastWorkout) {
            setVisibilityOfWorkoutTimeControl();
            new Thread(null, setupWorkoutTimeService, "Thread").start();
        }
        setupRestOfNewCurrentWorkout();

    }

    private void setVisibilityOfWorkoutTimeControl() {

        // Requires the action bar's custom view to contain the workout time TextView.
        TextView workoutTime = (TextView) getSupportActionBar()
                .getCustomView().findViewById(ViewIds.workoutTime);
        workoutTime.setVisibility(View.VISIBLE);
    }

    private void setupRestOfNewCurrentWorkout() {
        // Reloads from storage, so the pending list holds the stored rows. The toast depends on
        // how many exercises were saved. The mode then becomes EDIT_SAVED_CURRENT for both past
        // and live workouts.
        populateWorkoutEntryExercises();

        if (trainingProgramWorkoutEntryExercises.size() == 0) {
            Toast.makeText(
                    getApplicationContext(),
                    getString(StringIds.workoutSavedNoExercises),
                    Toast.LENGTH_LONG).show();
        } else {
            if (isPastWorkout) {
                Toast.makeText(
                        getApplicationContext(),
                        getString(StringIds.pastWorkoutSaved),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(
                        getApplicationContext(),
                        getString(StringIds.workoutStarted),
                        Toast.LENGTH_SHORT).show();
            }
        }

        this.activityMode = ExerciseScreenMode.EDIT_SAVED_CURRENT;
        this.wevAdapter.notifyDataSetChanged();
        setModeUI();
        this.setMenuOptions();
    }

    final void stopTimer() {
        // The weak reference may already be cleared. The timer is stopped and its service ended
        // only if it is running, with both calls holding the service's lock.
        if (mTimerService != null && mTimerService.get() != null) {
            synchronized ((TimerStopwatchService) mTimerService.get()) {
                if (((TimerStopwatchService) mTimerService.get()).isRunning()) {
                    ((TimerStopwatchService) mTimerService.get()).stop();
                    ((TimerStopwatchService) mTimerService.get()).stopSelf();
                }
            }
        }
        // Any exception from the workout time service is caught and ignored.
        if (WorkoutTimeService.getInstance() != null) {
            synchronized (WorkoutTimeService.getInstance()) {
                try {
                    if (WorkoutTimeService.getInstance().isRunning()) {
                        WorkoutTimeService.getInstance().stop();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // Workout rating code

    final void showWorkoutRatingDialog() {
        // Add and finish are disabled while the rating is taken. The comment field starts with the
        // workout's existing notes.
        disableButtons();
        this.wevAdapter.notifyDataSetChanged();
        final EditDataHolder comment = new EditDataHolder();
        final ExerciseLevel rating = new ExerciseLevel();
        this.workoutRatingDialog = new CustomDialog(this);
        comment.text = this.selectedWorkoutNotes;

        Utility.showSeekBarDialog(this.workoutRatingDialog, new WorkoutActivityBase$5(this, rating, comment), new WorkoutActivityBase$6(this), this, rating, comment);

    }

    private View.OnClickListener getOKClickListenerForWorkoutSummaryDialog() {
        return new WorkoutActivityBase$7(this);
    }

    // Workout Summary code

    final void showWorkoutSummaryDialog() {
        // Scrolls to the top and reloads the completed entry. Passing false to setKeepScreenOn
        // clears the keep-screen-on request.
        disableButtons();
        getListView().setSelection(0);
        this.workoutSummaryDialog = new CustomDialog(this);
        // load variables
        this.completedEntry = programBO
                .getEntry(selectedTrainingProgramWorkoutEntryID);

        TextWatcher fbTextWatcher = null;
        Utility.setKeepScreenOn(this, null, false);

        // Personal bests are skipped for a workout completed in the past. Otherwise each list is
        // computed only if it is still null, so showing the dialog again reuses them.
        if (completedWorkoutInPast) {
            oneRMPBs = null;
            weightOrTimePBsWithoutOneRMPBs = null;
        } else {
            if (oneRMPBs == null) {
                oneRMPBs = programBO
                        .filterFirstSetExercises(trainingProgramWorkoutEntryExercises);
            }
            if (weightOrTimePBsWithoutOneRMPBs == null) {
                weightOrTimePBsWithoutOneRMPBs = programBO
                        .filterNonFirstExercises(trainingProgramWorkoutEntryExercises,
                                oneRMPBs);
            }
        }

        // Builds the initial share comment from the rating. For example, rating 4 gives "4/5 "
        // plus the label at index 4, so the labels array must have an entry for every rating
        // value.
        if (completedEntry.getRepCount() != null) {
            this.fbInitialComment = String
                    .valueOf(completedEntry.getRepCount())
                    + "/5 "
                    + getResources().getStringArray(ArrayIds.workoutRatingLabels)[completedEntry
                    .getRepCount()];
        }

        // The returned image path is stored and passed back in on the next call. The text watcher
        // is supplied only when the comment box is enabled.
        this.workoutSummaryImagePathAndName = Utility.showWorkoutDialog(workoutSummaryDialog, completedEntry, trainingProgramWorkoutEntryExercises, oneRMPBs, weightOrTimePBsWithoutOneRMPBs,
                getOKClickListenerForWorkoutSummaryDialog(), this, programBO, this.showCommentBoxForFBPosting, showCommentBoxForFBPosting ? getDefaultFBCommentPostTextWatcher() : fbTextWatcher, completedWorkoutInPast, fbEnabled,
                fbInitialComment, workoutSummaryImagePathAndName);
    }

    protected void doFinalTasksBeforeFinishingWorkout() {
        // Reports RESULT_OK to the caller before closing.
        Toast.makeText(this, getString(StringIds.workoutFinished), Toast.LENGTH_SHORT).show();

        this.setResult(RESULT_OK);
        this.finish();
    }

    public void finishedWorkoutClickHandler(final View v) {
        // The confirm dialog opens only for a non-empty list for which hasNoActiveSets returns
        // false (some set is logged); otherwise a toast gives the reason.
        if (trainingProgramWorkoutEntryExercises.size() == 0) {
            Toast.makeText(getApplicationContext(),
                    getString(StringIds.noExercisesToFinish),
                    Toast.LENGTH_LONG).show();
        } else if (workoutBO.hasNoActiveSets(trainingProgramWorkoutEntryExercises)) {
            Toast.makeText(getApplicationContext(),
                    getString(StringIds.noSetsLogged),
                    Toast.LENGTH_LONG).show();

        } else {
            final CustomDialog dialog = new CustomDialog(this);

            showCommentBoxForFBPosting = Utility.isFeatureEnabled(this);

            Utility.showMessageDialog(
                    dialog,
                    getString(StringIds.finishWorkoutTitle),
                    getString(StringIds.finishWorkoutMessage),
                    true, true,
                    getString(StringIds.finishWorkoutConfirm),
                    getString(StringIds.finishWorkoutCancel),
                    new WorkoutActivityBase$8(this, dialog), new
                    WorkoutActivityBase$9(this, dialog));
        }
    }

    @Override
    protected PostToFacebookTask getFacebookPostBackgroundTask(
            final String commentString) {
        // Needs completedEntry to be set, which the completion path of onActivityResult and
        // onResume both do. The map is built from the user's post settings together with the entry
        // and its exercises.
        final LinkedHashMap nvps = programBO.buildEntryEmailMap(fbPostSettings, completedEntry, trainingProgramWorkoutEntryExercises, this);
        final String postUrl = getString(StringIds.facebookPostText);
        final PostToFacebookTask fbPostBackgroundTask = new PostToFacebookTask(
                this, nvps, postUrl, showCommentBoxForFBPosting,
                fbInitialComment, StringIds.facebookPostDone,
                shareScreenshotImagePath);

        return fbPostBackgroundTask;
    }

    @Override
    protected void facebookPromptYes() {
        facebookAuth(new WorkoutSummaryCallable(this));
    }

    @Override
    protected void facebookPromptNo() {
        facebookDialog.dismiss();
        // Closes with a toast but no explicit result.
        Toast.makeText(this, StringIds.workoutFinished,
                Toast.LENGTH_LONG)
                .show();
        this.finish();
    }

    // Exercise management

    public void saveOrUpdateWorkouts(final boolean newEntry) {
        // Same as the two-argument form with isNewToSelection false.
        saveOrUpdateWorkouts(false, newEntry);
    }

    public void saveOrUpdateWorkouts(final boolean isNewToSelection,
                                     final boolean newEntry) {
        // Precondition: an entry must be stored before exercises can be saved against it.
        if (selectedTrainingProgramWorkoutEntryID == -1) {
            throw new RuntimeException("TPWE _ ? 5 cw");
        }
        workoutBO.saveExercises(trainingProgramWorkoutEntryExercises,
                selectedTrainingProgramWorkoutEntryID, isNewToSelection, newEntry);
    }

    public void doneClickHandler(View v) {

        // isChanged is true when the snapshot and the adapter's items differ.
        boolean isChanged = Utility.listsEqual(previousTrainingProgramWorkoutEntryExercises, wevAdapter.getItems()) ? false : true;

        if (selectedTrainingProgramWorkoutEntryID != -1) {
            // Both branches behave the same way. The entry id matters only inside
            // makeChangesAfterDonePressed, which persists the edits only when an entry exists.
            if (activityMode == ExerciseScreenMode.EDIT_CHANGE_ORDER) {
                if ((workoutBO.hasSuperset(trainingProgramWorkoutEntryExercises))
                        && (isChanged)) {
                    // reordering would break supersets
                    showConfirmChangeOrderAndLoseSupersetsDialog();
                } else {
                    makeChangesAfterDonePressed(isChanged);
                }
            } else if (activityMode == ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS) {
                makeChangesAfterDonePressed(isChanged);
            }
        } else {
            if (activityMode == ExerciseScreenMode.EDIT_CHANGE_ORDER) {
                if ((workoutBO
                        .hasSuperset(trainingProgramWorkoutEntryExercises))
                        && (isChanged)) {
                    // reordering would break supersets
                    showConfirmChangeOrderAndLoseSupersetsDialog();
                } else {
                    makeChangesAfterDonePressed(isChanged);
                }
            } else if (activityMode == ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS) {
                makeChangesAfterDonePressed(isChanged);
            }
        }
    }

    private void makeChangesAfterDonePressed(boolean isChanged) {

        // The message is chosen before the mode is restored; afterwards activityMode holds the
        // previous mode, and this check would always pick the planned-details text.
        int mToastMessage = activityMode == ExerciseScreenMode.EDIT_CHANGE_ORDER ? StringIds.orderChanged
                : StringIds.plannedDetailsChanged;
        this.activityMode = previousActivityMode;
        previousActivityMode = null;
        previousTrainingProgramWorkoutEntryExercises = null;
        if (isChanged) {
            // Adopts the adapter's edited list. With a stored entry it is saved and reloaded,
            // which aliases the pending list again; without one the edit stays in memory only.
            trainingProgramWorkoutEntryExercises = wevAdapter.getItems();
            if (selectedTrainingProgramWorkoutEntryID != -1) {
                saveOrUpdateWorkouts(false, false);
                populateWorkoutEntryExercises();
            }
            Toast.makeText(getApplicationContext(),
                    getString(mToastMessage),
                    Toast.LENGTH_SHORT).show();
        }
        setModeUI();
        wevAdapter.notifyDataSetChanged();
    }

    private void showConfirmChangeOrderAndLoseSupersetsDialog() {
        final CustomDialog dialog = new CustomDialog(this);
        Utility.showMessageDialog(
                dialog,
                getString(StringIds.loseSupersetsTitle),
                getString(StringIds.loseSupersetsMessage),
                false, true,
                getString(StringIds.confirmYes),
                getString(StringIds.confirmNo),
                new WorkoutActivityBase$11(this, dialog), new
                WorkoutActivityBase$12(this, dialog));
    }

    public void cancelClickHandler(View v) {
        // previousActivityMode must be set here, which holds only while a change mode is active.
        this.activityMode = previousActivityMode;
        previousActivityMode = null;
        // As back does, Cancel restores the snapshot (for planned details a clone, without the edits).
        trainingProgramWorkoutEntryExercises = previousTrainingProgramWorkoutEntryExercises;
        previousTrainingProgramWorkoutEntryExercises = null;
        setModeUI();
        bindAdapter();
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v,
                                    final ContextMenu.ContextMenuInfo menuInfo) {
        // The change modes hide every item. After that, editingSaved is false in those modes, so
        // the final branch below also runs.
        getMenuInflater().inflate(MenuIds.workoutExerciseContext, menu);
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        if (activityMode == ExerciseScreenMode.EDIT_CHANGE_ORDER
                || activityMode == ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS) {
            Utility.hideMenuItems(menu);
        }

        final boolean editingSaved = activityMode == ExerciseScreenMode.EDIT_SAVED
                || activityMode == ExerciseScreenMode.EDIT_SAVED_CURRENT;
        // In the saved edit modes, an exercise with isSelected true and no superset link offers
        // only remove-superset.
        if (editingSaved
                && ((TrainingProgramWorkoutEntryExercise) trainingProgramWorkoutEntryExercises.get(info.position)).isSelected()
                && ((TrainingProgramWorkoutEntryExercise) trainingProgramWorkoutEntryExercises.get(info.position)).getSupersetLink() == null) {
            menu.findItem(ViewIds.menuMoveUp).setVisible(false);
            menu.findItem(ViewIds.menuMoveDown).setVisible(false);
            menu.findItem(ViewIds.menuRemoveSuperset).setVisible(true);
        } else if (editingSaved
                && !((TrainingProgramWorkoutEntryExercise) trainingProgramWorkoutEntryExercises.get(info.position)).isSelected()) {
            menu.findItem(ViewIds.menuRemoveSuperset).setVisible(false);
            // Move options follow the position. A single row gets neither, the first row gets
            // down, the last row gets up, and a middle row gets both; for example, position 1 of 3
            // shows up and down.
            if (trainingProgramWorkoutEntryExercises.size() == 1) {
                menu.findItem(ViewIds.menuMoveUp).setVisible(false);
                menu.findItem(ViewIds.menuMoveDown).setVisible(false);
            } else if (info.position == 0) {
                menu.findItem(ViewIds.menuMoveUp).setVisible(false);
                menu.findItem(ViewIds.menuMoveDown).setVisible(true);
            } else if (info.position == trainingProgramWorkoutEntryExercises.size() - 1) {
                menu.findItem(ViewIds.menuMoveUp).setVisible(true);
                menu.findItem(ViewIds.menuMoveDown).setVisible(false);
            } else {
                menu.findItem(ViewIds.menuMoveUp).setVisible(true);
                menu.findItem(ViewIds.menuMoveDown).setVisible(true);
            }
        } else {
            menu.findItem(ViewIds.menuMoveUp).setVisible(false);
            menu.findItem(ViewIds.menuMoveDown).setVisible(false);
            menu.findItem(ViewIds.menuRemoveSuperset).setVisible(false);
        }

        if (!editingSaved) {
            menu.findItem(ViewIds.menuLogSets).setVisible(false);
        }
        // Deleting is hidden when only one row is left.
        if (wevAdapter.getCount() == 1) {
            menu.findItem(ViewIds.menuDeleteExercise).setVisible(false);
        }
        menu.findItem(ViewIds.menuDisabledItem).setVisible(false);
    }

    @Override
    public boolean onContextItemSelected(final android.view.MenuItem item) {
        final AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        final int position = menuInfo.position;
        // The adapter position indexes the working list directly, which holds because bindAdapter
        // keeps both in the same order.
        final TrainingProgramWorkoutEntryExercise entryExercise = (TrainingProgramWorkoutEntryExercise) trainingProgramWorkoutEntryExercises
                .get(menuInfo.position);

        if (item.getItemId() == ViewIds.menuDeleteExercise) {
            alreadyDeleted = false;
            deleteWorkoutEntryExercise(entryExercise, position);
        } else if (item.getItemId() == ViewIds.menuExerciseDescription) {
            final Intent descriptionIntent = new Intent();
            descriptionIntent.putExtra("SELECTED_EXERCISES",
                    Utility.getExerciseNames(trainingProgramWorkoutEntryExercises));
            descriptionIntent.putExtra("SELECTED_EXERCISE_POSITION",
                    menuInfo.position);
            Utility.startActivityByName(this, "ExerciseDescriptionActivity",
                    false, 0, descriptionIntent);
        } else if (item.getItemId() == ViewIds.menuRemoveSuperset) {
            // Changes the list in memory, saves it against the entry, then reloads it from
            // storage.
            WorkoutExerciseStore.removeSuperset(menuInfo.position,
                    trainingProgramWorkoutEntryExercises);
            this.workoutBO.saveExercises(trainingProgramWorkoutEntryExercises,
                    selectedTrainingProgramWorkoutEntryID, false, false);
            Toast.makeText(getApplicationContext(),
                    getString(StringIds.supersetRemoved),
                    Toast.LENGTH_SHORT).show();
            populateWorkoutEntryExercises();
        }
        return true;
    }

    public void deleteWorkoutEntryExercise(
            final TrainingProgramWorkoutEntryExercise entryExercise,
            final int position) {
        // In VIEW, deletion changes only the in-memory list; nothing is saved.
        if (activityMode == ExerciseScreenMode.VIEW) {
            if (!alreadyDeleted) {
                final int index = trainingProgramWorkoutEntryExercises.indexOf(entryExercise);
                // Entries with isSelected true are treated as superset members. Deleting the start
                // dissolves the whole superset.
                if (entryExercise.isSelected() && entryExercise.isSupersetStart()) {
                    WorkoutExerciseStore.removeSuperset(index,
                            trainingProgramWorkoutEntryExercises);
                } else if (entryExercise.isSelected()) {
                    int supersetStart = WorkoutExerciseStore.getSupersetStart(
                            (SetCountHolder) entryExercise,
                            trainingProgramWorkoutEntryExercises);
                    int supersetEnd = WorkoutExerciseStore.getSupersetEnd(
                            (SetCountHolder) entryExercise,
                            trainingProgramWorkoutEntryExercises);
                    // a superset of two loses its only partner
                    if (supersetStart == index - 1 && supersetEnd == index) {
                        WorkoutExerciseStore.removeSuperset(supersetStart,
                                trainingProgramWorkoutEntryExercises);
                    }
                }
                trainingProgramWorkoutEntryExercises.remove(entryExercise);
                alreadyDeleted = true;
                bindAdapter();
            }
        } else if (activityMode == ExerciseScreenMode.EDIT_SAVED
                || activityMode == ExerciseScreenMode.EDIT_SAVED_CURRENT) {
            if (entryExercise.isSelected() && entryExercise.isSupersetStart()) {
                // The dialog is shown only if it is not already showing, so repeated requests do
                // not stack prompts.
                if (cancelOrDeleteDialog != null && !cancelOrDeleteDialog.isShowing()) {
                    Utility.showMessageDialog(
                            cancelOrDeleteDialog,
                            getString(StringIds.deleteSupersetTitle),
                            getString(StringIds.deleteSupersetMessage),
                            false, true,
                            getString(StringIds.confirmYes),
                            getString(StringIds.confirmNo),
                            new WorkoutActivityBase$13(this, position), new
                            WorkoutActivityBase$14(this));
                }
            } else if (entryExercise.isSelected()) {
                if (!alreadyDeleted) {
                    // The timer must be moved first, because that step looks up the exercise's
                    // index in the list before the exercise is removed.
                    changeTimerToNextExerciseIfNecessary((TrainingProgramWorkoutEntryExercise) trainingProgramWorkoutEntryExercises.get(position));

                    workoutBO
                            .deleteExercise(
                                    (TrainingProgramWorkoutEntryExercise) trainingProgramWorkoutEntryExercises
                                            .get(position),
                                    trainingProgramWorkoutEntryExercises);

                    // After deleting, the list is saved, reloaded and the total volume refreshed.
                    saveOrUpdateWorkouts(false);
                    alreadyDeleted = true;
                    populateWorkoutEntryExercises();
                    calculateAndDisplayTotalVolume();
                    Toast.makeText(getApplicationContext(),
                            getString(StringIds.exerciseDeleted),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                if (cancelOrDeleteDialog != null && !cancelOrDeleteDialog.isShowing()) {
                    Utility.showMessageDialog(
                            cancelOrDeleteDialog,
                            getString(StringIds.deleteExerciseTitle),
                            getString(StringIds.deleteExerciseMessage),
                            false, true,
                            getString(StringIds.confirmYes),
                            getString(StringIds.confirmNo),
                            new WorkoutActivityBase$15(this, position), new
                            WorkoutActivityBase$16(this));
                }
            }
        }
    }

    final void calculateAndDisplayTotalVolume() {
        final View workoutSummaryHeader = findViewById(ViewIds.workoutSummaryHeader);
        // The total is shown only for a stored entry. For example, 1250.0 replaces "[Volume]" with
        // "1250.0", followed by a space and the WeightUnit's name. A past workout with zero volume
        // keeps the header but hides the volume text.
        if (selectedTrainingProgramWorkoutEntryID != null
                && selectedTrainingProgramWorkoutEntryID != -1
                && trainingProgramWorkoutEntryExercises != null) {
            double totalVolume = Utility.totalVolume(
                    trainingProgramWorkoutEntryExercises,
                    userPreference_WeightUnits);
            TextView volumeTextView = (TextView) findViewById(ViewIds.workoutVolume);
            if (totalVolume > 0) {
                workoutSummaryHeader.setVisibility(View.VISIBLE);
                String volumeLabel = getString(StringIds.totalVolume).replace("[Volume]",
                        String.valueOf(totalVolume));
                volumeTextView.setText(volumeLabel + " "
                        + userPreference_WeightUnits.toString());
            } else if (isPastWorkout) {
                workoutSummaryHeader.setVisibility(View.VISIBLE);
                volumeTextView.setVisibility(View.GONE);
            } else {
                workoutSummaryHeader.setVisibility(View.GONE);
            }
        } else {
            workoutSummaryHeader.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the add button that addExerciseClickHandler disabled.
        setEnabledOrDisabledStatusOfButton(true);
        if (Utility.isServiceRunning(this, TimerStopwatchService.class)) {
            mTimerService = new WeakReference(TimerStopwatchService
                    .getInstance());

        }

        // While the Facebook dialog is up, neither completion dialog is shown again. Otherwise an
        // incomplete rating shows the rating dialog and a complete one shows the summary.
        if (!facebookDialogShowing) {
            if (workoutCompletedAndRatingIncomplete) {

                completedEntry = programBO
                        .getEntry(this.selectedTrainingProgramWorkoutEntryID);
                this.showWorkoutRatingDialog();
            } else if (workoutCompletedAndRatingComplete) {
                completedEntry = programBO
                        .getEntry(this.selectedTrainingProgramWorkoutEntryID);
                this.showWorkoutSummaryDialog();
            }
        }

        // Registered again on every resume to pair with the unregister in onPause.
        if (!isPastWorkout) {
            registerTimerOrStopwatchCompleteBroadcastReceiver();
        }

        // Logging happens in other activities, so the volume is recalculated on every return.
        calculateAndDisplayTotalVolume();
    }

    private void disableButtons() {
        // Blocks adding or finishing while the rating or summary dialog is open.
        final Button addButton = (Button) findViewById(ViewIds.addExerciseButton);
        final Button finishButton = (Button) findViewById(ViewIds.finishWorkoutButton);
        addButton.setEnabled(false);
        finishButton.setEnabled(false);
    }

    private void registerTimerOrStopwatchCompleteBroadcastReceiver() {
        // A new receiver is created on each registration, and onPause unregisters the latest one.
        final IntentFilter intentFilter = new IntentFilter(
                Intent.ACTION_MAIN);
        this.mReceiver = new AdapterRefreshReceiver(this);
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code this activity starts with is a RequestCode ordinal, so the code is
        // mapped back by index.
        final RequestCode requestCodeEnum = RequestCode.values()[requestCode];

        // After a log screen returns for a live workout, the screen closes if the application
        // holds no current workout entry.
        if ((requestCodeEnum == RequestCode.REQUEST_LOG_SETS || requestCodeEnum == RequestCode.REQUEST_LOG_SETS_NEW_EXERCISE)
                && !isPastWorkout && application.getCurrentWorkoutEntry() == null) {
            this.finish();
        } else {
            switch (requestCodeEnum) {
                case REQUEST_LOG_SETS:

                    // When the returned intent carries this boolean extra set to true, the workout
                    // is treated as completed. The timestamp is saved, and because onResume runs
                    // after this method, it shows the rating dialog.
                    if (data != null
                            && data.getBooleanExtra("mncp57544", false)) {
                        this.completedEntry = programBO.getEntry(this.selectedTrainingProgramWorkoutEntryID);
                        this.completedWorkoutInPast = completedEntry.getEndTime() == null ? false : true;
                        programBO.saveEntryTimestamp(completedEntry);

                        this.workoutCompletedAndRatingIncomplete = true;
                        showCommentBoxForFBPosting = Utility.isFeatureEnabled(this);

                    } else {
                        if (isPastWorkout && data != null) {
                            // A past workout takes the entry id the log screen returns, keeping
                            // the current id when the extra is missing.
                            this.selectedTrainingProgramWorkoutEntryID = data.getIntExtra(
                                    "SELECTED_WORKOUT_ENTRY_ID",
                                    selectedTrainingProgramWorkoutEntryID);
                        }
                        // Add-new mode becomes EDIT_SAVED once an entry exists.
                        if (activityMode == ExerciseScreenMode.EDIT_ADD_NEW
                                && this.selectedTrainingProgramWorkoutEntryID != -1) {
                            activityMode = ExerciseScreenMode.EDIT_SAVED;
                        }
                        this.setMenuOptions();
                        this.bindAdapter();
                    }
                    break;
                case REQUEST_LOG_SETS_NEW_EXERCISE:
                    if (data != null
                            && data.getBooleanExtra("mncp57544", false)) {
                        this.completedEntry = programBO.getEntry(this.selectedTrainingProgramWorkoutEntryID);
                        this.completedWorkoutInPast = completedEntry
                                .getEndTime() == null ? false : true;
                        programBO.saveEntryTimestamp(completedEntry);

                        this.workoutCompletedAndRatingIncomplete = true;
                        showCommentBoxForFBPosting = Utility.isFeatureEnabled(this);

                    } else {
                        if (isPastWorkout && data != null) {

                            // The exercises are reloaded only the first time an id appears. For
                            // example, -1 to 57 reloads them, while 57 to 57 does not.
                            final int id = data.getIntExtra(
                                    "SELECTED_WORKOUT_ENTRY_ID",
                                    selectedTrainingProgramWorkoutEntryID);
                            Integer originWEId = selectedTrainingProgramWorkoutEntryID;
                            selectedTrainingProgramWorkoutEntryID = id;
                            if ((originWEId == null || originWEId == -1)
                                    && id != -1) {
                                populateWorkoutEntryExercises();
                            }
                        }
                        if (activityMode == ExerciseScreenMode.EDIT_ADD_NEW
                                && this.selectedTrainingProgramWorkoutEntryID != -1) {
                            activityMode = ExerciseScreenMode.EDIT_SAVED;
                        }

                        if (resultCode == RESULT_OK) {

                            // The list is saved only if the exercise at the insertion index has a
                            // real id. It is then reloaded from storage as a plain list, not the
                            // pending list.
                            if (((TrainingProgramWorkoutEntryExercise) trainingProgramWorkoutEntryExercises.get(this.properOrderOfNewVariant)).getExerciseId() != -1) {
                                saveOrUpdateWorkouts(false);
                            }

                            trainingProgramWorkoutEntryExercises = workoutBO.loadExercisesForEntry(selectedTrainingProgramWorkoutEntryID);
                        }
                        this.setMenuOptions();
                        this.bindAdapter();

                    }
                    break;
                case REQUEST_ADD_OR_EDIT_NOTE:
                    if (resultCode == RESULT_OK) {
                        // Rereads the notes from storage, which needs a stored entry, then
                        // refreshes the header.
                        this.getSavedWorkoutDetails();
                        this.populateDetails();
                    }
                    break;
                case REQUEST_ADD_EXERCISE:
                    if (resultCode == RESULT_OK) {
                        final ArrayList eDsSelected = data
                                .getParcelableArrayListExtra("SELECTED_EXERCISES_ADDED");
                        final Intent identityIntent = new Intent();

                        // Live mode logs in current form; EDIT_SAVED and EDIT_ADD_NEW log in
                        // completed-edit form.
                        String sequenceId = activityMode != ExerciseScreenMode.EDIT_SAVED
                                && activityMode != ExerciseScreenMode.EDIT_ADD_NEW ? PickerAction.ACTION_LOG_CURRENT_OR_NEW.toString() : PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG.toString();
                        identityIntent.putExtra(
                                "SELECTED_WORKOUT_ID",
                                this.selectedTrainingProgramWorkoutID);
                        identityIntent.putExtra(
                                "SELECTED WORKOUT ENTRY START DATE",
                                this.selectedWorkoutDate);
                        identityIntent
                                .putExtra(
                                        "SELECTED WORKOUT ENTRY FINISH DATE",
                                        this.selectedWorkoutFinishDate == null ? -1
                                                : this.selectedWorkoutFinishDate);

                        identityIntent.putExtra("IS_PAST_WORKOUT",
                                isPastWorkout);

                        if (isPastWorkout) {
                            identityIntent.putExtra(
                                    "SELECTEDTRAININGPROGRAMID",
                                    this.currentTrainingProgramID);
                        }

                        // insert new en at position
                        getFirstIndexWhereNewExercisesToBeInserted();
                        // Each pick is inserted at the base index plus its offset, which keeps the
                        // pick order. For example, a base of 2 with three picks fills positions 2,
                        // 3 and 4.
                        for (int i = 0; i < eDsSelected.size(); ++i) {
                            final WorkoutExerciseBase eD = (WorkoutExerciseBase) eDsSelected
                                    .get(i);

                            TrainingProgramWorkoutEntryExercise tpwe = new TrainingProgramWorkoutEntryExercise(
                                    eD);
                            // New rows are linked to the stored entry when one exists.
                            if (selectedTrainingProgramWorkoutEntryID != -1) {
                                tpwe.setEntry(programBO
                                        .getEntry(selectedTrainingProgramWorkoutEntryID));
                            }

                            // Default counts: type 0 gets the program's cycle length, or 3 without
                            // a program; type 1 gets 1; other types keep the value set by the
                            // constructor.
                            if (tpwe.getExerciseType() == 0) {
                                tpwe.setCount(selectedTrainingProgram == null ? 3
                                        : selectedTrainingProgram
                                        .getCycleLength());

                            } else if (tpwe.getExerciseType() == 1) {
                                tpwe.setCount(1);
                            }

                            trainingProgramWorkoutEntryExercises.add(
                                    properOrderOfNewVariant + i, tpwe);
                        }

                        // start logsets for 1st one added
                        identityIntent.putExtra("SELECTED_EXERCISE_POSITION",
                                properOrderOfNewVariant);

                        // Live workouts are saved at once. EDIT_SAVED and EDIT_ADD_NEW wait for
                        // the log screen's result, which saves at the insertion index.
                        if (activityMode != ExerciseScreenMode.EDIT_SAVED && activityMode != ExerciseScreenMode.EDIT_ADD_NEW) {
                            saveOrUpdateWorkouts(false);
                            Toast.makeText(this, getString(StringIds.exercisesAdded), Toast.LENGTH_SHORT).show();
                        }

                        // SEQUENCE is the one-based position of the first inserted exercise.
                        identityIntent.putExtra("SEQUENCE",
                                properOrderOfNewVariant + 1);
                        identityIntent.putExtra("SELECTED_WORKOUT_ENTRY_ID",
                                this.selectedTrainingProgramWorkoutEntryID);

                        Utility.startActivityByNameWithAction(this, "LogExerciseActivity", true, RequestCode.REQUEST_LOG_SETS_NEW_EXERCISE
                                .ordinal(), identityIntent, sequenceId);
                    } else {
                        // When the picker is cancelled, only the header is refreshed.
                        this.populateDetails();
                    }
                    this.setMenuOptions();
                    break;

                default:
                    break;
            }
        }
    }

    private void getFirstIndexWhereNewExercisesToBeInserted() {
        // A null list falls back to the pending list. The scan looks for the first exercise whose
        // hasNoIncompleteSets is false. For example, in [A, B, C, D] where only C and D report
        // false, the index is 2; if none report false, the index is 4 and new exercises are
        // appended.
        boolean foundNotInRefillbldeSets = false;
        if (trainingProgramWorkoutEntryExercises == null) {
            trainingProgramWorkoutEntryExercises = application.getPendingList();
        }
        // first check if there exists any non-refillable sets
        for (int i = 0; i < trainingProgramWorkoutEntryExercises.size(); i++) {
            if (!((TrainingProgramWorkoutEntryExercise) trainingProgramWorkoutEntryExercises
                    .get(i)).hasNoIncompleteSets()) {
                foundNotInRefillbldeSets = true;
                this.properOrderOfNewVariant = i;
                break;
            }
        }

        if (!foundNotInRefillbldeSets) {
            this.properOrderOfNewVariant = trainingProgramWorkoutEntryExercises
                    .size();
        } else {

            // make sure to keep supersets together if possible
            if (((TrainingProgramWorkoutEntryExercise) trainingProgramWorkoutEntryExercises
                    .get(properOrderOfNewVariant)).isSelected()
                && !((TrainingProgramWorkoutEntryExercise) trainingProgramWorkoutEntryExercises
                    .get(properOrderOfNewVariant)).isSupersetStart()) {
                int endOfSuperSequence = this.workoutBO
                        .getSupersetEnd(
                                (SetCountHolder) trainingProgramWorkoutEntryExercises
                                        .get(this.properOrderOfNewVariant),
                                trainingProgramWorkoutEntryExercises);
                this.properOrderOfNewVariant = endOfSuperSequence + 1;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An unsaved past workout with no exercises asks whether to discard it. A change mode
        // restores the snapshot and previous mode as cancel does, and also refreshes the menu. Any
        // other state leaves with RESULT_CANCELED.
        if (this.isPastWorkout
                && this.selectedTrainingProgramWorkoutEntryID == -1
                && (trainingProgramWorkoutEntryExercises == null || trainingProgramWorkoutEntryExercises
                .size() == 0)) {

            SetUpConfirmDialogToRemoveWorkout(getString(StringIds.discardWorkoutTitle), getString(StringIds.discardWorkoutMessage));

        } else if (activityMode == ExerciseScreenMode.EDIT_CHANGE_ORDER
                || activityMode == ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS) {
            this.activityMode = this.previousActivityMode;
            trainingProgramWorkoutEntryExercises = previousTrainingProgramWorkoutEntryExercises;
            previousTrainingProgramWorkoutEntryExercises = null;
            this.setMenuOptions();
            this.setModeUI();
            bindAdapter();
            this.wevAdapter.notifyDataSetChanged();
        } else {
            this.setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    private void SetUpConfirmDialogToRemoveWorkout(String title, String message) {

        // The id is captured when the dialog is built, and that value is what the confirm listener
        // receives.
        final int deletedWorkoutEntryID = selectedTrainingProgramWorkoutEntryID;
        if(cancelOrDeleteDialog == null) {
            cancelOrDeleteDialog = new CustomDialog(this);
        }

        Utility.showMessageDialog(
                cancelOrDeleteDialog,
                title,
                message,
                false,
                true,
                getString(StringIds.removeWorkoutConfirm),
                getString(StringIds.removeWorkoutCancel),
                new WorkoutActivityBase$18(this, deletedWorkoutEntryID), new
                WorkoutActivityBase$19(this));
    }

    @Override
    public ExerciseScreenMode getActivityMode() {
        // Reports the current mode through ActivityModeProvider.
        return this.activityMode;
    }

    // services

    protected void changeTimerToNextExerciseIfNecessary(
            final TrainingProgramWorkoutEntryExercise tobeRemoved) {
        // If the timer is tracking the exercise being removed, it moves to the next exercise in
        // the list, or stops when the exercise is last. For example, removing index 2 of 5 moves
        // the timer to index 3, while removing index 4 stops it.
        if (mTimerService != null && mTimerService.get() != null) {
            synchronized ((TimerStopwatchService) mTimerService.get()) {
                if (((TimerStopwatchService) mTimerService.get()).getSelectedId() != null) {
                    if (((TimerStopwatchService) mTimerService.get()).getSelectedId() == tobeRemoved
                            .getExerciseId()) {
                        int pos = this.trainingProgramWorkoutEntryExercises
                                .indexOf(tobeRemoved);
                        if (pos < this.trainingProgramWorkoutEntryExercises
                                .size() - 1) {
                            ((TimerStopwatchService) mTimerService.get())
                                    .setSelectedId(((TrainingProgramWorkoutEntryExercise) this.trainingProgramWorkoutEntryExercises
                                            .get(pos + 1)).getExerciseId());
                            ((TimerStopwatchService) mTimerService.get())
                                    .setSubtitle(((TrainingProgramWorkoutEntryExercise) this.trainingProgramWorkoutEntryExercises
                                            .get(pos + 1)).getBase()
                                            .toString());
                            Toast.makeText(this, getString(StringIds.timerMovedToNextExercise),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            stopTimer();
                            Toast.makeText(
                                    this,
                                    getString(StringIds.timerStopped),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }
}
