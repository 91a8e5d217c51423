/*
 * Handles a tap in the past-workouts program list. It dismisses weightDialog, looks up the workout
 * dates of the tapped program, and shows them in measurementDialog, where
 * ProgramWorkoutClickListener handles the chosen date.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.syveTix.businessLogic.TrainingProgram;
import com.syveTix.ui.Helper.Utility;

import java.util.ArrayList;

final class ProgramSelectedListener implements AdapterView.OnItemClickListener {
    final PastWorkoutsActivity activity;
    private final ArrayList viewPWPrograms;

    ProgramSelectedListener(final PastWorkoutsActivity pwa, final ArrayList vpwp) {
	this.activity = pwa;
	this.viewPWPrograms = vpwp;
    }

    @Override
    public final void onItemClick(final AdapterView parent,
	    final View view, int position, long id) {
	activity.weightDialog.dismiss();
	// position indexes viewPWPrograms directly, so that list must be in the same order as the list
	// the adapter showed.
	final TrainingProgram selectedProgram = (TrainingProgram) viewPWPrograms
		.get(position);
	final ArrayList dateList = activity.programBO.getWorkoutDates(selectedProgram
		.getExerciseId());
	final ArrayAdapter dateAdapter = new ArrayAdapter(activity,
		R.layout.simple_dialog_list_item, R.id.title, dateList);
	Utility
		.showListDialog(
			activity.measurementDialog, activity.getString(R.string.workout_date),
			dateAdapter, new ProgramWorkoutClickListener(this, dateList,
				selectedProgram));
    }
}
