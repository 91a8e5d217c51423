/*
 * Drives the home screen: onCreate reads the launch extras and may send the user straight to the
 * workout that a running timer service points at; otherwise it starts doInitialisation on a new
 * background thread. Button and menu handlers open other screens through
 * Utility.startActivityByName, several with request codes whose results come back to
 * onActivityResult. Flags shared between calls carry work to later lifecycle steps:
 * onActivityResult and programsClickHandler set activityResult and programsClicked, and onResume
 * consumes them to re-show the layout and refresh the button badges. The "mcg8xv.902" preferences
 * hold the first-run flag and the last version seen, which choose among the welcome, what's-new
 * and rate dialogs.
 */
package com.syveTix.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntry;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.AppRater;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.ExerciseScreenMode;
import com.syveTix.ui.Helper.HomeButtonLayout;
import com.syveTix.ui.Helper.ImageStatusTracker;
import com.syveTix.ui.Helper.RequestCode;
import com.syveTix.ui.Helper.ServerRequestType;
import com.syveTix.ui.Helper.TimerStopwatchService;
import com.syveTix.ui.Helper.Utility;

public class HomeActivityBase extends BaseActivity {
int currentTrainingProgramID=1;
	
	/**
	 * Loaded lazily by getPrefs; isFirstApplicationRun and storeFirstApplicationRun also reassign
	 * it to the same preferences file.
	 */
	protected SharedPreferences prefs;
	protected int checkType;
	/**
	 * Set by onActivityResult and cleared by setLayout or onResume, so the layout is re-shown once
	 * after a started screen returns.
	 */
	protected boolean activityResult = false;
	protected boolean firstApplicationRun = false;
	protected boolean dbRestored = false;
	protected boolean emailValidated = false;
	/**
	 * Set by programsClickHandler so that the next onResume refreshes the badges once.
	 */
	protected boolean programsClicked = false;
	protected boolean timerOrNotificationTriggered;
	protected boolean programsChangedWithUpdate = false;
	protected Bundle savedInstanceState;
	
	 Runnable returnRes = new HomeLoadCompletionRunnable(this);

    @Override
    protected void onRestart() {
    	super.onRestart();
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set after super.onCreate but before setContentView, so the inflated layout
		// uses it.
		setTheme(AppConstants.firstIdValue);
		this.setContentView(R.layout.activity_home);

		this.savedInstanceState = savedInstanceState;
		getPrefs();
		 getContextVariables(savedInstanceState);
		 if (timerOrNotificationTriggered) { 
			 // Clearing the flag before redirect runs means onSaveInstanceState stores false, so a
			 // recreated activity does not redirect a second time.
			 timerOrNotificationTriggered = false; 
			 // When redirect starts the workout screen, doInitialisation is not run for this
			 // creation.
			 if (redirect()) 
				 return; 
		 }
		runThread(doInitialisation);
	}
	
	/**
	 * Reads the launch extras; the notification flag is taken from
	 * the saved state when the activity is recreated.
	 * @param savedInstanceState 
	 */
	protected void getContextVariables(Bundle savedInstanceState) {
		// Each value falls back to a default when its extra is absent: false for the booleans, and
		// -1 for checkType, which can match no ServerRequestType ordinal because ordinals start at
		// 0.
		programsChangedWithUpdate = getIntent().getBooleanExtra("90210_hilbv", false);
		timerOrNotificationTriggered = (savedInstanceState != null)
				? savedInstanceState.getBoolean("NOTIFICATION_TRIGGERED")
				: getIntent().getIntExtra("NOTIFICATION_TRIGGERED", 0) == 1
					  || getIntent().getBooleanExtra("TIMER_TRIGGERED", false);

		dbRestored = getIntent().getBooleanExtra(
				"DB RESTORED", false);
		emailValidated = getIntent().getBooleanExtra(
				"87143_nxce", false);
		firstApplicationRun = getIntent().getBooleanExtra(
				"FIRST RUN", false);
		checkType = getIntent().getIntExtra("10104_liqvm", -1);
	}

