/*
 * Undoes HideViewsRunnable: makes the first view visible again and removes the rounded header
 * backgrounds from the other three.
 */
package com.syveTix.ui;

import android.view.View;

final class ShowViewsRunnable implements Runnable {
    final LogExerciseActivityBase activity;
    private final View firstView, secondView, thirdView, fourthView;

    ShowViewsRunnable(final LogExerciseActivityBase leab,
	    final View firstV, final View secondV,
	    final View thirdV, final View fourthV) {
	this.activity = leab;
	this.firstView = firstV;
	this.secondView = secondV;
	this.thirdView = thirdV;
	this.fourthView = fourthV;
    }

    @Override
    public final void run() {
	this.firstView.setVisibility(View.VISIBLE);
	// A resource id of 0 clears the background rather than setting one.
	this.secondView.setBackgroundResource(0);
	this.thirdView.setBackgroundResource(0);
	this.fourthView.setBackgroundResource(0);
    }
}
