/*
 * Saves the exercise edits held in the adapter: it restores the activity mode that was active
 * before editing, takes the adapter's items as the workout's exercise list, refreshes the mode UI
 * and list, and closes the dialog with a toast.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.Toast;

import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;
import com.syveTix.ui.Helper.CustomDialog;

class WorkoutActivityBase$11
  implements View.OnClickListener
{
  final WorkoutActivityBase activity;
  private final CustomDialog dialog;

  WorkoutActivityBase$11(WorkoutActivityBase paramWorkoutActivityBase, CustomDialog paramCustomDialog)
  {
    this.activity = paramWorkoutActivityBase;
    this.dialog = paramCustomDialog;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.activityMode = this.activity.previousActivityMode;
    this.activity.previousActivityMode = null;
    this.activity.trainingProgramWorkoutEntryExercises = this.activity.wevAdapter.getItems();
    // An ID of -1 means no stored workout entry is selected. A stored entry is saved and reloaded,
    // while an unsaved list has each exercise's completed sets reset to 0 and its entry link
    // cleared.
    if (this.activity.selectedTrainingProgramWorkoutEntryID.intValue() != -1)
    {
      this.activity.saveOrUpdateWorkouts(true, false);
      // Clearing the snapshot drops the copy that the cancel handler would otherwise put back.
      this.activity.previousTrainingProgramWorkoutEntryExercises = null;
      this.activity.populateWorkoutEntryExercises();
    }
    else
    {
      for (int i = 0; i < this.activity.trainingProgramWorkoutEntryExercises.size(); i++)
      {
        TrainingProgramWorkoutEntryExercise localTrainingProgramWorkoutEntryExercise = (TrainingProgramWorkoutEntryExercise)this.activity.trainingProgramWorkoutEntryExercises.get(i);
        localTrainingProgramWorkoutEntryExercise.setSetsCompleted(0);
        localTrainingProgramWorkoutEntryExercise.setWorkoutEntryId((Integer)null);
      }
    }
    this.activity.setModeUI();
    this.activity.wevAdapter.notifyDataSetChanged();
    Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(StringIds.workoutExercisesSaved), Toast.LENGTH_SHORT).show();
    this.dialog.dismiss();
  }
}
