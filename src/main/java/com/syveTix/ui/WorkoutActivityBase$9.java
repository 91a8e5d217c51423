/*
 * Closes only the dialog it was built with; no entry is loaded, completed or rated.
 */
package com.syveTix.ui;

import android.view.View;

import com.syveTix.ui.Helper.CustomDialog;

class WorkoutActivityBase$9
  implements View.OnClickListener
{
  final WorkoutActivityBase activity;
  private final CustomDialog dialog;

  WorkoutActivityBase$9(WorkoutActivityBase paramWorkoutActivityBase, CustomDialog paramCustomDialog)
  {
    this.activity = paramWorkoutActivityBase;
    this.dialog = paramCustomDialog;
  }

  @Override
  public void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
