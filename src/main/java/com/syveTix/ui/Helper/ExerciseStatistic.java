/*
 * Five kinds of per-exercise statistic, told apart only by name.
 */
package com.syveTix.ui.Helper;

public enum ExerciseStatistic {
    ExerciseValue, Exercise1RM, ExerciseReps, ExerciseTime, ExerciseVolume
}
