package com.syveTix.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.InputFilter;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.commonsware.cwac.merge.MergeAdapter;
import com.syveTix.businessLogic.ExerciseValue;
import com.syveTix.businessLogic.PersonalLog;
import com.syveTix.businessLogic.ProgramSetEntry;
import com.syveTix.businessLogic.SetCountHolder;
import com.syveTix.businessLogic.TrainingEntryBase;
import com.syveTix.businessLogic.TrainingProgram;
import com.syveTix.businessLogic.TrainingProgramWorkout;
import com.syveTix.businessLogic.TrainingProgramWorkoutComponent;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntry;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;
import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.businessLogic.WorkoutSetEntry;
import com.syveTix.businessLogic.WorkoutStrengthExercise;
import com.syveTix.businessLogic.workout.GymRepository;
import com.syveTix.businessLogic.workout.WorkoutExerciseStore;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.BitmapDecoder;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.DecimalInputFilter;
import com.syveTix.ui.Helper.DistanceUnit;
import com.syveTix.ui.Helper.ExerciseScreenMode;
import com.syveTix.ui.Helper.FontableSwitch;
import com.syveTix.ui.Helper.MusicControl;
import com.syveTix.ui.Helper.PickerAction;
import com.syveTix.ui.Helper.RequestCode;
import com.syveTix.ui.Helper.TimeListener;
import com.syveTix.ui.Helper.TimeUnit;
import com.syveTix.ui.Helper.TimerMode;
import com.syveTix.ui.Helper.TimerStopwatchService;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.WeightUnit;
import com.syveTix.ui.Helper.WorkoutExerciseDetailAdapter;
import com.syveTix.ui.Helper.WorkoutExerciseFieldAdapter;
import com.syveTix.ui.Helper.WorkoutTimedExerciseDetailAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.math.fraction.Fraction;

/**
 * Subclasses supply only setupExerciseImagesIfNecessary. application, programBO, workoutBO,
 * facebookDialog, facebookDialogShowing and showCommentBoxForFBPosting are used here but declared
 * in a superclass. The navigation methods (backClickHandler, goToNextExerciseOrFinish and
 * changeCurrentExerciseToNext) each set currentEntryExercise to the element of
 * workoutEntryExercises at selectedVariantPosition. setTitle, setModeUI and the adapters read the
 * two together, so any new navigation path must update both before calling setModeUI and
 * populateDetails.
 */
public abstract class LogExerciseActivityBase extends BaseListActivity implements TimeListener {

    /** The currently selected training program. */
    protected TrainingProgram currentTrainingProgram;

    /** The selected entry. */
    protected TrainingProgramWorkoutEntry workoutEntry;

    /** The completed entry. */
    protected TrainingProgramWorkoutEntry completedEntry;

    /** The current entry exercise. */
    protected TrainingProgramWorkoutEntryExercise currentEntryExercise;

    /** The previous entry exercise. */
    protected TrainingProgramWorkoutEntryExercise previousEntryExercise;

    /** The previous log. */
    protected PersonalLog lastLog;

    /** The workout entry exercises. */
    protected ArrayList workoutEntryExercises;

    /** The training program workout id. */
    protected int trainingProgramWorkoutID;

    /** The selected entry exercise id. */
    protected int selectedEntryExerciseID;

    /** The selected workout entry id. */
    protected int trainingProgramWorkoutEntryID;

    /** The personal best set. */
    protected ProgramSetEntry personalBestSet;

    /** The selected training program workout. */
    protected TrainingProgramWorkout trainingProgramWorkout;

    /** The value of the finishDate field of the current TrainingProgramWorkoutEntry object */
    protected Long trainingProgramWorkoutEntryFinishDate = null;

    /** The value of the startDate field of the current TrainingProgramWorkoutEntry object. */
    protected long trainingProgramWorkoutEntryStartDate;

    /** The selected training program workout entry's notes. */
    protected String trainingProgramWorkoutEntryNotes;

    /** Flag to keep track of where this exercise activity was launched, notification or regular? */
    protected int fromNotification;

    /** Set while moving on to the next exercise. */
    protected boolean reloadedExercise = false;

    /** Whether this activity was launched by the finished timer. */
    protected boolean fromTimer = false;

    /** The action of the launching intent. */
    protected String intentAction;

    /** The options menu. */
    protected Menu optionsMenu;

    /**
     * Timer variables
     */
    protected WeakReference<TimerStopwatchService> mTimerService;

    /** The timer val. */
    protected Integer timerVal;

    /** The startTime. */
    protected long mStartTime = 0l;

    /** The finishAt. */
    protected long mFinishAt = 0l;

    /** The timer mode. */
    protected TimerMode timerMode = TimerMode.TIMER;

    /** The startOrStopTimer thread. */
    private Runnable startOrStopTimer = new StartTimerRunnable(this);

    /** The runnable responsible for showing timer UI updates. */
    Runnable returnRes = new ShowTimerUiRunnable(this);

    /** The exercise changed. */
    protected boolean exerciseChanged = false;

    /** Flag to keep track of whether the timer has been started **/
    protected boolean timerStarted = false;

    /** Whether in add newExerciseMode or not **/
    protected boolean newExerciseMode = false;

    /** The workout completed. */
    protected boolean workoutCompleted = false;

    /** The replacing exercise. */
    protected boolean replacingExercise = false;

    /** The exercise to do replacing. */
    protected WorkoutExerciseBase exerciseToDoReplacing = null;

    /** The personal best message (within selected set). */
    protected String personalBestMessage = null;

    /** The temporary saved preferred units. */
    WeightUnit savedPreferredUnits = null;

    /** Reset before deleting the current exercise. */
    protected boolean alreadyDeleted;

    /** The alarm triggered. */
    boolean mAlarmTriggered = false;

    /** The soundalarm runnable. */
    protected Runnable soundAlarm;

    /** The selected variant position. */
    protected int selectedVariantPosition;

    /** The last exercise log. */
    protected TrainingProgramWorkoutEntryExercise lastExerciseLog;

    /** The workout exercise detail adapter. */
    protected WorkoutExerciseDetailAdapter wedAdapter;

    /** The workout timed exercise detail adapter. */
    protected WorkoutTimedExerciseDetailAdapter wtedAdapter;

    /** The strength sets of the last exercise log. */
    protected ArrayList strengthPreviousWorkoutExerciseDetails;

    /** The workout exercise field adapter. */
    protected MergeAdapter wefAdapter;

    /** The personal best set of previous logs. */
    protected ProgramSetEntry personalBestSetOfPreviousLogs;

    /** The number of empty sets or sessions of the exercise in a past workout. */
    protected int numberOfEmptySetsOrSessionsInExerciseInPastWorkout = 0;

    /** Input Dialogs */
    protected CustomDialog cardioFieldDialog;

    /** The strength dialog. */
    protected CustomDialog strengthDialog;

    /** The cancel or delete dialog. */
    protected CustomDialog cancelOrDeleteDialog;

    /** Input dialog for keeping exercise details. */
    protected CustomDialog keepExerciseDetailsDialog;

    /** The Strength dialog. */
    protected CustomDialog enterWeightRepsDialog;

    /** The stretching dialog. */
    protected CustomDialog stretchingDialog;

    /** The workout summary dialog. */
    protected CustomDialog workoutSummaryDialog;

    /** Flag for showing/hiding the timed exercise animation. */
    protected boolean userPreference_showAnimation = false;

    /**
     * Flag for starting/restarting the timer on setting values. Will only apply in timed mode.
     */
    protected boolean userPreference_restTimer_StartOrRestartOnEnterSet = false;

    /** The default timer value. */
    protected int userPreference_defaultTimerValue = 120;

    /** The user_preference_ weight units. */
    protected WeightUnit userPreference_weightUnits;

    /** Shared preference. */
    protected String userPreference_WorkoutPreloadedSets;

    /** The user_preference_ distance units. */
    private DistanceUnit userPreference_DistanceUnits;

    /** The animation handler. */
    protected Handler handler;

    /** The animation timer. */
    protected Timer animationTimer;

    /**
     * When true, stopping the stopwatch copies the elapsed timerVal into the first open set of the
     * current exercise and saves it: an isometric type 0 set, a timed cardio entry, or the flagged
     * type 2 set. When false, stopping only resets the display.
     */
    protected boolean userPreference_stopwatchForTimedExercises;
    /**
     * The animation timer task.
     */
    protected TimerTask animationTimerTask;

    /** Index of the next due set in the superset. */
    protected int indexOfNextDueSetInSuperset = 0;
    /** Index of the next due exercise in the superset. */
    protected int indexOfNextDueExerciseInSuperset = 0;

    /**
     * Everything after the superclass call happens in init. The saved bundle is passed on, so
     * after rotation the same entry, exercise position, units and timer mode come back.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        init(icicle);
    }

    /**
     * Order matters. The layout must exist before any findViewById. getContextVariables must run
     * before getSelectedTrainingProgram and setModeUI, because it sets intentAction, the exercise
     * list and currentEntryExercise. The dialogs must exist before populateDetails builds adapters
     * that use them. The unit switch listener is attached last, so the setChecked call in
     * setPreferredUnits does not reach PreferredUnitsChangeListener.
     */
    private void init(Bundle icicle) {
        setContentView(LayoutIds.X);
        setInitialUIMods();
        setupHandler();
        retrievePreferences();
        getContextVariables(null, icicle);
        getSelectedTrainingProgram();
        setupDialogs();
        setModeUI(false);
        populateDetails(icicle);
        setWeightUnitsChangeEvents();

    }

    /**
     * Layouts without this title view skip the underline because of the null check; setTitle
     * writes into the same view later.
     */
    private void setInitialUIMods() {

        TextView tv = (TextView) findViewById(ViewIds.jR);
        if (tv != null) {
            tv.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        }

    }

    /**
     * new Handler() binds to the looper of the calling thread. Created from onCreate, that is the
     * UI thread, so stopAnimationDisplay can post view changes through it.
     */
    private void setupHandler() {
        handler = new Handler();
    }

    /**
     * Creates only the dialogs that the adapters and the delete prompts reuse. The other dialog
     * fields get values only where they are shown, so onPause checks each one for null before
     * dismissing it.
     */
    private void setupDialogs() {
        cardioFieldDialog = new CustomDialog(this);
        strengthDialog = new CustomDialog(this);
        cancelOrDeleteDialog = new CustomDialog(this);
        stretchingDialog = new CustomDialog(this);
    }

    /**
     * Tapping the exercise heading opens the description screen for the whole workout, starting at
     * the current position.
     */
    public void exerciseHeadingClickHandler(View v) {
        goToExercise();
    }

    public void launchMusicPlayerClickHandler(View view) {
        Utility.openMusicPlayer(this);
    }

    /**
     * Shows the current exercise's name in the music control. Layouts without the control are
     * skipped, unlike setUpMusicControl, which expects it.
     */
    private void setExerciseNameInMusicControl() {
        MusicControl musicControl = (MusicControl) findViewById(ViewIds.fs);
        if (musicControl != null) {
            musicControl.setExerciseName(currentEntryExercise.getBase().toString());
        }
    }

    /**
     * A checked toggle means the in-app control should be shown, but it appears only while
     * AudioManager reports music playing. Otherwise a long toast is shown and the toggle is
     * unchecked again, so its state matches the hidden control. Unchecking always hides the
     * control and brings back the player launcher button.
     */
    public void toggleMusicControlClickHandler(View view) {

        MusicControl musicControl = (MusicControl) findViewById(ViewIds.fs);
        View launchMusicPlayerButton = findViewById(ViewIds.ds);

        ToggleButton tb = (ToggleButton) view;
        if (musicControl != null) {

            if (!tb.isChecked()) {
                musicControl.setVisibility(View.GONE);
                launchMusicPlayerButton.setVisibility(View.VISIBLE);
                Toast.makeText(this, getString(StringIds.mB), Toast.LENGTH_SHORT)
                        .show();
            } else {
                AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
                if (am.isMusicActive()) {
                    launchMusicPlayerButton.setVisibility(View.GONE);
                    musicControl.setVisibility(View.VISIBLE);
                    setExerciseNameInMusicControl();
                    Toast.makeText(this, getString(StringIds.mC),
                            Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(this, getString(StringIds.mH),
                            Toast.LENGTH_LONG).show();
                    ((ToggleButton) view).setChecked(false);
                }
            }

        }
    }

    /**
     * Loads the selected training program.
     */
    private void getSelectedTrainingProgram() {
        // intentAction must already have been set by getContextVariables. A -1 from either source
        // leaves currentTrainingProgram null; setSetsForExercise and the add-exercise result then
        // use a cycle length of 3.
        int selectedProgramId;
        // A completed workout log passes its program id in the intent
        if (intentAction.equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                .toString())) {

            selectedProgramId = this.getIntent().getIntExtra(
                    "SELECTEDTRAININGPROGRAMID", -1);

        } else {
            // we want to just get the current training program
            selectedProgramId = application.getSelectedProgramId();
        }

        if (selectedProgramId == -1) {
            this.currentTrainingProgram = null;
        } else {
            this.currentTrainingProgram = this.programBO
                    .getProgram(selectedProgramId);
        }

    }

    @Override
    protected void setScreenTheme() {
        setTheme(AppConstants.firstIdValue);
    }

    /**
     * Each value saved here is read back by getContextVariables (entry id, exercise position,
     * completed flag, replacement flag and exercise, timer mode, empty-set count) or by
     * setPreferredUnits (units). Keys must match on both sides. In completed-log mode the
     * incomplete-set count is taken now, so setCurrentWorkoutExerciseEntries can later add that
     * many empty rows back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (intentAction.equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                .toString())) {
            this.numberOfEmptySetsOrSessionsInExerciseInPastWorkout = this.currentEntryExercise
                    .countIncompleteSets();

            outState.putInt("SELECTED EXERCISE DETAILS",
                    this.numberOfEmptySetsOrSessionsInExerciseInPastWorkout);
        }
        String preferredUnitsStringValue = null;
        // The unit switch is the source for the saved units: unchecked saves kg, checked saves lb.
        // setPreferredUnits, showKeepExerciseDetailsDialog and the replacement path use the same
        // mapping.
        if (!((FontableSwitch) findViewById(ViewIds.kr))
                .isChecked()) {
            preferredUnitsStringValue = WeightUnit.kg.toString();
        } else {
            preferredUnitsStringValue = WeightUnit.lb.toString();
        }
        outState.putString("Preferred Weight Units", preferredUnitsStringValue);
        outState.putInt("SELECTED_EXERCISE_POSITION", selectedVariantPosition);
        // The timer mode is stored by ordinal and restored with TimerMode.values()[...].
        // Reordering the enum constants would therefore restore the wrong mode from a bundle saved
        // before the change.
        outState.putInt("9049i5486bbbsad", timerMode.ordinal());
        outState.putBoolean("IsWorkoutComplete", workoutCompleted);
        outState.putBoolean("cam976ad07110",
                replacingExercise);

        // The replacement exercise is saved only when one is pending; getParcelable then returns
        // null on restore, which is what the field holds when nothing is being replaced.
        if (exerciseToDoReplacing != null) {
            outState.putParcelable("cnjpf012070",
                    exerciseToDoReplacing);

        }
        outState.putInt("SELECTED_WORKOUT_ENTRY_ID", trainingProgramWorkoutEntryID);
    }

    /**
     * Loads the user settings into the userPreference_ fields. Enum.valueOf throws if the stored
     * weight unit is null or not exactly a WeightUnit constant name. The distance unit is stored
     * as an ordinal string, so a non-numeric value throws NumberFormatException and an
     * out-of-range one ArrayIndexOutOfBoundsException.
     */
    @Override
    protected void retrievePreferences() {
        Utility.getStringListPref(this, StringIds.hB);

        userPreference_weightUnits = Enum.valueOf(WeightUnit.class,
                Utility.getStringPref(this, StringIds.hG));

        userPreference_stopwatchForTimedExercises = Utility.getBooleanPref(this, StringIds.hE);

        userPreference_WorkoutPreloadedSets = Utility.getStringPref(this,
                StringIds.hI);

        String distanceUnitsId = Utility.getStringPref(this, StringIds.hu);

        userPreference_DistanceUnits = DistanceUnit.values()[Integer
                .parseInt(distanceUnitsId)];

        userPreference_showAnimation = Utility.getBooleanPref(this, StringIds.hD);

        // Replaces the field's initial 120, so the stored preference is what getStartTimerValue
        // falls back to when neither the exercise nor the workout gives a rest period.
        userPreference_defaultTimerValue = Utility.getIntPref(this, StringIds.hJ);

        userPreference_restTimer_StartOrRestartOnEnterSet = Utility.getBooleanPref(this, StringIds.hF);

    }

    /**
     * Reconnects to the timer service and the music control each time the activity comes to the
     * front. Unless the inherited sharing dialog is open, two pending states are resumed here. A
     * completed workout reloads its entry and finishes with the summary flag. A replacement
     * waiting for an answer reopens the keep-details question. onActivityResult runs before
     * onResume, so a replacement flagged there is asked about here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setUpTimerService();
        setUpMusicControl();
        if (!this.facebookDialogShowing) {
            if (workoutCompleted) {
                completedEntry = this.programBO
                        .getEntry(this.trainingProgramWorkoutEntryID);
                showWorkoutSummaryDialog();
            } else if (replacingExercise) {
                showKeepExerciseDetailsDialog();
            }
        }

    }

    /**
     * Paired with unregisterMusicControl in onPause. There is no null check, so the layout must
     * contain the music control.
     */
    protected void setUpMusicControl() {
        MusicControl musicControl = (MusicControl) findViewById(ViewIds.fs);
        musicControl.register();
    }

