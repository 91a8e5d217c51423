/*
 * Passes the whole entry exercise list and the current exercise to workoutBO.updateEntryExercises.
 * It then confirms with a short toast and redraws the details with populateDetails(null). The
 * dialog closes only after the redraw.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.Toast;

import com.syveTix.ui.Helper.CustomDialog;

class LogExerciseActivityBase$16
  implements View.OnClickListener
{
  final LogExerciseActivityBase this$0;
  private final CustomDialog val$dialog;

  LogExerciseActivityBase$16(LogExerciseActivityBase paramLogExerciseActivityBase, CustomDialog paramCustomDialog)
  {
    this.this$0 = paramLogExerciseActivityBase;
    this.val$dialog = paramCustomDialog;
  }

  public void onClick(View paramView)
  {
    this.this$0.workoutBO.updateEntryExercises(this.this$0.workoutEntryExercises, this.this$0.currentEntryExercise);
    Toast.makeText(this.this$0, this.this$0.getString(StringIds.entryExercisesUpdated), Toast.LENGTH_SHORT).show();
    this.this$0.populateDetails(null);
    this.val$dialog.dismiss();
  }
}
