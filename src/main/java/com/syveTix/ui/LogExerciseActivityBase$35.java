/*
 * Click handler that closes the activity's cancel-or-delete dialog, then removes the exercise at
 * selectedVariantPosition from workoutEntryExercises, saves the list under
 * trainingProgramWorkoutEntryID and shows a toast.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.Toast;

import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;

class LogExerciseActivityBase$35 implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        activity.cancelOrDeleteDialog.dismiss();
        // alreadyDeleted is set before the removal, so a second click returns here and never
        // removes a second entry.
        if(activity.alreadyDeleted)
            return;
        activity.alreadyDeleted = true;
        activity.workoutBO.removeEntryExercise((TrainingProgramWorkoutEntryExercise)activity.workoutEntryExercises.get(activity.selectedVariantPosition), activity.workoutEntryExercises);
        activity.workoutBO.saveEntryExercises(activity.workoutEntryExercises, activity.trainingProgramWorkoutEntryID, false, false);
        Toast.makeText(activity.getApplicationContext(), activity.getString(Strings.exerciseDeleted), Toast.LENGTH_LONG).show();
        activity.changeTimerToNextExerciseIfNecessary(activity.currentEntryExercise);
        // Later entries shift down one index after removal: deleting index 1 of 3 leaves 2, so
        // index 1 is shown next, while deleting the last entry finishes the activity.
        if(activity.selectedVariantPosition < activity.workoutEntryExercises.size())
        {
            activity.currentEntryExercise = (TrainingProgramWorkoutEntryExercise)activity.workoutEntryExercises.get(activity.selectedVariantPosition);
            LogExerciseActivityBase.access$22(activity);
            activity.populateDetails(null);
            return;
        } else
        {
            activity.finish();
            return;
        }
    }

    final LogExerciseActivityBase activity;

    LogExerciseActivityBase$35(LogExerciseActivityBase base)
    {
        activity = base;
    }
}
