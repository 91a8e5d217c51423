/*
 * Callback that receives the current time split into hours, minutes and seconds.
 */
package com.syveTix.ui.Helper;

public abstract interface TimeListener
{
  public abstract void refreshTime(int hours, int minutes, int seconds);
}
