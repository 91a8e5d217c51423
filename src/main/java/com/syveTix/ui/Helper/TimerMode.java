package com.syveTix.ui.Helper;

/**
 * Passed to the timer service as an ordinal whose default is 0, so TIMER, the default, comes
 * first.
 */
public enum TimerMode {
    TIMER, STOPWATCH
}
