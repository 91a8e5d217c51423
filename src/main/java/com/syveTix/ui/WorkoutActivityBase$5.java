/*
 * Saves the rating and summary text entered after a workout is completed, marks the rating step as
 * done and moves on to the workout summary dialog; the skip handler takes the same path without
 * storing anything.
 */
package com.syveTix.ui;

import android.view.View;

import com.syveTix.ui.Helper.ExerciseLevel;
import com.syveTix.ui.Helper.EditDataHolder;

class WorkoutActivityBase$5
  implements View.OnClickListener
{
  final WorkoutActivityBase activity;
  private final ExerciseLevel rating;
  private final EditDataHolder summary;

  WorkoutActivityBase$5(WorkoutActivityBase paramWorkoutActivityBase, ExerciseLevel paramExerciseLevel, EditDataHolder paramLabelHolder)
  {
    this.activity = paramWorkoutActivityBase;
    this.rating = paramExerciseLevel;
    this.summary = paramLabelHolder;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.workoutRatingDialog.dismiss();
    // Both values are written for the selected entry ID and are read from the holders at click
    // time, not when the listener was created.
    this.activity.programBO.setWorkoutRating(this.activity.selectedTrainingProgramWorkoutEntryID.intValue(), this.rating.value);
    this.activity.programBO.setWorkoutSummary(this.activity.selectedTrainingProgramWorkoutEntryID.intValue(), this.summary.text);
    this.activity.workoutCompletedAndRatingComplete = true;
    this.activity.workoutCompletedAndRatingIncomplete = false;
    this.activity.showWorkoutSummaryDialog();
  }
}
