/*
 * Deletes the item at the captured position from the entry exercise at selectedVariantPosition,
 * using workoutBO.deleteEntryItem. It then shows a toast, closes the dialog and redraws the
 * details.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.Toast;

import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.PickerAction;

class LogExerciseActivityBase$27
  implements View.OnClickListener
{
  final LogExerciseActivityBase this$0;
  private final int val$position;
  private final CustomDialog val$dialog;

  LogExerciseActivityBase$27(LogExerciseActivityBase paramLogExerciseActivityBase, int paramInt, CustomDialog paramCustomDialog)
  {
    this.this$0 = paramLogExerciseActivityBase;
    this.val$position = paramInt;
    this.val$dialog = paramCustomDialog;
  }

  public void onClick(View paramView)
  {
    // True only when the activity's intent action is ACTION_EDIT_COMPLETED_WORKOUT_LOG; passed as
    // the last argument.
    boolean bool = this.this$0.intentAction.equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG.toString());
    // The entry is looked up in workoutEntryExercises by selectedVariantPosition, not taken from
    // currentEntryExercise.
    this.this$0.workoutBO.deleteEntryItem(this.this$0.workoutEntryExercises, (TrainingProgramWorkoutEntryExercise)this.this$0.workoutEntryExercises.get(this.this$0.selectedVariantPosition), this.val$position, bool);
    Toast.makeText(this.this$0, this.this$0.getString(StringIds.entryItemDeleted), Toast.LENGTH_SHORT).show();
    this.val$dialog.dismiss();
    this.this$0.populateDetails(null);
  }
}
