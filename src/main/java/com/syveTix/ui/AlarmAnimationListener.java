package com.syveTix.ui;

import android.view.animation.Animation;
import android.widget.TextView;

/** Resets the timer display once the alarm blink animation ends. */
final class AlarmAnimationListener implements Animation.AnimationListener {

    /** The alarm runnable. */
    final AlarmRunnable alarmRunnable;

    /**
     * Instantiates a new alarm animation listener.
     *
     * @param alarmRunnable the alarm runnable
     */
    AlarmAnimationListener(final AlarmRunnable alarmRunnable) {
        this.alarmRunnable = alarmRunnable;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.view.animation.Animation.AnimationListener#onAnimationEnd(android
     * .view.animation.Animation)
     */
    @Override
    public final void onAnimationEnd(final Animation animation) {
        // After the blink, timerVal and the display go back to the start value, the alarm flag is
        // cleared so the next zero can fire the alarm again, and the timer UI is shown.
        alarmRunnable.activity.timerVal = alarmRunnable.activity
                .getStartTimerValue();
        ((TextView) alarmRunnable.activity.findViewById(R.id.timerVal))
                .setText(String.valueOf(alarmRunnable.activity.timerVal.intValue()));
        alarmRunnable.activity.mAlarmTriggered = false;
        alarmRunnable.activity.setTimerUI(true, true);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.view.animation.Animation.AnimationListener#onAnimationRepeat(android
     * .view.animation.Animation)
     */
    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.view.animation.Animation.AnimationListener#onAnimationStart(android
     * .view.animation.Animation)
     */
    @Override
    public final void onAnimationStart(final Animation animation) {
    }

}
