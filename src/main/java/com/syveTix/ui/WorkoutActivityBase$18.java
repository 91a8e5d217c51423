/*
 * Deletes a whole workout, then closes the screen with result -1 (Activity.RESULT_OK).
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.Toast;

class WorkoutActivityBase$18
  implements View.OnClickListener
{
  final WorkoutActivityBase activity;
  private final int position;

  WorkoutActivityBase$18(WorkoutActivityBase paramWorkoutActivityBase, int paramInt)
  {
    this.activity = paramWorkoutActivityBase;
    this.position = paramInt;
  }

  @Override
  public void onClick(View paramView)
  {
    // The timer is stopped only when the application's current entry exists, is unfinished and is
    // the workout being viewed.
    if ((this.activity.application.getCurrentWorkoutEntry() != null) && (this.activity.application.getCurrentWorkoutEntry().getFinishDate() == null) && (this.activity.selectedTrainingProgramWorkoutEntryID.intValue() == this.activity.application.getCurrentWorkoutEntry().getId()))
      this.activity.stopTimer();
    // A position of -1 skips the delete call, but the toast, the current-entry reset and the
    // finish still happen.
    if (this.position != -1)
      this.activity.workoutBO.deleteWorkout(this.position);
    Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(StringIds.workoutDeleted), Toast.LENGTH_SHORT).show();
    // This is checked again after the deletion; unlike the timer check, it also clears a finished
    // current entry if that entry is the selected one.
    if ((this.activity.application.getCurrentWorkoutEntry() != null) && (this.activity.selectedTrainingProgramWorkoutEntryID.intValue() == this.activity.application.getCurrentWorkoutEntry().getId()))
      this.activity.application.setCurrentWorkoutEntry(null);
    this.activity.cancelOrDeleteDialog.dismiss();
    this.activity.setResult(-1);
    this.activity.finish();
  }
}
