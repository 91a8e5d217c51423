/*
 * Click handler that deletes the selected exercise at most once, saves the remaining list, then
 * shows the exercise now at the same index or finishes the activity; here the dialog is dismissed
 * last, after any deletion.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.Toast;

import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;

class LogExerciseActivityBase$37 implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        // When alreadyDeleted is already true, nothing is removed or saved, and only the dialog is
        // closed.
        if(!activity.alreadyDeleted)
        {
            activity.workoutBO.removeEntryExercise((TrainingProgramWorkoutEntryExercise)activity.workoutEntryExercises.get(activity.selectedVariantPosition), activity.workoutEntryExercises);
            activity.workoutBO.saveEntryExercises(activity.workoutEntryExercises, activity.trainingProgramWorkoutEntryID, false, false);
            // The flag is set only after remove and save return, so an exception from either
            // leaves it false.
            activity.alreadyDeleted = true;
            Toast.makeText(activity.getApplicationContext(), activity.getString(Strings.exerciseDeleted), Toast.LENGTH_LONG).show();
            activity.changeTimerToNextExerciseIfNecessary(activity.currentEntryExercise);
            // Example: with 3 exercises and index 2 selected, the list shrinks to 2, so 2 < 2
            // fails and the activity finishes.
            if(activity.selectedVariantPosition < activity.workoutEntryExercises.size())
            {
                activity.currentEntryExercise = (TrainingProgramWorkoutEntryExercise)activity.workoutEntryExercises.get(activity.selectedVariantPosition);
                LogExerciseActivityBase.access$22(activity);
                activity.populateDetails(null);
            } else
            {
                activity.finish();
            }
        }
        activity.cancelOrDeleteDialog.dismiss();
    }

    final LogExerciseActivityBase activity;

    LogExerciseActivityBase$37(LogExerciseActivityBase base)
    {
        activity = base;
    }
}
