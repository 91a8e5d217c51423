/*
 * Gathers array resource ids as public static final int members, each copied from the generated
 * R.array class, so other code can name an array through ArrayIds. The class has no methods and no
 * state beyond these constants, which are set once when the class is initialized. A member holds
 * only the integer id. The array contents stay in the packaged resources and are never loaded
 * here.
 */
package com.syveTix.ui;

/**
 * Resource ids read through this holder; each member is the generated R id.
 */
public final class ArrayIds {
    /**
     * Each member has exactly the name of its R.array field. If a resource is renamed or removed
     * in XML, its R field disappears and this line stops compiling until the member is changed to
     * match.
     */
    public static final int aboutInfoNames = R.array.aboutInfoNames;
    public static final int aboutInfoValues = R.array.aboutInfoValues;
    public static final int allLogsInfoNames = R.array.allLogsInfoNames;
    public static final int allLogsInfoValues = R.array.allLogsInfoValues;
    public static final int chartsInfoDetails = R.array.chartsInfoDetails;
    public static final int chartsInfoOptions = R.array.chartsInfoOptions;
    public static final int chartsMenuDescriptions = R.array.chartsMenuDescriptions;
    public static final int chartsMenuDescriptionsSecondary = R.array.chartsMenuDescriptionsSecondary;
    public static final int chartsMenuTitles = R.array.chartsMenuTitles;
    public static final int disclaimerTexts = R.array.disclaimerTexts;
    public static final int disclaimerTitles = R.array.disclaimerTitles;
    public static final int distanceUnitValues = R.array.distanceUnitValues;
    public static final int exerciseSearchInfoDetails = R.array.exerciseSearchInfoDetails;
    public static final int exerciseSearchInfoOptions = R.array.exerciseSearchInfoOptions;
    public static final int generateWorkoutInfoTexts = R.array.generateWorkoutInfoTexts;
    public static final int generateWorkoutInfoTitles = R.array.generateWorkoutInfoTitles;
    public static final int infoListDetails = R.array.infoListDetails;
    public static final int infoListItems = R.array.infoListItems;
    /**
     * The snake_case members keep the underscored resource names as they are, so both naming
     * styles appear side by side in this class.
     */
    public static final int info_details = R.array.info_details;
    public static final int info_headings = R.array.info_headings;
    /**
     * Only the id of this array is stored; any images the array refers to are not loaded or held
     * by this class.
     */
    public static final int info_item_images = R.array.info_item_images;
    public static final int info_items = R.array.info_items;
    public static final int levelLabels = R.array.levelLabels;
    public static final int levelNames = R.array.levelNames;
    public static final int listInfoHeaders = R.array.listInfoHeaders;
    public static final int listInfoRows = R.array.listInfoRows;
    public static final int list_info_icons = R.array.list_info_icons;
    public static final int list_info_images = R.array.list_info_images;
    public static final int list_info_items = R.array.list_info_items;
    /**
     * Like every member here, this is a plain int set at class initialization and cannot be
     * reassigned.
     */
    public static final int log_workout_options = R.array.log_workout_options;
    public static final int measureUnitValues = R.array.measureUnitValues;
    public static final int programs_info_headings = R.array.programs_info_headings;
    public static final int programs_info_items = R.array.programs_info_items;
    public static final int rating_labels = R.array.rating_labels;
    public static final int settingsInfoTexts = R.array.settingsInfoTexts;
    public static final int settingsInfoTitles = R.array.settingsInfoTitles;
    public static final int settingsMenuDescriptions = R.array.settingsMenuDescriptions;
    public static final int settingsMenuDescriptionsSecondary = R.array.settingsMenuDescriptionsSecondary;
    public static final int settingsMenuTitles = R.array.settingsMenuTitles;
    public static final int w = R.array.w;
    public static final int weekdayNames = R.array.weekdayNames;
    public static final int weekdays = R.array.weekdays;
    public static final int weightUnitValues = R.array.weightUnitValues;
    public static final int workoutInfoDescriptions = R.array.workoutInfoDescriptions;
    public static final int workoutInfoItems = R.array.workoutInfoItems;
    public static final int workoutRatingLabels = R.array.workoutRatingLabels;
    public static final int x = R.array.x;
}
