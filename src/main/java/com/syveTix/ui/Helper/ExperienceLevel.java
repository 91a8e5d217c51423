package com.syveTix.ui.Helper;

/**
 * A program's level is stored as the ordinal, and the program screen lists the names in this
 * order.
 */
public enum ExperienceLevel {
    Beginner, Intermediate, Advanced
}
