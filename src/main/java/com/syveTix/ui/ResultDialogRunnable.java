/*
 * Shows a result on the profile activity. It closes any visible progress dialog, stops the
 * indeterminate progress indicator and opens the status dialog with the given title and message.
 */
package com.syveTix.ui;

import android.content.DialogInterface;

import com.syveTix.ui.Helper.Utility;

final class ResultDialogRunnable implements Runnable {
	@Override
    public final void run() {
        if (activity.m_ProgressDialog != null) {
            if (activity.m_ProgressDialog.isShowing()) {
                // An IllegalArgumentException from dismiss is swallowed so the result dialog is
                // still shown.
                try {
                    activity.m_ProgressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                }
            }
        }
        activity.setProgressBarIndeterminateVisibility(false);
        // Only an OK label is supplied, the second button label is null, and the OK listener
        // receives this runnable.
        Utility
                .showMessageDialog(
                        activity.operationStatusDialog,
                        title,
                        message,
                        false,
                        false,
                        activity.getString(StringIds.ok),
                        (String) null,
                        new EditProfileDetailsActivityBase$4$1(this), null);
    }

    ResultDialogRunnable(EditProfileDetailsActivityBase activity,
            String title, String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    final EditProfileDetailsActivityBase activity;
    private final String title;
	private final String message;
}
