/*
 * Each timer tick posts an image advance to the activity's handler, so the change runs on the
 * handler's thread rather than the timer thread.
 */
package com.syveTix.ui;

import java.util.TimerTask;

final class ImageRotationTask extends TimerTask {

    @Override
    public final void run() {
        activity.handler.post(new ImageAdvanceRunnable(this));
    }

    final ExerciseDescriptionActivityBase activity;

    ImageRotationTask(ExerciseDescriptionActivityBase activity) {
        this.activity = activity;
    }
}
