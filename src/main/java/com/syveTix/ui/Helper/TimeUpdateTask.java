/*
 * Timer task that reads the elapsed-realtime clock once per run. It pushes the service's current
 * total time to every registered TimeListener2, split into hours, minutes and seconds.
 */
package com.syveTix.ui.Helper;

import android.os.SystemClock;

import java.util.TimerTask;

final class TimeUpdateTask extends TimerTask
{
    final WorkoutTimeService service;

    TimeUpdateTask(WorkoutTimeService workouttimeservice)
    {
        super();
        service = workouttimeservice;
    }

    @Override
	public final void run()
    {
        long currentTime = SystemClock.elapsedRealtime();
		synchronized (service.listeners) {
		    int i = 0;
		    while (i < service.listeners.size()) {
		        try {
		            TimeListener2 timelistener = (TimeListener2) service.listeners.get(i);
		            // updateTotalSeconds is called once per listener, each time with the same
		            // timestamp.
		            int totalSeconds = service.updateTotalSeconds(currentTime);
		            int[] time = new int[3];
		            WorkoutTimeService.splitTime(totalSeconds, time);
		            timelistener.updateTime(time[0], time[1], time[2]);
		            i++;
		        } catch (Exception e) {
		            // Any listener failure is rethrown unchecked, which ends this run before the
		            // remaining listeners are updated.
		            throw new RuntimeException(e);
		        }
		    }
		}
    }
}
