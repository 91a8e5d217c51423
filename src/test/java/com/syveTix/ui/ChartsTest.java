/*
 * Tests the chart screens end to end under Robolectric. Each test writes workouts or body logs
 * into the database through the app's own store and repository classes, opens a chart through the
 * Start harness, drives it with menu and item commands, and checks the plotted series as text.
 * series() and trend() read the chart's dataset through a private field, tap() finds where a point
 * is drawn by probing the view, and share() checks the outgoing image intent. The order in setUp
 * matters: reference data and preference defaults must exist before the user record and any log
 * are written.
 */
package com.syveTix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syveTix.businessLogic.ExerciseValue;
import com.syveTix.businessLogic.ProgramSetEntry;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;
import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.businessLogic.WorkoutSetEntry;
import com.syveTix.businessLogic.init.DataInitializer;
import com.syveTix.businessLogic.workout.GymRepository;
import com.syveTix.businessLogic.workout.WorkoutExerciseStore;
import com.syveTix.charts.DateChart;
import com.syveTix.charts.ExerciseLineChart;
import com.syveTix.charts.TitledChart;
import com.syveTix.charts.WeightChart;
import com.syveTix.database.GymDatabaseHelper;
import com.syveTix.ui.Helper.DistanceUnit;
import com.syveTix.ui.Helper.PickerAction;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TreeMap;

