package com.syveTix.ui;

/**
 * Resource ids read through this holder; each member is the generated R id.
 */
public final class Menus {
    public static final int dateRangeMenu = R.menu.date_range_menu;
    public static final int exerciseLogsMenu = R.menu.exercise_logs_menu;
    public static final int exportManager = R.menu.export_manager;
    public static final int generateWorkout = R.menu.generate_workout;
}
