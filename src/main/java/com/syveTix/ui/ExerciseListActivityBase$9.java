/*
 * Delete handler of the confirmation dialog opened from the exercise context menu. It asks the
 * activity to delete the chosen exercise first, which may refuse with a toast, and then dismisses
 * the dialog in either case.
 */
package com.syveTix.ui;

import android.view.View;

import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.ui.Helper.CustomDialog;

class ExerciseListActivityBase$9
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        activity.deleteCustomExercise(exercise);
        dialog.dismiss();
    }

    final ExerciseListActivityBase activity;
    private final WorkoutExerciseBase exercise;
    private final CustomDialog dialog;

    ExerciseListActivityBase$9(ExerciseListActivityBase activity, WorkoutExerciseBase exercise, CustomDialog dialog)
    {
        this.activity = activity;
        this.exercise = exercise;
        this.dialog = dialog;
    }
}
