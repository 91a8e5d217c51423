/*
 * Makes the add, delete and edit exercise actions of the base slot screen only show a short
 * full-version notice.
 */
package com.draveTix.ui;

import android.view.MenuItem;
import android.widget.Toast;

import com.syveTix.ui.WorkoutExerciseSlotsActivityBase;

public class WorkoutExerciseSlotsActivity extends WorkoutExerciseSlotsActivityBase {

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		// Stays true for the notice branches so that those items count as handled.
		boolean returnVal = true;
				
		if (item.getItemId() == R.id.menuWorkoutExerciseSlots_bottom_addExercise) {
			Toast.makeText(getApplicationContext(),getString(R.string.feature_available_only_in_full_version), Toast.LENGTH_SHORT).show();
		} else if (item.getItemId() == R.id.menuWorkoutExerciseSlot_bottom_deleteExercise ||
			       item.getItemId() == R.id.menuWorkoutExerciseSlot_bottom_editExercise) {
			Toast.makeText(getApplicationContext(),getString(R.string.feature_available_only_in_full_version), Toast.LENGTH_SHORT).show();				
		} else {
		    // Every id not listed above gets the base behavior and its return value.
		    returnVal = super.onContextItemSelected(item);
		}
		
		return returnVal;
	}
}
