/*
 * Startup screen that routes the user to the home screen or to user details. A launcher start on
 * top of an existing task just finishes without starting anything. Otherwise StartupTask sets
 * preference defaults on the UI thread, checks the login and initializes data in the background,
 * then starts the next activity and finishes.
 */
package com.syveTix.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.syveTix.businessLogic.init.DataInitializer;
import com.syveTix.database.GymDatabaseHelper;
import com.syveTix.ui.Helper.Utility;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity
{
	SyveTixApplication app;
	GymDatabaseHelper session;
	Handler handler;
	TimerTask timerTask;
	long delayMs = 1000;
	boolean loggedIn = false, loginFailed = false;
	Timer timer = new Timer();
	protected boolean extraFlag = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		
		Utility.applyLocale(this);
		
		boolean start = true;
		
		// A launcher MAIN intent that arrives while this is not the task root finishes at once and
		// skips startup.
		if (!isTaskRoot())
		{
		    final Intent intent = getIntent();
		    final String intentAction = intent.getAction();
		    if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN))
		    {
		        finish();
		        start = false;
		    }
		}
		
		if (start)
			new StartupTask().execute();
	}

	@Override
	protected void onDestroy()
	{
		// Cancels the timer so its thread does not outlive the activity.
		timer.cancel();
		super.onDestroy();
	}

	private static void beforeStartup()
	{
	}

	private void initializeData()
	{
		new DataInitializer(app.getDbHelper(), this);
		Utility.noOpVoid();
	}

	private void checkLogin()
	{
		// Sets app, which initializeData uses, so checkLogin must run first in doInBackground.
		app = (SyveTixApplication) getApplication();
		session = app.getDbHelper();
		loggedIn = session.isLoggedIn();

		if (loggedIn)
		{
			try
			{
				session.login();
			}
			catch (Exception e)
			{
				// A failed login falls back to the user-details path, and loginFailed is passed
				// there as an extra.
				loggedIn = false;
				loginFailed = true;
			}
		}
	}

	private void startNextActivity()
	{
		if (loggedIn)
		{
			Intent intent = new Intent();
			intent.putExtra("90210_hilbv", extraFlag);

			try
			{
				String weightUnitPref = Utility.getStringPref(this, StringIds.prefWeightUnitKey);
				String measureUnitPref = Utility.getStringPref(this, StringIds.prefMeasureUnitKey);
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();

				// reset unit preferences that hold none of the allowed values
				String[] measureUnits = getResources().getStringArray(ArrayIds.measureUnitValues);
				// The fallback is index 1 of each value array. Any exception here skips the reset,
				// but navigation still goes ahead.
				if (!measureUnitPref.equals(measureUnits[0]) && !measureUnitPref.equals(measureUnits[1]))
					editor.putString(getString(StringIds.prefMeasureUnitKey), measureUnits[1]);

				String[] weightUnits = getResources().getStringArray(ArrayIds.weightUnitValues);
				if (!weightUnitPref.equals(weightUnits[0]) && !weightUnitPref.equals(weightUnits[1]))
					editor.putString(getString(StringIds.prefWeightUnitKey), weightUnits[1]);

				editor.commit();
			}
			catch (Exception e)
			{
			}

			Utility.startActivityByName(this, "HomeActivity", false, 0, intent);
			finish();
		}
		else
		{
			Intent intent = new Intent();
			intent.putExtra("k33333jsaf", loginFailed);
			Utility.startActivityByName(this, "UserDetailsActivity", false, 0, intent);
			finish();
		}
	}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{		
		super.onActivityResult(requestCode, resultCode, data);
	}	
	
	private class StartupTask extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			beforeStartup();
			// With readAgain false, the defaults are written only if they have never been set.
			// This runs before the background work so the preferences read later have values.
			PreferenceManager.setDefaultValues(MainActivity.this, R.xml.preferences, false);
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			checkLogin();
			initializeData();

			return null;
		}

		@Override
		protected void onPostExecute(Void noUse)
		{
			// Runs on the UI thread after login and data setup, so starting an activity is allowed
			// here.
			startNextActivity();
		}
	}
}
