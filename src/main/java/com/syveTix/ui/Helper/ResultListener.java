package com.syveTix.ui.Helper;

import android.content.Intent;

/**
 * Told by the set adapters when values were entered; requestCode is the set's list index.
 */
public interface ResultListener
{
    public abstract void onSlotResult(int requestCode, Intent data);

    /**
     * Messages of the timed sets' dialog, "gotonext" and "showinfo"; SaveLogEntriesCallback acts on "gotonext".
     */
    public default void returnResult(String result)
    {
    }
}
