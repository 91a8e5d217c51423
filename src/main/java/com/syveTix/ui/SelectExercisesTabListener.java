/*
 * Switches the exercise list to select mode when its action bar tab is chosen, recording tab index
 * 1 and redrawing through setModeUI; the other callbacks only pass through to the base listener.
 */
package com.syveTix.ui;

import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar.Tab;
import com.syveTix.ui.Helper.ActionBarTabListener;
import com.syveTix.ui.Helper.ExerciseListMode;

final class SelectExercisesTabListener extends ActionBarTabListener {

  final ExerciseListActivityBase activity;

  SelectExercisesTabListener(final ExerciseListActivityBase activity) {
    this.activity = activity;
  }

  @Override
  public void onTabSelected(final Tab tab, final FragmentTransaction ft) {
    super.onTabSelected(tab, ft);
    // Mode and index are set before setModeUI so the redraw reads the new values.
    activity.tabMode = ExerciseListMode.selectExercises;
    activity.selectedTab = 1;
    activity.setModeUI();
  }

  @Override
  public void onTabUnselected(final Tab tab, final FragmentTransaction ft) {
    super.onTabUnselected(tab, ft);
  }

  @Override
  public void onTabReselected(final Tab tab, final FragmentTransaction ft) {
    super.onTabReselected(tab, ft);
  }
}
