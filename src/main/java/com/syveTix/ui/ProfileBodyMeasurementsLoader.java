/*
 * Fetches the body measurement logs for the profile, then runs the activity's
 * returnFromToggleOption on the UI thread.
 */
package com.syveTix.ui;

final class ProfileBodyMeasurementsLoader implements Runnable {
    final ProfileActivityBase activity;





    ProfileBodyMeasurementsLoader(ProfileActivityBase inProfile) {
        this.activity = inProfile;
    }

    @Override
    public final void run() {
        this.activity.getBodyMeasurementLogs();
        this.activity.runOnUiThread(this.activity.returnFromToggleOption);
    }
}
