package com.syveTix.ui;

import android.util.Log;

import com.crittercism.app.Crittercism;

/** The Class WorkoutCheckRunnable. */
final class WorkoutCheckRunnable implements Runnable {
    
    /** The activity. */
    final HomeActivityBase activity;

    /**
     * Instantiates a new workout check runnable.
     *
     * @param homeActivity the home activity
     */
    WorkoutCheckRunnable(final HomeActivityBase homeActivity) {
	activity = homeActivity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
	// Any exception from the check is reported and logged, then the process exits with status 1,
	// so returnRes never runs after a failure.
	try {
	    activity.checkForIncompleteWorkouts();
	} catch (final Exception e) {
	    Crittercism.logHandledException(e);
	    Log.e("Fatal Error", e.getMessage(), e);
	    System.exit(1);
	}
	activity.runOnUiThread(activity.returnRes);
    }
}
