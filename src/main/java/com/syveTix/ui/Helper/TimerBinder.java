/*
 * Binder that carries the timer-stopwatch service to clients that bind to it.
 */
package com.syveTix.ui.Helper;

import android.os.Binder;

public final class TimerBinder extends Binder
{
  final TimerStopwatchService service;

  public TimerBinder(TimerStopwatchService service)
  {
    this.service = service;
  }
}
