/*
 * Deletes the cardio entry at the captured position from the current exercise's cardio entries.
 * The third argument is true only when the intent action is ACTION_EDIT_COMPLETED_WORKOUT_LOG.
 * After a toast and dismissal, it refreshes the workout progress bar and rebuilds the sessions
 * adapter.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.Toast;

import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.PickerAction;

class LogExerciseActivityBase$25
  implements View.OnClickListener
{
  final LogExerciseActivityBase this$0;
  private final int val$position;
  private final CustomDialog val$dialog;

  LogExerciseActivityBase$25(LogExerciseActivityBase paramLogExerciseActivityBase, int paramInt, CustomDialog paramCustomDialog)
  {
    this.this$0 = paramLogExerciseActivityBase;
    this.val$position = paramInt;
    this.val$dialog = paramCustomDialog;
  }

  public void onClick(View paramView)
  {
    this.this$0.workoutBO.deleteCardioEntry(this.this$0.currentEntryExercise.getCardioEntries(), this.val$position, this.this$0.intentAction.equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG.toString()));
    Toast.makeText(this.this$0, this.this$0.getString(StringIds.cardioEntryDeleted), Toast.LENGTH_SHORT).show();
    this.val$dialog.dismiss();
    this.this$0.setWorkoutProgressBarPosition();
    this.this$0.setUpSessionsAdapter();
  }
}
