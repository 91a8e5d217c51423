/*
 * Timer task that drives the splash word cycle. Because it runs on the Timer's own thread, each
 * tick posts a SplashColorRunnable to the activity's handler to change the text colours.
 */
package com.syveTix.ui;

import android.widget.TextView;

import java.util.TimerTask;

final class SplashTimerTask extends TimerTask {
    final StartupTask startupTask;
    private final TextView firstWord, secondWord, thirdWord;

    SplashTimerTask(final StartupTask startupTask2,
	    final TextView firstWord2, final TextView secondWord2,
	    final TextView thirdWord2) {
	this.startupTask = startupTask2;
	this.firstWord = firstWord2;
	this.secondWord = secondWord2;
	this.thirdWord = thirdWord2;
    }

    @Override
    public final void run() {
	startupTask.activity.handler.post(new SplashColorRunnable(this,
		this.firstWord, this.secondWord, this.thirdWord));
    }
}
