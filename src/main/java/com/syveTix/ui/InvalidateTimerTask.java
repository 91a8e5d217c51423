package com.syveTix.ui;

import android.view.View;

import java.util.TimerTask;

/** The Class InvalidateTimerTask. */
final class InvalidateTimerTask extends TimerTask {
    
    /** The activity. */
    final LogExerciseActivityBase activity;
    
    /** The view to invalidate. */
    private final View view;

    /**
     * Instantiates a new invalidate timer task.
     *
     * @param leab the activity
     * @param v the view
     */
    InvalidateTimerTask(final LogExerciseActivityBase leab, final View v) {
	this.activity = leab;
	this.view = v;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.TimerTask#run()
     */
    @Override
    public final void run() {
	// TimerTask runs on the timer's background thread, so invalidation is posted through the
	// activity's handler instead of done here.
	this.activity.handler.post(new InvalidateViewRunnable(this, view));
    }

}
