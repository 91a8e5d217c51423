/*
 * Drives the app's screens from a text script under Robolectric: `main` runs this class as a JUnit
 * test, and its one test reads commands, hands each to `command`, then calls `settle` and
 * `report`. `settle` runs the main looper and follows what the app does: activities it starts or
 * finishes, and services it starts, stops or that stop themselves. Screens are kept on a back
 * stack of activity controllers, each remembering which screen waits for its result, while
 * services are kept by class name. Time moves only through `wait`, which advances the looper and
 * the `HostTimer`s put in place of the services' `java.util.Timer` fields. Views, list rows, menu
 * items and dialog buttons are found by resource entry name or visible text, looking at the top
 * dialog before the screen.
 */
package com.syveTix.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start in its host: runs the app under Robolectric and reads commands, one a line,
 * from the file named as the first argument, or from standard input. README lists the commands.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * JUnitCore builds the test class itself and takes no arguments, so the command file path
     * travels through a system property, set before the runner starts; an empty path means
     * standard input.
     */
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("start.commands", args.length > 0 ? args[0] : "");
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        // Each failure's trace is printed with a "!" prefix, and the exit status is 0 only when
        // the test passed.
        for (Failure failure : result.getFailures()) {
            System.out.println("! " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** An activity on the back stack, with the caller waiting for its result. */
    static final class Screen {
        /**
         * Drives this screen's lifecycle; `caller`, `request` and `requestCode` are what `finish`
         * uses to hand a result back, and a `requestCode` of -1 means no screen waits for one.
         */
        ActivityController<? extends Activity> controller;
        Screen caller;
        Intent request;
        int requestCode = -1;
    }

    /**
     * The head of the deque is the top screen: `open` pushes there and `current` and `settle` peek
     * there.
     */
    final Deque<Screen> stack = new ArrayDeque<>();
    /**
     * Keyed by fully qualified class name, so a second start of the same service reuses its
     * controller and only sends another start command.
     */
    final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * How many entries of Robolectric's shown-toast and shown-dialog lists have already been
     * reported, so `report` prints only the new ones.
     */
    int toastsSeen, dialogsSeen;
    /**
     * Set by `longitem` when it builds a context menu; the next `menu` command looks here first
     * and clears it.
     */
    ContextMenu contextMenu;
    /**
     * Incremented before each start command, so the first start id a service receives is 1.
     */
    int serviceId;

    @Test
    public void run() throws Exception {
        String file = System.getProperty("start.commands", "");
        BufferedReader in = new BufferedReader(file.isEmpty()
                ? new InputStreamReader(System.in) : new FileReader(file));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            // Blank and "#" lines are skipped without echo, settle or report.
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            // The command and the settling each have their own catch, so a failing command is
            // still followed by settling and a report, and the script goes on; only an I/O error
            // ends `run`.
            try {
                command(line);
            } catch (Throwable e) {
                print(e);
            }
            try {
                settle();
            } catch (Throwable e) {
                print(e);
            }
            report();
        }
    }

    /** Runs one command as the start does, and lets exceptions through (for tests). */
    void exec(String line) throws Exception {
        // Same sequence as one pass of `run`, but nothing is caught, so a failure reaches the
        // caller.
        System.out.println("> " + line);
        command(line);
        settle();
        report();
    }

    /**
     * Prints the exception and each cause in turn, then at most four frames of the innermost
     * cause, and only frames in the app's packages; for example a root with ten app frames among
     * library frames prints the first four app frames.
     */
    static void print(Throwable e) {
        System.out.println("! exception: " + e);
        Throwable root = e;
        for (Throwable c = e.getCause(); c != null; root = c, c = c.getCause()) System.out.println("!   caused by: " + c);
        int shown = 0;
        for (StackTraceElement frame : root.getStackTrace()) {
            if (frame.getClassName().matches("com\\.(syveTix|draveTix|brisaVo)\\..*") && shown++ < 4) System.out.println("!     at " + frame);
        }
    }

    void command(String line) throws Exception {
        // Splits off the first word only: "type name hello world" gives the command "type" and
        // rest "name hello world", which `type` splits once more into the view "name" and the text
        // "hello world".
        String[] w = line.split("\\s+", 2);
        String rest = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "start": start(rest); break;
            case "click": clickable(find(rest)).performClick(); break;
            case "longclick": clickable(find(rest)).performLongClick(); break;
            case "tap": { String[] a = rest.trim().split("\\s+"); tap(find(a[0]), Float.parseFloat(a[1]), Float.parseFloat(a[2])); break; }
            case "type": { String[] a = rest.split("\\s+", 2); ((TextView) find(a[0])).setText(a.length > 1 ? a[1] : ""); break; }
            case "pick": { String[] a = rest.split("\\s+", 2); pick(find(a[0]), a[1]); break; }
            case "item": item(Integer.parseInt(rest.trim()), false); break;
            case "longitem": item(Integer.parseInt(rest.trim()), true); break;
            case "menu": menu(rest.trim()); break;
            case "dialog": dialogButton(rest.trim()); break;
            case "back": back(); break;
            // Seconds as a decimal: "wait 1.5" advances the clock by 1500 ms.
            case "wait": waitFor((long) (Double.parseDouble(rest) * 1000)); break;
            case "show": show(); break;
            case "shot": shot(rest.trim()); break;
            case "user": StartUser.register(RuntimeEnvironment.getApplication(), rest); break;
            default: System.out.println("? unknown command " + w[0]);
        }
    }

    // ---- activities -------------------------------------------------------------------------

    void start(String rest) throws Exception {
        // The first word names the activity; each further word is name=value. For example "start
        // Foo count=int:3 title=My+Title" puts an int extra "count" of 3 and a string "title" of
        // "My Title". A word without "=" makes `indexOf` give -1 and `substring` throw.
        String[] a = rest.trim().split("\\s+");
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), activityClass(a[0]));
        int requestCode = -1;
        for (int i = 1; i < a.length; i++) {
            int eq = a[i].indexOf('=');
            String name = a[i].substring(0, eq).replace('+', ' '), value = a[i].substring(eq + 1);
            // The tests run in order and the first match wins, so "long:now" must come before
            // "long:". A value after "@" is looked up with no default resource type, so it has to
            // carry its type, as in "@string/name".
            if (name.equals("action")) intent.setAction(value);
            else if (name.equals("for")) requestCode = Integer.parseInt(value);
            else if (value.startsWith("int:")) intent.putExtra(name, Integer.parseInt(value.substring(4)));
            else if (value.equals("long:now")) intent.putExtra(name, System.currentTimeMillis());
            else if (value.startsWith("long:")) intent.putExtra(name, Long.parseLong(value.substring(5)));
            else if (value.startsWith("boolean:")) intent.putExtra(name, Boolean.parseBoolean(value.substring(8)));
            else if (value.startsWith("ints:")) intent.putIntegerArrayListExtra(name, ints(value.substring(5)));
            else if (value.startsWith("exercises:")) intent.putParcelableArrayListExtra(name, exercises(value.substring(10)));
            else if (value.startsWith("exercise:")) intent.putExtra(name, exercises(value.substring(9)).get(0));
            else if (value.startsWith("@")) intent.putExtra(name, RuntimeEnvironment.getApplication().getResources().getIdentifier(value.substring(1), null, RuntimeEnvironment.getApplication().getPackageName()));
            else intent.putExtra(name, value.replace('+', ' '));
        }
        // Sending the intent through the current activity lets Robolectric record it, so `settle`
        // opens it with that screen as caller; otherwise the screen is opened directly, with no
        // caller.
        if (requestCode >= 0) current().startActivityForResult(intent, requestCode); // for=N: the current screen waits for its result
        else open(intent, null, -1);
    }

    /**
     * "3,5,8" gives [3, 5, 8]; any part that is not an integer, an empty one included, throws
     * NumberFormatException.
     */
    static ArrayList<Integer> ints(String list) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (String id : list.split(",")) ids.add(Integer.parseInt(id));
        return ids;
    }

    /** The exercises of the ids (variant ids, Wp._id), read as the app reads them. */
    static ArrayList<android.os.Parcelable> exercises(String list) {
        // One store over the application's database helper serves every id, and the list keeps the
        // ids' order.
        com.syveTix.businessLogic.workout.WorkoutExerciseStore store = new com.syveTix.businessLogic.workout.WorkoutExerciseStore(
                ((SyveTixApplication) RuntimeEnvironment.getApplication()).getDbHelper(), RuntimeEnvironment.getApplication());
        ArrayList<android.os.Parcelable> exercises = new ArrayList<>();
        for (int id : ints(list)) exercises.add(store.getExercise(id));
        return exercises;
    }

    /**
     * A name containing a dot is taken as fully qualified; otherwise the three packages are tried
     * in order and the first loadable class wins. If none loads, the name comes back unchanged and
     * `open` reports that it cannot start it.
     */
    static String activityClass(String name) {
        if (name.contains(".")) return name;
        for (String pkg : new String[] {"com.draveTix.ui.", "com.syveTix.ui.", "com.syveTix.charts."}) {
            try {
                Class.forName(pkg + name);
                return pkg + name;
            } catch (ClassNotFoundException e) {
                // next package
            }
        }
        return name;
    }

    @SuppressWarnings("unchecked")
    void open(Intent intent, Screen caller, int requestCode) throws Exception {
        // With no component `cls` is null, and `Class.forName(null)` throws, which the catch below
        // also handles. A chooser intent carries the intent it would send, whose extras are
        // printed with string arrays joined and newlines flattened. Nothing is pushed.
        String cls = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        Class<?> type;
        try {
            type = Class.forName(cls);
        } catch (Exception e) {
            System.out.println("! cannot start " + intent + (cls == null ? "" : ": no class " + cls));
            Intent sent = intent.getParcelableExtra(Intent.EXTRA_INTENT); // a chooser: what it would send
            if (sent != null && sent.getExtras() != null) {
                for (String key : sent.getExtras().keySet()) {
                    Object value = sent.getExtras().get(key);
                    System.out.println("  " + key + ": " + (value instanceof String[] ? String.join(", ", (String[]) value) : String.valueOf(value).replace('\n', ' ')));
                }
            }
            return;
        }
        Screen top = stack.peek();
        // The screen below is paused and stopped unless it is already finishing, in which case
        // `settle` will finish it instead.
        if (top != null && !top.controller.get().isFinishing()) top.controller.pause().stop();
        Screen s = new Screen();
        s.caller = caller;
        s.request = intent;
        s.requestCode = requestCode;
        // Built with the intent so the activity's `getIntent` returns it.
        s.controller = Robolectric.buildActivity((Class<Activity>) type, intent);
        stack.push(s);
        System.out.println("= starts " + type.getSimpleName());
        s.controller.create(); // as on a device, a screen that finishes in onCreate is not started
        // The rest of the lifecycle brings the screen to resumed and visible; a screen that
        // finished in `onCreate` stays pushed until `settle` calls `finish` on it.
        if (!s.controller.get().isFinishing()) s.controller.start().postCreate(null).resume().visible().topActivityResumed(true);
    }

    /** Runs the main looper, follows what the app starts and finishes, until nothing is left. */
    void settle() throws Exception {
        // At most 500 rounds, ending early after five quiet rounds in a row. When the top screen
        // has started another activity, `continue` goes to the next round before services and the
        // quiet count are looked at, so only one new screen is opened per round.
        for (int round = 0, quiet = 0; round < 500 && quiet < 5; round++) {
            boolean busy = false;
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable e) {
                print(e);
            }
            Screen top = stack.peek();
            if (top != null) {
                // Only the top screen is asked for the activity it started for a result.
                ShadowActivity.IntentForResult next = shadowOf(top.controller.get()).getNextStartedActivityForResult();
                if (next != null) {
                    busy = true;
                    open(next.intent, top, next.requestCode);
                    continue;
                }
                // A finishing top screen is removed here, and its result, if any, goes to the
                // screen waiting for it.
                if (top.controller.get().isFinishing()) {
                    busy = true;
                    finish(top);
                }
            }
            // Drains every service start the application recorded; a failing start is printed and
            // the rest are still handled.
            for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                busy = true;
                try {
                    startService(service);
                } catch (Throwable e) {
                    print(e);
                }
            }
            // A stopped service is destroyed only if it was started here, but the running list is
            // refreshed either way.
            for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
                ServiceController<? extends Service> c = services.remove(service.getComponent().getClassName());
                if (c != null) c.destroy();
                running();
            }
            // Iterates over a copy because the map is changed inside the loop; services that
            // called `stopSelf` are destroyed.
            for (Map.Entry<String, ServiceController<? extends Service>> e : new ArrayList<>(services.entrySet())) {
                if (shadowOf(e.getValue().get()).isStoppedBySelf()) {
                    services.remove(e.getKey()).destroy();
                    running();
                }
            }
            // A round counts as quiet only if nothing was handled, no app thread is running and
            // the main looper is idle; anything else resets the count to 0. Quiet rounds sleep 20
            // ms, so an idle app settles in about 100 ms.
            quiet = busy || appThreadRunning() || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
            if (!busy) Thread.sleep(20);
        }
    }

    /** Whether another thread is running the app's code (a background task, a server request). */
    static boolean appThreadRunning() {
        // Only threads other than this one and in the RUNNABLE state count, so a thread that is
        // blocked, waiting or sleeping does not keep `settle` going. A thread counts if any frame
        // of its stack is a class in the app's packages.
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey() == Thread.currentThread() || t.getKey().getState() != Thread.State.RUNNABLE) continue;
            for (StackTraceElement frame : t.getValue()) {
                if (frame.getClassName().matches("com\\.(syveTix|draveTix|brisaVo)\\..*")) return true;
            }
        }
        return false;
    }

    void finish(Screen s) {
        // Removed first so `stack.peek` below gives the screen underneath. The shadow is taken
        // before `destroy` so the result code and intent can still be read afterwards.
        stack.remove(s);
        Activity activity = s.controller.get();
        ShadowActivity shadow = shadowOf(activity);
        s.controller.pause().stop().destroy();
        System.out.println("= finished " + activity.getClass().getSimpleName());
        // The original caller gets the result only if it is still on the stack and a result was
        // requested, and it receives the original request intent. The caller is restarted and
        // resumed only when it is the top, so a caller lower down stays stopped.
        Screen caller = s.caller != null && stack.contains(s.caller) ? s.caller : stack.peek();
        if (caller == null) return;
        if (s.requestCode >= 0 && caller == s.caller) {
            shadowOf(caller.controller.get()).receiveResult(s.request, shadow.getResultCode(), shadow.getResultIntent());
        }
        if (caller == stack.peek()) caller.controller.restart().resume();
    }

    @SuppressWarnings("unchecked")
    void startService(Intent intent) throws Exception {
        // The first start of a class creates the service, swaps its timers, updates the running
        // list and waits up to 100 × 10 ms for app threads; every start, the first included, then
        // sends a start command with flags 0 and the next start id.
        String cls = intent.getComponent().getClassName();
        ServiceController<? extends Service> c = services.get(cls);
        if (c == null) {
            c = Robolectric.buildService((Class<Service>) Class.forName(cls), intent).create();
            services.put(cls, c);
            // Runs once, right after `create`, so it replaces the Timer objects the service's
            // fields hold at that point.
            hostTimers(c.get());
            System.out.println("= service " + intent.getComponent().getShortClassName());
            running();
            // as on a device, the start command comes as a later message: a thread of the app that waits
            // for the created service (StartTimerRunnable, which then attaches its screen) goes on first
            for (int i = 0; i < 100 && appThreadRunning(); i++) Thread.sleep(10);
        }
        c.withIntent(intent).startCommand(0, ++serviceId);
    }

    /** Lists the started services as running, as the app's Utility.isServiceRunning asks. */
    void running() {
        // Rebuilt from `services` whenever that map changes, each entry marked as started, with a
        // component made of the application's package and the class name.
        List<android.app.ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        for (String cls : services.keySet()) {
            android.app.ActivityManager.RunningServiceInfo info = new android.app.ActivityManager.RunningServiceInfo();
            info.service = new android.content.ComponentName(RuntimeEnvironment.getApplication(), cls);
            info.started = true;
            list.add(info);
        }
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE)).setServices(list);
    }

    // ---- time ---------------------------------------------------------------------------------

    final List<HostTimer> timers = new ArrayList<>();

    {
        // every sound the app plays is a short clip of one second
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** A service's java.util.Timer runs on the host's clock instead: its tasks run on the main thread as `wait` reaches them. */
    void hostTimers(Service service) throws Exception {
        // Looks only at fields declared by the service's own class whose type is exactly
        // `java.util.Timer`. The timer found there is cancelled, which stops its thread, and a
        // `HostTimer` is stored in its place and remembered in `timers`.
        for (java.lang.reflect.Field f : service.getClass().getDeclaredFields()) {
            if (f.getType() != java.util.Timer.class) continue;
            f.setAccessible(true);
            java.util.Timer old = (java.util.Timer) f.get(service);
            if (old != null) old.cancel();
            HostTimer timer = new HostTimer(service);
            f.set(service, timer);
            timers.add(timer);
        }
    }

    /** Advances the clock by ms, running the looper and the services' timer tasks as they fall due. */
    void waitFor(long ms) throws Exception {
        // Each loop takes the earliest of the end and every timer's next due time, and idles the
        // main looper up to it, or not at all if that time has already passed. If that point is
        // the end, it stops; otherwise it runs the due tasks and settles. For example, "wait 2"
        // with a task due in 500 ms and a period of 1000 runs it at +500 and +1500, then idles to
        // +2000 and stops.
        long end = SystemClock.elapsedRealtime() + ms;
        while (true) {
            long next = end;
            for (HostTimer t : timers) next = Math.min(next, t.nextDue());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, next - SystemClock.elapsedRealtime())));
            if (next >= end) break;
            // A copy, so the loop is unaffected if a task makes the list grow.
            for (HostTimer t : new ArrayList<>(timers)) t.runDue();
            settle();
        }
    }

    /**
     * Keeps scheduled tasks in its own lists instead of handing them to the base timer, so its
     * thread, made a daemon by `super(true)`, receives no work.
     */
    static final class HostTimer extends java.util.Timer {
        /**
         * The service whose fields `held` checks.
         */
        final Object owner;
        final List<java.util.TimerTask> tasks = new ArrayList<>();
        /**
         * Parallel to `tasks`: due time on `elapsedRealtime` and period in ms, where 0 means run
         * once.
         */
        final List<long[]> times = new ArrayList<>(); // due, period

        HostTimer(Object owner) {
            super(true);
            this.owner = owner;
        }

        @Override public void schedule(java.util.TimerTask task, long delay) { add(task, delay, 0); }
        @Override public void schedule(java.util.TimerTask task, long delay, long period) { add(task, delay, period); }
        /**
         * Fixed-rate and fixed-delay scheduling are treated alike: the next due time is the
         * previous due time plus the period.
         */
        @Override public void scheduleAtFixedRate(java.util.TimerTask task, long delay, long period) { add(task, delay, period); }
        @Override public void cancel() { tasks.clear(); times.clear(); super.cancel(); }

        /**
         * The due time counts from the current time on Robolectric's clock, as `waitFor` does.
         */
        void add(java.util.TimerTask task, long delay, long period) {
            tasks.add(task);
            times.add(new long[] {SystemClock.elapsedRealtime() + delay, period});
        }

        long nextDue() {
            long next = Long.MAX_VALUE;
            for (long[] t : times) next = Math.min(next, t[0]);
            return next;
        }

        /** Runs the due tasks that the owner still holds; a task it let go (cancelled) is dropped. */
        void runDue() throws Exception {
            // A due task runs only while the owner still refers to it, and a held periodic task
            // moves forward one period per call, so one several periods late runs again on the
            // following loops of `waitFor`. Otherwise the task is dropped, unless `run` cancelled
            // the timer and emptied the lists, which the index and identity check catch. The `i--`
            // re-examines the slot the removal shifted down.
            for (int i = 0; i < tasks.size(); i++) {
                java.util.TimerTask task = tasks.get(i);
                long[] t = times.get(i);
                if (t[0] > SystemClock.elapsedRealtime()) continue;
                if (held(task)) task.run();
                if (t[1] > 0 && held(task)) {
                    t[0] += t[1];
                } else if (i < tasks.size() && tasks.get(i) == task) {
                    tasks.remove(i);
                    times.remove(i--);
                }
            }
        }

        /**
         * Compares by identity against every non-static field declared by the owner's own class,
         * so a task kept only in a local variable or an inherited field counts as let go and never
         * runs.
         */
        boolean held(java.util.TimerTask task) throws Exception {
            for (java.lang.reflect.Field f : owner.getClass().getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                if (f.get(owner) == task) return true;
            }
            return false;
        }
    }

    /**
     * Most commands reach the app through this, and they fail with this message once the stack is
     * empty.
     */
    Activity current() {
        Screen top = stack.peek();
        if (top == null) throw new IllegalStateException("no screen is open");
        return top.controller.get();
    }

    // ---- views ------------------------------------------------------------------------------

    Dialog dialog() {
        // The newest shown dialog that is still showing, searching from the end of Robolectric's
        // list; null when none shows.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    View root() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    /**
     * Searches the open dialog first, then the screen behind it, and throws when neither has the
     * view.
     */
    View find(String target) {
        View found = find(root(), target);
        if (found == null && dialog() != null) found = find(current().getWindow().getDecorView(), target);
        if (found == null) throw new IllegalArgumentException("no view " + target);
        return found;
    }

    /**
     * Depth-first in child order; a view that is not VISIBLE hides its whole subtree. A view
     * matches on its exact resource entry name, or, for a TextView, on its trimmed text compared
     * case-insensitively with "+" in the target read as a space, so "Save+All" matches " save all
     * ".
     */
    static View find(View v, String target) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (target.equals(idName(v))) return v;
        if (v instanceof TextView && target.replace('+', ' ').equalsIgnoreCase(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), target);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A label inside a clickable layout clicks the layout. */
    static View clickable(View v) {
        // Walks up the parents until a clickable view; the walk ends where the parent is no longer
        // a View, and if nothing was clickable the original view is returned and clicked.
        View c = v;
        while (!c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
        return c.isClickable() ? c : v;
    }

    /** A touch at (x, y) pixels of the view, as a finger gives it: down, then up if the view took the down (as its parent does). */
    static void tap(View v, float x, float y) {
        // Coordinates are in the view's own pixels, and the printed size helps to choose them. The
        // up event comes 100 ms after the down and is sent only if the down was consumed.
        long t = SystemClock.uptimeMillis();
        System.out.println("tap at " + x + "," + y + " of " + v.getWidth() + "x" + v.getHeight());
        if (v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0))) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    /**
     * "" when the view has no id or the id has no resource entry, since `getResourceEntryName`
     * throws for those.
     */
    static String idName(View v) {
        if (v.getId() == View.NO_ID) return "";
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * An AdapterView selects the position that `position` finds. A value in the form dddd-dd-dd
     * calls a public `updateDate`, with the month lowered by one because that method counts months
     * from 0. Otherwise the first public int setter found among the three names is called, and a
     * non-numeric value then throws NumberFormatException.
     */
    static void pick(View v, String value) throws Exception {
        if (v instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) v;
            a.setSelection(position(a.getAdapter(), value));
            return;
        }
        if (value.matches("\\d{4}-\\d{2}-\\d{2}")) {
            String[] d = value.split("-");
            Method m = v.getClass().getMethod("updateDate", int.class, int.class, int.class);
            m.invoke(v, Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
            return;
        }
        for (String name : new String[] {"setCurrentItem", "setValue", "setProgress"}) {
            try {
                v.getClass().getMethod(name, int.class).invoke(v, Integer.parseInt(value));
                return;
            } catch (NoSuchMethodException e) {
                // try the next form
            }
        }
        throw new IllegalArgumentException("cannot pick on " + v.getClass().getSimpleName());
    }

    /**
     * Each item's `String.valueOf` is compared case-insensitively, with "+" as a space; if none
     * matches, the value is read as a position, so "2" picks index 2 unless an item's text is "2".
     */
    static int position(android.widget.Adapter adapter, String value) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (value.replace('+', ' ').equalsIgnoreCase(String.valueOf(adapter.getItem(i)))) return i;
        }
        return Integer.parseInt(value);
    }

    /**
     * The dialog is searched first, then the screen, as in `find`.
     */
    AdapterView<?> list() {
        AdapterView<?> list = firstList(root());
        if (list == null) list = firstList(current().getWindow().getDecorView());
        if (list == null) throw new IllegalStateException("no list on the screen");
        return list;
    }

    /**
     * Depth-first, skipping views that are not VISIBLE; a Spinner is an AdapterView too, but it is
     * passed over because its entries are chosen with `pick` instead.
     */
    static AdapterView<?> firstList(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof AdapterView && !(v instanceof android.widget.Spinner)) return (AdapterView<?>) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AdapterView<?> f = firstList(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * The row is a fresh `getView` with no view to reuse, not the row on screen. A long press goes
     * to the long-click listener if there is one; otherwise a context menu is built as the
     * framework would, and each item is given the AdapterContextMenuInfo through the private
     * `setMenuInfo`, so `onContextItemSelected` can read the row's position and id from
     * `getMenuInfo`.
     */
    void item(int n, boolean longClick) throws Exception {
        AdapterView<?> list = list();
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        View row = adapter.getView(n, null, list);
        long id = adapter.getItemId(n);
        if (!longClick) {
            list.performItemClick(row, n, id);
        } else if (list.getOnItemLongClickListener() != null) {
            list.getOnItemLongClickListener().onItemLongClick(list, row, n, id);
        } else {
            contextMenu = new com.android.internal.view.menu.ContextMenuBuilder(current());
            ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(row, n, id);
            current().onCreateContextMenu(contextMenu, list, info);
            Method setMenuInfo = com.android.internal.view.menu.MenuItemImpl.class.getDeclaredMethod("setMenuInfo", ContextMenu.ContextMenuInfo.class);
            setMenuInfo.setAccessible(true);
            for (int i = 0; i < contextMenu.size(); i++) {
                setMenuInfo.invoke(contextMenu.getItem(i), info);
            }
            System.out.println("context menu:" + titles(contextMenu));
        }
    }

    /**
     * A pending context menu is tried first and cleared whether or not it matched; with no match
     * the options menu is used. That menu is rebuilt on each call through `onCreatePanelMenu` and
     * `onPreparePanel`, and the selection is then delivered with `onMenuItemSelected`.
     */
    void menu(String target) {
        Activity activity = current();
        if (contextMenu != null) {
            MenuItem item = menuItem(contextMenu, target);
            contextMenu = null;
            if (item != null) {
                activity.onContextItemSelected(item);
                return;
            }
        }
        Menu menu = new com.android.internal.view.menu.MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        MenuItem item = menuItem(menu, target);
        if (item == null) throw new IllegalArgumentException("no menu item " + target + " in" + titles(menu));
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }

    static MenuItem menuItem(Menu menu, String target) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Resource ids carry the package in their top byte, so only those are looked up by
            // name; a plain id such as a small integer has a top byte of 0, is matched by title
            // only, and avoids the exception the lookup would throw.
            String name = item.getItemId() >>> 24 != 0 ? RuntimeEnvironment.getApplication().getResources().getResourceEntryName(item.getItemId()) : "";
            if (target.equals(name) || target.replace('+', ' ').equalsIgnoreCase(String.valueOf(item.getTitle()))) return item;
            if (item.hasSubMenu()) {
                MenuItem sub = menuItem(item.getSubMenu(), target);
                if (sub != null) return sub;
            }
        }
        return null;
    }

    /**
     * Only the visible top-level items, each as " [title]".
     */
    static String titles(Menu menu) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) b.append(" [").append(menu.getItem(i).getTitle()).append(']');
        }
        return b.toString();
    }

    /**
     * An AlertDialog's standard buttons are checked in positive, negative, neutral order by their
     * text; otherwise the view is searched in the dialog alone by id or text and clicked directly,
     * without the parent walk of `clickable`.
     */
    void dialogButton(String text) {
        Dialog d = dialog();
        if (d == null) throw new IllegalStateException("no dialog is open");
        if (d instanceof AlertDialog) {
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                android.widget.Button b = ((AlertDialog) d).getButton(which);
                if (b != null && b.getVisibility() == View.VISIBLE && text.replace('+', ' ').equalsIgnoreCase(b.getText().toString())) {
                    b.performClick();
                    return;
                }
            }
        }
        find(d.getWindow().getDecorView(), text).performClick();
    }

    /**
     * A showing dialog gets the back press; otherwise the screen does, and if it finishes,
     * `settle` removes it.
     */
    void back() {
        Dialog d = dialog();
        if (d != null) d.onBackPressed();
        else current().onBackPressed();
    }

    // ---- output -----------------------------------------------------------------------------

    void report() {
        // A toast with a view reports the texts in that view, and a toast without one reports its
        // own text. A dialog is printed only if it is still showing now, so one shown and
        // dismissed within the same command is counted but not printed.
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast t = toasts.get(toastsSeen);
            View v = t.getView();
            String text = v == null ? toastText(t) : texts(v);
            System.out.println("toast: " + text);
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            if (dialogs.get(dialogsSeen).isShowing()) System.out.println("dialog:" + texts(dialogs.get(dialogsSeen).getWindow().getDecorView()));
        }
        if (!stack.isEmpty()) System.out.println("screen: " + current().getClass().getSimpleName());
        else System.out.println("screen: none (the app has ended)");
    }

    /** A text toast's own text (a text toast has no view). */
    static String toastText(Toast t) {
        // Reads the shadow's private "text" field; if that field is missing, it falls back to the
        // latest toast's text, which may belong to a later toast of the same batch.
        try {
            java.lang.reflect.Field f = ShadowToast.class.getDeclaredField("text");
            f.setAccessible(true);
            return String.valueOf(f.get(shadowOf(t)));
        } catch (ReflectiveOperationException e) {
            return ShadowToast.getTextOfLatestToast();
        }
    }

    /**
     * Each visible, non-empty TextView text in tree order, as " [text]".
     */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(" [").append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
        }
    }

    /**
     * The dialog's tree, if a dialog shows, follows the screen's, both through the tree printer
     * below.
     */
    void show() {
        Activity a = current();
        System.out.println("screen " + a.getClass().getName() + " title: " + a.getTitle());
        print(a.getWindow().getDecorView(), "  ");
        Dialog d = dialog();
        if (d != null) {
            System.out.println("dialog:");
            print(d.getWindow().getDecorView(), "  ");
        }
    }

    /**
     * A view gets a line only if it has an id or text, as in "  Button #save Save". EditText text
     * is wrapped in braces, and a Checkable's state is appended. An AdapterView prints every
     * adapter row, not only the rows laid out, each from a fresh `getView` or, without a
     * ListAdapter, from the item itself, and its child views are not walked.
     */
    static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (v instanceof EditText) text = "{" + text + "}";
        if (v instanceof Checkable) text += ((Checkable) v).isChecked() ? " (checked)" : " (unchecked)";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + (text.isEmpty() ? "" : " " + text.replace('\n', ' ')));
        }
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) v;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter() instanceof ListAdapter ? ((ListAdapter) list.getAdapter()).getView(i, null, (ViewGroup) v) : null;
                System.out.println(indent + "  row " + i + ":" + (row == null ? " " + list.getAdapter().getItem(i) : texts(row)));
            }
            return;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    /**
     * The root is measured and laid out at exactly 480 × 800 pixels and drawn to an ARGB bitmap,
     * which needs the class's native graphics mode to render real pixels. The bounds stay
     * afterwards, so later `tap` coordinates refer to that layout.
     */
    void shot(String file) throws Exception {
        View v = root();
        int w = 480, h = 800;
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
