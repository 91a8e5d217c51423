/*
 * Three time units, from largest to smallest: hours, minutes, seconds.
 */
package com.syveTix.ui.Helper;

public enum TimeUnit {
    hours, minutes, seconds
}
