/*
 * Runs on each timer tick. When a running countdown has passed its finish time, it sends 0:00:00
 * to every listener and stops the service. It then computes the elapsed value, announces the
 * listed final seconds, and pushes hours, minutes and seconds to all listeners.
 */
package com.syveTix.ui.Helper;

import android.os.SystemClock;

import com.crittercism.app.Crittercism;

import java.util.TimerTask;

final class TimerTickTask extends TimerTask
{
  final TimerStopwatchService service;

  TimerTickTask(TimerStopwatchService service)
  {
    this.service = service;
  }

  @Override
  public final void run() {
    long now = SystemClock.elapsedRealtime();
    int i = 0;

    // Timer has run out: tell the listeners and stop the service
    if ((!this.service.isPaused()) && (this.service.mode == TimerMode.TIMER) && (this.service.timerFinishTime <= now)) {
      // Listener access is synchronized on the list itself, so any code that changes the list
      // should lock the same object.
      synchronized (this.service.listeners) {
        for (i = 0; i < this.service.listeners.size(); i++) {
          try {
            TimeListener listener = (TimeListener)this.service.listeners.get(i);
            listener.refreshTime(0, 0, 0);
          } catch (Exception exception) {
            // A failing listener is logged and skipped, so the remaining listeners still get the
            // final tick.
            Crittercism.logHandledException(exception);
          }
        }
        try {
          // cancel() returns false when there was no pending run left to prevent, and only in that
          // case does the last listener get a second final tick.
          if (!cancel() && !this.service.listeners.isEmpty()) {
            ((TimeListener)this.service.listeners.get(this.service.listeners.size() - 1)).refreshTime(0, 0, 0);
          }
          if (this.service.listeners.size() == 1) {
            this.service.startTimer();
          }
          this.service.clearPreferences();
          this.service.stop();
        } catch (Exception exception) {
          Crittercism.logHandledException(exception);
        }
      }
    }

    // No return follows the finish branch, so this pass still runs on the final tick and refreshes
    // the listeners again.
    i = TimerStopwatchService.elapsedSince(this.service, now);

    int[] timeParts = new int[3];
    TimerStopwatchService.splitTime(i, timeParts);
    int hours = timeParts[0];
    int minutes = timeParts[1];
    int seconds = timeParts[2];

    if ((this.service.mode == TimerMode.TIMER) && (hours == 0) && (minutes == 0) && (AppConstants.SET_COUNTS.contains(Integer.valueOf(seconds)))) {
      TimerStopwatchService.announceSecond(this.service, seconds);
    }

    synchronized (this.service.listeners) {
      for (i = 0; i < this.service.listeners.size(); i++) {
        TimeListener listener = (TimeListener)this.service.listeners.get(i);
        listener.refreshTime(hours, minutes, seconds);
      }
    }
  }
}
