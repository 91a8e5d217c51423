/*
 * Changes the base profile screen so that, in the measurements summary mode, one context item is
 * marked with an asterisk and tapping it only shows a full-version notice. In other modes the item
 * and every other item behave as in the base.
 */
package com.draveTix.ui;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.syveTix.ui.Helper.ExerciseScreenMode;
import com.syveTix.ui.ProfileActivityBase;

public class ProfileActivity extends ProfileActivityBase {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		
		// The base builds the menu first, so the item exists before it is looked up here.
		super.onCreateContextMenu(menu, v, menuInfo);
		
		if (mode == ExerciseScreenMode.PROFILE_MEASUREMENTS_SUMMARY) {
			MenuItem item = menu.findItem(R.id.menuBodyMeasurement_bottom_springStateChangeDate);	
			// For example, a title "Change date" becomes "Change date*".
			item.setTitle(item.getTitle() + "*");
		}
	}
	
	//On the free version, this option only shows a notice in the measurements summary:
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Starts at true so that the branch that only shows the notice reports the item as
		// handled.
		boolean returnVal = true;
		
		if (item.getItemId() == R.id.menuBodyMeasurement_bottom_springStateChangeDate) {
		   if (mode == ExerciseScreenMode.PROFILE_MEASUREMENTS_SUMMARY) {
		       Toast.makeText(this, getString(R.string.feature_available_only_in_full_version), Toast.LENGTH_LONG).show();	 		
		   } else {
			   returnVal = super.onContextItemSelected(item);
		   }
		} else { 
		    returnVal = super.onContextItemSelected(item);
		}
		
		return returnVal;
	}
}
