package com.syveTix.ui;

import android.view.View;

/** The Class InvalidateViewRunnable. */
final class InvalidateViewRunnable implements Runnable {
    
    /** The task. */
    final InvalidateTimerTask task;
    
    /** The view to invalidate. */
    private final View view;

    /**
     * Instantiates a new invalidate view runnable.
     *
     * @param itt the timer task
     * @param v the view
     */
    InvalidateViewRunnable(final InvalidateTimerTask itt, final View v) {
	this.task = itt;
	this.view = v;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
	// Runs on the thread of the activity's handler, posted on each InvalidateTimerTask tick.
	view.invalidate();
    }
}
