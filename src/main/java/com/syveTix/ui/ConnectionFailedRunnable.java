/*
 * Shows the connection-failed state on the user details screen. It closes any open progress
 * dialog, reveals the connection-failed layout and opens a message dialog with positive and
 * negative buttons.
 */
package com.syveTix.ui;

import android.view.View;

import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.CustomDialog;

final class ConnectionFailedRunnable implements Runnable {
    final UserDetailsActivityBase activity;
    private final String message;

    ConnectionFailedRunnable(UserDetailsActivityBase activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        if (this.activity.m_ProgressDialog != null
                && this.activity.m_ProgressDialog.isShowing()) {
            // An IllegalArgumentException from dismiss is ignored so the failure layout and dialog
            // still appear.
            try {
                this.activity.m_ProgressDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
        this.activity.findViewById(ViewIds.connectionFailedLayout).setVisibility(View.VISIBLE);
        String msg = this.message;
        // A null message falls back to the text carried by the activity's policy object.
        if (msg == null) {
            msg = this.activity.policy.getMessage();
        }
        // A new dialog is stored on the activity on every run, so later code reaches it through
        // connectionFailedDialog.
        this.activity.connectionFailedDialog = new CustomDialog(this.activity);
        Utility.showMessageDialog(this.activity.connectionFailedDialog,
                this.activity.getString(StringIds.messageDialogTitle), msg, false, true,
                this.activity.getString(StringIds.positiveButton),
                this.activity.getString(StringIds.connectionFailedNegativeButton),
                new UserDetailsActivityBase$13$1(this), new UserDetailsActivityBase$13$2(this, msg));
    }
}
