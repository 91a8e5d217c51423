/*
 * Drives the app's start-up, disclaimer, registration, login, home, about, help-list and
 * profile-edit screens through a shared Start driver. Its exec commands open activities, click,
 * type, pick values and answer dialogs. Each test then checks the visible views, toasts, dialog
 * text, started intents, preferences and database rows. The static helpers read the running
 * application's database helper and strings, while until and startMain pump the paused main looper
 * as background work finishes. Tests that need a stored user call startApp, which stores the user
 * before MainActivity runs so that the start-up takes the logged-in route.
 */
package com.syveTix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.syveTix.businessLogic.workout.GymRepository;
import com.syveTix.database.GymDatabaseHelper;
import com.syveTix.ui.Helper.TimerStopwatchService;

import java.security.Permission;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Start, account, home, about and help screens. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own driver.
     */
    final Start app = new Start();

    /**
     * Reads the database helper that the running application holds, so queries see the same rows
     * that the screens write.
     */
    static GymDatabaseHelper db() {
        return ((SyveTixApplication) RuntimeEnvironment.getApplication()).getDbHelper();
    }

    /**
     * Resolves a string resource id against the application's resources, so assertions compare
     * against the app's own wording rather than copied text.
     */
    static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Runs the main looper until the condition holds (the licence check runs on its own thread). */
    static void until(BooleanSupplier done) throws Exception {
        // Runs at most 400 rounds of 50 ms, about 20 seconds in all, and stops early once the
        // condition holds. Each round first sleeps so the other thread can progress, then idles
        // the paused main looper so that the callbacks it posted run.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop, so a condition that never held fails with "timed out"
        // rather than returning silently.
        assertTrue("timed out", done.getAsBoolean());
    }

    String dialogText() {
        // Gives an empty string when no dialog is showing, so a contains check simply fails
        // instead of throwing; otherwise Start.texts gathers the text of the dialog's whole view
        // tree.
        return app.dialog() == null ? "" : Start.texts(app.dialog().getWindow().getDecorView());
    }

    boolean visible(int id) {
        // Only VISIBLE counts, so INVISIBLE and GONE both give false.
        return app.current().findViewById(id).getVisibility() == View.VISIBLE;
    }

    static boolean triedByName(Throwable e, String caller) {
        // Walks the whole cause chain, so a failure that the framework wrapped in another
        // exception still matches. Only method names are compared, not classes, so any method with
        // that name counts.
        for (Throwable t = e; t != null; t = t.getCause()) {
            for (StackTraceElement f : t.getStackTrace()) {
                if (f.getMethodName().equals(caller)) return true;
            }
        }
        return false;
    }

    /** The exit status the action asks for (System.exit is trapped), or -1. */
    static int exitStatus(Runnable action) {
        // The previous manager is kept so the finally block can restore it, whatever the action
        // does.
        SecurityManager old = System.getSecurityManager();
        // A one-element array lets the anonymous manager write the code; it stays -1 when the
        // action never asks to exit.
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            // An empty check allows every other permission while this manager is installed, so the
            // action runs normally.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing here stops the exit and unwinds out of action.run into the catch below.
                throw new SecurityException("exit");
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // the exit was asked for
        } finally {
            System.setSecurityManager(old);
        }
        return status[0];
    }

    /** MainActivity's start-up run to its end: the by-name start fails on the identity check. */
    MainActivity startMain() throws Exception {
        // The controller is built once and set up only in round 0; later rounds just let queued
        // main-looper work run.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        RuntimeException tried = null;
        // Stops at the first RuntimeException thrown by setup or by idling the looper, or after
        // 400 rounds of 20 ms.
        for (int i = 0; i < 400 && tried == null; i++) {
            try {
                if (i == 0) c.setup();
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                tried = e;
            }
        }
        assertNotNull(tried);
        // Both method names must appear in the chain, which shows that the failure came from the
        // hand-off to the next screen rather than from another error.
        assertTrue(triedByName(tried, "startNextActivity") && triedByName(tried, "startActivityByNameWithAction"));
        // The activity is returned even after the exception, so tests can read the flags its
        // start-up set.
        return c.get();
    }

    /** A registered user, then the app's start (which seeds the database). */
    void startApp() throws Exception {
        // The order matters: the user must be stored before the start-up, so MainActivity finds a
        // login.
        app.exec("user");
        startMain();
    }

    // ---- start-up routing ---------------------------------------------------------------

    @Test
    public void startUpSeedsTheDatabaseAndRoutesByTheStoredLogin() throws Exception {
        // With no user stored, the start-up must report neither a login nor a failed login.
        MainActivity main = startMain();
        assertFalse(main.loggedIn);
        assertFalse(main.loginFailed);
        // Counts the rows of DL with Sx = 0; at least one must exist after the start-up seeds the
        // database.
        android.database.Cursor seeded = db().getDb().rawQuery("SELECT COUNT(*) FROM DL WHERE Sx = 0", null);
        assertTrue(seeded.moveToFirst() && seeded.getInt(0) > 0);
        seeded.close();
        // the start stores the preferences' defaults
        assertEquals("cm", PreferenceManager.getDefaultSharedPreferences(main).getString(s(StringIds.prefMeasureUnitKey), null));

        // Stores unit values that are not allowed, with commit so they are written at once, before
        // the logged-in start-up reads them.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString(s(StringIds.prefMeasureUnitKey), "yards")
                .putString(s(StringIds.prefWeightUnitKey), "stone").commit();
        // Storing a user turns the next start-up into the logged-in route.
        app.exec("user");
        main = startMain();
        assertTrue(main.loggedIn);
        // the logged-in route first resets unit preferences that hold no allowed value
        assertEquals("inches", PreferenceManager.getDefaultSharedPreferences(main).getString(s(StringIds.prefMeasureUnitKey), null));
        assertEquals("lb", PreferenceManager.getDefaultSharedPreferences(main).getString(s(StringIds.prefWeightUnitKey), null));
    }

    // ---- disclaimer ---------------------------------------------------------------------

    @Test
    public void disclaimerAcceptShowsTheFormAndDeclineEndsTheApp() throws Exception {
        // A fresh start of this screen shows the disclaimer dialog before anything else.
        app.exec("start UserDetailsActivity");
        assertTrue(dialogText().contains("Disclaimer"));
        app.exec("dialog Accept");
        assertNull(app.dialog());
        assertTrue(visible(ViewIds.landingLayout));
        assertFalse(visible(ViewIds.registrationScrollView));
        // Labels in click commands write each space as '+', as the help-list test builds them.
        app.exec("click New+user");
        assertTrue(visible(ViewIds.registrationScrollView));
        assertFalse(visible(ViewIds.landingLayout));
        // Back from the form returns to the landing layout instead of leaving the screen.
        app.exec("back");
        assertTrue(visible(ViewIds.landingLayout));

        app.exec("start UserDetailsActivity");
        // Decline asks the runtime to exit with status 1. The button is pressed inside exitStatus,
        // so the trapped exit is caught there and the test process keeps running.
        assertEquals(1, exitStatus(() -> app.dialogButton("Decline")));

        // With this boolean extra set to true, the screen shows the database-problem message
        // instead.
        app.exec("start UserDetailsActivity k33333jsaf=boolean:true");
        assertTrue(dialogText().contains(s(StringIds.problemWithDbMessage)));
    }

    // ---- registration and the form's checks -----------------------------------------------------------

    void openForm() throws Exception {
        app.exec("start UserDetailsActivity");
        app.exec("dialog Accept");
        app.exec("click New+user");
    }

    /**
     * Every field gets a value that passes its check, so wrong() can break one field at a time and
     * the toast names only that field.
     */
    void fillValidForm() throws Exception {
        app.exec("type firstNameEdit Ann");
        app.exec("type emailEdit ann@example.com");
        app.exec("type passwordEdit secret123");
        app.exec("type confirmPasswordEdit secret123");
        app.exec("type weightEdit 62");
        app.exec("type heightCmEdit 168");
        app.exec("pick dateOfBirthPicker 1991-04-12");
    }

    /** Saves with one wrong entry, then puts the valid one back; gives the toast. */
    String wrong(String command, String value, String valid) throws Exception {
        // The valid value is typed back after Save but before the toast is read, so the toast read
        // is still the one Save raised, and the form is valid again for the next call.
        app.exec(command + " " + value);
        app.exec("click Save");
        app.exec(command + " " + valid);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registrationFormAnswersEachWrongFieldWithItsMessage() throws Exception {
        openForm();
        fillValidForm();
        assertEquals(s(StringIds.errorFirstName), wrong("type firstNameEdit", "", "Ann"));
        // Weights of 19 and 501 both fail while 62 passes, so the accepted range lies within 20 to
        // 500 and includes 62; heights of 74 and 276 bound the height range in the same way.
        assertEquals(s(StringIds.errorWeight), wrong("type weightEdit", "19", "62"));
        assertEquals(s(StringIds.errorWeight), wrong("type weightEdit", "501", "62"));
        assertEquals(s(StringIds.errorHeight), wrong("type heightCmEdit", "74", "168"));
        assertEquals(s(StringIds.errorHeight), wrong("type heightCmEdit", "276", "168"));
        assertEquals(s(StringIds.errorEmail), wrong("type emailEdit", "ann@example", "ann@example.com"));
        assertEquals(s(StringIds.errorPasswordSpaces), wrong("type passwordEdit", "secret 123", "secret123"));
        // The length message carries two placeholders, filled with 12 and 8. Passwords of 7
        // characters (secret1) and 13 characters (secret1234567) both fail.
        String length = s(StringIds.errorPasswordLength).replace("[Password Maximum Characters]", "12").replace("[Password Minimum Characters]", "8");
        assertEquals(length, wrong("type passwordEdit", "secret1", "secret123"));
        assertEquals(length, wrong("type passwordEdit", "secret1234567", "secret123"));
        assertEquals(s(StringIds.errorPasswordMismatch), wrong("type confirmPasswordEdit", "secret124", "secret123"));
        // The age limits are 18 and 100, written into the message's [Age] placeholder.
        assertEquals(s(StringIds.errorMinimumAge).replace("[Age]", "18"), wrong("pick dateOfBirthPicker", "2015-01-01", "1991-04-12"));
        assertEquals(s(StringIds.errorMaximumAge).replace("[Age]", "100"), wrong("pick dateOfBirthPicker", "1900-01-01", "1991-04-12"));
        // pounds are turned into kilograms before the range check: 40 lb is below 20 kg
        app.exec("click weightUnitsSwitch");
        // Worked number: 40 lb × 0.4536 ≈ 18.1 kg, which fails, while the restored 62 lb ≈ 28.1 kg
        // passes.
        assertEquals(s(StringIds.errorWeight), wrong("type weightEdit", "40", "62"));
        // No dialog opened, so none of the wrong entries reached the confirmation step.
        assertNull(app.dialog());
    }

    @Test
    public void validRegistrationGoesThroughTheLicenceCheckToTheServerMessage() throws Exception {
        openForm();
        fillValidForm();
        // A valid save first asks for confirmation; nothing is sent before Confirm.
        app.exec("click Save");
        assertTrue(dialogText().contains(s(StringIds.registerCheckMessage)));
        app.exec("dialog Confirm");
        // After Confirm, the licence check runs on its own thread. until pumps the looper until
        // the request-failed message shows, since no server answers here.
        until(() -> dialogText().contains(s(StringIds.requestFailed)));
        assertEquals("UserDetailsActivity", app.current().getClass().getSimpleName());
        // The failure keeps the form's screen open on the connection-failed layout and stores no
        // login. The chosen weight unit is nevertheless already written to the preferences.
        assertTrue(visible(ViewIds.connectionFailedLayout));
        assertFalse(db().isLoggedIn());
        assertEquals("kg", PreferenceManager.getDefaultSharedPreferences(app.current()).getString(s(StringIds.prefKeyWeightUnits), null));
    }

    // ---- log in ---------------------------------------------------------------------------

    @Test
    public void loginDialogChecksItsFieldsThenAuthenticatesBehindTheLicenceCheck() throws Exception {
        app.exec("start UserDetailsActivity");
        app.exec("dialog Accept");
        app.exec("click Account+exists");
        app.exec("type loginEmailEdit ann@example.com");
        app.exec("type loginPasswordEdit short");
        app.exec("click loginButton");
        // A five-character password is refused by a toast that mentions the 8-character minimum,
        // before any dialog opens.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("8"));
        app.exec("type loginPasswordEdit secret123");
        app.exec("click loginButton");
        assertTrue(dialogText().contains(s(StringIds.authenticateCheckMessage)));
        app.exec("dialog Confirm");
        until(() -> dialogText().contains(s(StringIds.requestFailed)));
        // OK on the failure reopens the login dialog
        app.dialogButton("OK");
        assertTrue(dialogText().contains(s(StringIds.accountLoginTitle)));
        // The failed attempt leaves no login stored.
        assertFalse(db().isLoggedIn());
    }

    // ---- home -------------------------------------------------------------------------

    void selectStarterProgram() {
        // Makes the seeded starter program the active one through the repository, so home and
        // generate see a current program without the program screen being used.
        GymRepository repository = new GymRepository(db(), RuntimeEnvironment.getApplication());
        repository.setActiveProgram(null, repository.getProgram(ProgramsTest.starter()));
    }

    @Test
    public void homeStartsAWorkoutOnlyWithACurrentProgram() throws Exception {
        startApp();
        app.exec("start HomeActivity");
        // Home opens with a dialog; OK dismisses it before the buttons are used.
        app.exec("dialog OK");
        app.exec("click Workout");
        // With no active program, Workout shows the no-program dialog instead of starting a
        // workout.
        assertTrue(dialogText().contains(s(R.string.no_program_message)));
        app.exec("dialog Cancel");
        selectStarterProgram();
        app.exec("click Workout");
        // Once a program is active, the same button opens the generate screen.
        assertEquals("GenerateWorkoutActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void theFirstStartSeedsNoProgram() throws Exception {
        startApp();
        app.exec("start AllProgramsActivity");
        app.exec("dialog OK");
        // The program list's adapter holds zero rows after the first start.
        assertEquals(0, app.list().getAdapter().getCount());
    }

    @Test
    public void homeButtonsOpenTheirScreensAndLinks() throws Exception {
        startApp();
        app.exec("start HomeActivity");
        app.exec("dialog OK");
        app.find("Facebook").performClick();
        // Robolectric records the started intent instead of launching it, so the action and URL
        // can be read back.
        Intent link = shadowOf(app.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(s(R.string.facebook_url), link.getDataString());
        // Charts opens its screen by class name, which cannot resolve under this package. An
        // IllegalStateException thrown from chartsClickHandler is therefore expected, and fail
        // marks a click that went through.
        try {
            app.find("Charts").performClick();
            fail("a screen by name cannot open under this package");
        } catch (IllegalStateException e) {
            assertTrue(triedByName(e, "chartsClickHandler"));
        }
        app.exec("click View+past+workouts");
        assertEquals("AllLogsActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void homeAndAboutMenusSendMailAndOpenTheStore() throws Exception {
        startApp();
        app.exec("start HomeActivity");
        app.exec("dialog OK");
        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser does, so the
        // recipients and subject are read from the inner intent.
        app.menu("menu_feedback");
        Intent mail = shadowOf(app.current()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(s(R.string.feedback_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(s(R.string.feedback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // rating needs the package check; without it the store page opens
        app.menu("menu_rate");
        assertEquals(s(StringIds.storeUrl), shadowOf(app.current()).getNextStartedActivity().getDataString());

        app.exec("start AboutActivity");
        // The about text fills its [Version Number] placeholder with 1.0.
        assertEquals(s(StringIds.aboutText).replace("[Version Number]", "1.0"),
                ((android.widget.TextView) app.current().findViewById(ViewIds.aboutVersionText)).getText().toString());
        assertFalse(visible(ViewIds.upgradeButton));
        app.exec("click Rate");
        app.menu("shareMenuItem");
        Intent report = shadowOf(app.current()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The report body holds a blank line between its parts, and its first recipient contains
        // an @.
        assertTrue(report.getStringExtra(Intent.EXTRA_TEXT).contains("\n\n"));
        assertTrue(report.getStringArrayExtra(Intent.EXTRA_EMAIL)[0].contains("@"));
        app.menu("supportMenuItem");
        Intent support = shadowOf(app.current()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(s(StringIds.supportEmailTo), support.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(s(StringIds.supportEmailSubject), support.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void homeStartUpDialogsFollowTheExtras() throws Exception {
        startApp();
        selectStarterProgram();
        // These two extras bring up, in order, the programs-updated dialog and then the first-run
        // welcome that names the active program.
        app.exec("start HomeActivity 90210_hilbv=boolean:true 10104_liqvm=int:0");
        assertTrue(dialogText().contains(s(StringIds.programsUpdatedMessage)));
        app.exec("dialog OK");
        assertTrue(dialogText().contains(s(R.string.first_run_welcome)));
        assertTrue(dialogText().contains("Full Body Starter"));
        app.exec("dialog OK");
        // The '+' writes a space in the extra's name. With that extra true, the screen shows
        // neither the restored text nor the welcome.
        app.exec("start HomeActivity DB+RESTORED=boolean:true");
        assertFalse(dialogText().contains(s(R.string.first_run_restored)));
        assertFalse(dialogText().contains(s(R.string.first_run_welcome)));
    }

    @Test
    public void timerNotificationRedirectsToTheRunningWorkout() throws Exception {
        startApp();
        app.exec("start HomeActivity NOTIFICATION_TRIGGERED=int:1");
        // With this notification extra set to 1, home shows its normal content.
        assertTrue(visible(R.id.home_content));

        // The service reads a map with SELECTED_ID from TIMER_START_INFO, together with a timer
        // mode.
        HashMap<String, Object> info = new HashMap<>();
        info.put("SELECTED_ID", 7);
        Intent timer = new Intent(RuntimeEnvironment.getApplication(), TimerStopwatchService.class);
        timer.putExtra("TIMER_START_INFO", info);
        timer.putExtra("Timer Mode", 1);
        try {
            app.startService(timer);
        } catch (RuntimeException e) {
            // the timer's notification names HomeActivity by name: the identity check refuses it
        }
        try {
            // Home started from the timer redirects to the running workout through redirect, which
            // opens it by name; the resulting exception is expected.
            app.exec("start HomeActivity TIMER_TRIGGERED=boolean:true");
            fail("the workout screen is reached by name");
        } catch (RuntimeException e) {
            assertTrue(triedByName(e, "redirect"));
        } finally {
            // The service is removed from the driver's map and destroyed whatever the outcome, so
            // it does not outlive this test.
            app.services.remove(TimerStopwatchService.class.getName()).destroy();
        }
    }

    // ---- help lists -----------------------------------------------------------------------

    @Test
    public void helpListShowsItsTopicsAndARowExpands() throws Exception {
        // The extras pass resource references for the title, the intro and the two arrays, and the
        // list shows one row per title.
        app.exec("start ListInfoActivity nadkljg=@string/how_to_title kcbda95=@string/how_to_intro fghjavre=@array/how_to_titles abuadtf=@array/how_to_descriptions");
        Activity list = app.current();
        String[] titles = list.getResources().getStringArray(R.array.how_to_titles);
        assertEquals(titles.length, ((android.view.ViewGroup) list.findViewById(R.id.list_info_items)).getChildCount());
        assertTrue(visible(R.id.list_info_intro_layout));
        String detail = list.getResources().getStringArray(R.array.how_to_descriptions)[1];
        // Details start collapsed. Clicking a row's title shows its description, and a second
        // click hides it again.
        assertFalse(Start.texts(list.getWindow().getDecorView()).contains(detail));
        app.exec("click " + titles[1].replace(' ', '+'));
        assertTrue(Start.texts(list.getWindow().getDecorView()).contains(detail));
        app.exec("click " + titles[1].replace(' ', '+'));
        assertFalse(Start.texts(list.getWindow().getDecorView()).contains(detail));

        // Without the intro extra, the intro layout is hidden and the title comes from the string
        // passed in.
        app.exec("start ListInfoActivity nadkljg=@string/faq_title fghjavre=@array/faq_titles abuadtf=@array/faq_descriptions");
        assertFalse(visible(R.id.list_info_intro_layout));
        assertEquals(s(R.string.faq_title), ((android.widget.TextView) app.current().findViewById(R.id.list_info_title)).getText().toString());
    }

    // ---- edit profile ----------------------------------------------------------------------

    @Test
    public void profileEditChecksItsFieldsThenGoesThroughTheLicenceCheck() throws Exception {
        // With the height unit set to cm, the stored 168 shows unconverted as 168.0, and gender F
        // checks the switch.
        app.exec("user name=Ann gender=F height=168 born=1991-04-12");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(s(StringIds.pref_height_unit), s(StringIds.unit_cm)).commit();
        app.exec("start EditProfileDetailsActivity");
        assertEquals("Ann", ((android.widget.TextView) app.find("user_name")).getText().toString());
        assertEquals("168.0", ((android.widget.TextView) app.find("height")).getText().toString());
        assertTrue(((android.widget.Checkable) app.find("gender_switch")).isChecked());

        // A height of 300 fails the height check; once that is fixed, a 1900 birth date fails the
        // 100-year limit.
        app.exec("type height 300");
        app.exec("menu action_save");
        assertEquals(s(StringIds.error_height), ShadowToast.getTextOfLatestToast());
        app.exec("type height 170");
        app.exec("pick dob 1900-01-01");
        app.exec("menu action_save");
        assertEquals(s(StringIds.error_max_age).replace("[Age]", "100"), ShadowToast.getTextOfLatestToast());
        app.exec("pick dob 1991-04-12");
        app.exec("type user_name Annie");
        app.exec("menu action_save");
        // A valid save goes to the licence check, which refuses here; until waits for that
        // message.
        until(() -> dialogText().contains(s(StringIds.licenseCheckFailedMessage)));
        // The stored profile keeps its old first name, because nothing is saved when the check
        // refuses.
        assertEquals("Ann", new GymRepository(db(), RuntimeEnvironment.getApplication()).getUserProfile().getFirstName());
        // OK after the refusal closes the dialog and leaves the form open to try again
        app.exec("dialog OK");
        assertNull(app.dialog());
        assertFalse(app.current().isFinishing());
    }
}
