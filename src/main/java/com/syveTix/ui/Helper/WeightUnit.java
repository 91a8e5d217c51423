/*
 * Two weight units, kg and lb, in which logged weights are read.
 */
package com.syveTix.ui.Helper;

public enum WeightUnit {
    kg, lb
}
