/*
 * Tells the activity's wedAdapter that its data changed, then closes the dialog. The activity is
 * reached through the enclosing listener's this$0, and no values are converted.
 */
package com.syveTix.ui;

import android.view.View;

import com.syveTix.ui.Helper.CustomDialog;

class LogExerciseActivityBase$3$1
  implements View.OnClickListener
{
  final LogExerciseActivityBase$3 this$1;
  private final CustomDialog val$dialog;

  LogExerciseActivityBase$3$1(LogExerciseActivityBase$3 param3, CustomDialog paramCustomDialog)
  {
    this.this$1 = param3;
    this.val$dialog = paramCustomDialog;
  }

  public void onClick(View paramView)
  {
    this.this$1.this$0.wedAdapter.notifyDataSetChanged();
    this.val$dialog.dismiss();
  }
}
