/*
 * Base for the app's ActionBarSherlock screens. It gives subclasses the application, database
 * helper, program and workout stores, and a Facebook helper, all set in onCreate before the theme,
 * action bar and locale are applied. onResume marks the screen as in the foreground, keeps the
 * screen on during a workout and attaches the activity as a listener to a running workout timer
 * service. onPause clears the foreground flag and notifies that service. setContentView(int) also
 * injects an ad layout, and the home button returns to HomeActivity.
 */
package com.syveTix.ui;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.syveTix.businessLogic.UserProfile;
import com.syveTix.businessLogic.workout.GymRepository;
import com.syveTix.businessLogic.workout.WorkoutExerciseStore;
import com.syveTix.database.GymDatabaseHelper;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.FacebookHelper;
import com.syveTix.ui.Helper.RequestCode;
import com.syveTix.ui.Helper.TimeListener2;
import com.syveTix.ui.Helper.WorkoutTimeService;

public abstract class BaseActivity extends SherlockActivity implements TimeListener2
{
    /**
     * These are set in super.onCreate, so a subclass can use them right after calling it.
     */
    protected SyveTixApplication application;
    protected GymDatabaseHelper dbHelper;
    protected GymRepository programBO;
	protected WorkoutExerciseStore workoutBO;
	protected int userPreference_defaultRestTimerSeconds;
	protected FacebookHelper fbConnector;	
	protected String successPromptMessage = null;
	protected CustomDialog successDialog;
	protected boolean adsLoaded = false;
	protected boolean isActivityInForeground = true;
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	
    	application = (SyveTixApplication) getApplication();
    	dbHelper = application.getDbHelper();
    	workoutBO = new WorkoutExerciseStore(dbHelper, this);   
    	programBO = new GymRepository(dbHelper, this);   
    	
    	// Setup Facebook service
    	fbConnector = FacebookHelper.attach(this, application);

    	// Disable the permanent hard menu key
    	Utility.disablePermanentMenuKey(this);    		

    	// Runs after super.onCreate but before the subclass calls setContentView, so the theme is
    	// in place before any views are inflated. Subclasses override it to choose another theme.
    	setScreenTheme();
    	
    	// Configure the action bar
    	if (getSupportActionBar() != null)
    	{
    		getSupportActionBar().setHomeButtonEnabled(true);
    		getSupportActionBar().setDisplayShowTitleEnabled(false);
    		getSupportActionBar().setDisplayShowCustomEnabled(true);
    		getSupportActionBar().setCustomView(LayoutIds.action_bar_custom);
    	}
    	