    /**
     * Both timer modes open the same value dialog; any other mode ignores the tap.
     */
    public void timerAreaClickHandler(View view) {

        if (this.timerMode == TimerMode.TIMER) {
            showEditTimerDialog();
        } else if (this.timerMode == TimerMode.STOPWATCH) {
            showEditTimerDialog();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Attaches to the service only when it is counting for the exercise on screen. The test is the
     * service's selected id against currentEntryExercise's id. In that case this activity becomes
     * a listener, adopts the service's mode and sets the notification subtitle. A service running
     * for another exercise leaves the mode button disabled. When no service runs, the weak
     * reference is dropped so later checks see no timer, and a fresh start is offered.
     */
    private void setUpTimerService() {

        boolean running = Utility.isServiceRunning(getApplicationContext(), TimerStopwatchService.class);

        // Referencing Global Class to determine if service is running or not.
        if (running) {
            // Utility.isServiceRunning can report the service while its static instance is not yet
            // or no longer set; only an error is logged then, and the timer UI is left as it was.
            if (TimerStopwatchService.getInstance() == null) {
                Log.e("Error", "Miami bolt ton 300 pit");
            } else {
                // Every timer method in this class locks the service instance before reading or
                // changing its listener, selected id or state, so these steps are not interleaved
                // with the same steps elsewhere.
                synchronized (TimerStopwatchService.getInstance()) {
                    if (TimerStopwatchService.getInstance().isRunning()
                            && TimerStopwatchService.getInstance().getSelectedId() == this.currentEntryExercise.getExerciseId()) {

                        mTimerService = new WeakReference(TimerStopwatchService
                                .getInstance());

                        ((TimerStopwatchService) this.mTimerService.get())
                                .addListener(this);
                        timerStarted = true;
                        timerMode = ((TimerStopwatchService) this.mTimerService
                                .get()).getMode();
                        ((TimerStopwatchService) this.mTimerService.get())
                                .setSubtitle(currentEntryExercise.getBase().toString());
                        setTimerUI(true, true);
                    } else {
                        // Another exercise owns the running timer: the start/stop tag is set
                        // false, so startOrStopTimer answers with a toast instead of starting a
                        // second count.
                        setTimerUI(false, true);
                        setTimerChangeModeButton(false);
                    }
                }
            }
        } else {
            mTimerService = null;
            timerStarted = false;
            setTimerUI(true, true);
        }
    }

    /**
     * PreferredUnitsChangeListener receives the activity twice, once presumably as context and
     * once as the target; its reactions live in that class.
     */
    private void setWeightUnitsChangeEvents() {
        FontableSwitch strengthWeightUnitsSwitch = (FontableSwitch) findViewById(ViewIds.kr);

        strengthWeightUnitsSwitch.setOnCheckedChangeListener(new PreferredUnitsChangeListener(this, this));
    }

    /**
     * Recomputes the personal best after the logged sets changed. It starts again from the best of
     * previous logs, converted into savedPreferredUnits, lets any complete current set beat it,
     * then redraws the text. Starting from the previous logs, rather than from the current best,
     * lets a set that was lowered lose the title.
     */
    final void reFetchPersonalBestRecordWhenCurrentLogsChanged() {

        this.personalBestSet = personalBestSetOfPreviousLogs;

        if (personalBestSet != null) {
            personalBestSet.getStrengthExercise().setUnit(
                    savedPreferredUnits);
        }

        // We're comparing the previous log set to the current log set.
        comparePersonalBestOfPreviousLogsToCurrentLog();

        // Set up the personal best to date section
        setPersonalBestToDateInfo(false);

    }

    /**
     * Reads the context variables from the intent and the saved state.
     */
    private void getContextVariables(Intent restoreIntent, Bundle icicle) {
        // With restoreIntent null (the onCreate path) the launching intent must carry an action,
        // or a RuntimeException stops the activity. onNewIntent passes its intent instead, and
        // intentAction keeps the value read at creation.
        Intent i = null;
        if (restoreIntent == null) {
            i = getIntent();

            intentAction = i.getAction();

            if (this.intentAction == null) {

                throw new RuntimeException("LEA al 1w IA");

            }
        } else {
            i = restoreIntent;
        }

        // The saved bundle beats the intent for the entry id and the screen state, so a rotated
        // activity returns to what it showed, not to what it was launched with. Any failure in
        // this block is rethrown unchecked.
        try {
            if (icicle != null) {
                this.trainingProgramWorkoutEntryID = icicle
                        .getInt("SELECTED_WORKOUT_ENTRY_ID", -1);

            } else {
                this.trainingProgramWorkoutEntryID = i.getIntExtra(
                        "SELECTED_WORKOUT_ENTRY_ID", -1);

            }

            // The exercise list is the application's pending list, shared with other screens. When
            // that list is empty, it is refilled from the database, and the pending list itself
            // (not the loaded copy) is kept, so later inserts and removals here reach both.
            this.workoutEntryExercises = application.getPendingList();
            if (this.workoutEntryExercises == null
                    || this.workoutEntryExercises.size() == 0) {

                this.workoutEntryExercises = this.workoutBO
                        .loadExercisesForEntry(
                                trainingProgramWorkoutEntryID);
                application.getPendingList().clear();
                application.getPendingList()
                        .addAll(this.workoutEntryExercises);
                this.workoutEntryExercises = application
                        .getPendingList();
            }

            // A specific exercise id in the intent wins over a plain position. The position extra,
            // defaulting to 0, is used only when no id is given and no bundle is being restored.
            this.selectedEntryExerciseID = i.getIntExtra(
                    "SELECTED_ID", -1);

            // Restoring also brings back a pending replacement, so onResume can ask the
            // keep-details question again after rotation.
            if (icicle != null) {
                this.selectedVariantPosition = icicle
                        .getInt("SELECTED_EXERCISE_POSITION");
                this.workoutCompleted = icicle
                        .getBoolean("IsWorkoutComplete");
                this.replacingExercise = icicle
                        .getBoolean("cam976ad07110");

                this.exerciseToDoReplacing = (WorkoutExerciseBase) icicle
                        .getParcelable("cnjpf012070");

            } else {

                if (this.selectedEntryExerciseID != -1) {
                    // Set selectedVariantPosition to the index of the
                    // workoutEntryExercise with that id.
                    this.selectedVariantPosition = Utility
                            .indexOfFid(this.workoutEntryExercises,
                                    this.selectedEntryExerciseID);

                } else {
                    this.selectedVariantPosition = i.getIntExtra(
                            "SELECTED_EXERCISE_POSITION", 0);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // A position outside the list throws IndexOutOfBoundsException here, before any screen
        // setup.
        this.currentEntryExercise = (TrainingProgramWorkoutEntryExercise) this.workoutEntryExercises
                .get(selectedVariantPosition);

        // workoutEntry is loaded only for a real entry id; with -1 it keeps whatever value it had.
        // setModeUI, getLastExerciseLog and displaySetMessage read it.
        if (this.trainingProgramWorkoutEntryID != -1) {
            this.workoutEntry = this.programBO
                    .getEntry(this.trainingProgramWorkoutEntryID);
        }
        // A completed log brings its start and finish times in the intent. A finish time of -1
        // becomes null, and null is what setUpOptionsMenu and startOrRestartTimerIfNecessary treat
        // as an unfinished log.
        if (intentAction
                .equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                        .toString())) {

            this.trainingProgramWorkoutEntryStartDate = i.getLongExtra(
                    "SELECTED WORKOUT ENTRY START DATE", -1);
            this.trainingProgramWorkoutEntryFinishDate = i.getLongExtra(
                    "SELECTED WORKOUT ENTRY FINISH DATE", -1);
            if (trainingProgramWorkoutEntryFinishDate == -1) {
                trainingProgramWorkoutEntryFinishDate = null;
            }

            if (icicle != null) {
                numberOfEmptySetsOrSessionsInExerciseInPastWorkout = icicle
                        .getInt("SELECTED EXERCISE DETAILS", 0);

            }
        }

        // When an entry id exists, the stored entry's own start and end times override the values
        // just read from the intent.
        if (this.trainingProgramWorkoutEntryID != -1) {
            this.trainingProgramWorkoutEntryStartDate = this.workoutEntry
                    .getTimestamp();
            this.trainingProgramWorkoutEntryFinishDate = this.workoutEntry
                    .getEndTime();
        }

        this.trainingProgramWorkoutID = i.getIntExtra(
                "SELECTED_WORKOUT_ID", -1);

        // -1 means no workout template. trainingProgramWorkout then stays null, and
        // getStartTimerValue and the add-exercise body-part hints fall back accordingly.
        this.trainingProgramWorkout = (this.trainingProgramWorkoutID == -1) ? null
                : this.programBO.getWorkout(this.trainingProgramWorkoutID);

        i.getIntExtra("SEQUENCE", 0);
        // The following aren't saved as they're easy enough to just get the
        // minimal information again.
        if (icicle == null) {

            // The notification and timer flags are read only on a fresh start. After rotation, the
            // timer mode comes from the bundle instead, and setUpTimerService in onResume
            // reattaches to a running service.
            fromNotification = i.getIntExtra(
                            "NOTIFICATION_TRIGGERED", 0);

            // Have we come here from the timer being finished?
            fromTimer = i.getBooleanExtra("TIMER_TRIGGERED",
                    false);

            // This runs inside init, before the timer UI is configured. So only the timer value
            // view is set to "0" here, and startAlarm then marks the timer stopped and disables
            // its button.
            if (fromTimer) {

                // keep the screen on while the alarm sounds
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // reset the timerval to zero
                TextView timerVal = null;
                timerVal = (TextView) findViewById(ViewIds.jQ);
                timerVal.setText("0");
                startAlarm();
            } else {

                // Have we come from the notification bar?

                if (fromNotification == 1) {
                    // Yes. Set the labels.
                    TimerStopwatchService timerService = TimerStopwatchService.getInstance();
                    // Coming from the timer notification, this activity rejoins the running
                    // service as a listener and adopts its mode. If the instance disappears
                    // meanwhile, the caught NullPointerException leaves timerStarted false.
                    if (timerService != null) {
                        synchronized (TimerStopwatchService.getInstance()) {
                            try {
                                TimerStopwatchService.getInstance()
                                        .addListener(LogExerciseActivityBase.this);
                                timerStarted = true;
                                timerMode = TimerStopwatchService.getInstance().getMode();
                                setTimerChangeModeButton(false);
                            } catch (NullPointerException npe) {
                                timerStarted = false;
                            }

                        }
                    }
                }
            }
        } else {
            // Restored by ordinal, the counterpart of onSaveInstanceState; a bundle without the
            // key gives 0, the first constant.
            timerMode = TimerMode.values()[icicle.getInt(
                            "9049i5486bbbsad")];
        }

    }

    /**
     * No-argument form for callers that never skip the previous-set lookup.
     */
    private void setModeUI() {
        setModeUI(false);
    }

    /**
     * Static helper that reruns setModeUI(false) on the given activity, for code that holds only a
     * reference to it.
     */
    static void access$22(LogExerciseActivityBase activity) { activity.setModeUI(); }

    /**
     * True only while a completed log is being edited; the adapters get this flag to change how
     * rows behave.
     */
    private boolean isACompletedPastWorkout() {
        return this.intentAction
                .equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                        .toString());
    }

    /**
     * Reconfigures the fixed parts of the screen for the current exercise and mode: back and next
     * buttons, date versus timer area, unit switch, best text, add-set button, superset label and
     * completed-workout label. It also picks the default timer mode for the exercise type, but
     * only while no timer is started, so a running timer keeps its mode. Callers run it after
     * changing currentEntryExercise and before populateDetails.
     */
    final void setModeUI(boolean ignorePreviousAvailableSetPosition) {

        WorkoutStrengthExercise strengthExercise = this.currentEntryExercise.getStrengthExercise();
        LinearLayout bottomButtonPanel = (LinearLayout) findViewById(ViewIds.bP);
        Button addSetButton = (Button) findViewById(ViewIds.fX);
        TextView supersetTv = (TextView) findViewById(ViewIds.ju);
        Button nextButtonButton = (Button) findViewById(ViewIds.is);
        Button backButton = (Button) findViewById(ViewIds.A);
        TextView workoutDateTextView = (TextView) findViewById(ViewIds.bU);

        if (backButton != null) {
            // The back button is disabled on the first exercise, so backClickHandler never moves
            // below position 0.
            backButton.setEnabled((this.selectedVariantPosition > 0));
        }

        if (this.isACompletedPastWorkout()) {
            bottomButtonPanel.setVisibility(View.GONE);
        } else {
            // The next button reads one text before the last exercise and another on the last. For
            // example, with 5 exercises, positions 0 to 3 get the first text and position 4 the
            // second.
            if (this.selectedVariantPosition < this.workoutEntryExercises.size() - 1) {
                nextButtonButton.setText(StringIds.Y);
            } else if (this.selectedVariantPosition == this.workoutEntryExercises.size() - 1) {
                nextButtonButton.setText(StringIds.Z);
            }

            bottomButtonPanel.setVisibility(View.VISIBLE);
        }

        FontableSwitch strengthWeightUnitsSwitch = (FontableSwitch) findViewById(ViewIds.kr);

        TextView bestTimeRepsTv = (TextView) findViewById(ViewIds.gH);
        View timerArea = this.findViewById(ViewIds.jL);
        
        // A completed log, or an entry that already has an end time, shows the workout date in
        // place of the timer. Live entries reset timerVal to the exercise's start value.
        if (this.intentAction.equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG.toString()) || this.workoutEntry.getEndTime() != null) {
            timerArea.setVisibility(View.GONE);
            workoutDateTextView.setVisibility(View.VISIBLE);

            String dateWithOrdinal = Utility.formatDateWithOrdinal(this, this.trainingProgramWorkoutEntryStartDate);

            workoutDateTextView.setText(dateWithOrdinal);

        } else {
            workoutDateTextView.setVisibility(View.GONE);
            timerArea.setVisibility(View.VISIBLE);

            this.timerVal = this.getStartTimerValue();
        }

        if (this.intentAction.equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                .toString())) {
            // In completed logs the unit switch is shown only for non-isometric type 0 exercises,
            // and the best-so-far text is never shown.
            if (this.currentEntryExercise.getExerciseType() ==0) {

                strengthWeightUnitsSwitch
                        .setVisibility((strengthExercise
                                .isIsometric()) ? View.GONE
                                : View.VISIBLE);
                bestTimeRepsTv.setVisibility(View.GONE);

            } else {
                strengthWeightUnitsSwitch.setVisibility(View.GONE);
                bestTimeRepsTv.setVisibility(View.GONE);
            }
        } else {
            // Default modes for a live log: a stopwatch for isometric type 0, type 1 and type 2
            // exercises, and a countdown for other type 0 exercises.
            if (this.currentEntryExercise.getExerciseType() == 0) {
                bestTimeRepsTv.setVisibility(View.VISIBLE);
                if (strengthExercise.isIsometric()) {
                    strengthWeightUnitsSwitch.setVisibility(View.GONE);
                    if (!timerStarted) {
                        timerMode = TimerMode.STOPWATCH;
                    }
                } else {

                    strengthWeightUnitsSwitch.setVisibility(View.VISIBLE);
                    if (!timerStarted) {
                        timerMode = TimerMode.TIMER;
                    }
                }

                addSetButton.setText(getString(StringIds.aa));
            } else if (this.currentEntryExercise.getExerciseType() == 1) {
                bestTimeRepsTv.setVisibility(View.GONE);
                strengthWeightUnitsSwitch.setVisibility(View.GONE);

                if (!timerStarted) {
                    timerMode = TimerMode.STOPWATCH;
                }
                addSetButton.setText(getString(StringIds.ks));

            } else if (this.currentEntryExercise.getExerciseType() == 2) {
                bestTimeRepsTv.setVisibility(View.GONE);
                strengthWeightUnitsSwitch.setVisibility(View.GONE);
                if (!timerStarted) {
                    timerMode = TimerMode.STOPWATCH;
                }
                addSetButton.setText(getString(StringIds.aa));
            }
        }

        // For a type 0 exercise with isSelected true, this screen shows a superset label, and in
        // live logs the add-set button is disabled when getMaxCount is set. moreClickHandler logs
        // an error if it is reached in that case.
        if (this.currentEntryExercise.getExerciseType() == 0) {
            if (this.currentEntryExercise.isSelected()) {

                if (intentAction.equals(PickerAction.ACTION_LOG_CURRENT_OR_NEW
                        .toString())) {
                    if (!ignorePreviousAvailableSetPosition) {
                        TrainingProgramWorkoutEntryExercise exercise = (TrainingProgramWorkoutEntryExercise) this.workoutEntryExercises
                                .get(this.selectedVariantPosition);
                        ArrayList list = this.workoutEntryExercises;
                        int start = WorkoutExerciseStore.getSupersetStart((SetCountHolder) exercise, list);
                        int stop = WorkoutExerciseStore.getSupersetEnd((SetCountHolder) exercise, list);

                        int firstDueInSSIndex = start;
                        while (firstDueInSSIndex < stop) {
                            if (((TrainingProgramWorkoutEntryExercise) list.get(firstDueInSSIndex)).hasNoIncompleteSets()) {
                                firstDueInSSIndex++;
                            } else {
                                break;
                            }
                        }
                    }
                    if (this.currentEntryExercise.getMaxCount() != null) {
                        addSetButton.setEnabled(false);
                    } else {
                        addSetButton.setEnabled(true);

                    }

                }
                // The label gets this exercise's place and the superset's size, for example
                // "[start number]" 2 and "[end number]" 3 for the middle exercise of three.
                supersetTv.setVisibility(View.VISIBLE);
                supersetTv.setText(getString(StringIds.od).replace(
                        "[start number]",
                        String.valueOf(WorkoutExerciseStore.getSupersetPosition(
                                this.currentEntryExercise,
                                this.workoutEntryExercises))).replace(
                        "[end number]",
                        String.valueOf(WorkoutExerciseStore.getSupersetSize(
                                this.currentEntryExercise,
                                this.workoutEntryExercises))));
            } else {
                // Exercises outside a superset always allow adding a set here; setMoreButton may
                // disable the button later until every set has a value.
                supersetTv.setVisibility(View.GONE);

                addSetButton.setEnabled(true);
            }
        } else if (this.currentEntryExercise.getExerciseType() == 1) {
            supersetTv.setVisibility(View.GONE);

            addSetButton.setEnabled(true);
        } else if (this.currentEntryExercise.getExerciseType() == 2) {
            supersetTv.setVisibility(View.GONE);

            addSetButton.setEnabled(true);
        }
        // The completed-workout label is tied only to the intent action, not to the entry's end
        // time.
        View completedWorkoutLabel = findViewById(ViewIds.gU);
        if (intentAction
                .equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                        .toString())) {
            completedWorkoutLabel.setVisibility(View.VISIBLE);
        } else {
            completedWorkoutLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the title.
     */
    private void setTitle() {
        // Title format is name, position counted from 1, slash, list size; for example position 2
        // of 8 exercises reads "Squat 3/8". The title is rewritten on every populateDetails, so it
        // follows navigation.
        TextView titleTv = (TextView) findViewById(ViewIds.jR);
        titleTv.setText(this.currentEntryExercise.getBase().toString() + " "
                + (this.selectedVariantPosition + 1) + "/"
                + this.workoutEntryExercises.size());

    }

    /**
     * Populate details.
     * 
     * @param icicle
     *            the icicle
     */
    protected void populateDetails(Bundle icicle) {
        // Order matters. getLastExerciseLog must come before setPreferredUnits, which checks
        // lastExerciseLog. setBodyweightOrMachineAssistedExerciseInfo loads lastLog, which the
        // weight conversions and manual entry use. setLastExerciseLogInfo fills
        // strengthPreviousWorkoutExerciseDetails before setUpAdapter reads it through
        // getPreviousExerciseSetDetails. setPersonalBestToDateInfo(true) sets personalBestSet
        // before the strength adapter is told which set to highlight. A null bundle makes units
        // come from the exercise or the preference, not from saved state.
        setTitle();

        setExerciseNotes();

        getLastExerciseLog();

        setPreferredUnits(icicle);
        setBodyweightOrMachineAssistedExerciseInfo();
        setLastExerciseLogInfo();

        setNextExerciseLogInfo();

        setPersonalBestToDateInfo(true);

        setSetsForExercise(icicle);

        setupExerciseThumbnailIfNecessary();

        setupExerciseImagesIfNecessary();

        setUpAdapter();

        setExerciseNameInMusicControl();

        setLayoutItems();

    }

    /**
     * Non-unilateral exercises look up a drawable named after the exercise. Unilateral ones decode
     * a bitmap for a body-part drawable chosen from the exercise tag and the user profile.
     * getIdentifier returns 0 when no resource has that name.
     */
    protected void setupExerciseThumbnailIfNecessary() {
        ImageView exerciseThumbnailImageView = (ImageView) this
                .findViewById(ViewIds.dP);
        if (exerciseThumbnailImageView != null) {
            if (!currentEntryExercise.getBase().isUnilateral()) {

                int imgId = getResources().getIdentifier(
                        Utility.buildThumbnailName(currentEntryExercise.getBase())
                        , "drawable", getPackageName());
                exerciseThumbnailImageView.setImageResource(imgId);
            }
            else
            {
                String bodypartId = Utility.buildBodypartKeyFromName(currentEntryExercise.getBase().getTag(),this.programBO.getUserProfile());
                int imgId  = getResources().getIdentifier(bodypartId, "drawable", getPackageName());
                Bitmap b = BitmapDecoder.decodeResource(getResources(), imgId, null , null);
                exerciseThumbnailImageView.setImageBitmap(b);
            }
        }
    }

    /**
     * A maximum of 1000 gives the progress bar per-mille steps, matching the scaling in
     * setWorkoutProgressBarPosition. Completed logs hide the bar instead.
     */
    protected void setLayoutItems() {

        ProgressBar workoutProgressBar = (ProgressBar) findViewById(ViewIds.gY);

        if (!intentAction.equals(
                PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG.toString())) {
            workoutProgressBar.setVisibility(View.VISIBLE);
            workoutProgressBar.setMax(1000);

            setWorkoutProgressBarPosition();

        } else {
            workoutProgressBar.setVisibility(View.GONE);

        }

    }

    /**
     * The next-exercise hint is hidden in completed logs and on the last exercise. Otherwise it
     * names the exercise at the next position.
     */
    protected void setNextExerciseLogInfo() {
        // Now set the next exercise info.
        View nextExerciseInfoLayout = findViewById(ViewIds.gi);
        TextView nextExerciseTextView = (TextView) findViewById(ViewIds.gj);

        if (this.intentAction.equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                .toString())) {
            nextExerciseInfoLayout.setVisibility(View.GONE);
        } else if (this.selectedVariantPosition == this.workoutEntryExercises
                .size() - 1) {
            nextExerciseInfoLayout.setVisibility(View.GONE);
        } else {
            nextExerciseInfoLayout.setVisibility(View.VISIBLE);
            String nextExerciseName = ((TrainingProgramWorkoutEntryExercise) this.workoutEntryExercises.get(
                    this.selectedVariantPosition + 1)).getBase().toString();

            nextExerciseTextView.setText(getString(StringIds.mE)
                    .replace("[Exercise Name]", nextExerciseName));
        }
    }

    /**
     * Sets the up adapter.
     */
    private void setUpAdapter() {

        // Each exercise type gets its own adapter, and the list is registered for context menus in
        // every case, so onCreateContextMenu must handle all three types.
        if (this.currentEntryExercise.getExerciseType() == 0) {
            setUpStrengthSetsAdapter();

            registerForContextMenu(this.getListView());

        } else if (this.currentEntryExercise.getExerciseType() == 1) {
            setUpSessionsAdapter();
            registerForContextMenu(this.getListView());

        } else if (this.currentEntryExercise.getExerciseType() == 2) {
            setUpTimedExerciseAdapter();

            registerForContextMenu(this.getListView());

        }
    }

    /**
     * Sets up the strength sets adapter.
     */
    private void setUpStrengthSetsAdapter() {
        // Personal logs are looked up as of midnight of the workout's day for completed logs, and
        // as of now otherwise. A second one is looked up for the day of the last log of this
        // exercise, so the adapter can compare against the conditions of that earlier session.
        PersonalLog latestPersonalLog = (intentAction.equals(
                PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG.toString())) ? this.programBO
                .getLatestPersonalLog(Utility.getMidnightTimestamp(this.trainingProgramWorkoutEntryStartDate))
                : this.programBO
                .getLatestPersonalLog(System.currentTimeMillis());

        ArrayList previousWorkoutStrengthExerciseEntries = getPreviousExerciseSetDetails();
        wedAdapter = new WorkoutExerciseDetailAdapter(this,
                LayoutIds.aa,
                this.currentEntryExercise, this.workoutEntryExercises,
                this.currentEntryExercise.getStrengthSets(), previousWorkoutStrengthExerciseEntries,
                latestPersonalLog, (this.lastExerciseLog != null) ? this.programBO.getLatestPersonalLog(Utility.getMidnightTimestamp(this.lastExerciseLog.getTimestamp()))
                        : null, this.isACompletedPastWorkout());

        // WeightAndRepsEnteredCallback routes confirmed values back to this activity;
        // onWeightAndRepsEntered is its entry point here.
        wedAdapter.setListener(new WeightAndRepsEnteredCallback(this));
        this.setListAdapter(wedAdapter);

        // personalBestSet was computed earlier in populateDetails, so the adapter highlights the
        // current best from the start.
        wedAdapter.setSelectedSet(personalBestSet);
    }

    /**
     * Called after values for the row at setIndex were confirmed. It first computes where the
     * superset continues. It then either chains to the next entry dialog (next set, next superset
     * exercise or next exercise) or just reports the change. Finally it may start the rest timer
     * and refreshes the options menu, whose items depend on whether the exercise is saved.
     */
    final void goToNextOrFinishIfNecessary(int setIndex, Intent d) {

        // The superset indexes must be current before either branch reads
        // indexOfNextDueExerciseInSuperset and indexOfNextDueSetInSuperset.
        setIndexOfNextDueExerciseAndSetInSuperset(setIndex);

        // Only a result whose flag is set chains on to another entry dialog. A null d or a false
        // flag takes the else branch, which reports the change or moves within a superset.
        if (d != null
                && d.getBooleanExtra("SNE321", false)) {
            // Values were entered from the dialog: move on to the next due set,
            // the next exercise or finish.
            int selectedExerciseIsLastOfWorkout = (this.workoutEntryExercises
                    .indexOf(this.currentEntryExercise) == this.workoutEntryExercises
                    .size() - 1) ? 1 : 0;

            // Both indexes are taken before goToNextExerciseOrFinish can move
            // selectedVariantPosition, so the follow-up dialog targets the exercise after the one
            // just logged. For example, finishing at position 2 opens set 0 at position 3, unless
            // position 2 was the last one.
            int previousExerciseIndex = selectedVariantPosition;
            int nextExerciseIndex = previousExerciseIndex + 1;

            // Is it timed or strength?
            if (this.currentEntryExercise.getExerciseType() ==0
                    || this.currentEntryExercise.getExerciseType() == 2) {
                // Need to determine if the current selected set is the
                // last one and all others are marked as being completed.
                Integer roundsOrSets = (this.currentEntryExercise
                        .getSets2()).size();
                // For a superset exercise, Utility.isLastSetInList decides the end across the
                // whole superset. Until then, focus moves to the next due exercise and opens its
                // due set.
                if (this.currentEntryExercise.isSelected()) {
                    if (Utility.isLastSetInList(this.currentEntryExercise,
                            this.workoutEntryExercises,
                            setIndex)) {
                        goToNextExerciseOrFinish();

                        if (selectedExerciseIsLastOfWorkout == 0) {
                            setDialogForExerciseToAppearOnLoadingOfAdapter(
                                    nextExerciseIndex, 0);

                        }
                    } else {
                        // we have more sets in the superset
                        changeCurrentExerciseToNextDueInSuperSet();
                        setDialogForExerciseToAppearOnLoadingOfAdapter(
                                this.indexOfNextDueExerciseInSuperset,
                                this.indexOfNextDueSetInSuperset);

                    }

                } else {
                    // Outside a superset, the exercise is left only when the confirmed row is the
                    // last one and no set is incomplete. For example, with 4 sets, confirming row
                    // 3 with all complete moves on, while confirming row 1 opens row 2 of the same
                    // exercise.
                    boolean lastAndAllMarked = (setIndex == (roundsOrSets - 1))
                            && this.currentEntryExercise.hasNoIncompleteSets();
                    if (lastAndAllMarked) {
                        goToNextExerciseOrFinish();

                        if (selectedExerciseIsLastOfWorkout == 0) {
                            setDialogForExerciseToAppearOnLoadingOfAdapter(
                                    nextExerciseIndex, 0);

                        }
                    } else {
                        setDialogForExerciseToAppearOnLoadingOfAdapter(
                                selectedVariantPosition, setIndex + 1);
                    }
                }
            } else if (this.currentEntryExercise.getExerciseType() == 1) {
                // session exercise

                int sessionNumber = d
                        .getIntExtra("SELECTED SESSION NUMBER", 1);

                int sessionIndex = setIndex;

                // For example, with 2 rounds and a repeat count of 3, only session number 2 at
                // index 2 counts as the end of the exercise. Every other confirmation reopens a
                // dialog inside it.
                boolean lastSessionInRoundInSessionExerciseAndAllMarked = (sessionNumber == Integer.valueOf(this.currentEntryExercise.getRoundCount()))
                        && (sessionIndex == this.currentEntryExercise
                        .getRepeatCount() - 1);

                if (lastSessionInRoundInSessionExerciseAndAllMarked) {
                    goToNextExerciseOrFinish();

                    if (selectedExerciseIsLastOfWorkout == 0) {
                        setDialogForExerciseToAppearOnLoadingOfAdapter(
                                nextExerciseIndex, 0);

                    }

                } else {

                    // previousIndex(sessionNumber, sessionIndex) is passed as the set index, which
                    // setDialogForExerciseToAppearOnLoadingOfAdapter turns into a session number
                    // by adding 1. nextIndex(sessionIndex) becomes the row to open in that
                    // session.
                    setDialogForExerciseToAppearOnLoadingOfAdapter(
                            selectedVariantPosition,
                            this.currentEntryExercise.previousIndex(
                                    sessionNumber, sessionIndex),
                            Integer.valueOf(this.currentEntryExercise
                                    .nextIndex(sessionIndex)));
                }
            }
        }
        else
        {
            // The row is taken from the exercise at selectedVariantPosition, which is
            // currentEntryExercise on the navigation paths.
            TrainingEntryBase etb = (TrainingEntryBase) ((TrainingProgramWorkoutEntryExercise) this.workoutEntryExercises.get(selectedVariantPosition)).getSets2().get(setIndex);
            // Only a live superset can move focus without the dialog flag. Completed logs and
            // plain exercises just report the change.
            if (this.currentEntryExercise.isPartOfSuperset() && this.currentEntryExercise.isSelected() && intentAction.equals(PickerAction.ACTION_LOG_CURRENT_OR_NEW.toString())) {
                boolean isSuperSetStart = WorkoutExerciseStore.isSupersetStart(this.currentEntryExercise, this.workoutEntryExercises);
                if (isSuperSetStart && setIndex == this.currentEntryExercise.getStrengthSets().size() - 1) {
                    displaySetMessage(this.currentEntryExercise.getBase(), etb, setIndex);
                } else {
                    if (isSuperSetStart && this.currentEntryExercise.getStrengthSets().size() == setIndex + 1) {
                        setModeUI(true);
                        displaySetMessage(this.currentEntryExercise.getBase(), etb, setIndex);
                        return;
                    }

                    // The next due set comes from setIndexOfNextDueExerciseAndSetInSuperset. If it
                    // still needs values, focus moves to that superset exercise with a toast;
                    // otherwise the change is reported where it is.
                    ProgramSetEntry nextsset = (ProgramSetEntry) ((TrainingProgramWorkoutEntryExercise) this.workoutEntryExercises.get(this.indexOfNextDueExerciseInSuperset)).getStrengthSets().get(this.indexOfNextDueSetInSuperset);
                    if (nextsset.isIncomplete()) {
                        changeCurrentExerciseToNextDueInSuperSet();
                    } else {
                        displaySetMessage(this.currentEntryExercise.getBase(), etb, setIndex);
                    }
                }
            } else {
                displaySetMessage(this.currentEntryExercise.getBase(), etb, setIndex);
            }
        }

        // The timer is considered after every confirmation, so with the preference on, the rest
        // countdown starts as soon as a strength set is entered.
        startOrRestartTimerIfNecessary();
        setUpOptionsMenu();
    }

    /**
     * A MergeAdapter's count covers every row, and getAdapter(p) returns the part owning row p, so
     * each session adapter is met once per row. The first one with the wanted session number wins.
     * Null is returned when none matches, for example for a number beyond the round count.
     */
    private WorkoutExerciseFieldAdapter getFieldAdapterForSession(
            int sessionNumber) {
        for (int p = 0; p < this.wefAdapter.getCount(); p++) {
            ListAdapter a = this.wefAdapter.getAdapter(p);
            if (a instanceof WorkoutExerciseFieldAdapter) {
                WorkoutExerciseFieldAdapter adapter = (WorkoutExerciseFieldAdapter) a;
                if (adapter.getSessionNumber() == sessionNumber) {
                    return adapter;
                }

            }
        }
        return null;
    }

    /**
     * The toast counts the due exercise from 1 within its superset. For example, a superset
     * starting at position 4 with the next due exercise at position 6 gives 6 - 4 + 1 = 3.
     */
    private void changeCurrentExerciseToNextDueInSuperSet() {
        int indexOfFirstExerciseInSuperset = WorkoutExerciseStore.getSupersetStart((SetCountHolder) this.workoutEntryExercises.get(selectedVariantPosition), this.workoutEntryExercises);
        int ind = this.indexOfNextDueExerciseInSuperset - indexOfFirstExerciseInSuperset + 1;
        String toast = this.getString(StringIds.fO).replace("[ExerciseNumber]", String.valueOf(ind));
        changeCurrentExerciseToNext(this.indexOfNextDueExerciseInSuperset, toast);

    }

    /**
     * Switches to the exercise at next and rebuilds the screen. exerciseChanged is true only
     * during the rebuild, so code run by setModeUI and populateDetails can tell a switch from a
     * plain refresh. The old position is handed to changeTimerForChangedExercise so a timer bound
     * to the old exercise follows the user.
     */
    private void changeCurrentExerciseToNext(int next, String toast) {
        int previous = selectedVariantPosition;

        this.selectedVariantPosition = next;
        this.previousEntryExercise = this.currentEntryExercise;
        this.currentEntryExercise = (TrainingProgramWorkoutEntryExercise) this.workoutEntryExercises.get(this.selectedVariantPosition);

        this.exerciseChanged = true;
        if (toast != null) {
            Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
        }

        // Respect the timer for the current exercise.
        changeTimerForChangedExercise(previous);

        // previousEntryExercise is cleared, so onBackPressed and
        // checkSupersetStatusOfAddedExercise do not later treat the exercise just left as the one
        // to return to.
        this.previousEntryExercise = null;
        setModeUI(false);
        populateDetails(null);
        this.exerciseChanged = false;

    }

    /**
     * Opens an entry dialog for set setIndex once the adapter has loaded, without a cardio row.
     */
    private void setDialogForExerciseToAppearOnLoadingOfAdapter(
            int exerciseIndex, int setIndex) {
        setDialogForExerciseToAppearOnLoadingOfAdapter(exerciseIndex, setIndex, null);
    }

    /**
     * The branch follows the type of currentEntryExercise, which after a move is the new exercise,
     * so its adapter gets the dialog. Type 2 ignores exerciseIndex. Type 1 takes setIndex + 1 as
     * the session number and cardioRoundIndex as the row inside it. The scroll is posted to the
     * list so it runs after the current layout pass.
     */
    private void setDialogForExerciseToAppearOnLoadingOfAdapter(
            int exerciseIndex, int setIndex, Integer cardioRoundIndex) {
        if (this.currentEntryExercise.getExerciseType() ==0) {
            wedAdapter.dialog = strengthDialog;
            wedAdapter.showDialogAtPosition(Integer.valueOf(exerciseIndex),
                    Integer.valueOf(setIndex));

        } else if (this.currentEntryExercise.getExerciseType() == 2) {
            wtedAdapter.dialog = stretchingDialog;
            wtedAdapter.showDialogAtPosition(null, Integer.valueOf(setIndex));
        } else if (this.currentEntryExercise.getExerciseType() == 1) {
            WorkoutExerciseFieldAdapter adapter = getFieldAdapterForSession(setIndex + 1);
            adapter.dialog = cardioFieldDialog;
            adapter.showDialogAtPosition(null,
                    cardioRoundIndex);
        }
        // Scroll to focus the set position
        this.getListView()
                .post(new ScrollToPositionRunnable(this, setIndex, cardioRoundIndex));
    }

    /**
     * Timed sets of the previous session are passed along; SaveLogEntriesCallback routes saves
     * from this adapter back to the activity.
     */
    private void setUpTimedExerciseAdapter() {

        ArrayList previousWorkoutStretchSetEntries = getPreviousExerciseSetDetails();

        wtedAdapter = new WorkoutTimedExerciseDetailAdapter(
                this,
                LayoutIds.aa,
                this.currentEntryExercise, this.workoutEntryExercises,
                this.currentEntryExercise.getStretchSets(),
                previousWorkoutStretchSetEntries, this.isACompletedPastWorkout());

        wtedAdapter.setListener(new SaveLogEntriesCallback(this));

        this.setListAdapter(this.wtedAdapter);

        registerForContextMenu(this.getListView());

    }

    /**
     * Builds the session list from scratch: for each round, numbered from 1, a header view
     * followed by that round's field adapter. saveLogEntries and moreClickHandler call it again
     * after rounds change, so it must stay safe to repeat. ExerciseHeaderObserver watches the
     * merged list for data changes.
     */
    final void setUpSessionsAdapter() {
        wefAdapter = new MergeAdapter();

        wefAdapter
                .registerDataSetObserver(new ExerciseHeaderObserver(this));

        PersonalLog latestPersonalLog = ((intentAction
                .equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                        .toString())) ? this.programBO
                .getLatestPersonalLog(Utility.getMidnightTimestamp(this.trainingProgramWorkoutEntryStartDate))
                : this.programBO.getLatestPersonalLog(System
                .currentTimeMillis()));

        int rounds = this.currentEntryExercise.getRoundCount();
        for (int round = 1; round <= rounds; round++) {

            addHeaderAndAdapterToMergeView(round, latestPersonalLog);

        }

        this.setListAdapter(this.wefAdapter);

    }

