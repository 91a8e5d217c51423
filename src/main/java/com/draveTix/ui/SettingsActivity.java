/*
 * Routes taps in the settings list to other screens or to the base's clear-data handler. The list
 * text and enabled flags come from the base.
 */
package com.draveTix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.syveTix.ui.ExportManagerActivity;
import com.syveTix.ui.SettingsActivityBase;
import com.syveTix.ui.SettingsOperation;
import com.syveTix.ui.UserPreferencesActivity;

public class SettingsActivity extends SettingsActivityBase {

	//Indicates whether there is an operation running:
	private SettingsOperation currentOperation = null;

	
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// mHandler is a base field; it is set here after the base setup has run.
		mHandler = new Handler();	
	}
	
	protected void populateMenuAndDetails() {
		super.populateMenuAndDetails();
	}
		
	@Override
	protected void populateMenuAndDetailsAdditional() {
	}

	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	protected void getMenuOptionsStatus() {		
		super.getMenuOptionsStatus();
	}
	
	protected void onListItemClick(ListView l, View v, int position, long id) {

		// Ignores taps on disabled rows. The position is used as an array index, so it must be
		// smaller than the status array's length.
		if (currentOperation == null && mMenuOptionStatus[position]) {
			
			// Positions follow menu order: 0 images, 1 data, 2 export, 3 tools, 4 preferences, 5 clear data.
			if (position == 0) {
				Intent i = new Intent(this, ImageManagerActivity.class);
				startActivity(i);
			} else if (position == 1) {
				Intent i = new Intent(this, DataManagerActivity.class);
				startActivity(i);
			} else if (position == 2) {
				Intent i = new Intent(this, ExportManagerActivity.class);
				startActivity(i);
			} else if (position == 3) {
				Intent i = new Intent(this, ToolsActivity.class);
				startActivity(i);
			} else if (position == 4) {
				Intent i = new Intent(this, UserPreferencesActivity.class);
				startActivity(i);
			} else if (position == 5) {
				// Clear data is the only row handled here rather than in a new screen; the base's
				// handler receives the tapped view.
				clearDataClickHandler(v);
			}
		}
	}
}
