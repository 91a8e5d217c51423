/*
 * Dismisses the CustomDialog captured at construction and changes no activity state; the activity
 * reference is stored but not read in onClick.
 */
package com.syveTix.ui;

import android.view.View;

import com.syveTix.ui.Helper.CustomDialog;

class LogExerciseActivityBase$11
  implements View.OnClickListener
{
  final LogExerciseActivityBase this$0;
  private final CustomDialog dialog;

  LogExerciseActivityBase$11(LogExerciseActivityBase paramLogExerciseActivityBase, CustomDialog paramCustomDialog)
  {
    this.this$0 = paramLogExerciseActivityBase;
    this.dialog = paramCustomDialog;
  }

  public void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