	protected void onPause() {
		super.onPause();
		// Don't leave the dialog around when the activity is not in focus
		if (successDialog != null && successDialog.isShowing()) {
			successDialog.dismiss();
		}
		
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// menu_store is shown only when Utility.isValidPackage returns true; returning true keeps
		// the menu displayed.
		MenuItem item = menu.findItem(R.id.menu_store);
		if (Utility.isValidPackage(this)==true){
			item.setVisible(true);
		}else{
			item.setVisible(false);
		}
		return true;
	}
	
	/**
	 * Saves the flag that getContextVariables reads back when the activity is recreated from this
	 * bundle.
	 */
	protected void onSaveInstanceState (Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("NOTIFICATION_TRIGGERED", timerOrNotificationTriggered);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
			getSupportMenuInflater().inflate(R.menu.home_menu,
					menu);
	
			return true;
		}

	 /**
	  * Opens the URL from a string resource with ACTION_VIEW; startActivity throws
	  * ActivityNotFoundException when no app can handle it.
	  */
	 public void facebookClickHandler(View v) {
		 String url = getString(R.string.facebook_url);
		 Intent i = new Intent(Intent.ACTION_VIEW);
		 i.setData(Uri.parse(url));
		startActivity(i);
	}
	 public void twitterClickHandler(View v) {
		 String url = getString(R.string.twitter_url);
		 Intent i = new Intent(Intent.ACTION_VIEW);
		 i.setData(Uri.parse(url));
		 startActivity(i);
	 }
	
	 public void googlePlusClickHandler(View v) {
		 String url = getString(R.string.google_plus_url);
		 Intent i = new Intent(Intent.ACTION_VIEW);
		 i.setData(Uri.parse(url));
		 startActivity(i);
	 }
	 	 
	/**
	 * The welcome prompt appears only on a fresh creation (no saved state) while the first-run
	 * preference is still true; a creation from saved state always goes to the other dialogs.
	 */
	final void showWelcomeOrOtherDialogsIfNecessary() {
			
			if (savedInstanceState == null) {
				if (isFirstApplicationRun()) {
					
					successPrompt(getFirstAppRunDialogString());
				} else {
					showOtherDialogsIfNecessary();
				}
			 } else {
				 showOtherDialogsIfNecessary();
			 }
	}
		

	/**
	 * A restored database gets the restored message alone; otherwise the welcome text may be
	 * extended, with AppConstants.EMAIL_PLACEHOLDER in the registered message swapped for the
	 * current program's name.
	 */
	private String getFirstAppRunDialogString() {
			String message = "";
			if (dbRestored) {
				message = getString(R.string.first_run_restored);
			} else {
				message = getString(R.string.first_run_welcome);
				if (checkType == ServerRequestType.Register.ordinal() && programBO.getCurrentProgram() != null) {
					// Appended only for the Register check type and only when the database was not
					// restored. Skipped while programBO.getCurrentProgram() is null.
					message += getString(R.string.first_run_registered).replace(AppConstants.EMAIL_PLACEHOLDER, programBO.getCurrentProgram().getName());
				}
			}
		
			return message;
	}
	 

	/**
	 * Mode 0 is Context.MODE_PRIVATE; the preferences object is loaded once and then reused.
	 */
	private void getPrefs() {
		if (prefs == null) {
			prefs = getSharedPreferences("mcg8xv.902", 0);
		}
	}
	
