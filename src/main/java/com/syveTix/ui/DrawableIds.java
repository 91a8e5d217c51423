/*
 * Copies drawable resource ids from R.drawable into public static final int members and does no
 * other work. Several member names differ from their resource names.
 */
package com.syveTix.ui;

/**
 * Resource ids read through this holder; each member is the generated R id.
 */
public final class DrawableIds {
    /**
     * ICON_PLAY and ICON_STOP are upper-case names for the resources icon_play and icon_stop.
     */
    public static final int ICON_PLAY = R.drawable.icon_play;
    public static final int ICON_STOP = R.drawable.icon_stop;
    /**
     * From here, camelCase members map to underscored drawable names, for example appIcon to
     * app_icon.
     */
    public static final int appIcon = R.drawable.app_icon;
    public static final int avatarFemale = R.drawable.avatar_female;
    public static final int avatarMale = R.drawable.avatar_male;
    public static final int completedIcon = R.drawable.completed_icon;
    public static final int i = R.drawable.i;
    public static final int ic_stopwatch = R.drawable.ic_stopwatch;
    public static final int incompleteIcon = R.drawable.incomplete_icon;
    public static final int l = R.drawable.l;
    public static final int m = R.drawable.m;
    public static final int n = R.drawable.n;
    public static final int programActiveIcon = R.drawable.program_active_icon;
    public static final int programAvailableIcon = R.drawable.program_available_icon;
    public static final int programSelectedIcon = R.drawable.program_selected_icon;
    public static final int selectedIcon = R.drawable.selected_icon;
    public static final int stopwatchNotificationIcon = R.drawable.stopwatch_notification_icon;
    public static final int timerIcon = R.drawable.timer_icon;
    public static final int timerNotificationIcon = R.drawable.timer_notification_icon;
    public static final int timerRunningIcon = R.drawable.timer_running_icon;
}
