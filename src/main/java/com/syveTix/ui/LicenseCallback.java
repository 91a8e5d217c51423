/*
 * Receives license-check results and reports each one to the profile activity through
 * displayResult, skipping the report while the activity is finishing. An allow shows the
 * valid-license texts. A refusal or an application error shows the policy's message with the
 * failed-check text.
 */
package com.syveTix.ui;

import com.google.android.vending.licensing.LicenseCheckerCallback;

final class LicenseCallback implements LicenseCheckerCallback {

    @Override
    public final void allow(final int response) {
        // The flag is cleared before the finishing check, whereas dontAllow sets it only after
        // that check and applicationError leaves it unchanged.
        activity.errorInOperation = false;
        if (activity.isFinishing()) {
            return;
        }
        String status = activity.getString(StringIds.licenseValidStatus);
        final String valid = activity.getString(StringIds.licenseValidMessage);
        activity.displayResult(status, valid);
    }

    @Override
    public final void dontAllow(final int response) {
        if (activity.isFinishing()) {
            return;
        }
        activity.errorInOperation = true;
        final String status = activity.policy.getMessage();
        final String error = activity.getString(StringIds.licenseCheckFailedMessage);
        activity.displayResult(status, error);
    }

    @Override
    public final void applicationError(final int i) {
        if (activity.isFinishing()) {
            return;
        }
        String status = activity.policy.getMessage();
        final String valid = activity.getString(StringIds.licenseCheckFailedMessage);
        activity.displayResult(status, valid);
    }

    private LicenseCallback(EditProfileDetailsActivityBase activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this just delegates to the private constructor.
     */
    LicenseCallback(EditProfileDetailsActivityBase activity, byte unused) {
        this(activity);
    }

    final EditProfileDetailsActivityBase activity;

}
