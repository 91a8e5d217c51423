/*
 * Builds the tools screen title and three parallel text arrays from resources. The base list calls
 * these hooks to fill the rows and report which rows are enabled.
 */
package com.draveTix.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.syveTix.charts.ListMenuActivity;

public class ToolsActivity extends ListMenuActivity {

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}
	
	protected void populateMenuAndDetails() {
		super.populateMenuAndDetails();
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
		
		// A tap counts only if the base marked the row as enabled; an index past the array's end
		// would throw.
		if (mMenuOptionStatus[position]) {
		    if (position == 0) {
			    // Row 0 is the only row that reacts, and it only shows the full-version notice.
			    Toast.makeText(this, getString(R.string.feature_available_only_in_full_version), Toast.LENGTH_LONG).show();
			}
		}
	}
	
	@Override
	protected void setTitle() {
		// Writes the base's title field, which the base reads when it builds the screen.
		title = getString(R.string.draveTix_Tools);
	}

	@Override
	protected void buildMenuOptions() {
		// The three arrays are indexed by row, so each resource array needs one entry per menu
		// row.
		mMenuOptionTitles = getResources().getStringArray(R.array.draveTix_tools_main_menu_titles);
		mMenuOptionDescriptions = getResources().getStringArray(R.array.draveTix_tools_main_menu_descriptions);
		mMenuOptionDescriptionsSecondary = getResources().getStringArray(R.array.draveTix_tools_main_menu_descriptions_secondary);
	}
}
