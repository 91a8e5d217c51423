/*
 * Drives generating, starting, logging, finishing, editing and sharing a workout through the Start
 * driver. It then checks screen texts, list rows, toasts, the clipboard and the rows of
 * WorkoutEntry and EntryExercise. Before each test a user is stored, the data initializer seeds
 * the database, weights are set to kg and program 1 is made current through its program screen.
 * After each test every service the driver started is destroyed. generate, logFirst and finish
 * replay the app's own steps with explicit activity extras, and one and rows read results back
 * from the database and from the workout list.
 */
package com.syveTix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.view.View;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;
import com.syveTix.businessLogic.init.DataInitializer;
import com.syveTix.ui.Helper.ExportFormat;
import com.syveTix.ui.Helper.LogType;
import com.syveTix.ui.Helper.RequestCode;
import com.syveTix.ui.Helper.TimerStopwatchService;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Generating, starting, running and finishing a workout (GenerateWorkoutActivity, WorkoutActivity, the timers). */
@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {
    Start app;

    @After
    public void stopServices() {
        // the services' instances are static: a later test must not find this one's
        for (org.robolectric.android.controller.ServiceController<?> c : app.services.values()) c.destroy();
    }

    @Before
    public void currentProgram() throws Exception {
        TimerStopwatchService.instance = null; // another test class may have left its service's
        app = new Start();
        x("user");
        // The initializer is constructed only for its effect on the database; the object itself is
        // dropped.
        new DataInitializer(((SyveTixApplication) RuntimeEnvironment.getApplication()).getDbHelper(), RuntimeEnvironment.getApplication());
        // Weights then read in kilograms, so volumes come out as, for example, "Volume: 600.0 kg".
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("weightUnits", "kg").commit();
        ProgramsTest.starter();
        // Opens program 1, presses its set-current button and goes back, so the generate screen
        // finds a current program.
        x("start ProgramActivity SELECTEDTRAININGPROGRAMID=int:1");
        x("click set_current_button");
        x("back");
    }

    /** Opens workout w as GenerateWorkoutActivity's generate button does (the by-name start fails under this build's package). */
    void generate(int w) throws Exception {
        x("start GenerateWorkoutActivity");
        // Opens the workout with the extras the generate button passes: the workout id w, x as the
        // body parts and the current time as the date.
        x("start WorkoutActivity for=18 SELECTED_WORKOUT_ID=int:" + w + " SELECTED_WORKOUT_BODYPARTS=x SELECTED_WORKOUT_DATE=long:" + System.currentTimeMillis());
    }

    /** Starts workout w and logs a set (weight wheel index, reps) of its first exercise, as the list's row click does. */
    void logFirst(int w, int weightIndex, int reps) throws Exception {
        logFirst(w, weightIndex, reps, false);
    }

    /**
     * stay true keeps the log screen in front, which the rest-timer test needs while its countdown
     * runs.
     */
    void logFirst(int w, int weightIndex, int reps, boolean stay) throws Exception {
        generate(w);
        // Saving stores the workout entry first; MAX(_id) then picks that newest entry for the log
        // screen.
        x("click saveWorkoutButton");
        x("start LogExerciseActivity for=0 action=ACTION_LOG_CURRENT_OR_NEW SELECTED_EXERCISE_POSITION=int:0 SEQUENCE=int:1 SELECTED_WORKOUT_ID=int:" + w
                + " SELECTED_WORKOUT_ENTRY_ID=int:" + one("SELECT MAX(_id) FROM WorkoutEntry") + " SELECTED+WORKOUT+ENTRY+START+DATE=long:" + System.currentTimeMillis());
        x("item 0");
        // The rep wheel starts at one rep, so 10 reps is index 9. From the volume checks, weight
        // index 118 gives 60 kg (10 × 60 = 600) and index 98 gives 50 kg (10 × 50 = 500).
        x("pick weight_wheel " + weightIndex);
        x("pick rep_wheel " + (reps - 1));
        x("click save_button");
        if (!stay) x("back");
    }

    /** Finishes the workout with a rating and a comment; leaves the summary dialog open. */
    void finish(int rating, String comment) throws Exception {
        // The finish confirmation comes first, then the rating seek bar and the comment; OK leaves
        // the summary dialog open.
        x("click finishWorkoutButton");
        x("dialog Finish");
        x("pick levelSeekBar " + rating);
        x("type levelLabelEdit " + comment);
        x("click levelOkButton");
    }

    void x(String command) throws Exception {
        app.exec(command);
    }

    String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    String rows() {
        // Appends each row's base exercise followed by ';', so an empty list gives "" and Workout
        // B gives "Deadlift;Overhead Press;Pull-up;".
        ListView list = (ListView) app.list();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            b.append(((TrainingProgramWorkoutEntryExercise) list.getAdapter().getItem(i)).getBase()).append(';');
        }
        return b.toString();
    }

    /**
     * Gives the first column of the first row as a string, or null when there are no rows. The
     * cursor is closed in every case.
     */
    static String one(String sql) {
        Cursor c = ((SyveTixApplication) RuntimeEnvironment.getApplication()).getDbHelper().getDb().rawQuery(sql, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    @Test
    public void generateShowsTheNextWorkoutAndBuildsItsExercises() throws Exception {
        x("start GenerateWorkoutActivity");
        assertEquals("Full Body Starter", text("programName"));
        assertEquals("Workout A", text("nextWorkoutName"));
        generate(2);
        assertEquals("Workout B", text("workoutName"));
        assertEquals("Deadlift;Overhead Press;Pull-up;", rows());
    }

    @Test
    public void randomWorkoutIsEmptyAndTheLastWorkoutShowsItsSummary() throws Exception {
        x("start GenerateWorkoutActivity");
        x("click View+last+workout");
        // Before any workout is finished, the last-workout button only shows a toast.
        assertEquals("There is no previous workout.", ShadowToast.getTextOfLatestToast());
        x("click Do+random+workout");
        try {
            x("dialog OK");
        } catch (RuntimeException byName) {
            // WorkoutActivity by name: the package check refuses this build; open it with the same extras
        }
        x("start WorkoutActivity for=18 SELECTED_WORKOUT_ID=int:-1 SELECTED_WORKOUT_BODYPARTS=int:-1 SELECTED_WORKOUT_DATE=long:" + System.currentTimeMillis());
        // The random workout, opened with workout id -1, starts with no rows.
        assertEquals("", rows());
        x("back");
        // Finishing Workout A moves the next workout on to B. Spinner index 0 then picks A, whose
        // summary counts its 3 exercises and 9 planned sets.
        logFirst(1, 118, 10);
        finish(5, "Done");
        x("click summaryDoneButton");
        x("start GenerateWorkoutActivity");
        assertEquals("Workout B", text("nextWorkoutName"));
        x("pick workoutSpinner 0");
        x("click View+last+workout");
        assertEquals("Workout A", text("workoutTitle"));
        assertEquals("3 exercises, 9 times", text("type0Text"));
    }

    @Test
    public void theLastWorkoutIsTheProgramsLastOneAndTheChosenWorkoutsLastOne() throws Exception {
        logFirst(2, 118, 10);
        finish(5, "Done");
        x("click summaryDoneButton");
        x("start GenerateWorkoutActivity");
        // The text is passed as the assertion message, so a failure shows what was actually read.
        assertTrue(text("lastWorkoutTime"), text("lastWorkoutTime").startsWith("Workout B on "));
        x("pick workoutSpinner 1");
        x("click View+last+workout");
        assertEquals("Workout B", text("workoutTitle"));
    }

    @Test
    public void startStoresTheEntryAndRunsTheElapsedTime() throws Exception {
        generate(1);
        x("click saveWorkoutButton");
        // Starting stores one entry with uO = 1 and UM still null, since UM is filled only at
        // finish, and one EntryExercise row for each of the three exercises.
        assertEquals("1", one("SELECT COUNT(*) FROM WorkoutEntry WHERE uO = 1 AND UM IS NULL"));
        assertEquals("3", one("SELECT COUNT(*) FROM EntryExercise"));
        x("wait 65");
        // After 65 s the elapsed time reads 01:0x, which allows a few seconds of drift.
        assertTrue(text("timerText"), text("timerText").matches("01:0\\d"));
        x("start ProgramActivity SELECTEDTRAININGPROGRAMID=int:1");
        // Row 1, Workout B, now shows its actions view.
        View row = app.list().getAdapter().getView(1, null, app.list());
        assertEquals(View.VISIBLE, row.findViewById(R.id.actionsView).getVisibility()); // Workout B is now the next one
    }

    @Test
    public void exercisesPickedInTheSearchAreAddedToTheWorkout() throws Exception {
        generate(1);
        x("click saveWorkoutButton");
        WorkoutActivityBase w = (WorkoutActivityBase) app.current();
        ArrayList picked = new ArrayList();
        // The exercise with id 9 is read through the workout's own business object, so the parcel
        // holds what the search would return.
        picked.add(w.workoutBO.getExercise(9));
        Intent data = new Intent().putParcelableArrayListExtra("SELECTED_EXERCISES_ADDED", picked);
        try {
            // the answer of the exercise search (reached by name), which then opens LogExercise by name
            w.onActivityResult(RequestCode.REQUEST_ADD_EXERCISE.ordinal(), android.app.Activity.RESULT_OK, data);
        } catch (RuntimeException byName) {
            // LogExerciseActivity by name
        }
        // The added exercise is stored as a fourth row even though the follow-up by-name start
        // throws.
        assertEquals("4", one("SELECT COUNT(*) FROM EntryExercise"));
        // new exercises go before the first exercise with sets still to do
        assertEquals("Lunge", ((TrainingProgramWorkoutEntryExercise) w.trainingProgramWorkoutEntryExercises.get(0)).getBase().toString());
    }

    @Test
    public void aWorkoutHoldingACardioExerciseIsReopened() throws Exception {
        generate(1);
        x("click saveWorkoutButton");
        WorkoutActivityBase w = (WorkoutActivityBase) app.current();
        ArrayList picked = new ArrayList();
        picked.add(w.workoutBO.getExercise(17));
        try {
            w.onActivityResult(RequestCode.REQUEST_ADD_EXERCISE.ordinal(), android.app.Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("SELECTED_EXERCISES_ADDED", picked));
        } catch (RuntimeException byName) {
            // LogExerciseActivity by name
        }
        // ACTIVITY_MODE 4 reopens entry 1, with the added exercise with id 17 listed first as
        // Running.
        x("start WorkoutActivity _id=int:1 SELECTED_WORKOUT_ID=int:1 ACTIVITY_MODE=int:4");
        assertEquals("Running;Squat;Bench Press;Seated Cable Row;", rows());
    }

    @Test
    public void finishRatesTheWorkoutAndShowsTheSummaryWithVolumeAndPersonalBests() throws Exception {
        logFirst(1, 118, 10);
        x("click finishWorkoutButton");
        // Cancel on the finish confirmation leaves the workout running, so finish can start over.
        x("dialog Cancel");
        finish(4, "Strong");
        // The rating lands in ZZ, and UM is filled once the workout finishes.
        assertEquals("4", one("SELECT ZZ FROM WorkoutEntry"));
        assertNotNull(one("SELECT UM FROM WorkoutEntry"));
        // Worked number: one set of 10 reps at 60 kg gives 600 kg.
        assertEquals("Volume: 600.0 kg", text("summaryVolume"));
        assertEquals("1 personal best", text("summaryExtraData"));
        // the logged set reads back from the database
        WorkoutActivityBase w = (WorkoutActivityBase) app.current();
        TrainingProgramWorkoutEntryExercise squat = (TrainingProgramWorkoutEntryExercise) w.workoutBO.loadExercisesForEntry(1).get(0);
        assertEquals("10x60 kg ", squat.getStrengthSets().get(0).toString());
        x("click summaryDoneButton");
        // Done clears the application's current workout entry.
        assertEquals(null, ((SyveTixApplication) RuntimeEnvironment.getApplication()).getCurrentWorkoutEntry());
        // a second workout with a lighter set holds no personal best
        logFirst(1, 98, 10);
        finish(3, "Easy");
        // 10 reps at 50 kg gives 500 kg. That is below the earlier 60 kg set, so no personal best
        // shows and its layout is gone.
        assertEquals("Volume: 500.0 kg", text("summaryVolume"));
        assertEquals(View.GONE, app.dialog().findViewById(R.id.summaryExtraDataLayout).getVisibility());
    }

    @Test
    public void theFinishCommentIsTheWorkoutsNote() throws Exception {
        logFirst(1, 118, 10);
        finish(4, "Strong");
        x("click summaryDoneButton");
        // ACTIVITY_MODE 3 opens the finished entry, whose note shows the finish comment.
        x("start WorkoutActivity _id=int:1 SELECTED_WORKOUT_ID=int:1 ACTIVITY_MODE=int:3");
        assertEquals("Strong", text("workoutNotes"));
    }

    @Test
    public void aFinishedWorkoutExportsAsFinishedWithItsLoggedSets() throws Exception {
        logFirst(1, 118, 10);
        finish(4, "Strong");
        x("click summaryDoneButton");
        // The exported text names Squat and no unfinished mark; the CSV row carries the set's
        // weight of 60.0 and its 10 reps.
        String text = SettingsTest.export(LogType.Workout, ExportFormat.Text, null, null);
        assertTrue(text, text.contains("Squat") && !text.contains("Unfinished"));
        String[] csv = SettingsTest.export(LogType.Workout, ExportFormat.CSV, null, null).split("\n");
        assertEquals(2, csv.length); // the header and the one set logged of nine planned
        assertTrue(csv[1], csv[1].contains("\"Squat\",,1,,60.0,10,"));
    }

    @Test
    public void reorderAndPlannedDetails() throws Exception {
        generate(1);
        x("menu Change+planned+details");
        ListView list = (ListView) app.list();
        // Clicking the first row's name in planned-details mode and pressing Done raises its count
        // from 3 to 4, while Cancel keeps it at 3.
        list.getAdapter().getView(0, null, list).findViewById(R.id.rowExerciseName).performClick();
        x("click Done");
        assertEquals(4, ((TrainingProgramWorkoutEntryExercise) list.getAdapter().getItem(0)).getCount());
        x("click saveWorkoutButton");
        x("menu Change+order");
        // Clicking the third row in order mode moves Seated Cable Row to second place. The stored
        // rf values, read by position, follow the new order.
        list.getAdapter().getView(2, null, list).findViewById(R.id.rowExerciseName).performClick();
        x("click Done");
        assertEquals("Squat;Seated Cable Row;Bench Press;", rows());
        assertEquals("7,6,1", one("SELECT group_concat(rf) FROM (SELECT rf FROM EntryExercise ORDER BY position)"));
    }

    @Test
    public void plannedDetailsCancelDropsTheEdits() throws Exception {
        // Opens a one-exercise workout from the exercise extra, with the date given as now.
        x("start WorkoutActivity SELECTED_WORKOUT_ID=int:-1 SELECTED_WORKOUT_BODYPARTS=int:-1 SELECTED_WORKOUT_DATE=long:now SELECTED_WORKOUT_EXERCISE=exercise:7");
        x("menu Change+planned+details");
        ListView list = (ListView) app.list();
        list.getAdapter().getView(0, null, list).findViewById(R.id.rowExerciseName).performClick();
        x("click Cancel");
        assertEquals(3, ((TrainingProgramWorkoutEntryExercise) app.list().getAdapter().getItem(0)).getCount());
    }

    @Test
    public void editTheDateOfAFinishedWorkout() throws Exception {
        logFirst(1, 118, 10);
        finish(4, "Ok");
        x("click summaryDoneButton");
        x("start WorkoutActivity _id=int:1 SELECTED_WORKOUT_ID=int:1 ACTIVITY_MODE=int:3");
        x("menu Edit+workout+date");
        // The picker's date is kept after datePickerOk and saved by the edit-time button. Gd holds
        // milliseconds, so it is divided by 1000 for SQLite's unixepoch and read in local time.
        x("pick workoutDatePicker 2026-03-15");
        x("click datePickerOk");
        x("click editWorkoutTimeButton");
        assertEquals("2026-03-15", one("SELECT date(Gd / 1000, 'unixepoch', 'localtime') FROM WorkoutEntry"));
    }

    @Test
    public void noteShareAndDelete() throws Exception {
        generate(1);
        x("click saveWorkoutButton");
        x("menu Add+note");
        x("type noteText Knee");
        x("menu Save");
        assertEquals("Knee", text("workoutNotes"));
        // The note is shown on screen and stored in wY.
        assertEquals("Knee", one("SELECT wY FROM WorkoutEntry"));
        x("menu Share");
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        x("menu Delete+workout");
        x("dialog Remove");
        // Deleting the workout removes its entry and every one of its exercise rows.
        assertEquals("0", one("SELECT COUNT(*) FROM WorkoutEntry"));
        assertEquals("0", one("SELECT COUNT(*) FROM EntryExercise"));
    }

    @Test
    public void sharingARunningOrAFinishedWorkoutFillsTheShareTemplate() throws Exception {
        PreferenceManager.setDefaultValues(RuntimeEnvironment.getApplication(), R.xml.preferences, false); // share formats: the template
        logFirst(1, 118, 10);
        x("menu Share");
        // The template gives the same text while the workout runs and after it finishes: 0 minutes
        // because no time passed, 3 exercises, 9 sets and 600.0 kg.
        assertEquals("A Workout A workout: 0 minutes, 3 exercises 9 sets/Volume: 600.0kg", clip());
        finish(4, "Strong");
        x("click Share");
        assertEquals("A Workout A workout: 0 minutes, 3 exercises 9 sets/Volume: 600.0kg", clip());
    }

    static String clip() {
        // String.valueOf turns the clip's CharSequence into a String for comparison.
        return String.valueOf(((android.content.ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void deleteAnExercise() throws Exception {
        generate(1);
        x("click saveWorkoutButton");
        // Long-pressing row 2 opens its menu; after Yes, two exercises remain.
        x("longitem 2");
        x("menu Delete+exercise");
        x("dialog Yes");
        assertEquals("Squat;Bench Press;", rows());
        assertEquals("2", one("SELECT COUNT(*) FROM EntryExercise"));
    }

    @Test
    public void removeASuperset() throws Exception {
        generate(1);
        x("click saveWorkoutButton");
        // Squat and Bench Press as a superset, as a program slot's superset stores it
        ((SyveTixApplication) RuntimeEnvironment.getApplication()).getDbHelper().getDb().execSQL("UPDATE EntryExercise SET rb = 1, OM = CASE WHEN _id = 2 THEN 1 END WHERE _id IN (1, 2)");
        // Reopening the entry makes the list read the superset values just written.
        x("start WorkoutActivity _id=int:1 SELECTED_WORKOUT_ID=int:1 ACTIVITY_MODE=int:4");
        x("longitem 0");
        x("menu Remove+superset");
        // Removing the superset clears rb on both rows.
        assertEquals("0", one("SELECT SUM(rb) FROM EntryExercise"));
    }

    /** The entry builder: a slot of several exercises gives one of them; a slot with none stops the build. */
    @Test
    public void entryBuilderPicksOneExercisePerSlot() throws Exception {
        ((SyveTixApplication) RuntimeEnvironment.getApplication()).getDbHelper().getDb().execSQL("INSERT INTO ExerciseEntry (slot, rf, Ma) VALUES (1, 9, 1.0)");
        // With a second exercise (id 9) in slot 1, the builder picks one of the two, so the
        // pattern allows either Squat or Lunge.
        generate(1);
        assertTrue(rows(), rows().matches("(Squat|Lunge);Bench Press;Seated Cable Row;"));
        x("back");
        ((SyveTixApplication) RuntimeEnvironment.getApplication()).getDbHelper().getDb().execSQL("INSERT INTO ExerciseSlot (_id, UD, oD, iD, WX, bb) VALUES (14, 1, 4, 3, 90, 90)");
        // The new slot 14 has no exercise, so the build stops with a toast and the generate screen
        // stays in front.
        generate(1);
        assertEquals("The workout could not be built.", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof GenerateWorkoutActivity);
    }

    /** The rest timer: countdown sounds at 30, 20 and 10 s, the notification, the alarm at zero, and the workout list's refresh. */
    @Test
    public void restTimerCountsDownAndSoundsTheAlarm() throws Exception {
        // The rest timer starts when a set is entered, alerts sound at 10, 20 and 30 s remaining,
        // and the alarm plays a sound.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("restTimerStartOnEnterSet", true)
                .putString("countdownAlerts", "10;20;30").putString("alarmActions", "sound").commit();
        final ArrayList<Object> sounds = new ArrayList<>();
        // Every media source the player opens is recorded, so the list's size counts the sounds
        // played.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        // stay keeps the log screen in front so the rest timer runs from the logged set.
        logFirst(1, 118, 10, true);
        TimerStopwatchService timer = TimerStopwatchService.getInstance();
        assertNotNull(timer);
        final int[] refreshed = {0};
        ((WorkoutActivityBase) app.stack.stream().map(e -> e.controller.get()).filter(a -> a instanceof WorkoutActivityBase).findFirst().get()).getListAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshed[0]++;
            }
        });
        x("wait 59");
        assertEquals(0, sounds.size());
        // 59 s in, with 32 s shown as left, the 30 s alert is still ahead.
        assertEquals("00:00:32", shadowOf(timer).getLastForegroundNotification().extras.getString("android.text"));
        x("wait 1");
        x("wait 20");
        // The next 21 s pass the 30 and 20 s alerts, and the 9.5 s after them pass the 10 s alert.
        assertEquals(2, sounds.size());
        x("wait 9.5");
        assertEquals(3, sounds.size());
        // back on the workout list, with only the notification listening, before the last tick
        x("back");
        // The counter is reset so that only refreshes after going back are counted.
        refreshed[0] = 0;
        x("wait 1");
        // The last second reaches zero, and the alarm gives the fourth sound.
        assertEquals(4, sounds.size());
        // The service clears its static instance once the timer ends.
        assertEquals(null, TimerStopwatchService.getInstance());
        // the service's ACTION_MAIN broadcast reaches AdapterRefreshReceiver, which refreshes the list
        assertTrue(refreshed[0] > 0);
    }
}
