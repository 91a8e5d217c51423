/*
 * Root of the exercise record hierarchy: subclasses load themselves from a cursor and supply an
 * exercise ID, which also serves as getId; setTarget stores a loader reference.
 */
package com.syveTix.businessLogic;

import android.database.Cursor;

import com.syveTix.businessLogic.workout.ConfiguredLoader;

public abstract class WorkoutRecord {

    protected ConfiguredLoader target;

    // mutator
    public void setTarget(ConfiguredLoader a) {
        target = a;
    }

    public abstract void loadFromCursor(Cursor cursor);

    // accessor
    public abstract int getExerciseId();

    public int getId() {
        return getExerciseId();
    }

}
