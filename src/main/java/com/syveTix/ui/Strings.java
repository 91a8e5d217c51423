/*
 * Gathers string resource ids as public constants so other code can name a string through this
 * class rather than through R.string. Each field is set once from the R.string entry of the same
 * name, and the class holds no other state and no behaviour. Turning an id into text still needs a
 * Context or Resources.
 */
package com.syveTix.ui;

/**
 * Resource ids read through this holder; each member is the generated R id.
 */
public final class Strings {
    /**
     * Fields are sorted by name in character-code order, with capitals before lower case, which is
     * why exportWorkoutTitle comes before exportingMessage. Keeping new entries in that order
     * makes a duplicate or missing id easy to spot.
     */
    public static final int allTimeLabel = R.string.allTimeLabel;
    /**
     * Each field name matches its resource entry exactly, so renaming a string resource means
     * renaming the field here, or this class stops compiling.
     */
    public static final int bestOneRepMaxLabel = R.string.bestOneRepMaxLabel;
    public static final int bestTimeLabel = R.string.bestTimeLabel;
    public static final int bestWeightLabel = R.string.bestWeightLabel;
    public static final int cancelButton = R.string.cancelButton;
    public static final int dateRangeDialogTitle = R.string.dateRangeDialogTitle;
    public static final int dateRangeSummary = R.string.dateRangeSummary;
    public static final int declineButton = R.string.declineButton;
    public static final int downloadProgress = R.string.downloadProgress;
    public static final int exerciseCountText = R.string.exerciseCountText;
    public static final int exerciseDeleted = R.string.exerciseDeleted;
    public static final int exportButton = R.string.exportButton;
    public static final int exportConfirmMessage = R.string.exportConfirmMessage;
    public static final int exportMeasurementTitle = R.string.exportMeasurementTitle;
    public static final int exportResultTitle = R.string.exportResultTitle;
    public static final int exportSavedTitle = R.string.exportSavedTitle;
    public static final int exportWeightTitle = R.string.exportWeightTitle;
    public static final int exportWorkoutTitle = R.string.exportWorkoutTitle;
    public static final int exportingMessage = R.string.exportingMessage;
    /**
     * futureDateError and futureDateMessage are separate resources; this class holds only their
     * ids, so choosing one picks which text is shown and runs no date check.
     */
    public static final int futureDateError = R.string.futureDateError;
    public static final int futureDateMessage = R.string.futureDateMessage;
    public static final int generateWorkoutInfoText = R.string.generateWorkoutInfoText;
    public static final int generateWorkoutInfoTitle = R.string.generateWorkoutInfoTitle;
    public static final int invalidDateRangeMessage = R.string.invalidDateRangeMessage;
    public static final int lastWorkoutSummary = R.string.lastWorkoutSummary;
    public static final int lastWorkoutTitle = R.string.lastWorkoutTitle;
    /**
     * The ids ending in Key refer to string resources like every other field. The text those
     * resources hold is defined in the resources, so editing it changes what a lookup returns
     * without touching these ids.
     */
    public static final int lengthUnitPrefKey = R.string.lengthUnitPrefKey;
    public static final int listPrefKey = R.string.listPrefKey;
    public static final int loadingMessage = R.string.loadingMessage;
    public static final int loadingTitle = R.string.loadingTitle;
    public static final int logsTitle = R.string.logsTitle;
    public static final int noBestsText = R.string.noBestsText;
    public static final int noLastWorkout = R.string.noLastWorkout;
    public static final int noLogsMessage = R.string.noLogsMessage;
    public static final int noLogsText = R.string.noLogsText;
    public static final int noPreviousWorkout = R.string.noPreviousWorkout;
    public static final int noneText = R.string.noneText;
    public static final int okButton = R.string.okButton;
    public static final int oneRepMaxBestsTitle = R.string.oneRepMaxBestsTitle;
    public static final int openFileError = R.string.openFileError;
    public static final int outOfMemory = R.string.outOfMemory;
    public static final int postFailure = R.string.postFailure;
    public static final int postSuccess = R.string.postSuccess;
    public static final int progressTitle = R.string.progressTitle;
    public static final int randomWorkoutMessage = R.string.randomWorkoutMessage;
    public static final int randomWorkoutTitle = R.string.randomWorkoutTitle;
    public static final int shareOptionsKey = R.string.shareOptionsKey;
    public static final int sharePhotoOption = R.string.sharePhotoOption;
    public static final int startAfterEndError = R.string.startAfterEndError;
    public static final int storageNotReadable = R.string.storageNotReadable;
    public static final int storageNotWritable = R.string.storageNotWritable;
    public static final int timeBestsTitle = R.string.timeBestsTitle;
    public static final int timeUnitSuffix = R.string.timeUnitSuffix;
    public static final int timesCountText = R.string.timesCountText;
    public static final int totalMinutesText = R.string.totalMinutesText;
    public static final int viewFileButton = R.string.viewFileButton;
    public static final int weightBestsTitle = R.string.weightBestsTitle;
    public static final int weightUnitPrefKey = R.string.weightUnitPrefKey;
    /**
     * Being static final ints taken from R, these values are fixed once the class is initialised
     * and carry no text until resolved.
     */
    public static final int workoutAlreadyOpenMessage = R.string.workoutAlreadyOpenMessage;
}
