/*
 * Five progress metrics in order: Weight, Reps, _1RM, Time, AverageSpeed.
 */
package com.syveTix.ui.Helper;

public enum ProgressMetric {
    Weight, Reps, _1RM, Time, AverageSpeed
}
