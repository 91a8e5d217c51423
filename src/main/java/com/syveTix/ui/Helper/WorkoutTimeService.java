package com.syveTix.ui.Helper;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import com.syveTix.businessLogic.TrainingProgramWorkoutEntry;
import com.syveTix.ui.SyveTixApplication;

import java.util.ArrayList;

/**
 * Keeps the elapsed time of the current workout. Started when a workout starts, it ticks once a
 * second on the main thread and gives every listener the time since the workout's start, split
 * into hours, minutes and seconds.
 */
public class WorkoutTimeService extends Service {

	/**
	 * Set in onCreate and cleared in stop and onDestroy, so callers of getInstance must handle null.
	 */
	private static volatile WorkoutTimeService instance = null; // volatile: WorkoutTimerStarter spins on it from another thread

	final ArrayList<TimeListener2> listeners = new ArrayList<TimeListener2>();

	/** The workout's start on the elapsedRealtime clock. */
	private long startTime;

	private boolean running = false;

	private Handler handler;
	private TimeUpdateTask updateTask;
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			updateTask.run();
			handler.postDelayed(this, 1000L);
		}
	};

	public static WorkoutTimeService getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler();
		updateTask = new TimeUpdateTask(this);
		instance = this;
	}

	/**
	 * The start is the current workout entry's start time, so a restarted service keeps counting
	 * from it; without a current entry the count starts now.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		long now = SystemClock.elapsedRealtime();
		TrainingProgramWorkoutEntry entry = ((SyveTixApplication) getApplication()).getCurrentWorkoutEntry();
		startTime = entry == null ? now : now - (System.currentTimeMillis() - entry.getTimestamp());
		running = true;
		handler.removeCallbacks(tick);
		handler.post(tick);
		return START_STICKY;
	}

	public final boolean isRunning() {
		return running;
	}

	/**
	 * Whole seconds from the workout's start to currentTime (elapsedRealtime), never negative.
	 */
	final int updateTotalSeconds(long currentTime) {
		return (int) Math.max(0L, (currentTime - startTime) / 1000L);
	}

	/**
	 * Splits a number of seconds into hours, minutes and seconds, e.g. 3725 gives 1, 2, 5.
	 *
	 * @throws IllegalArgumentException if result.length is not 3
	 */
	public static void splitTime(int totalSeconds, int[] result) {
		if (result.length != 3) {
			throw new IllegalArgumentException("Length of result array must be 3");
		}
		result[0] = totalSeconds / 3600;
		result[1] = (totalSeconds / 60) % 60;
		result[2] = totalSeconds % 60;
	}

	/**
	 * A listener already present is not added again; a new one gets the current time at once.
	 */
	public final void addListener(TimeListener2 listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
			int[] time = new int[3];
			splitTime(updateTotalSeconds(SystemClock.elapsedRealtime()), time);
			listener.updateTime(time[0], time[1], time[2]);
		}
	}

	public final void removeListener(TimeListener2 listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * Stops the ticks and the service; instance is null afterwards.
	 */
	public final void stop() {
		running = false;
		handler.removeCallbacks(tick);
		synchronized (listeners) {
			listeners.clear();
		}
		stopSelf();
		instance = null;
	}

	@Override
	public void onDestroy() {
		running = false;
		handler.removeCallbacks(tick);
		instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
