/*
 * Callback that receives an elapsed time split into hours, minutes and seconds.
 */
package com.syveTix.ui.Helper;

public interface TimeListener2
{
    public abstract void updateTime(final int hours, final int minutes, final int seconds);
}
