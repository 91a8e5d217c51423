package com.syveTix.ui;

/** The Class ScrollToPositionRunnable. */
final class ScrollToPositionRunnable implements Runnable {
    
    /** The activity. */
    final LogExerciseActivityBase activity;
    
    /** The position. */
    private final int position;
    
    /** The value. */
    private final Integer value;

    /**
     * Instantiates a new scroll to position runnable.
     *
     * @param leab the activity
     * @param pos the position
     * @param val the value
     */
    ScrollToPositionRunnable(final LogExerciseActivityBase leab,
	    final int pos, final Integer val) {
	this.activity = leab;
	this.position = pos;
	this.value = val;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
	final int firstVisible = activity.getListView()
		.getFirstVisiblePosition();
	final int lastVisible = activity.getListView()
		.getLastVisiblePosition();
	// Types 0 and 2 scroll straight to the position; type 1 first maps it through getListPosition
	// with value. Other types never scroll. Scrolling happens only when the target lies outside
	// the visible range.
	if (activity.currentEntryExercise.getExerciseType() == 0
		|| activity.currentEntryExercise.getExerciseType() == 2) {
	    if (position < firstVisible || position > lastVisible) {
		activity.getListView().smoothScrollToPosition(position);
	    }
	} else if (activity.currentEntryExercise.getExerciseType() == 1) {
	    final int newPos = activity.currentEntryExercise
		    .getListPosition(position, value);
	    if (newPos < firstVisible || newPos > lastVisible) {
		activity.getListView().smoothScrollToPosition(newPos);
	    }
	}
    }
}
