/*
 * Three body measurement kinds, whose ordinals follow declaration order.
 */
package com.syveTix.ui.Helper;

public enum BodyMetric {
    Weight, BMI, Bodyfat
}
