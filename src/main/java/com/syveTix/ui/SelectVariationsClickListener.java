package com.syveTix.ui;

import android.view.View;

/**
 * While variations are offered, the row's variations button picks that variation and returns it
 * to the caller. The button's tag is the row position.
 */
final class SelectVariationsClickListener implements View.OnClickListener {

  final ExerciseListActivityBase activity;

  SelectVariationsClickListener(final ExerciseListActivityBase activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v) {
    activity.passSelectedExerciseToCallingActivity(((Integer) v.getTag()).intValue());
  }
}
