/*
 * Resets the program data, clears the selected program id, then posts returnRes to the UI thread.
 */
package com.syveTix.ui;

final class SettingsResetTask implements Runnable {
    final SettingsActivityBase activity;

    SettingsResetTask(SettingsActivityBase model) {
        this.activity = model;
    }

    @Override
    public final void run() {
        this.activity.programBO.resetData();
        this.activity.application.setSelectedProgramId(null);
        this.activity.runOnUiThread(this.activity.returnRes);
    }
}
