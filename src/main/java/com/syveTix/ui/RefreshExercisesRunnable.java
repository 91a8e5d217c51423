/*
 * Reloads the variations of the exercise being viewed and resets the selection, filters and models
 * to that fresh list. It then hands returnRes to the UI thread.
 */
package com.syveTix.ui;

import com.syveTix.businessLogic.WorkoutExerciseBase;

import java.util.ArrayList;

final class RefreshExercisesRunnable implements Runnable {
    @Override
    public final void run() {
        // The previous list is kept in savedExercises before it is replaced.
        activity.savedExercises = activity.allExercises;
        activity.allExercises = activity.programBO
                .getExerciseVariations(activity.exerciseToViewVariationsOf.getExerciseCode());
        activity.checkedExercises = new ArrayList<WorkoutExerciseBase>();
        activity.filteredExercises.clear();
        activity.modelList.clear();
        activity.modelList_Filtered.clear();
        activity.allExercises_CurrentTab = activity.allExercises;
        activity.filteredExercises.addAll(activity.allExercises_CurrentTab);
        // Models are rebuilt only after every list is reset, and the UI runnable is queued only
        // after that rebuild.
        activity.buildModelList();
        activity.runOnUiThread(activity.returnRes);
    }

    RefreshExercisesRunnable(ExerciseListActivityBase activity) {
        this.activity = activity;
    }

    final ExerciseListActivityBase activity;
}
