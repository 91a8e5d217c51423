/*
 * Skips the rating: closes the rating dialog and sets the same flags as the save path, so the flow
 * continues to the summary dialog with no rating or summary stored.
 */
package com.syveTix.ui;

import android.view.View;

class WorkoutActivityBase$6
  implements View.OnClickListener
{
  final WorkoutActivityBase activity;

  WorkoutActivityBase$6(WorkoutActivityBase paramWorkoutActivityBase)
  {
    this.activity = paramWorkoutActivityBase;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.workoutRatingDialog.dismiss();
    this.activity.workoutCompletedAndRatingComplete = true;
    this.activity.workoutCompletedAndRatingIncomplete = false;
    this.activity.showWorkoutSummaryDialog();
  }
}
