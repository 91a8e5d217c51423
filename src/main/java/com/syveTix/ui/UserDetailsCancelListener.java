/*
 * When the dialog is cancelled and quitOnExitAuthenticationDialog is set, ends the whole process
 * with System.exit(0); otherwise cancelling does nothing here.
 */
package com.syveTix.ui;

import android.content.DialogInterface;

final class UserDetailsCancelListener implements DialogInterface.OnCancelListener {
    final UserDetailsActivityBase activity;

    UserDetailsCancelListener(UserDetailsActivityBase model) {
        this.activity = model;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (this.activity.quitOnExitAuthenticationDialog) {
            System.exit(0);
        }
    }
}
