/*
 * Moves the single white word of the three splash words one place along, from first to second to
 * third and back to first, and each SplashTimerTask tick posts one run.
 */
package com.syveTix.ui;

import android.graphics.Color;
import android.widget.TextView;

final class SplashColorRunnable implements Runnable {
    final SplashTimerTask task;
    private final TextView firstWord, secondWord, thirdWord;

    SplashColorRunnable(final SplashTimerTask task2,
	    final TextView firstWord2, final TextView secondWord2,
	    final TextView thirdWord2) {
	this.task = task2;
	this.firstWord = firstWord2;
	this.secondWord = secondWord2;
	this.thirdWord = thirdWord2;
    }

    @Override
    public final void run() {
	TextView fadeOutWord, fadeInWord;
	if (this.firstWord.getCurrentTextColor() == Color.WHITE) {
	    fadeOutWord = this.secondWord;
	    fadeInWord = this.firstWord;
	} else if (this.secondWord.getCurrentTextColor() == Color.WHITE) {
	    fadeOutWord = thirdWord;
	    fadeInWord = this.secondWord;
	} else {
	    // Reached when neither of the first two words is white, including when no word is white
	    // yet, so the cycle starts at the first word.
	    fadeOutWord = this.firstWord;
	    fadeInWord = thirdWord;
	}
	fadeOutWord.setTextColor(Color.WHITE);
	fadeInWord.setTextColor(Color.parseColor(task.startupTask.activity
		.getString(R.color.gray_flat)));
    }
}
