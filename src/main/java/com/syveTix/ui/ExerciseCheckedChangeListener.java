package com.syveTix.ui;

import android.widget.CompoundButton;

/**
 * Runs after a row's check has been stored in its model; refreshes the header that lists the
 * checked exercises.
 */
final class ExerciseCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

  final ExerciseListActivityBase activity;

  ExerciseCheckedChangeListener(final ExerciseListActivityBase activity) {
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
    activity.setExercisesForExerciseSlotInfo();
  }
}
