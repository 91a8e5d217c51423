/*
 * Stops the timer when timerStarted is false. Otherwise it sends the finish time, notification
 * info and timer mode to TimerStopwatchService and registers the activity as a listener, and in
 * both cases it then posts returnRes to the UI thread.
 */
package com.syveTix.ui;

import android.content.Intent;

import com.syveTix.ui.Helper.TimerStopwatchService;

import java.lang.ref.WeakReference;

/** The Class StartTimerRunnable. */
final class StartTimerRunnable implements Runnable {
    
    /** The activity. */
    final LogExerciseActivityBase activity;

    /**
     * Instantiates a new start timer runnable.
     *
     * @param leab the activity
     */
    StartTimerRunnable(final LogExerciseActivityBase leab) {
	this.activity = leab;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
	if (!this.activity.timerStarted) {
	    this.activity.stopTimer();
	} else {
	    final Intent startTimerIntent = new Intent(this.activity,
		    TimerStopwatchService.class);
	    startTimerIntent.putExtra("TIMER_FINISH",
		    this.activity.mFinishAt);
	    startTimerIntent.putExtra("TIMER_START_INFO",
		    this.activity.getNotificationIntentInfo());
	    startTimerIntent.putExtra("Timer Mode",
		    this.activity.timerMode.ordinal());
	    // With no live service reference, the activity starts the service and takes a new weak
	    // reference to its instance, and otherwise the existing instance receives the intent.
	    if (this.activity.mTimerService == null
		    || this.activity.mTimerService.get() == null) {
		this.activity.startService(startTimerIntent);
		// wait until the service has created its instance
		while (TimerStopwatchService.getInstance() == null) {
		    continue;
		}
		this.activity.mTimerService = new WeakReference<TimerStopwatchService>(
			TimerStopwatchService.getInstance());
		this.activity.mTimerService.get().addListener(this.activity);
		// The subtitle is set only on this first start, from the current exercise name.
		this.activity.mTimerService.get().setSubtitle(
			this.activity.currentEntryExercise.getExerciseName()
				.toString());
	    } else {
		this.activity.mTimerService.get()
			.startService(startTimerIntent);
		this.activity.mTimerService.get().addListener(this.activity);
	    }
	}
	this.activity.runOnUiThread(this.activity.returnRes);
    }
}