    /**
     * The header shows the round number in place of "[Number]" plus the round's description and
     * pace. The adapter gets the same previous-session entries for every round, together with this
     * round's own entries.
     */
    private void addHeaderAndAdapterToMergeView(int round,
                                                PersonalLog latestPersonalLog) {
        View v = this.getLayoutInflater().inflate(LayoutIds.Z,
                null);

        TextView roundTextView = (TextView) v.findViewById(ViewIds.iH);
        roundTextView.setText(getString(StringIds.nG).replace("[Number]",
                String.valueOf(round)));

        updateHeaderInfo(v, round);

        wefAdapter.addView(v);

        ArrayList previousWorkoutExerciseFieldEntries = getPreviousExerciseSetDetails();
        int layoutResourceId = LayoutIds.Y;
        TrainingProgramWorkoutEntryExercise ex = this.currentEntryExercise;

        ArrayList exEntries = this.workoutEntryExercises;

        ArrayList roundEntries = this.currentEntryExercise.getCardioSetsForRound(round);
        if (this.lastExerciseLog != null) {
            this.programBO.getLatestPersonalLog(this.lastExerciseLog.getTimestamp());
        }

        boolean isCompletedWorkout = this.isACompletedPastWorkout();

        WorkoutExerciseFieldAdapter adapter = new WorkoutExerciseFieldAdapter(
                this, layoutResourceId, ex, exEntries, round, roundEntries,
                previousWorkoutExerciseFieldEntries, isCompletedWorkout
        );

        wefAdapter.addAdapter(adapter);

        // FieldValuesEnteredCallback leads back to onFieldValuesEntered with the round number.
        adapter.setListener(new FieldValuesEnteredCallback(this));
    }

    /**
     * Each of the two lines is hidden when its description is null. The info line places the round
     * description in the resource text's speed placeholder; the pace line fills "[Pace]" with the
     * description in minutes.
     */
    final void updateHeaderInfo(View v, int round) {
        TextView roundInfoTv = (TextView) v.findViewById(ViewIds.cm);
        TextView roundPaceTv = (TextView) v.findViewById(ViewIds.cn);
        String roundInfo, roundPace;
        roundInfo = this.currentEntryExercise.describeRound(this, round,
                userPreference_DistanceUnits);
        roundPace = this.currentEntryExercise.describeRoundWith(this, round,
                userPreference_DistanceUnits,
                TimeUnit.minutes);
        if (roundInfo != null) {
            roundInfoTv.setVisibility(View.VISIBLE);
            roundInfoTv.setText(getString(StringIds.le)
                    .replace(
                            AppConstants.SPEED_PLACEHOLDER,
                            this.currentEntryExercise.describeRound(this, round,
                                    userPreference_DistanceUnits)));

        } else {
            roundInfoTv.setVisibility(View.GONE);

        }
        if (roundPace != null) {
            roundPaceTv.setVisibility(View.VISIBLE);
            roundPaceTv.setText(getString(StringIds.ld).replace(
                    "[Pace]", roundPace));

        } else {
            roundPaceTv.setVisibility(View.GONE);

        }
    }

    /**
     * Save cardio values.
     * 
     * @param round
     *            the round
     */
    final void onFieldValuesEntered(int round) {
        // Unlike strength entry, session entry shows the generic success toast, and the round
        // number is passed as the index, which saveLogEntries reads in completed-log mode.
        saveLogEntries(false, true, Integer.valueOf(round));
        wefAdapter.notifyDataSetChanged();

        setUpOptionsMenu();

    }

    /**
     * Gets the previous exercise set details.
     * 
     * @return the previous workout exercise set entries
     */
    private ArrayList getPreviousExerciseSetDetails() {

        // Chooses which earlier entries are offered as preloaded values. If the preference equals
        // the resource string compared here, the last log of this exercise is used (its strength
        // sets were cached by setLastExerciseLogInfo). Otherwise programBO.findExercise searches
        // the same workout before the workout date or now. A hit belonging to this very entry is
        // discarded, so the current log is never offered as its own history. Returns null when
        // nothing matches.
        ArrayList previousWorkoutExerciseFieldEntries = null;

        TrainingProgramWorkoutEntryExercise workoutExerciseEntryToAdaptOnMatchingWorkoutDay = null;

        if (this.userPreference_WorkoutPreloadedSets.equals(this
                .getString(StringIds.pi))) {
            if (this.currentEntryExercise.getExerciseType() ==0) {
                previousWorkoutExerciseFieldEntries = this.strengthPreviousWorkoutExerciseDetails;
            } else if (this.currentEntryExercise.getExerciseType() == 1) {
                previousWorkoutExerciseFieldEntries = (this.lastExerciseLog == null) ? null
                        : this.lastExerciseLog
                        .getCardioEntries();
            } else {
                if (this.lastExerciseLog != null) {
                    previousWorkoutExerciseFieldEntries = this.lastExerciseLog.getStretchSets();

                }
            }
        } else {

            workoutExerciseEntryToAdaptOnMatchingWorkoutDay = this.programBO
                    .findExercise(this.currentEntryExercise,
                            Integer.valueOf(trainingProgramWorkoutID),
                            (this.intentAction.equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                                    .toString())) ? this.trainingProgramWorkoutEntryStartDate
                                    : System.currentTimeMillis(), true);
            // Check that we're not going to get the exercise in the current
            // program and put it on the previous sets
            if ((workoutExerciseEntryToAdaptOnMatchingWorkoutDay != null)
                    && (workoutExerciseEntryToAdaptOnMatchingWorkoutDay
                    .getDisplayId() == this.trainingProgramWorkoutEntryID)) {
                // we don't want this workout exercise entry!!
                workoutExerciseEntryToAdaptOnMatchingWorkoutDay = null;
            }

            if (this.currentEntryExercise.getExerciseType() ==0) {
                if (workoutExerciseEntryToAdaptOnMatchingWorkoutDay != null) {
                    previousWorkoutExerciseFieldEntries = workoutExerciseEntryToAdaptOnMatchingWorkoutDay
                            .getStrengthSets();
                }
            } else if (this.currentEntryExercise.getExerciseType() == 1) {
                if (workoutExerciseEntryToAdaptOnMatchingWorkoutDay != null) {
                    previousWorkoutExerciseFieldEntries = workoutExerciseEntryToAdaptOnMatchingWorkoutDay
                            .getCardioEntries();
                }
            } else {
                if (workoutExerciseEntryToAdaptOnMatchingWorkoutDay != null) {
                    previousWorkoutExerciseFieldEntries = workoutExerciseEntryToAdaptOnMatchingWorkoutDay
                            .getStretchSets();

                }
            }
        }

