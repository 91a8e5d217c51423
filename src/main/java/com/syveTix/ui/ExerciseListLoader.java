/*
 * Loads the exercise picker's data into the shared activity: the intent action chooses the query,
 * the result fills allExercises and checkedExercises, a copy goes into filteredExercises, the
 * model list is built, and returnRes is then posted to the UI thread. The activity's fields are
 * both input (filters, IDs, flags) and output, so they must be set before run starts and should be
 * read only once returnRes runs.
 */
package com.syveTix.ui;

import android.content.Intent;

import com.syveTix.ui.Helper.PickerAction;

import java.util.ArrayList;

final class ExerciseListLoader implements Runnable {

  final ExerciseListActivityBase activity;

  ExerciseListLoader(final ExerciseListActivityBase activity) {
    this.activity = activity;
  }

  public final void run() {
    try {
      if (activity.intentAction.equals(PickerAction.ACTION_PICK_EXERCISE_FOR_USE.toString())
          || activity.intentAction.equals(Intent.ACTION_VIEW)
          || activity.intentAction.equals(PickerAction.ACTION_PICK_LIMITED_OPTIONS.toString())
          || activity.intentAction.equals(PickerAction.ACTION_PICK_EXERCISE_GOTO_NEXT_ACTIVITY
              .toString())) {
        // Outside variation mode the search uses every filter field the activity holds; in
        // variation mode the list is the variations of the previously selected exercise instead,
        // so selectedPreviousExercise must be set.
        if (!activity.selectVariations) {
          if (activity.getExerciseFrequencies) {
            activity.allExercises = activity.workoutBO.searchExercises(activity, activity.keywords,
                activity.bodypartParameters, activity.resistanceTypeCategoryParameters,
                activity.positionParameters, activity.categoryParameters,
                activity.selectedExerciseTypeID, activity.contractionTypeIds,
                activity.getComponentIDs());
          } else {
            activity.allExercises = activity.workoutBO.searchExercises(activity, activity.keywords,
                activity.bodypartParameters, activity.resistanceTypeCategoryParameters,
                activity.positionParameters, activity.categoryParameters,
                activity.selectedExerciseTypeID, activity.contractionTypeIds,
                activity.getComponentIDs());
          }
        } else {
          activity.allExercises =
              activity.programBO.getVariations(activity.selectedPreviousExercise.getExerciseId());
        }
        // These single-pick actions start with nothing checked.
        activity.checkedExercises = new ArrayList<>();
      } else if (activity.intentAction
          .equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISE_SLOTS.toString())) {
        // Slot picking searches by body part, contraction type and component only; keyword,
        // resistance, position, category and exercise-type filters are passed as null.
        activity.allExercises = activity.workoutBO.searchExercises(activity, null,
            activity.bodypartParameters, null, null, null, null, activity.contractionTypeIds,
            activity.getComponentIDs());
        // -1 marks an unset ID and is turned into null for getSlotExercises; stored slot choices
        // are loaded only when at least one ID is set, e.g. bodypart 7 with slot -1 gives
        // getSlotExercises(7, null).
        if (activity.trainingProgramWorkoutBodypartID != -1
            || activity.trainingProgramWorkoutBodypartExerciseSlotID != -1) {
          activity.checkedExercises = activity.programBO.getSlotExercises(
              activity.trainingProgramWorkoutBodypartID == -1 ? null
                  : Integer.valueOf(activity.trainingProgramWorkoutBodypartID),
              activity.trainingProgramWorkoutBodypartExerciseSlotID == -1 ? null
                  : Integer.valueOf(activity.trainingProgramWorkoutBodypartExerciseSlotID));
        } else {
          activity.checkedExercises = new ArrayList<>();
        }
      } else if (activity.intentAction
          .equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISES_FOR_WORKOUT.toString())) {
        activity.allExercises = activity.workoutBO.searchExercises(activity, null,
            activity.bodypartParameters, null, null, null, null, activity.contractionTypeIds,
            activity.getComponentIDs());
        activity.checkedExercises = new ArrayList<>();
      }

      // The existing list is cleared and refilled rather than replaced, so any holder of that
      // reference sees the new contents; an action matched by none of the branches above leaves
      // allExercises and checkedExercises as they were.
      if (activity.filteredExercises == null) {
        activity.filteredExercises = new ArrayList<>();
      } else {
        activity.filteredExercises.clear();
      }
      // The current-tab list is the same object as allExercises, while filteredExercises gets its
      // own copy of the elements, so clearing the filtered list never empties the full one.
      activity.allExercises_CurrentTab = activity.allExercises;
      activity.filteredExercises.addAll(activity.allExercises_CurrentTab);
      activity.buildModelList();
    } catch (final Exception e) {
      // Failures are rethrown unchecked, so returnRes is not posted when loading fails.
      throw new RuntimeException(e);
    }

    // Posted only after every field above is written, so the UI step sees complete lists.
    activity.runOnUiThread(activity.returnRes);
  }
}
