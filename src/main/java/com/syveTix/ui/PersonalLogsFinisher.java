/*
 * UI-side end of a personal logs load: closes the progress dialog if it is showing, refreshes the
 * list and header, then marks loading finished.
 */
package com.syveTix.ui;

final class PersonalLogsFinisher implements Runnable {
    final PersonalLogsFragment fragment;





    PersonalLogsFinisher(PersonalLogsFragment model) {
        this.fragment = model;
    }

    @Override
    public final void run() {
        if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
            try {
                // A dialog whose window is gone throws IllegalArgumentException on dismiss; it is
                // ignored so the refresh below still happens.
                this.fragment.progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
        this.fragment.refreshAdapter();
        this.fragment.updateHeaderText();
        this.fragment.finishLoading();
    }
}
