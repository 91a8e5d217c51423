/*
 * Finishes a policy request on the user details screen. It stops the progress indicators and saves
 * the response only when that response carries a server time. It then moves on with flags taken
 * from the policy.
 */
package com.syveTix.ui;

import com.syveTix.ui.Helper.Utility;

final class PolicyCompletionRunnable implements Runnable {
    final UserDetailsActivityBase activity;

    PolicyCompletionRunnable(UserDetailsActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.setProgressBarIndeterminateVisibility(false);
        if (this.activity.m_ProgressDialog != null
                && this.activity.m_ProgressDialog.isShowing()) {
            try {
                this.activity.m_ProgressDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
        if (this.activity.policy.getServerTime() != null) {
            Utility.storeResponseData(this.activity, this.activity.policy);
        }
        // A non-null server time is passed as the first flag, the same test that decides whether
        // the response was stored.
        this.activity.goToNextActivity(this.activity.policy.getServerTime() != null,
                this.activity.policy.getEmailValidated(), this.activity.policy.getAction());
    }
}
