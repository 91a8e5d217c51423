/*
 * UI step that closes the progress dialog first, then applies the mode layout and fills the
 * details; unlike ProfileUiUpdater it doesn't refill the common info.
 */
package com.syveTix.ui;

final class ProfileRefreshUi implements Runnable {
    final ProfileActivityBase activity;




    ProfileRefreshUi(ProfileActivityBase inProfile) {
        this.activity = inProfile;
    }

    @Override
    public final void run() {
        if (this.activity.m_ProgressDialog != null && this.activity.m_ProgressDialog.isShowing()) {
            try {
                this.activity.m_ProgressDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
        this.activity.setModeUI();
        this.activity.populateDetails();
    }
}
