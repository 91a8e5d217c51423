package com.syveTix.businessLogic;

import android.database.Cursor;

public class ResistanceTypeFrequency extends ResistanceType {
    protected int frequency;

    /**
     * Loads the parent's columns first, then frequency. Final, so subclasses cannot change this.
     */
    @Override
    public final void loadFromCursor(Cursor c) {
        super.loadFromCursor(c);
        frequency = c.getInt(c.getColumnIndex("Lk"));
    }

    @Override
    public String toString() {
        return name;
    }
}
