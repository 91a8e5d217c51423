/*
 * Sets up the elapsed-time service on the activity, then starts exercise 0 only if the workout has
 * any exercises.
 */
package com.syveTix.ui;

final class TimerReadyRunnable implements Runnable {
    final WorkoutTimerStarter starter;

    TimerReadyRunnable(WorkoutTimerStarter starter) {
        this.starter = starter;
    }

    @Override
    public final void run() {
        this.starter.activity.setupWorkoutElapsedTimeService();
        if (this.starter.activity.trainingProgramWorkoutEntryExercises
                .size() > 0) {
            this.starter.activity.startExercise(0);
        }
    }
}
