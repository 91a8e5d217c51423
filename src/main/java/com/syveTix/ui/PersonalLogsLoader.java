package com.syveTix.ui;

import android.app.Activity;

/**
 * Loads the logs off the UI thread, then posts the result task to it.
 */
final class PersonalLogsLoader implements Runnable {
    final PersonalLogsFragment fragment;





    PersonalLogsLoader(PersonalLogsFragment bodyMeasurements) {
        this.fragment = bodyMeasurements;
    }

    @Override
    public final void run() {
        // reloading is read when the task runs, not when it was created.
        this.fragment.loadData(this.fragment.reloading);
        // If the fragment has been detached, the logs are loaded but never shown.
        final Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(this.fragment.finisherTask);
        }
    }
}
