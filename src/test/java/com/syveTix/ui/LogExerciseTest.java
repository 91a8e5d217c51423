/*
 * Robolectric tests that drive the exercise-logging screen through the Start helper's text
 * commands, then check toasts, view texts, list rows and values read straight from the app's
 * SQLite database. Before every test, startWorkout stores a body weight of 80, runs the data
 * initializer, forces kilograms and makes program 1 current. Each test then opens the logging
 * screen through log, for a workout of that program, or through ownWorkout, for an empty workout
 * filled from the exercise list. The set, row, text, toast and one helpers are shared across
 * tests. The add helper and the replacement test feed a picked exercise into onActivityResult
 * between a pause and a resume of the top controller.
 */
package com.syveTix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.syveTix.businessLogic.init.DataInitializer;
import com.syveTix.ui.Helper.PickerAction;
import com.syveTix.ui.Helper.RequestCode;
import com.syveTix.ui.Helper.TimerStopwatchService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logging an exercise (LogExerciseActivity) in a started workout, and its notes. */
@RunWith(RobolectricTestRunner.class)
public class LogExerciseTest {
    /**
     * Recreated before each test, so no screen stack carries over from an earlier test; every
     * helper works on this instance.
     */
    Start app;

    @Before
    public void startWorkout() throws Exception {
        app = new Start();
        // aBodyweightExerciseShowsTheLastLoggedBodyWeight later expects to see this body weight as
        // 80.0 kg.
        app.exec("user weight=80");
        // what MainActivity's start-up task does before it opens the home screen by name
        new DataInitializer(((SyveTixApplication) RuntimeEnvironment.getApplication()).getDbHelper(), RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the screens opened next already read kilograms for
        // display and for the weight limits in the toasts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("weightUnits", "kg").commit();
        ProgramsTest.starter();
        // Program 1 is opened and set_current_button is clicked; log later starts workouts 1 and 2
        // by id only after this.
        app.exec("start ProgramActivity SELECTEDTRAININGPROGRAMID=int:1");
        app.exec("click set_current_button");
    }

    /** Starts workout w (Squat, Bench Press, Row / Deadlift, Overhead Press, Pull-up) and logs its exercise at pos, as WorkoutActivity does. */
    LogExerciseActivityBase log(int w, int pos) throws Exception {
        // The workout is saved through saveWorkoutButton before the logging intent is sent,
        // keeping the order the docstring describes.
        app.exec("start WorkoutActivity SELECTED_WORKOUT_ID=int:" + w + " SELECTED_WORKOUT_DATE=long:" + System.currentTimeMillis());
        app.exec("click saveWorkoutButton");
        Intent i = new Intent(PickerAction.ACTION_LOG_CURRENT_OR_NEW.toString());
        i.setClassName(RuntimeEnvironment.getApplication(), "com.draveTix.ui.LogExerciseActivity");
        i.putExtra("SELECTED_EXERCISE_POSITION", pos);
        i.putExtra("SELECTED_WORKOUT_ENTRY_ID", 1);
        i.putExtra("SELECTED WORKOUT ENTRY START DATE", System.currentTimeMillis());
        i.putExtra("SELECTED_WORKOUT_ID", w);
        // SEQUENCE is one-based while pos is zero-based. For example, pos 2 sends sequence 3,
        // which shows as "Pull-up 3/3".
        i.putExtra("SEQUENCE", pos + 1);
        // the workout screen starts it by name (Utility.startActivityByNameWithAction), which resolves under the app's own package only
        app.current().startActivityForResult(i, RequestCode.REQUEST_LOG_SETS.ordinal());
        // settle lets the started screen come up before current() is cast; the cast fails if the
        // top screen is not a LogExerciseActivityBase.
        app.settle();
        return (LogExerciseActivityBase) app.current();
    }

    /** A workout of no program: started empty, the legs list's rows picked into it (as WorkoutActivity's search hands them back), its first exercise logged. */
    LogExerciseActivityBase ownWorkout(int... rows) throws Exception {
        // setDefaultValues never overwrites a key already stored, so the kg unit from startWorkout
        // stays.
        PreferenceManager.setDefaultValues(RuntimeEnvironment.getApplication(), R.xml.preferences, false); // as the start-up stores them
        app.exec("start WorkoutActivity for=18 SELECTED_WORKOUT_ID=int:-1 SELECTED_WORKOUT_BODYPARTS=int:-1 SELECTED_WORKOUT_DATE=long:now");
        app.exec("click saveWorkoutButton");
        app.exec("start BasicExerciseSearchActivity for=7 action=ACTION_PICK_MULTIPLE_EXERCISES_FOR_WORKOUT");
        app.exec("start ExerciseListActivity for=4 action=ACTION_PICK_MULTIPLE_EXERCISES_FOR_WORKOUT SELECTED_BODYPART_IDS=ints:3");
        // Rows are picked in the order given; the first picked exercise is the one logged at
        // position 0.
        for (int row : rows) app.exec("item " + row);
        try {
            app.exec("click Ok pick multiple exercises");
        } catch (RuntimeException byName) {
            // the workout opens LogExerciseActivity by name: started here with its extras
        }
        // Workout id -1 matches the empty workout started above; entry id 1 and sequence 1 point
        // at the first picked exercise.
        app.exec("start LogExerciseActivity for=1 action=ACTION_LOG_CURRENT_OR_NEW SELECTED_WORKOUT_ID=int:-1 SELECTED+WORKOUT+ENTRY+START+DATE=long:now"
                + " SELECTED_EXERCISE_POSITION=int:0 SEQUENCE=int:1 SELECTED_WORKOUT_ENTRY_ID=int:1");
        return (LogExerciseActivityBase) app.current();
    }

    /** Enters a set on the dialog's wheels: weight index (kg = (index + 2) / 2), reps. */
    void set(int row, int weightIndex, int reps) throws Exception {
        app.exec("item " + row);
        // Worked values used by the tests: index 198 gives (198 + 2) / 2 = 100 kg, index 178 gives
        // 90 kg, and index 118 gives 60 kg.
        app.exec("pick weight_wheel " + weightIndex);
        // The rep wheel starts at one rep, so 10 reps selects index 9.
        app.exec("pick rep_wheel " + (reps - 1));
        app.exec("click save_button");
    }

    /** The texts of list row n, as the list draws it. */
    String row(int n) {
        android.widget.ListAdapter a = (android.widget.ListAdapter) app.list().getAdapter();
        // getView with a null convertView inflates a fresh row, so the texts reflect the adapter's
        // current data.
        return Start.texts(a.getView(n, null, (android.view.ViewGroup) app.list()));
    }

    String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    static String toast() {
        // Only the latest toast is returned, so each check must come right after the action that
        // shows it.
        return ShadowToast.getTextOfLatestToast();
    }

    static String one(String sql) {
        Cursor c = ((SyveTixApplication) RuntimeEnvironment.getApplication()).getDbHelper().getDb().rawQuery(sql, null);
        try {
            // Returns the first column of the first row as text, or null when the query yields no
            // rows; finally closes the cursor even if reading throws.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    @Test
    public void aSetEnteredOnTheWheelsIsSavedAndANewBestByOneRepMaxIsShown() throws Exception {
        log(1, 0);
        set(0, 198, 10);
        assertEquals("New personal best!", toast());
        assertEquals("100.0 10", one("SELECT printf('%.1f %d', dm, gF) FROM WorkoutSet WHERE ex = 1 AND xi = 1"));
        // estimated one-rep max: 100 x 36 / (37 - 10)
        assertTrue(text("gH"), text("gH").endsWith("133.3 kg"));
        set(1, 118, 10);
        // 60 kg for 10 reps gives 60 x 36 / 27 = 80, below 133.3, so the best shown in gH does not
        // change.
        assertEquals("Entry updated.", toast());
        assertTrue(text("gH").endsWith("133.3 kg"));
        // a lighter weight for more reps is the better one-rep max: 90 x 36 / 17
        set(2, 178, 20);
        assertEquals("New personal best!", toast());
        // 90 x 36 / 17 = 3240 / 17 ≈ 190.6.
        assertTrue(text("gH"), text("gH").endsWith("190.6 kg"));
    }

    @Test
    public void aTimedSetBeforeAnotherExerciseIsSavedAndTheNextExerciseOpens() throws Exception {
        ownWorkout(2, 8); // Hamstring Stretch, Squat
        app.exec("item 0");
        // Index 2 gives 3 rounds and index 44 gives 45 seconds, the values asserted in WorkoutSet.
        app.exec("pick repWheel 2");
        app.exec("pick secondsWheel 44");
        // Next saves the set and moves to the second picked exercise, giving "Squat 2/2".
        app.exec("dialog Next");
        assertEquals("3 45", one("SELECT gF || ' ' || mC FROM WorkoutSet"));
        assertEquals("Squat 2/2", text("jR"));
    }

    @Test
    public void theUnitSwitchConvertsTheEnteredValuesAndKeepsKilogramsStored() throws Exception {
        log(1, 0);
        set(0, 198, 10);
        app.exec("click kr");
        app.exec("dialog OK");
        // At about 2.2046 lb per kg, 133.3 kg shows as 294.0 lb and 100 kg as 220.5 lb, while the
        // stored dm stays 100.0.
        assertTrue(text("gH"), text("gH").endsWith("294.0 lb"));
        assertTrue(row(0), row(0).startsWith(" [Set 1] [220.5] [lb] [10]"));
        assertEquals("100.0", one("SELECT printf('%.1f', dm) FROM WorkoutSet WHERE ex = 1 AND xi = 1"));
    }

    @Test
    public void aBodyweightExerciseShowsTheLastLoggedBodyWeight() throws Exception {
        log(2, 2);
        assertEquals("Pull-up 3/3", text("jR"));
        // The view al shows the 80 stored by startWorkout.
        assertTrue(text("al"), text("al").contains("80.0 kg"));
        app.exec("item 0");
        app.exec("pick weight_wheel 10");
        app.exec("click save_button");
        // Weight index 10 on this exercise is stored as 5.0 in exercise 3's first set.
        assertEquals("5.0", one("SELECT printf('%.1f', dm) FROM WorkoutSet WHERE ex = 3 AND xi = 1"));
    }

    @Test
    public void theSetDialogNamesTheResistanceTypeOfTheExercise() throws Exception {
        LogExerciseActivityBase screen = log(1, 0);
        app.exec("item 0");
        // Start.texts gathers every text in the open dialog.
        assertFalse(Start.texts(app.root()).contains("Dumbbell")); // Squat, a barbell lift
        app.exec("back");
        // Exercise 2 is added so its set dialog can be opened at row 0.
        add(screen, 2);
        app.exec("item 0");
        assertTrue(Start.texts(app.root()), Start.texts(app.root()).contains("[Dumbbell pair]")); // Dumbbell Fly
    }

    @Test
    public void theWeightAndRepsDialogRefusesWrongInput() throws Exception {
        log(1, 0);
        app.exec("longitem 0");
        app.exec("menu dj");
        // Clicking cr with the fields still empty gives the range message.
        app.exec("click cr");
        assertEquals("Please enter a weight between 20 and 500 kg.", toast());
        app.exec("type lJ 400");
        app.exec("type io 8");
        app.exec("click cr");
        assertEquals("The weight is above the maximum.", toast());
        app.exec("type lJ 60");
        app.exec("type io x");
        app.exec("click cr");
        assertEquals("The reps must be a number.", toast());
        app.exec("type io 301");
        app.exec("click cr");
        assertEquals("Please enter a valid number of reps.", toast());
        // None of the rejected entries stored a set with reps above zero.
        assertNull(one("SELECT dm FROM WorkoutSet WHERE xi = 1 AND gF > 0"));
        app.exec("type io 8");
        app.exec("click cr");
        // 60 kg and 8 reps pass and are saved as the first set.
        assertEquals("60.0 8", one("SELECT printf('%.1f %d', dm, gF) FROM WorkoutSet WHERE ex = 1 AND xi = 1"));
        assertTrue(row(0), row(0).startsWith(" [Set 1] [60.0] [kg] [8]"));
    }

    @Test
    public void setsAreAddedAndDeleted() throws Exception {
        log(1, 0);
        app.exec("click fX");
        // fX is refused while a planned set is still empty; once all three are filled, it adds a
        // fourth.
        assertEquals("Complete the open sets first.", toast());
        for (int row = 0; row < 3; row++) set(row, 118, 8);
        app.exec("click fX");
        assertEquals("Added.", toast());
        // Position 1 is the entry of the exercise logged with sequence 1.
        assertEquals("4", one("SELECT COUNT(*) FROM WorkoutSet JOIN EntryExercise ON EntryExercise._id = WorkoutSet.ex WHERE EntryExercise.position = 1"));
        app.exec("longitem 3");
        // Deleting the fourth set from its long-press menu brings the count back to 3.
        app.exec("menu ci");
        assertEquals("3", one("SELECT COUNT(*) FROM WorkoutSet JOIN EntryExercise ON EntryExercise._id = WorkoutSet.ex WHERE EntryExercise.position = 1"));
    }

    @Test
    public void theTimerStartsAndStopsAndTheDefaultRestTimeIsSaved() throws Exception {
        LogExerciseActivityBase screen = log(1, 0);
        app.exec("click jL");
        app.exec("pick wheel 57");
        app.exec("click wheelOkButton");
        assertEquals("Timer saved.", toast());
        // The rest time picked at wheel index 57 is stored as 60 in YX and shown in timerVal.
        assertEquals("60", one("SELECT YX FROM EntryExercise WHERE position = 1"));
        assertEquals("60", text("timerVal"));
        app.exec("click iX");
        // timerStarted flips on each click of iX; after stopping, the display is back at the saved
        // 60.
        assertTrue(screen.timerStarted);
        app.exec("click iX");
        assertFalse(screen.timerStarted);
        assertEquals("60", text("timerVal"));
    }

    @Test
    public void eachTimerOfARunRuns() throws Exception {
        ownWorkout(8);
        // Ten start-stop cycles on one screen: every start, not only the first, must leave the
        // service instance running.
        for (int i = 0; i < 10; i++) {
            app.exec("click iX");
            // the service runs: the screen attached itself before the service's start command
            assertTrue(TimerStopwatchService.getInstance().isRunning());
            app.exec("click iX");
        }
    }

    @Test
    public void aReplacedExerciseKeepsItsEnteredDetails() throws Exception {
        LogExerciseActivityBase screen = log(1, 0);
        set(0, 198, 10);
        // Exercise 4 comes from the screen's own workoutBO, so the intent carries the object type
        // the screen reads back.
        Intent picked = new Intent().putExtra("gymApp.gymAppPackage.SELECTED_EXERCISE", screen.workoutBO.getExercise(4));
        // the exercise list, reached by name, hands back the picked exercise
        app.stack.peek().controller.pause();
        screen.onActivityResult(RequestCode.REQUEST_SELECT_EXERCISE.ordinal(), Activity.RESULT_OK, picked);
        app.stack.peek().controller.resume();
        // Keep retains the entered set: the slot now holds exercise 4 (Deadlift) with the 100 kg
        // set still attached.
        app.exec("dialog Keep");
        assertEquals("Deadlift 1/3", text("jR"));
        assertEquals("4 100.0", one("SELECT printf('%d %.1f', rf, dm) FROM EntryExercise JOIN WorkoutSet ON WorkoutSet.ex = EntryExercise._id WHERE position = 1 AND xi = 1"));
    }

    @Test
    public void nextAndPreviousExerciseAndFinishingHandsTheResultToTheWorkout() throws Exception {
        log(1, 0);
        for (int row = 0; row < 3; row++) set(row, 118, 8);
        // With all three Squat sets saved, is moves on to Bench Press and A moves back.
        app.exec("click is");
        assertEquals("Bench Press 2/3", text("jR"));
        app.exec("click A");
        assertEquals("Squat 1/3", text("jR"));
        // Two deletions starting at "Squat 1/3" remove Squat and then Bench Press, leaving the row
        // exercise as "1/1".
        app.exec("menu Delete exercise");
        app.exec("dialog Yes");
        app.exec("menu Delete exercise");
        app.exec("dialog Yes");
        assertEquals("Seated Cable Row 1/1", text("jR"));
        for (int row = 0; row < 3; row++) set(row, 118, 8);
        // On the last exercise, is asks to finish; Yes returns to the workout screen, whose flag
        // records a completed workout still waiting for a rating.
        app.exec("click is");
        app.exec("dialog Yes");
        assertTrue(app.current() instanceof WorkoutActivityBase);
        assertTrue(((WorkoutActivityBase) app.current()).workoutCompletedAndRatingIncomplete);
    }

    @Test
    public void theMenuAndTheMusicButtonOpenTheirScreens() throws Exception {
        log(1, 0);
        app.exec("menu Add exercise");
        // Adding an exercise is refused while the planned sets are empty.
        assertEquals("Finish the open sets before adding an exercise.", toast());
        set(0, 198, 10); // previous logs open once a set is logged
        app.exec("menu Previous logs");
        assertTrue(app.current() instanceof PreviousExerciseLogsActivity);
        app.exec("back");
        app.exec("menu Log weight");
        assertTrue(app.current() instanceof LogWeightActivity);
        app.exec("back");
        app.exec("click ds");
        assertEquals("Opening music player", toast());
        app.exec("menu Add set");
        // Here Add set and Make drop set both give only the full-version toast.
        assertEquals("This feature is only available in the full version.", toast());
        app.exec("longitem 0");
        app.exec("menu Make drop set");
        assertEquals("This feature is only available in the full version.", toast());
    }

    @Test
    public void notesAreSavedDeletedListedAndCopied() throws Exception {
        LogExerciseActivityBase screen = log(1, 0);
        app.exec("menu Note");
        app.exec("type noteText Keep the back straight");
        app.exec("menu saveNoteMenuItem");
        assertEquals("Note saved.", toast());
        // The exercise note is stored on its EntryExercise row in kX.
        assertEquals("Keep the back straight", one("SELECT kX FROM EntryExercise WHERE position = 1"));
        // The notes screen is started directly with the exercise's base, so the saved note appears
        // at row 0, ready to copy.
        Intent history = new Intent(PickerAction.ACTION_ADD_WORKOUT_ENTRY_EXERCISE_NOTE.toString());
        history.setClass(screen, AddOrEditNoteActivity.class);
        history.putExtra("gymApp.gymAppPackage.SELECTED_EXERCISE", screen.currentEntryExercise.getBase());
        history.putExtra("IS_PAST_WORKOUT", false);
        app.current().startActivityForResult(history, RequestCode.REQUEST_ADD_OR_EDIT_NOTE.ordinal());
        app.settle();
        app.exec("longitem 0");
        app.exec("menu Copy");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Keep the back straight", clip.getPrimaryClip().getItemAt(0).getText().toString());
        app.exec("back");
        app.exec("menu Note");
        app.exec("menu deleteNoteMenuItem");
        app.exec("dialog Confirm");
        assertEquals("Note deleted.", toast());
        // Deleting the note sets kX back to null.
        assertNull(one("SELECT kX FROM EntryExercise WHERE position = 1"));
        app.exec("back");
        app.exec("menu Add note");
        app.exec("type noteText Short on time");
        app.exec("menu saveNoteMenuItem");
        // A note from Add note belongs to the workout and is stored in wY of WorkoutEntry 1.
        assertEquals("Short on time", one("SELECT wY FROM WorkoutEntry WHERE _id = 1"));
    }

    /** Adds exercise id to the workout, as the exercise search (reached by name) hands it back. */
    void add(LogExerciseActivityBase screen, int id) throws Exception {
        // Same pause, onActivityResult and resume pattern as the replacement test, but with
        // REQUEST_ADD_EXERCISE; settle lets the screen redraw before the caller checks it.
        Intent picked = new Intent().putExtra("gymApp.gymAppPackage.SELECTED_EXERCISE", screen.workoutBO.getExercise(id));
        app.stack.peek().controller.pause();
        screen.onActivityResult(RequestCode.REQUEST_ADD_EXERCISE.ordinal(), Activity.RESULT_OK, picked);
        app.stack.peek().controller.resume();
        app.settle();
    }

    @Test
    public void anExerciseAddedDuringTheWorkoutIsStoredAfterTheCurrentOne() throws Exception {
        // restTimerStartOnEnterSet is turned off before any set is entered.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("restTimerStartOnEnterSet", false).commit();
        LogExerciseActivityBase screen = ownWorkout(5, 8); // Lunge, Squat
        for (int row = 0; row < 3; row++) set(row, 118, 8);
        add(screen, 8); // Leg Press
        // Ordered by position: the first picked exercise (9), then the added 8 right after it,
        // then the other picked exercise (7).
        assertEquals("9,8,7", one("SELECT group_concat(rf) FROM (SELECT rf FROM EntryExercise ORDER BY position)"));
    }

    @Test
    public void addedCardioAndTimedExercisesTakeFieldsRoundsAndTheStopwatchTime() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("stopwatchForTimedExercises", true).commit();
        LogExerciseActivityBase screen = log(1, 0);
        for (int row = 0; row < 3; row++) set(row, 118, 8);
        add(screen, 17);
        // Running is inserted after the current Squat, making it the second of four.
        assertEquals("Running 2/4", text("jR"));
        app.exec("item 1");
        app.exec("pick lowerWheel 20");
        app.exec("click updateButton");
        // 20 on lowerWheel is stored as 1200.0 in SI, that is 20 x 60, for round 1 of exercise 4.
        assertEquals("1200.0", one("SELECT printf('%.1f', SI) FROM CardioValue WHERE ex = 4 AND VT = 1"));
        app.exec("click fX");
        // Like sets, a new round is refused until the open rounds hold values.
        assertEquals("Complete the open rounds first.", toast());
        app.exec("item 2");
        app.exec("pick lowerWheel 5");
        app.exec("click updateButton");
        app.exec("click fX");
        assertEquals("Added.", toast());
        assertEquals("2", one("SELECT MAX(Ik) FROM CardioValue WHERE ex = 4"));
        add(screen, 21);
        // Hamstring Stretch lands right after Running, the exercise shown when it was added.
        assertEquals("Hamstring Stretch 3/5", text("jR"));
        // stored in the order shown, so the workout reopens in it
        assertEquals("7:1,17:2,21:3,1:4,6:5", one("SELECT group_concat(rf || ':' || position) FROM (SELECT rf, position FROM EntryExercise ORDER BY position, _id)"));
        app.exec("click iX");
        // The 2.5-second wait lets the stopwatch count at least one whole second before stopping
        // stores it in mC.
        Thread.sleep(2500);
        app.exec("click iX");
        assertTrue(Integer.parseInt(one("SELECT mC FROM WorkoutSet WHERE ex = 5 AND xi = 1")) >= 1);
    }

    @Test
    public void aCardioExercisePlannedWithThreeRoundsOpens() throws Exception {
        // workout A's third slot holds Running
        ((SyveTixApplication) RuntimeEnvironment.getApplication()).getDbHelper().getDb().execSQL("UPDATE ExerciseEntry SET rf = 17 WHERE slot = 3");
        log(1, 2);
        // With Running in the third slot, the screen opens as "3/3".
        assertEquals("Running 3/3", text("jR"));
    }

    @Test
    public void dropsUpToFiveAndASetDuplicatedWithItsDrops() throws Exception {
        // the program plans a drop set on its first exercise (the exercise slots screen's planned details)
        ((SyveTixApplication) RuntimeEnvironment.getApplication()).getDbHelper().getDb().execSQL("UPDATE ExerciseSlot SET LJ = 1, Xg = 1 WHERE _id = 1");
        log(1, 0);
        set(0, 198, 10);
        // The planned drop set puts a Drop 1 row under the first set.
        assertTrue(row(1), row(1).contains("[Drop 1]"));
        // Four more drops bring the set to five, the limit, so the next add is refused.
        for (int k = 0; k < 4; k++) {
            app.exec("longitem 0");
            app.exec("menu Add drop");
        }
        assertEquals("Drop added.", toast());
        app.exec("longitem 0");
        app.exec("menu Add drop");
        assertEquals("A set can have at most 5 drops.", toast());
        // Six rows point at the first set's id through CN.
        assertEquals("6", one("SELECT COUNT(*) FROM WorkoutSet WHERE ex = 1 AND CN = (SELECT _id FROM WorkoutSet WHERE ex = 1 AND xi = 1)"));
        app.exec("longitem 0");
        app.exec("menu Duplicate set");
        // Duplicating copies the set together with its drops; Set 2 appears at row 6, after the
        // original set and its five drop rows, and two rows now hold 100 kg for 10 reps.
        app.exec("dialog Yes");
        assertEquals("Set duplicated", toast());
        assertTrue(row(6), row(6).startsWith(" [Set 2] [100.0] [kg] [10]"));
        assertEquals("16", one("SELECT COUNT(*) FROM WorkoutSet WHERE ex = 1"));
        assertEquals("2", one("SELECT COUNT(*) FROM WorkoutSet WHERE ex = 1 AND dm = 100 AND gF = 10"));
    }
}
