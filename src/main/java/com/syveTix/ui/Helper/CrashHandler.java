/*
 * Stops the timer-stopwatch and workout-time services if they are running, each under a lock on
 * its own instance, then passes the crash on to the handler that was the default when this one was
 * built.
 */
package com.syveTix.ui.Helper;

public final class CrashHandler extends Object
  implements Thread.UncaughtExceptionHandler
{
  private Thread.UncaughtExceptionHandler defaultHandler;

  public CrashHandler()
  {
    // Reads the default handler in place at construction, so crashes are passed to that one and
    // not to any handler set afterwards.
    this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
  }

  @Override
  public final void uncaughtException(Thread thread, Throwable throwable)
  {
    // Stop running timers before handing the crash to the previous handler
    if (TimerStopwatchService.getInstance() != null) {
      synchronized (TimerStopwatchService.getInstance()) {
        if (TimerStopwatchService.getInstance().isRunning())
          TimerStopwatchService.getInstance().stop();
      }
    }
    if (WorkoutTimeService.getInstance() != null) {
      synchronized (WorkoutTimeService.getInstance()) {
        if (WorkoutTimeService.getInstance().isRunning())
          WorkoutTimeService.getInstance().stop();
      }
    }
    this.defaultHandler.uncaughtException(thread, throwable);
  }
}
