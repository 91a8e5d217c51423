/*
 * Advances the description activity's exercise image by one step when run, reaching the activity
 * through the rotation task.
 */
package com.syveTix.ui;

final class ImageAdvanceRunnable implements Runnable {

    @Override
    public final void run() {
        task.activity
                .advanceExerciseImage(1);
    }

    ImageAdvanceRunnable(ImageRotationTask task) {
        this.task = task;
    }

    final ImageRotationTask task;
}
