package com.syveTix.ui;

import android.widget.TextView;
import android.widget.Toast;

import com.syveTix.ui.Helper.CustomDialog;

import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.WheelView;

/** Stores the default timer value picked on the wheel. */
final class WheelClickListener implements OnWheelClickedListener {
    
    /** The activity. */
    final LogExerciseActivityBase activity;
    
    /** The dialog. */
    private final CustomDialog dialog;

    /**
     * Instantiates a new wheel click listener.
     *
     * @param leab the activity
     * @param cd the dialog
     */
    WheelClickListener(final LogExerciseActivityBase leab, final CustomDialog cd) {
	this.activity = leab;
	this.dialog = cd;
    }

    /*
     * (non-Javadoc)
     * 
     * @see kankan.wheel.widget.OnWheelClickedListener#onItemClicked(kankan.wheel
     * .widget.WheelView, int)
     */
    @Override
    public final void onItemClicked(final WheelView wheel, final int itemIndex) {
	// The value is the wheel's current item plus 3, e.g. item 0 gives 3 and item 27 gives 30;
	// itemIndex is not read.
	final int newValue = wheel.getCurrentItem() + 3;
	// Persisted through programBO, then set on the exercise and timerVal before the display
	// updates and the dialog closes.
	activity.programBO.saveDefaultTimerValue(
		activity.currentEntryExercise.getId(), newValue);
	activity.currentEntryExercise.setDefaultTimerValue(Integer.valueOf(newValue));
	activity.timerVal = newValue;
        Toast.makeText(activity, activity.getString(R.string.defaultTimeSet), Toast.LENGTH_SHORT).show();
	((TextView) activity.findViewById(R.id.timerVal))
		.setText(String.valueOf(newValue));
	dialog.dismiss();
    }

}
