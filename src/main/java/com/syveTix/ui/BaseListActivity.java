/*
 * Abstract base for list screens that combines store setup, theme, action bar, ad injection and
 * the workout-timer hookup with a Facebook posting flow. facebookPrompt sets
 * facebookDialogShowing, which is saved in the bundle and restored in onCreate, so onResume shows
 * the prompt again after the activity is recreated. Yes stores the preference and starts login; no
 * stores false and shows a toast. postWorkoutSummary checks the network, then runs a
 * PostToFacebookTask whose failure callback is a ShowConfirmDialogCallable carrying the error
 * message. The list position follows the same save and restore path and is reselected in onResume.
 */
package com.syveTix.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;
import com.syveTix.businessLogic.UserProfile;
import com.syveTix.businessLogic.workout.GymRepository;
import com.syveTix.businessLogic.workout.WorkoutExerciseStore;
import com.syveTix.database.GymDatabaseHelper;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.FacebookHelper;
import com.syveTix.ui.Helper.PostToFacebookTask;
import com.syveTix.ui.Helper.RequestCode;
import com.syveTix.ui.Helper.StyleIds;
import com.syveTix.ui.Helper.TimeListener2;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.WorkoutTimeService;

import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

/**
 * This is a base class that has some common methods to be used by other
 * extending activities.
 * 
 * 
 */
public abstract class BaseListActivity extends SherlockListActivity implements TimeListener2 {
	protected WorkoutExerciseStore workoutBO;
	protected GymRepository programBO;
	protected SyveTixApplication application;
	protected FacebookHelper facebookConnector;
	protected GymDatabaseHelper dbHelper;
	
	protected UserProfile userProfile;
	// True if we should show the comment box when posting to facebook.
	protected boolean showCommentBoxForFBPosting;
	/**
	 * Passed to PostToFacebookTask together with showCommentBoxForFBPosting.
	 */
	protected String fbInitialComment = "";
	protected int userPreference_defaultRestTimerSeconds;
	
	
	/**
	 * While null, onResume re-prompts with the default prompt message.
	 */
	protected String facebookDialogMessage = null;
	
	// Used to store and reset the position of the list
	protected Integer currentListPosition = null;
	
    protected ProgressDialog m_ProgressDialog = null;
    
    /**
     * True from facebookPrompt until yes or no is pressed; onPause dismisses the dialog without
     * clearing it, so the prompt comes back on resume.
     */
    protected boolean facebookDialogShowing = false;

    protected CustomDialog facebookDialog;

	/**
	 * Handed unchanged to the Facebook task, null included.
	 */
	protected String shareScreenshotImagePath = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		application = (SyveTixApplication) this.getApplication();
		dbHelper = application.getDbHelper();
		workoutBO = new WorkoutExerciseStore(dbHelper, this);
		programBO = new GymRepository(dbHelper, this);
		// Attached here, and attached again in facebookAuth if this is null by then.
		facebookConnector = FacebookHelper.attach(this, application);

		Utility.disablePermanentMenuKey(this);
		
		// Preferences are read before the theme and before any content is set.
		retrievePreferences();
		setScreenTheme();
		
		if (savedInstanceState != null) {
			// If no position was saved, getInt yields 0, so a recreated screen selects the first
			// row.
			currentListPosition = savedInstanceState.getInt("Selected Position In List");
			facebookDialogShowing = savedInstanceState
					.getBoolean("nisfngs0a7f");
		}
		
		// Action bar setup is skipped when getSupportActionBar returns null.
		if (getSupportActionBar() != null) {
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
	        getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setCustomView(LayoutIds.actionBarCustomView);
		}
        Utility.applyLocale(this);
       