	/**
	 * Shows at most one dialog per call, then records the current version, so the what's-new
	 * dialog cannot repeat until the version string changes.
	 */
	private void showOtherDialogsIfNecessary() {
		getPrefs();
		
		String lastShownVersion = prefs.getString("26898_fmzn", null);
		String currentVersion = Utility.getAppVersionName(this);
		final ImageStatusTracker imgStatus = new ImageStatusTracker(this);
		
		
			// lastShownVersion is null when no version was ever stored, so that call shows the
			// rate prompt instead. compareTo is lexicographic: a stored "2.0" against a current
			// "2.1" gives a negative result and, if imgStatus.shouldShow() agrees, the dialog.
			if (lastShownVersion != null && lastShownVersion.compareTo(currentVersion) < 0 && imgStatus.shouldShow()) {
				final CustomDialog dialog = new CustomDialog(this);
			        	Utility.showMessageDialog(dialog, 
			        			getString(R.string.whats_new_title),
			        			getString(R.string.whats_new_message),
			        			false,false,
			        			getString(R.string.ok),null,
			        			new OnClickListener() {
									
									public void onClick(View v) {
										dialog.dismiss();
										
									}
								}, null);
					     }else {
					    		AppRater.showRatePromptIfNeeded(this);
					    	}
					     

					 
					// Runs on both branches, even when no dialog was shown; commit writes
					// synchronously on the calling thread.
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("26898_fmzn", currentVersion);
					editor.commit();
			

		
	}

	protected void successPrompt(String userFacingMessage) {
		super.successPrompt(userFacingMessage);
	}
	
