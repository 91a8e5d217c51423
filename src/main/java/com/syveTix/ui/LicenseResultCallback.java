/*
 * Reports a license check result to the user details screen. Every outcome marks that at least one
 * check has finished, and a screen that is already finishing gets no UI. Allowed shows the result,
 * denied shows a dialog, and an application error shows a dialog with the error code.
 */
package com.syveTix.ui;

import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.syveTix.ui.Helper.Utility;

final class LicenseResultCallback implements LicenseCheckerCallback {
    final UserDetailsActivityBase activity;

    private LicenseResultCallback(UserDetailsActivityBase activity) {
        this.activity = activity;
    }

    LicenseResultCallback(UserDetailsActivityBase activity, byte unused) {
        this(activity);
    }

    @Override
    public final void allow(int reason) {
        this.activity.atLeastOneLicenseCheckDone = true;
        if (!this.activity.isFinishing()) {
            this.activity.displayResult();
        }
    }

    @Override
    public final void dontAllow(int reason) {
        this.activity.atLeastOneLicenseCheckDone = true;
        if (!this.activity.isFinishing()) {
            Utility.noOp();
            // Passes null here, whereas applicationError passes its own text.
            this.activity.displayDialog(null);
        }
    }

    @Override
    public final void applicationError(int errorCode) {
        this.activity.atLeastOneLicenseCheckDone = true;
        if (!this.activity.isFinishing()) {
            // For example, errorCode 3 gives the license error text, a newline, then the label, a
            // space and 3.
            String str = this.activity.getString(StringIds.licenseErrorMessage) + "\n"
                    + this.activity.getString(StringIds.errorCodeLabel) + " "
                    + String.valueOf(errorCode);
            this.activity.displayDialog(str);
        }
    }
}