    	Utility.applyLocale(this);
    }
    
    protected void setScreenTheme()
    {
    	// Apply the theme
		int theme = AppConstants.firstId;
		setTheme(theme);    	
    }
    
	/**
	 * Not called from this class. Subclasses call it when they need the default rest timer value.
	 */
	protected void retrievePreferences()
	{
		// Retrieve the user's default rest timer setting
    	userPreference_defaultRestTimerSeconds = Utility.getIntPref(this, StringIds.pref_default_rest_timer_seconds);		
	}
    
	@Override
	public void updateTime(int minutes_passed, int hours_passed, int seconds_passed)
	{			
		// Forwards the elapsed time to the UI helper with the arguments in the same minutes,
		// hours, seconds order.
		Utility.runOnUiUpdate(BaseActivity.this, minutes_passed, hours_passed, seconds_passed);
	}		
	
	@Override
	protected void onResume()
	{
		super.onResume();
	
		isActivityInForeground = true;
		
		// Keep the screen on while a workout is in progress		
		Utility.setKeepScreenOn(BaseActivity.this, application.getCurrentWorkoutEntry(), true);
		
    	// Runs on every resume, so a timer started while this screen was away is picked up on
    	// return.
    	setupWorkoutElapsedTimeService();		
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		isActivityInForeground = false;
		
		// Passes this activity as both the context and the listener now that it has left the
		// foreground.
		Utility.notifyTimerService(this, this);		
	}
	
	protected void setupWorkoutElapsedTimeService()
	{
		// Determine if the Workout Elapsed Time service is running
    	if (Utility.isServiceRunning(getApplicationContext(), WorkoutTimeService.class) && WorkoutTimeService.getInstance() != null)
    	{
	    	synchronized (WorkoutTimeService.getInstance())
	    	{   	    		    		
	    		if (WorkoutTimeService.getInstance().isRunning())
	    		{
	    			// Update the UI so the user knows the workout timer is running
    	    		WorkoutTimeService.getInstance().addListener(this);	
    	    		
    	    		// Replace the logo with the stopwatch icon
    	    		getSupportActionBar().setIcon(DrawableIds.ic_stopwatch);
    	    		// The logo is turned off so the stopwatch icon set just above is what the
    	    		// action bar shows.
    	    		getSupportActionBar().setDisplayUseLogoEnabled(false);
	    		}
	    	}
    	}  
    	else
    	{
    		// With no timer service running, any timer text left on screen is hidden.
    		Utility.hideTimerText(this);
    	}		
	}
	
    @Override
    public void onWindowFocusChanged(boolean hasFocus) 
    {
        super.onWindowFocusChanged(hasFocus);

    }
	
	
	@Override
    public void setContentView(int layoutResID) 
	{
		super.setContentView(layoutResID);
		UserProfile user = null;
		
		try
		{	                        	
			// The profile is read only when the database file exists. Any exception leaves user
			// null, and the ad layout is still injected.
			if (dbHelper.hasDatabaseFile())
			{
				user = programBO.getUserProfile();
			}
		}
		catch (Exception e)
		{
			// Ignored; the ad layout is then set up without a user profile
		}

		Utility.injectAdLayout(this, new Handler(), user);		
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) 
	{
		super.setContentView(view, params);
	}
	

	
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);		
	}
	
	public void setActionBarBackground()
	{

	}
	
    @Override
    public void onAttachedToWindow() 
    {
        super.onAttachedToWindow();
        
        // Uses a 32-bit RGBA window format, which goes with the background dithering in
        // setContentView(View).
        this.getWindow().setFormat(PixelFormat.RGBA_8888);
    }

	protected void successPrompt(final String triggerShareDescription)
	{		
		// The dialog is created once and reused by later prompts.
		if (successDialog == null)
			successDialog = new CustomDialog(this);
		
		Utility.showMessageDialog(successDialog,                             
                getString(StringIds.success_title),
                triggerShareDescription,
                true,                              
                false,                                                        
                getString(StringIds.button_ok),
                null,
                // yes action 
                new View.OnClickListener()
                {
					@Override 
					public void onClick(View v)
					{	
                        // The single OK button dismisses the dialog and shows the declined toast
                        // through facebookPromptNo.
                        facebookPromptNo();
					}
                },
                // no action
                null
                );  
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {    
        // Only the Facebook authorization result is handled here, and it is passed back to the
        // application's facebook object.
        if (requestCode == RequestCode.REQUEST_FACEBOOK_AUTH.ordinal())
        {
        	application.facebook.authorizeCallback(requestCode, resultCode, data);
        }        
    }    

    protected void facebookPromptNo()
    {		                                           		                                            		
		successDialog.dismiss();
        Toast.makeText(this, StringIds.facebook_prompt_declined, Toast.LENGTH_LONG).show();      			                        				                            		        	
    }
    
	@Override
	public void setContentView(View view) 
	{
		super.setContentView(view);

    	// Takes the first child of the content root, the view just set, and enables dithering on
    	// its background if it has one.
    	ViewGroup rootView = (ViewGroup)findViewById(android.R.id.content);
    	if (rootView.getChildAt(0).getBackground() != null)
    		rootView.getChildAt(0).getBackground().setDither(true);		
	}	
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        // Handle item selection
        switch (item.getItemId()) 
        {                 
        	case android.R.id.home:
    			// Up Navigation
    			Intent homeIntent = new Intent();
    	    	// CLEAR_TOP reuses an existing HomeActivity in the back stack, and finish() also
    	    	// removes this screen.
    	    	homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	    	Utility.startActivityByName(this, "HomeActivity", false, 0, homeIntent);
    	    	finish(); 
    			break;   				
        }

        // Returns true for every item, including ones not handled here.
        return true;
    }    
}
