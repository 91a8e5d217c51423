/*
 * Runs the same reset-and-reload sequence as the category load, but takes the new list from
 * getExerciseVariations for exerciseToViewVariationsOf; the prior list is kept in savedExercises
 * and checked exercises start empty.
 */
package com.syveTix.ui;

import java.util.ArrayList;

final class LoadVariationExercisesTask
  implements Runnable
{
  final ExerciseListActivityBase activity;

  LoadVariationExercisesTask(ExerciseListActivityBase paramExerciseListActivityBase)
  {
    this.activity = paramExerciseListActivityBase;
  }

  @Override
  public final void run()
  {
    activity.savedExercises = activity.allExercises;
    activity.allExercises = activity.programBO.getExerciseVariations(activity.exerciseToViewVariationsOf);
    activity.checkedExercises = new ArrayList();
    activity.filteredExercises.clear();
    activity.modelList.clear();
    activity.modelList_Filtered.clear();
    // allExercises_CurrentTab becomes the same list object as allExercises, and filteredExercises
    // receives a copy of its elements before buildModelList runs.
    activity.allExercises_CurrentTab = activity.allExercises;
    activity.filteredExercises.addAll(activity.allExercises_CurrentTab);
    activity.buildModelList();
    activity.runOnUiThread(activity.returnRes);
  }
}
