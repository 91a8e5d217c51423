package com.syveTix.businessLogic;

/**
 * Record of a program, a workout, a component, a logged entry or a resistance type. Only a
 * logged exercise keeps a set count and a pending change; the others take the defaults.
 */
public abstract class BaseExercise extends WorkoutRecord {

    public void setSetCount(int count) {
    }

    public boolean isPendingChange() {
        return false;
    }
}
