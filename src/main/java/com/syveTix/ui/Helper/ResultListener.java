package com.syveTix.ui.Helper;

import android.content.Intent;

/**
 * Told by the set adapters when values were entered; requestCode is the set's list index.
 */
public interface ResultListener
{
    public abstract void onSlotResult(int requestCode, Intent data);

    /**
     * Messages such as "gotonext" and "showinfo"; no listener acts on them.
     */
    public default void returnResult(String result)
    {
    }
}
