/*
 * Closes the dialog, marks the workout as completed and opens the workout summary dialog. The
 * completed flag is set before showWorkoutSummaryDialog runs.
 */
package com.syveTix.ui;

import android.view.View;

import com.syveTix.ui.Helper.CustomDialog;

class LogExerciseActivityBase$18
  implements View.OnClickListener
{
  final LogExerciseActivityBase this$0;
  private final CustomDialog val$dialog;

  LogExerciseActivityBase$18(LogExerciseActivityBase paramLogExerciseActivityBase, CustomDialog paramCustomDialog)
  {
    this.this$0 = paramLogExerciseActivityBase;
    this.val$dialog = paramCustomDialog;
  }

  public void onClick(View paramView)
  {
    this.val$dialog.dismiss();
    this.this$0.workoutCompleted = true;
    this.this$0.showWorkoutSummaryDialog();
  }
}
