/*
 * Wraps setTimerUI(true, true) as a Runnable so it can be posted or scheduled.
 */
package com.syveTix.ui;

final class ShowTimerUiRunnable implements Runnable {
    final LogExerciseActivityBase activity;

    ShowTimerUiRunnable(final LogExerciseActivityBase leab) {
	this.activity = leab;
    }

    @Override
    public final void run() {
	this.activity.setTimerUI(true, true);
    }
}
