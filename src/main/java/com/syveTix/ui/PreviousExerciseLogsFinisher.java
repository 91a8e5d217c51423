/*
 * UI-thread end of a previous-logs load: refreshes the date range and unit display, builds the
 * adapter from the loaded data, and closes the progress dialog last.
 */
package com.syveTix.ui;

final class PreviousExerciseLogsFinisher implements Runnable {
    /**
     * Reaches the activity through the loader that created it rather than holding it directly.
     */
    final PreviousExerciseLogsLoader parent;





    PreviousExerciseLogsFinisher(PreviousExerciseLogsLoader fieldName) {
        this.parent = fieldName;
    }

    @Override
    public final void run() {
        this.parent.activity.updateDateRange();
        this.parent.activity.applyWeightUnit();
        this.parent.activity.setupAdapter();
        if (this.parent.activity.m_ProgressDialog != null && this.parent.activity.m_ProgressDialog.isShowing()) {
            try {
                this.parent.activity.m_ProgressDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
    }
}
