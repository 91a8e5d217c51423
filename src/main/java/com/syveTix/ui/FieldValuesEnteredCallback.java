package com.syveTix.ui;

import android.content.Intent;

import com.syveTix.ui.Helper.ResultListener;

/** Stores the entered field values after a slot result and moves on. */
final class FieldValuesEnteredCallback implements ResultListener {

    /** The activity. */
    final LogExerciseActivityBase activity;

    /**
     * Instantiates a new field values entered callback.
     *
     * @param leab the activity
     */
    FieldValuesEnteredCallback(final LogExerciseActivityBase leab) {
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
        // Field values are handled before goToNextOrFinishIfNecessary runs; the request code goes
        // to both calls, data only to the second.
        activity.onFieldValuesEntered(requestCode);
        activity.goToNextOrFinishIfNecessary(requestCode, data);
    }

}
