/*
 * Applies the loaded exercise lists to the exercise screen. An empty allExercises only reveals the
 * no-exercises view; otherwise the radio choices are shown or hidden by intent action and the
 * adapter is set up. In every case the mode UI and action bar tabs are set, the progress dialog is
 * closed and the intro dialog is offered. It reads allExercises, so that list must be filled
 * before run.
 */
package com.syveTix.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.syveTix.ui.Helper.PickerAction;

final class ExerciseListUiUpdater implements Runnable {

  final ExerciseListActivityBase activity;

  ExerciseListUiUpdater(final ExerciseListActivityBase activity) {
    this.activity = activity;
  }

  public final void run() {
    if (activity.allExercises.size() == 0) {
      // no exercises in library
      activity.findViewById(ViewIds.noExercises).setVisibility(View.VISIBLE);
    } else {
      activity.setExerciseFilterButtonLongClicks();
      final View radRegularExercises = activity.findViewById(ViewIds.regularExercisesRadio);
      final View radCreateExercise = activity.findViewById(ViewIds.createExerciseRadio);

      final View radSelectLog = activity.findViewById(ViewIds.selectLogRadio);
      // Actions outside the three branches below, such as the limited-options picker, leave the
      // radio visibility unchanged.
      if (activity.intentAction.equals(Intent.ACTION_PICK)
          || activity.intentAction.equals(Intent.ACTION_VIEW)
          || activity.intentAction.equals(PickerAction.ACTION_PICK_EXERCISE_FOR_USE
              .toString())) {
        radRegularExercises.setVisibility(View.GONE);
        radCreateExercise.setVisibility(View.GONE);
        radSelectLog.setVisibility(View.VISIBLE);
      } else if (activity.intentAction
          .equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISE_SLOTS.toString())) {
        // choose exercises for slot
        radRegularExercises.setVisibility(View.VISIBLE);
        radSelectLog.setVisibility(View.GONE);
        radCreateExercise.setVisibility(View.GONE);
        activity.setExercisesForExerciseSlotInfo();
      } else if (activity.intentAction
          .equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISES_FOR_WORKOUT.toString())) {
        // choose exercises for workout
        radCreateExercise.setVisibility(View.VISIBLE);
        radRegularExercises.setVisibility(View.GONE);
        radSelectLog.setVisibility(View.GONE);
      }
      activity.setUpAdapter();

      // The variations toggle is set only on a fresh start; when state is being restored it is
      // left alone.
      if (activity.viewVariationsOfExercise) {
        if (activity.savedInstanceState == null) {
          final ImageButton bt = (ImageButton) activity.findViewById(ViewIds.variationsToggle);
          activity.setToggle(bt);
        }
      }
    }

    activity.setModeUI();
    activity.setUpActionBarAndTabs(activity.savedInstanceState);

    // dismiss can throw IllegalArgumentException when the dialog's window is no longer attached;
    // that is ignored so the remaining setup still runs.
    if (activity.m_ProgressDialog != null) {
      if (activity.m_ProgressDialog.isShowing()) {
        try {
          activity.m_ProgressDialog.dismiss();
        } catch (final IllegalArgumentException iae) {
        }
      }
    }
    // Cleared only after setUpActionBarAndTabs and the toggle check have used it, so later runs
    // treat the screen as freshly started.
    activity.savedInstanceState = null;

    // show intro dialog, if necessary
    activity.showIntroDialogIfNecessary();

  }
}