import org.achartengine.GraphicalView;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.apache.commons.math.fraction.Fraction;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Charts: the series the charts compute from logs, through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {
    /**
     * Milliseconds in a day, 24 × 60 × 60 × 1000; a log 10 days back is stamped 864,000,000 ms
     * before now.
     */
    static final long DAY = 86400000L;
    /**
     * Exercise ids in the seeded reference data, named after the exercises the assertions show for
     * them.
     */
    static final int BENCH = 1, PLANK = 15, RUNNING = 17, HAMSTRING = 21;
    Start app;

    @Before
    public void startWithUser() throws Exception {
        // What the start-up does: seed the reference data and the preference defaults.
        new DataInitializer(db(), RuntimeEnvironment.getApplication());
        // With readAgain false, defaults are written only for keys that have no value yet.
        PreferenceManager.setDefaultValues(RuntimeEnvironment.getApplication(), R.xml.preferences, false);
        app = new Start();
        // The user's 80 kg becomes today's point in the weight chart, and the height feeds the
        // BMI: 80 / 1.8² = 24.7.
        app.exec("user weight=80 height=180");
    }

    static GymDatabaseHelper db() {
        return ((SyveTixApplication) RuntimeEnvironment.getApplication()).getDbHelper();
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Saves one logged exercise daysAgo days back, as the log screen does (WorkoutExerciseStore.saveExercise). */
    static WorkoutExerciseBase log(TrainingProgramWorkoutEntryExercise e, ArrayList sets, int daysAgo) {
        ArrayList all = new ArrayList();
        all.add(e);
        // daysAgo * DAY is computed in long arithmetic because DAY is a long, so offsets such as
        // 500 days cannot overflow an int; the workout is recorded as lasting one hour, 3,600,000
        // ms.
        long time = System.currentTimeMillis() - daysAgo * DAY;
        new WorkoutExerciseStore(db(), RuntimeEnvironment.getApplication()).saveExercise(e, sets, all, -1, -1, 1, time, time + 3600000L, false);
        // Returns the base exercise, which openChart passes as the selected exercise.
        return e.getBase();
    }

    static TrainingProgramWorkoutEntryExercise exercise(int id, int sets) {
        // Looks the exercise up by id and wraps it with the given number of planned strength sets;
        // the cardio and stretch helpers ask for 0 and add rounds or sets themselves.
        WorkoutExerciseBase base = new WorkoutExerciseStore(db(), RuntimeEnvironment.getApplication()).getExercise(id);
        return new TrainingProgramWorkoutEntryExercise(base, sets, 0, false, false, null, null, null);
    }

    /** Strength sets {kg, reps} or {kg, reps, seconds}. */
    static WorkoutExerciseBase logStrength(int id, int daysAgo, double[]... sets) throws Exception {
        TrainingProgramWorkoutEntryExercise e = exercise(id, sets.length);
        ArrayList list = e.getStrengthSets();
        // Exactly as many sets were planned as arrays were given, so every planned set is filled:
        // set 0 takes sets[0], and so on.
        for (int i = 0; i < sets.length; i++) {
            ProgramSetEntry set = (ProgramSetEntry) list.get(i);
            set.setAmount(new Fraction(sets[i][0]));
            set.setRepCount((int) sets[i][1]);
            // A third value goes into the secondary count, which the plank check reads back as
            // seconds: {0, 1, 60} charts as 60.
            if (sets[i].length > 2) set.setSecondaryCount((int) sets[i][2]);
        }
        return log(e, list, daysAgo);
    }

    /** One cardio round, amounts in field order (seconds, metres, calories). */
    static WorkoutExerciseBase logCardio(int id, int daysAgo, double... amounts) {
        TrainingProgramWorkoutEntryExercise e = exercise(id, 0);
        // One round supplies the entries the loop fills; passing more amounts than the round has
        // fields fails in get(i).
        e.addCardioRound();
        // Each amount is set in the kilometres/metres unit, so 5000 is taken as metres and charts
        // as 5.0 km, or 3.11 mi once miles are chosen.
        for (int i = 0; i < amounts.length; i++) {
            ((ExerciseValue) e.getCardioEntries().get(i)).setAmountInUnit(amounts[i], DistanceUnit.kilometres_metres);
        }
        return log(e, e.getCardioEntries(), daysAgo);
    }

    static WorkoutExerciseBase logStretch(int id, int daysAgo, int... seconds) {
        TrainingProgramWorkoutEntryExercise e = exercise(id, 0);
        // A set is added before its seconds are written, so the list grows in step with the index.
        for (int i = 0; i < seconds.length; i++) {
            e.addStretchSet();
            ((WorkoutSetEntry) e.getStretchSets().get(i)).setSeconds(seconds[i]);
        }
        return log(e, e.getStretchSets(), daysAgo);
    }

    /** Opens the exercise chart with the extras the exercise list gives it. */
    void openChart(WorkoutExerciseBase base) throws Exception {
        // The extras are CHART_TYPE 0 and the exercise under its full extra key. The chart is
        // opened with no caller and request -1, so when it finishes at once, as with no data, the
        // harness stack is left empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseLineChart.class);
        intent.putExtra("CHART_TYPE", 0);
        intent.putExtra("gymApp.gymAppPackage.SELECTED_EXERCISE", (Parcelable) base);
        app.open(intent, null, -1);
        app.settle();
        app.report();
    }

    TitledChart chart() throws Exception {
        // The chart lives in a private field of DateChart and is read by reflection; the current
        // screen must be a DateChart, or f.get throws IllegalArgumentException.
        Field f = DateChart.class.getDeclaredField("chart");
        f.setAccessible(true);
        return (TitledChart) f.get(app.current());
    }

    /** The chart's title and its first series as "day=value" pairs in day order, e.g. "Weight (kg): 0=84.0 10=82.0". */
    String series() throws Exception {
        XYMultipleSeriesDataset d = chart().getDataset();
        XYSeries s = d.getSeriesAt(0);
        // A TreeMap keyed by the exact x value puts points in day order. The printed day is x
        // rounded, so distinct x values can print as the same day, as in 0=100.0 0=90.0, while
        // points with exactly equal x would keep only the later one.
        TreeMap<Double, String> points = new TreeMap<>();
        for (int i = 0; i < s.getItemCount(); i++) points.put(s.getX(i), Math.round(s.getX(i)) + "=" + s.getY(i));
        return chart().getFullTitle() + ": " + String.join(" ", points.values());
    }

    /** The trend line's two ends, e.g. "0=1220.0 10=227.1". */
    String trend() throws Exception {
        // Series 1 holds the trend line's two ends, printed to one decimal in the default locale.
        // For volume 1220 at day 0 and 525 at day 7, the slope is −695 / 7 ≈ −99.3 a day, giving
        // 227.1 at day 10.
        XYSeries s = chart().getDataset().getSeriesAt(1);
        return Math.round(s.getX(0)) + "=" + String.format("%.1f", s.getY(0)) + " " + Math.round(s.getX(1)) + "=" + String.format("%.1f", s.getY(1));
    }

    String label(String id) {
        // Finds the view by its id name through the harness; the view must be a TextView.
        return ((TextView) app.find(id)).getText().toString();
    }

    /** Taps the chart where the given point of the first series is drawn. */
    void tap(int point) {
        // The chart view is the first child of the chart container. It is measured and laid out at
        // 480 × 400 first, because a view that was never laid out has no size and no point on it
        // can be hit.
        GraphicalView v = (GraphicalView) ((ViewGroup) app.current().findViewById(ViewIds.chartContainer)).getChildAt(0);
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 400);
        // Probes every fourth pixel, at most 120 × 100 = 12,000 touches, and clicks at the first
        // probe that selects the wanted point of series 0; hits on the trend series are ignored.
        for (int x = 0; x < 480; x += 4) {
            for (int y = 0; y < 400; y += 4) {
                v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                SeriesSelection s = v.getCurrentSeriesAndPoint();
                if (s != null && s.getSeriesIndex() == 0 && s.getPointIndex() == point) {
                    v.performClick();
                    return;
                }
            }
        }
        fail("point " + point + " is not drawn");
    }

    /** Shares the chart and returns what it sends (the image of the screen). */
    void share() throws Exception {
        // The menu command starts a chooser whose EXTRA_INTENT is the ACTION_SEND intent; its
        // EXTRA_STREAM uri must name a non-empty file.
        app.command("menu shareChart");
        Intent sent = shadowOf(app.current()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(new File(((android.net.Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
        app.settle();
    }

    // ---- the jobs ---------------------------------------------------------------------------

    @Test
    public void chartsMenuOpensTheExerciseChartThroughTheSearchAndTheWeightChart() throws Exception {
        ProgramsTest.starter(); // the menu offers the exercise chart once a program exists
        logStrength(BENCH, 3, new double[] {100, 5});
        app.exec("start ChartsMenuActivity");
        // Rows 2 to 6 each answer with the paid-version toast; row 1 opens the weight chart and
        // row 0 the exercise search.
        for (int row = 2; row <= 6; row++) {
            app.exec("item " + row);
            assertEquals(text(R.string.hmm_only_available_in_paid_version), ShadowToast.getTextOfLatestToast());
        }
        app.exec("item 1");
        assertTrue(app.current() instanceof WeightChart);
        app.exec("back");
        app.exec("item 0");
        // The search is started with ACTION_PICK_EXERCISE_GOTO_NEXT_ACTIVITY; its extras and
        // action are copied onto the list intent, so the list sees what the search would have
        // sent.
        Intent search = app.current().getIntent();
        assertEquals(PickerAction.ACTION_PICK_EXERCISE_GOTO_NEXT_ACTIVITY.toString(), search.getAction());
        // "All exercises" opens the list by name, which the identity check refuses here: open it as it would.
        Intent list = new Intent().replaceExtras(search).setAction(search.getAction());
        list.setClassName(RuntimeEnvironment.getApplication(), "com.draveTix.ui.ExerciseListActivity");
        // The list is opened with the search, the top of the stack, as caller and with request
        // code 0.
        app.open(list, app.stack.peek(), 0);
        app.settle();
        app.exec("item 0");
        assertTrue(app.current() instanceof ExerciseLineChart);
        assertEquals("Bench Press", label("chartTitle"));
        // The single log, 3 days old, is plotted at day 0.
        assertEquals("Weight (kg): 0=100.0", series());
    }

    @Test
    public void exerciseChartSwitchesStatisticUnitAndRangeShowsATappedPointAndShares() throws Exception {
        WorkoutExerciseBase bench = logStrength(BENCH, 10, new double[] {100, 5}, new double[] {90, 8});
        logStrength(BENCH, 3, new double[] {105, 5});
        openChart(bench);
        // The first load plots from the oldest log: the two sets from 10 days ago at day 0 and the
        // set from 3 days ago at day 7.
        assertEquals("Weight (kg): 0=100.0 0=90.0 7=105.0", series());
        app.exec("menu ea");
        app.exec("menu lH");
        assertEquals("One-rep max", label("chartDetail"));
        // One-rep max is weight × 36 / (37 − reps), then × 2.205 for lb: 100 × 36 / 32 = 112.5 kg
        // = 248.1 lb; 90 × 36 / 29 = 111.7 kg = 246.4 lb; 105 × 36 / 32 = 118.1 kg = 260.5 lb.
        assertEquals("One-rep max (lb): 0=248.1 0=246.4 7=260.5", series());
        app.exec("menu rangeLastWeek");
        // Last week starts 7 days back, so the log from 3 days ago lands at day 4 and the
        // 10-day-old logs fall outside.
        assertEquals("One-rep max (lb): 4=260.5", series());
        tap(0);
        // The tapped point's label stays in kilograms even while the chart shows lb, with the
        // one-rep max in braces.
        assertEquals("5x105 kg  {118.1 kg}", label("selectionValue"));
        share();
    }

    @Test
    public void setsPlannedButNeverLoggedStayOffTheExerciseChartAndItsTap() throws Exception {
        logStrength(BENCH, 10, new double[] {100, 5});
        TrainingProgramWorkoutEntryExercise bench = exercise(BENCH, 3); // the first of three planned sets logged
        ((ProgramSetEntry) bench.getStrengthSets().get(0)).setAmount(new Fraction(105));
        ((ProgramSetEntry) bench.getStrengthSets().get(0)).setRepCount(5);
        // The three-set plan is logged with only its first set filled, 5 × 105.
        log(bench, bench.getStrengthSets(), 3);
        openChart(bench.getBase());
        // The two unfilled planned sets add no points: only 100 at day 0 and 105 at day 7 are
        // plotted.
        assertEquals("Weight (kg): 0=100.0 7=105.0", series());
        app.exec("menu ea");
        tap(1); // the older log's point, after the newer log's
        // One-rep max of 5 × 100 kg: 100 × 36 / 32 = 112.5.
        assertEquals("5x100 kg  {112.5 kg}", label("selectionValue"));
        TrainingProgramWorkoutEntryExercise plank = exercise(PLANK, 2); // planned, never logged
        // Plank's two planned sets are saved with no values, so the chart has nothing to plot and
        // shows the no-data toast.
        log(plank, plank.getStrengthSets(), 1);
        openChart(plank.getBase());
        assertEquals(text(StringIds.chartNoData), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weightChartShowsWeightBmiAndBodyFatInKgOrLbOverARangeAndShares() throws Exception {
        // Personal logs are written through GymRepository with a weight and a body fat value, null
        // where absent; the 10-day-old log has no body fat.
        GymRepository repo = new GymRepository(db(), RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        repo.savePersonalLog(now - 20 * DAY, new Fraction(84), 22.0, null);
        repo.savePersonalLog(now - 10 * DAY, new Fraction(82), null, null);
        repo.savePersonalLog(now - 3 * DAY, new Fraction(81), 20.0, null);
        app.exec("start ChartsMenuActivity");
        app.exec("item 1");
        // Points count days from the oldest log, 20 days back: 0, 10, 17, and 20 for today's 80 kg
        // from the user record.
        assertEquals("Weight (kg): 0=84.0 10=82.0 17=81.0 20=80.0", series());
        app.exec("menu BMI");
        // BMI is weight / 1.8²: 84 / 3.24 = 25.9, 82 → 25.3, 81 → 25.0, 80 → 24.7; the unit in
        // brackets is empty.
        assertEquals("BMI (): 0=25.9 10=25.3 17=25.0 20=24.7", series());
        app.exec("menu Body fat");
        // Only logs that carry a body fat value are plotted; the 10-day-old log and today's user
        // record have none.
        assertEquals("Body fat (%): 0=22.0 17=20.0", series());
        app.exec("menu Weight");
        app.exec("menu lG"); // 2.205 lb a kg
        // 84 × 2.205 = 185.2, 82 × 2.205 = 180.8, 81 × 2.205 = 178.6, 80 × 2.205 = 176.4.
        assertEquals("Weight (lb): 0=185.2 10=180.8 17=178.6 20=176.4", series());
        app.exec("menu rangeLastWeek");
        assertEquals("Weight (lb): 4=178.6 7=176.4", series());
        tap(0);
        // The label shows all three measures of the tapped day, weight in the chosen unit.
        assertEquals("Weight = 178.6 lb, BMI = 25.0, Body fat = 20.0 %", label("selectionValue"));
        share();
    }

    // ---- the rules --------------------------------------------------------------------------

    @Test
    public void eachStrengthAndStretchStatisticIsComputedFromTheLoggedSets() throws Exception {
        WorkoutExerciseBase bench = logStrength(BENCH, 10, new double[] {100, 5}, new double[] {90, 8});
        logStrength(BENCH, 3, new double[] {105, 5});
        openChart(bench);
        app.exec("menu ea"); // one-rep max = weight x 36 / (37 - reps)
        // The same one-rep max figures as above, in kilograms, each to one decimal.
        assertEquals("One-rep max (kg): 0=112.5 0=111.7 7=118.1", series());
        app.exec("menu ec");
        assertEquals("Reps (Reps): 0=5.0 0=8.0 7=5.0", series());
        app.exec("menu ef"); // one point per workout: the sum of weight x reps
        // Volume: 100 × 5 + 90 × 8 = 1220 for the older workout and 105 × 5 = 525 for the newer
        // one.
        assertEquals("Volume (kg*Reps): 0=1220.0 7=525.0", series());
        assertEquals("0=1220.0 10=227.1", trend()); // the least-squares line through the two points
        app.exec("back");
        openChart(logStrength(PLANK, 5, new double[] {0, 1, 60}, new double[] {0, 1, 45}));
        // For the plank, each set's third value, its seconds, is plotted rather than its weight or
        // reps.
        assertEquals("Time (Seconds): 0=60.0 0=45.0", series());
        app.exec("back");
        openChart(logStretch(HAMSTRING, 5, 30, 45));
        // Each stretch set gives one point holding its seconds.
        assertEquals("Time (Seconds): 0=30.0 0=45.0", series());
    }

    @Test
    public void eachCardioFieldAndTheDefaultSpeedAreComputedFromTheLoggedRounds() throws Exception {
        WorkoutExerciseBase run = logCardio(RUNNING, 10, 1800, 5000, 300);
        logCardio(RUNNING, 3, 1500, 5000, 280);
        openChart(run);
        // Speed is distance over time: 5 km in 1800 s, half an hour, is 10 km/h; 5 km in 1500 s is
        // 12 km/h.
        assertEquals("Speed (km/h): 0=10.0 7=12.0", series());
        tap(1); // the older log's point, after the newer log's
        assertTrue(label("selectionValue"), label("selectionValue").startsWith("30minutes 0seconds 5.0 km 10.0 km/h"));
        app.exec("menu Time");
        // Time is shown in minutes: 1800 s = 30 and 1500 s = 25.
        assertEquals("Time (minutes): 0=30.0 7=25.0", series());
        app.exec("menu Distance");
        assertEquals("Distance (km): 0=5.0 7=5.0", series());
        app.exec("menu Calories");
        assertEquals("Calories", label("chartDetail"));
        // For calories only the values are compared; the title is checked through the detail label
        // instead.
        assertEquals("0=300.0 7=280.0", series().split(": ")[1]);
    }

    @Test
    public void unitsConvertWeightsAndDistances() throws Exception {
        openChart(logStrength(BENCH, 3, new double[] {100, 5}, new double[] {90, 8}));
        app.exec("menu lH");
        // 100 × 2.205 = 220.5 and 90 × 2.205 = 198.45.
        assertEquals("Weight (lb): 0=220.5 0=198.45", series());
        app.exec("menu ef");
        // (100 × 5 + 90 × 8) × 2.205 = 1220 × 2.205 = 2690.1.
        assertEquals("Volume (lb*Reps): 0=2690.1", series());
        app.exec("back");
        // The distance unit is stored as DistanceUnit.miles' ordinal in string form under the key
        // text(StringIds.hu), before the next chart is opened.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(text(StringIds.hu), String.valueOf(DistanceUnit.miles.ordinal())).commit();
        openChart(logCardio(RUNNING, 3, 1500, 5000, 280));
        // 12 km/h is about 7.5 mph, and 5 km is about 3.11 mi.
        assertEquals("Speed (mph): 0=7.5", series());
        app.exec("menu Distance");
        assertEquals("Distance (mi): 0=3.11", series());
    }

    @Test
    public void customRangeIsHeldToTwoDaysUpToFourYearsAndEmptyRangesKeepTheLastOne() throws Exception {
        // An exercise with no logs gets the no-data toast, and the chart finishes, leaving the
        // harness stack empty.
        openChart(new WorkoutExerciseStore(db(), RuntimeEnvironment.getApplication()).getExercise(BENCH));
        assertEquals(text(StringIds.chartNoData), ShadowToast.getTextOfLatestToast());
        assertTrue(app.stack.isEmpty());
        openChart(logStrength(BENCH, 30, new double[] {100, 5}));
        String range = label("chartSubtitle");
        app.exec("menu rangeLastWeek"); // no workout in it
        // An empty range is refused with a toast, and the subtitle keeps the previous range.
        assertEquals(text(StringIds.chartEmptyRange), ShadowToast.getTextOfLatestToast());
        assertEquals(range, label("chartSubtitle"));
        // Each row holds a start offset and an end offset in days from today, and the toast
        // expected: a one-day span is below the two-day minimum, an end of tomorrow lies in the
        // future, a start after the end is invalid, and 1900 days is more than four years.
        String[][] tries = {
            {"-1", "0", text(StringIds.minimumRangeDays).replace("[Number of Days]", "2")},
            {"0", "1", text(StringIds.futureDateError)},
            {"-3", "-5", text(StringIds.invalidDateRange)},
            {"-1900", "0", text(StringIds.maximumRangeYears).replace("[Number of Years]", "4")},
        };
        // The range dialog is opened afresh for each try, and back is sent after each refusal.
        for (String[] t : tries) {
            app.exec("menu rangeCustom");
            app.exec("pick startDatePicker " + day(Integer.parseInt(t[0])));
            app.exec("pick endDatePicker " + day(Integer.parseInt(t[1])));
            app.exec("click dateOkButton");
            assertEquals(t[2], ShadowToast.getTextOfLatestToast());
            app.exec("back");
        }
        app.exec("menu rangeCustom");
        app.exec("pick startDatePicker " + day(-40));
        app.exec("pick endDatePicker " + day(-2));
        app.exec("click dateOkButton");
        // With a range from 40 days back to 2 days back, the 30-day-old log lands at day 10.
        assertEquals("Weight (kg): 10=100.0", series());
        app.exec("back");
        // A first load with no workout in the last three months widens to the last year, then to the first workout.
        openChart(logStrength(7, 150, new double[] {60, 5}));
        // The 150-day-old log lands at day 215, a year less 150 days.
        assertEquals("Weight (kg): 215=60.0", series());
        app.exec("back");
        openChart(logStrength(4, 500, new double[] {120, 3}));
        // At 500 days back the log is older than a year, so it starts the range at day 0.
        assertEquals("Weight (kg): 0=120.0", series());
    }

    static String day(int offset) {
        // Calendar months count from 0, hence MONTH + 1; the date is formatted as year-month-day
        // in the default time zone for the pick command.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        return String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }
}
