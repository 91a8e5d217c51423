/*
 * Keeps a foreground notification in step with the timer. Each refreshTime tick rebuilds the tap
 * intent and fills one shared NotificationCompat.Builder with the title, icon and formatted time.
 * It adds blinking lights if the user chose that alert, then posts the notification with
 * startForeground. A tick of 0:00:00 removes the notification instead. The title and extras set
 * beforehand feed the notification text and the intent.
 */
package com.syveTix.ui.Helper;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.syveTix.ui.DrawableIds;
import com.syveTix.ui.LogExerciseActivityBase;
import com.syveTix.ui.StringIds;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class TimerNotifier
  implements TimeListener
{
  private boolean notifyEnabled = true;
  private Context context;
  private TimerStopwatchService service = null;
  private PendingIntent contentIntent;
  private HashMap extras;
  private Intent intent = null;
  private NotificationCompat.Builder builder;
  private String title;
  private List alertOptions;
  private int icon;
  private int flags;

  public TimerNotifier(Service service) {
    this.context = service;
    // The cast requires the given service to be a TimerStopwatchService.
    this.service = ((TimerStopwatchService)service);
  }

  public final void setExtras(HashMap extras) {
    this.extras = extras;
    buildIntent();
  }

  /**
   * The tap target is a blank intent when the service reports a listener of
   * LogExerciseActivityBase's type, or when no extras are set. Otherwise it opens the class that
   * Utility.loadActivityClass resolves for HomeActivity, with every extra copied over, so each
   * extra value must be Serializable.
   */
  private void buildIntent() {
    if (this.intent == null)
      this.intent = new Intent();
    if (this.service.hasListenerOfType(LogExerciseActivityBase.class.getCanonicalName())) {
      this.intent = new Intent();
    } else if (this.extras == null) {
      this.intent = new Intent();
    } else {
      this.intent.setClass(this.context, Utility.loadActivityClass(this.context, "HomeActivity"));
      this.flags = 335544320;
      this.intent.setFlags(this.flags);
      Iterator keyIterator = this.extras.keySet().iterator();

      while (keyIterator.hasNext()) {
        String key = (String)keyIterator.next();
        Serializable value = (Serializable)this.extras.get(key);
        this.intent.putExtra(key, value);
      }
    }

    // The intent is rebuilt on every tick, so a change in listeners or extras shows up on the next
    // update.
    this.contentIntent = PendingIntent.getActivity(this.context, 0, this.intent, 335544320);
  }

  public final void stopNotification() {
    this.service.stopForeground(true);
  }

  @Override
  public final void refreshTime(int hours, int minutes, int seconds) {
    if ((hours == 0) && (minutes == 0) && (seconds == 0)) {
      stopNotification();
    }
    else if (this.notifyEnabled) {
      if (this.builder == null) {
        this.builder = new NotificationCompat.Builder(this.context);
      }
      // Concatenation turns a title that was never set into the text null.
      String contentTitle = "" + this.title;
      buildIntent();
      if (this.contentIntent == null) {
        this.contentIntent = PendingIntent.getActivity(this.context, 0, this.intent, 134217728);
      }

      // The icon is chosen once, on the first tick, from the service's mode and is kept
      // afterwards.
      if (this.icon == 0) {
        if (this.service.getMode() == TimerMode.TIMER)
          this.icon = DrawableIds.timerNotificationIcon;
        else {
          this.icon = DrawableIds.stopwatchNotificationIcon;
        }
      }
      this.builder.setContentIntent(this.contentIntent).setSmallIcon(this.icon).setAutoCancel(false).setContentTitle(contentTitle)
          .setContentText(TimerStopwatchService.formatTime(hours, minutes, seconds));
      // The alert preference is read once and cached, so later changes to it are not seen by this
      // notifier.
      if (this.alertOptions == null) {
        this.alertOptions = Utility.getStringListPref(this.context, StringIds.prefTimerAlerts);
      }
      // LED colour and blink rate depend on the seconds left in the last minute
      if (this.alertOptions.contains(this.context.getString(StringIds.alertLights))) {
        // The thresholds are 30, 20 and 10 seconds. For example, 25 seconds left gives 400 ms on
        // and 400 ms off, and 8 seconds left gives 100 and 100.
        if (minutes == 0)
          if (seconds == 0)
            this.builder.setLights(-16711936, 1, 0);
          else if (seconds <= 10)
            this.builder.setLights(-65536, 100, 100);
          else if (seconds <= 20)
            this.builder.setLights(16753920, 200, 200);
          else if (seconds <= 30)
            this.builder.setLights(-256, 400, 400);
          else
            this.builder.setLights(-16711936, 500, 500);
        else {
          this.builder.setLights(-16711936, 500, 500);
        }
      }
      // Reusing id 1 replaces the same notification on each tick instead of stacking new ones.
      this.service.startForeground(1, this.builder.getNotification());
    }
  }

  public final void setTitle(String title) {
    this.title = title;
  }
}
