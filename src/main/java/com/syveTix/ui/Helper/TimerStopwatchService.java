/*
 * Background service that runs either a countdown timer or a stopwatch, driven by a repeating
 * Timer tick task, and pushes hours, minutes and seconds to registered TimeListener objects. A
 * start intent supplies the finish or start time in elapsed-realtime milliseconds, the mode and
 * extra start info; the finish time is also saved in shared preferences, which stop clears. Resume
 * shifts the stored times so paused spans don't count. A partial wake lock is held from creation
 * until stop or destroy, and a static instance field lets other code reach the running service.
 */
package com.syveTix.ui.Helper;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.syveTix.ui.RawIds;
import com.syveTix.ui.StringIds;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TimerStopwatchService extends Service {

	private Timer timer;
	private TimerTask tickTask;
	private PendingIntent pendingIntent;

	/**
	 * Elapsed-realtime millisecond when the countdown ends; 0 in timer mode makes onStartCommand
	 * stop the service.
	 */
	long timerFinishTime = 0;
	/**
	 * Elapsed-realtime start of the stopwatch, moved later by resume to skip paused time.
	 */
	long stopwatchStartTime = 0;
	
	/**
	 * Moment of the last pause; resume consumes it and resets it to 0.
	 */
	long pauseTime = 0;
	private long resumeTime = 0;
	
	boolean paused = false;

	private boolean running = false;

	/**
	 * Created in onCreate with the notification listener first; add, remove and type lookup
	 * synchronize on it.
	 */
	ArrayList<TimeListener> listeners = null;
	
	TimerMode mode = TimerMode.TIMER;
	
	private HashMap startInfo = null;
	private TimerNotifier stopwatchListener;
	private PowerManager.WakeLock wl;
	private PowerManager.WakeLock wakelock;
	
	public static volatile TimerStopwatchService instance = null; // volatile: StartTimerRunnable spins on it from another thread
	
	public final TimerMode getMode() {
		return mode;
	}
	
	/**
	 * Formats the given time as HH:MM:SS.
	 */
	public static String formatTime(int hours, int minutes, int seconds) {
		StringBuilder returnBuilder = new StringBuilder();
		// A new Formatter per call; zero padding to two digits gives 01:05:09 for 1, 5, 9, while
		// hours above 99 take more digits.
		returnBuilder.append(new Formatter().format("%02d:%02d:%02d", 
				hours, minutes, seconds).toString());
		
		return returnBuilder.toString();
	}
	
	/**
	 * Splits a millisecond count, plus one second, into hours, minutes and seconds.
	 * 
	 * @throws IllegalArgumentException if result.length is not 3
	 */
	public static void splitTime(int milisecondsRemaining, int[] result) {
		int seconds = 0;
		int minutes = 0;
		int hours = 0;
		if(result.length != 3) {
			throw new IllegalArgumentException("Length of result array must be 3");
		}
		
		// Adding a second before truncating keeps a countdown showing 1 second during its final
		// second: 59,500 ms gives 60 seconds, split as 0 h 1 m 0 s, and 0 ms gives 0 h 0 m 1 s.
		int secondsRemaining = (milisecondsRemaining + 1000) / 1000;
		
		seconds = (secondsRemaining % 60);
		minutes = ((secondsRemaining / 60) % 60);
		hours = (secondsRemaining/ 60/ 60);
		
		result[0] = hours;
		result[1] = minutes;
		result[2] = seconds;
	}
	
	public final void clearPreferences() {
		// commit writes synchronously, so both keys are gone before the caller continues.
		SharedPreferences prefs = getSharedPreferences("syveTix.timer.SHARED_PREFERENCES", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("syveTix.timer.START");
		editor.remove("syveTix.timer.STOP");
		editor.commit();
	}
	
	public final boolean isRunning() {
		return running;
	}
	
	/**
	 * In timer mode this fires the finish alarm and then stops the service, releasing the lock
	 * just acquired; in either mode it then broadcasts an ACTION_MAIN intent.
	 */
	public final void startTimer() {
		acquireWakeLock();
		if(mode == TimerMode.TIMER) {
			Log.i("SYVETIX TIMER INFO", "Alarm started");
			Utility.triggerAlarm(getApplicationContext());
			stop();
		}
		
		sendBroadcast(new Intent(Intent.ACTION_MAIN));
	}
	
	public static TimerStopwatchService getInstance() {
		return instance;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Android calls onCreate before any start command, so the Timer, listener list and
		// instance exist when onStartCommand uses them.
		timer = new Timer();
		listeners = new ArrayList<TimeListener>();
		stopwatchListener = new TimerNotifier(this);
		listeners.add(stopwatchListener);
		instance = this;
		
		acquireWakeLock();
	}

	private void acquireWakeLock() {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Created once and made non-reference-counted, so a single release frees it however often
		// it was acquired.
		if(wl == null) {
			wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
			        "TIMER_TRIGGERED");
		}
		if (!wl.isHeld()) {
		    wl.setReferenceCounted(false);
		    wl.acquire();
		}
	}
	
	public final boolean isPaused() {
		return paused;
	}
	
	@Override
	public void onDestroy() {
		if(timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		
		stopwatchListener = null;
		
		if(listeners != null) {
			listeners.clear();
		}
		
		releaseWakeLock();
		
		instance = null;
		
		super.onDestroy();
	}

	/**
	 * Plays the countdown sound for 30, 20 or 10 seconds left, if enabled in the preferences.
	 */
	static void announceSecond(TimerStopwatchService service, int secondsRemaining) {
		// Only the exact values 30, 20 and 10 play a sound. Any exception, including a missing
		// preference list, ends in a toast rather than a crash.
		List list = Utility.getStringListPref(service.getApplicationContext(), StringIds.countdownAlertsKey);
		try {
			if(secondsRemaining == 30 && list.contains("30")) {
				Utility.playSound(service.getApplicationContext(), RawIds.countdownThirty);
			} else if(secondsRemaining == 20 && list.contains("20")) {
				Utility.playSound(service.getApplicationContext(), RawIds.countdownTwenty);
			} else if(secondsRemaining == 10 && list.contains("10")) {
				Utility.playSound(service.getApplicationContext(), RawIds.countdownTen);
			}
		} catch(Exception e) {
			Toast.makeText(service.getApplicationContext(), service.getString(StringIds.soundPlaybackFailed), Toast.LENGTH_LONG).show();
		}
	}

	private void releaseWakeLock() {
		if(wl != null) {
			if(wl.isHeld()) {
				wl.release();
			}
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		android.content.SharedPreferences prefs = 
				getSharedPreferences("syveTix.timer.SHARED_PREFERENCES", Context.MODE_PRIVATE);
		if(intent != null) {
			// Missing extras default to 0 for the finish time and to now for the stopwatch start.
			timerFinishTime = intent.getLongExtra("TIMER_FINISH", 0);
			stopwatchStartTime = intent.getLongExtra("Timer Started", SystemClock.elapsedRealtime());
			
			// The ordinal selects the mode; an out-of-range value throws
			// ArrayIndexOutOfBoundsException.
			mode = TimerMode.values()[intent.getIntExtra("Timer Mode", 0)];
			
			startInfo = (HashMap)intent.getSerializableExtra("TIMER_START_INFO");
			
			stopwatchListener.setExtras(startInfo);
			
			clearPreferences();
			
			running = true;
			
			// A repeated start cancels the previous tick task so only one task ticks.
			if(tickTask != null) {
				tickTask.cancel();
				tickTask = null;
			}
			
			if(mode == TimerMode.TIMER && timerFinishTime == 0) {
				stop();
			} else {
				
				android.content.SharedPreferences.Editor prefEditor = prefs.edit();
				prefEditor.putLong("syveTix.timer.STOP", timerFinishTime);
				prefEditor.commit();
				
				// Finish time already passed: listeners are zeroed, and with exactly one listener
				// registered the alarm fires through startTimer before the service stops.
				if(mode == TimerMode.TIMER && timerFinishTime <= SystemClock.elapsedRealtime()) {	//	we're already done
					clearPreferences();	
					
					for(int i = 0; i < listeners.size(); i++) {
						listeners.get(i).refreshTime(0, 0, 0);
					}
					
					if(listeners.size() == 1) {
						startTimer();
					}
					
					running = false;
					stop();
				} else {
				
					tickTask = new TimerTickTask(this);
					// First tick after 100 ms, then one every 1000 ms.
					timer.schedule(tickTask, 100L, 1000L);
				}
			}
		} else {
			stop();
			return START_NOT_STICKY;	
		}
		
		// With this return value Android redelivers the same intent if it restarts the service.
		return START_REDELIVER_INTENT;
	}

	/**
	 * Milliseconds left for the timer, or elapsed for the stopwatch, at the given time or at the pause time.
	 */
	static int elapsedSince(TimerStopwatchService service, long now) {
		// Example timer: finish 70,000 and now 40,000 give 30,000 ms left; while paused the pause
		// time replaces now, so the value stays frozen. The long difference is cast to int.
		return service.mode == TimerMode.TIMER
				? (int) (service.paused ? service.timerFinishTime - service.pauseTime : service.timerFinishTime - now)
				: (int) (service.paused ? service.pauseTime - service.stopwatchStartTime : now - service.stopwatchStartTime);
	}
	
	public final void pause() {
		paused  = true;
		pauseTime = SystemClock.elapsedRealtime();
	}
	
	/**
	 * Example: paused at 10,000 and resumed at 15,000 moves the finish or start time 5,000 ms
	 * later.
	 */
	public final void resume() {
		paused = false;
		resumeTime = SystemClock.elapsedRealtime();
		if(mode == TimerMode.TIMER) {
			timerFinishTime += resumeTime - pauseTime;
		} else {
			stopwatchStartTime += resumeTime - pauseTime;
		}
		pauseTime = 0;
		resumeTime = 0;
	}
	
	/**
	 * Clears run state, notification, scheduled ticks and saved times, releases the wake lock and
	 * asks Android to stop the service; the static instance is cleared here rather than waiting
	 * for onDestroy.
	 */
	public final void stop() {
		running = false;
		startInfo  = null;
		if(stopwatchListener != null)
			stopwatchListener.stopNotification();
		
		if(tickTask != null) {
			tickTask.cancel();
			tickTask = null;
		}
		
		if(pendingIntent != null) {
			pendingIntent.cancel();
		}
		
		clearPreferences();
		
		releaseWakeLock();

		if(wakelock != null && wakelock.isHeld()) {
			wakelock.release();
		}
		
		stopSelf();
		instance = null;
	}
	
	/**
	 * Duplicates are ignored. A listener other than the notifier gets the timer's remaining time
	 * at once while the finish time lies ahead: 5,400 ms left shows 0:00:06.
	 */
	public final void addListener(TimeListener listener) {
		synchronized (listeners) {
			if(!listeners.contains(listener)) {
				listeners.add(listener);
			}
			
			if(!(listener instanceof TimerNotifier)) {
				long remainingTime = SystemClock.elapsedRealtime();
				
				if(remainingTime < timerFinishTime) {
					remainingTime = timerFinishTime - remainingTime;
					
					int[] result = new int[3];
					TimerStopwatchService.splitTime((int)remainingTime, result);
					listener.refreshTime(result[0], result[1], result[2]);
				}
			}
		}
	}
	
	public final void removeListener(TimeListener listener) {
		synchronized (listeners) {
			try {
					// ArrayList.remove of an absent listener returns false without throwing.
					listeners.remove(listener);
			} catch(Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
	
	private final IBinder binder = new TimerBinder(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public final Integer getSelectedId() {
		if(startInfo != null) {
			// Null when no start info is held; a non-Integer SELECTED_ID throws
			// ClassCastException.
			return (Integer) startInfo.get("SELECTED_ID");
		}
		return null;
	}
	
	/**
	 * Requires start info from a start command, otherwise a RuntimeException is thrown; the
	 * notification listener receives the updated extras.
	 */
	public final void setSelectedId(int nextId) {
		if(startInfo != null) {
			startInfo.remove("SELECTED_ID");
			startInfo.put("SELECTED_ID", nextId);
		} else {
			throw new RuntimeException("NID wn !_d");
		}
		stopwatchListener.setExtras(startInfo);
	}

	
	/**
	 * Uses the notification listener, which onDestroy clears, so a call after destroy throws
	 * NullPointerException.
	 */
	public final void setSubtitle(String newTitle) {
		
		stopwatchListener.setTitle(newTitle);
	}

	/**
	 * type is a fully qualified class name; an unknown name returns false, and subclasses of the
	 * named class also match.
	 */
	public final boolean hasListenerOfType(String type) {
        boolean result  = false;
        synchronized (listeners) {
                Class c = null;
                try {
                        c = Class.forName(type);
                } catch (ClassNotFoundException e) {
                        return result;
                }
                for(int i  = 0; i < listeners.size(); i++) {
                        if(c.isInstance(listeners.get(i))) {
                                result = true;
                                break;
                        }
                }
        }
        return result;
}
	
	

}
