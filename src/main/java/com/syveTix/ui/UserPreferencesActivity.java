/*
 * Hosts the settings screen: it applies the theme and locale, loads the preferences from a
 * resource, places an ad layout chosen using the user's profile, and wires the home button back to
 * the home screen. Four preferences are shown but disabled, and the multi-select options
 * preference reports its changes to a PreferenceChangeListener. Facebook authorization results
 * returned to this activity are handed to the application's Facebook object. While the screen is
 * resumed, the keep-screen-on setting follows the application's current workout entry.
 */
package com.syveTix.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.DialogPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;
import com.syveTix.businessLogic.UserProfile;
import com.syveTix.businessLogic.workout.GymRepository;
import com.syveTix.database.GymDatabaseHelper;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.ListPreferenceMultiSelect;
import com.syveTix.ui.Helper.RequestCode;
import com.syveTix.ui.Helper.Utility;

public class UserPreferencesActivity extends SherlockPreferenceActivity  {

	private DialogPreference dialogPreference;
	protected GymDatabaseHelper databaseHelper;
	protected GymRepository userBusinessLogic;
	

private SyveTixApplication application;


@Override
protected void onActivityResult(int requestCode, int resultCode, Intent Intent) {
     // Only the Facebook authorization request code is forwarded; any other result is ignored.
     if (requestCode == RequestCode.REQUEST_FACEBOOK_AUTH.ordinal()) {
         application.facebook.authorizeCallback(requestCode, resultCode, Intent);
     }
}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The theme has to be set before super.onCreate so that it applies to the views the
		// activity creates.
		setTheme(AppConstants.firstId);
		
		super.onCreate(savedInstanceState);

	    Utility.applyLocale(this);
	    
	    //get the database helper
	    this.application = (SyveTixApplication) this.getApplication();
	    databaseHelper = application.getDbHelper();
	    
	    userBusinessLogic = new GymRepository(databaseHelper,this.getApplicationContext());

	    this.addPreferencesFromResource(PreferencesIds.dimenIdSecond);
		
		UserProfile userProfile = null;
		
		// Any failure while loading the profile leaves userProfile null, and injectAdLayout then
		// receives that null.
		try{
			
			userProfile = userBusinessLogic.getUserProfile();
		}catch(Exception e){
			
		}
		
		Utility.injectAdLayout(this, new Handler(), userProfile);
		
		// Enabling the home button makes the app icon deliver android.R.id.home, which
		// onOptionsItemSelected handles.
		this.getSupportActionBar().setDisplayShowTitleEnabled(false);
		this.getSupportActionBar().setHomeButtonEnabled(true);
		
		application = (SyveTixApplication) this.getApplication();
		
		this.setContentView(LayoutIds.activityUserPreferences);
		
		ListPreferenceMultiSelect pref = (ListPreferenceMultiSelect) findPreference(getString(StringIds.prefKeyMultiSelectOptions));

		pref.setOnPreferenceChangeListener(new PreferenceChangeListener(this));
		
		// Get references to the various preferences
	    CheckBoxPreference syncWorkoutsWithFacebook = 
	        (CheckBoxPreference)findPreference(getString(StringIds.prefKeySyncWorkoutsWithFacebook));
	    dialogPreference = 
	        (DialogPreference)findPreference(getString(StringIds.prefKeyDialog)); 
	    ListPreferenceMultiSelect listPref = 
	        (ListPreferenceMultiSelect)findPreference(getString(StringIds.prefKeyMultiSelectList));
	    CheckBoxPreference phoneSyncWorkouts = 
	    	        (CheckBoxPreference)findPreference(getString(StringIds.prefKeyPhoneSyncWorkouts));
	    
	    
	    // These four preferences are looked up by key and disabled, so they stay visible but
	    // cannot be changed here; each key must exist in the loaded resource, or setEnabled is
	    // called on null.
	    syncWorkoutsWithFacebook.setEnabled(false);
	    dialogPreference.setEnabled(false);
	    listPref.setEnabled(false);
	    phoneSyncWorkouts.setEnabled(false);
	    
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		Utility.setKeepScreenOn(this, application.getCurrentWorkoutEntry(), true);
		
	    
	}

	@Override
	  public ListView getListView() {
	    ListView lv = super.getListView();
	    return lv;  
	  } 
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
      case android.R.id.home:
      		          
          Intent intent = new Intent();
          // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing HomeActivity instance,
          // and this activity is finished as well.
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          
          Utility.startActivityByName(this,"HomeActivity", false,0, intent);
          this.finish();
          
          break;
      }
      // Returns true for every item, including items the switch does not handle.
      return true;
    }
	
	@Override
	public void setContentView(View view) {
		
		super.setContentView(view);
		
		// Expects android.R.id.content to hold at least one child with a background drawable;
		// dithering that drawable smooths gradient banding.
		ViewGroup parent = (ViewGroup) this.findViewById(android.R.id.content);
		View mainBackground = (View) parent.getChildAt(0);
		Drawable background = mainBackground.getBackground();
		background.setDither(true);

		
	}
	
}
