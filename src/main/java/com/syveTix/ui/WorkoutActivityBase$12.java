/*
 * Discards exercise edits: it puts back the activity mode and the exercise list saved before
 * editing began, and clears both saved copies. Entry exercises are reloaded only when a stored
 * entry (an ID other than -1) is selected, and the mode UI is then refreshed.
 */
package com.syveTix.ui;

import android.view.View;

import com.syveTix.ui.Helper.CustomDialog;

class WorkoutActivityBase$12
  implements View.OnClickListener
{
  final WorkoutActivityBase activity;
  private final CustomDialog dialog;

  WorkoutActivityBase$12(WorkoutActivityBase paramWorkoutActivityBase, CustomDialog paramCustomDialog)
  {
    this.activity = paramWorkoutActivityBase;
    this.dialog = paramCustomDialog;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.activityMode = this.activity.previousActivityMode;
    this.activity.previousActivityMode = null;
    this.activity.trainingProgramWorkoutEntryExercises = this.activity.previousTrainingProgramWorkoutEntryExercises;
    this.activity.previousTrainingProgramWorkoutEntryExercises = null;
    if (this.activity.selectedTrainingProgramWorkoutEntryID.intValue() != -1)
      this.activity.populateWorkoutEntryExercises();
    this.activity.setModeUI();
    this.dialog.dismiss();
  }
}