        return previousWorkoutExerciseFieldEntries;
    }

    /**
     * An unsaved type 0 exercise (id -1) gets one empty set per cycle-length step, for example 4
     * empty sets when the program's cycle length is 4, or 3 when no program is selected. An
     * unsaved type 1 exercise without entries gets one round, but only in completed-log mode.
     */
    private void setSetsForExercise(Bundle icicle) {

        if (this.currentEntryExercise.getExerciseType() ==0) {
            if (this.currentEntryExercise.getExerciseId() == -1) {

                ArrayList tempWorkoutSetEntries = new ArrayList();
                int trainingProgramWorkoutEntryCyclelength = (this.currentTrainingProgram == null) ? 3
                        : this.currentTrainingProgram.getCycleLength();
                for (int li = 0; li < trainingProgramWorkoutEntryCyclelength; li++) {
                    ProgramSetEntry workoutSetEntry = new ProgramSetEntry(
                            this.currentEntryExercise);
                    tempWorkoutSetEntries.add(workoutSetEntry);
                }

                this.currentEntryExercise.setStrengthSets(tempWorkoutSetEntries);
            }
        } else if (this.currentEntryExercise.getExerciseType() == 1) {
            if (this.currentEntryExercise.getExerciseId() == -1) {

                if (this.currentEntryExercise.getCardioEntries() == null) {
                    if (intentAction
                            .equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG.toString())) {
                        this.currentEntryExercise.addCardioRound();

                    }
                }
            }
        }
    }

    /**
     * Notes are shown only for a saved exercise with non-empty text. The text is kept in
     * trainingProgramWorkoutEntryNotes, which onActivityResult also updates after editing.
     */
    private void setExerciseNotes() {
        // Put in the notes, if any.
        this.trainingProgramWorkoutEntryNotes = this.currentEntryExercise
                .getNote();

        LinearLayout exerciseNotesLayout = (LinearLayout) findViewById(ViewIds.dz);
        TextView exerciseNotesTextView = (TextView) findViewById(ViewIds.dy);

        if (this.currentEntryExercise.getExerciseId() == -1
                || this.trainingProgramWorkoutEntryNotes == null
                || this.trainingProgramWorkoutEntryNotes.equals("")) {
            exerciseNotesLayout.setVisibility(View.GONE);
        } else {
            exerciseNotesLayout.setVisibility(View.VISIBLE);
            exerciseNotesTextView.setText(this.currentEntryExercise.getNote());
        }
    }

    /**
     * Applies only to type 0 exercises. A restored bundle must hold the units key, since
     * Enum.valueOf fails on null. A fresh exercise without a previous log takes the preferred
     * units and stores them on the exercise. Otherwise the exercise keeps its own units. The
     * switch is then set: unchecked for kg, checked for lb.
     */
    private void setPreferredUnits(Bundle icicle) {

        if (this.currentEntryExercise.getExerciseType() ==0) {
            WeightUnit preferredWeightUnit = null;
            // Set the previously set preferred weight units, if any.
            if (icicle != null) {
                preferredWeightUnit = Enum.valueOf(WeightUnit.class, icicle
                        .getString("Preferred Weight Units"));

            } else {
                // This is a new exercise. Set the preferred units to the
                // default units.
                if (this.lastExerciseLog == null) {
                    preferredWeightUnit = userPreference_weightUnits;
                    this.currentEntryExercise.getStrengthExercise().setUnit(
                            userPreference_weightUnits);
                } else {
                    preferredWeightUnit = this.currentEntryExercise.getStrengthExercise().getUnit();
                }
            }

            FontableSwitch strengthWeightUnitsSwitch = (FontableSwitch) findViewById(ViewIds.kr);

            if (preferredWeightUnit == WeightUnit.kg) {
                strengthWeightUnitsSwitch.setChecked(false);
            } else if (preferredWeightUnit == WeightUnit.lb) {
                strengthWeightUnitsSwitch.setChecked(true);
            }
        }
    }

    /**
     * Progress is the ratio of the two counts scaled to the 1000 maximum. For example, 3 matching
     * sets out of 12 give 3 / 12 * 1000 = 250. With both counts 0, the division yields NaN, which
     * the int cast turns into 0.
     */
    final void setWorkoutProgressBarPosition() {
        ProgressBar workoutProgressBar = (ProgressBar) findViewById(ViewIds.gY);
        int sets = Utility.countSetsMatching(this.workoutEntryExercises, false);
        int counter = 0;
        counter = Utility.countSetsMatching(this.workoutEntryExercises, true);

        workoutProgressBar.setProgress((int) (((counter * 1.0 / sets) * 1000)));
    }

    /**
     * Outside a superset both indexes reset to 0. goToNextOrFinishIfNecessary reads them only on
     * its superset paths.
     */
    private void setIndexOfNextDueExerciseAndSetInSuperset(int listItemIndex) {

        if (this.currentEntryExercise.isPartOfSuperset() && this.currentEntryExercise.isSelected()) {

            this.indexOfNextDueSetInSuperset = Utility.advanceSetIndex(this.currentEntryExercise,
                    this.workoutEntryExercises, listItemIndex);
            this.indexOfNextDueExerciseInSuperset = Utility.getSetIndex(this.currentEntryExercise,
                    this.workoutEntryExercises);

        } else {
            this.indexOfNextDueSetInSuperset = 0;
            this.indexOfNextDueExerciseInSuperset = 0;
        }

    }

    /**
     * Saves without the success toast. The personal-best or change message is shown later by
     * displaySetMessage through goToNextOrFinishIfNecessary.
     */
    final void onWeightAndRepsEntered(int listItemIndex) {
        saveLogEntries(false, false, Integer.valueOf(listItemIndex));
        setWorkoutProgressBarPosition();
    }

    /**
     * Start or restart timer if necessary.
     */
    public void startOrRestartTimerIfNecessary() {
        // The rest timer starts automatically only if all of these hold: the preference is on, the
        // exercise is type 0, the log is unfinished (no finish date), no timer is started here,
        // the mode is countdown, and the service is not already running for some other exercise.
        boolean logFinished = (this.trainingProgramWorkoutEntryFinishDate != null);
        if (this.userPreference_restTimer_StartOrRestartOnEnterSet
                && this.currentEntryExercise.getExerciseType() ==0
                && !logFinished && !this.timerStarted
                && this.timerMode == TimerMode.TIMER) {
            if (!Utility
                    .isServiceRunning(this, TimerStopwatchService.class)) {
                // Timer not running for some other exercise. So start it for
                // this exercise.

                startOrStopTimer();
            }

        }
    }

    /**
     * Only live, unfinished logs with a simple-category exercise check for a new personal best and
     * refresh the highlight and best text. A completed or finished log always gets the generic
     * change message. A live log with a non-simple exercise gets no message.
     */
    private void displaySetMessage(WorkoutExerciseBase we, TrainingEntryBase tes,
                                   int listItemIndex) {

        if (!this.intentAction
                .equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                        .toString()) && this.workoutEntry.getEndTime() == null) {
            if (we.isSimpleCategory()) {
                if (determineIfSetJustChangedIsAPersonalBest((WorkoutStrengthExercise) we,
                        (ProgramSetEntry) tes)) {
                    Toast.makeText(this, personalBestMessage,
                            Toast.LENGTH_SHORT).show();
                } else {
                    // This is an existing list item. Tell the user that the
                    // entry has been changed.
                    Toast.makeText(this, this.getString(StringIds.fN),
                            Toast.LENGTH_SHORT).show();

                }
                wedAdapter.setSelectedSet(this.personalBestSet);

                setPersonalBestToDateInfo(false);
            }
        } else {
            // This is an existing list item. Tell the user that the entry has
            // been changed.
            Toast.makeText(this, this.getString(StringIds.fN),
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Determines whether a set just changed is a personal best and, if it is, makes it the personal best set.
     */
    private boolean determineIfSetJustChangedIsAPersonalBest(
            WorkoutStrengthExercise we, ProgramSetEntry stes) {

        // Returns true and replaces personalBestSet when the changed set beats it. If the changed
        // set was the best itself, the comparison restarts from the best of previous logs, so a
        // set that was lowered can lose the title. Isometric sets compare secondary counts, for
        // example 45 beating 30. Others compare default amounts, for example 105 beating 100, and
        // any amount beats a missing best.
        boolean setJustChangedIsAPersonalBest = false;

        if (stes.equals(this.personalBestSet)) {
            // The set previously marked as the personal best is the one that
            // was just changed, so compare against the previous logs.

            this.personalBestSet = this.personalBestSetOfPreviousLogs;

        }

        if (we.isIsometric()
                && (this.personalBestSet == null || stes.getSecondaryCount() > this.personalBestSet.getSecondaryCount())) {
            this.personalBestSet = stes;
            setJustChangedIsAPersonalBest = true;
            this.personalBestMessage = getString(StringIds.fQ);

        } else if (!we.isIsometric()
                && (((this.personalBestSet == null || this.personalBestSet.getDefaultAmount() == null)
                && stes.getDefaultAmount() != null)
                || (stes.getDefaultAmount() != null
                && stes.getDefaultAmount() > this.personalBestSet
                .getDefaultAmount()))) {

            this.personalBestSet = stes;

            setJustChangedIsAPersonalBest = true;

            this.personalBestMessage = getString(StringIds.fP);

        }

        return setJustChangedIsAPersonalBest;
    }

    /**
     * Sets the last log of the current exercise.
     */
    private void getLastExerciseLog() {

        // Looks up this exercise as of the current entry's timestamp, so workoutEntry must already
        // be loaded. The result feeds the units, the last-log text and the preloaded sets.
        this.lastExerciseLog = this.programBO.getExerciseAtTime(
                this.currentEntryExercise, this.workoutEntry.getTimestamp());

    }

    /**
     * Sets the last log info.
     */
    final void setLastExerciseLogInfo() {
        // For type 0, the last log is given the current exercise's units before its sets are
        // cached, so previous values show in the same units as the sets being logged. The last-log
        // panel is shown only in live logs that have a previous log.
        View lastLogInfoLayout = findViewById(ViewIds.fe);
        TextView lastActivityHeaderTextView = (TextView) findViewById(ViewIds.fg);
        TextView lastActivityInfoTextView = (TextView) findViewById(ViewIds.ff);

        if (this.lastExerciseLog != null) {
            if (this.currentEntryExercise.getExerciseType() ==0) {

                this.lastExerciseLog
                        .getStrengthExercise().setUnit(
                                this.currentEntryExercise.getStrengthExercise().getUnit());

                this.strengthPreviousWorkoutExerciseDetails = this.lastExerciseLog
                        .getStrengthSets();

            }

        }

        else {
            this.strengthPreviousWorkoutExerciseDetails = null;

        }

        if (intentAction.equals(PickerAction.ACTION_LOG_CURRENT_OR_NEW
                .toString())) {

            if (this.lastExerciseLog == null) {
                lastLogInfoLayout.setVisibility(View.GONE);
                lastActivityHeaderTextView.setText(getString(StringIds.gG));
            } else {
                lastLogInfoLayout.setVisibility(View.VISIBLE);
                lastActivityInfoTextView.setText(lastExerciseLog.describe(this,
                        this.userPreference_DistanceUnits));

                lastActivityHeaderTextView.setText(getString(StringIds.cV) + " "
                        + Utility.formatDate(
                        this.lastExerciseLog.getEntry().getTimestamp(), this, false));
            }
        } else {
            lastLogInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only type 0 special-type exercises need the latest personal log. It is looked up as of
     * midnight of the workout day for completed logs, now otherwise. Without that log the activity
     * shows a toast and finishes, because the bodyweight it holds is needed to display and convert
     * these weights. Otherwise the bodyweight, in the exercise's units (kg when none), and the
     * log's date fill the info text.
     */
    final void setBodyweightOrMachineAssistedExerciseInfo() {
        View bodyweightOrMachineAssistedExerciseInfoLayout = findViewById(ViewIds.ak);

        if (this.currentEntryExercise.getExerciseType() ==0 ) {
            TextView bodyweightOrMachineAssistedExerciseTextView = (TextView) findViewById(ViewIds.al);

            Long lastLogTimestamp = this.intentAction
                    .equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                            .toString()) ? Utility
                    .getMidnightTimestamp(this.trainingProgramWorkoutEntryStartDate)
                    : System.currentTimeMillis();

            this.lastLog = this.programBO
                    .getLatestPersonalLog(lastLogTimestamp);

            if (this.currentEntryExercise.getStrengthExercise().isSpecialType()) {
                if (this.lastLog == null) {
                    Toast.makeText(this, this.getString(StringIds.dR),
                            Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    // Default to kg when no unit is set.
                    WeightUnit preferedUnit = this.currentEntryExercise.getStrengthExercise()
                            .getUnit();
                    preferedUnit = (preferedUnit == null) ? WeightUnit.kg
                            : preferedUnit;

                    bodyweightOrMachineAssistedExerciseInfoLayout
                            .setVisibility(View.VISIBLE);



                    bodyweightOrMachineAssistedExerciseTextView
                            .setText(getString(StringIds.lE)
                                    .replace(
                                            "[Bodyweight]",
                                            String.valueOf(Utility.roundDouble(
                                                    this.lastLog.getWeight(preferedUnit).doubleValue(), 1, 5)
                                            ) + " " + preferedUnit.toString())
                                    .replace(
                                            "[Date]",
                                            Utility.formatDate(this.lastLog.getTimestamp(),
                                                    this, true, true)));
                }

            } else {
                bodyweightOrMachineAssistedExerciseInfoLayout
                        .setVisibility(View.GONE);
            }
        } else {
            bodyweightOrMachineAssistedExerciseInfoLayout
                    .setVisibility(View.GONE);
        }
    }

    /**
     * Scans only complete sets of the current exercise and lets each one that beats
     * personalBestSet replace it. Isometric sets compare secondary counts. Others compare default
     * amounts, and any set beats a best without an amount, so after the loop personalBestSet holds
     * the largest value seen.
     */
    private void comparePersonalBestOfPreviousLogsToCurrentLog() {

        ArrayList sets = this.currentEntryExercise.getStrengthSets();

        int len = sets.size();

        for (int i = 0; i < len; ++i) {
            ProgramSetEntry es = (ProgramSetEntry) sets.get(i);
            if (!es.isIncomplete()) {

                if (this.currentEntryExercise.getStrengthExercise().isIsometric()) {

                    if (this.personalBestSet == null
                            || es.getSecondaryCount() > personalBestSet
                            .getSecondaryCount()) {
                        this.personalBestSet = es;

                    }
                } else if (this.personalBestSet == null
                        || this.personalBestSet.getDefaultAmount() == null
                        || (es.getDefaultAmount() != null && es
                        .getDefaultAmount() > this.personalBestSet
                        .getDefaultAmount())) {
                    this.personalBestSet = es;
                }
            }

        }
    }

    /**
     * Sets the personal best to date info.
     */
    final void setPersonalBestToDateInfo(boolean firstTime) {

        // Type 0 only. The best of previous logs is fetched on the first call or when missing;
        // later calls reuse it, so comparing after each edit needs no database query. In live
        // logs, the current sets are then merged in with
        // comparePersonalBestOfPreviousLogsToCurrentLog, the text is redrawn, and the adapter's
        // highlight follows. Other modes hide the text.
        if (this.currentEntryExercise.getExerciseType() ==0) {

            TextView personalBestValueTextView = (TextView) findViewById(ViewIds.gH);
            TextView personalBestDateTextView = (TextView) findViewById(ViewIds.gI);

            personalBestDateTextView.setVisibility(View.GONE);

            if (this.personalBestSetOfPreviousLogs == null || firstTime) {

                this.personalBestSetOfPreviousLogs = this.programBO.getLastSet(this.currentEntryExercise.getStrengthExercise(),
                        !this.currentEntryExercise.getStrengthExercise().isIsometric(), null);

            }
            if (!intentAction.equals(PickerAction.ACTION_LOG_CURRENT_OR_NEW
                    .toString())) {

                personalBestValueTextView.setVisibility(View.GONE);

            } else {

                personalBestValueTextView.setVisibility(View.VISIBLE);

                if (this.currentEntryExercise.getStrengthExercise().isIsometric()) {
                    if (firstTime) {
                        this.personalBestSet = this.personalBestSetOfPreviousLogs;
                    }
                    // We're comparing the previous log set to the current log
                    // set. This occurs every time a strength field changes;
                    comparePersonalBestOfPreviousLogsToCurrentLog();
                    Long millis = (this.personalBestSet == null) ? null : this.personalBestSet
                            .getExercise().getTimestamp();

                    if (this.personalBestSet == null) {
                        personalBestValueTextView
                                .setText(getString(StringIds.oI));

                    } else {
                        personalBestValueTextView
                                .setText(getString(
                                        StringIds.oH)
                                        .replace(
                                                "[Time]",
                                                String.valueOf(
                                                        this.personalBestSet
                                                                .getSecondaryCount())
                                                        + " "
                                                        + getString(StringIds.nD))
                                        .replace(
                                                "[Date]",
                                                Utility.formatDate(millis.longValue(),
                                                        this, true, true)));

                    }
                } else {

                    if (firstTime) {
                        this.personalBestSet = this.personalBestSetOfPreviousLogs;

                    }

                    // We're comparing the previous log set to the current log
                    // set. This occurs every time a strength field changes;
                    comparePersonalBestOfPreviousLogsToCurrentLog();

                    Long millis = null;
                    if (this.personalBestSet != null
                            && this.personalBestSet.getDefaultAmount() != null) {
                        millis = this.personalBestSet.getExercise().getTimestamp();
                    }

                    String getEntry = "";

                    if (this.personalBestSet != null
                            && this.personalBestSet.getDefaultAmount() != null) {

                        // An exercise without units is given kg here, and the best set is shown in
                        // the exercise's units so both read the same.
                        WorkoutStrengthExercise we = this.currentEntryExercise.getStrengthExercise();
                        String selectedUnitsLabel = we.getUnitLabel();
                        if (selectedUnitsLabel == null) {
                            selectedUnitsLabel = WeightUnit.kg.toString();
                            we.setUnit(WeightUnit.kg);
                        }

                        this.personalBestSet
                                .getStrengthExercise().setUnit(Enum.valueOf(WeightUnit.class, selectedUnitsLabel));

                        getEntry = this.getPB1RMText(
                                this.personalBestSet, millis,
                                selectedUnitsLabel);
                        final String dateString = Utility.formatDate(millis,
                                this, true, true);

                        personalBestValueTextView.setText(getEntry);
                        personalBestDateTextView.setVisibility(View.VISIBLE);
                        personalBestDateTextView.setText("(" + dateString + ")");

                    } else {
                        // No personal bests to show
                        personalBestValueTextView.setText(this
                                .getString(StringIds.oK));

                    }
                }
                if (wedAdapter != null) {
                    wedAdapter.setSelectedSet(this.personalBestSet);
                }
            }
        }
    }

    /**
     * Builds the personal best 1RM text.
     * 
     * @param tes
     *            the set
     * @param dateInMillis
     *            the date in millis
     * @param sltdUnit
     *            the selected unit
     * @return the PB1 RM text
     */
    public String getPB1RMText(ProgramSetEntry tes, Long dateInMillis,
                               String sltdUnit) {
        // The text replaces "[1RM]" with the set's own text, "= ", its default amount and the unit
        // label; for example an amount of 100 with "kg" ends in "= 100 kg".
        return getString(StringIds.oJ)
                .replace(
                        "[1RM]",
                        tes.toString()
                                + "= "
                                + String.valueOf(((tes.getDefaultAmount()) + " " + sltdUnit)));
    }

    /**
     * Sets the more button.
     */
    public void setMoreButton() {
        // The condition reduces to: not in a superset, or in one without a max count. The add-set
        // button is then enabled only when no strength set has a zero amount.
        if (!this.currentEntryExercise.isSelected()
                || (this.currentEntryExercise.isSelected() && this.currentEntryExercise
                .getMaxCount() == null)) {
            boolean allSetsFilled = true;
            Button addSetButton = (Button) findViewById(ViewIds.fX);

            for (int li = 0; li < this.currentEntryExercise.getStrengthSets()
                    .size(); li++) {
                if (((ProgramSetEntry) this.currentEntryExercise.getStrengthSets()
                        .get(li)).isZeroAmount()) {
                    allSetsFilled = false;
                    break;
                }

            }

            addSetButton.setEnabled(allSetsFilled);

        }

    }

    /**
     * The options menu is rebuilt before every display, since item visibility depends on saved
     * state that changes while the screen is open.
     */
    @Override
    public boolean onPrepareOptionsMenu(com.actionbarsherlock.view.Menu menu) {

        setUpOptionsMenu();
        return true;
    }

    /**
     * The menu is kept in optionsMenu, so later calls to setUpOptionsMenu, for example after a
     * save, can update it without waiting for a redraw.
     */
    @Override
    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
        com.actionbarsherlock.view.MenuInflater mi = getSupportMenuInflater();
        mi.inflate(MenuIds.u, menu);
        optionsMenu = menu;
        setUpOptionsMenu();
        return true;
    }

    /**
     * Sets the up options menu.
     */
    public void setUpOptionsMenu() {
        // Does nothing until the menu has been created. Finished logs hide one item. Live logs
        // show the others, and two are shown only for a saved exercise that is not new, since they
        // act on stored data. One item is shown only for type 0 exercises.
        if (this.optionsMenu != null) {
            boolean logFinished = (this.trainingProgramWorkoutEntryFinishDate != null);
            if (logFinished) {
                this.optionsMenu.findItem(
                        ViewIds.dd).setVisible(false);
            } else {
                this.optionsMenu.findItem(ViewIds.cc).setVisible(true);
                if (this.newExerciseMode == false
                        && this.currentEntryExercise.getExerciseId() != -1) {
                    this.optionsMenu.findItem(
                            ViewIds.l)
                            .setVisible(true);
                    this.optionsMenu.findItem(
                            ViewIds.ik)
                            .setVisible(true);
                } else {
                    this.optionsMenu.findItem(
                            ViewIds.l)
                            .setVisible(false);
                    this.optionsMenu.findItem(
                            ViewIds.ik)
                            .setVisible(false);
                }
                this.optionsMenu.findItem(ViewIds.dd).setVisible(true);
            }
            if (this.currentEntryExercise.getExerciseType() == 0) {
                this.optionsMenu.findItem(ViewIds.F).setVisible(true);
            } else {
                this.optionsMenu.findItem(ViewIds.F).setVisible(false);
            }
        }

    }

    /**
     * New exercises may be added only after every set of the current one is complete. Inside a
     * superset this is allowed only from its last exercise, as the existing comment says. The
     * body-part preference list comes from the workout template, or is null without one.
     */
    public void addExerciseClickHandler(View view) {

        if (this.currentEntryExercise.hasNoIncompleteSets()) {

            Integer thisPos = this.workoutEntryExercises.indexOf(this.currentEntryExercise);
            Integer lastInSuperset = (this.currentEntryExercise.isSelected()) ? Integer.valueOf(WorkoutExerciseStore.getSupersetEnd((SetCountHolder) this.currentEntryExercise,
                    this.workoutEntryExercises)) : null;

            if (this.currentEntryExercise.isSelected()
                    && !(this.currentEntryExercise.isSelected() && lastInSuperset == thisPos)) {
                // Can't add an exercise to the middle of a superset or the
                // beginning of one
                Toast.makeText(this, this.getString(StringIds.dO),
                        Toast.LENGTH_LONG).show();
            } else {

                Intent b = new Intent();

                b.putIntegerArrayListExtra("PREFERRED_BODYPARTS",
                        (this.trainingProgramWorkout != null) ? this.trainingProgramWorkout.getNonZeroComponentIds() : null);

                Utility.startActivityByNameWithAction(
                        this,
                        "BasicExerciseSearchActivity", true,
                        RequestCode.REQUEST_ADD_EXERCISE.ordinal(), b, PickerAction.ACTION_PICK_EXERCISE_FOR_USE.toString());
            }

        } else {
            Toast.makeText(this, this.getString(StringIds.dN),
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The description screen gets the names of all exercises. In new-exercise mode the unsaved
     * exercise is inserted right after the current position, since it is not yet in the list.
     */
    protected void goToExercise() {
        ArrayList exercises = Utility.getExerciseNames(this.workoutEntryExercises);
        if (newExerciseMode) {
            exercises.add(selectedVariantPosition + 1, this.currentEntryExercise.getStrengthExercise());
        }

        Intent i = new Intent();
        i.putExtra("SELECTED_EXERCISES", exercises);
        i.putExtra("SELECTED_EXERCISE_POSITION", this.selectedVariantPosition);

        i.putExtra("SELECTED_WORKOUT_ENTRY_ID",
                this.trainingProgramWorkoutEntryID);
        Utility.startActivityByName(this, "ExerciseDescriptionActivity", true, RequestCode.REQUEST_VIEW_EXERCISE_DESCRIPTION.ordinal(), i);
    }

    /**
     * Each handled item opens another screen or dialog and returns false. Ids not handled here go
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.fx) {
            Intent intent = new Intent();

            intent.putExtra("nadkljg", StringIds.v);

            intent.putExtra("kcbda95", StringIds.w);
            intent.putExtra("fghjavre",
                    ArrayIds.x);

            intent.putExtra("abuadtf",
                    ArrayIds.w);

            Utility.startActivityByName(this, "ListInfoActivity", false, 0, intent);

            return false;
        } else if (item.getItemId() == ViewIds.kF) {

            goToExercise();
            return false;

        } else if (item.getItemId() == ViewIds.il) {
            // Alternatives are offered only when programBO lists at least one entry for this
            // exercise code; otherwise a toast explains.
            ArrayList liste = this.programBO.listEntriesOfWorkout(this.currentEntryExercise.getBase().getExerciseCode());
            if (liste.size() > 0) {
                Intent intent = new Intent();

                intent.putExtra("ljojkokokokywsu65dio9", this.currentEntryExercise.getBase());
                intent.putExtra("faoihfd9374", true);

                Utility.startActivityByNameWithAction(this, "ExerciseListActivity", true, RequestCode.REQUEST_SELECT_EXERCISE.ordinal(), intent, PickerAction.ACTION_PICK_EXERCISE_FOR_USE.toString());
            } else {
                Toast.makeText(this, this.getString(StringIds.fY), Toast.LENGTH_LONG).show();
            }
            return false;

        } else if (item.getItemId() == ViewIds.ik) {
            // Category 1 and 2 exercises pass their category to the exercise list. The others open
            // the search with body parts from the workout's components, as built below.
            if (this.currentEntryExercise.getBase().getCategory() == 1) {
                Intent intent = new Intent();

                intent.putExtra("gvrsyaebdujnbfm887qr3ofbwngdwdmowinnmhckgj", 1);

                intent.putExtra("ljojkokokokywsu65dio9",
                        this.currentEntryExercise.getBase());
                intent.putExtra("mn8a07e9rtnegogogog9fmqn9re,wchvabzxjnk", StringIds.nx);
                Utility.startActivityByNameWithAction(this,
                        "ExerciseListActivity", true,
                        RequestCode.REQUEST_SELECT_EXERCISE.ordinal(), intent, PickerAction.ACTION_PICK_EXERCISE_FOR_USE.toString());
            } else if (this.currentEntryExercise.getBase().getCategory() == 2) {
                Intent intent = new Intent();
                intent.putExtra("gvrsyaebdujnbfm887qr3ofbwngdwdmowinnmhckgj", 2);

                intent.putExtra("ljojkokokokywsu65dio9",
                        this.currentEntryExercise.getBase());
                intent.putExtra("mn8a07e9rtnegogogog9fmqn9re,wchvabzxjnk", StringIds.nx);
                Utility.startActivityByNameWithAction(this,
                        "ExerciseListActivity", true,
                        RequestCode.REQUEST_SELECT_EXERCISE.ordinal(), intent, PickerAction.ACTION_PICK_EXERCISE_FOR_USE.toString());
            } else {
                Intent intent = new Intent();
                // Body-part preference order: each distinct non-empty parent id of the workout
                // components is added once, and a parent equal to the exercise's rank goes to the
                // front. If none matched, the rank is put first anyway. For example, parents 3, 5,
                // 3 with rank 5 give [5, 3]; parents 3, 4 with rank 5 give [5, 3, 4].
                ArrayList<Integer> bodyPartIds = new ArrayList<Integer>();
                boolean found = false;
                ArrayList twerList = this.programBO.listComponents(trainingProgramWorkoutID);
                for (int i = 0; i < twerList.size(); i++) {
                    TrainingProgramWorkoutComponent comp = (TrainingProgramWorkoutComponent) twerList.get(i);
                    if (comp.getParentId() == null || comp.getParentId() == 0) {
                        continue;
                    }
                    if (comp.getParentId() == this.currentEntryExercise.getBase().getRank() && !bodyPartIds.contains(comp.getParentId())) {
                        bodyPartIds.add(0, comp.getParentId());
                        found = true;
                    } else if (!bodyPartIds.contains(comp.getParentId())) {
                        bodyPartIds.add(comp.getParentId());
                    }

                }
                if (!found) {
                    bodyPartIds.add(0, this.currentEntryExercise.getBase().getRank());
                }

                intent.putIntegerArrayListExtra("PREFERRED_BODYPARTS", bodyPartIds);

                intent.putExtra("ljojkokokokywsu65dio9",
                        this.currentEntryExercise.getBase());
                intent.putExtra("mn8a07e9rtnegogogog9fmqn9re,wchvabzxjnk", StringIds.nx);
                Utility.startActivityByNameWithAction(this,
                        "BasicExerciseSearchActivity", true,
                        RequestCode.REQUEST_SELECT_EXERCISE.ordinal(), intent, PickerAction.ACTION_PICK_EXERCISE_FOR_USE.toString());
            }
            return false;

        } else if (item.getItemId() == ViewIds.l) {
            // Notes can be edited only for a saved exercise, because the note screen receives the
            // exercise id.
            if ((this.currentEntryExercise.getExerciseId() != -1)) {
                Intent eLnIntent = new Intent(this,
                        AddOrEditNoteActivity.class);

                eLnIntent.setAction(PickerAction.ACTION_ADD_WORKOUT_ENTRY_EXERCISE_NOTE.toString());

                eLnIntent.putExtra("_id", this.currentEntryExercise.getExerciseId());

                eLnIntent.putExtra("SELECTED_DATE",
                        this.trainingProgramWorkoutEntryStartDate);
                eLnIntent.putExtra("SELECTED_NAME", this.currentEntryExercise
                        .getBase().toString());

                eLnIntent.putExtra("SELECTED_NOTES",
                        this.currentEntryExercise.getNote());

                eLnIntent.putExtra("gymApp.gymAppPackage.SELECTED_EXERCISE",
                        this.currentEntryExercise.getBase());

                eLnIntent.putExtra("IS_PAST_WORKOUT", intentAction
                            .equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                                    .toString()));

                eLnIntent.putExtra("ac314159oidmgvadb",
                        this.trainingProgramWorkoutEntryID);

                startActivityForResult(eLnIntent,
                        RequestCode.REQUEST_ADD_OR_EDIT_NOTE.ordinal());
            } else {
                Toast.makeText(this, getString(StringIds.fv), Toast.LENGTH_SHORT).show();
            }

            return false;

        } else if (item.getItemId() == ViewIds.kV) {
            Intent tveal = new Intent(this,
                    PreviousExerciseLogsActivity.class);
            tveal.putExtra("gymApp.gymAppPackage.SELECTED_EXERCISE",
                    this.currentEntryExercise.getBase());

            tveal.putExtra("ac314159oidmgvadb",
                    this.trainingProgramWorkoutEntryID);

            startActivityForResult(tveal,
                    RequestCode.REQUEST_VIEW_PREVIOUS_LOGS.ordinal());

            return false;

        } else if (item.getItemId() == ViewIds.dh) {
            Intent logWeightIntent = new Intent(this, LogWeightActivity.class);
            // The weight is logged against the completed workout's start date or the live entry's
            // timestamp, so it lands on the workout's day.
            logWeightIntent.putExtra(
                    "SELECTED_DATE",
                    this.intentAction
                            .equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                                    .toString()) ? this.trainingProgramWorkoutEntryStartDate
                            : this.workoutEntry.getTimestamp());

            startActivityForResult(logWeightIntent,
                    RequestCode.REQUEST_LOG_WEIGHT.ordinal());

            return false;

        } else if (item.getItemId() == ViewIds.cc) {
            // alreadyDeleted is cleared before each delete request, so each run of the delete flow
            // starts with it false.
            alreadyDeleted = false;
            deleteWorkoutEntryExercise();
            return false;

        } else if (item.getItemId() == ViewIds.cM) {
            // Another exercise may be added only after the current one has no incomplete sets;
            // otherwise a short toast.
            if (this.currentEntryExercise.hasNoIncompleteSets()) {
                Intent i = new Intent();

                i.putIntegerArrayListExtra("PREFERRED_BODYPARTS",
                        (this.trainingProgramWorkout == null) ? null : this.trainingProgramWorkout.getComponentIds());

                Utility.startActivityByNameWithAction(this,
                        "BasicExerciseSearchActivity", true,
                        RequestCode.REQUEST_ADD_EXERCISE.ordinal(), i, PickerAction.ACTION_PICK_EXERCISE_FOR_USE.toString());
            } else {
                Toast.makeText(this, this.getString(StringIds.dU),
                        Toast.LENGTH_SHORT).show();
            }
            return false;

        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Show edit timer dialog.
     */
    private void showEditTimerDialog() {
        // The wheel starts at the current start value. The two callbacks decide what happens on
        // confirm or cancel.
        CustomDialog d = new CustomDialog(this);

        String title = this.getString(StringIds.iZ);
        String message = this.getString(StringIds.ja);
        int val = this.getStartTimerValue();

        new WheelClickListener(this, d);
        Utility.showWheelDialog(d, title, message, val, new LogExerciseActivityBase$10(this, d), new LogExerciseActivityBase$11(this, d), this);
    }

    /**
     * Opens the value entry dialog for the clicked list item.
     */
    @Override
    protected void onListItemClick(ListView l, View clickedItemView, int listItemIndex, long id) {

        // Values may be entered only in order. canEnterValuesForSet refuses a row whose previous
        // row is still empty, or that a superset does not yet allow. A refused tap gets a message
        // for its case instead of a dialog.
        if (this.currentEntryExercise.getExerciseType() ==0) {
            if (canEnterValuesForSet(listItemIndex)) {
                wedAdapter.showDialog(clickedItemView, this.strengthDialog);
            } else {
                // Can't enter the values for a set if the previous set hasn't been marked
                if (this.currentEntryExercise.isSelected()) {
                    Toast.makeText(this,
                            this.getString(StringIds.ei),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this,
                            this.getString(StringIds.eh),
                            Toast.LENGTH_SHORT).show();
                }

            }
        }
        else if (this.currentEntryExercise.getExerciseType() == 1) {
            if (canEnterValuesForSet(listItemIndex)) {
                // For type 1 the merged list returns the session adapter that owns the tapped row,
                // so the dialog opens for that round.
                WorkoutExerciseFieldAdapter adapter = (WorkoutExerciseFieldAdapter) wefAdapter.getAdapter(listItemIndex);
                adapter.showDialog(clickedItemView, this.cardioFieldDialog);
            } else {
                // Can't enter the values for a round if prev set hasnt been marked
                Toast.makeText(this,
                        this.getString(StringIds.eg),
                        Toast.LENGTH_SHORT).show();

            }

        } else if (this.currentEntryExercise.getExerciseType() == 2) {
            if (canEnterValuesForSet(listItemIndex)) {
                wtedAdapter.showDialog(clickedItemView, this.stretchingDialog);
            } else {
                Toast.makeText(this,
                        this.getString(StringIds.eh),
                        Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Strength rows need the row above filled: seconds for isometric exercises, a non-zero amount
     * otherwise. In a superset, workoutBO.canAdvanceSet has the last word. For sessions, rows come
     * in blocks of getCardioRoundCount() + 1. With a count of 2, row 4 gives (4 - 1) / 3 = 1, so
     * round 1 must be done, while rows 0 to 3 give 0 and are always allowed. Timed rows need the
     * previous row non-empty; row 0 always passes. Other types are refused.
     */
    private boolean canEnterValuesForSet(int listItemIndex) {

        boolean valid = true;

        if (this.currentEntryExercise.getExerciseType() ==0) {
            if (listItemIndex < 0) {
                return false;
            }

            if (listItemIndex > 0) {
                if ((this.currentEntryExercise.getStrengthExercise()
                        .isIsometric() && ((ProgramSetEntry) this.currentEntryExercise.getStrengthSets()
                        .get(listItemIndex - 1)).hasNoSecondaryCount())
                        || (!this.currentEntryExercise.getStrengthExercise()
                        .isIsometric() && ((ProgramSetEntry) this.currentEntryExercise.getStrengthSets()
                        .get(listItemIndex - 1)).isZeroAmount())) {
                    return false;
                }
            }

            if (this.currentEntryExercise.isSelected()) {
                valid = this.workoutBO.canAdvanceSet(this.currentEntryExercise,
                        this.workoutEntryExercises, listItemIndex, false);
            }
        } else if (this.currentEntryExercise.getExerciseType() == 1) {
            int round = (listItemIndex - 1) / (this.currentEntryExercise.getCardioRoundCount() + 1);
            if (round > 0) {
                valid = (this.currentEntryExercise.isRoundDone(round));
            }
        } else if (this.currentEntryExercise.getExerciseType() == 2) {
            if (listItemIndex == 0) {
                return true;
            }

            if (listItemIndex < 0 || ((WorkoutSetEntry) this.currentEntryExercise
                    .getStretchSets().get(listItemIndex - 1))
                    .isEmpty()) {
                return false;
            }
        } else {
            valid = false;
        }
        return valid;
    }

    /**
     * The units passed to the two callbacks come from the switch, checked meaning lb, so the kept
     * values are read in the units on screen.
     */
    private void showKeepExerciseDetailsDialog() {
        keepExerciseDetailsDialog = new CustomDialog(this);
        WeightUnit wu = null;
        if (((FontableSwitch) findViewById(
                ViewIds.kr)).isChecked()) {
            wu = WeightUnit.lb;
        } else {
            wu = WeightUnit.kg;
        }
        Utility.showMessageDialog(keepExerciseDetailsDialog, getString(StringIds.ic), getString(StringIds.ib), false, true, getString(StringIds.jN),
                getString(StringIds.jm), new LogExerciseActivityBase$12(this, wu), new LogExerciseActivityBase$13(this, wu));
    }

    /**
     * Update timer notification label if necessary.
     */
    final void updateTimerNotificationLabelIfNecessary() {
        // The notification subtitle is renamed only when the service counts for the exercise on
        // screen; a timer of another exercise keeps its label.
        if (mTimerService != null && mTimerService.get() != null) {
            if (((TimerStopwatchService) mTimerService.get())
                    .getSelectedId() == this.currentEntryExercise.getExerciseId()) {
                synchronized (((TimerStopwatchService) mTimerService.get())) {
                    ((TimerStopwatchService) this.mTimerService.get())
                            .setSubtitle(this.currentEntryExercise.getBase().toString());
                }
            }
        }
    }

    /**
     * Request codes are ordinals of RequestCode, matching how every launch here passes ordinal().
     * An unknown code would throw ArrayIndexOutOfBoundsException. Note and weight results fall
     * through to a full populateDetails when they succeed; every other case returns on its own.
     */
    @Override
    protected void onActivityResult(int requestCodeInt, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCodeInt, resultCode, data);

        RequestCode requestCode = RequestCode.values()[requestCodeInt];
        switch (requestCode) {
            case REQUEST_ADD_OR_EDIT_NOTE:
                if (resultCode == RESULT_OK) {
                    this.trainingProgramWorkoutEntryNotes = data
                            .getStringExtra("SELECTED_NOTES");

                    this.currentEntryExercise.setNote(this.trainingProgramWorkoutEntryNotes);

                } else {
                    return;
                }

                break;

            case REQUEST_LOG_WEIGHT:

                if (resultCode != RESULT_OK) {
                    return;
                }

                break;

            case REQUEST_ADD_EXERCISE:

                if (resultCode == RESULT_OK) {
                    // The new exercise becomes current at once and the old one is kept in
                    // previousEntryExercise. checkSupersetStatusOfAddedExercise uses both to place
                    // or reject it. Category 0 starts with one set per cycle step (3 without a
                    // program), category 1 with one round and category 2 with one timed set.
                    WorkoutExerciseBase we = (WorkoutExerciseBase) data.getParcelableExtra("gymApp.gymAppPackage.SELECTED_EXERCISE");

                    this.previousEntryExercise = this.currentEntryExercise;

                    if (we.getCategory() == 0) {

                        this.currentEntryExercise = new TrainingProgramWorkoutEntryExercise(we);
                        this.currentEntryExercise.setEntry(workoutEntry);
                        this.currentEntryExercise.setCount((currentTrainingProgram == null) ? 3
                                : currentTrainingProgram.getCycleLength());
                        this.newExerciseMode = true;

                        this.checkSupersetStatusOfAddedExercise();
                    }
                    else if (we.getCategory() == 1) {
                        this.currentEntryExercise = new TrainingProgramWorkoutEntryExercise(we);

                        this.currentEntryExercise.setEntry(workoutEntry);

                        this.currentEntryExercise.addCardioRound();

                        this.newExerciseMode = true;

                        this.checkSupersetStatusOfAddedExercise();

                    } else if (we.getCategory() == 2) {
                        this.currentEntryExercise = new TrainingProgramWorkoutEntryExercise(we);

                        this.currentEntryExercise.setEntry(workoutEntry);

                        this.currentEntryExercise.addStretchSet();
                        this.newExerciseMode = true;

                        this.checkSupersetStatusOfAddedExercise();
                    }

                } else {
                    // Point a running timer at the current exercise again
                    if (TimerStopwatchService.getInstance() != null
                            && TimerStopwatchService.getInstance().isRunning()) {

                        // Adding was cancelled, so a running timer is pointed back at the current
                        // exercise and its name.
                        TimerStopwatchService.getInstance().setSelectedId(this.currentEntryExercise.getExerciseId());

                        TimerStopwatchService.getInstance().setSubtitle(this.currentEntryExercise.getBase().toString());

                    }

                }

                return;

            case REQUEST_VIEW_PREVIOUS_LOGS:
                // After the previous-logs screen changed something, a completed log puts back its
                // empty rows, since removeEmptySetsOrSessions stripped them when the list was
                // left.
                if (data != null
                        && data.getBooleanExtra("Zxylnnnhekgg", false)) {
                    if (intentAction.equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG.toString())) {
                        setCurrentWorkoutExerciseEntries();
                    }
                }

                break;

            case REQUEST_SELECT_EXERCISE:

                if (resultCode == RESULT_OK) {
                    this.exerciseToDoReplacing = (WorkoutExerciseBase) data
                            .getParcelableExtra("gymApp.gymAppPackage.SELECTED_EXERCISE");

                    // Picking an exercise with the same repeats and variant as the current one is
                    // refused with a toast.
                    if (exerciseToDoReplacing.getRepeats() == currentEntryExercise.getBase().getRepeats()
                            && exerciseToDoReplacing.getVariant() == currentEntryExercise.getBase().getVariant()) {
                        Toast.makeText(this, this.getString(StringIds.ew),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    final WeightUnit wu = (((FontableSwitch) findViewById(
                            ViewIds.kr))
                            .isChecked()) ? WeightUnit.lb
                            : WeightUnit.kg;

                    // If some sets are not marked, only the flag is set. onResume, which follows
                    // this result, then asks whether to keep the entered details. If all sets are
                    // marked, the replacement is done at once with the units on screen.
                    if (!currentEntryExercise.allSetsMarked()) {

                        // We give the user the ability to keep the entered details or not/
                        this.replacingExercise = true;

                    } else {
                        programBO.replaceExercise(
                                currentEntryExercise, exerciseToDoReplacing, false,
                                wu);

                        Toast.makeText(this, this.getString(StringIds.ez),
                                Toast.LENGTH_SHORT).show();

                        this.exerciseChanged = true;
                        exerciseToDoReplacing = null;
                        populateDetails(null);
                    }
                    this.exerciseChanged = false;

                    setModeUI(false);

                }
                return;

            default:
                return;

        }
        populateDetails(null);

    }

    /**
     * Puts back as many empty rows as onSaveInstanceState counted, and only on the exercise at the
     * current position. Strength rows get sort indexes after the completed ones; for example, with
     * 3 completed and 2 to add, indexes 3 and 4. Type 2 rows get set numbers the same way, and
     * type 1 gets whole rounds. currentEntryExercise is then re-read from the pending list.
     */
    private void setCurrentWorkoutExerciseEntries() {

        ArrayList exercises = application.getPendingList();
        for (int li = 0; li < exercises.size(); li++) {
            TrainingProgramWorkoutEntryExercise currentWeCandidate = (TrainingProgramWorkoutEntryExercise) exercises.get(li);
            if (li == this.selectedVariantPosition) {
                // Add back the empty sets or sessions of the exercise
                ProgramSetEntry tes;
                WorkoutSetEntry tses;
                for (int setIndex = 0; setIndex < this.numberOfEmptySetsOrSessionsInExerciseInPastWorkout; setIndex++) {
                    if (currentWeCandidate.getExerciseType() ==0) {
                        tes = new ProgramSetEntry(
                                currentWeCandidate);
                        tes.setSortIndex(currentWeCandidate.countCompletedStrength()
                                        + setIndex);
                        currentWeCandidate.getStrengthSets()
                                .add(tes);
                    } else if (currentWeCandidate.getExerciseType() == 2) {
                        tses = new WorkoutSetEntry(
                                currentWeCandidate);
                        tses.setSetNumber(currentWeCandidate.countCompletedStrength()
                                        + setIndex);
                        currentWeCandidate.getStretchSets().add(tses);

                    } else if (currentWeCandidate.getExerciseType() == 1) {
                        currentWeCandidate.addCardioRound();
                    }
                }
            }
        }

        this.currentEntryExercise = (TrainingProgramWorkoutEntryExercise) application.getPendingList()
                .get(selectedVariantPosition);
    }

    /**
     * Re-expresses the current strength sets when the exercise changes kind, and returns true when
     * any set had to be invalidated. A switch between isometric and non-isometric returns true
     * without touching the sets. In the special-type branches, the bodyweight from lastLog is
     * always taken in kg. Once one set fails, each later set is invalidated as well: its amount
     * becomes NEGATIVE_ONE and its rep count -1.
     */
    final boolean convertWeightsIfNecessary(
            WorkoutStrengthExercise oldEx, WorkoutStrengthExercise newEx) {
        boolean error = false;

        ArrayList sets = this.currentEntryExercise.getStrengthSets();

        int len = sets.size();

        if (oldEx.isIsometric() && !newEx.isIsometric() || !oldEx.isIsometric() && newEx.isIsometric()) {
            error = true;

        } else if (oldEx.isSpecialType() && !newEx.isSpecialType()) {
            error = false;

            for (int i = 0; i < len; ++i) {
                ProgramSetEntry temp = (ProgramSetEntry) sets.get(i);
                if (error) {
                    temp.setAmount(AppConstants.NEGATIVE_ONE);

                    temp.setRepCount(-1);

                } else {
                    Fraction weight = temp.getRawAmount().subtract(this.lastLog.getWeight(WeightUnit.kg));

                    if (weight.equals(AppConstants.ZERO)) {

                        temp.setAmount(weight);
                    } else {
                        temp.setAmount(AppConstants.NEGATIVE_ONE);

                        temp.setRepCount(-1);

                        error = true;
                    }
                }

            }

        } else if (!oldEx.isSpecialType() && newEx.isSpecialType()) {
            error = false;

            for (int i = 0; i < len; ++i) {
                ProgramSetEntry temp = (ProgramSetEntry) sets.get(i);
                if (error) {
                    temp.setAmount(AppConstants.NEGATIVE_ONE);

                    temp.setRepCount(-1);

                } else {
                    Fraction tempWeight = temp.getRawAmount();
                    if (((newEx.getTypeId() == 12) ? tempWeight.compareTo(this.lastLog.getWeight(WeightUnit.kg)) >= 0
                            : (newEx.getTypeId() == 7) ? tempWeight.compareTo(this.lastLog
                            .getWeight(WeightUnit.kg)) < 0
                            : true)) {

                        if (newEx.getTypeId() == 12) {
                            temp.setAmount(this.lastLog.getWeight(
                                    WeightUnit.kg).add(tempWeight));

                        } else if (newEx.getTypeId() == 7) {
                            temp.setAmount(this.lastLog.getWeight(
                                    WeightUnit.kg).subtract(tempWeight));

                        }

                    } else {
                        temp.setAmount(AppConstants.NEGATIVE_ONE);

                        temp.setRepCount(-1);

                        error = true;
                    }
                }

            }
        } else if (oldEx.isSpecialType() && newEx.isSpecialType()) {

            error = false;
            for (int i = 0; i < len; ++i) {

                ProgramSetEntry temp = (ProgramSetEntry) sets.get(i);

                if (error) {
                    temp.setAmount(AppConstants.NEGATIVE_ONE);

                    temp.setRepCount(-1);

                } else {

                    Fraction tempWeight = temp.getRawAmount();
                    Fraction endWeight;

                    boolean goodConversion = true;

                    Fraction bodyWeight = this.lastLog.getWeight(WeightUnit.kg);
                    // Mirroring around the bodyweight: from type 12 to type 7 with a bodyweight of
                    // 80, a set of 90 becomes 80 - (90 - 80) = 70. A result not above zero is
                    // invalidated. The reverse, with a set of 70, becomes 80 + (80 - 70) = 90.
                    if (oldEx.getTypeId() == 12
                            && newEx.getTypeId() == 7) {
                        // Mirror the weight around the bodyweight.
                        endWeight = bodyWeight.subtract(tempWeight.subtract(bodyWeight));

                        // To ensure that the new weight doesn't go below ZERO
                        goodConversion = endWeight.compareTo(AppConstants.ZERO) > 0;

                    } else if (oldEx.getTypeId() == 7
                            && newEx.getTypeId() == 12) {
                        // Mirror the weight around the bodyweight.
                        endWeight = bodyWeight.add(bodyWeight.subtract(tempWeight));
                    } else {
                        endWeight = tempWeight;

                    }
                    if (goodConversion) {
                        temp.setAmount(endWeight);
                    } else {

                        temp.setAmount(AppConstants.NEGATIVE_ONE);

                        temp.setRepCount(-1);

                        error = true;
                    }
                }

            }
        } else {

            // Between two plain types, each set is checked on its own against the old exercise's
            // tracking mode. For example, with a limit of 50, a set of 60 is invalidated and later
            // sets are still judged individually.
            error = false;
            for (int i = 0; i < len; ++i) {
                ProgramSetEntry temp = (ProgramSetEntry) sets.get(i);
                if (temp.getRawAmount().doubleValue() > oldEx.getTrackingMode()) {

                    temp.setAmount(AppConstants.NEGATIVE_ONE);

                    temp.setRepCount(-1);

                    error = true;
                }

            }

        }

        return error;
    }

    /**
     * On back pressed.
     */
    @Override
    public void onBackPressed() {
        // For completed logs, an unsaved exercise asks for confirmation first. Saved ones strip
        // their empty rows, report how many were removed and return RESULT_CANCELED with the ids.
        // In live logs, Back from an unsaved new exercise returns to the exercise it was added
        // from instead of leaving.
        Intent data = new Intent();

        if (this.intentAction
                .equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                        .toString())) {

            if (this.currentEntryExercise.getExerciseId() == -1) {
                setUpConfirmDialog();

            } else if (this.currentEntryExercise.getExerciseType() == 0
                    || this.currentEntryExercise.getExerciseType() == 2) {

                // countIncompleteSets gives the number of empty rows that are about to be removed
                // and named in the toast.
                int numberOfNonEmptySets = currentEntryExercise.countIncompleteSets();

                if (numberOfNonEmptySets > 0) {
                    this.removeEmptySetsOrSessions();
                    Toast.makeText(
                            this,
                            Utility.localizeTokens(this.getString(StringIds.ef)
                                            .replace("[Number]", String.valueOf(numberOfNonEmptySets)),
                                    numberOfNonEmptySets, this),
                            Toast.LENGTH_SHORT).show();
                }

                this.setResultIntentVariables(data);
                setResult(RESULT_CANCELED, data);
                finish();

            } else if (this.currentEntryExercise.getExerciseType() == 1) {
                int numberOfNonEmptySets = currentEntryExercise.countIncompleteSets();
                if (numberOfNonEmptySets > 0) {
                    this.removeEmptySetsOrSessions();
                    Toast.makeText(
                            this,
                            Utility.localizeTokens(this.getString(StringIds.ee)
                                    .replace("[Number]", String.valueOf(numberOfNonEmptySets)), numberOfNonEmptySets, this), Toast.LENGTH_LONG)
                            .show();
                }

                this.setResultIntentVariables(data);
                setResult(RESULT_CANCELED, data);
                finish();

            }
        } else {
            if (this.newExerciseMode
                    && this.currentEntryExercise.getExerciseId() == -1) {
                this.currentEntryExercise = this.previousEntryExercise;
                this.previousEntryExercise = null;
                this.setModeUI();
                populateDetails(null);
                this.newExerciseMode = false;

                Toast.makeText(
                        this,
                        this.getString(StringIds.ed),
                        Toast.LENGTH_SHORT).show();
            } else {
                super.onBackPressed();
            }

        }
    }

    /**
     * Completed-log mode only; anything else throws. Rows without an entry id were never saved and
     * are removed, and i is stepped back so the row shifted into the freed index is also checked.
     * For strength sets, a group owner left with no drops then loses its group id, so it shows as
     * a plain set.
     */
    private void removeEmptySetsOrSessions() {
        if (this.intentAction
                .equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                        .toString())) {

            ArrayList completableCountHolders = this.currentEntryExercise
                    .getSets2();

            for (int i = 0; i < completableCountHolders.size(); i++) {
                TrainingEntryBase etb = (TrainingEntryBase) completableCountHolders.get(i);

                // Remove entries that were never saved.
                if (etb.getEntryId() == -1) {
                    completableCountHolders.remove(etb);
                    i--;
                }
            }

            if (this.currentEntryExercise.getExerciseType() ==0) {
                // Clear the group of group owners that have no drops left
                ArrayList strengthSetsInExercise = this.currentEntryExercise.getStrengthSets();
                for (int i = 0; i < strengthSetsInExercise.size(); i++) {
                    ProgramSetEntry s = (ProgramSetEntry) strengthSetsInExercise.get(i);
                    if (s.hasGroup() && s.isGroupOwner()) {
                        int remainingInSupersetSet = GymRepository.countDrops(s,
                                strengthSetsInExercise);
                        if (remainingInSupersetSet == 0) {

                            s.setGroupId((Integer) null);

                        }
                    }
                }
            }

        } else {
            throw new RuntimeException("!cur");
        }

    }

    /**
     * The confirmation dialog uses its own style id. The two callbacks handle leaving with or
     * without the unsaved exercise.
     */
    private void setUpConfirmDialog() {
        CustomDialog confirmDialog = new CustomDialog(this, IntIds.e);
        Utility.showMessageDialog(confirmDialog, getString(StringIds.ia), getString(StringIds.hZ), false, true, getString(StringIds.jn), getString(StringIds.ik),
                new LogExerciseActivityBase$14(this), new LogExerciseActivityBase$15(this, confirmDialog));
    }

    /**
     * More click handler.
     * 
     * @param view
     *            the view
     */
    public void moreClickHandler(View view) {

        // New rows are added only after every existing row is complete. A type 0 exercise in a
        // live superset first asks for confirmation. In a completed log, adding to a superset
        // exercise is refused. In live logs each addition is saved at once; in completed logs the
        // new empty row stays unsaved until filled.
        if (this.currentEntryExercise.getExerciseType() == 0 ) {

            if (this.currentEntryExercise.isSelected()
                    && this.intentAction.equals(PickerAction.ACTION_LOG_CURRENT_OR_NEW.toString())) {
                if (this.currentEntryExercise.getMaxCount() != null) {
                    Log.e("Fatal Error", "shdn t b en 4 x in ss !fst");
                }

                if (this.currentEntryExercise.hasNoIncompleteSets()) {
                    CustomDialog ccad = new CustomDialog(this);
                    Utility.showMessageDialog(ccad, getString(StringIds.ii), getString(StringIds.ih), false, true, getString(StringIds.ae),
                            getString(StringIds.W), new LogExerciseActivityBase$16(this, ccad), new LogExerciseActivityBase$17(this, ccad));
                } else {
                    Toast.makeText(this,
                            this.getString(StringIds.es),
                            Toast.LENGTH_SHORT).show();
                }

            } else {
                if (this.currentEntryExercise.isSelected()
                        && intentAction
                        .equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                                .toString())) {

                    Toast.makeText(this,
                            this.getString(StringIds.eu),
                            Toast.LENGTH_LONG).show();

                } else {

                    if (this.currentEntryExercise.hasNoIncompleteSets()) {

                        ProgramSetEntry wse = new ProgramSetEntry(
                                this.currentEntryExercise);
                        this.currentEntryExercise.getStrengthSets().add(wse);
                        if (!intentAction
                                .equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                                        .toString())) {

                            saveLogEntries(false, false, null);

                            Toast.makeText(
                                    this,
                                    this.getString(StringIds.ev),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this,
                                this.getString(StringIds.es),
                                Toast.LENGTH_SHORT).show();
                    }

                }
            }
            wedAdapter.notifyDataSetChanged();

        } else if (this.currentEntryExercise.getExerciseType() == 1) {

            if (this.currentEntryExercise.hasNoIncompleteSets()) {

                this.currentEntryExercise.addCardioRound();
                if (!intentAction
                        .equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                                .toString())) {

                    saveLogEntries(false, false, null);

                    Toast.makeText(this,
                            this.getString(StringIds.ev),
                            Toast.LENGTH_LONG).show();
                }
                // Sessions are shown through per-round adapters, so a new round needs the merged
                // adapter rebuilt, not just a refresh.
                setUpSessionsAdapter();

            } else {
                Toast.makeText(this,
                        this.getString(StringIds.et),
                        Toast.LENGTH_LONG).show();

            }

        } else if (this.currentEntryExercise.getExerciseType() == 2) {

            if (this.currentEntryExercise.hasNoIncompleteSets()) {
                this.currentEntryExercise.addStretchSet();

                if (!intentAction
                        .equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                                .toString())) {

                    saveLogEntries(false, false, null);

                    Toast.makeText(
                            this,
                            this.getString(StringIds.ev),
                            Toast.LENGTH_LONG).show();
                }
                wtedAdapter.notifyDataSetChanged();

            } else {
                Toast.makeText(this,
                        this.getString(StringIds.es),
                        Toast.LENGTH_LONG).show();
            }

        }
        setWorkoutProgressBarPosition();

    }

    /**
     * Finishes with a result that asks for the workout summary.
     */
    final void showWorkoutSummaryDialog() {
        // Finishes right away with RESULT_OK and the summary flag, so the calling screen shows the
        // summary.
        Intent i = new Intent();

        i.putExtra("mncp57544", true);
        setResult(Activity.RESULT_OK, i);
        finish();

    }

    /**
     * Back click handler.
     * 
     * @param view
     *            the view
     */
    public void backClickHandler(View view) {

        // Moving back keeps the timer with the exercise it was started for:
        // changeTimerForChangedExercise gets the position being left.
        if (this.selectedVariantPosition > 0) {

            this.selectedVariantPosition--;
            this.currentEntryExercise = (TrainingProgramWorkoutEntryExercise) this.workoutEntryExercises
                    .get(this.selectedVariantPosition);

            changeTimerForChangedExercise(this.selectedVariantPosition
                    + 1);
            setModeUI(false);
            populateDetails(null);

            (findViewById(ViewIds.jS)).requestLayout();
        }
    }

    /**
     * Next exercise click handler.
     * 
     * @param view
     *            the view
     */
    public void nextExerciseClickHandler(View view) {
        goToNextExerciseOrFinish();

    }

    private boolean checkValid() {
        // An exercise is complete only when hasNoIncompleteSets holds. goToNextExerciseOrFinish
        // uses this before any move.
        return this.currentEntryExercise.hasNoIncompleteSets();
    }

    /**
     * Moves only when the current exercise is complete. On the last exercise, finishing also needs
     * at least one logged set in the workout; the finish dialog then offers the comment box if the
     * feature is enabled. reloadedExercise is true for the duration of the move and false again at
     * the end.
     */
    private void goToNextExerciseOrFinish() {

        boolean valid = checkValid();

        reloadedExercise = true;

        if (valid) {

            if (this.workoutEntryExercises.indexOf(this.currentEntryExercise) == this.workoutEntryExercises
                    .size() - 1) {

                // On the last exercise, finishing also needs a logged set in the workout, as
                // WorkoutActivityBase's finish does; otherwise a toast is shown.
                if (!WorkoutExerciseStore.hasNoActiveSets(this.workoutEntryExercises)) {

                    this.showCommentBoxForFBPosting = Utility.isFeatureEnabled(this);

                    CustomDialog finishDialog = new CustomDialog(this);

                    Utility.showMessageDialog(finishDialog, getString(StringIds.lR), getString(StringIds.jf), true, true, getString(StringIds.ak),
                            getString(StringIds.ab), new LogExerciseActivityBase$18(this, finishDialog), new LogExerciseActivityBase$19(this, finishDialog));
                } else {
                    Toast.makeText(this, this.getString(StringIds.gs), Toast.LENGTH_SHORT)
                            .show();
                }

            } else {

                // The position advances before the exercise is re-read, and the old position, one
                // less, is passed to the timer move.
                this.selectedVariantPosition++;

                this.currentEntryExercise = (TrainingProgramWorkoutEntryExercise) this.workoutEntryExercises
                        .get(this.selectedVariantPosition);

                changeTimerForChangedExercise(this.selectedVariantPosition - 1);
                setModeUI(false);
                populateDetails(null);

                (findViewById(ViewIds.jS)).requestLayout();
            }

        } else {

            if (this.currentEntryExercise.getExerciseType() == 0) {

                Toast.makeText(this,
                        this.getString(StringIds.eq),
                        Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(this,
                        this.getString(StringIds.ep),
                        Toast.LENGTH_SHORT).show();
            }
        }

        reloadedExercise = false;
    }

    /**
     * Change timer for changed exercise.
     * 
     * @param oldExercisePosition
     *            the old exercise position
     */
	private void changeTimerForChangedExercise(int oldExercisePosition) {

		// The position being left must still be valid. With the service running, the timer is kept
		// if it belongs to the old or the new exercise. A timer of the old one is renamed to the
		// new one with a toast naming the mode, the listener is attached once and the mode
		// adopted. A timer of another exercise disables the button. With no service, the mode is
		// reset for the new exercise; callers run setModeUI next, which may set it again while no
		// timer is started.
		TrainingProgramWorkoutEntryExercise oldExercise = (TrainingProgramWorkoutEntryExercise) this.workoutEntryExercises
				.get(oldExercisePosition);

		boolean running = Utility.isServiceRunning(this, TimerStopwatchService.class);

		// Referencing Global Class to determine if service is running or not.
		if (running && TimerStopwatchService.getInstance() != null) {
			try {

				// The NullPointerException catch covers the instance vanishing between the running
				// check and these calls; the timer UI is then left unchanged.
				synchronized (TimerStopwatchService.getInstance()) {

					if ((TimerStopwatchService.getInstance().getSelectedId() == oldExercise
							.getExerciseId())
							|| (TimerStopwatchService.getInstance()
									.getSelectedId() == this.currentEntryExercise
									.getExerciseId())) {
						this.mTimerService = new WeakReference(
								TimerStopwatchService.getInstance());

						if ((TimerStopwatchService.getInstance()
								.getSelectedId() == oldExercise.getExerciseId())) {

							TimerStopwatchService.getInstance().setSelectedId(
									this.currentEntryExercise.getExerciseId());

							TimerStopwatchService.getInstance().setSubtitle(
									this.currentEntryExercise.getBase()
											.toString());

							Toast.makeText(
									this,
									TimerStopwatchService.getInstance()
											.getMode() == TimerMode.TIMER ? this
											.getString(StringIds.fS)
											: this.getString(StringIds.fR),
									Toast.LENGTH_LONG).show();

						}
						
						if (!timerStarted) {
							TimerStopwatchService.getInstance().addListener(
									LogExerciseActivityBase.this);
							timerStarted = true;
						}
						timerMode = TimerStopwatchService.getInstance().getMode();
						setTimerUI(true, true);

					}

					else {
						setTimerUI(false, false);
					}
				}

			} catch (NullPointerException se) {
				// No timer is currently running


			}
		} else {
			// No timer is currently running

			timerMode = this.currentEntryExercise.getExerciseType() == 1
					|| (this.currentEntryExercise.getExerciseType() ==0 && this.currentEntryExercise
							.getStrengthExercise().isIsometric()) ? TimerMode.STOPWATCH
					: TimerMode.TIMER;
			setTimerUI(true, true);
		}
	}

    @Override
    protected void facebookPromptYes() {
        // The workout summary is posted by PostWorkoutSummaryCallable once the inherited
        // authentication step lets it run.
        facebookAuth(new PostWorkoutSummaryCallable(this));

    }

    @Override
    protected void facebookPromptNo() {

        // Declining dismisses the prompt, shows a message and closes the activity, since this
        // prompt comes at the end of a workout.
        facebookDialog.dismiss();

        Toast.makeText(
                this,
                StringIds.gt,
                Toast.LENGTH_LONG).show();

        finish();
    }

    public void saveClickHandler(View view) {

        // Validated save: nothing happens unless every set is complete, in which case the ids are
        // returned with RESULT_OK and the activity finishes.
        boolean e = this.saveLogEntries(true);
        if (e) {
            Intent intent = new Intent();
            this.setResultIntentVariables(intent);
            setResult(e ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);

            finish();
        }
    }

    /**
     * The caller gets the current exercise id and the entry id, which a first save may just have
     * created.
     */
    private void setResultIntentVariables(Intent i) {
        i.putExtra("_id", this.currentEntryExercise.getExerciseId());
        i.putExtra("SELECTED_WORKOUT_ENTRY_ID",
                this.trainingProgramWorkoutEntryID);
    }

    /**
     * Sets the timer change mode button.
     * 
     * @param enable
     *            the new timer change mode button
     */
    private void setTimerChangeModeButton(boolean enable) {
        // The enabled state lives in the view tag, not in isEnabled, so the button stays tappable
        // and changeTimerModeClickHandler can explain why nothing happens.
        ImageButton timerChangeModeButton = (ImageButton) findViewById(ViewIds.jM);
        timerChangeModeButton.setTag(enable);

    }

    /**
     * While the service runs for this exercise, the label shows the action that pausing or
     * resuming would take. A service running for another exercise leaves the label as it is.
     * Without a service, every mode shows the same text.
     */
    private void setTimerChangeModeButtonText() {
        TextView changeModeTv = (TextView) findViewById(ViewIds.jN);
        if (mTimerService != null && mTimerService.get() != null
                && ((TimerStopwatchService) mTimerService.get()).isRunning()) {
            synchronized (((TimerStopwatchService) mTimerService.get())) {
                try {
                    if (mTimerService.get() != null
                            && ((TimerStopwatchService) mTimerService
                            .get()).getSelectedId() == this.currentEntryExercise.getExerciseId()) {
                        if (((TimerStopwatchService) mTimerService
                                .get()).isPaused()) {
                            changeModeTv.setText(this.getString(
                                    StringIds.nA).toUpperCase());
                        } else {
                            changeModeTv.setText(this.getString(
                                    StringIds.mP).toUpperCase());
                        }

                    }
                } catch (NullPointerException npe) {

                }
            }

        } else {

            switch (this.timerMode) {
                case TIMER:
                case STOPWATCH:
                default:
                    changeModeTv.setText(this.getString(
                            StringIds.oh).toUpperCase());
                    break;

            }
        }

    }

    /**
     * The first argument becomes the start/stop button tag, read by startOrStopTimer, so false
     * blocks starting. With updateAll false, only that tag and the mode label change. A started
     * timer shows the running icon, locks mode changes and starts the animation. A stopped one
     * shows 00:00 or the countdown start value. An OutOfMemoryError while loading the icons shows
     * a message and hides the mode button.
     */
    final void setTimerUI(boolean timerChangeModeButtoEnabled,
                          boolean updateAll) {
        ImageButton startOrStopTimerButton = (ImageButton) findViewById(ViewIds.iX);
        TextView timerValueTextView = (TextView) findViewById(ViewIds.jQ);
        ImageButton timerChangeModeButton = (ImageButton) findViewById(ViewIds.jM);

        startOrStopTimerButton.setTag(timerChangeModeButtoEnabled);
        try {

            if (updateAll) {
                switch (this.timerMode) {
                    case STOPWATCH:
                        if (this.timerStarted) {
                            startOrStopTimerButton
                                    .setImageResource(LayoutIds.aI);
                            setTimerChangeModeButton(false);
                            setAnimationDisplay();
                        } else {
                            timerValueTextView
                                    .setText("00:00");
                            startOrStopTimerButton
                                    .setImageResource(LayoutIds.aG);
                            if (timerChangeModeButtoEnabled) {
                                setTimerChangeModeButton(true);
                            }
                        }
                        timerChangeModeButton
                                .setImageResource(LayoutIds.l);
                        break;
                    case TIMER:

                        if (this.timerStarted) {
                            startOrStopTimerButton
                                    .setImageResource(LayoutIds.aI);
                            setTimerChangeModeButton(false);
                            setAnimationDisplay();
                        } else {
                            this.timerVal = this.getStartTimerValue();

                            timerValueTextView
                                    .setText(String.valueOf(this.timerVal));
                            startOrStopTimerButton
                                    .setImageResource(LayoutIds.aG);
                            if (timerChangeModeButtoEnabled) {
                                setTimerChangeModeButton(true);
                            }
                        }
                        timerChangeModeButton
                                .setImageResource(LayoutIds.m);
                        break;

                }
            }
            setTimerChangeModeButtonText();
        } catch (OutOfMemoryError ome) {
            Toast.makeText(
                    this,
                    this.getString(StringIds.bn),
                    Toast.LENGTH_LONG).show();

            timerChangeModeButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Without a service, the tap swaps between countdown and stopwatch, if the tag allows it, and
     * resets timerVal. The stopwatch starts at 0, the countdown at the start value. With a service
     * counting this exercise, the same tap pauses or resumes it.
     */
    public void changeTimerModeClickHandler(View view) {
        String modeEnabled = findViewById(ViewIds.jM).getTag()
                .toString();

        boolean timerChangeModeButtonEnabled = Boolean
                .parseBoolean(modeEnabled);
        if (mTimerService == null
                || this.mTimerService.get() == null) {
            if (timerChangeModeButtonEnabled) {
                if (timerMode == TimerMode.TIMER) {
                    timerMode = TimerMode.STOPWATCH;
                    timerVal = 0;
                } else {
                    timerMode = TimerMode.TIMER;
                    timerVal = this.getStartTimerValue();
                }
                setTimerUI(true, true);
            } else {
                Toast.makeText(this,
                        this.getString(StringIds.kL),
                        Toast.LENGTH_SHORT).show();

            }

        } else {

            synchronized ((TimerStopwatchService) this.mTimerService
                    .get()) {
                if ((((TimerStopwatchService) mTimerService.get())
                        .getSelectedId() != null)
                        && (((TimerStopwatchService) mTimerService.get())
                        .getSelectedId() == this.currentEntryExercise.getExerciseId())) {

                    if (((TimerStopwatchService) mTimerService.get())
                            .isPaused()) {
                        ((TimerStopwatchService) mTimerService.get())
                                .resume();

                        Toast.makeText(
                                this,
                                timerMode == TimerMode.TIMER ? this
                                        .getString(StringIds.kP)
                                        : this.getString(StringIds.kN),
                                Toast.LENGTH_SHORT).show();

                    } else {
                        ((TimerStopwatchService) mTimerService.get())
                                .pause();

                        Toast.makeText(
                                this,
                                timerMode == TimerMode.TIMER ? this
                                        .getString(StringIds.kO)
                                        : this.getString(StringIds.kM),
                                Toast.LENGTH_SHORT).show();

                    }

                    setTimerChangeModeButtonText();

                }

            }
        }

    }

    /**
     * Both timer buttons use this one method; the state in timerStarted decides whether it starts
     * or stops.
     */
    public void startOrStopTimerClickHandler(View view) {
        startOrStopTimer();

    }

    /**
     * Start or stop timer.
     */
    protected void startOrStopTimer() {
        // Blocked unless the button tag is true. Starting records the start time and, for a
        // countdown, the finish time. For example, timerVal 90 gives a finish 90000 ms after the
        // start, while a stopwatch gets -1. Stopping a stopwatch may copy timerVal into the first
        // open row, as userPreference_stopwatchForTimedExercises allows. Stopping a countdown
        // resets the display to the start value. In both cases startOrStopTimer is then run on a
        // new thread.
        ImageButton startOrStopTimerButton = (ImageButton) findViewById(ViewIds.iX);
        String startOrStopTimerButtonEnabled = startOrStopTimerButton
                .getTag().toString();

        boolean timerEnabled = Boolean
                .parseBoolean(startOrStopTimerButtonEnabled);
        if (!timerEnabled) {
            Toast.makeText(this,
                    this.getString(StringIds.og),
                    Toast.LENGTH_SHORT).show();
        } else {

            // The tag is set false first, so a second tap while the start or stop is under way is
            // refused.
            setTimerUI(false, false);

            if (!timerStarted) {

                timerStarted = true;
                mAlarmTriggered = false;
                mStartTime = SystemClock.elapsedRealtime();
                mFinishAt = (timerMode == TimerMode.TIMER) ? mStartTime
                        + (this.timerVal * 1000) : -1;

            } else {

                TextView timerValText = (TextView) findViewById(ViewIds.jQ);

                switch (this.timerMode) {
                    case STOPWATCH:
                        // Record the stopwatch time on the exercise, if enabled
                        if (this.currentEntryExercise.getExerciseType() ==0) {
                            int setIndex = getFirstIncompleteSetIndexForIsometricExercise();

                            // Only isometric type 0 exercises with a set still missing seconds,
                            // and with the preference on, receive the time; the set's reps become
                            // 1.
                            if (!this.currentEntryExercise.getStrengthExercise().isIsometric() || setIndex == -1 || !userPreference_stopwatchForTimedExercises) {
                                // Just reset the timer UI
                            } else {
                                ProgramSetEntry fes = (ProgramSetEntry) this.currentEntryExercise.getStrengthSets().get(setIndex);
                                fes.setSecondaryCount(this.timerVal);

                                fes.setRepCount(1);
                                saveLogEntries(false);

                                populateDetails(null);

                            }

                        } else if (this.currentEntryExercise.getExerciseType() == 1) {
                            if (this.currentEntryExercise.getCardioExercise()
                                    .isTimed()) {

                                ExerciseValue milesEntry = this.currentEntryExercise.findFirstTimedCardio();

                                if (milesEntry == null || !userPreference_stopwatchForTimedExercises) {
                                    // Just reset the timer UI
                                } else {
                                    milesEntry.setAmountInUnit(Double.valueOf(timerVal), this.userPreference_DistanceUnits);
                                    saveLogEntries(false);
                                    wefAdapter.notifyDataSetChanged();
                                }

                            }
                        } else if (this.currentEntryExercise.getExerciseType() == 2) {
                            WorkoutSetEntry timer = this.currentEntryExercise
                                    .findFlaggedStretchSet();

                            if (timer == null || !userPreference_stopwatchForTimedExercises) {
                                // Just reset the timer UI
                            } else {
                                timer.setSeconds(this.timerVal);
                                timer.setReps(1);
                                saveLogEntries(false);
                                wtedAdapter.notifyDataSetChanged();

                            }

                        }

                        timerValText.setText("00:00");

                        break;

                    case TIMER:
                    default:
                        this.timerVal = this.getStartTimerValue();

                        timerValText.setText(String
                                .valueOf(this.timerVal));

                        break;
                }
                timerStarted = false;

            }
            setTimerChangeModeButtonText();
            new Thread(null, startOrStopTimer, "Thread")
                    .start();

        }

    }

    /**
     * Gets the index of the first set in the current exercise to have no seconds.
     * 
     * @return the first incomplete set index
     */
    private int getFirstIncompleteSetIndexForIsometricExercise() {
        // Returns the first set whose seconds are unset, or -1 when every set has them.
        int setIndex = -1;
        for (int li = 0; li < this.currentEntryExercise.getStrengthSets()
                .size(); li++) {
            if (((ProgramSetEntry) this.currentEntryExercise.getStrengthSets()
                    .get(li)).getSecondaryCount() == null) {
                setIndex = li;
                break;
            }
        }
        return setIndex;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        // Leaving the screen detaches this activity from the timer, unregisters the music control
        // and stops the animation. Any open dialog is closed; failures from the three dismiss
        // calls are ignored. The adapter's own entry dialog is also closed for the current type.
        super.onPause();
        this.unsubscribeFromTimer();
        this.unregisterMusicControl();
        this.stopAnimationDisplay();

        if (workoutSummaryDialog != null && workoutSummaryDialog.isShowing()) {
            try {
                workoutSummaryDialog.dismiss();
            } catch (Exception e) {

            }
        }
        if (keepExerciseDetailsDialog != null
                && keepExerciseDetailsDialog.isShowing()) {
            try {
                keepExerciseDetailsDialog.dismiss();
            } catch (Exception e) {

            }
        }

        if (enterWeightRepsDialog != null && enterWeightRepsDialog.isShowing()) {
            try {
                enterWeightRepsDialog.dismiss();
            } catch (Exception e) {

            }
        }
        if (this.currentEntryExercise.getExerciseType() == 0
                && this.wedAdapter != null
                && wedAdapter.dialog != null
                && wedAdapter.dialog.isShowing()) {
            wedAdapter.dialog.dismiss();
        } else if (this.currentEntryExercise.getExerciseType() == 1) {
            if (cardioFieldDialog != null
                    && cardioFieldDialog.isShowing()) {
                cardioFieldDialog.dismiss();
            }

        } else if (this.currentEntryExercise.getExerciseType() == 2) {
            if (stretchingDialog != null
                    && stretchingDialog.isShowing()) {
                stretchingDialog.dismiss();
            }
        }
    }

    /**
     * The counterpart of setUpMusicControl; the control must be in the layout.
     */
    private void unregisterMusicControl() {

        MusicControl musicControl = (MusicControl) findViewById(ViewIds.fs);
        musicControl.unregister();

    }

    /**
     * Only the listener is removed, and only while the timer runs for this exercise; the service
     * keeps counting without the activity.
     */
    private void unsubscribeFromTimer() {
        if (mTimerService != null && mTimerService.get() != null) {

            synchronized (((TimerStopwatchService) mTimerService.get())) {
                if (((TimerStopwatchService) mTimerService.get())
                        .isRunning()
                        && ((TimerStopwatchService) mTimerService
                        .get()).getSelectedId() == this.currentEntryExercise.getExerciseId()) {
                    try {
                        ((TimerStopwatchService) mTimerService
                                .get()).removeListener(this);
                    } catch (Exception e) {

                        e.printStackTrace();

                    }
                }
            }

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent's extras reload the screen state. No bundle is passed, so positions and
        // units come from the intent and the data, and the action read at creation stays in force.
        this.getContextVariables(intent, null);
        this.setModeUI(false);
        populateDetails(null);

    }

    /**
     * Save log entries.
     * 
     * @param doValidation
     *            the do validation
     */
    private boolean saveLogEntries(boolean doValidation) {
        // Shortcut that saves with the success message on, refreshes the adapter and passes no row
        // index.
        return saveLogEntries(doValidation, true, true, null);
    }

    final boolean saveLogEntries(boolean doValidation, boolean showSuccessMessage, Integer selectedListItemIndex) {
        return saveLogEntries(doValidation, showSuccessMessage, true, selectedListItemIndex);
    }

    /**
     * With validation on, nothing is saved unless every row is complete, and the result is false.
     * Otherwise workoutBO.saveExercise stores the exercise and returns the entry id, which is kept
     * so later saves reach the same entry. A live new exercise then leaves new-exercise mode and a
     * running timer is pointed at its id. In completed-log mode selectedListItemIndex must be
     * non-null, since it is unboxed for all three types; a change toast follows only for rows
     * already saved.
     */
    final boolean saveLogEntries(boolean doValidation,
                                 boolean showSuccessMessage, boolean updateSpinnerAdapter,
                                 Integer selectedListItemIndex) {

        boolean ok = true;
        if (doValidation) {
            ok = this.currentEntryExercise.hasNoIncompleteSets();
        }

        if (doValidation && !ok) {
            if (this.currentEntryExercise.getExerciseType() ==0) {
                Toast.makeText(this,
                        this.getString(StringIds.eq),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this,
                        this.getString(StringIds.ep),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            if (this.newExerciseMode) {
                this.previousEntryExercise.getExerciseId();
            }
            this.trainingProgramWorkoutEntryID = this.workoutBO.saveExercise(this.currentEntryExercise,
                    this.currentEntryExercise.getSets2(),
                    this.workoutEntryExercises, this.trainingProgramWorkoutID,
                    this.trainingProgramWorkoutEntryID, this.selectedVariantPosition, this.trainingProgramWorkoutEntryStartDate,
                    this.trainingProgramWorkoutEntryFinishDate, intentAction
                            .equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                                    .toString()));

            if (this.newExerciseMode) {
                if (!this.intentAction
                        .equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                                .toString())) {
                    this.newExerciseMode = false;
                    if (TimerStopwatchService.getInstance() != null
                            && TimerStopwatchService.getInstance().isRunning()) {
                        TimerStopwatchService.getInstance().setSelectedId(this.currentEntryExercise.getExerciseId());
                    }
                }

            }

            if (intentAction
                    .equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                            .toString())) {
                if (this.currentEntryExercise.getExerciseType() ==1) {
                    int roundNumber = selectedListItemIndex;

                    if (currentEntryExercise.isRoundDone(roundNumber)) {

                        Toast.makeText(this, this.getString(StringIds.fN),
                                Toast.LENGTH_SHORT).show();

                    }
                } else if (this.currentEntryExercise.getExerciseType() ==0) {
                    ProgramSetEntry selectedSet = (ProgramSetEntry) this.currentEntryExercise
                            .getStrengthSets().get(selectedListItemIndex.intValue());

                    if (selectedSet.getEntryId() != -1) {
                        Toast.makeText(this, this.getString(StringIds.fN),
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (this.currentEntryExercise.getExerciseType() ==2) {
                    WorkoutSetEntry ses = (WorkoutSetEntry) this.currentEntryExercise.getStretchSets().get(
                            selectedListItemIndex.intValue());

                    if (ses.getEntryId() != -1) {
                        Toast.makeText(this, this.getString(StringIds.fN),
                                Toast.LENGTH_SHORT).show();
                    }
                }

            } else {
                if (showSuccessMessage && this.currentEntryExercise.getExerciseId() != -1) {
                    Toast.makeText(this, this.getString(StringIds.fN),
                            Toast.LENGTH_SHORT).show();

                }
            }
        }

        if (updateSpinnerAdapter) {
            if (this.currentEntryExercise.getExerciseType() ==0) {

                if (wedAdapter != null) {
                    wedAdapter.notifyDataSetChanged();

                }

            } else if (this.currentEntryExercise.getExerciseType() == 1) {
                // Sessions are shown through per-round adapters, so a rebuild is needed in case
                // rounds were added or removed.
                setUpSessionsAdapter();
                wefAdapter.notifyDataSetChanged();
            } else if (this.currentEntryExercise.getExerciseType() == 2) {
                wtedAdapter.notifyDataSetChanged();

            }

        }
        setWorkoutProgressBarPosition();
        return ok;

    }

    /**
     * Places an exercise just added after previousEntryExercise. If the previous exercise is in a
     * superset and its end index is at least one past the previous exercise's position, only type
     * 0 may join. Then it takes superset position 1 and a max count, gets the same set count and
     * is saved. Other types are refused and the previous exercise is restored.
     */
    private void checkSupersetStatusOfAddedExercise() {

        if (previousEntryExercise.isSelected()) {

            if (WorkoutExerciseStore.getSupersetEnd((SetCountHolder) this.previousEntryExercise, this.workoutEntryExercises) >= this.workoutEntryExercises
                    .indexOf(this.previousEntryExercise) + 1) {

                if (this.currentEntryExercise.getExerciseType() !=0) {
                    Toast.makeText(this, this.getString(StringIds.dT),
                            Toast.LENGTH_LONG).show();
                    // Restore the currentExercise
                    this.currentEntryExercise = this.previousEntryExercise;
                    this.previousEntryExercise = null;
                    this.newExerciseMode = false;
                    return;
                }
                // We're Continuing the existing superset
                this.currentEntryExercise.setPosition(1);

                this.currentEntryExercise.setMaxCount(Integer.valueOf(
                        previousEntryExercise.isOverridden() ? previousEntryExercise.getExerciseId()
                                : previousEntryExercise.getMaxCount().intValue()));

                this.checkNumberOfSetsOfAddedSuperset();

                saveLogEntries(false, false, null);

                Toast.makeText(this, this.getString(StringIds.dV),
                        Toast.LENGTH_SHORT).show();

            } else {
                // Otherwise a non-strength exercise is saved in live logs and the position moves
                // on. A strength exercise asks in live logs whether to join, with the callbacks
                // placing it. In completed logs it is inserted right after the previous exercise.
                if (this.currentEntryExercise.getExerciseType() !=0) {

                    if (!intentAction
                            .equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                                    .toString())) {
                        saveLogEntries(false, false, false, null);

                        Toast.makeText(this, this.getString(StringIds.dV),
                                Toast.LENGTH_SHORT).show();

                    }
                    this.selectedVariantPosition++;
                    setModeUI(false);
                    setUpOptionsMenu();
                    populateDetails(null);
                    return;
                }

                if (!intentAction
                        .equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                                .toString())) {

                    CustomDialog ccad = new CustomDialog(this);

                    Utility.showMessageDialog(ccad, getString(StringIds.ig), getString(StringIds.if__2), false, true, getString(StringIds.ak),
                            getString(StringIds.ab), new LogExerciseActivityBase$21(this, ccad), new LogExerciseActivityBase$22(this, ccad));
                    return;

                } else {

                    // Add the exercise after the previous exercise
                    this.workoutEntryExercises.add(this.workoutEntryExercises
                            .indexOf(this.previousEntryExercise) + 1,
                            this.currentEntryExercise);

                }

            }
            this.selectedVariantPosition++;

        } else {
            // Outside a superset, the new exercise is inserted directly after the one it was added
            // from, and saved at once in live logs.
            this.workoutEntryExercises.add(
                    this.workoutEntryExercises
                            .indexOf(this.previousEntryExercise) + 1,
                    this.currentEntryExercise);
            // The new exercise sits at the old position plus one, where it is saved.
            this.selectedVariantPosition++;
            if (!intentAction
                    .equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                            .toString())) {

                saveLogEntries(false, false, false, null);

                Toast.makeText(this, this.getString(StringIds.dV),
                        Toast.LENGTH_SHORT).show();
            }
        }

        setModeUI(false);
        setUpOptionsMenu();
        populateDetails(null);

    }

    /**
     * Makes the added superset exercise's set count match the previous exercise by removing or
     * adding sets at the front. For example, 5 new sets against 3 old sets gives a diff of 2, so
     * the first two are removed; 2 against 3 adds one empty set at index 0.
     */
    final void checkNumberOfSetsOfAddedSuperset() {

        ArrayList newExSets = this.currentEntryExercise.getStrengthSets();
        ArrayList oldExSets = this.previousEntryExercise.getStrengthSets();

        if (newExSets.size() != oldExSets.size()) {
            int diff = newExSets.size() - oldExSets.size();

            for (int i = 0; i < (int) Math.abs(diff); i++) {

                if (diff > 0) {
                    // the new exercise has more sets than the old one
                    newExSets.remove(0);

                } else {
                    // the new exercise has fewer sets than the old one
                    newExSets.add(0, new ProgramSetEntry(
                            this.currentEntryExercise));

                }
            }

        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenuInfo menuInfo) {
        // Items are tuned per type and mode. For strength sets, the delete item follows the group
        // role of the set. In a completed log it is disabled for a lone set that is not a drop, or
        // for the only completed set if it is saved. In a live log it is disabled only for a lone
        // set that is not a drop.
        super.onCreateContextMenu(menu, v, menuInfo);

        AdapterContextMenuInfo acmi = (AdapterContextMenuInfo) menuInfo;

        if (this.currentEntryExercise.getExerciseType() ==0) {
            MenuInflater mi = this.getMenuInflater();
            mi.inflate(MenuIds.t, menu);
            ProgramSetEntry tes = (ProgramSetEntry) this.currentEntryExercise.getStrengthSets().get(acmi.position);

            if (intentAction
                    .equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                            .toString())) {
                if ((tes.hasGroup() && !tes.isGroupOwner())
                        || this.currentEntryExercise.countStrengthSets() != 1) {
                    if (tes.getEntryId() != -1
                            && this.currentEntryExercise.countCompletedStrength() == 1) {
                        menu.findItem(
                                ViewIds.ci)
                                .setEnabled(false);
                    } else {
                        menu.findItem(
                                ViewIds.ci)
                                .setEnabled(true);
                    }
                } else {
                    menu.findItem(
                            ViewIds.ci)
                            .setEnabled(false);
                }
            } else {
                if (this.currentEntryExercise.countStrengthSets() == 1) {
                    if (!tes.hasGroup() || tes.isGroupOwner()) {
                        menu.findItem(
                                ViewIds.ci)
                                .setEnabled(false);
                    }
                }
            }

            // The group items apply only to a saved set of a saved exercise. A group owner shows
            // two of them and the delete item gets one title. A drop gets another title, and its
            // delete is disabled when it is the group's only drop. A plain set shows its own item.
            // Unsaved sets hide all of them.
            if (((this.currentEntryExercise.getExerciseId() != -1) && (((ProgramSetEntry) this.currentEntryExercise.getStrengthSets().get(acmi.position)).getEntryId() != -1))) {

                // A group owner can be duplicated with its drops or get a drop; the delete item is
                // retitled cZ.
                if (tes.hasGroup() && tes.isGroupOwner()) {
                    menu.findItem(
                            ViewIds.bv)
                            .setVisible(true);
                    menu.findItem(
                            ViewIds.bu)
                            .setVisible(false);
                    menu.findItem(
                            ViewIds.n)
                            .setVisible(true);
                    menu.findItem(
                            ViewIds.bu)
                            .setVisible(false);
                    menu.findItem(
                            ViewIds.ci)
                            .setTitle(
                                    StringIds.cZ);
                } else if (tes.hasGroup()) {
                    menu.findItem(
                            ViewIds.bv)
                            .setVisible(false);
                    menu.findItem(
                            ViewIds.ci)
                            .setTitle(
                                    StringIds.cY);
                    int drops = GymRepository.countDrops(tes, this.currentEntryExercise.getStrengthSets());
                    if (drops == 1) {
                        menu.findItem(
                                ViewIds.ci)
                                .setEnabled(false);
                    } else {
                        menu.findItem(
                                ViewIds.ci)
                                .setEnabled(true);
                    }
                    menu.findItem(
                            ViewIds.bu)
                            .setVisible(false);
                    menu.findItem(
                            ViewIds.n)
                            .setVisible(false);
                    menu.findItem(
                            ViewIds.bu)
                            .setVisible(false);
                } else {
                    menu.findItem(
                            ViewIds.bu)
                            .setVisible(true);
                    menu.findItem(
                            ViewIds.bv)
                            .setVisible(false);
                    menu.findItem(
                            ViewIds.n)
                            .setVisible(false);
                    menu.findItem(
                            ViewIds.bu)
                            .setVisible(true);
                    menu.findItem(
                            ViewIds.ci)
                            .setTitle(
                                    StringIds.cZ);

                }
            } else {

                menu.findItem(
                        ViewIds.bu)
                        .setVisible(false);
                menu.findItem(
                        ViewIds.bv)
                        .setVisible(false);
                menu.findItem(
                        ViewIds.n)
                        .setVisible(false);
                menu.findItem(
                        ViewIds.bu)
                        .setVisible(false);
            }

        } else if (this.currentEntryExercise.getExerciseType() == 1) {
            // Session rows map to cardio entries through remainingAfterRounds. Deleting a round is
            // disabled when only one round exists. In completed logs it is also disabled for a
            // saved entry when it is the only completed one.
            MenuInflater mi = this.getMenuInflater();
            mi.inflate(MenuIds.v, menu);

            int match = currentEntryExercise.remainingAfterRounds(acmi.position);

            ExerciseValue cardioEntry = (ExerciseValue) this.currentEntryExercise.getCardioEntries().get(match);

            if (intentAction
                    .equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                            .toString())) {
                if (this.currentEntryExercise.getRoundCount() == 1) {
                    menu.findItem(
                            ViewIds.ch)
                            .setEnabled(false);
                } else if (cardioEntry.getEntryId() != -1) {

                    int roundCount = this.currentEntryExercise.countCompletedCardio();

                    if (roundCount == 1) {
                        menu.findItem(
                                ViewIds.ch)
                                .setEnabled(false);
                    }
                }
            } else {
                if (this.currentEntryExercise.getRoundCount() != null
                        && this.currentEntryExercise.getRoundCount() > 1) {
                    menu.findItem(
                            ViewIds.ch)
                            .setEnabled(true);
                } else {
                    menu.findItem(
                            ViewIds.ch)
                            .setEnabled(false);
                }
            }
        } else if (this.currentEntryExercise.getExerciseType() == 2) {
            // Timed sets reuse the strength menu with the group, drop and manual-entry items
            // hidden. Delete needs at least two sets.
            MenuInflater mi = this.getMenuInflater();
            mi.inflate(MenuIds.t, menu);

            menu.findItem(
                    ViewIds.bu)
                    .setVisible(false);
            menu.findItem(
                    ViewIds.bv)
                    .setVisible(false);
            menu.findItem(
                    ViewIds.n)
                    .setVisible(false);
            menu.findItem(
                    ViewIds.dj)
                    .setVisible(false);
            int temp = this.currentEntryExercise.countStretchSets();
            if (temp > 1) {
                menu.findItem(
                        ViewIds.ci)
                        .setEnabled(true);
            } else {
                menu.findItem(
                        ViewIds.ci)
                        .setEnabled(false);
            }

        }

    }

    /**
     * Opens the manual entry dialog with the set's current values. For type 7 exercises, the value
     * shown is bodyweight minus the stored amount, for example 80 - 60 = 20. For type 12 it is the
     * amount minus bodyweight. Isometric sets show their seconds. lastLog must be set, which
     * setBodyweightOrMachineAssistedExerciseInfo guarantees for special types. The save callback
     * gets both fields, the units, the set and its row.
     */
    private void enterWeightReps(ProgramSetEntry set, final int listItemIndex) {
        enterWeightRepsDialog = new CustomDialog(this);

        enterWeightRepsDialog.setContentView(LayoutIds.v);

        enterWeightRepsDialog.setTitle(StringIds.lt);

        enterWeightRepsDialog.setCancelable(true);

        Button enterPersonalBestBtn = (Button) enterWeightRepsDialog.findViewById(ViewIds.cr);
        Button cancelPersonalBestBtn = (Button) enterWeightRepsDialog.findViewById(ViewIds.cF);
        EditText weightEdtTxt = (EditText) enterWeightRepsDialog.findViewById(ViewIds.lJ);
        EditText repEdtTxtWegth = (EditText) enterWeightRepsDialog.findViewById(ViewIds.io);
        TextView prompt = (TextView) enterWeightRepsDialog.findViewById(ViewIds.cx);

        if (this.currentEntryExercise.getStrengthExercise().isIsometric()) {
            prompt.setText(this.getString(StringIds.of));

        } else if (this.currentEntryExercise.getStrengthExercise().getTypeId() == 7) {
            prompt.setText(this
                    .getString(StringIds.kU)
                    + " ("
                    + this.currentEntryExercise.getStrengthExercise().getUnitLabel() + ")");

        } else {
            prompt.setText(this
                    .getString(StringIds.ot)
                    + " (" + this.currentEntryExercise.getStrengthExercise().getUnitLabel() + ")");

        }

        // DecimalInputFilter limits what can be typed into the weight field.
        weightEdtTxt.setFilters(new InputFilter[]{new DecimalInputFilter()});

        WeightUnit preferredWeightUnit = this.currentEntryExercise.getStrengthExercise().getUnit();

        if (!set.isEmpty()) {
            if (this.currentEntryExercise.getStrengthExercise().isIsometric()) {
                weightEdtTxt.setText(String.valueOf(set.getSecondaryCount()));
            } else if (this.currentEntryExercise.getStrengthExercise().getTypeId() == 7) {
                weightEdtTxt.setText(String.valueOf(Utility.roundDouble(
                        lastLog.getWeight(preferredWeightUnit)
                                .subtract(set.getAmountFor(preferredWeightUnit))
                                .doubleValue(), 1, 5)));

            } else if (this.currentEntryExercise.getStrengthExercise().getTypeId() == 12) {
                weightEdtTxt.setText(String.valueOf(Utility.roundDouble(set
                        .getAmountFor(preferredWeightUnit)
                        .subtract(lastLog.getWeight(preferredWeightUnit))
                        .doubleValue(), 1, 5)));

            } else {
                weightEdtTxt.setText(String.valueOf(set.getRoundedAmount()));

            }
            repEdtTxtWegth.setText(String.valueOf(set.getRepCount()));
        }

        cancelPersonalBestBtn.setOnClickListener(new LogExerciseActivityBase$23(this));

        enterPersonalBestBtn.setOnClickListener(new LogExerciseActivityBase$24(this, weightEdtTxt, repEdtTxtWegth, preferredWeightUnit, set,
                listItemIndex));

        enterWeightRepsDialog.show();

    }

    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {

        // Round deletion is confirmed first; the round is found from the tapped row with roundOf.
        if (item.getItemId() == ViewIds.ch) {

            CustomDialog ccad = new CustomDialog(this);
            AdapterContextMenuInfo acmi = (AdapterContextMenuInfo) item.getMenuInfo();
            int rootPos = this.currentEntryExercise.roundOf(acmi.position);

            Utility.showMessageDialog(ccad,
                    getString(StringIds.iP), getString(StringIds.iO), false, true, getString(StringIds.ae),
                    getString(StringIds.W), new LogExerciseActivityBase$25(this, rootPos, ccad), new LogExerciseActivityBase$26(this, ccad));

        } else if (item.getItemId() == ViewIds.dj) {

            AdapterContextMenuInfo acmi = (AdapterContextMenuInfo) item
                    .getMenuInfo();
            // Modify details directly
            int positionInList = acmi.position;
            ProgramSetEntry set = (ProgramSetEntry) this.currentEntryExercise.getStrengthSets().get(
                    positionInList);
            // Manual entry follows the same order rule as tapping a row.
            if (canEnterValuesForSet(positionInList)) {
                enterWeightReps(set, positionInList);
            } else {
                Toast.makeText(this,
                        this.getString(StringIds.eh),
                        Toast.LENGTH_SHORT).show();
            }

        } else if (item.getItemId() == ViewIds.ci) {

            final AdapterContextMenuInfo acmi = (AdapterContextMenuInfo) item
                    .getMenuInfo();
            // Delete Set, Drop (from group) or Delete Group (dropset)
            int position = acmi.position;

            // Strength deletion by role. A set in a superset that is not a drop, and a group
            // owner, are each confirmed first. A drop cannot sit at row 0 and throws there;
            // otherwise it is removed through programBO, keeping a minimum drop count in completed
            // logs. A plain set is deleted from storage if saved, or just removed from the list if
            // not.
            if (this.currentEntryExercise.getExerciseType() ==0) {
                ProgramSetEntry s = (ProgramSetEntry) this.currentEntryExercise.getStrengthSets().get(
                        position);

                if (((TrainingProgramWorkoutEntryExercise) workoutEntryExercises.get(selectedVariantPosition))
                        .isSelected()
                        && (!((ProgramSetEntry) this.currentEntryExercise.getStrengthSets().get(position))
                        .hasGroup() || ((ProgramSetEntry) this.currentEntryExercise
                        .getStrengthSets().get(position)).isGroupOwner())) {
                    // Confirm removing the set from the superset
                    CustomDialog ccad = new CustomDialog(this);
                    Utility.showMessageDialog(ccad,
                            getString(StringIds.iR), getString(StringIds.iQ), false, true, getString(StringIds.ae),
                            getString(StringIds.W), new LogExerciseActivityBase$27(this, position, ccad), new LogExerciseActivityBase$28(this, ccad));

                } else if (((ProgramSetEntry) this.currentEntryExercise.getStrengthSets().get(acmi.position)).hasGroup()
                        && ((ProgramSetEntry) this.currentEntryExercise.getStrengthSets().get(acmi.position)).isGroupOwner()) {

                    CustomDialog ccad = new CustomDialog(this);
                    Utility.showMessageDialog(
                            ccad,
                            getString(StringIds.jE),
                            getString(StringIds.jD),
                            false,
                            true,
                            getString(StringIds.ae),
                            getString(StringIds.W), new LogExerciseActivityBase$29(this, position, ccad), new LogExerciseActivityBase$30(this, ccad));

                } else // A dropset/ cluster set entry hence it is a part of group
                    if (((ProgramSetEntry) this.currentEntryExercise.getStrengthSets().get(position))
                            .hasGroup()) {
                        if (acmi.position == 0) {
                            throw new RuntimeException("Non strg st ds pos0");
                        } else {

                            boolean enforceMinDrops = intentAction
                                    .equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                                            .toString());
                                programBO.removeDropFromSet(
                                        s, this.currentEntryExercise.getStrengthSets(),
                                        enforceMinDrops);

                            wedAdapter.notifyDataSetChanged();

                            Toast.makeText(
                                    this,
                                    this.getString(StringIds.dZ),
                                    Toast.LENGTH_SHORT).show();
                            populateDetails(null);

                        }
                    } else // Delete normal set
                    {
                        if (s.getEntryId() != -1) {
                            workoutBO.deleteSetById(s.getEntryId());
                            this.currentEntryExercise.getStrengthSets().remove(s);
                            populateDetails(null);
                        } else {

                            this.currentEntryExercise.getStrengthSets().remove(s);
                        }

                        Toast.makeText(
                                this,
                                s.hasGroup() ? this
                                        .getString(StringIds.dZ)
                                        : this.getString(StringIds.eb),
                                Toast.LENGTH_SHORT).show();

                        wedAdapter.notifyDataSetChanged();
                    }
            } else if (this.currentEntryExercise.getExerciseType() == 2) {

                WorkoutSetEntry ses = (WorkoutSetEntry) this.currentEntryExercise.getStretchSets()
                        .get(position);

                // A saved timed set is removed through workoutBO and the screen rebuilt; an
                // unsaved one is only taken out of the list.
                if (ses.getEntryId() != -1) {
                    workoutBO.removeSetAt(
                            this.currentEntryExercise.getStretchSets(), position);

                    populateDetails(null);
                } else {

                    this.currentEntryExercise.getStretchSets().remove(ses);
                }

                Toast.makeText(this,
                        getString(StringIds.eb),
                        Toast.LENGTH_SHORT).show();

                wtedAdapter.notifyDataSetChanged();
            }

        } else if (item.getItemId() == ViewIds.bv) {

            // Duplicate the set with its drops (LogExerciseActivityBase$31)
            final AdapterContextMenuInfo acmi = (AdapterContextMenuInfo) item
                    .getMenuInfo();
            int position = acmi.position;

            // Duplicating always asks first.
            CustomDialog ccad = new CustomDialog(this);

            Utility.showMessageDialog(ccad,
                    getString(StringIds.iC), getString(StringIds.iB), false, true, getString(StringIds.ae),
                    getString(StringIds.W), new LogExerciseActivityBase$31(this, position, ccad), new LogExerciseActivityBase$32(this, ccad));
        }
        // Add a drop
        else if (item.getItemId() == ViewIds.n) {

            final AdapterContextMenuInfo acmi = (AdapterContextMenuInfo) item.getMenuInfo();
            int position = acmi.position;
            final ProgramSetEntry currentProgramSetEntry = (ProgramSetEntry) this.currentEntryExercise.getStrengthSets().get(position);

            // A set may carry at most 5 drops. addDropToSet also receives a flag to enforce its
            // own maximum in live logs.
            if (GymRepository.countDrops(currentProgramSetEntry, this.currentEntryExercise.getStrengthSets()) == 5) {
                Toast.makeText(
                        this,
                        this.getString(StringIds.dS)
                                .replace("[Number Of Drops]",
                                        String.valueOf(5)), Toast.LENGTH_SHORT)
                        .show();

            } else {

                boolean enforceMaxDrops = this.intentAction.equals(PickerAction.ACTION_LOG_CURRENT_OR_NEW.toString());

                // Add a drop to the selected set
                programBO.addDropToSet(
                        currentProgramSetEntry, this.currentEntryExercise.getStrengthSets(),
                        enforceMaxDrops);

                Toast.makeText(this,
                        this.getString(StringIds.dW),
                        Toast.LENGTH_SHORT).show();

                populateDetails(null);
            }

        }
        return true;
    }

    @Override
    public void refreshTime(int hour, int minute, int second) {
        // Hands the time to the UI thread, so TimerDisplayUpdater touches views only there,
        // whichever thread calls the listener.
        this.runOnUiThread(new TimerDisplayUpdater(this, hour, minute, second));
    }

    /**
     * Gets the notification intent data.
     * 
     * @return the notification intent data
     */
    final HashMap getNotificationIntentInfo() {
        // The extras use the same keys getContextVariables reads. NOTIFICATION_TRIGGERED set to 1
        // makes a relaunched activity rejoin the running timer.
        HashMap notification = new HashMap();
        notification.put("SELECTED_WORKOUT_ENTRY_ID",
                this.trainingProgramWorkoutEntryID);
        notification.put("SELECTED_WORKOUT_ID", this.trainingProgramWorkoutID);
        notification.put("SELECTED_ID", this.currentEntryExercise.getExerciseId());
        notification.put("NOTIFICATION_TRIGGERED", 1);
        notification.put("_id", this.trainingProgramWorkoutEntryID);
        notification.put("ACTIVITY_MODE",
                ExerciseScreenMode.EDIT_SAVED_CURRENT.ordinal());
        return notification;
    }

    /**
     * Gets the start timer value.
     * 
     * @return the start timer value
     */
    final Integer getStartTimerValue() {
        // Priority: the exercise's rest period, then the workout's template id, then the preferred
        // default. startOrStopTimer multiplies the value by 1000, so it is in seconds. For
        // example, no rest period and no workout give the preference, initially 120.
        Integer millis = this.currentEntryExercise.getRestPeriod();
        millis = (millis == null) ? ((this.trainingProgramWorkout == null) ? this.userPreference_defaultTimerValue
                : ((this.trainingProgramWorkout.getTemplateId() == null) ? userPreference_defaultTimerValue
                : this.trainingProgramWorkout.getTemplateId())) : millis;
        return millis;

    }

    final void stopTimer() {

        // Stops the service only while it runs, after removing this listener. The reference is
        // then cleared, so later checks see no timer, and the animation stops.
        if (this.mTimerService != null && this.mTimerService.get() != null) {
            synchronized (((TimerStopwatchService) this.mTimerService
                    .get())) {
                if (((TimerStopwatchService) this.mTimerService.get())
                        .isRunning()) {
                    ((TimerStopwatchService) this.mTimerService
                            .get()).removeListener(LogExerciseActivityBase.this);
                    ((TimerStopwatchService) this.mTimerService
                            .get()).stop();
                }
                mFinishAt = 0l;
                this.mTimerService.clear();
            }
        }
        this.stopAnimationDisplay();
    }

    /**
     * Start alarm.
     */
    final void startAlarm() {
        // Marks the timer stopped and disables its button before the alarm runs on the UI thread.
        soundAlarm = new AlarmRunnable(LogExerciseActivityBase.this);
        timerStarted = false;
        setTimerUI(false, false);
        this.runOnUiThread(soundAlarm);
    }

    /**
     * Delete the current exercise
     */
    public void deleteWorkoutEntryExercise() {

        // Deleting an exercise is refused in completed logs and when it is the workout's only
        // exercise. Superset members get their own confirmation, one for those with isOverridden
        // and one for the rest; plain exercises get a third. No dialog opens while another is
        // showing.
        if (this.intentAction
                .equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG
                        .toString())) {

            Toast.makeText(LogExerciseActivityBase.this, this.getString(StringIds.dQ),
                    Toast.LENGTH_LONG).show();

        } else if (this.workoutEntryExercises.size() == 1) {
            Toast.makeText(LogExerciseActivityBase.this, this.getString(StringIds.dP),
                    Toast.LENGTH_LONG).show();

        } else if (this.currentEntryExercise.isSelected() && this.currentEntryExercise.isOverridden()) {

            if (cancelOrDeleteDialog != null
                    && !cancelOrDeleteDialog.isShowing()) {

                Utility.showMessageDialog(cancelOrDeleteDialog, getString(StringIds.iW), getString(StringIds.iV), false, true, getString(StringIds.ae),
                        getString(StringIds.W), new LogExerciseActivityBase$35(this), new LogExerciseActivityBase$36(this));
            }

        } else if (this.currentEntryExercise.isSelected()) {

            if (cancelOrDeleteDialog != null
                    && !cancelOrDeleteDialog.isShowing()) {

                Utility.showMessageDialog(cancelOrDeleteDialog, getString(StringIds.iF), getString(StringIds.iE), false, true, getString(StringIds.ae),
                        getString(StringIds.W), new LogExerciseActivityBase$37(this), new LogExerciseActivityBase$38(this));

            }

        } else {

            if (cancelOrDeleteDialog != null
                    && !cancelOrDeleteDialog.isShowing()) {

                Utility.showMessageDialog(cancelOrDeleteDialog, getString(StringIds.iF), getString(StringIds.iE), false, true, getString(StringIds.ae),
                        getString(StringIds.W), new LogExerciseActivityBase$39(this), new LogExerciseActivityBase$40(this));
            }

        }

    }

    /**
     * Moves the timer to the exercise at the selected position if the timer belongs to the given exercise, or stops
     * it when there is no exercise left.
     * 
     * @param exercise
     *            the exercise
     */
    protected void changeTimerToNextExerciseIfNecessary(TrainingProgramWorkoutEntryExercise exercise) {
        // Only a timer belonging to the given exercise is moved. It goes to the exercise now at
        // selectedVariantPosition; when that position is past the end, the timer is stopped
        // instead.
        if (mTimerService != null && mTimerService.get() != null) {
            synchronized (((TimerStopwatchService) mTimerService.get())) {
                if (((TimerStopwatchService) mTimerService.get())
                        .getSelectedId() != null
                        && ((TimerStopwatchService) mTimerService.get())
                        .getSelectedId() == exercise.getExerciseId()) {

                    if (this.selectedVariantPosition < this.workoutEntryExercises.size()) {
                        ((TimerStopwatchService) mTimerService.get())
                                .setSelectedId(((TrainingProgramWorkoutEntryExercise) this.workoutEntryExercises.get(
                                        this.selectedVariantPosition)).getExerciseId());
                        ((TimerStopwatchService) mTimerService.get())
                                .setSubtitle(((TrainingProgramWorkoutEntryExercise) this.workoutEntryExercises.get(this.selectedVariantPosition)).getBase().toString());

                        Toast.makeText(
                                this,
                                this.getString(StringIds.fS),
                                Toast.LENGTH_LONG).show();
                    } else {
                        this.stopTimer();
                        Toast.makeText(
                                this,
                                this.getString(StringIds.fT),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }

    /**
     * Show the animation of this current timed exercise
     */
    private void setAnimationDisplay() {
        // Runs only with the animation preference on. The four views are shown, a task that has
        // already run is cancelled, and a new Timer invalidates the first view every 150 ms.
        if (this.userPreference_showAnimation) {
            final View mLeft1 = this.findViewById(ViewIds.gd);
            final View mLeft2 = this.findViewById(ViewIds.jJ);
            final View mRight1 = this.findViewById(ViewIds.jK);
            final View mRight2 = this.findViewById(ViewIds.jP);
            runOnUiThread(new ShowViewsRunnable(this, mLeft1, mLeft2, mRight1, mRight2));

            if (this.animationTimerTask != null
                    && this.animationTimerTask.scheduledExecutionTime() != 0) {
                this.animationTimerTask.cancel();
                this.animationTimer.cancel();
            }

            animationTimer = new Timer();

            animationTimerTask = new InvalidateTimerTask(LogExerciseActivityBase.this, mLeft1);
            animationTimer.schedule(animationTimerTask, 0, 150);
        }

    }

    /**
     * Stop the animation of this current timed exercise
     */
    private void stopAnimationDisplay() {
        // Cancels the running animation task and hides the views through the UI-thread handler. A
        // task that never ran is left alone.
        if (this.userPreference_showAnimation) {
            final View mLeft1 = this.findViewById(ViewIds.gd);
            final View mLeft2 = this.findViewById(ViewIds.jJ);
            final View mRight1 = this.findViewById(ViewIds.jK);
            final View mRight2 = this.findViewById(ViewIds.jP);
            if (this.animationTimerTask != null
                    && this.animationTimerTask.scheduledExecutionTime() != 0) {
                this.animationTimerTask.cancel();
                this.animationTimer.cancel();
                handler.post(new HideViewsRunnable(this, mLeft1, mLeft2, mRight1, mRight2));
            }
        }
    }

    /**
     * Subclasses fill the exercise images; populateDetails calls this after the thumbnail is set.
     */
    protected abstract void setupExerciseImagesIfNecessary();

}
