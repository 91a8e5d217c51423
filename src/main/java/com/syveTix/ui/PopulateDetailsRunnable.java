/*
 * Runs populateDetails, then hands returnRes to the UI thread to apply the result.
 */
package com.syveTix.ui;

final class PopulateDetailsRunnable implements Runnable {
    final AllProgramsActivityBase activity;

    PopulateDetailsRunnable(final AllProgramsActivityBase apab) {
	this.activity = apab;
    }

    @Override
    public final void run() {
	this.activity.populateDetails();
	this.activity.runOnUiThread(this.activity.returnRes);
    }
}
