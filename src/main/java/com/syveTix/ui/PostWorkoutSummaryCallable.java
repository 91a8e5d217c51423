package com.syveTix.ui;

import java.util.concurrent.Callable;

/** The Class PostWorkoutSummaryCallable. */
final class PostWorkoutSummaryCallable implements Callable<Void> {
    
    /** The activity. */
    final LogExerciseActivityBase activity;

    /**
     * Instantiates a new post workout summary callable.
     *
     * @param leab the activity
     */
    PostWorkoutSummaryCallable(final LogExerciseActivityBase leab) {
	this.activity = leab;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.concurrent.Callable#call()
     */
    @Override
    public final Void call() {
	// The flag is cleared before posting the summary, so it is false even if postWorkoutSummary
	// throws. Returns null, as Void requires.
	this.activity.workoutCompleted = false;
	this.activity.postWorkoutSummary();
	return null;
    }
}
