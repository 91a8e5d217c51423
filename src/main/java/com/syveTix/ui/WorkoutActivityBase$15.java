/*
 * Confirms deleting the exercise at position and chooses the path by the exercise's ID. An
 * exercise with a stored ID goes through the timer check, the business object and a save, while
 * one with ID -1 is only removed from the in-memory list. Either way, a toast confirms the
 * deletion and the list and total volume are redrawn.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.Toast;

import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;

class WorkoutActivityBase$15
  implements View.OnClickListener
{
  final WorkoutActivityBase activity;
  private final int position;

  WorkoutActivityBase$15(WorkoutActivityBase paramWorkoutActivityBase, int paramInt)
  {
    this.activity = paramWorkoutActivityBase;
    this.position = paramInt;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.cancelOrDeleteDialog.dismiss();
    // Only the stored-exercise branch sets alreadyDeleted, so after an unsaved exercise is removed
    // this guard still lets later clicks delete again.
    if (!this.activity.alreadyDeleted)
    {
      if (((TrainingProgramWorkoutEntryExercise)this.activity.trainingProgramWorkoutEntryExercises.get(this.position)).getId() != -1)
      {
        this.activity.changeTimerToNextExerciseIfNecessary((TrainingProgramWorkoutEntryExercise)this.activity.trainingProgramWorkoutEntryExercises.get(this.position));
        this.activity.workoutBO.deleteExercise((TrainingProgramWorkoutEntryExercise)this.activity.trainingProgramWorkoutEntryExercises.get(this.position), this.activity.trainingProgramWorkoutEntryExercises);
        this.activity.saveOrUpdateWorkouts(false);
        this.activity.alreadyDeleted = true;
        Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(StringIds.exerciseDeleted), Toast.LENGTH_LONG).show();
        this.activity.populateWorkoutEntryExercises();
        this.activity.calculateAndDisplayTotalVolume();
      }
      else
      {
        // Removes by index, so position must still match the list the dialog was opened for.
        this.activity.trainingProgramWorkoutEntryExercises.remove(this.position);
        Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(StringIds.exerciseDeleted), Toast.LENGTH_LONG).show();
        this.activity.populateWorkoutEntryExercises();
        this.activity.calculateAndDisplayTotalVolume();
      }
    }
  }
}
