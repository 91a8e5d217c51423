/*
 * Second step of editing a workout's date and time. When the date is confirmed, it closes the date
 * dialog and fills the time dialog with a 24-hour picker set from cal and a duration wheel. It
 * then hands the picked date in millis to the time dialog's button listener, which performs the
 * actual update.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.Button;

import com.syveTix.ui.Helper.CustomDatePicker;
import com.syveTix.ui.Helper.CustomTimePicker;
import com.syveTix.ui.Helper.Utility;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;

class WorkoutActivityBase$4
  implements View.OnClickListener
{
  final WorkoutActivityBase activity;
  private final CustomDatePicker datePicker;
  private final Calendar cal;

  WorkoutActivityBase$4(WorkoutActivityBase paramWorkoutActivityBase, CustomDatePicker paramCustomDatePicker, Calendar paramCalendar)
  {
    this.activity = paramWorkoutActivityBase;
    this.datePicker = paramCustomDatePicker;
    this.cal = paramCalendar;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.editWorkoutDateDialog.dismiss();
    // The date is read before the time dialog opens, so later changes to the date picker never
    // reach the listener.
    long l = Utility.getDateMillis(this.datePicker, false);
    this.activity.editWorkoutTimeDialog.setContentView(LayoutIds.dialogEditWorkoutTime);
    this.activity.editWorkoutTimeDialog.setTitle(StringIds.editWorkoutTimeTitle);
    Button localButton = (Button)this.activity.editWorkoutTimeDialog.findViewById(ViewIds.editWorkoutTimeButton);
    CustomTimePicker localCustomTimePicker = (CustomTimePicker)this.activity.editWorkoutTimeDialog.findViewById(ViewIds.editWorkoutTimePicker);
    WheelView localWheelView = (WheelView)this.activity.editWorkoutTimeDialog.findViewById(ViewIds.editWorkoutDurationWheel);
    // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, so the picker starts at the time held
    // in cal, in 24-hour form.
    localCustomTimePicker.setHour(Integer.valueOf(cal.get(11)));
    localCustomTimePicker.setMinute(Integer.valueOf(cal.get(12)));
    localCustomTimePicker.set24HourView(Boolean.valueOf(true));
    // The current duration in whole minutes, truncated; for example, a finish 45.5 minutes after
    // the start gives 45.
    int i = (int)((this.activity.selectedWorkoutFinishDate - this.activity.selectedWorkoutDate) / 60000L);
    Utility.showNumberWheel(this.activity, i, localWheelView);
    localButton.setOnClickListener(new WorkoutActivityBase$4$1(this, localCustomTimePicker, l, localWheelView));
    this.activity.editWorkoutTimeDialog.show();
  }
}
