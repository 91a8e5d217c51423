package com.syveTix.ui;

import android.content.Context;
import android.widget.CompoundButton;

import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.WeightUnit;

/** Handles the switch between kg and lb on the log exercise screen. */
final class PreferredUnitsChangeListener implements
	CompoundButton.OnCheckedChangeListener {
    
    /** The activity. */
    final LogExerciseActivityBase activity;
    
    /** The context. */
    private final Context context;

    /**
     * Instantiates a new preferred units change listener.
     *
     * @param leab the activity
     * @param ctx the context
     */
    PreferredUnitsChangeListener(final LogExerciseActivityBase leab,
	    final Context ctx) {
	this.activity = leab;
	this.context = ctx;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged
     * (android.widget.CompoundButton, boolean)
     */
    @Override
    public final void onCheckedChanged(final CompoundButton buttonView,
	    final boolean isChecked) {
	// Acts only for exercise types other than 1 and 2, and only when neither reloadedExercise nor
	// exerciseChanged is set.
	if (this.activity.currentEntryExercise.getExerciseType() != 1
		&& this.activity.currentEntryExercise.getExerciseType() != 2
		&& !this.activity.reloadedExercise
		&& !this.activity.exerciseChanged) {
	    this.activity.savedPreferredUnits = isChecked ? WeightUnit.lb
		    : WeightUnit.kg;
	    this.activity.currentEntryExercise.getWeightDetails().setUnits(
		    this.activity.savedPreferredUnits);
	    // The dialog appears only when the logged entries differ from lastLog; otherwise the new
	    // unit is applied at once. Units are already set to the new value above, so the dialog's
	    // first callback keeps them.
	    boolean showDialog = !Utility.allExercisesMatch(
		    this.activity.currentEntryExercise.getLogEntries(),
		    this.activity.lastLog);
	    if (showDialog) {
		final CustomDialog dialog = new CustomDialog(this.context);
		final String title = this.activity
			.getString(R.string.dlg_title_notice);
		final String message = isChecked ? this.activity
			.getString(R.string.you_changed_units_lb) : this.activity
			.getString(R.string.you_changed_units_kg);
		Utility.showMessageDialog(dialog, title, message, false, true,
			this.activity.getString(R.string.ok), this.activity
				.getString(R.string.dlg_title_cancel),
			new Runnable() {
			    @Override
			    public void run() {
				dialog.dismiss();
			    }
			}, new Runnable() {
			    @Override
			    public void run() {
				// The second callback reverts units to the opposite of the switch, e.g. checked
				// (lb) goes back to kg; savedPreferredUnits and the switch are reverted too.
				PreferredUnitsChangeListener.this.activity.savedPreferredUnits = isChecked ? WeightUnit.kg
					: WeightUnit.lb;
				buttonView.setOnCheckedChangeListener(null);
				buttonView.setChecked(!isChecked);
				buttonView.setOnCheckedChangeListener(PreferredUnitsChangeListener.this);
				PreferredUnitsChangeListener.this.activity.currentEntryExercise.getWeightDetails()
					.setUnits(PreferredUnitsChangeListener.this.activity.savedPreferredUnits);
				if (PreferredUnitsChangeListener.this.activity.wedAdapter != null) {
				    PreferredUnitsChangeListener.this.activity.wedAdapter
					    .notifyDataSetChanged();
				}
				PreferredUnitsChangeListener.this.activity.setPersonalBestToDateInfo(false);
				PreferredUnitsChangeListener.this.activity.setBodyweightOrMachineAssistedExerciseInfo();
				PreferredUnitsChangeListener.this.activity.setLastExerciseLogInfo();
				dialog.dismiss();
			    }
			});
	    } else {
		this.activity.currentEntryExercise.getWeightDetails()
			.setUnits(isChecked ? WeightUnit.lb : WeightUnit.kg);
		if (PreferredUnitsChangeListener.this.activity.wedAdapter != null) {
		    PreferredUnitsChangeListener.this.activity.wedAdapter
			    .notifyDataSetChanged();
		}
	    }
	    // These refreshes run right away, before any dialog choice; a later revert reruns them.
	    this.activity.setPersonalBestToDateInfo(false);
	    this.activity.setBodyweightOrMachineAssistedExerciseInfo();
	    this.activity.setLastExerciseLogInfo();
	}
    }
}
