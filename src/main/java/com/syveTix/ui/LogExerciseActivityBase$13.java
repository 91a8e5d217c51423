/*
 * Replaces the current exercise with exerciseToDoReplacing, passing true and the captured weight
 * unit to replaceExercise. It shows the plain replaced toast for any type and redraws the details
 * with exerciseChanged set only during populateDetails. It then closes keepExerciseDetailsDialog,
 * clears the pending replacement and refreshes the timer label.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.Toast;

import com.syveTix.ui.Helper.WeightUnit;

class LogExerciseActivityBase$13
  implements View.OnClickListener
{
  final LogExerciseActivityBase this$0;
  private final WeightUnit val$currentWeightUnit;

  LogExerciseActivityBase$13(LogExerciseActivityBase paramLogExerciseActivityBase, WeightUnit paramWeightUnit)
  {
    this.this$0 = paramLogExerciseActivityBase;
    this.val$currentWeightUnit = paramWeightUnit;
  }

  public void onClick(View paramView)
  {
    this.this$0.programBO.replaceExercise(this.this$0.currentEntryExercise, this.this$0.exerciseToDoReplacing, true, this.val$currentWeightUnit);
    Toast.makeText(this.this$0, this.this$0.getString(StringIds.exerciseReplaced), Toast.LENGTH_LONG).show();
    this.this$0.exerciseChanged = true;
    this.this$0.populateDetails(null);
    this.this$0.exerciseChanged = false;
    this.this$0.replacingExercise = false;
    this.this$0.keepExerciseDetailsDialog.dismiss();
    this.this$0.exerciseToDoReplacing = null;
    this.this$0.updateTimerNotificationLabelIfNecessary();
  }
}
