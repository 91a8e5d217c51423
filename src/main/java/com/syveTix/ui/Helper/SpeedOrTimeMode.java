/*
 * Two modes, AverageSpeed then Time, so AverageSpeed has ordinal zero.
 */
package com.syveTix.ui.Helper;

public enum SpeedOrTimeMode {
    AverageSpeed, Time
}
