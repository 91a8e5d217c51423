/*
 * Deletes the strength set at the captured position through programBO.deleteSet. That call
 * receives the set, the full set list and whether the intent action is
 * ACTION_EDIT_COMPLETED_WORKOUT_LOG. The dialog closes before the toast and the details redraw.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.Toast;

import com.syveTix.businessLogic.ProgramSetEntry;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.PickerAction;

class LogExerciseActivityBase$29
  implements View.OnClickListener
{
  final LogExerciseActivityBase this$0;
  private final int val$position;
  private final CustomDialog val$dialog;

  LogExerciseActivityBase$29(LogExerciseActivityBase paramLogExerciseActivityBase, int paramInt, CustomDialog paramCustomDialog)
  {
    this.this$0 = paramLogExerciseActivityBase;
    this.val$position = paramInt;
    this.val$dialog = paramCustomDialog;
  }

  public void onClick(View paramView)
  {
    boolean bool = this.this$0.intentAction.equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG.toString());
    // get(position) runs before deleteSet, so the position must be a valid index in
    // getStrengthSets().
    this.this$0.programBO.deleteSet((ProgramSetEntry)this.this$0.currentEntryExercise.getStrengthSets().get(this.val$position), this.this$0.currentEntryExercise.getStrengthSets(), bool);
    this.val$dialog.dismiss();
    Toast.makeText(this.this$0, this.this$0.getString(StringIds.setDeleted), Toast.LENGTH_SHORT).show();
    this.this$0.populateDetails(null);
  }
}
