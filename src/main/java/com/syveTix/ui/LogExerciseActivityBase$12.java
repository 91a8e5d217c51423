/*
 * Replaces the current entry exercise with the activity's exerciseToDoReplacing, passing false as
 * the third argument to replaceExercise. The toast depends on the exercise type, and type 0 can
 * report an isometric change or converted weights. Afterwards it redraws the details, clears the
 * pending replacement and refreshes the timer notification label.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.Toast;

import com.syveTix.businessLogic.WorkoutStrengthExercise;
import com.syveTix.ui.Helper.WeightUnit;

class LogExerciseActivityBase$12
  implements View.OnClickListener
{
  final LogExerciseActivityBase this$0;
  private final WeightUnit val$currentWeightUnit;

  LogExerciseActivityBase$12(LogExerciseActivityBase paramLogExerciseActivityBase, WeightUnit paramWeightUnit)
  {
    this.this$0 = paramLogExerciseActivityBase;
    this.val$currentWeightUnit = paramWeightUnit;
  }

  public void onClick(View paramView)
  {
    // The replacing flag is cleared and the keep-details dialog closed before any work, so both
    // happen even if a later call throws.
    this.this$0.replacingExercise = false;
    this.this$0.keepExerciseDetailsDialog.dismiss();
    boolean bool;
    if (this.this$0.currentEntryExercise.getExerciseType() == 0)
    {
      WorkoutStrengthExercise localWorkoutStrengthExercise1 = this.this$0.currentEntryExercise.getStrengthExercise();
      WorkoutStrengthExercise localWorkoutStrengthExercise2 = (WorkoutStrengthExercise)this.this$0.exerciseToDoReplacing;
      // The returned flag only chooses the toast text below; the conversion runs before
      // replaceExercise is called.
      bool = this.this$0.convertWeightsIfNecessary(localWorkoutStrengthExercise1, localWorkoutStrengthExercise2);
      this.this$0.programBO.replaceExercise(this.this$0.currentEntryExercise, this.this$0.exerciseToDoReplacing, false, this.val$currentWeightUnit);
      // A switch between isometric and non-isometric, in either direction, takes priority over the
      // weights-converted message.
      if (((localWorkoutStrengthExercise1.isIsometric()) && (!localWorkoutStrengthExercise2.isIsometric())) || ((!localWorkoutStrengthExercise1.isIsometric()) && (localWorkoutStrengthExercise2.isIsometric())))
        Toast.makeText(this.this$0, this.this$0.getString(StringIds.exerciseReplacedTypeChanged), Toast.LENGTH_LONG).show();
      else if (bool)
        Toast.makeText(this.this$0, this.this$0.getString(StringIds.exerciseReplacedWeightsConverted), Toast.LENGTH_LONG).show();
      else
        Toast.makeText(this.this$0, this.this$0.getString(StringIds.exerciseReplaced), Toast.LENGTH_LONG).show();
    }
    else if (this.this$0.currentEntryExercise.getExerciseType() == 1)
    {
      // Types 1 and 2 pass no weight unit and always get the plain toast; any other type gets no
      // replacement and no toast, yet still reaches the refresh below.
      this.this$0.programBO.replaceExercise(this.this$0.currentEntryExercise, this.this$0.exerciseToDoReplacing, false, null);
      Toast.makeText(this.this$0, this.this$0.getString(StringIds.exerciseReplaced), Toast.LENGTH_LONG).show();
    }
    else if (this.this$0.currentEntryExercise.getExerciseType() == 2)
    {
      this.this$0.programBO.replaceExercise(this.this$0.currentEntryExercise, this.this$0.exerciseToDoReplacing, false, null);
      Toast.makeText(this.this$0, this.this$0.getString(StringIds.exerciseReplaced), Toast.LENGTH_LONG).show();
    }
    // exerciseChanged is true only while populateDetails runs, then reset to false.
    this.this$0.exerciseChanged = true;
    this.this$0.populateDetails(null);
    this.this$0.exerciseChanged = false;
    this.this$0.exerciseToDoReplacing = null;
    this.this$0.updateTimerNotificationLabelIfNecessary();
  }
}
