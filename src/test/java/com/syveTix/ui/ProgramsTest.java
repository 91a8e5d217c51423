/*
 * Exercises the program screens (program list, program form, program page, workout form and
 * exercise-slot screen) through Start commands under Robolectric, checking the toasts and the rows
 * they leave in the database. JUnit makes a new instance for each test, so each test gets its own
 * Start, context, database helper and repository. setUp then loads the start-up data, the default
 * preferences, the user and the starter program, in that order. Tests compare toasts with string
 * resources whose placeholders toast fills in, find list rows by text with row, and read tables
 * back with rows, which flattens a query result into one string.
 */
package com.syveTix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.syveTix.businessLogic.ExerciseSlot;
import com.syveTix.businessLogic.TrainingProgramWorkout;
import com.syveTix.businessLogic.TrainingProgramWorkoutComponent;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntry;
import com.syveTix.businessLogic.WorkoutExerciseEntry;
import com.syveTix.businessLogic.init.DataInitializer;
import com.syveTix.businessLogic.workout.GymRepository;
import com.syveTix.database.GymDatabaseHelper;
import com.syveTix.ui.Helper.WorkoutStyle;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Programs and their workouts, run as the start runs them, on the program
 * "Full Body Starter" that {@link #starter} makes (id 1: workouts A and B, three slots each, slot ids 1-3 and 4-6).
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramsTest {
    Start app = new Start();
    Context context = RuntimeEnvironment.getApplication();
    /**
     * The helper comes from the application, so the tests and the screens work on the same
     * database.
     */
    GymDatabaseHelper db = ((SyveTixApplication) context).getDbHelper();
    GymRepository repo = new GymRepository(db, context);

    @Before
    public void setUp() throws Exception {
        // The start-up data is loaded before starter, which looks exercises up by id.
        new DataInitializer(db, context); // the start-up's data
        // With readAgain false, the defaults are applied only if they have not been applied
        // before.
        PreferenceManager.setDefaultValues(context, R.xml.preferences, false); // default rest time 60 s
        app.exec("user");
        // starter runs last, so it makes program 1 on the fresh data.
        starter();
    }

    /**
     * The program that the tests start from, made through the repository as the New Program form and the slots
     * screen make it: "Full Body Starter" (id 1), workouts A (Squat, Bench Press, Seated Cable Row) and B (Deadlift,
     * Overhead Press, Pull-up), each one component (body part "All") of three slots of three sets.
     */
    static int starter() {
        // Builds its own repository because it is static and is also called from LogsTest after
        // that test's start.
        GymRepository repo = new GymRepository(((SyveTixApplication) RuntimeEnvironment.getApplication()).getDbHelper(), RuntimeEnvironment.getApplication());
        // The type passed is the ordinal of WorkoutStyle.Exercise_Based.
        int program = repo.addTrainingProgram("Full Body Starter", "Two alternating full body workouts", false, 0, WorkoutStyle.Exercise_Based.ordinal(), 3);
        // Exercise ids per workout, one per slot in slot order: row 0 for workout A, row 1 for
        // workout B.
        int[][] exercises = {{7, 1, 6}, {4, 10, 5}};
        for (int w = 0; w < 2; w++) {
            // Workout w is named from "AB".charAt(w), so w = 0 gives "Workout A", with order w + 1
            // and 90 as its last value, and it gets one component.
            int component = repo.addWorkoutComponent(repo.addTrainingProgramWorkout(program, "Workout " + "AB".charAt(w), w + 1, 90), 0, 0, null);
            // Three slots of three sets are added to that component, again with 90.
            repo.addExerciseSlots(component, 3, 3, 0, 0, 90);
            for (int i = 0; i < 3; i++) {
                // The slots are read back from the component and filled by index, so slot i takes
                // exercises[w][i], passing an empty list and the slot's current exercises as the
                // other two arguments.
                ExerciseSlot slot = (ExerciseSlot) repo.listExerciseGroups(component).get(i);
                repo.updateExerciseWeights(slot.getSlotId(), repo.listExercisesByIds(exercises[w][i], -1), new ArrayList(), slot.getExercises());
            }
        }
        return program;
    }

    /**
     * Runs a raw query and flattens it: columns joined by commas, each row closed by ';', so two
     * rows give "Workout A,1;Workout B,2;". A NULL column comes back from getString as null, which
     * StringBuilder appends as "null"; an empty result gives "".
     */
    String rows(String sql) {
        StringBuilder b = new StringBuilder();
        // try-with-resources closes the cursor even if reading it throws.
        try (Cursor c = db.getDb().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) b.append(i == 0 ? "" : ",").append(c.getString(i));
                b.append(';');
            }
        }
        return b.toString();
    }

    /**
     * Builds the expected toast from a string resource, then replaces placeholders in pairs,
     * replace[0] by replace[1] and so on, so "[Sets]", "30" turns the placeholder into 30. An odd
     * count of arguments ends in an ArrayIndexOutOfBoundsException.
     */
    void toast(int id, String... replace) {
        String s = context.getString(id);
        for (int i = 0; i < replace.length; i += 2) s = s.replace(replace[i], replace[i + 1]);
        assertEquals(s, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the first row whose texts contain "[text]", the bracketed form Start.texts gives, so
     * "Legs" does not match a longer text that only contains it; no match throws an
     * AssertionError.
     */
    int row(String text) {
        AdapterView<?> list = app.list();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (Start.texts(list.getAdapter().getView(i, null, list)).contains("[" + text + "]")) return i;
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Asks the adapter for a new view of row n, with no view to reuse, and returns its child with
     * the given id for the test to click or fill in.
     */
    View rowView(int n, int id) {
        AdapterView<?> list = app.list();
        return list.getAdapter().getView(n, null, list).findViewById(id);
    }

    /**
     * fail's AssertionError is not a RuntimeException, so an opened screen fails the test; a
     * refusal passes only if its stack trace runs through Utility.startActivityByName.
     */
    void expectByNameRefusal(String line) throws Exception {
        try {
            app.exec(line);
            fail("the screen reached by name opened");
        } catch (RuntimeException expected) {
            // the app-identity check refuses screens reached by name in this build
            assertTrue(java.util.Arrays.toString(expected.getStackTrace()).contains("Utility.startActivityByName"));
        }
    }

    @Test
    public void allProgramsActivatesWithItsRefusalsAndDeletesNotTheActive() throws Exception {
        // Three programs beside the starter; First's wV and Off's qi are then set to 0 in the
        // table, to bring out two of the refusals.
        repo.addTrainingProgram("Split", "Three days", false, 1, 0, 4);
        int first = repo.addTrainingProgram("First", "Kept", false, 0, 0, 3);
        int off = repo.addTrainingProgram("Off", "Disabled", false, 0, 0, 3);
        db.getDb().execSQL("UPDATE Program SET wV = 0 WHERE _id = " + first);
        db.getDb().execSQL("UPDATE Program SET qi = 0 WHERE _id = " + off);
        app.exec("start AllProgramsActivity");
        app.exec("dialog OK");
        // Four programs: the starter and the three added.
        assertEquals(4, app.list().getAdapter().getCount());
        app.exec("longitem " + row("First"));
        app.exec("menu Activate+program");
        toast(StringIds.activate_program_not_allowed);
        app.exec("longitem " + row("Off"));
        app.exec("menu Activate+program");
        toast(StringIds.activate_program_disabled);
        ((SyveTixApplication) context).setCurrentWorkoutEntry(new TrainingProgramWorkoutEntry());
        // While a workout entry is set on the application, activating Split is refused; after it
        // is cleared, the next try succeeds.
        app.exec("longitem " + row("Split"));
        app.exec("menu Activate+program");
        toast(StringIds.activate_program_workout_running);
        ((SyveTixApplication) context).setCurrentWorkoutEntry(null);
        app.exec("longitem " + row("Split"));
        app.exec("menu Activate+program");
        // The success toast names the program in place of "[Program Name]".
        toast(StringIds.program_activated, "[Program Name]", "Split");
        app.exec("longitem " + row("Full Body Starter"));
        app.exec("menu Activate+program");
        // one active program; the one let go keeps its own level and sets
        assertEquals("Full Body Starter,1,0,3;Split,0,1,4;", rows("SELECT pf, VO, OO, MG FROM Program WHERE pf IN ('Split', 'Full Body Starter') ORDER BY _id"));
        app.exec("longitem " + row("Full Body Starter"));
        app.exec("menu Delete+program");
        app.exec("dialog Yes");
        // The active starter cannot be deleted, Split can, and the list drops to three.
        toast(StringIds.delete_active_program_denied);
        app.exec("longitem " + row("Split"));
        app.exec("menu Delete+program");
        app.exec("dialog Yes");
        toast(StringIds.program_deleted);
        assertEquals("", rows("SELECT _id FROM Program WHERE pf = 'Split'"));
        assertEquals(3, app.list().getAdapter().getCount());
        // Seven more make ten programs, so New program is refused with 10 in the toast.
        for (int i = 0; i < 7; i++) repo.addTrainingProgram("More " + i, "More", false, 0, 0, 3);
        app.exec("start AllProgramsActivity");
        app.exec("click New+program");
        toast(StringIds.max_programs_reached, "[Number]", "10");
    }

    @Test
    public void programInfoCreatesAProgramWithItsWorkoutsWithinTheLimits() throws Exception {
        app.exec("start ProgramInfoActivity SELECTEDTRAININGPROGRAMID=int:-1 NUMBER_OF_TRAINING_PROGRAMS=int:1");
        app.exec("type programNameEdit Strength");
        app.exec("type programDescriptionEdit Heavy");
        // 31 preferred sets is over the maximum of 30, 0 is under the minimum of 1, and 11
        // workouts is over the maximum of 10.
        app.exec("type preferredSetsEdit 31");
        app.exec("type numberOfWorkoutsEdit 3");
        app.exec("menu Save");
        toast(StringIds.maxPreferredSetsExceeded, "[Sets]", "30");
        app.exec("type preferredSetsEdit 0");
        app.exec("menu Save");
        toast(StringIds.minPreferredSetsRequired, "[Sets]", "1");
        app.exec("type preferredSetsEdit 4");
        app.exec("type numberOfWorkoutsEdit 11");
        app.exec("menu Save");
        toast(StringIds.maxWorkoutsExceeded, "[Workouts]", "10");
        app.exec("type numberOfWorkoutsEdit 10");
        // At 10, the add button leaves the count at 10.
        app.exec("click Add+number+workouts");
        assertEquals("10", ((EditText) app.find("numberOfWorkoutsEdit")).getText().toString());
        app.exec("type numberOfWorkoutsEdit 3");
        app.exec("pick programTypeSpinner 0");
        app.exec("pick programDifficultySpinner 2");
        // Saved with 4 sets and 3 workouts, which are named "Strength 1" to "Strength 3" in order
        // 1 to 3 and get 60, the default rest time that setUp loaded.
        app.exec("menu Save");
        toast(StringIds.programCreated);
        assertEquals("Heavy,0,2,0,4;", rows("SELECT yE, VO, OO, Vk, MG FROM Program WHERE pf = 'Strength'"));
        assertEquals("Strength 1,1,60;Strength 2,2,60;Strength 3,3,60;",
                rows("SELECT AD, xO, Fm FROM ProgramWorkout JOIN Program ON Program._id = Te WHERE pf = 'Strength' ORDER BY xO"));
    }

    @Test
    public void aProgramMadeWithTheFormsDefaultTypeTakesExerciseSlots() throws Exception {
        app.exec("start ProgramInfoActivity SELECTEDTRAININGPROGRAMID=int:-1 NUMBER_OF_TRAINING_PROGRAMS=int:1");
        app.exec("type programNameEdit Legs");
        app.exec("type programDescriptionEdit Squats");
        app.exec("type preferredSetsEdit 3");
        app.exec("type numberOfWorkoutsEdit 1");
        app.exec("menu Save");
        // rows gives the new id as, for example, "2;", so removing the ';' leaves the bare number
        // for the int extra.
        app.exec("start WorkoutExerciseSlotsActivity SELECTEDTRAININGPROGRAMID=int:" + rows("SELECT _id FROM Program WHERE pf = 'Legs'").replace(";", "")
                + " Selected+Position+In+List=int:0");
        // Adding the Legs body part with the first choice gives the new workout one row.
        app.exec("click Add+bodypart");
        app.exec("item " + row("Legs"));
        app.exec("item 0");
        assertEquals(1, app.list().getAdapter().getCount());
    }

    @Test
    public void programInfoEditsAProgramButNotItsType() throws Exception {
        // The starter's values fill the form, and its type spinner is disabled.
        app.exec("start ProgramInfoActivity SELECTEDTRAININGPROGRAMID=int:1");
        assertEquals("Full Body Starter", ((EditText) app.find("programNameEdit")).getText().toString());
        assertEquals("3", ((EditText) app.find("preferredSetsEdit")).getText().toString());
        assertFalse(app.find("programTypeSpinner").isEnabled());
        app.exec("type programNameEdit Starter");
        app.exec("type preferredSetsEdit 5");
        app.exec("pick programDifficultySpinner 1");
        // Saving updates the program in place, and its two workouts stay.
        app.exec("menu Save");
        toast(StringIds.programUpdated);
        assertEquals("Starter,1,1,5;", rows("SELECT pf, OO, Vk, MG FROM Program WHERE _id = 1"));
        assertEquals("2;", rows("SELECT COUNT(*) FROM ProgramWorkout WHERE Te = 1"));
    }

    @Test
    public void programIsSetAsCurrentUnlessDisabled() throws Exception {
        // A program whose qi is 0 cannot be set as current.
        int off = repo.addTrainingProgram("Off", "Disabled", false, 0, 0, 3);
        db.getDb().execSQL("UPDATE Program SET qi = 0 WHERE _id = " + off);
        app.exec("start ProgramActivity SELECTEDTRAININGPROGRAMID=int:" + off);
        app.exec("click Set+as+current+program");
        toast(StringIds.set_current_not_enabled);
        app.exec("start ProgramActivity SELECTEDTRAININGPROGRAMID=int:1");
        // Workout rows are numbered from 1.
        assertEquals("1. Workout A", ((TextView) rowView(0, R.id.titleView)).getText().toString());
        app.exec("click Set+as+current+program");
        toast(StringIds.set_current_success, "[Program Name]", "Full Body Starter");
        // Only the starter has VO 1 afterwards.
        assertEquals("1,1;" + off + ",0;", rows("SELECT _id, VO FROM Program ORDER BY _id"));
        assertEquals(View.GONE, app.current().findViewById(R.id.set_current_button).getVisibility());
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.current_program_text).getVisibility());
        assertEquals("Selected", ((TextView) app.find("program_status_text")).getText().toString());
        assertEquals(View.VISIBLE, rowView(0, R.id.actionsView).getVisibility()); // the next workout's icon
        assertEquals(View.GONE, rowView(1, R.id.actionsView).getVisibility());
    }

    @Test
    public void programIsNotSetAsCurrentWhileAWorkoutRuns() throws Exception {
        int legs = repo.addTrainingProgram("Legs", "Legs", false, 0, 0, 3);
        // A workout with ids -1 is started for now and saved through its button; after that,
        // setting Legs as current is refused and its VO stays 0.
        app.exec("start WorkoutActivity SELECTED_WORKOUT_ID=int:-1 SELECTED_WORKOUT_BODYPARTS=int:-1 SELECTED_WORKOUT_DATE=long:now");
        app.exec("click saveWorkoutButton");
        app.exec("start ProgramActivity SELECTEDTRAININGPROGRAMID=int:" + legs);
        app.exec("click Set+as+current+program");
        toast(StringIds.set_current_workout_in_progress);
        assertEquals("0;", rows("SELECT VO FROM Program WHERE _id = " + legs));
    }

    @Test
    public void programAddsWorkoutsUpToTen() throws Exception {
        app.exec("start ProgramActivity SELECTEDTRAININGPROGRAMID=int:1");
        // Add workout opens the workout form with 60 s rest from the default preferences.
        app.exec("click Add+workout");
        assertEquals("ProgramWorkoutInfoActivity", app.current().getClass().getSimpleName());
        assertEquals("60", ((EditText) app.find("restTimerSecondsEdit")).getText().toString());
        app.exec("type workoutNameEdit Arms");
        // the saved workout then opens its slots screen, reached by name
        expectByNameRefusal("menu Save");
        assertEquals("Workout A,1;Workout B,2;Arms,3;", rows("SELECT AD, xO FROM ProgramWorkout WHERE Te = 1 ORDER BY xO"));
        // W4 to W10 bring the program to ten workouts, so another add is refused and the program
        // screen stays.
        for (int i = 4; i <= 10; i++) repo.addTrainingProgramWorkout(1, "W" + i, i, 60);
        app.exec("start ProgramActivity SELECTEDTRAININGPROGRAMID=int:1");
        app.exec("click Add+workout");
        toast(StringIds.max_workouts_reached, "[Max Number]", "10");
        assertEquals("ProgramActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void programReordersItsWorkouts() throws Exception {
        app.exec("start ProgramActivity SELECTEDTRAININGPROGRAMID=int:1");
        // In order mode, a click on the first row's info text moves workout A below B, and Done
        // saves the new order.
        app.exec("menu Change+order");
        rowView(0, R.id.workout_info_text).performClick();
        app.exec("click Done");
        toast(StringIds.order_updated);
        assertEquals("Workout B,1;Workout A,2;", rows("SELECT AD, xO FROM ProgramWorkout WHERE Te = 1 ORDER BY xO"));
    }

    @Test
    public void programDeletesAWorkoutButNotTheLastAndNotTheActiveProgram() throws Exception {
        app.exec("start ProgramActivity SELECTEDTRAININGPROGRAMID=int:1");
        // Deleting workout A also deletes slots 1 to 3, which belonged to it.
        app.exec("longitem 0");
        app.exec("menu Delete+workout");
        app.exec("dialog OK");
        toast(StringIds.workout_deleted);
        assertEquals("Workout B,1;", rows("SELECT AD, xO FROM ProgramWorkout WHERE Te = 1"));
        assertEquals("0;", rows("SELECT COUNT(*) FROM ExerciseSlot WHERE _id IN (1, 2, 3)"));
        // With one workout left, its delete item is disabled.
        app.exec("longitem 0");
        assertFalse(app.contextMenu.findItem(R.id.menu_delete_workout).isEnabled());
        // Once the starter is current, deleting the program is refused.
        app.exec("click Set+as+current+program");
        app.exec("menu Delete+program");
        app.exec("dialog Delete");
        toast(StringIds.cannot_delete_current_program);
        // A program with one workout is deleted together with that workout.
        int other = repo.addTrainingProgram("Other", "Gone soon", false, 0, 0, 3);
        repo.addTrainingProgramWorkout(other, "Only", 1, 60);
        app.exec("start ProgramActivity SELECTEDTRAININGPROGRAMID=int:" + other);
        app.exec("menu Delete+program");
        app.exec("dialog Delete");
        toast(StringIds.program_deleted);
        assertEquals("", rows("SELECT _id FROM Program WHERE _id = " + other) + rows("SELECT _id FROM ProgramWorkout WHERE Te = " + other));
        assertEquals("ProgramActivity", app.current().getClass().getSimpleName()); // the first one
    }

    @Test
    public void workoutInfoKeepsTheRestTimeWithin3And600() throws Exception {
        // Position 0 is workout A, whose form shows the 90 s that starter gave it.
        app.exec("start WorkoutExerciseSlotsActivity SELECTEDTRAININGPROGRAMID=int:1 Selected+Position+In+List=int:0");
        app.exec("menu Workout+info");
        assertEquals("Workout A", ((EditText) app.find("workoutNameEdit")).getText().toString());
        assertEquals("90", ((EditText) app.find("restTimerSecondsEdit")).getText().toString());
        // 600 is the top, so adding to it is refused; 3 is the bottom, so subtracting is refused
        // and the value stays 3.
        app.exec("type restTimerSecondsEdit 600");
        app.exec("click Add+timer+seconds");
        toast(StringIds.maxRestTimerExceeded, "[Timer Value]", "600");
        app.exec("type restTimerSecondsEdit 3");
        app.exec("click Subtract+timer+seconds");
        toast(StringIds.minRestTimerRequired, "[Timer Value]", "3");
        assertEquals("3", ((EditText) app.find("restTimerSecondsEdit")).getText().toString());
        // 601 typed by hand is refused on save as well; 120 is then saved with the new name, and
        // the form returns to the slots screen.
        app.exec("type restTimerSecondsEdit 601");
        app.exec("menu Save");
        toast(StringIds.maxRestTimerExceeded, "[Timer Value]", "600");
        app.exec("type restTimerSecondsEdit 120");
        app.exec("type workoutNameEdit Push");
        app.exec("menu Save");
        toast(StringIds.workoutSaved);
        assertEquals("WorkoutExerciseSlotsActivity", app.current().getClass().getSimpleName());
        assertEquals("Push,120;", rows("SELECT AD, Fm FROM ProgramWorkout WHERE _id = 1"));
    }

    @Test
    public void slotsAddABodyPartAndAnOtherComponentWithTheirSlots() throws Exception {
        app.exec("start WorkoutExerciseSlotsActivity SELECTEDTRAININGPROGRAMID=int:1 Selected+Position+In+List=int:0");
        // Chest with the second choice adds two slots and Cardio with the first adds one, so 3 + 2
        // + 1 = 6 rows.
        app.exec("click Add+bodypart");
        app.exec("item " + row("Chest"));
        app.exec("item 1"); // two exercises
        app.exec("click Add+other");
        app.exec("item " + row("Cardio"));
        app.exec("item 0");
        assertEquals(6, app.list().getAdapter().getCount());
        // Row 3, the first added slot, shows the program's 3 sets. In the query below,
        // Component._id > 2 leaves out the starter's two components, and the cardio slot's NULL aV
        // appears as "null".
        assertTrue(Start.texts(app.list().getAdapter().getView(3, null, app.list())).contains("[3 sets]"));
        // body part 1 (chest), strength; cardio: one set; the program's 3 sets; the default rest time
        assertEquals("1,0,4,3,60;1,0,5,3,60;null,1,6,1,60;", rows("SELECT aV, vp, oD, ExerciseSlot.iD, WX FROM ExerciseSlot"
                + " JOIN Component ON Component._id = ExerciseSlot.UD WHERE Component.YY = 1 AND Component._id > 2 ORDER BY oD"));
    }

    @Test
    public void slotsTakeTheExercisesChosenInTheExerciseList() throws Exception {
        app.exec("start WorkoutExerciseSlotsActivity SELECTEDTRAININGPROGRAMID=int:1 Selected+Position+In+List=int:0");
        expectByNameRefusal("item 0"); // the slot's exercise list is reached by name: start it as the slots screen does
        // The exercise list is started for slot 1 with the extras the slots screen would pass.
        app.exec("start ExerciseListActivity action=ACTION_PICK_MULTIPLE_EXERCISE_SLOTS for=5"
                + " SELECTED_TRAININGPROGRAMWORKOUTBODYPART_EXERCISESLOTID=int:1 SNE321=boolean:true");
        app.exec("dialog OK");
        app.exec("click All+exercises");
        // Picking Lunge and OK returns to the slots screen, and slot 1 then holds two entries.
        app.exec("item " + row("Lunge"));
        app.exec("click Ok");
        toast(StringIds.exercise_slot_updated);
        assertEquals("WorkoutExerciseSlotsActivity", app.current().getClass().getSimpleName());
        assertEquals("7,0.5;9,0.5;", rows("SELECT rf, Ma FROM ExerciseEntry WHERE slot = 1 ORDER BY rf"));
    }

    @Test
    public void slotsAreReorderedAndTheirPlannedDetailsChecked() throws Exception {
        app.exec("start WorkoutExerciseSlotsActivity SELECTEDTRAININGPROGRAMID=int:1 Selected+Position+In+List=int:0");
        // In order mode, a click on the first slot's exercises moves it down, so the order becomes
        // 2, 1, 3.
        app.exec("menu Edit+change+order");
        rowView(0, R.id.slot_exercises).performClick(); // move the first slot down
        app.exec("click Done");
        toast(StringIds.changes_saved);
        assertEquals("2,1;1,2;3,3;", rows("SELECT _id, oD FROM ExerciseSlot WHERE UD = 1 ORDER BY oD"));
        app.exec("menu Edit+planned+details");
        ((EditText) rowView(0, R.id.edit_select_checkbox)).setText("601");
        // 601 in the first row's field is refused as too large; 45 with planned sets "10,8" is
        // then saved onto slot 2, now first, and its iD stays 3.
        app.exec("click Done");
        toast(StringIds.error_counter_too_large);
        ((EditText) rowView(0, R.id.edit_select_checkbox)).setText("45");
        ((EditText) rowView(0, R.id.edit_planned_sets)).setText("10,8");
        app.exec("click Done");
        toast(StringIds.changes_saved);
        assertEquals("45,10,8,3;", rows("SELECT WX, ZY, iD FROM ExerciseSlot WHERE _id = 2"));
    }

    @Test
    public void slotsPageThroughWorkoutsAndDeleteASlotASupersetAndTheWorkout() throws Exception {
        // Slots 5 and 6 are joined as a superset straight in the table before the screen opens.
        db.getDb().execSQL("UPDATE ExerciseSlot SET LJ = 1, DC = 1, Xg = 2 WHERE _id IN (5, 6)");
        app.exec("start WorkoutExerciseSlotsActivity SELECTEDTRAININGPROGRAMID=int:1 Selected+Position+In+List=int:0");
        // Previous from the first workout wraps to Workout B, and two Nexts come back to it, so
        // paging wraps both ways.
        app.exec("click previous_workout");
        assertEquals("2. Workout B", ((TextView) app.find("workout_number")).getText().toString());
        app.exec("click next_workout");
        app.exec("click next_workout");
        assertEquals("2. Workout B", ((TextView) app.find("workout_number")).getText().toString());
        // Removing the superset from row 1 clears LJ on slot 5 only.
        app.exec("longitem 1");
        app.exec("menu Remove+superset");
        toast(StringIds.superset_removed);
        assertEquals("0;1;", rows("SELECT LJ FROM ExerciseSlot WHERE _id IN (5, 6) ORDER BY _id"));
        // Deleting row 0, slot 4, renumbers slots 5 and 6 to order 1 and 2.
        app.exec("longitem 0");
        app.exec("menu Delete+slot");
        toast(StringIds.exercise_slot_deleted);
        assertEquals("5,1;6,2;", rows("SELECT _id, oD FROM ExerciseSlot WHERE UD = 2 ORDER BY oD"));
        // Deleting the workout leaves only Workout A, which then cannot be deleted as the only
        // one.
        app.exec("menu Delete+workout");
        app.exec("dialog Yes");
        toast(StringIds.workout_deleted);
        assertEquals("Workout A;", rows("SELECT AD FROM ProgramWorkout WHERE Te = 1"));
        app.exec("start WorkoutExerciseSlotsActivity SELECTEDTRAININGPROGRAMID=int:1 Selected+Position+In+List=int:0");
        app.exec("menu Delete+workout");
        app.exec("dialog Yes");
        toast(StringIds.cannot_delete_only_workout);
    }

    @Test
    public void aProgramWithWorkoutsSlotsAndExercisesIsReadBackThroughTheRepository() throws Exception {
        // A program, one workout with 75, one component, and two slots of five sets, the first
        // filled with exercise 7, all made through the repository alone.
        int program = repo.addTrainingProgram("Data", "Round trip", false, 1, 0, 5);
        int workout = repo.addTrainingProgramWorkout(program, "Day 1", 1, 75);
        int component = repo.addWorkoutComponent(workout, 0, 3, null);
        repo.addExerciseSlots(component, 2, 5, 0, 0, 75);
        ExerciseSlot slot = (ExerciseSlot) repo.listExerciseGroups(component).get(0);
        repo.updateExerciseWeights(slot.getSlotId(), repo.listExercisesByIds(7, -1), new ArrayList(), slot.getExercises());

        ArrayList workouts = repo.listWorkouts(program);
        assertEquals(1, workouts.size());
        TrainingProgramWorkout day = (TrainingProgramWorkout) workouts.get(0);
        assertEquals("Day 1", day.getName());
        // Read back, the workout gives 75 from getTemplateId, and its component gives 3 from
        // getParentId, the values passed in when they were made.
        assertEquals(Integer.valueOf(75), day.getTemplateId());
        TrainingProgramWorkoutComponent legs = (TrainingProgramWorkoutComponent) repo.listComponents(workout).get(0);
        assertEquals("Legs", legs.getName(context));
        assertEquals(Integer.valueOf(3), legs.getParentId());
        assertEquals(2, legs.getWeight());
        // The workout's getSetCount is 2, the same as its slot count, while each slot reports its
        // own 5.
        assertEquals(2, day.getSetCount());
        ArrayList slots = repo.listExerciseGroups(component);
        assertEquals(2, slots.size());
        slot = (ExerciseSlot) slots.get(0);
        assertEquals(component, slot.getComponentId());
        assertEquals(5, slot.getSetCount());
        assertEquals(Integer.valueOf(75), slot.getLimit());
        assertTrue(slot.isEnabled());
        assertEquals("Squat", ((WorkoutExerciseEntry) slot.getExercises().get(0)).getExercise().toString());
        // Changing the superset parent and the limit, then saving, keeps the set count; the
        // superset value reads back through getSupersetGroup.
        slot.setSupersetParentId(Integer.valueOf(9));
        slot.setLimit(Integer.valueOf(30));
        repo.saveExerciseGroup(slot);
        slot = (ExerciseSlot) repo.listExerciseGroups(component).get(0);
        assertEquals(Integer.valueOf(9), slot.getSupersetGroup());
        assertEquals(Integer.valueOf(30), slot.getLimit());
        assertEquals(5, slot.getSetCount());
    }
}
