/*
 * Loads logs, personal bests, the date range and chart data for the activity, then posts a
 * PreviousExerciseLogsFinisher to the UI thread to show them.
 */
package com.syveTix.ui;

final class PreviousExerciseLogsLoader implements Runnable {
    final PreviousExerciseLogsActivity activity;





    PreviousExerciseLogsLoader(PreviousExerciseLogsActivity model) {
        this.activity = model;
    }

    @Override
    public final void run() {
        // With useDefaultRange set the range is reset first, so the logs below are read over the
        // default range.
        if (this.activity.useDefaultRange) {
            this.activity.resetDateRange();
        }
        this.activity.loadLogs();
        this.activity.loadPersonalBests();
        this.activity.updateDateRange();
        this.activity.loadChartData();
        this.activity.runOnUiThread(new PreviousExerciseLogsFinisher(this));
    }
}
