/*
 * Adds volume, read from the same column the parent stores as weightKg; volume is never parcelled.
 */
package com.syveTix.businessLogic;

import android.database.Cursor;

public class TrainingProgramWorkoutEntryVolume extends TrainingProgramWorkoutEntry {
    private double volume;

    @Override
    public final void loadFromCursor(Cursor c) {
        super.loadFromCursor(c);
        volume = c.getDouble(c.getColumnIndex("pD"));
    }
}
