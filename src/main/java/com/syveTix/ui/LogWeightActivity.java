/*
 * Shows and edits the weight entry for one day, with an optional body-fat percentage and note.
 * Either a loaded PersonalLog or a selectedDate timestamp sets the day being shown, and both come
 * from saved state or the launching intent. populateFields fills the inputs and shows a summary of
 * the latest earlier entry. The save menu item checks the inputs, converts pounds to kilograms and
 * stores the entry, asking before it overwrites an entry already logged for the date. The previous
 * and next buttons move the day without going past the current time.
 */
package com.syveTix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.syveTix.businessLogic.PersonalLog;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.DecimalInputFilter;
import com.syveTix.ui.Helper.FontableSwitch;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.WeightUnit;

import java.util.ArrayList;
import java.util.Calendar;

import android.view.View.OnClickListener;

import org.apache.commons.math.fraction.Fraction;
import org.apache.commons.math.fraction.FractionConversionException;

public class LogWeightActivity extends BaseActivity
{
	/**
	 * The entry being edited; null means the day has no entry yet and a save creates one.
	 */
	PersonalLog personalLog;
	/**
	 * Timestamp of the chosen day, used when personalLog is null; null when an entry was passed in
	 * instead.
	 */
	private Long selectedDate;
    private Calendar calendar;
	private Menu menu;
	WeightUnit weightUnit = null;

	@Override
	public void onCreate(final Bundle post_b)
	{
		super.onCreate(post_b);
		setTheme(AppConstants.firstIdValue);
		getSupportActionBar().setHomeButtonEnabled(true);
		setContentView(LayoutIds.logWeight);

		loadWeightUnit();

		Intent intent = getIntent();
		Bundle b = post_b;

		if (b != null)
		{
			// Saved state holds either the entry under this key or a date, never both, mirroring
			// onSaveInstanceState.
			personalLog = (PersonalLog) b.getParcelable("bncx15");
			if (personalLog == null)
				selectedDate = b.getLong("SELECTED_DATE");
			else
				selectedDate = null;
		}
		else
		{
			personalLog = (PersonalLog) intent.getParcelableExtra("SELECTED_PERSONAL_LOG");
			// -1 is the default when the intent carries no date and is turned into null below.
			selectedDate = intent.getLongExtra("SELECTED_DATE", -1);

			if (selectedDate == -1)
				selectedDate = null;
		}

		// The bundle is passed only on recreation, so the typed weight and chosen unit survive a
		// rotation; setupUnitSwitch runs afterwards so the switch matches the restored unit.
		populateFields(b);
		
		setupUnitSwitch();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getSupportMenuInflater().inflate(MenuIds.logWeight, menu);
		this.menu = menu;
		// The menu can be created after onCreate has loaded the entry, so the delete item's
		// visibility is set here and again whenever the day changes.
		updateDeleteItemVisibility();

		return true;
	}

