/*
 * Tests the settings area of the app under Robolectric: the settings rows, clearing data,
 * preferences, export, backup and restore, the image and tool rows, the download service and the
 * database content provider. Each test begins with start(), which drives a Start harness through
 * registration and launch, then waits until seeding has written rows to DL. Helpers then write
 * logs directly through the store and repository classes the screens use, and count() reads tables
 * back with raw SQL. UI steps are string commands given to Start.exec, and waitFor pumps the main
 * looper so results posted by background threads arrive before assertions run.
 */
package com.syveTix.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;
import com.syveTix.businessLogic.BodyMeasurementLog;
import com.syveTix.businessLogic.BodyMeasurementLogValue;
import com.syveTix.businessLogic.ProgramSetEntry;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;
import com.syveTix.businessLogic.workout.GymRepository;
import com.syveTix.businessLogic.workout.WorkoutExerciseStore;
import com.syveTix.database.GymDatabase;
import com.syveTix.database.GymDatabaseHelper;
import com.syveTix.ui.Helper.CopyService;
import com.syveTix.ui.Helper.DownloadService;
import com.syveTix.ui.Helper.ExportFormat;
import com.syveTix.ui.Helper.ImageStatusTracker;
import com.syveTix.ui.Helper.LengthUnit;
import com.syveTix.ui.Helper.LogType;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.WeightUnit;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;
import java.util.zip.*;

