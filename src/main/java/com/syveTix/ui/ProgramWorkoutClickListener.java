/*
 * Handles a tap on a workout of the chosen program. An enabled workout closes the measurement and
 * weight dialogs, records its id as the selected workout, and opens the time picker with the
 * program id, workout id and a description label. A disabled workout only shows a long toast.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.syveTix.businessLogic.TrainingProgram;
import com.syveTix.businessLogic.TrainingProgramWorkout;

import java.util.ArrayList;

final class ProgramWorkoutClickListener implements AdapterView.OnItemClickListener {
    private final ArrayList workouts;
    private final TrainingProgram program;
    final ProgramSelectedListener owner;


    ProgramWorkoutClickListener(ProgramSelectedListener parent, ArrayList workoutList, TrainingProgram theProgram) {
        this.owner = parent;
        this.workouts = workoutList;
        this.program = theProgram;
    }

    @Override
    public final void onItemClick(AdapterView parent, View clickedItem, int arg2, long arg3) {
        TrainingProgramWorkout item = (TrainingProgramWorkout) parent.getItemAtPosition(arg2);
        if (item.isEnabled()) {
            this.owner.activity.measurementDialog.dismiss();
            // The tapped item comes from the adapter but the id from the workouts list at the same
            // position, so both must hold the same workouts in the same order.
            this.owner.activity.selectedWorkoutId = ((TrainingProgramWorkout) this.workouts.get(arg2)).getExerciseId();
            String labelString = item.describeComponents(this.owner.activity.getApplicationContext());
            this.owner.activity.weightDialog.dismiss();
            this.owner.activity.showTimePickerDialog(this.owner.activity.timePickerDialog, this.program.getExerciseId(), this.owner.activity.selectedWorkoutId, labelString);
        } else {
            Toast.makeText(this.owner.activity, this.owner.activity.getString(StringIds.workoutUnavailable), Toast.LENGTH_LONG).show();
        }
    }
}
