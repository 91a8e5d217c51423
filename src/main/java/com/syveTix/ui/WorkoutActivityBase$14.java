/*
 * Closes the shared cancelOrDeleteDialog and does nothing else, leaving the workout and its
 * exercise list untouched.
 */
package com.syveTix.ui;

import android.view.View;

class WorkoutActivityBase$14
  implements View.OnClickListener
{
  final WorkoutActivityBase activity;

  WorkoutActivityBase$14(WorkoutActivityBase paramWorkoutActivityBase)
  {
    this.activity = paramWorkoutActivityBase;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.cancelOrDeleteDialog.dismiss();
  }
}
