/*
 * Holds menu resource ids from R.menu as static int fields, sorted by the character codes of the
 * field names, so capitalised names come before lowercase ones. Field names mix three spellings:
 * upper snake case, camel case and the resource's own snake case. Whatever the spelling, each
 * field reads the lowercase resource of the same words.
 */
package com.syveTix.ui;

/**
 * Resource ids read through this holder; each member is the generated R id.
 */
public final class MenuIds {
    /**
     * The only upper snake case field; its value is still the lowercase
     * R.menu.exercise_description_menu.
     */
    public static final int EXERCISE_DESCRIPTION_MENU = R.menu.exercise_description_menu;
    public static final int J = R.menu.j;
    public static final int aboutMenu = R.menu.about_menu;
    public static final int addOrEditNoteMenu = R.menu.add_or_edit_note_menu;
    public static final int allLogsMenu = R.menu.all_logs_menu;
    /**
     * Snake case fields like this copy the resource name unchanged, while camel case fields such
     * as allLogsMenu rename it.
     */
    public static final int all_programs_options = R.menu.all_programs_options;
    public static final int basicExerciseSearch = R.menu.basic_exercise_search;
    public static final int calendarMenu = R.menu.calendar_menu;
    public static final int chartMenu = R.menu.chart_menu;
    public static final int chartsMenu = R.menu.charts_menu;
    public static final int commonMenu = R.menu.common_menu;
    public static final int dateRanges = R.menu.date_ranges;
    public static final int edit_profile = R.menu.edit_profile;
    public static final int exercise_list_context = R.menu.exercise_list_context;
    public static final int exercise_list_options = R.menu.exercise_list_options;
    public static final int exercise_slot_context = R.menu.exercise_slot_context;
    /**
     * logWeight reads R.menu.log_weight, while the next field keeps the snake case resource name;
     * both styles sit side by side.
     */
    public static final int logWeight = R.menu.log_weight;
    public static final int log_measurements_menu = R.menu.log_measurements_menu;
    public static final int n = R.menu.n;
    public static final int noteContextMenu = R.menu.note_context_menu;
    public static final int past_workouts = R.menu.past_workouts;
    public static final int personalLogs = R.menu.personal_logs;
    public static final int profileContextMenu = R.menu.profile_context_menu;
    public static final int profileOptionsMenu = R.menu.profile_options_menu;
    public static final int programInfoMenu = R.menu.program_info_menu;
    public static final int programWorkoutInfoMenu = R.menu.program_workout_info_menu;
    public static final int program_context = R.menu.program_context;
    public static final int program_options = R.menu.program_options;
    public static final int program_workout_context = R.menu.program_workout_context;
    public static final int settingsMenu = R.menu.settings_menu;
    public static final int t = R.menu.t;
    public static final int u = R.menu.u;
    public static final int userDetails = R.menu.user_details;
    public static final int v = R.menu.v;
    public static final int workoutExerciseContext = R.menu.workout_exercise_context;
    public static final int workoutOptions = R.menu.workout_options;
    public static final int workout_exercise_slots = R.menu.workout_exercise_slots;
}
