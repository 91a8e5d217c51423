/*
 * Removes the current exercise from workoutEntryExercises and finishes the activity with result
 * code 0, the value of Activity.RESULT_CANCELED.
 */
package com.syveTix.ui;

import android.content.Intent;
import android.view.View;

class LogExerciseActivityBase$14
  implements View.OnClickListener
{
  final LogExerciseActivityBase this$0;

  LogExerciseActivityBase$14(LogExerciseActivityBase paramLogExerciseActivityBase)
  {
    this.this$0 = paramLogExerciseActivityBase;
  }

  public void onClick(View paramView)
  {
    this.this$0.setResult(0);
    this.this$0.workoutEntryExercises.remove(this.this$0.workoutEntryExercises.indexOf(this.this$0.currentEntryExercise));
    // When the id is not -1, it is returned under SELECTED_WORKOUT_ENTRY_ID, replacing the bare
    // result set above.
    if (this.this$0.trainingProgramWorkoutEntryID != -1)
    {
      Intent localIntent = new Intent();
      localIntent.putExtra("SELECTED_WORKOUT_ENTRY_ID", this.this$0.trainingProgramWorkoutEntryID);
      this.this$0.setResult(0, localIntent);
    }
    this.this$0.finish();
  }
}
