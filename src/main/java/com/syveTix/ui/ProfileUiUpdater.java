/*
 * UI step after profile loading: applies the mode layout, fills the common info and details, and
 * only then closes the progress dialog, so it stays up while the views are filled.
 */
package com.syveTix.ui;

final class ProfileUiUpdater implements Runnable {
    final ProfileActivityBase activity;

    ProfileUiUpdater(ProfileActivityBase activity2) {
        activity = activity2;
    }

    @Override
    public final void run() {
        this.activity.setModeUI();
        this.activity.populateCommonInfo();
        this.activity.populateDetails();
        if (this.activity.m_ProgressDialog != null && this.activity.m_ProgressDialog.isShowing()) {
            try {
                this.activity.m_ProgressDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
    }
}
