/*
 * Runnable that calls the activity's doLicenseCheckInBackground on whichever thread runs it.
 */
package com.syveTix.ui;

final class UserDetailsLicenseCheckTask implements Runnable {
    final UserDetailsActivityBase activity;

    UserDetailsLicenseCheckTask(UserDetailsActivityBase model) {
        this.activity = model;
    }

    @Override
    public final void run() {
        this.activity.doLicenseCheckInBackground();
    }
}
