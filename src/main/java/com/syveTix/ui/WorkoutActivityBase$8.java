/*
 * Confirms completing the selected workout: it loads the entry, records whether it already had a
 * finish date, completes it, and opens the rating dialog with the rating marked incomplete.
 */
package com.syveTix.ui;

import android.view.View;

import com.syveTix.ui.Helper.CustomDialog;

class WorkoutActivityBase$8
  implements View.OnClickListener
{
  final WorkoutActivityBase activity;
  private final CustomDialog dialog;

  WorkoutActivityBase$8(WorkoutActivityBase paramWorkoutActivityBase, CustomDialog paramCustomDialog)
  {
    this.activity = paramWorkoutActivityBase;
    this.dialog = paramCustomDialog;
  }

  @Override
  public void onClick(View paramView)
  {
    this.dialog.dismiss();
    this.activity.completedEntry = this.activity.programBO.getWorkoutEntry(this.activity.selectedTrainingProgramWorkoutEntryID.intValue());
    // Read before completeWorkoutEntry runs, so it reflects the entry as stored before this
    // completion.
    this.activity.completedWorkoutInPast = (this.activity.completedEntry.getFinishDate() != null);
    this.activity.programBO.completeWorkoutEntry(this.activity.completedEntry);
    this.activity.workoutCompletedAndRatingIncomplete = true;
    this.activity.showWorkoutRatingDialog();
  }
}
