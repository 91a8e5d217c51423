/*
 * Finishes a completed workout from the summary dialog: it stops the timer and clears the
 * application's current entry, then either shares the summary image to Facebook or runs the final
 * tasks directly.
 */
package com.syveTix.ui;

import android.view.View;

class WorkoutActivityBase$7
  implements View.OnClickListener
{
  final WorkoutActivityBase activity;

  WorkoutActivityBase$7(WorkoutActivityBase paramWorkoutActivityBase)
  {
    this.activity = paramWorkoutActivityBase;
  }

  @Override
  public void onClick(View paramView)
  {
    try
    {
      // Dismissing a dialog whose window is no longer attached throws IllegalArgumentException;
      // the exception is ignored so the finishing steps still run.
      this.activity.workoutSummaryDialog.dismiss();
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
    }
    this.activity.stopTimer();
    this.activity.application.setCurrentWorkoutEntry(null);
    if (this.activity.fbEnabled)
    {
      this.activity.shareScreenshotImagePath = this.activity.workoutSummaryImagePathAndName;
      // Without a valid session, the user is prompted and this handler returns; neither Facebook
      // path calls doFinalTasksBeforeFinishingWorkout here.
      if (!this.activity.application.facebook.isSessionValid())
      {
        this.activity.facebookPrompt(this.activity.getString(StringIds.facebookPromptMessage));
        return;
      }
      this.activity.workoutSummaryDialog.dismiss();
      this.activity.postWorkoutSummary();
      return;
    }
    this.activity.doFinalTasksBeforeFinishingWorkout();
  }
}
