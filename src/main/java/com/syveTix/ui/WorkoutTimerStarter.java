/*
 * Starts the workout time service and blocks this thread until the service has an instance. It
 * then posts a TimerReadyRunnable to the activity's UI thread.
 */
package com.syveTix.ui;

import android.content.Intent;

import com.syveTix.ui.Helper.WorkoutTimeService;

final class WorkoutTimerStarter implements Runnable {
    final WorkoutActivityBase activity;

    WorkoutTimerStarter(WorkoutActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent localIntent = new Intent(activity,
                WorkoutTimeService.class);
        activity.startService(localIntent);
        // Wait until the started service has an instance
        while (WorkoutTimeService.getInstance() == null) {
        }
        // Posted only after the wait, so the ready step runs with the service instance already
        // created.
        this.activity.runOnUiThread(new TimerReadyRunnable(this));
    }
}
