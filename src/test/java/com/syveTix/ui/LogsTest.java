/*
 * Drives the log, calendar, weight, measurement, past-workout and profile screens through Start
 * commands under Robolectric, then checks both what the screens show and what the repository holds
 * afterwards. Each test first calls app(), which creates the user, runs the start and builds the
 * starter program. Helpers then write workouts (log, logBench) and weight logs straight through
 * the store and the repository, with times counted back from now in whole days. Assertions read
 * views by id name through text and rows, read the calendar's marks by reflection, and read stored
 * values back through a fresh GymRepository over the application's database helper.
 */
package com.syveTix.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.MonthDisplayHelper;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brisaVo.CalendarView;
import com.syveTix.businessLogic.BodyMeasurementLog;
import com.syveTix.businessLogic.BodyMeasurementLogValue;
import com.syveTix.businessLogic.PersonalLog;
import com.syveTix.businessLogic.ProgramSetEntry;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;
import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.businessLogic.workout.GymRepository;
import com.syveTix.businessLogic.workout.WorkoutExerciseStore;
import com.syveTix.database.GymDatabaseHelper;
import com.syveTix.ui.Helper.LengthUnit;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.WeightUnit;

import java.lang.reflect.Field;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.commons.math.fraction.Fraction;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logs, body weight, measurements and the profile, driven as the start drives them. */
@RunWith(RobolectricTestRunner.class)
public class LogsTest {
    /**
     * Milliseconds in a day (24 × 3600 × 1000); every "days ago" time is now minus a multiple of
     * it, so those times are not day starts, and tests that need one pass them through
     * Utility.startOfDay.
     */
    static final long DAY = 86400000L;

    /**
     * Every helper uses the database helper the running application hands out, so rows written
     * here are the ones the screens read.
     */
    static GymDatabaseHelper db() {
        return ((SyveTixApplication) RuntimeEnvironment.getApplication()).getDbHelper();
    }

    static GymRepository repo() {
        return new GymRepository(db(), RuntimeEnvironment.getApplication());
    }

    /**
     * A registered user (80 kg today, 180 cm) after the app's start, which seeds the data and the preferences (kg, cm),
     * with the program of {@link ProgramsTest#starter}.
     */
    static Start app() throws Exception {
        Start app = new Start();
        app.exec("user");
        // Opening the main screen may end in a RuntimeException; it is swallowed so that set-up
        // goes on with the state the start left, while an AssertionError would still escape.
        try {
            app.exec("start MainActivity");
        } catch (RuntimeException homeByNameIsRefused) {
        }
        // The starter program is built after the start, so program 1 and its workouts exist for
        // the workout logs written by log().
        ProgramsTest.starter();
        return app;
    }

    /** Logs bench press (exercise 1) in program workout 1, daysAgo days back: {kg, reps} per set. */
    static WorkoutExerciseBase logBench(int daysAgo, double[][] sets) throws Exception {
        return log(1, daysAgo, sets);
    }

    /**
     * Writes one finished exercise straight to the store: sets[i][0] becomes set i's amount and
     * sets[i][1], truncated to int, its rep count, so {{100, 5}, {90, 8}} gives sets of 100 × 5
     * and 90 × 8. The session starts daysAgo days before now and ends 3600000 ms (one hour) later,
     * which is why two such logs add up to 120 minutes on the profile.
     */
    static WorkoutExerciseBase log(int exercise, int daysAgo, double[][] sets) throws Exception {
        WorkoutExerciseStore store = new WorkoutExerciseStore(db(), RuntimeEnvironment.getApplication());
        WorkoutExerciseBase base = store.getExercise(exercise);
        // The entry is made with sets.length sets and the loop below fills getStrengthSets() by
        // index, so the two counts have to match.
        TrainingProgramWorkoutEntryExercise e = new TrainingProgramWorkoutEntryExercise(base, sets.length, 0, false, false, null, null, null);
        ArrayList list = e.getStrengthSets();
        for (int i = 0; i < sets.length; i++) {
            ((ProgramSetEntry) list.get(i)).setAmount(new Fraction(sets[i][0]));
            ((ProgramSetEntry) list.get(i)).setRepCount((int) sets[i][1]);
        }
        // The same entry is passed as the exercise and as the only member of the workout's
        // exercise list.
        ArrayList all = new ArrayList();
        all.add(e);
        // daysAgo * DAY is long arithmetic because DAY is long, so 400 days back, as
        // allTimeStartsAtTheFirstLog uses, does not overflow an int.
        long time = System.currentTimeMillis() - daysAgo * DAY;
        store.saveExercise(e, list, all, 1, -1, 1, time, time + 3600000L, false);
        return base;
    }

