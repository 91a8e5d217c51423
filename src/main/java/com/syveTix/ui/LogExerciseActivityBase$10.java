/*
 * Saves a rest timer value picked on a wheel in a dialog. The value is stored through programBO,
 * copied into the activity's timerVal and the current exercise's limit, and shown in the timer
 * label. A toast confirms the save before the dialog closes.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.TimerStopwatchService;
import com.syveTix.ui.Helper.Utility;

import kankan.wheel.widget.WheelView;

class LogExerciseActivityBase$10
  implements View.OnClickListener
{
  final LogExerciseActivityBase this$0;
  private final CustomDialog dialog;

  LogExerciseActivityBase$10(LogExerciseActivityBase paramLogExerciseActivityBase, CustomDialog paramCustomDialog)
  {
    this.this$0 = paramLogExerciseActivityBase;
    this.dialog = paramCustomDialog;
  }

  public void onClick(View paramView)
  {
    // Stays true unless the running timer service is counting for this same exercise, in which
    // case the on-screen label is not changed.
    boolean bool = true;
    // The wheel starts at 3, so item 0 gives 3 and item 7 gives 10.
    int i = 3 + ((WheelView)this.dialog.findViewById(ViewIds.timerWheel)).getCurrentItem();
    this.this$0.programBO.saveTimerValue(this.this$0.currentEntryExercise.getExerciseId(), i);
    this.this$0.timerVal = i;
    this.this$0.currentEntryExercise.setLimit(Integer.valueOf(i));
    String str = this.this$0.getString(StringIds.timerSaved);
    if (Utility.isServiceRunning(this.this$0.getApplicationContext(), TimerStopwatchService.class))
    {
      // Both the running check and the selected id are read while holding the service instance's
      // monitor.
      synchronized (TimerStopwatchService.getInstance())
      {
        // a timer already running for this exercise keeps its label
        if ((TimerStopwatchService.getInstance().isRunning()) && (TimerStopwatchService.getInstance().getSelectedId().intValue() == this.this$0.currentEntryExercise.getExerciseId()))
        {
          str = this.this$0.getString(StringIds.timerSavedWhileRunning);
          bool = false;
        }
      }
    }
    if (bool)
      ((TextView)this.this$0.findViewById(ViewIds.timerValue)).setText(String.valueOf(i));
    Toast.makeText(this.this$0, str, Toast.LENGTH_SHORT).show();
    this.dialog.dismiss();
  }
}
