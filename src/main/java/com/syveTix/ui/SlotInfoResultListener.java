/*
 * Reacts to a slot result by having the list activity reload its exercises for the slot info; the
 * request code and returned intent are ignored.
 */
package com.syveTix.ui;

import android.content.Intent;

import com.syveTix.ui.Helper.ResultListener;

final class SlotInfoResultListener implements ResultListener {
    @Override
    public final void onSlotResult(int requestCode, final Intent dataIntent) {
        activity.setExercisesForExerciseSlotInfo();
    }

    SlotInfoResultListener(ExerciseListActivityBase activity) {
        this.activity = activity;
    }

    final ExerciseListActivityBase activity;
}
