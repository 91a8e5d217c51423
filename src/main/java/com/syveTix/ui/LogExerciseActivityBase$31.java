/*
 * Duplicates the strength set at the captured position through programBO.duplicateSet. The call
 * gets the set, the whole set list and whether the intent action is
 * ACTION_EDIT_COMPLETED_WORKOUT_LOG. The handler then shows a toast, dismisses the dialog and
 * redraws the details with populateDetails(null).
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.Toast;

import com.syveTix.businessLogic.ProgramSetEntry;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.PickerAction;

class LogExerciseActivityBase$31
  implements View.OnClickListener
{
  final LogExerciseActivityBase this$0;
  private final int val$position;
  private final CustomDialog val$dialog;

  LogExerciseActivityBase$31(LogExerciseActivityBase paramLogExerciseActivityBase, int paramInt, CustomDialog paramCustomDialog)
  {
    this.this$0 = paramLogExerciseActivityBase;
    this.val$position = paramInt;
    this.val$dialog = paramCustomDialog;
  }

  public void onClick(View paramView)
  {
    boolean bool = this.this$0.intentAction.equals(PickerAction.ACTION_EDIT_COMPLETED_WORKOUT_LOG.toString());
    // The set is read with get(position) before duplicateSet runs, so the position must be a valid
    // index in getStrengthSets().
    this.this$0.programBO.duplicateSet((ProgramSetEntry)this.this$0.currentEntryExercise.getStrengthSets().get(this.val$position), this.this$0.currentEntryExercise.getStrengthSets(), bool);
    Toast.makeText(this.this$0, this.this$0.getString(StringIds.setDuplicated), Toast.LENGTH_SHORT).show();
    this.val$dialog.dismiss();
    this.this$0.populateDetails(null);
  }
}