import org.apache.commons.math.fraction.Fraction;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Milliseconds in a day (24 × 60 × 60 × 1000), used to date logs and ranges a whole number of
     * days back.
     */
    static final long DAY = 86400000L;

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    static GymDatabaseHelper db() {
        // Taken from the application, so each call returns the helper whose database the
        // activities read; repo() in contrast builds a new repository over it on every call.
        return ((SyveTixApplication) RuntimeEnvironment.getApplication()).getDbHelper();
    }

    static GymRepository repo() {
        return new GymRepository(db(), ctx());
    }

    /**
     * A registered user with the units that registration stores (kg, cm, metric distance), then the
     * launcher's start (seeding); HomeActivity is reached by name and does not open.
     */
    static Start start() throws Exception {
        Start app = new Start();
        app.exec("user");
        // Units are written after the user step and before launch, so every screen and export
        // starts from kg and cm; the distance preference holds "0" rather than a unit name.
        PreferenceManager.getDefaultSharedPreferences(ctx()).edit()
                .putString(ctx().getString(StringIds.prefKeyWeightUnits), "kg")
                .putString(ctx().getString(StringIds.prefKeyHeightUnits), "cm")
                .putString(ctx().getString(StringIds.prefKeyDistanceUnits), "0").commit();
        try {
            app.exec("start MainActivity");
        } catch (RuntimeException byName) {
            // HomeActivity is opened by name: the app-identity check refuses it under this build
        }
        // Seeding counts as finished once DL holds any row; until then waitFor keeps settling the
        // app.
        waitFor(app, () -> count("SELECT COUNT(*) FROM DL") > 0);
        return app;
    }

    static int count(String sql) {
        // Expects a COUNT query, which yields exactly one row, and reads its first column as the
        // result.
        Cursor c = db().getDb().rawQuery(sql, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    /** Runs the app's main looper until the condition holds (background threads post their results there). */
    static void waitFor(Start app, BooleanSupplier condition) throws Exception {
        // The condition is checked before any sleep, so one that already holds returns at once.
        // Otherwise the loop runs at most 200 rounds of 50 ms, about 10 s of sleep plus settle
        // time, before the assertion reports "timed out".
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            app.settle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static String dialogText(Start app) {
        // An empty string stands for no dialog, so contains() checks simply fail and don't throw
        // when none is open.
        return app.dialog() == null ? "" : Start.texts(app.dialog().getWindow().getDecorView());
    }

    /** Logs bench press (exercise 1) daysAgo days back as the log screen saves it: {kg, reps} per set. */
    static void logWorkout(int daysAgo, double[][] sets) throws Exception {
        WorkoutExerciseStore store = new WorkoutExerciseStore(db(), ctx());
        // The entry is built with one set per row of sets; the remaining constructor arguments are
        // left at zero, false or null.
        TrainingProgramWorkoutEntryExercise e = new TrainingProgramWorkoutEntryExercise(store.getExercise(1), sets.length, 0, false, false, null, null, null);
        ArrayList list = e.getStrengthSets();
        // Row i is {kg, reps}; reps is cast to int, so a fractional count is truncated.
        for (int i = 0; i < sets.length; i++) {
            ((ProgramSetEntry) list.get(i)).setAmount(new Fraction(sets[i][0]));
            ((ProgramSetEntry) list.get(i)).setRepCount((int) sets[i][1]);
        }
        ArrayList all = new ArrayList();
        all.add(e);
        // The start is daysAgo days back and a further 2 h (7,200,000 ms) earlier, so daysAgo = 1
        // gives 26 h ago; the end is 30 min (1,800,000 ms) after the start.
        long time = System.currentTimeMillis() - daysAgo * DAY - 7200000L;
        store.saveExercise(e, list, all, -1, -1, 1, time, time + 1800000L, false);
    }

    /** Logs the first body part's measurement (cm) daysAgo days back, as the measurement screen does. */
    static void logMeasurement(int daysAgo, double cm) throws Exception {
        // The log covers every body part, but only the first value is filled in, in centimetres.
        BodyMeasurementLog log = new BodyMeasurementLog(System.currentTimeMillis() - daysAgo * DAY, repo().getBodyparts());
        BodyMeasurementLogValue value = (BodyMeasurementLogValue) log.getValues().get(0);
        value.setPrimaryIn(new Fraction(cm), LengthUnit.cm);
        repo().saveMeasurementLog(log, System.currentTimeMillis() - daysAgo * DAY, null);
    }

    static String export(LogType type, ExportFormat format, Long from, Long to) {
        // Units are fixed at kg and cm, so the tests' expected strings can use those units; a null
        // from or to removes that bound, as the all-logs count at 303 shows.
        return repo().exportLogs(ctx(), type, format, from, to, WeightUnit.kg, LengthUnit.cm);
    }

    // ---- Settings

    @Test
    public void settingsRowsOpenTheirScreens() throws Exception {
        Start app = start();
        app.exec("start SettingsActivity");
        // Rows 0 to 4 of the settings list, in this order, map to these screens.
        String[] screens = {"ImageManagerActivity", "DataManagerActivity", "ExportManagerActivity", "ToolsActivity", "UserPreferencesActivity"};
        for (int i = 0; i < screens.length; i++) {
            app.exec("item " + i);
            assertEquals(screens[i], app.current().getClass().getSimpleName());
            // Going back after each row makes sure the next index applies to the settings list
            // again.
            app.exec("back");
            assertEquals("SettingsActivity", app.current().getClass().getSimpleName());
        }
    }

    @Test
    public void clearDataDeletesAllLogsAndKeepsTheRest() throws Exception {
        Start app = start();
        logWorkout(1, new double[][] {{100, 5}});
        logMeasurement(1, 40);
        app.exec("start SettingsActivity");
        app.exec("item 5");
        assertTrue(dialogText(app).contains("All of your logs will be deleted."));
        // Cancelling first and then finding the workout still present shows that nothing is
        // deleted before confirmation.
        app.exec("dialog Cancel");
        assertEquals(1, count("SELECT COUNT(*) FROM WorkoutEntry"));

        app.exec("item 5");
        app.exec("dialog Confirm");
        // Deletion finishes off the main thread, so the test waits for the result dialog rather
        // than checking at once.
        waitFor(app, () -> dialogText(app).contains("All logs deleted."));
        assertTrue(dialogText(app).contains("Success"));
        // All five log tables must be empty afterwards.
        for (String table : new String[] {"WorkoutEntry", "EntryExercise", "WorkoutSet", "PersonalLog", "MeasurementLog"})
            assertEquals(table, 0, count("SELECT COUNT(*) FROM " + table));
        // The exercise catalogue and the login must survive the deletion.
        assertEquals("Bench Press", new WorkoutExerciseStore(db(), ctx()).getExercise(1).getName());
        assertTrue(db().isLoggedIn());
    }

    // ---- Preferences

    @Test
    public void preferencesAreStoredWhereTheAppReadsThem() throws Exception {
        Start app = start();
        app.exec("start SettingsActivity");
        // Row 4 opens the preferences; each later pair picks a preference row and then an option
        // in its dialog.
        app.exec("item 4");
        app.exec("item 1");
        app.exec("item 1");                     // weight unit: lb
        app.exec("item 2");
        app.exec("item 1");                     // length unit: inches
        app.exec("item 3");
        assertTrue(dialogText(app).contains("[Kilometres and metres] [Miles]"));
        app.exec("item 1");                     // distance: miles
        app.exec("item 6");
        app.exec("pick number_wheel 87");       // default rest time: 3 + 87 s
        app.exec("dialog OK");
        app.exec("item 9");
        app.exec("item 1");                     // alarm: vibrate as well as the default sound
        app.exec("dialog OK");

        // The wheel value of 87 is stored as 90.
        assertEquals(90, Utility.getIntPref(ctx(), StringIds.defaultRestTimerPrefKey));
        assertEquals(Arrays.asList("sound", "vibrate"), Utility.getStringListPref(ctx(), StringIds.alarmActionsKey));
        // Option 1 of the distance dialog, miles, is stored as "1".
        assertEquals("1", Utility.getStringPref(ctx(), StringIds.unitPreferenceKey));
        app.exec("back");
        app.exec("item 2");
        ExportManagerActivity export = (ExportManagerActivity) app.current();
        // Once reloaded, the export screen holds the weight unit in sortMode and the length unit
        // in exportSortOrder, so lb and inches show the choices above reached it.
        export.retrievePreferences();
        assertEquals(WeightUnit.lb, export.sortMode);
        assertEquals(LengthUnit.inches, export.exportSortOrder);
    }

    @Test
    public void trainingDaysMustIncludeWeekends() throws Exception {
        Start app = start();
        app.exec("start UserPreferencesActivity");
        String key = ctx().getString(StringIds.prefKeyMultiSelectOptions);
        // Row 14 is the training-days multi-select.
        app.exec("item 14");
        app.exec("item 0");                     // active training days alone
        app.exec("dialog OK");
        // Active training days on their own are refused with a toast, and the preference stays
        // empty.
        assertEquals(ctx().getString(StringIds.invalidTrainingDaysSelection), ShadowToast.getTextOfLatestToast());
        assertEquals("", Utility.getStringPref(ctx(), StringIds.prefKeyMultiSelectOptions));

        app.exec("item 14");
        // Ticking weekends as well selects both, and they are stored joined by ';' in option
        // order.
        app.exec("item 1");                     // and weekends
        app.exec("dialog OK");
        assertEquals("activeTrainingDays;weekends", PreferenceManager.getDefaultSharedPreferences(ctx()).getString(key, null));

        app.exec("item 14");
        // Item 0 now unticks active training days, leaving weekends alone, which is accepted.
        app.exec("item 0");                     // weekends alone
        app.exec("dialog OK");
        assertEquals("weekends", PreferenceManager.getDefaultSharedPreferences(ctx()).getString(key, null));
    }

    // ---- Export

    @Test
    public void exportWritesTheChosenLogsToTheNamedFileAndViewsIt() throws Exception {
        Start app = start();                    // the user's weight log of today: 80 kg
        // An 82 kg log from 40 days back falls outside the one-week range, so it must be absent
        // from the file.
        repo().savePersonalLog(System.currentTimeMillis() - 40 * DAY, new Fraction(82), null, null);
        app.exec("start SettingsActivity");
        app.exec("item 2");
        app.exec("pick logTypeSpinner Weight");
        app.exec("pick formatSpinner CSV");
        app.exec("pick rangeSpinner 1+week");
        app.exec("menu Export");
        assertTrue(dialogText(app).contains("Export weight logs"));
        app.exec("dialog Export");
        waitFor(app, () -> dialogText(app).contains("Export saved to"));

        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yy");
        // The name joins the range's dates in dd-MM-yy. For a range of 7 days back to today it is
        // "Weight_" + start date + "_" + today + ".csv".
        String name = "Weight_" + f.format(new Date(System.currentTimeMillis() - 7 * DAY)) + "_" + f.format(new Date()) + ".csv";
        assertTrue(dialogText(app).contains("/SyveTix/" + name));
        File file = new File(Environment.getExternalStorageDirectory(), "SyveTix/" + name);
        String content = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // The CSV header quotes each column and separates columns with ", ".
        assertTrue(content, content.startsWith("\"Date\", \"Time zone\", \"Body weight (kg)\""));
        // Today's 80 kg log is inside the range and the 82 kg log is not.
        assertTrue(content, content.contains(", 80.0, "));
        assertFalse(content, content.contains("82.0"));

        app.exec("dialog View+file");
        Intent view = shadowOf(app.current()).getNextStartedActivity();     // the latest one
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the paths are compared, not the full URIs.
        assertEquals(Uri.fromFile(file).getPath(), view.getData().getPath());
    }

    @Test
    public void exportRejectsBadRangesAndReportsAFailedWrite() throws Exception {
        Start app = start();
        app.exec("start ExportManagerActivity");
        app.exec("pick rangeSpinner Custom+range");
        // An end date in the future is refused with a toast before any dialog opens.
        app.exec("pick endDatePicker 2099-01-01");
        app.exec("menu Export");
        assertEquals(ctx().getString(Strings.futureDateError), ShadowToast.getTextOfLatestToast());
        app.exec("pick startDatePicker 2020-02-01");
        // A start after the end is refused in the same way; no dialog opens, as 270 checks.
        app.exec("pick endDatePicker 2020-01-01");
        app.exec("menu Export");
        assertEquals(ctx().getString(Strings.startAfterEndError), ShadowToast.getTextOfLatestToast());
        assertNull(app.dialog());

        // A one-byte file named SyveTix takes the place of the export folder, so the folder can't
        // be created and the write fails.
        Files.write(new File(Environment.getExternalStorageDirectory(), "SyveTix").toPath(), new byte[] {1});
        app.exec("pick rangeSpinner All+logs");
        app.exec("menu Export");
        app.exec("dialog Export");
        waitFor(app, () -> dialogText(app).contains(ctx().getString(StringIds.exportError)));
        // The failure dialog has no View file button, since there is no file to view.
        assertFalse(dialogText(app).contains("View file"));

        app.exec("dialog OK");                  // the folder can be made again: this export is saved
        // With the blocking file gone, the next export can create the folder again.
        new File(Environment.getExternalStorageDirectory(), "SyveTix").delete();
        app.exec("menu Export");
        app.exec("dialog Export");
        waitFor(app, () -> dialogText(app).contains("Export saved to"));
        assertTrue(dialogText(app).contains("View file"));
    }

    @Test
    public void eachExportFormatHoldsTheLogsOfTheRange() throws Exception {
        start();
        // Two sets logged 2 days back are inside the range, and one set logged 30 days back is
        // outside it.
        logWorkout(2, new double[][] {{100, 5}, {90, 8}});
        logWorkout(30, new double[][] {{70, 10}});
        logMeasurement(2, 40);
        // The range runs from the start of the day 7 days back up to now.
        long from = Utility.startOfDay(System.currentTimeMillis() - 7 * DAY), to = System.currentTimeMillis();

        String text = export(LogType.Workout, ExportFormat.Text, from, to);
        assertTrue(text, text.contains("Bench Press") && text.contains("Set 1: 5x100 kg") && text.contains("Set 2: 8x90 kg"));
        assertFalse(text, text.contains("70 kg"));
        String csv = export(LogType.Workout, ExportFormat.CSV, from, to);
        String[] rows = csv.split("\n");
        // A header plus the two in-range sets gives 3 rows; the 70 kg set is excluded.
        assertEquals(csv, 3, rows.length);
        assertTrue(rows[0], rows[0].startsWith("\"Date\",\"Time zone\",\"Program\",\"Workout\",\"Duration\",\"Notes\",\"Exercise\",\"Superset\",\"Set\",\"Drop\",\"Weight (kg)\",\"Reps\""));
        // The second data row is set 2 with 90.0 kg and 8 reps; the superset and drop columns stay
        // empty.
        assertTrue(rows[2], rows[2].contains("\"Bench Press\",,2,,90.0,8,"));
        // With no bounds, all three sets are exported: a header plus 3 rows gives 4.
        assertEquals(4, export(LogType.Workout, ExportFormat.CSV, null, null).split("\n").length);   // all logs: header, 3 sets

        text = export(LogType.Weight, ExportFormat.Text, from, to);
        // The text shows the weight in kg and in lb: 80 kg × 2.2046 ≈ 176.4 lb.
        assertTrue(text, text.contains("Weight\t80.0 kg (176.4 lb)") && text.contains("BMI: 24.7"));
        csv = export(LogType.Weight, ExportFormat.CSV, from, to);
        assertTrue(csv, csv.startsWith("\"Date\", \"Time zone\", \"Body weight (kg)\", \"Body fat\", \"BMI\", \"Notes\"\n"));
        assertTrue(csv, csv.contains(", 80.0, , 24.7, "));

        String label = ((BodyMeasurementLogValue) repo().getBodyparts().get(0)).getLabel();
        text = export(LogType.Measurement, ExportFormat.Text, from, to);
        assertTrue(text, text.contains(label + ": 40.0 cm"));
        csv = export(LogType.Measurement, ExportFormat.CSV, from, to);
        assertTrue(csv, csv.split("\n")[0].contains(label) && csv.split("\n")[1].contains("40.0"));
        // A window from 30 to 20 days before the start of the range holds no measurement, so the
        // export is an empty string.
        assertEquals("", export(LogType.Measurement, ExportFormat.Text, from - 30 * DAY, from - 20 * DAY));
    }

    // ---- Data manager

    @Test
    public void backupAndRestoreStayBehindTheLicenceCheck() throws Exception {
        Start app = start();
        app.exec("start SettingsActivity");
        app.exec("item 1");
        // Rows 0 to 2 each end in the requestFailed toast. The toast count is taken before each
        // click, so the wait needs a new toast to appear.
        for (int row = 0; row < 3; row++) {
            int shown = ShadowToast.shownToastCount();
            app.exec("item " + row);
            waitFor(app, () -> ShadowToast.shownToastCount() > shown);
            assertEquals(ctx().getString(StringIds.requestFailed), ShadowToast.getTextOfLatestToast());
        }
        // Only the registration weight log remains, and no temporary database file is left behind.
        assertEquals(1, count("SELECT COUNT(*) FROM PersonalLog"));
        assertFalse(new File(db().getTempDatabasePath()).exists());
    }

    /** The backup text that DBBackup uploads, made as it makes it, restored as DBRestore restores it. */
    @Test
    public void backupTextIsRestoredIntoTheDatabase() throws Exception {
        start();
        logWorkout(1, new double[][] {{100, 5}});
        GymDatabaseHelper db = db();
        Utility.restoreBackup(db);
        // A separate GymDatabase is closed and reopened, prepared and finished for backup, and
        // closed again before its file is encoded, which follows the sequence the comment above
        // gives for making the backup text.
        GymDatabase dbs = new GymDatabase(ctx());
        dbs.close();
        dbs.openDatabase();
        dbs.prepareBackup();
        dbs.finishBackup();
        dbs.close();
        String text = Utility.encodeFileBase64(dbs.getDatabaseFile());
        // deleteBackup pairs with the restoreBackup call at 342, and resetData then clears the
        // logs, as the zero count confirms.
        Utility.deleteBackup(db);
        repo().resetData();
        assertEquals(0, count("SELECT COUNT(*) FROM WorkoutSet"));

        // A base64 text of 4096 zero bytes is not a database file, so the restore returns false
        // and the tables stay empty.
        assertFalse(Utility.restoreDatabase(java.util.Base64.getEncoder().encodeToString(new byte[4096]), db));
        assertEquals(0, count("SELECT COUNT(*) FROM WorkoutSet"));
        assertTrue(Utility.restoreDatabase(text, db));
        // After the real text is restored, both the workout and the registration weight log are
        // present again.
        assertTrue(export(LogType.Workout, ExportFormat.Text, null, null).contains("Set 1: 5x100 kg"));
        assertTrue(export(LogType.Weight, ExportFormat.Text, null, null).contains("80.0 kg"));
        // The user code and the exercise catalogue come back too, and the temporary restore file
        // is removed.
        assertEquals("local-user", db.getUserCode());
        assertEquals("Bench Press", new WorkoutExerciseStore(db, ctx()).getExercise(1).getName());
        assertFalse(new File(db.getTempDatabasePath()).exists());
    }

    // ---- Images and tools

    @Test
    public void imageAndToolRowsShowTheFullVersionToast() throws Exception {
        Start app = start();
        String fullVersion = ctx().getString(com.draveTix.ui.R.string.feature_available_only_in_full_version);
        for (String screen : new String[] {"ImageManagerActivity", "ToolsActivity"}) {
            app.exec("start " + screen);
            // Every row on each screen must show exactly one toast, and it must be the
            // full-version text.
            for (int row = 0; row < app.list().getAdapter().getCount(); row++) {
                int shown = ShadowToast.shownToastCount();
                app.exec("item " + row);
                assertEquals(screen + " row " + row, shown + 1, ShadowToast.shownToastCount());
                assertEquals(fullVersion, ShadowToast.getTextOfLatestToast());
            }
        }
    }

    // ---- Download service

    @Test
    public void downloadServiceFetchesAndUnpacksTheImagesWithAProgressNotification() throws Exception {
        Start app = start();
        // An in-memory zip with a single entry, bench.png, whose content is "image".
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("bench.png"));
            out.write("image".getBytes("UTF-8"));
            out.closeEntry();
        }
        byte[] body = zip.toByteArray();
        CountDownLatch seen = new CountDownLatch(1);
        // Binding to port 0 on loopback lets the system pick a free port, which is read back at
        // 409.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/images.zip", exchange -> {
            // Headers are sent with the full length, but the body is held until the latch opens,
            // so the progress notification can be seen at 0%.
            exchange.sendResponseHeaders(200, body.length);
            try {
                seen.await(10, TimeUnit.SECONDS);   // the body follows once the progress notification was seen
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Storage stats are registered for external storage so that the service finds space
        // available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        try {
            Intent intent = new Intent(ctx(), DownloadService.class);
            // The four extras carry the URL, "app", the file name and "2" under the keys
            // DownloadService reads.
            intent.putExtra("51733_jzxb", "http://127.0.0.1:" + server.getAddress().getPort() + "/images.zip");
            intent.putExtra("51082_mxbo", "app");
            intent.putExtra("92108_boxn", "images.zip");
            intent.putExtra("06581_vcka", "2");
            app.startService(intent);
            ShadowService service = shadowOf(app.services.get(DownloadService.class.getName()).get());
            // Polls up to 200 × 50 ms for the foreground notification, since the service posts it
            // from its own work.
            for (int i = 0; i < 200 && service.getLastForegroundNotification() == null; i++) Thread.sleep(50);
            Notification progress = service.getLastForegroundNotification();
            assertEquals(100, service.getLastForegroundNotificationId());
            assertEquals(ctx().getString(StringIds.notificationTitle), progress.extras.getString(Notification.EXTRA_TITLE));
            assertTrue(progress.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("0%"));
            assertEquals(R.layout.down_notifcation_status_bar, progress.contentView.getLayoutId());
            // Releasing the latch lets the server send the body, so the download can finish.
            seen.countDown();
            waitFor(app, () -> ctx().getString(StringIds.successMessage).equals(ShadowToast.getTextOfLatestToast()));
            // After the success toast, the service has left the foreground and stopped itself.
            assertTrue(service.isForegroundStopped() && service.isStoppedBySelf());
        } finally {
            // The server is stopped in finally, so it is closed even when an assertion fails.
            server.stop(0);
        }
        // The entry is unpacked under images/full in the app's external files folder.
        File folder = new File(Environment.getExternalStorageDirectory(), "Android/data/com.syveTix/files/images/full");
        assertEquals("image", new String(Files.readAllBytes(new File(folder, "bench.png").toPath()), "UTF-8"));
        assertTrue(new ImageStatusTracker(ctx()).shouldShow());

    }

    // ---- DBProvider, CopyService

    @Test
    public void dbProviderHandsOutTheDatabaseFileReadOnly() throws Exception {
        start();
        String path = db().getDatabasePath();
        // The URI is the provider authority followed by the absolute database path.
        Uri uri = Uri.parse("content://com.draveTix.ui.DBProvider" + path);
        ParcelFileDescriptor fd = ctx().getContentResolver().openFileDescriptor(uri, "r");
        try (FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
            byte[] head = new byte[15];
            // The first 15 bytes of an SQLite file are its "SQLite format 3" header.
            assertEquals(15, in.read(head));
            assertEquals("SQLite format 3", new String(head, "US-ASCII"));
            try {
                // Writing through the descriptor must fail, because it was opened with "r".
                new FileOutputStream(fd.getFileDescriptor()).write(1);
                fail("the descriptor is writable");
            } catch (IOException expected) {
                // read-only
            }
        }
        // A file named gym.db in the files folder lies outside the database folder, so the
        // provider must refuse it.
        File outside = new File(ctx().getFilesDir(), "gym.db");
        Files.write(outside.toPath(), new byte[] {1});
        try {
            ctx().getContentResolver().openFileDescriptor(Uri.parse("content://com.draveTix.ui.DBProvider" + outside.getPath()), "r");
            fail("a file outside the database folder was handed out");
        } catch (FileNotFoundException expected) {
            // refused
        }
        // getServiceInfo throws when the service is not declared, so this checks that CopyService
        // is registered.
        assertNotNull(ctx().getPackageManager().getServiceInfo(new ComponentName(ctx(), CopyService.class), 0));
    }
}
