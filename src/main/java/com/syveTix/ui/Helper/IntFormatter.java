/*
 * Turns an int into display text; TwoDigitFormatter implements it with zero padding.
 */
package com.syveTix.ui.Helper;

public interface IntFormatter {
    String format(int value);
}
