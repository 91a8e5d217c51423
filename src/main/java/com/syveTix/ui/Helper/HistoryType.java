package com.syveTix.ui.Helper;

/**
 * Passed as an ordinal whose default is 0, so pastWorkouts, the default mode, comes first.
 */
public enum HistoryType {
    pastWorkouts, pastWeightLogs, pastBodyMeasurements
}
