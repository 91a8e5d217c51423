package com.syveTix.ui.Helper;

/**
 * A program's kind is stored as the ordinal, and the program screen lists the names in this
 * order.
 */
public enum WorkoutStyle {
    Set_Based, Exercise_Based
}
