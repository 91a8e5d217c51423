/*
 * Starts the profile activity's license check on whatever thread or handler runs this runnable.
 */
package com.syveTix.ui;

final class LicenseCheckRunnable implements Runnable {
    @Override
	public final void run() {
        activity.doLicenseCheck();
    }

    LicenseCheckRunnable(EditProfileDetailsActivityBase activity2) {
        activity = activity2;
    }

    final EditProfileDetailsActivityBase activity;
}
