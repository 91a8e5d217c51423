/*
 * Runs startup behind a splash screen. onPreExecute shows the layout and starts a Timer that
 * cycles the splash words, doInBackground waits delayMs, copies the assets file and, if logged in,
 * loads user details, and onPostExecute stops the Timer and calls finishStartup. Any exception
 * other than an interrupt instead opens UserDetailsActivity with the loginFailed flag and finishes
 * the activity.
 */
package com.syveTix.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.crittercism.app.Crittercism;
import com.syveTix.ui.Helper.Utility;

import java.util.Timer;

/** The Class StartupTask. */
final class StartupTask extends AsyncTask<Object, Object, Object> {
    
    /** The activity. */
    final MainActivity activity;

    /**
     * Instantiates a new startup task.
     *
     * @param ma the activity
     */
    StartupTask(final MainActivity ma) {
	super();
	this.activity = ma;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected final void onPreExecute() {
	Crittercism.initialize(activity.getApplicationContext(),
		activity.getString(R.string.app_identifier));
	try {
	    activity.setContentView(R.layout.activity_main);
	} catch (final OutOfMemoryError e) {
	    Crittercism.logHandledException(e);
	    // fall back to a blank view when the layout can't be inflated
	    activity.setContentView(new View(activity));
	    // Returning here skips the handler and splash timer setup and the preference defaults.
	    return;
	}
	final TextView firstWord = (TextView) activity
		.findViewById(R.id.firstWord);
	final TextView secondWord = (TextView) activity
		.findViewById(R.id.secondWord);
	final TextView thirdWord = (TextView) activity
		.findViewById(R.id.thirdWord);
	activity.handler = new Handler();
	activity.timerTask = new SplashTimerTask(this, firstWord,
		secondWord, thirdWord);
	activity.timer = new Timer();
	// The first colour step comes after 250 ms, then one every 350 ms until onPostExecute cancels
	// the Timer.
	activity.timer.schedule(activity.timerTask, 250, 350);
	PreferenceManager.setDefaultValues(activity, R.xml.preferences, false);
    }

    /**
     * Initialize app.
     *
     * @return null
     */
    private Void initializeApp() {
	synchronized (this) {
	    try {
		// Waiting on this task's own monitor serves as a delay of delayMs, and a delayMs of 0
		// waits until notified.
		wait(activity.delayMs);
		activity.moveAssetsFileToInternalStorage();
		if (activity.loggedIn) {
		    activity.userDetailsLoggedIn();
		}
		// loggedIn is read again, so a change made by userDetailsLoggedIn decides whether
		// returnFromUserDetails runs.
		if (activity.loggedIn) {
		    activity.returnFromUserDetails();
		}
	    } catch (final InterruptedException e) {
		Crittercism.logHandledException(e);
	    } catch (final Exception e) {
		final Intent returnIntent = new Intent();
		returnIntent
			.putExtra("k33333jsaf", activity.loginFailed);
		Utility.startActivityByName(
			activity, "UserDetailsActivity", false,
			0, returnIntent);
		activity.finish();
	    }
	}
	return null;
    }

    @Override
    protected final Object doInBackground(final Object... arg0) {
	return initializeApp();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(final Object result) {
	// The null check covers an early return in onPreExecute that happens before the Timer is
	// created.
	if (activity.timer != null) {
	    activity.timer.cancel();
	}
	activity.finishStartup();
    }
}