        try {
            // The profile is read only when the database file exists; an exception leaves
            // userProfile null, and null is then passed to injectAdLayout.
            if (dbHelper.hasDatabaseFile()) {
                userProfile = programBO.getUserProfile();
            }
        } catch (Exception e) {

        }
	}
	
	protected void retrievePreferences() {
		userPreference_defaultRestTimerSeconds = Utility.getIntPref(this, StringIds.defaultRestTimerSecondsKey);
	}

	protected void setScreenTheme() {
		setTheme(StyleIds.appTheme);
	}

	/*
	 * Prompt the user to enable posting the workout summary to Facebook
	 */
	protected void facebookPrompt(final String prompt) {
		// A new dialog is built on each call; the flag is set before showing it so a save during
		// display keeps the prompt pending.
		facebookDialog = new CustomDialog(this);
		facebookDialogShowing = true;
		
		Utility.showMessageDialog(facebookDialog, getString(StringIds.facebookPromptTitle), prompt, false, 
				true, getString(StringIds.yes), 
				getString(StringIds.no),
				new BaseListActivity$1(this), new BaseListActivity$2(this));
	}
	
	// Update the timer counter
	public void updateTime(final int h, final int m, final int s) {
		Utility.runOnUiUpdate(this, h, m, s);
	}
	
	protected TextWatcher getDefaultFBCommentPostTextWatcher() {
		return new CommentTextWatcher(this);
	}

	/**
	 * facebookDialog must already be set by facebookPrompt; it is dismissed before login starts.
	 */
	protected void facebookPromptYes() {
		enableFacebookPreference(true);
		facebookDialogShowing = false;
		facebookDialog.dismiss();
		facebookAuth();
	}

	protected void facebookPromptNo() {
		enableFacebookPreference(false);
		facebookDialogShowing = false;
		facebookDialog.dismiss();
		Toast.makeText(this, StringIds.facebookPostingDisabled, Toast.LENGTH_SHORT).show();
	}

	/**
	 * commit writes synchronously under the key taken from the string resource.
	 */
	protected void enableFacebookPreference(boolean enable) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(getString(StringIds.facebookPostingPreferenceKey), enable);
		editor.commit();
	}

	protected void facebookAuth() {
		facebookAuth(null);
	}

	protected void postWorkoutSummary() {
		// Without a network, the failure callable is run at once with the no-network message, and
		// any exception it throws is rethrown unchecked.
		if (!Utility.isNetworkAvailable(this)) {
			Callable networkErrorCallback = getFailFunc(getString(StringIds.noNetworkConnection));
			try {
				networkErrorCallback.call();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return;
		}

		PostToFacebookTask fbTask = getFacebookPostBackgroundTask(shareScreenshotImagePath);
		fbTask.setFailureCallback(getFailFunc(getString(StringIds.facebookPostFailed)));
		fbTask.execute();
	}

	protected PostToFacebookTask getFacebookPostBackgroundTask(String screenShotImagePath) {
		// Starts from an empty map and an empty string; subclasses override this to supply real
		// post content.
		return new PostToFacebookTask(this, new LinkedHashMap<String, Object>(), "",
				showCommentBoxForFBPosting, fbInitialComment, StringIds.workoutSummaryPost, screenShotImagePath);
	}
	
	private Callable getFailFunc(final String message) {
		return new ShowConfirmDialogCallable(this, message);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the Facebook auth request code is forwarded to the Facebook client; other results
		// are ignored here.
		if (requestCode == RequestCode.REQUEST_FACEBOOK_AUTH.ordinal()) {
			application.facebook.authorizeCallback(requestCode, resultCode, data);
		}
	}

	/**
	 * The no-argument overload passes a null postAuthFunc into FacebookDialogListener.
	 */
	protected void facebookAuth(Callable postAuthFunc) {
		if (facebookConnector == null) {
			facebookConnector = FacebookHelper.attach(this, application);
		}

		facebookConnector.loginWithFacebook(new FacebookDialogListener(this, this,
				application.facebook, postAuthFunc));
	}
	
	/**
	 * Empty hook for subclasses.
	 */
	public void setActionBarBackground() {
	}
    
    @Override
    public void setContentView(int layoutResId) {
    	super.setContentView(layoutResId);
    	Utility.injectAdLayout(this, new Handler(), userProfile);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
    	super.setContentView(view, params);
    	Utility.injectAdLayout(this, new Handler(), userProfile);
    }

    @Override
    public void setContentView(View view) {
    	super.setContentView(view);
    	// A missing child or background throws here; the exception is ignored so ad injection
    	// still runs.
    	try {
    	    ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).getBackground().setDither(true);
    	} catch (Exception e) {
    	}
    	Utility.injectAdLayout(this, new Handler(), userProfile);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Sets a 32-bit window pixel format once the window is attached.
        window.setFormat(PixelFormat.RGBA_8888);
    }
    
    @Override
	protected void onPause() {
		super.onPause();

		// Dismissed so the dialog is not left on a paused window; facebookDialogShowing stays as
		// it was.
		if (facebookDialog != null && facebookDialog.isShowing()) {
			facebookDialog.dismiss();
		}    
		
		Utility.notifyTimerService(this, this);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
            	Intent intent = new Intent();
            	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            	Utility.startActivityByName(this, "HomeActivity", false, 0, intent);
    			finish();
            }
            	break;
        }

        return true;
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Restore the saved list position.
		if (currentListPosition != null) {
			getListView().setSelection(currentListPosition);
		}
		
		// Re-shows a prompt that was open before a pause or recreation, with a custom message if
		// one was set.
		if (facebookDialogShowing) {
			facebookPrompt(facebookDialogMessage == null? 
					getString(StringIds.facebookPromptMessage) : facebookDialogMessage);
		}
		
		Utility.setKeepScreenOn(this, application.getCurrentWorkoutEntry(), true);
		
		// Attaches to the timer after the keep-screen-on setting is applied.
		setupWorkoutElapsedTimeService();
	}

	protected void setupWorkoutElapsedTimeService() {
		if (Utility.isServiceRunning(getApplicationContext(), WorkoutTimeService.class) &&
		        WorkoutTimeService.getInstance() != null) {
		      // Locking the instance keeps the isRunning check and addListener together against
		      // other code that locks the same object; a service that is not running returns
		      // without hiding the timer text.
		      synchronized (WorkoutTimeService.getInstance()) {
		        // Nothing to attach to if the timer isn't running
		        if (!WorkoutTimeService.getInstance().isRunning()) {
		          return;
		        }

		        WorkoutTimeService.getInstance().addListener(this);

                getSupportActionBar().setIcon(DrawableIds.timerRunningIcon);
                getSupportActionBar().setDisplayUseLogoEnabled(false);
		      }
		    } else {
		      Utility.hideTimerText(this);
		    }
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (currentListPosition != null) {
			outState.putInt("Selected Position In List", currentListPosition);
		}
		
		// The dialog flag is always saved, while the position is saved only when non-null.
		outState.putBoolean("nisfngs0a7f", facebookDialogShowing);
	}

}
