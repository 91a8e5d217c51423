/*
 * Confirms an edited workout time. It builds the start and finish times from the chosen date, the
 * picked hour and minute and the duration wheel. If either time lies after now, it rejects them;
 * otherwise it stores them and finishes the activity.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.Toast;

import com.syveTix.ui.Helper.CustomTimePicker;

import kankan.wheel.widget.WheelView;

class WorkoutActivityBase$4$1
  implements View.OnClickListener
{
  final WorkoutActivityBase$4 parent;
  private final CustomTimePicker timePicker;
  private final long startMillis;
  private final WheelView durationWheel;

  WorkoutActivityBase$4$1(WorkoutActivityBase$4 param4, CustomTimePicker paramCustomTimePicker, long paramLong, WheelView paramWheelView)
  {
    this.parent = param4;
    this.timePicker = paramCustomTimePicker;
    this.startMillis = paramLong;
    this.durationWheel = paramWheelView;
  }

  @Override
  public void onClick(View paramView)
  {
    int hour = this.timePicker.getHour();
    int minute = this.timePicker.getMinute();
    // Hour and minute are added to the date millis from the date picker; for example, 7:30 adds
    // 25,200,000 + 1,800,000 = 27,000,000 ms.
    long l1 = startMillis + hour * 3600000 + 60000 * minute;
    // The wheel index is zero-based, so item 44 gives a 45-minute workout: l2 = l1 + 2,700,000 ms.
    long l2 = l1 + (durationWheel.getCurrentItem() + 1) * 60000;
    long l3 = System.currentTimeMillis();
    // start and finish of the edited workout must not lie in the future
    if ((l1 > l3) || (l2 > l3))
    {
      Toast.makeText(this.parent.activity, StringIds.workoutTimeInFuture, Toast.LENGTH_LONG).show();
      return;
    }
    this.parent.activity.editWorkoutTimeDialog.dismiss();
    this.parent.activity.programBO.updateWorkoutTimes(this.parent.activity.selectedTrainingProgramWorkoutEntryID, l1, l2);
    Toast.makeText(this.parent.activity, StringIds.workoutTimeUpdated, Toast.LENGTH_LONG).show();
    this.parent.activity.finish();
  }
}
