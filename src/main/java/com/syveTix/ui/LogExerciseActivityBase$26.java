/*
 * Closes the CustomDialog given at construction; the click performs no delete, save or refresh of
 * the activity.
 */
package com.syveTix.ui;

import android.view.View;

import com.syveTix.ui.Helper.CustomDialog;

class LogExerciseActivityBase$26
  implements View.OnClickListener
{
  final LogExerciseActivityBase this$0;
  private final CustomDialog val$dialog;

  LogExerciseActivityBase$26(LogExerciseActivityBase paramLogExerciseActivityBase, CustomDialog paramCustomDialog)
  {
    this.this$0 = paramLogExerciseActivityBase;
    this.val$dialog = paramCustomDialog;
  }

  public void onClick(View paramView)
  {
    this.val$dialog.dismiss();
  }
}
