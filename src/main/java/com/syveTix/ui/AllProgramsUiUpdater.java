/*
 * Refreshes the all-programs screen: fills the adapter, closes the progress dialog if it is open,
 * shows any pending toast text, then lets the activity decide whether to show its help dialog.
 */
package com.syveTix.ui;

import android.widget.Toast;

final class AllProgramsUiUpdater implements Runnable {
    final AllProgramsActivityBase activity;





    AllProgramsUiUpdater(AllProgramsActivityBase model) {
        this.activity = model;
    }

    @Override
    public final void run() {
        this.activity.populateAdapter();
        if (this.activity.m_ProgressDialog != null && this.activity.m_ProgressDialog.isShowing()) {
            // dismiss can throw IllegalArgumentException once the dialog's window is gone; it is
            // swallowed so the rest of the refresh still runs.
            try {
                this.activity.m_ProgressDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
        if (this.activity.returnToastString != null) {
            Toast.makeText(this.activity, this.activity.returnToastString, Toast.LENGTH_SHORT).show();
            // Cleared after showing so the same message isn't toasted again on a later run.
            this.activity.returnToastString = null;
        }
        this.activity.showHelpDialogIfNecessary();
    }
}
