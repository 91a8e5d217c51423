/*
 * Handles a tap in the workout-list dialog: it closes that dialog, then either opens the time
 * picker directly or opens a second list dialog for choosing a program.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.syveTix.ui.Helper.Utility;

final class PastWorkoutsClickListener implements AdapterView.OnItemClickListener {
    private final ArrayAdapter adapter;
    private final AdapterView.OnItemClickListener listener;
    final PastWorkoutsActivity activity;


    PastWorkoutsClickListener(PastWorkoutsActivity pastWorkouts, ArrayAdapter pastWorkoutList, AdapterView.OnItemClickListener onItemClick) {
        this.activity = pastWorkouts;
        this.adapter = pastWorkoutList;
        this.listener = onItemClick;
    }

    @Override
    public final void onItemClick(AdapterView parent, View clickedItem, int arg2, long arg3) {
        PastWorkoutsActivity pastWorkoutsActivity = this.activity;
        pastWorkoutsActivity.workoutListDialog.dismiss();
        // Position 0 opens the time picker with -1 for both ids and an empty label; any other
        // position shows the program list built from the adapter and listener given to the
        // constructor.
        if (arg2 == 0) {
            this.activity.showTimePickerDialog(this.activity.timePickerDialog, -1, -1, "");
        } else {
            Utility.showListDialog(this.activity.weightDialog, this.activity.getString(StringIds.selectProgramTitle), this.adapter, this.listener);
        }
    }
}
