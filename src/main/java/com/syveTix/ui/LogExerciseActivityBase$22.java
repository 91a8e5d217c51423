/*
 * Runs the same save-and-advance path as the superset handler, without changing position or
 * maxCount. It dismisses the dialog, saves with all flags false, shows a toast and moves
 * selectedVariantPosition forward by one. It then runs access$22 and rebuilds the menu and
 * details.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.Toast;

import com.syveTix.ui.Helper.CustomDialog;

class LogExerciseActivityBase$22
  implements View.OnClickListener
{
  final LogExerciseActivityBase this$0;
  private final CustomDialog val$dialog;

  LogExerciseActivityBase$22(LogExerciseActivityBase paramLogExerciseActivityBase, CustomDialog paramCustomDialog)
  {
    this.this$0 = paramLogExerciseActivityBase;
    this.val$dialog = paramCustomDialog;
  }

  public void onClick(View paramView)
  {
    this.val$dialog.dismiss();
    this.this$0.saveLogEntries(false, false, false, null);
    Toast.makeText(this.this$0, this.this$0.getString(StringIds.logEntriesSaved), Toast.LENGTH_SHORT).show();
    this.this$0.selectedVariantPosition = (1 + this.this$0.selectedVariantPosition);
    LogExerciseActivityBase.access$22(this.this$0);
    this.this$0.setUpOptionsMenu();
    this.this$0.populateDetails(null);
  }
}
