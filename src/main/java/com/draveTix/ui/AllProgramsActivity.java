/*
 * Restricts the shared program list: the context menu entry R.id.mopyor only shows a short toast,
 * and at most 10 training programs are allowed.
 */
package com.draveTix.ui;

import android.view.MenuItem;
import android.widget.Toast;

import com.syveTix.ui.AllProgramsActivityBase;

public class AllProgramsActivity extends AllProgramsActivityBase 
{

	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		boolean result;
		if (item.getItemId() == R.id.mopyor) 
		{
			Toast.makeText(getApplicationContext(), getString(R.string.hmm_only_available_in_paid_version), Toast.LENGTH_SHORT).show();
			// Returning true marks the item as handled, so no other handler runs.
			result = true;
		}
		else 
		{
			result = super.onContextItemSelected(item);
		}

		return result;
	}
	
	@Override
	protected int getMaxNumberOfTrainingPrograms()
	{
		return 10;
	}
}
