/*
 * Makes two workout context actions only show a notice, and sets the result to OK when a workout
 * ends.
 */
package com.draveTix.ui;

import android.view.MenuItem;
import android.widget.Toast;

import com.syveTix.ui.WorkoutActivityBase;

public class WorkoutActivity extends WorkoutActivityBase {

	public boolean onContextItemSelected(MenuItem item) {
		
		boolean returnVal = true;
		
		// Both ids take the same branch and return true, so the base never handles them.
		if (item.getItemId() == R.id.menuWorkout_bottom_changeWorkoutDate ||
		    item.getItemId() == R.id.menuWorkout_bottom_uploadWorkoutLog) {
			Toast.makeText(getApplicationContext(),getString(R.string.feature_available_only_in_full_version), Toast.LENGTH_SHORT).show();
		} else {
			returnVal = super.onContextItemSelected(item);
		}
		
		return returnVal;
	}
	
	@Override
	protected void doFinalTasksBeforeFinishingWorkout() {
		// The result must be set before finish so that a screen that started this one for a result
		// gets RESULT_OK.
		setResult(RESULT_OK);
		finish();
	}
}
