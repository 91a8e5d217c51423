/*
 * When called, clears both workout-completed rating flags on the activity, then posts the workout
 * summary and returns null.
 */
package com.syveTix.ui;

import java.util.concurrent.Callable;

final class WorkoutSummaryCallable implements Callable {
    final WorkoutActivityBase activity;

    WorkoutSummaryCallable(WorkoutActivityBase activity) {
        this.activity = activity;
    }

	@Override
	public final Object call() {
        this.activity.workoutCompletedAndRatingIncomplete = false;
        this.activity.workoutCompletedAndRatingComplete = false;
        this.activity.postWorkoutSummary();
		return null;
	}
}
