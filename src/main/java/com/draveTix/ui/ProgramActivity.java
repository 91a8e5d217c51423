/*
 * Makes three context actions of the base program screen only show a short full-version notice and
 * caps the number of workouts in a training program.
 */
package com.draveTix.ui;

import android.view.MenuItem;
import android.widget.Toast;

import com.syveTix.ui.ProgramActivityBase;

public class ProgramActivity extends ProgramActivityBase {

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		// Stays true for the three notice branches, which consumes the click; otherwise it takes
		// the base's answer.
		boolean returnVal = true;
		
		if (item.getItemId() == R.id.menuProgram_bottom_listInfo) {
			Toast.makeText(getApplicationContext(), getString(R.string.feature_available_only_in_full_version), Toast.LENGTH_SHORT).show();
		} else if (item.getItemId() == R.id.menuProgram_bottom_logRemoteDataProviderWorkout) {
			Toast.makeText(getApplicationContext(),getString(R.string.feature_available_only_in_full_version), Toast.LENGTH_SHORT).show();			
		} else if (item.getItemId() == R.id.menuProgram_bottom_deleteRemoteWorkoutLog) {
			Toast.makeText(getApplicationContext(),getString(R.string.feature_available_only_in_full_version), Toast.LENGTH_SHORT).show();
		} else {
		    returnVal = super.onContextItemSelected(item);
		}
		
		return returnVal;
	}

	
	@Override
	protected int getMaxNumberOfWorkoutsPerTrainingProgram() {
		// The base reads this limit when it counts workouts in a program.
		return 10;
	}
	
}
