package com.syveTix.ui;

import android.content.Intent;

import com.syveTix.ui.Helper.ResultListener;

/** Saves the log entries after a slot result and moves on. */
final class SaveLogEntriesCallback implements ResultListener {

    /** The activity. */
    final LogExerciseActivityBase activity;

    /**
     * Instantiates a new save log entries callback.
     *
     * @param leab the activity
     */
    SaveLogEntriesCallback(final LogExerciseActivityBase leab) {
	this.activity = leab;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.syveTix.ui.Helper.ResultListener#onSlotResult(int,
     * android.content.Intent)
     */
    @Override
    public final void onSlotResult(final int requestCode, final Intent data) {
	// Saving comes before navigation, which may finish the screen; the request code goes to both
	// calls, data only to navigation.
	activity.saveLogEntries(false, false, requestCode);
	activity.goToNextOrFinishIfNecessary(requestCode, data);
    }

    /** The timed sets' dialog after an exercise's last set: "gotonext" saves and moves on, as a slot result asking to advance. */
    @Override
    public final void returnResult(final String result) {
	if (result.equals("gotonext")) {
	    onSlotResult(activity.currentEntryExercise.getSets2().size() - 1, new Intent().putExtra("SNE321", true));
	}
    }
}
