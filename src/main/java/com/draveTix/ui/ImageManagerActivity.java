/*
 * Gives the image manager screen its title and three parallel text arrays from string resources,
 * then adjusts the base list's item status after the base has computed it. Both items only show a
 * full-version notice when tapped.
 */
package com.draveTix.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.syveTix.charts.ListMenuActivity;

public class ImageManagerActivity extends ListMenuActivity {

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		
	}

	@Override
	protected void populateMenuAndDetails() {
		super.populateMenuAndDetails();
	}

	@Override
	protected void setTitle() {
		title = getString(R.string.draveTix_ImageManager);
	}

	@Override
	protected void buildMenuOptions() {
		// Titles, descriptions and secondary descriptions are read as parallel arrays, so the same
		// index picks all three texts of one row; the resource arrays must be the same length.
		mMenuOptionTitles = getResources().getStringArray(R.array.draveTix_image_manager_main_menu_titles);
		mMenuOptionDescriptions = getResources().getStringArray(R.array.draveTix_image_manager_main_menu_descriptions);
		mMenuOptionDescriptionsSecondary = getResources().getStringArray(R.array.draveTix_image_manager_main_menu_descriptions_secondary);
	}
	
	private void getImageDownloadItemsStatusAndText() {
		// Overwrites whatever the base computed: row 0 enabled, row 1 disabled. Index 1 must exist
		// in the status array.
		mMenuOptionStatus[0] = true;
		mMenuOptionStatus[1] = false; 
		// Replaces only row 0's secondary text, leaving the resource text for the other rows.
		mMenuOptionDescriptionsSecondary[0] = getString(R.string.draveTix_imageManager_download_ImageTextHTML);
	}
	
	protected void getMenuOptionsStatus() {		
		super.getMenuOptionsStatus();
		//Step 1: Get the status of specific items; this must be done on the child class, because on the base class we don't know
		//anything about the specifics of the child:
		getImageDownloadItemsStatusAndText();
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {

		// The status flags are not checked here, so the disabled row 1 still shows the notice; any
		// other position does nothing.
		if (position == 0) {
			Toast.makeText(this, getString(R.string.feature_available_only_in_full_version), Toast.LENGTH_LONG).show();
		} else if (position == 1) {
			Toast.makeText(this, getString(R.string.feature_available_only_in_full_version), Toast.LENGTH_LONG).show();
		} 
	}
}
