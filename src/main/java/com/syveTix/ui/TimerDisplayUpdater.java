/*
 * Updates the timer text from hours, minutes and seconds. It stores the total seconds in the
 * activity's timerVal and switches the text size at 6000 seconds. In TIMER mode it shows a plain
 * second count and starts the alarm at zero, and in STOPWATCH mode it shows minutes:seconds.
 */
package com.syveTix.ui;

import android.util.TypedValue;
import android.widget.TextView;

/** The Class TimerDisplayUpdater. */
final class TimerDisplayUpdater implements Runnable {
    
    /** The activity. */
    final LogExerciseActivityBase activity;
    
    /** The time parts. */
    private final int hours, minutes, seconds;

    /**
     * Instantiates a new timer display updater.
     *
     * @param leab the activity
     * @param hrs the hours
     * @param mns the minutes
     * @param secs the seconds
     */
    TimerDisplayUpdater(final LogExerciseActivityBase leab, final int hrs, final int mns, final int secs) {
	this.activity = leab;
	this.hours = hrs;
	this.minutes = mns;
	this.seconds = secs;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
	final TextView timerVal = (TextView) this.activity
		.findViewById(R.id.timerVal);
	// For example, 1 h 2 min 5 s gives 3600 + 120 + 5 = 3725.
	this.activity.timerVal = this.hours * 3600 + this.minutes * 60
		+ this.seconds;
	// 6000 seconds is 100 minutes, the point where the stopwatch minute count reaches three
	// digits.
	if (this.activity.timerVal >= 6000) {
	    timerVal.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity
		    .getResources().getDimensionPixelSize(
			    R.dimen.stopwatch_text_size));
	} else {
	    timerVal.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity
		    .getResources().getDimensionPixelSize(
			    R.dimen.timer_text_size));
	}
	switch (this.activity.timerMode) {
	    case TIMER:
		if (this.hours == 0 && this.minutes == 0
			&& this.seconds == 0) {
		    timerVal.setText(new String("0"));
		    this.activity.startAlarm();
		} else {
		    timerVal.setText(String.valueOf(this.activity.timerVal.intValue()));
		}
		break;
	    case STOPWATCH:
		// Hours fold into minutes, so 1 h 5 min 7 s shows "65:07". Zero-padding applies only below
		// ten minutes with no hours, so 0 h 7 min 3 s shows "07:03".
		final String mnsStr = this.hours == 0 && this.minutes < 10 ? "0"
			+ String.valueOf(this.minutes)
			: String.valueOf(this.hours * 60 + this.minutes);
		final String secsStr = this.seconds < 10 ? "0"
			+ String.valueOf(this.seconds) : String
			.valueOf(this.seconds);
		timerVal.setText(mnsStr + ":" + secsStr);
		break;
	    default:
		break;
	}
    }
}
