/*
 * Click handler that closes the cancel-or-delete dialog first, then deletes and saves the selected
 * exercise once and moves on to the next exercise or ends the activity.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.Toast;

import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;

class LogExerciseActivityBase$39 implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        activity.cancelOrDeleteDialog.dismiss();
        // A repeated click after a completed delete stops here, so the list is not shortened
        // twice.
        if(activity.alreadyDeleted)
            return;
        activity.workoutBO.removeEntryExercise((TrainingProgramWorkoutEntryExercise)activity.workoutEntryExercises.get(activity.selectedVariantPosition), activity.workoutEntryExercises);
        activity.workoutBO.saveEntryExercises(activity.workoutEntryExercises, activity.trainingProgramWorkoutEntryID, false, false);
        // Marked only after remove and save return, so a throw in either keeps the flag false.
        activity.alreadyDeleted = true;
        Toast.makeText(activity.getApplicationContext(), activity.getString(Strings.exerciseDeleted), Toast.LENGTH_LONG).show();
        activity.changeTimerToNextExerciseIfNecessary(activity.currentEntryExercise);
        // The removed slot is now held by the following exercise; if the index has reached the new
        // size, no exercise follows and the activity closes.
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

    LogExerciseActivityBase$39(LogExerciseActivityBase base)
    {
        activity = base;
    }
}
