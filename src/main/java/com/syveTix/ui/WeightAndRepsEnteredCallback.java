package com.syveTix.ui;

import android.content.Intent;

import com.syveTix.ui.Helper.ResultListener;

/** The Class WeightAndRepsEnteredCallback. */
final class WeightAndRepsEnteredCallback implements ResultListener {

    /** The activity. */
    final LogExerciseActivityBase activity;

    /**
     * Instantiates a new weight and reps entered callback.
     *
     * @param leab the activity
     */
    WeightAndRepsEnteredCallback(final LogExerciseActivityBase leab) {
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
        // Entered values are handled before goToNextOrFinishIfNecessary runs; both calls get the
        // same request code, and data goes only to the second.
        activity.onWeightAndRepsEntered(requestCode);
        activity.goToNextOrFinishIfNecessary(requestCode, data);
    }

}