	@Override
	protected void facebookPromptNo() {
        successDialog.dismiss();

	}

//	Remembers that the first run has happened
     final void  storeFirstApplicationRun() {
		// The false written here is read by isFirstApplicationRun, so later fresh creations skip
		// the welcome prompt.
		prefs = getSharedPreferences("mcg8xv.902", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("26318_flpn", false);
		editor.commit();
	}

	private boolean isFirstApplicationRun() {
		prefs = getSharedPreferences("mcg8xv.902", 0);
		// Defaults to true when the key has never been written, so a fresh install counts as a
		// first run.
		boolean firstRun = prefs.getBoolean("26318_flpn", true);
		return firstRun;
	}

	/**
	 * Every item, matched or not, is reported as handled. The help entries pass resource ids under
	 * the keys that ListInfoActivityBase.getContextVariables reads; the FAQ sends no intro id, so
	 * that screen hides its intro.
	 */
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_about){
			Utility.startActivityByName(this,"AboutActivity", false, 0, null);
		}else if (item.getItemId() == R.id.menu_how_to){
			Intent intent = new Intent();
			intent.putExtra("nadkljg",R.string.how_to_title);
			intent.putExtra("kcbda95",R.string.how_to_intro);
			intent.putExtra("fghjavre",R.array.how_to_titles);
			intent.putExtra("abuadtf",R.array.how_to_descriptions);
			Utility.startActivityByName(this, "ListInfoActivity", false, 0, intent);
		}else if (item.getItemId() == R.id.menu_faq){
			Intent intent = new Intent();
			intent.putExtra("nadkljg",R.string.faq_title);
			intent.putExtra("fghjavre",R.array.faq_titles);
			intent.putExtra("abuadtf",R.array.faq_descriptions);
			Utility.startActivityByName(this,"ListInfoActivity", false, 0, intent);
		}else if (item.getItemId() == R.id.menu_profile){
			Utility.startActivityByName(this,"ProfileActivity", false, 0, null);
		}else if (item.getItemId() == R.id.menu_feedback){
			Utility.sendEmail(this,getString(R.string.feedback_email),getString(R.string.feedback_subject), null);
		}else if (item.getItemId() == R.id.menu_contact){
			Utility.sendEmail(this,getString(R.string.contact_email),getString(R.string.contact_subject), null);
		}else if (item.getItemId() == R.id.menu_share_app){
			Utility.shareImage(this, getString(R.string.share_title), getString(R.string.share_subject), false, getString(R.string.share_text), null);
		}else if (item.getItemId() == R.id.menu_store){
			Utility.openStorePage(this);
		}else if (item.getItemId() == R.id.menu_rate){
			Utility.openRatePage(this);
		}else if (item.getItemId() == R.id.menu_support){
			String supportMessage = 
					getString(R.string.support_message_1) + "\n\n\n" + 
					getString(R.string.support_message_2) + "\n\n\n" + 
					getString(R.string.support_message_3) + "\n\n\n";
			Utility.sendEmail(this, getString(R.string.contact_email), getString(R.string.support_subject), supportMessage);
		}
		return true;
	}
	
	
	/**
	 * Re-shows home_content, which onNewIntent hides, and clears activityResult.
	 */
	final void setLayout(Intent launchingIntent) {
		findViewById(R.id.home_content).setVisibility(View.VISIBLE); 

		activityResult = false;
	}

	/**
	 * The track-workout badge is 1 when a current entry has an exercise id other than -1, else 0.
	 * The programs badge shows the pending count, for example 3 when getPendingCount returns 3,
	 * and 0 for zero or a negative count.
	 */
	final void setNotifications() {
		HomeButtonLayout trackWorkoutButton = (HomeButtonLayout) findViewById(R.id.track_workout_button);
		HomeButtonLayout programsButton = (HomeButtonLayout) findViewById(R.id.programs_button);
		if(application.getCurrentWorkoutEntry() != null && application.getCurrentWorkoutEntry().getExerciseId() != -1) {
			trackWorkoutButton.setBadgeCount(1);
		}
		else {
			trackWorkoutButton.setBadgeCount(0);
		}

		int pendingProgramsCount = programBO.getPendingCount();
		if (pendingProgramsCount > 0) {
			programsButton.setBadgeCount(pendingProgramsCount);
		} else {
			programsButton.setBadgeCount(0);
		}
	}
	
	private Runnable doInitialisation = new WorkoutCheckRunnable(this);
	
	/**
	 * Each call starts a separate thread, and nothing joins or tracks it.
	 */
	private void runThread(Runnable runnable) {
		Thread thread = new Thread(null, runnable, "MagentoBackground"); 
		thread.start();
	}
	
	/**
	 * Redirects only when the timer service is running, its instance exists and it reports a
	 * selected id. In that case the launching intent's extras are copied into a new intent,
	 * SELECTED_ID is added and WorkoutActivity is started for a result. Any other case returns
	 * false, so the caller continues normally.
	 */
	private boolean redirect() {
		boolean redirected = false;
		 Intent intentToCurrentWorkout = new Intent(); 
		 intentToCurrentWorkout.replaceExtras(getIntent());
		 if (Utility.isServiceRunning(this, TimerStopwatchService.class)) { 
			 if (TimerStopwatchService.getInstance() != null) {
				 // Locks on the service instance while its selected id is read.
				 synchronized (TimerStopwatchService.getInstance()) {
					 Integer selectedId = TimerStopwatchService.getInstance().getSelectedId();
					 if (selectedId != null) {
						  intentToCurrentWorkout.putExtra("SELECTED_ID", selectedId.intValue());
						  Utility.startActivityByName(this, "WorkoutActivity", true, RequestCode.REQUEST_VIEW_CURRENT_WORKOUT.ordinal(), intentToCurrentWorkout);
						  redirected = true; 
					 }
				 } 
			} 
		}
		return redirected;
	}
	
	/**
	 * home_content is hidden first; after a successful redirect it stays hidden, and otherwise
	 * setLayout shows it again. setIntent makes later getIntent calls return the new intent, and
	 * unlike getContextVariables the flag is read only from that intent.
	 */
	protected void onNewIntent(Intent intent) {
		findViewById(R.id.home_content).setVisibility(View.GONE); 
		setIntent(intent);
		this.timerOrNotificationTriggered = getIntent().getIntExtra("NOTIFICATION_TRIGGERED", 0) == 1
			  || getIntent().getBooleanExtra("TIMER_TRIGGERED", false);
		if (this.timerOrNotificationTriggered) {
			this.timerOrNotificationTriggered = false;
			if (redirect()) {
				return;
			} 
		} 
		setLayout(intent);
	}

	/**
	 * When a started screen returns, onActivityResult runs before onResume, so the flag it set is
	 * seen here.
	 */
	protected void onResume() {
		super.onResume();

		if (activityResult == true) {
			setLayout(new Intent(this, HomeActivityBase.class));
			activityResult = false;
		}

		if(programsClicked) {
			programsClicked = false;
			setNotifications();
		}

		// Runs on every resume, not only after a result.
		checkForIncompleteWorkouts();
		
	}
	
	/**
	 * Only fills in the application's current entry; a null result leaves any existing entry in
	 * place.
	 */
	final void checkForIncompleteWorkouts() {
		TrainingProgramWorkoutEntry twe = workoutBO.getIncompleteWorkout();
		if(twe != null) {
			application.setCurrentWorkoutEntry(twe);
		}
	}
	
	public void chartsClickHandler(View v) {	
		Utility.startActivityByName(this,"ChartsMenuActivity", false, 0, null);
	}

	/**
	 * Checks run in order and the first match wins. An entry with a real exercise id resumes that
	 * workout. With no selected program (-1), a dialog's OK starts WorkoutActivity with workout
	 * and body-part ids of -1 and the current time. An entry with exercise id -1 shows a toast,
	 * and a missing or unavailable program shows its own toast. Otherwise GenerateWorkoutActivity
	 * opens. getSelectedProgramId may query the database.
	 */
	public void generateWorkoutClickHandler(View v) {
        if (application.getCurrentWorkoutEntry() != null && application.getCurrentWorkoutEntry().getExerciseId() != -1) {
    		goToCurrentWorkout();
        } else  
		if(application.getSelectedProgramId() == -1) {	
    		final CustomDialog dialog = new CustomDialog(this);
    		Utility.showMessageDialog(dialog, 
    				
    				getString(R.string.no_program_title),
    				
    				getString(R.string.no_program_message),
    				
    				false,true,getString(R.string.ok),getString(R.string.cancel), 
    				new OnClickListener() {
    					public void onClick(View v) {
        					dialog.dismiss();
        					Intent intent = new Intent();
        					intent.putExtra(
        							"SELECTED_WORKOUT_ID",
        							-1);
        					intent.putExtra(
        							"SELECTED_WORKOUT_BODYPARTS",
        							-1);
        					intent.putExtra(
        							"SELECTED_WORKOUT_DATE",
        							System.currentTimeMillis());
        					
        					Utility.startActivityByName(HomeActivityBase.this, "WorkoutActivity", true, RequestCode.REQUEST_GENERATE_WORKOUT.ordinal(), intent);
    						}
    					}, 
    					new OnClickListener() {
    						public void onClick(View v) {
	    						dialog.dismiss();
	    					}
    					}
    					);
    		        
    	} else if(application.getCurrentWorkoutEntry() != null) {
            
    		Toast.makeText(this,
                    getString(R.string.workout_in_progress), 
                    Toast.LENGTH_SHORT).show();
            
    	} else if(programBO.getSelectedProgram() == null) {
    		Toast.makeText(this,
                    getString(R.string.no_program_selected), 
                    Toast.LENGTH_SHORT).show();
    	} else if(programBO.getProgram(application.getSelectedProgramId()).isAvailable() == false) {
            Toast.makeText(this, getString(R.string.program_unavailable), Toast.LENGTH_LONG).show();
        } else {

            Intent intent = new Intent(this, GenerateWorkoutActivity.class);
            startActivityForResult(intent, RequestCode.REQUEST_GENERATE_WORKOUT.ordinal());
        }

	}

	/**
	 * programsClicked is set before leaving so that onResume refreshes the badges. With no
	 * selected program (-1) the program list opens without a result; otherwise the selected
	 * program opens for a result.
	 */
	public void programsClickHandler(View v) {
		int selectedProgramId = application.getSelectedProgramId();
		programsClicked=true;
		if(selectedProgramId == -1) {
	        Utility.startActivityByName(this,"AllProgramsActivity", false, 0, null);
	    } else { 
	        Intent intent = new Intent();
	        intent.putExtra("SELECTEDTRAININGPROGRAMID", selectedProgramId);
	        Utility.startActivityByName(this, "ProgramActivity", true, RequestCode.REQUEST_VIEW_PROGRAMS.ordinal(), intent);

		} 

	}

	
	public void viewPastWorkoutsClickHandler(View v) {
		startActivityForResult(new Intent(this, AllLogsActivity.class), RequestCode.REQUEST_VIEW_PREVIOUS_LOGS.ordinal());
	}

	public void exerciseSearchClickHandler(View v) {
		Utility.startActivityByNameWithAction(this, "BasicExerciseSearchActivity", false, 0, null, Intent.ACTION_VIEW);
	}

    /**
     * Reads the current entry without a null check; generateWorkoutClickHandler calls it only
     * after confirming that an entry exists. The set count goes under SELECTED_WORKOUT_ID and the
     * exercise id under _id.
     */
    public void goToCurrentWorkout() {
    	Intent intent = new Intent(this, WorkoutActivityBase.class);
    	intent.putExtra("SELECTED_WORKOUT_ID", application.getCurrentWorkoutEntry().getSetCount());
    	intent.putExtra("_id", application.getCurrentWorkoutEntry().getExerciseId());
    	intent.putExtra("ACTIVITY_MODE", ExerciseScreenMode.EDIT_SAVED_CURRENT.ordinal());
        
    	Utility.startActivityByName(this, "WorkoutActivity", true, RequestCode.REQUEST_VIEW_CURRENT_WORKOUT.ordinal(), intent);
    }
	
    

    public void settingsClickHandler(View v) {
        Utility.startActivityByName(this,"SettingsActivity", true, RequestCode.REQUEST_SETTINGS.ordinal(), null);
    }
	
    /**
     * Workout and settings results set activityResult, refresh the badges and may reset the action
     * bar icon. A past-logs result sets the flag and refreshes the badges, and any other request
     * code only sets the flag. Facebook auth results are handed to authorizeCallback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if (requestCode == RequestCode.REQUEST_FACEBOOK_AUTH.ordinal()) {
    		application.facebook.authorizeCallback(requestCode, resultCode, data);
    	} else if (requestCode == RequestCode.REQUEST_GENERATE_WORKOUT.ordinal() || requestCode == RequestCode.REQUEST_VIEW_CURRENT_WORKOUT.ordinal() || requestCode == RequestCode.REQUEST_SETTINGS.ordinal()) {
    		activityResult = true;
    		setNotifications();
    		resetActionBarIconIfNecessary(requestCode, resultCode);
        	if (requestCode == RequestCode.REQUEST_GENERATE_WORKOUT.ordinal()) {
        	} else if (requestCode == RequestCode.REQUEST_VIEW_CURRENT_WORKOUT.ordinal()) {
        	}
        } else if (requestCode==RequestCode.REQUEST_VIEW_PREVIOUS_LOGS.ordinal()) {
        	activityResult = true;
        	setNotifications();
        }  else {
        	activityResult = true;
        }
    }
    
	/**
	 * Only the generate and current-workout requests with RESULT_OK switch the icon to ic_home and
	 * turn off the logo; settings results never change it.
	 */
	private void resetActionBarIconIfNecessary(int requestCode, int resultCode) {
		if (requestCode == RequestCode.REQUEST_GENERATE_WORKOUT.ordinal() || requestCode == RequestCode.REQUEST_VIEW_CURRENT_WORKOUT.ordinal()) {
			if (resultCode == Activity.RESULT_OK) {
				getSupportActionBar().setIcon(R.drawable.ic_home);
				getSupportActionBar().setDisplayUseLogoEnabled(false);
			}
		}
	}
	
}
