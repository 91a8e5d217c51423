/*
 * Closes the activity's enterWeightRepsDialog, and nothing typed into its fields is stored.
 */
package com.syveTix.ui;

import android.view.View;

class LogExerciseActivityBase$23
  implements View.OnClickListener
{
  final LogExerciseActivityBase this$0;

  LogExerciseActivityBase$23(LogExerciseActivityBase paramLogExerciseActivityBase)
  {
    this.this$0 = paramLogExerciseActivityBase;
  }

  public void onClick(View paramView)
  {
    this.this$0.enterWeightRepsDialog.dismiss();
  }
}
