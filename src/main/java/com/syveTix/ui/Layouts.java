package com.syveTix.ui;

/**
 * Resource ids read through this holder; each member is the generated R id.
 */
public final class Layouts {
    public static final int exerciseLogRow = R.layout.exercise_log_row;
    public static final int exportManager = R.layout.export_manager;
    public static final int generateWorkout = R.layout.generate_workout;
    public static final int previousExerciseLogs = R.layout.previous_exercise_logs;
    public static final int spinnerDropdownItem = R.layout.spinner_dropdown_item;
    public static final int workoutExerciseRow = R.layout.workout_exercise_row;
    public static final int workoutSummaryDialog = R.layout.last_workout_caption;
}
