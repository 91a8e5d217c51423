package com.syveTix.ui;

import android.content.Intent;
import android.view.View;

import com.syveTix.ui.Helper.RequestCode;
import com.syveTix.ui.Helper.Utility;

/**
 * The row button opens the description of the row's exercise, with the filtered list so the
 * description screen can page through its neighbours. The button's tag is the row position.
 */
final class ExerciseRowClickListener implements View.OnClickListener {

  final ExerciseListActivityBase activity;

  ExerciseRowClickListener(final ExerciseListActivityBase activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v) {
    Intent intent = new Intent();
    intent.putExtra("SELECTED_EXERCISES", activity.filteredExercises);
    intent.putExtra("SELECTED_EXERCISE_POSITION", ((Integer) v.getTag()).intValue());
    Utility.startActivityByName(activity, "ExerciseDescriptionActivity", true,
        RequestCode.REQUEST_VIEW_EXERCISE_DESCRIPTION.ordinal(), intent);
  }
}
