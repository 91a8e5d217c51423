/*
 * Limits the shared exercise search to 15 custom exercises and replaces the action bar item
 * R.id.mopacmg with a long toast; all other items go to the base class.
 */
package com.draveTix.ui;

import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.syveTix.ui.BasicExerciseSearchActivityBase;

public class BasicExerciseSearchActivity extends BasicExerciseSearchActivityBase {

	@Override
	protected int getMaxNumberOfCustomExercises() 
	{
		return 15;
	}
	
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) 
	{		
		// Starts as true so the blocked item reports as handled.
		boolean result = true;
	
		if (item.getItemId() == R.id.mopacmg) 
		{
			Toast.makeText(this, getString(R.string.hmm_only_available_in_paid_version), Toast.LENGTH_LONG).show();
		}
		else 
		{
			result = super.onOptionsItemSelected(item);
		}
	
		return result;
	}
}
