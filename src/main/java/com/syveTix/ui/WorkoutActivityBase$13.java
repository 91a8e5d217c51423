/*
 * Confirms deleting the exercise at position from the workout: the timer is moved on if needed,
 * the business object deletes the exercise, the workout is saved, and the list and total volume
 * are redrawn.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.Toast;

import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;

class WorkoutActivityBase$13
  implements View.OnClickListener
{
  final WorkoutActivityBase activity;
  private final int position;

  WorkoutActivityBase$13(WorkoutActivityBase paramWorkoutActivityBase, int paramInt)
  {
    this.activity = paramWorkoutActivityBase;
    this.position = paramInt;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.cancelOrDeleteDialog.dismiss();
    // alreadyDeleted is set before any other work, so while it stays true further clicks only
    // close the dialog and never delete a second exercise.
    if (!this.activity.alreadyDeleted)
    {
      this.activity.alreadyDeleted = true;
      this.activity.changeTimerToNextExerciseIfNecessary((TrainingProgramWorkoutEntryExercise)this.activity.trainingProgramWorkoutEntryExercises.get(this.position));
      this.activity.workoutBO.deleteExercise((TrainingProgramWorkoutEntryExercise)this.activity.trainingProgramWorkoutEntryExercises.get(this.position), this.activity.trainingProgramWorkoutEntryExercises);
      this.activity.saveOrUpdateWorkouts(false);
      this.activity.populateWorkoutEntryExercises();
      this.activity.calculateAndDisplayTotalVolume();
      Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(StringIds.exerciseDeleted), Toast.LENGTH_LONG).show();
    }
  }
}
