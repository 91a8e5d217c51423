/*
 * Attaches the current exercise to the previous one as a superset member, then saves the log
 * entries with all flags false and confirms with a toast. It advances selectedVariantPosition by
 * one, runs access$22, and rebuilds the options menu and details.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.Toast;

import com.syveTix.ui.Helper.CustomDialog;

class LogExerciseActivityBase$21
  implements View.OnClickListener
{
  final LogExerciseActivityBase this$0;
  private final CustomDialog val$dialog;

  LogExerciseActivityBase$21(LogExerciseActivityBase paramLogExerciseActivityBase, CustomDialog paramCustomDialog)
  {
    this.this$0 = paramLogExerciseActivityBase;
    this.val$dialog = paramCustomDialog;
  }

  public void onClick(View paramView)
  {
    this.this$0.currentEntryExercise.setPosition(1);
    // maxCount takes the previous exercise's id when that exercise is a superset parent, and
    // otherwise copies its maxCount. That value must not be null, since intValue is called on it.
    this.this$0.currentEntryExercise.setMaxCount(Integer.valueOf(this.this$0.previousEntryExercise.isSupersetParent() ? this.this$0.previousEntryExercise.getExerciseId() : this.this$0.previousEntryExercise.getMaxCount().intValue()));
    // Set counts are checked before the dialog closes and the entries are saved.
    this.this$0.checkNumberOfSetsOfAddedSuperset();
    this.val$dialog.dismiss();
    this.this$0.saveLogEntries(false, false, false, null);
    Toast.makeText(this.this$0, this.this$0.getString(StringIds.logEntriesSaved), Toast.LENGTH_SHORT).show();
    this.this$0.selectedVariantPosition = (1 + this.this$0.selectedVariantPosition);
    LogExerciseActivityBase.access$22(this.this$0);
    this.this$0.setUpOptionsMenu();
    this.this$0.populateDetails(null);
  }
}
