package com.syveTix.ui;

import android.database.DataSetObserver;
import android.view.View;

/** The Class ExerciseHeaderObserver. */
final class ExerciseHeaderObserver extends DataSetObserver {

    /** The activity. */
    final LogExerciseActivityBase activity;

    /**
     * Instantiates a new exercise header observer.
     *
     * @param leab the activity
     */
    ExerciseHeaderObserver(final LogExerciseActivityBase leab) {
	super();
	this.activity = leab;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.database.DataSetObserver#onChanged()
     */
    @Override
    public final void onChanged() {
	super.onChanged();
	// Visits every sub-exercise from 1. The item offset for j is fields*(j-1)+(j-1), e.g. 4
	// fields and j=3 give 10.
	for (int j = 1; j <= activity.currentEntryExercise
		.getSubExerciseCount().intValue(); j++) {
	    final int offset = activity.currentEntryExercise.getFieldLayout()
		    .getFields().size() * (j - 1) + (j - 1);
	    final View headerView = (View) activity.wefAdapter
		    .getItem(offset);
	    activity.updateHeaderInfo(headerView, j);
	}
    }

}
