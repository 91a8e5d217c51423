package com.syveTix.ui;

import android.view.View;

/** The Class HideViewsRunnable. */
final class HideViewsRunnable implements Runnable {
    
    /** The activity. */
    final LogExerciseActivityBase activity;
    
    /** The views. */
    private final View firstView, secondView, thirdView, fourthView;

    /**
     * Instantiates a new hide views runnable.
     *
     * @param leab the activity
     * @param firstV the first view
     * @param secondV the second view
     * @param thirdV the third view
     * @param fourthV the fourth view
     */
    HideViewsRunnable(final LogExerciseActivityBase leab, final View firstV,
	    final View secondV, final View thirdV, final View fourthV) {
	this.activity = leab;
	this.firstView = firstV;
	this.secondView = secondV;
	this.thirdView = thirdV;
	this.fourthView = fourthV;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
	// The first view leaves the layout entirely (GONE, not INVISIBLE); the two middle views get
	// mid-rounded backgrounds and the last an end-rounded one, which ShowViewsRunnable clears
	// again.
	this.firstView.setVisibility(View.GONE);
	this.secondView
		.setBackgroundResource(R.layout.table_header_mid_rounded);
	this.thirdView
		.setBackgroundResource(R.layout.table_header_mid_rounded);
	this.fourthView
		.setBackgroundResource(R.layout.table_header_end_rounded);
    }
}
