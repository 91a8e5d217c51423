/*
 * Base for expandable-list screens. onCreate builds two stores on the application's database
 * helper and sets up the theme, action bar and locale, then tries to load the user profile; any
 * failure is swallowed and leaves program null. onResume keeps the screen on according to the
 * current workout entry. If the timer service is running, it registers this activity so updateTime
 * can push hours, minutes and seconds to the action bar. onPause hands the activity to the timer
 * service through Utility. Each setContentView override injects the ad layout using program, so
 * content set after super.onCreate sees the loaded profile.
 */
package com.syveTix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockExpandableListActivity;
import com.actionbarsherlock.view.MenuItem;
import com.syveTix.businessLogic.UserProfile;
import com.syveTix.businessLogic.workout.GymRepository;
import com.syveTix.businessLogic.workout.WorkoutExerciseStore;
import com.syveTix.database.GymDatabaseHelper;
import com.syveTix.ui.Helper.StyleIds;
import com.syveTix.ui.Helper.TimeListener2;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.WorkoutTimeService;

/**
 * This is a base class that has some common methods to be used by other
 * extending activities.
 * 
 * 
 */
public class BaseExpandableListActivity extends SherlockExpandableListActivity implements TimeListener2 {
  /**
   * Both stores share the application's single database helper and receive this activity as
   * context.
   */
  protected WorkoutExerciseStore workoutBO;
  protected GymRepository programBO;
  /**
   * Null when loading it in onCreate throws; it is still passed to injectAdLayout.
   */
  protected UserProfile program;
  protected SyveTixApplication application;
  protected GymDatabaseHelper dbHelper;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Utility.disablePermanentMenuKey(this);
    // Runs after super.onCreate but before any subclass setContentView, so the theme applies to
    // every view inflated later.
    setTheme(StyleIds.appTheme);

    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    application = (SyveTixApplication) this.getApplication();
    dbHelper = application.getDbHelper();
    workoutBO = new WorkoutExerciseStore(dbHelper, this);
    programBO = new GymRepository(dbHelper, this);

    getSupportActionBar().setDisplayShowCustomEnabled(true);
    getSupportActionBar().setCustomView(LayoutIds.actionBarCustomView);
    Utility.applyLocale(this);
    // Any exception is ignored, so a screen still opens without a profile.
    try {
        program = programBO.getUserProfile();
    } catch (Exception e) {
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    Utility.setKeepScreenOn(this, application.getCurrentWorkoutEntry(), true);

    // Requires both a registered service and a live singleton; otherwise the timer text is hidden.
    if (Utility.isServiceRunning(getApplicationContext(), WorkoutTimeService.class) &&
        WorkoutTimeService.getInstance() != null) {
      // Locking the instance keeps the isRunning check and addListener together against other code
      // that locks the same object.
      synchronized (WorkoutTimeService.getInstance()) {
        // Nothing to attach to if the timer isn't running
        if (!WorkoutTimeService.getInstance().isRunning()) {
          // Returns without hiding the timer text, so a stopped but still running service leaves
          // the layout's timer view untouched.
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
  protected void onPause() {
      super.onPause();
      Utility.notifyTimerService(this, this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    Utility.injectAdLayout(this, new Handler(), program);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    Utility.injectAdLayout(this, new Handler(), program);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    // The root is the first child of the content frame, and only a non-null background is
    // dithered.
    View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    if (root.getBackground() != null) {
      root.getBackground().setDither(true);
    }
    Utility.injectAdLayout(this, new Handler(), program);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Home relaunches HomeActivity with FLAG_ACTIVITY_CLEAR_TOP and then finishes this screen.
      case android.R.id.home: {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Utility.startActivityByName(this, "HomeActivity", false, 0, intent);
        finish();
      }
        break;
    }

    // True is returned for every item, handled or not.
    return true;
  }

  // Update the timer counter
  public void updateTime(final int h, final int m, final int s) {
    // Called by the timer service through the listener registered in onResume.
    Utility.runOnUiUpdate(this, h, m, s);
  }
}
