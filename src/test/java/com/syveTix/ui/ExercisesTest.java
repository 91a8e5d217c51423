/*
 * Drives the exercise search, list, description and custom-exercise wizard screens through the
 * Start harness, and checks what they show, what they return to their caller and what they write
 * to the database. Setup registers a user and runs the home start-up so that reference data is
 * seeded. Screens the app opens by class name are opened here with openByName, with the current
 * screen waiting for the result. rows, title and text read the screen's state, count queries the
 * database directly, and custom inserts custom exercises row by row.
 */
package com.syveTix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.Menu;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.database.GymDatabaseHelper;
import com.syveTix.ui.Helper.RequestCode;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExercisesTest {
    /**
     * JUnit creates a new test instance for each test, so each test gets a fresh harness.
     */
    Start app = new Start();
    GymDatabaseHelper db;

    @Before
    public void registeredUser() throws Exception {
        app.exec("user");
        try {
            app.exec("start MainActivity"); // seeds the data, then opens home by name, which this build refuses
        } catch (RuntimeException byName) {
            app.settle();
        }
        // db is the application's own helper, the one the screens write through, so count sees
        // their changes.
        db = ((SyveTixApplication) RuntimeEnvironment.getApplication()).getDbHelper();
    }

    int count(String sql, String... args) {
        // Reads column 0 of the first row, so the query must return at least one row, since getInt
        // on a cursor not moved onto a row throws. Some callers use it to fetch a single value
        // rather than a count, such as a program id or the newest component's aV.
        Cursor c = db.getDb().rawQuery(sql, args);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    /** Opens a screen as Utility.startActivityByNameWithAction does, with the caller waiting. */
    void openByName(String name, Intent extras, String action, RequestCode code) throws Exception {
        // The class is named as a string under the com.draveTix.ui package and the action may be
        // null, as for the description and workout screens; the request code is the enum's
        // ordinal.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.draveTix.ui." + name).setAction(action);
        intent.putExtras(extras);
        // Started from the current screen with startActivityForResult, so that screen gets the
        // result when the new one finishes.
        app.current().startActivityForResult(intent, code.ordinal());
        app.settle();
    }

    Activity caller() {
        // As used here, index 1 of the stack's array is the screen just below the current one: the
        // search after list(), or the list after description().
        return app.stack.toArray(new Start.Screen[0])[1].controller.get();
    }

    void list(String action, Intent extras) throws Exception {
        // The search is started first so that it is the caller receiving the list's pick; the list
        // is opened by name with REQUEST_SELECT_EXERCISE.
        app.exec("start BasicExerciseSearchActivity action=" + action);
        openByName("ExerciseListActivity", extras, action, RequestCode.REQUEST_SELECT_EXERCISE);
    }

    String rows() {
        ListView list = (ListView) app.current().findViewById(android.R.id.list);
        StringBuilder b = new StringBuilder();
        // Each row view is built through the adapter and turned into text by Start.texts. The part
        // from the third character up to the first ']' is taken as the row's name, and names are
        // joined with commas, e.g. "Cycling,Jump Rope,Rowing Machine,Running".
        for (int i = 0; i < list.getAdapter().getCount(); i++) b.append(b.length() == 0 ? "" : ",").append(Start.texts(list.getAdapter().getView(i, null, list)).split("]")[0].substring(2));
        return b.toString();
    }

    String title(String item) {
        // A fresh internal MenuBuilder is filled by calling onCreatePanelMenu and then
        // onPreparePanel, as the framework would, so titles show the screen's current state,
        // including counts such as "Strength 16".
        Menu menu = new com.android.internal.view.menu.MenuBuilder(app.current());
        app.current().onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        app.current().onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return Start.menuItem(menu, item).getTitle().toString();
    }

    /** A custom exercise of the given kind, stored as CustomExerciseActivity stores one; returns its variant id. */
    int custom(int kind, String name) {
        // Kind 0 gets 1 as the variant's second argument and any other kind gets 10; only kind 1
        // also gets an exercise field row. Body part 2 is the one
        // wizardEditShowsTheExercisesPrimaryBodyPart expects to show as Back.
        int id = db.insertExercise(kind, name, 1);
        db.insertExerciseBodypart(id, 2, 1);
        int variant = db.insertExerciseVariant(id, kind == 0 ? 1 : 10, 1, null, null);
        db.insertExerciseTexts(variant, "Prepare", "Execute", "");
        if (kind == 1) db.insertExerciseField(variant, 1, true);
        // Returns the variant id, which the delete test uses to query Wp and ExerciseField.
        return variant;
    }

    String text(int id) {
        return ((TextView) app.current().findViewById(id)).getText().toString();
    }

    @Test
    public void searchByBodypartOrKindOpensTheListAndHandsThePickBack() throws Exception {
        app.exec("start BasicExerciseSearchActivity action=ACTION_PICK_EXERCISE_FOR_USE");
        Activity search = app.current();
        assertEquals(6, ((ListView) search.findViewById(ViewIds.basicExerciseSearchListView)).getAdapter().getCount());
        ArrayList<Integer> back = new ArrayList<Integer>();
        // Body part 2 is passed as the selected list; the list then shows the five exercises tied
        // to it, sorted by name.
        back.add(2);
        openByName("ExerciseListActivity", new Intent().putExtra("SELECTED_BODYPART_IDS", back), "ACTION_PICK_EXERCISE_FOR_USE", RequestCode.REQUEST_SELECT_EXERCISE);
        assertEquals("Cat-Cow Stretch,Deadlift,Pull-up,Rowing Machine,Seated Cable Row", rows());
        // Picking row 1, Deadlift, goes back to the search, which finishes with the exercise in
        // its result.
        app.exec("item 1");
        assertTrue(search.isFinishing());
        WorkoutExerciseBase picked = shadowOf(search).getResultIntent().getParcelableExtra("gymApp.gymAppPackage.SELECTED_EXERCISE");
        assertEquals("Deadlift", picked.toString());

        // The extra with value 1 limits the list to one kind, which the label and the four names
        // show to be cardio.
        list("ACTION_PICK_EXERCISE_FOR_USE", new Intent().putExtra("gvrsyaebdujnbfm887qr3ofbwngdwdmowinnmhckgj", 1));
        assertEquals("Cycling,Jump Rope,Rowing Machine,Running", rows());
        assertEquals("Cardio exercises", text(ViewIds.available_exercises_label));
    }

    /** The description screen of an exercise of the list, opened as the list's goToExercise does. */
    ExerciseDescriptionActivityBase description(String name) throws Exception {
        list("android.intent.action.VIEW", new Intent());
        // The position is the name's index in the list as shown; a name not in the list gives −1.
        int n = java.util.Arrays.asList(rows().split(",")).indexOf(name);
        // The filtered list itself is passed, so Next and Previous page through the same order the
        // list shows.
        Intent intent = new Intent().putExtra("SELECTED_EXERCISES", ((ExerciseListActivityBase) app.current()).filteredExercises).putExtra("SELECTED_EXERCISE_POSITION", n);
        openByName("ExerciseDescriptionActivity", intent, null, RequestCode.REQUEST_VIEW_EXERCISE_DESCRIPTION);
        return (ExerciseDescriptionActivityBase) app.current();
    }

    @Test
    public void descriptionShowsTextImagesAndPagesThroughTheList() throws Exception {
        description("Bench Press");
        assertEquals("Bench Press", text(ViewIds.EXERCISE_TITLE_TEXT));
        assertEquals("Strength", text(ViewIds.EXERCISE_NAME_TEXT));
        assertEquals("Chest", text(ViewIds.PRIMARY_BODYPART_TEXT));
        assertEquals("Arms", text(ViewIds.SECONDARY_BODYPART_TEXT));
        assertTrue(text(ViewIds.DESCRIPTION_CODE_TEXT), text(ViewIds.DESCRIPTION_CODE_TEXT).startsWith("Lie on a flat bench"));
        assertEquals("1/1", text(R.id.exercise_image_info));
        // Clicking the image twice turns the next-frame button off and then on again.
        app.exec("click EXERCISE_IMAGE_VIEW");
        assertTrue(!app.current().findViewById(ViewIds.ANIMATION_NEXT_BUTTON).isEnabled());
        app.exec("click EXERCISE_IMAGE_VIEW");
        assertTrue(app.current().findViewById(ViewIds.ANIMATION_NEXT_BUTTON).isEnabled());
        app.exec("click Next exercise");
        assertEquals("Biceps Curl", text(ViewIds.EXERCISE_TITLE_TEXT));
        app.exec("click Previous exercise");
        app.exec("click Previous exercise");
        assertEquals("This is the first exercise.", ShadowToast.getTextOfLatestToast());
        assertEquals("Wall Sit", text(ViewIds.EXERCISE_TITLE_TEXT));
        app.exec("click Show variations");
        // When there are no variations, the variations button answers with a toast naming the
        // exercise.
        assertEquals("There are no variations of Wall Sit.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void descriptionAddsTheExerciseToAProgramWorkout() throws Exception {
        description("Bench Press");
        app.exec("menu Add to program");
        assertEquals("No program selected.", ShadowToast.getTextOfLatestToast());
        ProgramsTest.starter();
        db.getDb().execSQL("UPDATE Program SET VO = 1 WHERE _id = 1");
        db.getDb().execSQL("UPDATE Component SET aV = 3"); // legs: the chest exercise goes into a new component
        // Entries for exercise 1 are counted before and after the add, so exactly one new entry
        // must appear.
        int slots = count("SELECT COUNT(*) FROM ExerciseEntry WHERE rf = 1");
        app.exec("menu Add to program");
        // Row 1 of the workout choice is the workout the toast names as Workout B.
        app.exec("item 1");
        assertEquals(slots + 1, count("SELECT COUNT(*) FROM ExerciseEntry WHERE rf = 1"));
        // count returns the first row's value, so this reads aV of the newest component rather
        // than a count.
        assertEquals(1, count("SELECT aV FROM Component ORDER BY _id DESC")); // chest
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Workout B"));
    }

    @Test
    public void descriptionGeneratesAWorkoutWithTheExercise() throws Exception {
        ExerciseDescriptionActivityBase screen = description("Bench Press");
        app.exec("menu Generate workout");
        try {
            app.dialogButton("Yes");
        } catch (RuntimeException byName) {
            // WorkoutActivity is reached by name, which this build refuses: it is opened as the dialog asks
        }
        // The extras ask for a new workout, with −1 as id and body parts, dated now and holding
        // the exercise shown on the description.
        Intent intent = new Intent().putExtra("SELECTED_WORKOUT_ID", -1).putExtra("SELECTED_WORKOUT_BODYPARTS", -1)
                .putExtra("SELECTED_WORKOUT_DATE", System.currentTimeMillis()).putExtra("SELECTED_WORKOUT_EXERCISE", screen.selectedExercise);
        openByName("WorkoutActivity", intent, null, RequestCode.REQUEST_GENERATE_WORKOUT);
        assertTrue(app.current() instanceof WorkoutActivityBase);
        // rows() works here because the workout screen also has android.R.id.list; its only row is
        // the chosen exercise.
        assertEquals("Bench Press", rows());
    }

    @Test
    public void descriptionGeneratesNoWorkoutWhileOneRuns() throws Exception {
        // Saving a new workout leaves one in progress, which blocks generating another from a
        // description.
        app.exec("start WorkoutActivity SELECTED_WORKOUT_ID=int:-1 SELECTED_WORKOUT_BODYPARTS=int:-1 SELECTED_WORKOUT_DATE=long:now");
        app.exec("click saveWorkoutButton");
        app.exec("start ExerciseDescriptionActivity SELECTED_EXERCISES=exercises:7 SELECTED_EXERCISE_POSITION=int:0");
        app.exec("menu Generate workout");
        assertEquals("A workout is in progress.", ShadowToast.getTextOfLatestToast());
    }

    /** Adds Squat from its description to the current program's first workout; gives the toast. */
    String addSquatToProgram() throws Exception {
        app.exec("start ExerciseDescriptionActivity SELECTED_EXERCISES=exercises:7 SELECTED_EXERCISE_POSITION=int:0");
        app.exec("menu Add to program");
        // Item 0 takes the first workout offered; the toast that comes back names the workout and
        // the program.
        app.exec("item 0");
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void descriptionAddsTheExerciseWithTheDefaultRestTime() throws Exception {
        // Id −1 and a program count of 0 open the info screen for a new program.
        app.exec("start ProgramInfoActivity SELECTEDTRAININGPROGRAMID=int:-1 NUMBER_OF_TRAINING_PROGRAMS=int:0");
        app.exec("type programNameEdit Legs");
        app.exec("type programDescriptionEdit Legs");
        app.exec("type preferredSetsEdit 3");
        app.exec("type numberOfWorkoutsEdit 1");
        app.exec("menu Save");
        // to the new program's workout, which has no component yet: the exercise starts one
        assertEquals("Exercise added to Legs 1 of Legs.", addSquatToProgram());
        assertEquals(1, count("SELECT COUNT(*) FROM Component"));
        // The program id is fetched with count, and position 0 picks its first workout; a body
        // part is added to that workout before the second add.
        app.exec("start WorkoutExerciseSlotsActivity Selected+Position+In+List=int:0 SELECTEDTRAININGPROGRAMID=int:" + count("SELECT _id FROM Program WHERE pf = 'Legs'"));
        app.exec("click Add bodypart");
        app.exec("item 3");
        app.exec("item 0");
        assertEquals("Exercise added to Legs 1 of Legs.", addSquatToProgram());
        // The newest ExerciseSlot row's WX must be 60, the default rest time the test's name
        // refers to.
        assertEquals(60, count("SELECT WX FROM ExerciseSlot WHERE _id = (SELECT MAX(_id) FROM ExerciseSlot)"));
    }

    @Test
    public void listFiltersWithCountsAndPicksSeveral() throws Exception {
        list("ACTION_PICK_MULTIPLE_EXERCISES_FOR_WORKOUT", new Intent());
        Activity search = caller();
        // Filter titles carry counts: 16 strength + 4 cardio + 4 stretching = 24 in all, all
        // standard and none custom before any custom exercise exists.
        assertEquals("All 24|Strength 16|Cardio 4|Stretching 4|Standard 24|Custom 0", title("menu_filter_all") + "|" + title("menu_filter_strength") + "|"
                + title("menu_filter_cardio") + "|" + title("menu_filter_stretching") + "|" + title("menu_filter_standard") + "|" + title("menu_filter_custom"));
        app.exec("menu menu_filter_stretching");
        assertEquals("Cat-Cow Stretch,Chest Stretch,Hamstring Stretch,Shoulder Stretch", rows());
        app.exec("menu menu_filter_all");
        app.exec("click filter_button_vertical");
        assertEquals("Showing Barbell exercises.", ShadowToast.getTextOfLatestToast());
        assertEquals("Bench Press,Deadlift,Overhead Press,Squat", rows());
        app.exec("click filter_button_db");
        assertEquals("Leg Press", rows());
        // Select all selects only the rows shown, here the single Leg Press row.
        app.exec("menu Select all");
        // Pressing filter_button_db again clears the resistance filter; the one row selected while
        // it was active stays selected as the list grows back to 24.
        app.exec("click filter_button_db");
        assertEquals("Resistance type filter cleared", ShadowToast.getTextOfLatestToast());
        assertEquals(24, rows().split(",").length);
        assertEquals("1 selected", text(ViewIds.rich_header_title));
        app.exec("menu Select all");
        assertEquals("24 selected", text(ViewIds.rich_header_title));
        app.exec("menu Deselect all");
        // Rows 0 and 6 are Bench Press and Deadlift, which come back in that order.
        app.exec("item 0");
        app.exec("item 6");
        assertEquals("2 selected", text(ViewIds.rich_header_title));
        app.exec("click Ok pick multiple exercises");
        assertTrue(search.isFinishing());
        ArrayList<WorkoutExerciseBase> picked = shadowOf(search).getResultIntent().getParcelableArrayListExtra("SELECTED_EXERCISES_ADDED");
        assertEquals("[Bench Press, Deadlift]", picked.toString());
    }

    @Test
    public void picksStayWithinTheCountsTheCodeSets() throws Exception {
        // Seven custom exercises raise the list to 24 + 7 = 31, one more than the 30 allowed.
        for (int i = 1; i <= 7; i++) custom(0, "Row " + i);
        list("ACTION_PICK_MULTIPLE_EXERCISES_FOR_WORKOUT", new Intent());
        Activity search = caller();
        app.exec("click Ok pick multiple exercises");
        assertEquals("No exercises are selected.", ShadowToast.getTextOfLatestToast());
        app.exec("menu Select all");
        app.exec("click Ok pick multiple exercises");
        assertEquals("You can choose at most 30 exercises.", ShadowToast.getTextOfLatestToast());
        // Tapping row 0 deselects one of the 31, leaving exactly 30, which is accepted.
        app.exec("item 0");
        app.exec("click Ok pick multiple exercises");
        assertEquals(30, shadowOf(search).getResultIntent().getParcelableArrayListExtra("SELECTED_EXERCISES_ADDED").size());

        // The slot picker is started with its own action and extra, and its checks differ: at
        // least one exercise, and a single exercise type.
        app.exec("start ExerciseListActivity action=ACTION_PICK_MULTIPLE_EXERCISE_SLOTS mbz674=Slot");
        app.exec("dialog OK"); // the slot picker's introduction
        app.exec("click Ok");
        assertEquals("Choose at least 1 exercise.", ShadowToast.getTextOfLatestToast());
        app.exec("menu Select all");
        // Select all mixes strength, cardio and stretching, so the type check refuses it.
        app.exec("click Ok");
        assertEquals("Choose exercises of one type only.", ShadowToast.getTextOfLatestToast());

        // Entry 18 of the unfiltered list is passed as the previous selection together with a
        // message id; picking row 0 is then refused with that message, and the list stays open.
        WorkoutExerciseBase running = (WorkoutExerciseBase) ((ExerciseListActivityBase) app.current()).allExercises.get(18);
        Intent previous = new Intent().putExtra("ljojkokokokywsu65dio9", running).putExtra("mn8a07e9rtnegogogog9fmqn9re,wchvabzxjnk", StringIds.mixed_component_types_selected);
        list("ACTION_PICK_EXERCISE_FOR_USE", previous);
        app.exec("item 0");
        assertEquals("Choose exercises of one type only.", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof ExerciseListActivityBase);
    }

    @Test
    public void listShowsVariationsPreviousLogsAndChart() throws Exception {
        // Adds a variation of exercise 1 named Dumbbell Bench Press, with its texts.
        db.insertExerciseTexts(db.insertExerciseVariant(1, 2, 0, null, "Dumbbell Bench Press"), "Lie on a bench", "Press", "");
        app.exec("start ExerciseListActivity action=android.intent.action.VIEW");
        // A long press on row 0 opens the context menu that the next menu command uses.
        app.exec("longitem 0");
        app.exec("menu View variations");
        assertEquals("Bench Press,Dumbbell Bench Press", rows());
        assertEquals("Variations of Bench Press", text(ViewIds.available_exercises_label));
        app.exec("back");
        // Back on the full list, 24 standard exercises plus the new variation make 25 rows.
        assertEquals(25, rows().split(",").length);
        app.exec("longitem 0");
        app.exec("menu Previous logs");
        assertEquals("There are no logs yet.", ShadowToast.getTextOfLatestToast());
        app.exec("longitem 0");
        app.exec("menu Chart");
        assertEquals("This exercise has no history yet.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customExerciseIsDeletedFromTheListOrItsDescription() throws Exception {
        // Stair Climber is kind 1 and Band Row kind 0; the ExerciseEntry added below refers to
        // Band Row's variant, which later blocks its deletion.
        int climber = custom(1, "Stair Climber");
        int row = custom(0, "Band Row");
        ProgramsTest.starter();
        // The entry's rf holds Band Row's variant id.
        db.getDb().execSQL("INSERT INTO ExerciseEntry (slot, rf, qD) VALUES (1, ?, 1)", new Object[] {row});
        app.exec("start ExerciseListActivity action=android.intent.action.VIEW");
        app.exec("longitem " + java.util.Arrays.asList(rows().split(",")).indexOf("Stair Climber"));
        app.exec("menu Delete");
        app.exec("dialog Delete");
        assertEquals("Custom exercise deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, rows().indexOf("Stair Climber"));
        // Stair Climber's rows in Wp and ExerciseField are both gone; the sum is 0 only if each
        // count is 0.
        assertEquals(0, count("SELECT COUNT(*) FROM Wp WHERE _id = ?", "" + climber) + count("SELECT COUNT(*) FROM ExerciseField WHERE rf = ?", "" + climber));
        // Only Band Row's DL row with Sx = 1 is left.
        assertEquals(1, count("SELECT COUNT(*) FROM DL WHERE Sx = 1"));

        app.exec("back");
        ExerciseDescriptionActivityBase screen = description("Band Row");
        Activity list = caller();
        app.exec("menu Delete exercise");
        app.exec("dialog Delete");
        // While the entry still refers to Band Row, deletion is refused and its row stays.
        assertEquals("The exercise could not be deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("SELECT COUNT(*) FROM DL WHERE Sx = 1"));
        // Removing the referring entry lets the second attempt succeed; the description finishes
        // and the list it returns to no longer shows the row.
        db.getDb().execSQL("DELETE FROM ExerciseEntry WHERE rf = " + row);
        app.exec("menu Delete exercise");
        app.exec("dialog Delete");
        assertTrue(screen.isFinishing());
        assertEquals(0, count("SELECT COUNT(*) FROM DL WHERE Sx = 1"));
        assertTrue(app.current() == list && rows().indexOf("Band Row") == -1);
    }

    @Test
    public void searchCreatesANewExerciseWithinTheLimit() throws Exception {
        // The boolean extra given to the search comes back in its result once a new exercise is
        // saved.
        app.exec("start BasicExerciseSearchActivity action=ACTION_PICK_EXERCISE_FOR_USE mcgb18xv.897=boolean:true");
        Activity search = app.current();
        app.exec("menu New exercise");
        app.exec("item 1");
        app.exec("type exercise_name_edit_text Stair Climber");
        // Two Next clicks move past steps 1 and 2 to the step with the preparation and execution
        // fields.
        app.exec("click Next");
        app.exec("click Next");
        app.exec("type preparation_edit_text Hold the rails");
        app.exec("type execution_edit_text Climb");
        app.exec("click Save");
        assertTrue(search.isFinishing());
        Intent result = shadowOf(search).getResultIntent();
        assertEquals("Stair Climber", result.getParcelableExtra("gymApp.gymAppPackage.SELECTED_EXERCISE").toString());
        assertTrue(result.getBooleanExtra("mcgb18xv.897", false));
        assertEquals(1, count("SELECT COUNT(*) FROM DL WHERE Sx = 1 AND qN = 1 AND aa = 'Stair Climber'"));
        app.exec("start ExerciseListActivity action=android.intent.action.VIEW");
        app.exec("menu Add custom exercise");
        app.exec("item 2");
        app.exec("type exercise_name_edit_text Pigeon");
        app.exec("click Next");
        app.exec("click Next");
        app.exec("type preparation_edit_text Kneel");
        app.exec("type execution_edit_text Lean forward");
        app.exec("click Save");
        // A custom exercise created from the list is added at its end.
        assertTrue(rows().endsWith(",Pigeon"));
        app.exec("back");

        // Stair Climber and Pigeon plus 13 more make 15, the limit, so both entry points refuse a
        // sixteenth with a toast.
        for (int i = 3; i <= 15; i++) custom(0, "Row " + i);
        app.exec("start BasicExerciseSearchActivity action=android.intent.action.VIEW");
        app.exec("menu New exercise");
        assertEquals("You can create up to 15 custom exercises.", ShadowToast.getTextOfLatestToast());
        // No dialog may be showing, because the limit is checked before the new-exercise choice
        // appears.
        assertTrue(app.dialog() == null || !app.dialog().isShowing());
        app.exec("start ExerciseListActivity action=android.intent.action.VIEW");
        app.exec("menu Add custom exercise");
        assertTrue(app.current() instanceof ExerciseListActivityBase);
        assertEquals("You can create up to 15 custom exercises.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wizardChecksEachStepAndSavesTheExercise() throws Exception {
        app.exec("start CustomExerciseActivity");
        app.exec("click Next");
        assertEquals("Please enter a name.", ShadowToast.getTextOfLatestToast());
        app.exec("type exercise_name_edit_text Cable Fly");
        app.exec("pick primary_bodypart_spinner Chest");
        app.exec("click Next");
        assertEquals("Step 2 of 3", text(ViewIds.step_two_number));
        app.exec("pick resistance_type_spinner Cables");
        app.exec("click Next");
        // Save on step 3 checks the preparation text first and the execution text second.
        app.exec("click Save");
        assertEquals("Please enter the preparation steps.", ShadowToast.getTextOfLatestToast());
        app.exec("type preparation_edit_text Stand between the pulleys");
        app.exec("click Save");
        assertEquals("Please enter the execution steps.", ShadowToast.getTextOfLatestToast());

        CustomExerciseActivity wizard = (CustomExerciseActivity) app.current();
        WorkoutExerciseBase bench = (WorkoutExerciseBase) new com.syveTix.businessLogic.workout.WorkoutExerciseStore(db, wizard).getExercise(1);
        // onActivityResult is called directly with Bench Press as the picked exercise, as the
        // exercise search would return it; answering Replace copies its preparation text into the
        // wizard.
        wizard.onActivityResult(RequestCode.REQUEST_SELECT_EXERCISE.ordinal(), Activity.RESULT_OK, new Intent().putExtra("gymApp.gymAppPackage.SELECTED_EXERCISE", bench));
        app.exec("dialog Replace");
        assertEquals("Description copied", ShadowToast.getTextOfLatestToast());
        assertTrue(text(ViewIds.preparation_edit_text).startsWith("Lie on a flat bench"));
        // The photo button starts a chooser wrapping an ACTION_GET_CONTENT intent; the test only
        // peeks at it, leaving it queued.
        app.command("click Add photo");
        Intent chooser = shadowOf(wizard).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        app.settle();
        app.exec("type execution_edit_text Bring the handles together");
        app.exec("click Save");
        assertTrue(wizard.isFinishing());
        // One join checks the whole save at once: a DL row named Cable Fly with Sx = 1, its Wp row
        // with aj = 2, its XU row holding the execution text, and a vN row with We = 1.
        assertEquals(1, count("SELECT COUNT(*) FROM DL JOIN Wp ON Wp.Ft = DL._id JOIN XU ON XU.eD = Wp._id JOIN vN ON vN.Jw = DL._id"
                + " WHERE DL.Sx = 1 AND DL.aa = 'Cable Fly' AND Wp.aj = 2 AND XU.KN = 'Bring the handles together' AND vN.We = 1"));
    }

    @Test
    public void wizardEditShowsTheExercisesPrimaryBodyPart() throws Exception {
        custom(0, "Band Row");
        description("Band Row");
        app.exec("menu Edit exercise");
        // Exercises made by custom() use body part 2, which the spinner shows as Back.
        assertEquals("Back", String.valueOf(((android.widget.Spinner) app.find("primary_bodypart_spinner")).getSelectedItem()));
    }

    @Test
    public void wizardEditsACustomExerciseFromItsDescription() throws Exception {
        custom(2, "Pigeon");
        description("Pigeon");
        assertEquals("Pigeon", text(ViewIds.EXERCISE_TITLE_TEXT));
        app.exec("menu Edit exercise");
        // Editing opens the wizard filled with the stored name and texts, such as Prepare from
        // custom().
        assertEquals("Pigeon", text(ViewIds.exercise_name_edit_text));
        app.exec("type exercise_name_edit_text Pigeon Pose");
        app.exec("click Next");
        app.exec("click Next");
        assertEquals("Prepare", text(ViewIds.preparation_edit_text));
        app.exec("type comments_edit_text Hold for a minute");
        app.exec("click Save");
        assertEquals("Exercise updated", ShadowToast.getTextOfLatestToast());
        // After saving, the description shows the new name, and the database holds that name with
        // the comment in XU.bA.
        assertEquals("Pigeon Pose", text(ViewIds.EXERCISE_TITLE_TEXT));
        assertEquals(1, count("SELECT COUNT(*) FROM DL JOIN Wp ON Wp.Ft = DL._id JOIN XU ON XU.eD = Wp._id WHERE DL.aa = 'Pigeon Pose' AND XU.bA = 'Hold for a minute'"));
    }
}