    /** A screen reached by name: the app-identity check refuses it under this build's package. */
    static void byName(Start app, String command) throws Exception {
        // fail throws an AssertionError, which the RuntimeException catch does not take, so a
        // screen that does open fails the test with the command as its message.
        try {
            app.exec(command);
            fail(command);
        } catch (RuntimeException identityCheck) {
        }
    }

    /**
     * Reads the shown text of the view found by its id name; a view that is not a TextView ends in
     * a ClassCastException.
     */
    static String text(Start app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    static int rows(Start app) {
        return app.list().getCount();
    }

    static long daysAgo(int days) {
        return System.currentTimeMillis() - days * DAY;
    }

    /**
     * Reads the weight of the log found for that time in kg, whatever unit the screen showed; when
     * no log is found the call on null throws a NullPointerException instead of returning a
     * number.
     */
    static double kg(long time) {
        return repo().getPersonalLogForTime(time).getWeightValue(WeightUnit.kg);
    }

    /** Shows the month of the time on the calendar and taps its day, as a finger does. */
    static void tapDay(Start app, long time) throws Exception {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        CalendarView v = (CalendarView) app.find("calendarView");
        while (v.getDisplayedMonth() != c.get(Calendar.MONTH)) app.exec("click previousMonthButton");
        MonthDisplayHelper m = new MonthDisplayHelper(v.getDisplayedYear(), v.getDisplayedMonth());
        // The touch point is worked out from the calendar's grid: seven columns of width/7, and
        // the height split into six week rows plus a half-row, ch = floor(height / 6.5); a 700 ×
        // 650 view gives cw = 100 and ch = 100.
        int day = c.get(Calendar.DATE), cw = v.getWidth() / 7, ch = (int) Math.floor(v.getHeight() / 6.5);
        // x skips half the width left over by the columns, then adds the day's column × cw and
        // half a cell; in the 700-wide example a day in column 3 is pressed at x = 0 + 300 + 50 =
        // 350.
        float x = (v.getWidth() - 7 * cw) / 2 + m.getColumnOf(day) * cw + cw / 2f;
        // y skips half the leftover height, then a half-row band above the weeks (ch/2), then the
        // day's row × ch, then half a cell; with ch = 100, a day in row 2 is pressed at y = 0 + 50
        // + 200 + 50 = 300.
        float y = (v.getHeight() - (ch * 6 + ch / 2)) / 2 + ch / 2 + m.getRowOf(day) * ch + ch / 2f;
        // Only an ACTION_DOWN at event time 0 is sent, with no ACTION_UP, so the test expects the
        // calendar to act on the press itself.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        app.settle();
        app.report();
    }

    static long[] marked(Start app) throws Exception {
        // Reads the calendar's private highlightedDates by reflection, so the marked days can be
        // compared directly; the checks below compare them with Utility.startOfDay values.
        Field f = CalendarView.class.getDeclaredField("highlightedDates");
        f.setAccessible(true);
        return (long[]) f.get(app.find("calendarView"));
    }

    static String monthLabel(Calendar c) {
        // Builds the label the calendar is expected to show: the full month name from the default
        // locale's DateFormatSymbols, a space, then the year.
        return new DateFormatSymbols().getMonths()[c.get(Calendar.MONTH)] + " " + c.get(Calendar.YEAR);
    }

    // AllLogs: modes, share

    @Test
    public void allLogsSwitchesModesOnBothTabsAndShares() throws Exception {
        Start app = app();
        app.exec("start AllLogsActivity");
        assertEquals("Past Workouts", text(app, "calendarTitle"));
        // The menu turns the calendar tab from workouts to weight logs; the Logs tab then opens in
        // the same mode, as its header shows, and the later change to measurements made there
        // applies to that tab too.
        app.exec("menu Past weight logs");
        assertEquals("Past Weight Logs", text(app, "calendarTitle"));
        app.exec("click Logs");
        assertEquals("Weight Logs", text(app, "logsHeaderText"));
        app.exec("menu Past measurements");
        assertEquals("Body Measurements", text(app, "logsHeaderText"));
        // The share item starts a chooser, so the intent checked is the one wrapped inside it, and
        // it must be ACTION_SEND with a stream attached.
        app.menu("shareLogMenuItem");
        Intent share = shadowOf(app.current()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT); // in the chooser
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // Calendar: months, logged days marked, open a day by mode

    @Test
    public void calendarMarksLoggedDaysAndOpensTheDayByMode() throws Exception {
        Start app = app();
        long weighed = daysAgo(2);
        repo().savePersonalLog(weighed, new Fraction(81), null, null);
        app.exec("start AllLogsActivity");
        app.exec("menu Past weight logs");
        // binarySearch gives a defined answer only on an ascending array, so this check relies on
        // the marks being sorted; on failure the message prints the whole array.
        assertTrue(java.util.Arrays.toString(marked(app)), java.util.Arrays.binarySearch(marked(app), Utility.startOfDay(weighed)) >= 0);
        // Tapping the marked day in weight mode opens the weight screen on that day's 81 kg log,
        // saved two days back.
        tapDay(app, weighed);
        assertTrue(app.current() instanceof LogWeightActivity);
        assertEquals("81.0", text(app, "weightInput"));
        app.exec("back");
        app.exec("menu Past measurements");
        // No measurement has been logged yet, so measurement mode marks nothing; tapping the same
        // day still opens the measurement screen, headed with that day's date.
        assertEquals(0, marked(app).length);
        tapDay(app, weighed);
        assertEquals(Utility.formatDateWithOrdinal(app.current(), Utility.startOfDay(weighed)), text(app, "date_text"));
        // Saving 90 as the first measurement and coming back makes that day the only mark.
        app.exec("type value_primary 90");
        app.exec("menu menu_save");
        assertArrayEquals(new long[] {Utility.startOfDay(weighed)}, marked(app)); // marked on return
    }

    @Test
    public void calendarChangesMonthButNeverToAFutureOne() throws Exception {
        Start app = app();
        app.exec("start AllLogsActivity");
        Calendar month = Calendar.getInstance();
        // The calendar opens on the current month, and Previous moves it back exactly one month.
        assertEquals(monthLabel(month), text(app, "monthLabel"));
        app.exec("click previousMonthButton");
        month.add(Calendar.MONTH, -1);
        assertEquals(monthLabel(month), text(app, "monthLabel"));
        app.exec("menu selectMonthItem");
        // 1 January of the year after the displayed month's year is refused as a future month.
        app.exec("pick startDatePicker " + (month.get(Calendar.YEAR) + 1) + "-01-01");
        app.exec("click dateOkButton");
        assertEquals("You cannot move to a future month.", ShadowToast.getTextOfLatestToast());
        // March of the year before is accepted and shown, although it lies more than one month
        // back.
        app.exec("pick startDatePicker " + (month.get(Calendar.YEAR) - 1) + "-03-01");
        app.exec("click dateOkButton");
        assertEquals("March " + (month.get(Calendar.YEAR) - 1), text(app, "monthLabel"));
    }

    // PersonalLogs: range, chart, open a log

    @Test
    public void personalLogsShowTheRangeOpenTheChartAndALog() throws Exception {
        Start app = app();
        // A weight log 40 days old lies outside this month's range but inside the last three
        // months, so widening the range adds exactly one row.
        repo().savePersonalLog(daysAgo(40), new Fraction(82), null, null);
        app.exec("start AllLogsActivity");
        app.exec("menu Past weight logs");
        app.exec("click Logs");
        int thisMonth = rows(app);
        app.exec("menu menuLastThreeMonths");
        assertEquals(thisMonth + 1, rows(app));
        app.exec("menu menuChart");
        assertEquals("WeightChart", app.current().getClass().getSimpleName());
        app.exec("back");
        // Row 1 is the 40-day-old 82 kg log because the list runs newest first after this month's
        // rows.
        app.exec("item 1");
        assertTrue(app.current() instanceof LogWeightActivity);
        assertEquals("82.0", text(app, "weightInput")); // the older log
    }

    @Test
    public void allTimeStartsAtTheFirstLog() throws Exception {
        Start app = app();
        // Two bench logs 400 days apart: all time has to reach back to the first, so both rows
        // show. The 400-day-old weight log plus the user's current one likewise give two weight
        // rows.
        logBench(400, new double[][] {{100, 5}});
        logBench(3, new double[][] {{100, 5}});
        repo().savePersonalLog(daysAgo(400), new Fraction(82), null, null);
        app.exec("start AllLogsActivity");
        app.exec("click Logs");
        app.exec("menu menuAllTime");
        assertEquals(2, rows(app));
        app.exec("menu Past weight logs");
        app.exec("menu menuAllTime");
        assertEquals(2, rows(app));
    }

    @Test
    public void dateRangesPresetEndNowAndCustomOnesMustBeOrderedAndPast() throws Exception {
        Start app = app();
        app.exec("start AllLogsActivity");
        app.exec("click Logs");
        // A preset range ends now and starts exactly seven days earlier, with both ends shown as
        // ordinal dates joined by " to ".
        app.exec("menu menuLastWeek");
        assertEquals(Utility.formatDateWithOrdinal(app.current(), daysAgo(7)) + " to " + Utility.formatDateWithOrdinal(app.current(), daysAgo(0)),
                text(app, "logsDateRangeText"));
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        app.exec("menu menuCustomRange");
        app.exec("pick startDatePicker " + year + "-02-01");
        // An end before the start (1 January after 1 February of the same year) is refused first.
        app.exec("pick endDatePicker " + year + "-01-01");
        app.exec("click dateOkButton");
        assertEquals("The date range is not valid.", ShadowToast.getTextOfLatestToast());
        // With the order right but the end in the next year, the range is refused as being in the
        // future.
        app.exec("pick endDatePicker " + (year + 1) + "-01-01");
        app.exec("click dateOkButton");
        assertEquals("The date cannot be in the future.", ShadowToast.getTextOfLatestToast());
        // Both dates in the year before pass, and the label starts with the start date as ordinal
        // day, short month and year.
        app.exec("pick startDatePicker " + (year - 1) + "-02-01");
        app.exec("pick endDatePicker " + (year - 1) + "-03-01");
        app.exec("click dateOkButton");
        assertTrue(text(app, "logsDateRangeText"), text(app, "logsDateRangeText").startsWith("1st Feb " + (year - 1) + " to 1st Mar"));
    }

    // PastWorkouts

    @Test
    public void pastWorkoutsBrowseDaysAndOpenAWorkout() throws Exception {
        Start app = app();
        logBench(3, new double[][] {{100, 5}});
        logBench(3, new double[][] {{60, 10}});
        // SELECTED_DATE is the start of the day four days back, where nothing was logged, so the
        // empty-day layout shows.
        app.exec("start PastWorkoutsActivity SELECTED_DATE=long:" + Utility.startOfDay(daysAgo(4)));
        assertEquals(android.view.View.VISIBLE, app.find("layout_no_workout").getVisibility());
        // Next moves to three days back, where this test's two bench logs give two rows.
        app.exec("click next_date_button");
        assertEquals(Utility.formatDateWithOrdinal(app.current(), daysAgo(3)), text(app, "date_text"));
        assertEquals(2, rows(app));
        // Opening a logged workout leads to a screen reached by name, which is refused.
        byName(app, "item 0");
        app.exec("click Prev+date");
        assertEquals(android.view.View.VISIBLE, app.find("layout_no_workout").getVisibility());
    }

    @Test
    public void aPastWorkoutIsLoggedFromAProgramOnceOneWasLoggedBefore() throws Exception {
        Start app = app();
        // Five days back, with no program workout logged on that day or before it, logging from a
        // program is refused with a toast.
        app.exec("start PastWorkoutsActivity SELECTED_DATE=long:" + Utility.startOfDay(daysAgo(5)));
        app.exec("click Log");
        assertEquals("No program workout was logged on this day or an earlier one.", ShadowToast.getTextOfLatestToast());
        // A bench log six days back, one day before the shown day, is enough for the second try to
        // go on.
        logBench(6, new double[][] {{100, 5}});
        app.exec("click Log");
        app.exec("item 1");
        app.exec("item 0");
        assertEquals(2, rows(app)); // the program's workouts
        app.exec("item 0");
        // The last choice opens a form with a start time picker; starting the workout from it goes
        // to a screen reached by name and is refused.
        assertNotNull(app.find("start_time_picker"));
        app.exec("pick workout_duration_wheel 44");
        byName(app, "click start_workout_button");
    }

    // LogWeight

    @Test
    public void logWeightSavesWeightInKgAndBodyFat() throws Exception {
        Start app = app();
        long yesterday = daysAgo(1);
        // The date passed is a full time, not a day start, and the log is read back with the same
        // time.
        app.exec("start LogWeightActivity SELECTED_DATE=long:" + yesterday);
        app.exec("click unitSwitch"); // lb
        app.exec("type weightInput 176.4");
        app.exec("type bodyFatInput 18.5");
        // A value entered in lb is stored in kg: 176.4 / 2.205 = 80.0, and the body fat is kept as
        // typed.
        app.exec("menu saveLog");
        assertEquals("Log saved", ShadowToast.getTextOfLatestToast());
        assertEquals(80.0, kg(yesterday), 0.05); // 176.4 lb
        assertEquals(18.5, repo().getPersonalLogForTime(yesterday).getExtraValue(), 0);
    }

    @Test
    public void weightMustBe20To500KgAndBodyFatAbove0AndUnder100() throws Exception {
        Start app = app();
        long yesterday = daysAgo(1);
        app.exec("start LogWeightActivity SELECTED_DATE=long:" + yesterday);
        // Each row is {weight, body fat}. An empty body fat means the weight is what fails (19.5
        // is under 20, 501 over 500); with a valid 100 kg, body fat 0 and 100 both fail, so both
        // of its bounds are exclusive.
        String[][] refused = {{"19.5", ""}, {"501", ""}, {"100", "0"}, {"100", "100"}};
        for (String[] in : refused) {
            app.exec("type weightInput " + in[0]);
            app.exec("type bodyFatInput " + in[1]);
            app.exec("menu saveLog");
            // The weight text is the assertion message, so a failing row names itself.
            assertEquals(in[0], in[1].isEmpty() ? "Please enter a weight between 20 and 500 kg." : "Please enter a body fat between 0 and 100.",
                    ShadowToast.getTextOfLatestToast());
        }
        app.exec("click unitSwitch"); // lb, checked in kg
        // 1103 lb divided by 2.205 is over 500 kg, so the weight message wins even though 99.9 is
        // a valid body fat.
        app.exec("type weightInput 1103");
        app.exec("type bodyFatInput 99.9");
        app.exec("menu saveLog");
        assertEquals("Please enter a weight between 20 and 500 kg.", ShadowToast.getTextOfLatestToast()); // 500.3 kg
        // One pound less is just under 500 kg and is saved, with 99.9 still in the body fat field.
        app.exec("type weightInput 1102");
        app.exec("menu saveLog");
        assertEquals(499.8, kg(yesterday), 0.05); // 1102 / 2.205
    }

    @Test
    public void logWeightChangesDayDeletesButNeverTheLastLog() throws Exception {
        Start app = app();
        // An 81 kg log yesterday, beside the user's own log today.
        repo().savePersonalLog(daysAgo(1), new Fraction(81), null, null);
        app.exec("start LogWeightActivity SELECTED_DATE=long:" + System.currentTimeMillis());
        // Next from today is refused as a future date; Previous then loads yesterday's 81 kg log.
        app.exec("click Next+date");
        assertEquals("The date cannot be in the future.", ShadowToast.getTextOfLatestToast());
        app.exec("click Previous+date");
        assertEquals("81.0", text(app, "weightInput"));
        app.exec("menu deleteLog");
        app.exec("dialog Yes");
        // After the confirmed delete, no log is found for yesterday's time.
        assertNull(repo().getPersonalLogForTime(daysAgo(1)));
        app.exec("start LogWeightActivity SELECTED_DATE=long:" + System.currentTimeMillis());
        // Today's log is now the only one, so deleting it is refused.
        app.exec("menu deleteLog");
        app.exec("dialog Yes");
        assertEquals("The last weight log cannot be deleted.", ShadowToast.getTextOfLatestToast());
        // The screen still saves after the refusal: 175.3 lb / 2.205 = 79.5 kg replaces today's
        // weight.
        app.exec("click unitSwitch"); // lb
        app.exec("type weightInput 175.3");
        app.exec("menu saveLog");
        assertEquals(79.5, kg(System.currentTimeMillis()), 0.05);
    }

    // LogMeasurements

    static BodyMeasurementLogValue chest(long day) {
        // Reads body part 1's value from the day's measurement log; a day without a log throws a
        // NullPointerException here.
        return repo().getMeasurementLog(day).findValueByBodypartId(1);
    }

    @Test
    public void measurementsAreSavedInCmAndDeleted() throws Exception {
        Start app = app();
        app.exec("start LogMeasurementsActivity");
        // Saving an empty form is refused before anything is written.
        app.exec("menu menu_save");
        assertEquals("Please enter at least one measurement.", ShadowToast.getTextOfLatestToast());
        app.exec("click units_switch"); // inches
        // 40 typed in inches is stored as 40 × 2.54 = 101.6 cm, and reopening the screen on the
        // same day shows 101.6 in the cm unit the preferences hold.
        app.exec("type value_primary 40");
        app.exec("type notes pumped");
        app.exec("menu menu_save");
        assertEquals(101.6, chest(System.currentTimeMillis()).getPrimaryValue(LengthUnit.cm), 0.001); // 40 inches
        assertEquals("pumped", repo().getMeasurementLog(System.currentTimeMillis()).getNote());
        app.exec("start LogMeasurementsActivity");
        assertEquals("101.6", text(app, "value_primary"));
        // Delete asks first; after the confirmation the day has no measurement log.
        app.exec("menu menu_delete");
        app.exec("dialog Delete");
        assertNull(repo().getMeasurementLog(System.currentTimeMillis()));
    }

    @Test
    public void measurementsAreAtMost500CmAndConvertedWithTheUnit() throws Exception {
        Start app = app();
        app.exec("start LogMeasurementsActivity");
        // 501 cm is over the 500 cm cap.
        app.exec("type value_primary 501");
        app.exec("menu menu_save");
        assertEquals("Measurements must be at most 500 cm.", ShadowToast.getTextOfLatestToast());
        app.exec("type value_primary 300");
        app.exec("click units_switch"); // to inches, the entered numbers taken as inches: 300 inches is capped at 500 cm
        app.exec("dialog OK");
        assertEquals("The value is too large.", ShadowToast.getTextOfLatestToast());
        // The capped value is read from the screen's measurementLog field, because nothing has
        // been saved yet.
        assertEquals(500.0, ((LogMeasurementsActivity) app.current()).measurementLog.findValueByBodypartId(1).getPrimaryValue(LengthUnit.cm), 0);
        // In inches, 197 converts to 500.38 cm and is refused, while 196 converts to 497.84 cm and
        // is saved.
        app.exec("type value_primary 197");
        app.exec("menu menu_save");
        assertEquals("Measurements must be at most 500 cm.", ShadowToast.getTextOfLatestToast());
        app.exec("type value_primary 196");
        app.exec("menu menu_save");
        assertEquals(497.8, chest(System.currentTimeMillis()).getPrimaryValue(LengthUnit.cm), 0.05);
    }

    @Test
    public void previousMeasurementsAreCopiedAndTheDayChanged() throws Exception {
        Start app = app();
        app.exec("start LogMeasurementsActivity");
        // With no earlier log, copying is refused.
        app.exec("click Copy+previous+measurements");
        assertEquals("There are no previous measurements.", ShadowToast.getTextOfLatestToast());
        // The value saved after Previous belongs to yesterday, so a fresh screen for today lists
        // it as the previous measurements with yesterday's date.
        app.exec("click Previous+date");
        app.exec("type value_primary 38");
        app.exec("menu menu_save");
        app.exec("start LogMeasurementsActivity");
        assertTrue(text(app, "previous_measurements_heading").contains(Utility.formatDate(Utility.startOfDay(daysAgo(1)), app.current(), true, true)));
        app.exec("type notes Sore");
        // Copying fills in yesterday's 38 but does not overwrite the note typed first.
        app.exec("click Copy+previous+measurements");
        assertEquals("Measurements copied", ShadowToast.getTextOfLatestToast());
        assertEquals("38.0", text(app, "value_primary"));
        assertEquals("Sore", text(app, "notes")); // the typed note stays
        // Saving stores the copied 38 cm under today.
        app.exec("menu menu_save");
        assertEquals(38.0, chest(System.currentTimeMillis()).getPrimaryValue(LengthUnit.cm), 0);
    }

    // PreviousExerciseLogs

    static Start previousLogs() throws Exception {
        // Bench logs 10, 3 and 2 days back, then the previous-logs screen opened for bench press
        // with the exercise in the extra under its full key. By the Brzycki-style formula in the
        // comment below (weight × 36 / (37 − reps)), their one-rep maxes are 112.5 (100 × 5),
        // 111.7 (90 × 8), 118.1 (105 × 5) and 56.3 (50 × 5).
        Start app = app();
        logBench(10, new double[][] {{100, 5}, {90, 8}});
        logBench(3, new double[][] {{105, 5}});
        WorkoutExerciseBase bench = logBench(2, new double[][] {{50, 5}});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviousExerciseLogsActivity.class);
        intent.putExtra("gymApp.gymAppPackage.SELECTED_EXERCISE", bench);
        app.open(intent, null, -1);
        app.settle();
        return app;
    }

    @Test
    public void previousLogsShowTheLogsAndThePersonalBests() throws Exception {
        Start app = previousLogs();
        // One row per logged session, so three.
        assertEquals(3, rows(app));
        assertTrue(text(app, "firstBestValueText").startsWith("118.1 kg")); // 105 x 5: 105 * 36 / 32
        // The second value, 105.0 kg, equals the heaviest single set's weight.
        assertTrue(text(app, "secondBestValueText").startsWith("105.0 kg"));
        // The one-rep max bests list only logs that beat every earlier log: 112.5 ten days back
        // and then 118.1, newest first; the 56.3 from two days back is left out.
        app.exec("menu personalBestsOneRepMaxMenuItem");
        AdapterView<?> list = app.list();
        assertEquals(2, list.getCount()); // newest first
        assertEquals(118.1, ((TrainingProgramWorkoutEntryExercise) list.getItemAtPosition(0)).findBestStrength(true).calculateOneRepMax(WeightUnit.kg), 0.05);
        assertEquals(112.5, ((TrainingProgramWorkoutEntryExercise) list.getItemAtPosition(1)).findBestStrength(true).calculateOneRepMax(WeightUnit.kg), 0.05);
        app.exec("menu personalBestsWeightMenuItem");
        assertEquals(2, rows(app));
        app.exec("menu lastWeekMenuItem");
        assertEquals(1, rows(app)); // 105 kg beats the 100 kg before the range; 50 kg beats nothing
    }

    @Test
    public void previousLogsSwitchKgLbAndOpenTheChart() throws Exception {
        Start app = previousLogs();
        // The switch shows the best in pounds: 118.125 × 2.205 ≈ 260.5.
        app.exec("click weightUnitSwitch");
        assertTrue(text(app, "firstBestValueText").startsWith("260.5 lb"));
        app.exec("menu chartMenuItem");
        assertEquals("ExerciseLineChart", app.current().getClass().getSimpleName());
    }

    // Profile

    static Start profile() throws Exception {
        Start app = app();
        // Program 1 is set active before logging. Bench 100 × 5 and 110 × 5 are logged 10 and 3
        // days back, and weight logs of 84 kg / 22% and 82 kg / 20.5% are saved on the same days,
        // beside the user's 80 kg today.
        repo().setActiveProgram(null, repo().getTrainingProgram(1));
        logBench(10, new double[][] {{100, 5}});
        logBench(3, new double[][] {{110, 5}});
        repo().savePersonalLog(daysAgo(10), new Fraction(84), 22.0, null);
        repo().savePersonalLog(daysAgo(3), new Fraction(82), 20.5, null);
        app.exec("start ProfileActivity");
        return app;
    }

    @Test
    public void profileShowsBmiBodyFatAndTheWeeklyWeightTrend() throws Exception {
        Start app = profile();
        // BMI is 80 / 1.8² = 24.69, rounded to 24.7; the body fat shown is the latest logged one,
        // 20.5.
        assertEquals("BMI: 24.7, Body fat: 20.5%", text(app, "miniBio")); // 80 kg, 180 cm
        assertEquals("84.0 kg", text(app, "startWeight"));
        assertEquals("80.0 kg", text(app, "weightProgress"));
        // −4 kg over 10 days is −0.4 kg a day, × 7 = −2.8 a week.
        assertEquals("Average change: -2.8 kg per week", text(app, "averageWeightChange")); // -4 kg over 10 days
        // 20.5 − 22.0 = −1.5 points.
        assertEquals("-1.5%", text(app, "bodyfatProgress"));
        assertEquals("2 workouts completed", text(app, "workoutsCompleted"));
        // 100 × 5 + 110 × 5 = 1050 kg lifted, shown as 1.05k, and the two one-hour logs written by
        // log() make the 120 minutes.
        assertEquals("1.05k", ((TextView) app.find("statsRunningWeight").findViewById(R.id.primaryText)).getText().toString()); // kg lifted
        assertEquals("120", ((TextView) app.find("statsExerciseDuration").findViewById(R.id.primaryText)).getText().toString()); // minutes
    }

    @Test
    public void profileSummariesLogsAndShare() throws Exception {
        Start app = profile();
        // Only bench press has been logged, so the exercise summary has one row.
        app.exec("menu menuExerciseSummary");
        assertEquals(1, rows(app));
        app.exec("menu menuLogMeasurements");
        app.exec("type value_primary 40");
        app.exec("menu menu_save");
        // Saving a measurement started from the profile comes back to a profile screen, whose
        // measurement summary then has one row.
        assertTrue(app.current() instanceof ProfileActivityBase);
        app.exec("menu menuMeasurementsSummary");
        assertEquals(1, rows(app));
        app.exec("menu menuLogWeight");
        // The weight screen opened from the profile is on today.
        assertEquals(Utility.formatDateWithOrdinal(app.current(), System.currentTimeMillis()), text(app, "dateText"));
        app.exec("back");
        app.menu("menuShareProfile");
        Intent share = shadowOf(app.current()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Editing the profile goes to a screen reached by name and is refused.
        byName(app, "menu menuEditProfile");
    }

    @Test
    public void profileSummariesShowTheLoggedExercisesOnly() throws Exception {
        Start app = app();
        repo().setActiveProgram(null, repo().getTrainingProgram(1));
        logBench(3, new double[][] {{100, 5}});
        log(5, 2, new double[][] {{0, 8}}); // Pull-up, a bodyweight exercise
        // Workout 2 is opened for now and saved without any set logged in it.
        app.exec("start WorkoutActivity SELECTED_WORKOUT_ID=int:2 SELECTED_WORKOUT_DATE=long:" + System.currentTimeMillis());
        app.exec("click saveWorkoutButton"); // Deadlift, Overhead Press and Pull-up, none logged
        app.exec("start ProfileActivity");
        app.exec("menu menuExerciseSummary");
        android.widget.ListAdapter list = (android.widget.ListAdapter) app.list().getAdapter();
        // The summary holds only the two logged exercises, bench press and pull-up, with row 0
        // being the pull-up; its bracketed texts start with its best of 8 reps.
        assertEquals(2, list.getCount());
        String pullUp = Start.texts(list.getView(0, null, app.list()));
        assertTrue(pullUp, pullUp.startsWith(" [Pull-up] [Best Reps] [Weight] [8 reps]"));
    }

    // the data the screens rest on

    @Test
    public void weightLogsBmiAndMeasurementLogsOnTheDatabase() throws Exception {
        app();
        GymRepository repo = repo();
        // Noon two days back, to show that a log is stored under the start of its day.
        long noon = Utility.startOfDay(daysAgo(2)) + 12 * 3600000L;
        repo.savePersonalLog(noon, new Fraction(90), 25.0, "n");
        PersonalLog log = repo.getPersonalLogForTime(noon);
        assertEquals(Utility.startOfDay(noon), log.getTimestamp());
        assertEquals(27.8, repo.calculateBmiForLog(log, repo.getUserProfile()), 0.05); // 90 / 1.8^2
        // The latest log before yesterday's start is this one, because the user's own log falls
        // later.
        assertEquals(log, repo.getLatestPersonalLog(Utility.startOfDay(daysAgo(1)) - 1));

        BodyMeasurementLog m = new BodyMeasurementLog(noon, repo.getBodyparts());
        // Body part 1 gets a primary 40 inches and body part 4 only a secondary 35 cm, which reads
        // back as a dual value for part 4.
        m.findValueByBodypartId(1).setPrimaryIn(new Fraction(40), LengthUnit.inches);
        m.findValueByBodypartId(4).setSecondaryIn(new Fraction(35), LengthUnit.cm);
        repo.saveMeasurementLog(m, noon, "");
        BodyMeasurementLog read = repo.getMeasurementLog(noon);
        assertEquals(101.6, read.findValueByBodypartId(1).getPrimaryValue(LengthUnit.cm), 0.001);
        assertTrue(read.findValueByBodypartId(4).isDual());
        assertEquals(35.0, read.findValueByBodypartId(4).getSecondaryValue(LengthUnit.cm), 0);
        // 35 / 2.54 = 13.78 is read back as exactly 13.8 inches, so the converted value comes back
        // with one decimal.
        assertEquals(13.8, read.findValueByBodypartId(4).getSecondaryValue(LengthUnit.inches), 0);
        // From now, the previous measurement log is the noon one, stored at the start of its day.
        assertEquals(Utility.startOfDay(noon), repo.getPreviousMeasurementLog(System.currentTimeMillis()).getTimestamp());
    }
}
