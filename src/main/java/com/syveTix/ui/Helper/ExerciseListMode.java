package com.syveTix.ui.Helper;

/**
 * Tab 0 views exercises, tab 1 selects them.
 */
public enum ExerciseListMode {
    viewExercises, selectExercises
}
