/*
 * Finishes loading the workout screen: it binds the list adapter, closes any open progress dialog,
 * enables the save button and updates the menu options.
 */
package com.syveTix.ui;

import android.widget.Button;

final class WorkoutLoadRunnable implements Runnable {
    final WorkoutActivityBase activity;

    WorkoutLoadRunnable(WorkoutActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.bindAdapter();
        // An IllegalArgumentException from dismiss is ignored so the save button still gets
        // enabled.
        if (this.activity.m_ProgressDialog != null && this.activity.m_ProgressDialog.isShowing()) {
            try {
                this.activity.m_ProgressDialog.dismiss();
            } catch (IllegalArgumentException localIllegalArgumentException) {
            }
        }
        ((Button) this.activity.findViewById(ViewIds.saveWorkoutButton)).setEnabled(true);
        this.activity.setMenuOptions();
    }
}
