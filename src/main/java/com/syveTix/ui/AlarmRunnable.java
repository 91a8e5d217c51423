/*
 * Sounds the timer alarm and blinks the timer display, and AlarmAnimationListener resets the
 * display when the blink ends.
 */
package com.syveTix.ui;

import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.syveTix.ui.Helper.Utility;

/** The Class AlarmRunnable. */
final class AlarmRunnable implements Runnable {

    /** The activity. */
    final LogExerciseActivityBase activity;

    /**
     * Instantiates a new alarm runnable.
     *
     * @param leab the activity
     */
    AlarmRunnable(final LogExerciseActivityBase leab) {
        this.activity = leab;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // The flag stops a second run from sounding the alarm again, and AlarmAnimationListener
        // clears it after the blink.
        if (!activity.mAlarmTriggered) {
            activity.mAlarmTriggered = true;
            Utility.triggerAlarm(activity);
        }
        activity.stopTimer();
        final AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);
        // Four repeats give five plays of 500 ms each, about 2.5 seconds of blinking.
        anim.setRepeatCount(4);
        anim.setAnimationListener(new AlarmAnimationListener(this));
        final TextView timeLeft = (TextView) activity
                .findViewById(R.id.timerVal);
        timeLeft.startAnimation(anim);
    }

}
