/*
 * Routes taps in the chart menu list by position. Position 0 opens the exercise search in picking
 * mode, set up so the chosen exercise leads on to the exercise line chart. Position 1 opens the
 * weight chart directly, positions 2 to 6 only show a toast, and any other position does nothing.
 */
package com.draveTix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.syveTix.charts.ExerciseLineChart;
import com.syveTix.charts.WeightChart;
import com.syveTix.ui.ChartsMenuActivityBase;
import com.syveTix.ui.Helper.ExerciseStatistic;
import com.syveTix.ui.Helper.PickerAction;
import com.syveTix.ui.Helper.RequestCode;

public class ChartsMenuActivity extends ChartsMenuActivityBase 
{
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
		if (position == 0) 
		{
			// With no programs there is nothing to pick, so a toast replaces the search screen.
			if (allPrograms.size() == 0)
			{
				Toast.makeText(ChartsMenuActivity.this, getString(R.string.hmm_no_exercises_exist) , Toast.LENGTH_SHORT).
						show();
			}
			else
			{
				Intent intent = new Intent(ChartsMenuActivity.this, BasicExerciseSearchActivity.class);			
	
				intent.setAction(PickerAction.ACTION_PICK_EXERCISE_GOTO_NEXT_ACTIVITY.toString());
				// The array holds the target chart's package name and class name, in that order.
				intent.putExtra("mopyiasfg68", new String[] { ExerciseLineChart.class.getPackage().getName(), ExerciseLineChart.class.getCanonicalName() } );
				intent.putExtra("nyga891234", true);
	
				Bundle bundle = new Bundle();
				// Stores the enum ordinal, so reordering ExerciseStatistic would change which
				// statistic this value maps to.
				bundle.putInt("CHART_TYPE", ExerciseStatistic.ExerciseValue.ordinal());
				// Uses the chart's package name as a key with an empty string value.
				bundle.putString(ExerciseLineChart.class.getPackage().getName(), "");
	
				intent.putExtra("onpgm", bundle);
				// Started for a result, with the ordinal of REQUEST_SELECT_EXERCISE as the request
				// code.
				startActivityForResult(intent, RequestCode.REQUEST_SELECT_EXERCISE.ordinal());
			}
		}
		else if (position == 1) 
		{
			startActivity(new Intent(ChartsMenuActivity.this, WeightChart.class));
		}
		else 
		{
			// The remaining charts are only available in the paid version
			if (position == 2)
			{
				Toast.makeText(ChartsMenuActivity.this, getString(R.string.hmm_only_available_in_paid_version), Toast.LENGTH_LONG).show();
			}
			else if (position == 3)
			{
				Toast.makeText(ChartsMenuActivity.this, getString(R.string.hmm_only_available_in_paid_version), Toast.LENGTH_LONG).show();
			}
			else if (position == 4)
			{
				Toast.makeText(ChartsMenuActivity.this, getString(R.string.hmm_only_available_in_paid_version), Toast.LENGTH_LONG).show();
			}
			else if (position == 5)
			{
				Toast.makeText(ChartsMenuActivity.this, getString(R.string.hmm_only_available_in_paid_version), Toast.LENGTH_LONG).show();
			}
			else if (position == 6)
			{
				Toast.makeText(ChartsMenuActivity.this, getString(R.string.hmm_only_available_in_paid_version), Toast.LENGTH_LONG).show();
			}
		}
	}
}
