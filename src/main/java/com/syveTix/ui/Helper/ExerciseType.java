package com.syveTix.ui.Helper;

/**
 * The value is stored with a custom exercise; search compares it with greater-or-equal for
 * Compound and less-or-equal otherwise, so Compound must hold the larger value.
 */
public enum ExerciseType {
    Isolation(1), Compound(2);

    private final int value;

    private ExerciseType(int value) {
        this.value = value;
    }

    public final int getId() {
        return value;
    }

    public final int getValue() {
        return value;
    }
}