	private void updateDeleteItemVisibility()
	{
		if (menu != null)
		{
			if (personalLog != null)
			{
				menu.findItem(ViewIds.deleteLog).setVisible(true);
			}
			else
			{
				menu.findItem(ViewIds.deleteLog).setVisible(false);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);
		if (item.getItemId() == ViewIds.saveLog)
		{
			EditText lieValue = (EditText) findViewById(ViewIds.weightInput);
			EditText weightValue = (EditText) findViewById(ViewIds.bodyFatInput);
			final EditText note = (EditText) findViewById(ViewIds.noteInput);

			int errorMsgId = 0;

			boolean isValid = true;

			// Keeps the value -1 if the Fraction conversion fails, so the range check below, where
			// -1 is under 20, also rejects the input.
			Fraction w = AppConstants.NEGATIVE_ONE;
			Double bodyFat = null;

			if (lieValue.getText().toString().trim().equals(""))
			{
				isValid = false;
				errorMsgId = StringIds.invalidWeight;
			}
			else
			{
				Double weight = Double.parseDouble(lieValue.getText().toString());

				try
				{
					w = new Fraction(weight);
				}
				catch (FractionConversionException e1)
				{
					isValid = false;
					errorMsgId = StringIds.invalidWeight;
				}

				String noteText = note.getText().toString();

				double weightToCheck = 0;

				// The range check is done in kilograms, so a pound value is first divided by
				// POUNDS_PER_KG.
				if (weightUnit == WeightUnit.kg)
					weightToCheck = w.doubleValue();
				else
					weightToCheck = w.divide(AppConstants.POUNDS_PER_KG).doubleValue();

				// Accepts 20 to 500 kg inclusive. The later checks are in else-if branches, so
				// only the first failing field sets the error shown.
				if (weightToCheck > 500 || weightToCheck < 20)
				{
					isValid = false;
					errorMsgId = StringIds.invalidWeight;
				}
				else if (noteText.length() > 0 && noteText.trim().equals(""))
				{
					isValid = false;
					errorMsgId = StringIds.invalidNote;
				}
				else if (!weightValue.getText().toString().trim().equals(""))
				{
					try
					{
						bodyFat = Double.parseDouble(weightValue.getText().toString());

						// Body fat must be strictly between 0 and 100, so 0 and 100 are both
						// rejected; an empty field leaves bodyFat null and it is saved as null.
						if (bodyFat <= 0 || bodyFat >= 100)
						{
							isValid = false;
							errorMsgId = StringIds.invalidBodyFat;
						}
					}
					catch (Exception ex)
					{
						isValid = false;
						errorMsgId = StringIds.invalidBodyFat;
					}
				}
			}

			if (isValid == true)
			{
				if (personalLog == null)
				{
					calendar = Calendar.getInstance();
					// Before creating an entry, looks for one already stored at the selected time
					// so the user can confirm an overwrite.
					final PersonalLog log = programBO.getPersonalLogForTime(selectedDate);

					if (log == null)
					{
						// Weight is always stored in kilograms, whatever the display unit.
						programBO.savePersonalLog(selectedDate, weightUnit != WeightUnit.kg ? w.divide(AppConstants.POUNDS_PER_KG) : w,
								bodyFat, note.getText().toString());
						onSaveComplete();
					}
					else
					{
						final CustomDialog dialog = new CustomDialog(this);

						// Final copies, because the anonymous click listener can only capture
						// final locals.
						final Fraction w1 = w;
						final Double bodyFat1 = bodyFat;

						Utility.showMessageDialog(
								dialog,
								getString(StringIds.overwriteLogTitle),
								getString(StringIds.overwriteLogMessage).replace(
										"[weight]",
										Utility.roundFraction(log.getWeight(weightUnit), 1, 5) + " "
												+ (weightUnit).toString()), false, true, getString(StringIds.yes),
								getString(StringIds.no), new OnClickListener()
								{
									public void onClick(View v)
									{
										// On confirmation, passes the existing entry's
										// getExerciseId value instead of the selected date, with
										// the new values in kilograms.
										programBO.savePersonalLog(log.getExerciseId(),
												weightUnit == WeightUnit.kg ? w1 : w1.divide(AppConstants.POUNDS_PER_KG), bodyFat1, note.getText()
														.toString());
										onSaveComplete();
									}
								}, new OnClickListener()
								{
									public void onClick(View v)
									{
										dialog.dismiss();
									}
								});
					}
				}
				else
				{
					// UPDATE PERSONAL LOG
					programBO.savePersonalLog(personalLog.getExerciseId(),
							weightUnit != WeightUnit.kg ? w.divide(AppConstants.POUNDS_PER_KG) : w, bodyFat, note.getText()
							.toString());
					onSaveComplete();
				}
			}
			else
			{
				// Shows only the last error message that was set.
				Toast.makeText(this, getString(errorMsgId), Toast.LENGTH_SHORT).show();
			}
		}
		else if (item.getItemId() == ViewIds.deleteLog)
		{
			final CustomDialog dialog = new CustomDialog(this);
			Utility.showMessageDialog(dialog, getString(StringIds.deleteLogTitle), getString(StringIds.deleteLogMessage), true, true, getString(StringIds.yes), getString(StringIds.no), new OnClickListener()
			{
				public void onClick(View v)
				{
					// Looks up an id through the workout; if one exists and the current entry is
					// the only one that listPersonalLogsAll returns, deletion is refused.
					Long id = programBO.getPersonalLogId(workoutBO.getWorkout((ArrayList<Long>) null));

					if (id != null)
					{
						ArrayList<PersonalLog> logs = programBO.listPersonalLogsAll(Integer.MIN_VALUE, id);

						if (logs.contains(personalLog) && logs.size() == 1)
						{
							Toast.makeText(LogWeightActivity.this, getString(StringIds.cannotDeleteLastLog), Toast.LENGTH_LONG).show();
							dialog.dismiss();
						}
						else
						{
							// Deletes the entry, closes the dialog and finishes with RESULT_OK.
							programBO.deleteMeasurement(personalLog.getExerciseId());
							Toast.makeText(LogWeightActivity.this, getString(StringIds.logDeleted), Toast.LENGTH_SHORT).show();

							dialog.dismiss();

							setResult(Activity.RESULT_OK);
							finish();
						}
					}
					else
					{
						programBO.deleteMeasurement(personalLog.getExerciseId());
						Toast.makeText(LogWeightActivity.this, getString(StringIds.logDeleted), Toast.LENGTH_SHORT).show();

						dialog.dismiss();

						setResult(Activity.RESULT_OK);
						finish();
					}
				}
			}, new OnClickListener()
			{
				public void onClick(View v)
				{
					dialog.dismiss();
				}
			});
		}
		return true;
	}

	// EVENT HANDLING METHODS
	public void previousDateClickHandler(View view)
	{
		shiftDate(-1);
	}

	public void nextDateClickHandler(View view)
	{
		shiftDate(+1);
	}

	private void shiftDate(int delta)
	{
		// Steps from the loaded entry's timestamp if there is one, otherwise from selectedDate.
		long timeMillis = personalLog == null ? selectedDate : personalLog.getTimestamp();
		
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeMillis);
		// Moves by 24 hours. A result later than the current time is rejected with a toast and
		// nothing changes.
		cal.add(Calendar.HOUR, delta * 24);
		
		if (cal.getTimeInMillis() <= System.currentTimeMillis())
		{
			selectedDate = cal.getTimeInMillis();
			
			// May be null when the new day has no entry; populateFields gets null so values from
			// saved state are not applied again.
			personalLog = programBO.getPersonalLogForTime(selectedDate);
			loadWeightUnit();
			setupUnitSwitch();
			
			populateFields(null);
			updateDeleteItemVisibility();
		}
		else
		{
			Toast.makeText(this, getString(StringIds.futureDateNotAllowed), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		EditText liftValue = (EditText) findViewById(ViewIds.weightInput);

		Double value = null;
		
		try
		{
			value = Double.parseDouble(liftValue.getText().toString());
		}
		catch (NumberFormatException ex)
		{
			// An empty or unparsable weight is saved as -1, which populateFields reads back as an
			// empty field.
			value = -1d;
		}

		outState.putInt("SELECTED WEIGHT UNITS", weightUnit.ordinal());
		
		if (value != null)
			outState.putDouble("SELECTED WEIGHT VALUE", value);

		// Stores either the entry or the date, matching the two branches onCreate reads back.
		if (personalLog != null)
			outState.putParcelable("bncx15", personalLog);
		else
			outState.putLong("SELECTED_DATE", selectedDate);
	}

	private void loadWeightUnit()
	{
		// Any preference value other than the kg string selects pounds.
		weightUnit = Utility.getStringPref(this, StringIds.prefWeightUnitKey).equals(WeightUnit.kg.toString()) ? WeightUnit.kg : WeightUnit.lb;
	}

	private void populateFields(Bundle savedInstanceState)
	{
        long timeStamp = personalLog != null ? personalLog.getTimestamp() : selectedDate;
		TextView textView = (TextView) findViewById(ViewIds.previousLogText);
		
		// Subtracting 1 ms from the start of the shown day makes this the latest entry strictly
		// before that day.
		final PersonalLog priorPersonalLog = programBO.getLatestPersonalLog(Utility.startOfDay(timeStamp) - 1);
		String statsString = getString(StringIds.previousLogLabel);
		
		String personalStats = null;
		
		if (priorPersonalLog != null)
		{
			// Builds a summary such as weight and unit, then body fat with "%" or the
			// not-available text, then the date in parentheses.
			personalStats = priorPersonalLog.getWeightValue(weightUnit) + " " + weightUnit.toString();
			personalStats += "/" + (priorPersonalLog.getExtraValue() != null ?  priorPersonalLog.getExtraValue() + "%" : getString(StringIds.notAvailable));
			personalStats += " (" + Utility.formatDate(priorPersonalLog.getTimestamp(), this, true, true) + ")";
		}
		else
		{
			personalStats = getString(StringIds.notAvailable);
		}
		
		textView.setText(statsString.replace("[Value]", personalStats));

		EditText upWeight = (EditText) findViewById(ViewIds.weightInput);
		upWeight.setFilters(new InputFilter[] { new DecimalInputFilter() });

		EditText downWeight = (EditText) findViewById(ViewIds.bodyFatInput);
		downWeight.setFilters(new InputFilter[] { new DecimalInputFilter() });

		EditText note = (EditText) findViewById(ViewIds.noteInput);

		TextView fromDate = (TextView) findViewById(ViewIds.dateText);
		
		calendar = Calendar.getInstance();

		// When a date is chosen, the entry for that calendar day replaces personalLog, so an entry
		// is found even if its time of day differs.
		if (selectedDate != null)
		{
			calendar.setTimeInMillis(selectedDate);
			fromDate.setText(Utility.formatDateWithOrdinal(this, selectedDate));
			personalLog = programBO.getPersonalLogForDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
		}

		if (personalLog != null)
		{
			upWeight.setText(String.valueOf(Utility.roundFraction(personalLog.getWeight(weightUnit), 1, 5)));

			if (personalLog.getExtraValue() != null)
				downWeight.setText(String.valueOf(Utility.roundDouble(personalLog.getExtraValue(), 1, 5)));
			else
				downWeight.setText("");

			calendar.setTimeInMillis(personalLog.getTimestamp());
			note.setText(personalLog.getNote());

			fromDate.setText(Utility.formatDateWithOrdinal(this, personalLog.getTimestamp()));
		}
		else
		{
			upWeight.setText("");
			downWeight.setText("");
			note.setText("");
		}

		// A restored weight overrides the stored entry's weight, and the unit is restored from its
		// enum ordinal.
		if (savedInstanceState != null)
		{
			double w = savedInstanceState.getDouble("SELECTED WEIGHT VALUE");

			if (w != -1d)
				upWeight.setText(String.valueOf(w));
			else
				upWeight.setText("");

			weightUnit = WeightUnit.values()[savedInstanceState.getInt("SELECTED WEIGHT UNITS")];
		}

		((TextView) findViewById(ViewIds.dateTitleText)).setText(getString(StringIds.dateTitle).replace("[Date]",
				Utility.formatDate(calendar.getTimeInMillis(), this, false)));
	}
	
	private void setupUnitSwitch()
	{
		FontableSwitch unitSwitch = (FontableSwitch)findViewById(ViewIds.unitSwitch);

		// Unchecked means kilograms and checked means pounds.
		if (weightUnit == WeightUnit.kg)
			unitSwitch.setChecked(false);
		else
			unitSwitch.setChecked(true);

		unitSwitch.setOnCheckedChangeListener(new WeightUnitsChangeListener(this));
	}

	/**
	 * Shared end of every successful save: confirms with a toast, returns RESULT_OK to the caller
	 * and closes.
	 */
	final void onSaveComplete()
	{
		Toast.makeText(this, getString(StringIds.logSaved), Toast.LENGTH_SHORT).show();

		setResult(Activity.RESULT_OK);
		finish();
	}
}
