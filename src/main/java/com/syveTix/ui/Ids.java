/*
 * Gathers view and menu-item ids as static int fields, sorted alphabetically by field name. Every
 * field shares its resource's name except the two exercise row fields, so searching for a field
 * name usually finds the layout id as well.
 */
package com.syveTix.ui;

/**
 * Resource ids read through this holder; each member is the generated R id.
 */
public final class Ids {
    /**
     * Date range choices are spread out by that order: allTimeMenuItem, customRangeMenuItem and
     * the last* items sit apart from each other.
     */
    public static final int allTimeMenuItem = R.id.allTimeMenuItem;
    public static final int chartMenuItem = R.id.chartMenuItem;
    public static final int completionImage = R.id.completionImage;
    public static final int customRangeMenuItem = R.id.customRangeMenuItem;
    public static final int dateRangeMenuItem = R.id.dateRangeMenuItem;
    public static final int dateRangeText = R.id.dateRangeText;
    public static final int dateText = R.id.dateText;
    public static final int endDatePicker = R.id.endDatePicker;
    public static final int exerciseNameText = R.id.exerciseNameText;
    /**
     * Renamed: this field reads R.id.rowExerciseDetails, so a layout search for exerciseRowDetail
     * finds nothing.
     */
    public static final int exerciseRowDetail = R.id.rowExerciseDetails;
    /**
     * Also renamed: exerciseRowText reads R.id.rowExerciseName.
     */
    public static final int exerciseRowText = R.id.rowExerciseName;
    public static final int exportMenuItem = R.id.exportMenuItem;
    /**
     * The first best comes as three ids, a label text, a layout and a value text; the secondBest
     * fields repeat the same three.
     */
    public static final int firstBestLabelText = R.id.firstBestLabelText;
    public static final int firstBestLayout = R.id.firstBestLayout;
    public static final int firstBestValueText = R.id.firstBestValueText;
    public static final int formatSpinner = R.id.formatSpinner;
    public static final int infoMenuItem = R.id.infoMenuItem;
    public static final int lastMonthMenuItem = R.id.lastMonthMenuItem;
    public static final int lastThreeMonthsMenuItem = R.id.lastThreeMonthsMenuItem;
    public static final int lastWeekMenuItem = R.id.lastWeekMenuItem;
    public static final int lastWorkoutTime = R.id.lastWorkoutTime;
    public static final int lastYearMenuItem = R.id.lastYearMenuItem;
    public static final int listTitleText = R.id.listTitleText;
    public static final int logMeasurementsMenuItem = R.id.logMeasurementsMenuItem;
    public static final int logTypeSpinner = R.id.logTypeSpinner;
    public static final int logWeightMenuItem = R.id.logWeightMenuItem;
    public static final int nextWorkoutName = R.id.nextWorkoutName;
    /**
     * Three personalBests menu items follow, for OneRepMax, Time and Weight.
     */
    public static final int personalBestsOneRepMaxMenuItem = R.id.personalBestsOneRepMaxMenuItem;
    public static final int personalBestsTimeMenuItem = R.id.personalBestsTimeMenuItem;
    public static final int personalBestsWeightMenuItem = R.id.personalBestsWeightMenuItem;
    public static final int programName = R.id.programName;
    public static final int randomWorkoutMenuItem = R.id.randomWorkoutMenuItem;
    public static final int rangeSpinner = R.id.rangeSpinner;
    public static final int secondBestLabelText = R.id.secondBestLabelText;
    public static final int secondBestLayout = R.id.secondBestLayout;
    public static final int secondBestValueText = R.id.secondBestValueText;
    /**
     * Paired with endDatePicker, listed earlier because of the alphabetical order.
     */
    public static final int startDatePicker = R.id.startDatePicker;
    public static final int statsHeaderText = R.id.statsHeaderText;
    public static final int statsLayout = R.id.statsLayout;
    public static final int timeText = R.id.timeText;
    public static final int totalMins = R.id.totalMins;
    public static final int totalMinsDetails = R.id.totalMinsDetails;
    public static final int type0Details = R.id.type0Details;
    public static final int type0Text = R.id.type0Text;
    public static final int viewLogsMenuItem = R.id.viewLogsMenuItem;
    public static final int viewModeMenuItem = R.id.viewModeMenuItem;
    public static final int viewWorkoutMenuItem = R.id.viewWorkoutMenuItem;
    public static final int weightChooserLayout = R.id.weightChooserLayout;
    public static final int weightUnitSwitch = R.id.weightUnitSwitch;
    public static final int workoutSpinner = R.id.workoutSpinner;
    public static final int workoutTitle = R.id.workoutTitle;
}
