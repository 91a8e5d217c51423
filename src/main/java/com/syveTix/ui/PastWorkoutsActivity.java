/*
 * Shows the workouts logged for one day, taken from the SELECTED_DATE extra, and lets the user
 * step a day back or forward, open an entry, or log a new past workout. Each date change runs
 * refreshDate, which updates the date label and the next-day button and reloads that day's entries
 * into workouts. It then runs refreshWorkouts, which picks what to show from the entry count. A
 * day with exactly one entry opens WorkoutActivity at once instead of showing a list. Results from
 * the screens this activity starts come back through onActivityResult, which may close this screen
 * as well.
 */
package com.syveTix.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntry;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.CustomTimePicker;
import com.syveTix.ui.Helper.ExerciseScreenMode;
import com.syveTix.ui.Helper.RequestCode;
import com.syveTix.ui.Helper.TrainingWorkoutAdapter;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.WeightUnit;

import java.util.ArrayList;
import java.util.Calendar;

import kankan.wheel.widget.WheelView;

@SuppressWarnings("rawtypes")
public class PastWorkoutsActivity extends BaseListActivity {

	/**
	 * Day being shown, in epoch milliseconds; it is only ever moved in whole days of 86,400,000
	 * ms.
	 */
	long selectedDate;
	/**
	 * Entries for the selected day, reloaded by refreshDate; they must be loaded before
	 * refreshWorkouts reads the size.
	 */
	private ArrayList workouts;
	int selectedWorkoutId;
	private WeightUnit workoutBinder;
	CustomDialog workoutListDialog = null;
	CustomDialog weightDialog = null;
	CustomDialog measurementDialog = null;
	CustomDialog timePickerDialog = null;
	/**
	 * Stays null until a day with more than one entry is listed, so list clicks can only happen
	 * once it is set.
	 */
	private TrainingWorkoutAdapter workoutAdapter = null;
	int programId;
	/**
	 * Set from Utility.endOfDay of the selected date and shifted together with it; passed as the
	 * second argument when the day's entries are loaded.
	 */
	private long dayStart;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.past_workouts);
		workoutListDialog = new CustomDialog(this);
		weightDialog = new CustomDialog(this);
		measurementDialog = new CustomDialog(this);
		timePickerDialog = new CustomDialog(this);
		programId = application.getSelectedProgramId();
		// -1 marks a missing extra; the screen cannot work without a date, so it fails at once.
		long date = getIntent().getLongExtra("SELECTED_DATE", -1);
		if (date == -1) {
			throw new RuntimeException("Required variable of selected date not supplied");
		} else {
			selectedDate = date;
			dayStart = Utility.endOfDay(selectedDate);
		}

		workoutBinder = Utility.getVolumeUnit(this);
		// refreshDate must run first because it fills workouts, which refreshWorkouts reads.
		refreshDate();
		refreshWorkouts();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Dialogs still showing are dismissed on pause so they are not left on a window that is
		// going away.
		if (weightDialog != null && weightDialog.isShowing()) {
			weightDialog.dismiss();
		}
		if (measurementDialog != null && measurementDialog.isShowing()) {
			measurementDialog.dismiss();
		}
		if (timePickerDialog != null && timePickerDialog.isShowing()) {
			timePickerDialog.dismiss();
		}
	}

	private void refreshWorkouts() {
		View mainPastWorkoutsList = findViewById(ViewIds.main_past_workouts_list);
		View layoutNoWorkout = findViewById(ViewIds.layout_no_workout);

		// A single entry skips the list and opens straight away; the list and empty-state views
		// are left as they are.
		if (workouts.size() == 1) {
			openWorkout((TrainingProgramWorkoutEntry) workouts.get(0));
		} else if (workouts.size() > 1) {
			mainPastWorkoutsList.setVisibility(View.VISIBLE);
			workoutAdapter = new TrainingWorkoutAdapter(this, LayoutIds.past_workout_item, workouts, workoutBinder);
			layoutNoWorkout.setVisibility(View.GONE);
			this.setListAdapter(workoutAdapter);
		} else {
			mainPastWorkoutsList.setVisibility(View.GONE);
			layoutNoWorkout.setVisibility(View.VISIBLE);

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private void refreshDate() {
		ImageButton nextDateButton = (ImageButton) findViewById(ViewIds.next_date_button);

		// The next-day button is disabled when one more day would pass the current time; e.g.
		// yesterday 00:00 + 1 day = today 00:00, which is before now at 10:00, so it stays
		// enabled; today 00:00 + 1 day lies in the future, so it is disabled.
		if (selectedDate + 86400000L > Calendar.getInstance().getTimeInMillis()) {
			nextDateButton.setEnabled(false);
		} else {
			nextDateButton.setEnabled(true);
		}

		if (workoutAdapter != null) {
			workoutAdapter.clear();
		}
		TextView dateTxt = (TextView) findViewById(ViewIds.date_text);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(selectedDate);
		dateTxt.setText(Utility.formatDateWithOrdinal(this, selectedDate));
		// Loading here means every caller that changes the date also gets the new day's entries.
		workouts = programBO.getWorkoutEntries(selectedDate, dayStart);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(MenuIds.past_workouts, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		if (item.getItemId() == ViewIds.menu_log_weight) {
			Intent intent = new Intent(this, LogWeightActivity.class);
			intent.putExtra("SELECTED_DATE", this.selectedDate);
			startActivity(intent);
		} else if (item.getItemId() == ViewIds.menu_log_measurements) {
			Intent i = new Intent(this, LogMeasurementsActivity.class);
			i.putExtra("SELECTED_DATE", this.selectedDate);
			// Started for a result so that a RESULT_OK from the measurement screen reaches
			// onActivityResult and closes this screen too.
			startActivityForResult(i, RequestCode.REQUEST_LOG_MEASUREMENTS.ordinal());
		}
		return true;
	}

	public void logButtonClickHandler(View v) {
		// Program workouts from time 0 up to the end of the selected day; with none, there is
		// nothing to log.
		ArrayList programWorkouts = programBO.getProgramWorkoutsInRange(0, Utility.endOfDay(this.selectedDate), true);
		if (programWorkouts.size() == 0) {
			Toast.makeText(getApplicationContext(), getString(StringIds.no_program_workouts), Toast.LENGTH_LONG).show();
		} else {
			// A new past workout is refused while another workout entry is still current.
			if (application.getCurrentWorkoutEntry() != null) {
				Toast.makeText(getApplicationContext(), getString(StringIds.workout_in_progress), Toast.LENGTH_LONG).show();
			} else {
				String popupTitle = getString(StringIds.select_option_title);
				ArrayList alternateActivePrograms = programBO.getActivePrograms(true, application.getSelectedProgramId());
				ArrayAdapter alternateProgramNames = new ArrayAdapter(getApplicationContext(), LayoutIds.list_item,
						ViewIds.list_item_text, alternateActivePrograms);
				ProgramSelectedListener programListener = new ProgramSelectedListener(this, alternateActivePrograms);
				String[] myTrainingOptions = getResources().getStringArray(ArrayIds.log_workout_options);
				ArrayAdapter myTrainingAdapterOptions = new ArrayAdapter(getApplicationContext(), LayoutIds.list_item,
						ViewIds.list_item_text, myTrainingOptions);
				// The options listener gets the program-name adapter and the program listener so
				// it can offer a second list of active programs.
				PastWorkoutsClickListener myTrainingOptionsListener = new PastWorkoutsClickListener(this,
						alternateProgramNames, programListener);
				// The guard stops repeated taps from reopening the options list while it is
				// already up.
				if (!workoutListDialog.isShowing()) {
					Utility.showListDialog(workoutListDialog, popupTitle, myTrainingAdapterOptions,
							myTrainingOptionsListener);
				}
			}
		}
	}

	/**
	 * Lets the user pick a start time (default 12:00, 24-hour) and a duration from a 60-item
	 * minute wheel for a workout on the selected day, then launches WorkoutActivity in VIEW mode
	 * with both times and closes this screen.
	 */
	protected final void showTimePickerDialog(final Dialog dialog, final int selectedTrainingProgramId,
			final int workoutId, final String workoutName) {
		dialog.setContentView(LayoutIds.start_time_dialog);
		Button btnStartWorkout = (Button) timePickerDialog.findViewById(ViewIds.start_workout_button);
		final CustomTimePicker startTime = (CustomTimePicker) timePickerDialog.findViewById(ViewIds.start_time_picker);
		final WheelView workoutDuration = (WheelView) timePickerDialog.findViewById(ViewIds.workout_duration_wheel);
		startTime.setHour(12);
		startTime.setMinute(0);
		startTime.set24HourView(true);
		Utility.showNumberWheel(this, 60, workoutDuration);
		dialog.setTitle(StringIds.start_time_title);

		// click on start button
		btnStartWorkout.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				final int Hours = startTime.getHour();
				long minutes = startTime.getMinute() * 60000;
				// Example: 14:30 adds 50,400,000 + 1,800,000 = 52,200,000 ms to the selected date;
				// wheel index 44 then gives a finish 45 × 60,000 = 2,700,000 ms later.
				long inputDate = selectedDate + (Hours * 3600000) + minutes;
				// the duration wheel starts at one minute
				long durationMilliSecondsFinish = inputDate + ((workoutDuration.getCurrentItem() + 1) * 60000);
				long currentTime = System.currentTimeMillis();

				// The workout is accepted only if both its start and its finish are at or before
				// now, so it lies wholly in the past.
				if (!(inputDate > currentTime || durationMilliSecondsFinish > currentTime)) {
					dialog.dismiss();
					Intent i = new Intent();
					int selectedWorkoutInProgramId = -1;
					i.putExtra("_id", selectedWorkoutInProgramId);
					i.putExtra("SELECTED_WORKOUT_ID", workoutId);
					i.putExtra("SELECTEDTRAININGPROGRAMID", selectedTrainingProgramId);
					i.putExtra("SELECTED_WORKOUT_DATE", inputDate);
					i.putExtra("SELECTED_WORKOUT_FINISH_DATE", durationMilliSecondsFinish);
					i.putExtra("IS_PAST_WORKOUT", true);
					i.putExtra("SELECTED_WORKOUT_BODYPARTS", workoutName);
					i.putExtra("ACTIVITY_MODE", ExerciseScreenMode.VIEW.ordinal());
					Utility.startActivityByName(PastWorkoutsActivity.this, "WorkoutActivity", false, 0, i);
					
					finish();
				} else {
					Toast.makeText(PastWorkoutsActivity.this, StringIds.start_time_in_future, Toast.LENGTH_LONG).show();
				}
			}
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result from a child screen is passed up to this activity's caller, and this
		// screen closes.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		} else if (workouts.size() == 1) {
			finish();
		}
	}

	public void nextDateButtonClickHandler(View v) {
		shiftDate(+1);
	}

	private void shiftDate(int offset) {
		// Example: an offset of -1 subtracts 86,400,000 ms from both the date and dayStart; a day
		// with one entry then opens immediately through refreshWorkouts.
		selectedDate += offset * 86400000L;
		dayStart += offset * 86400000L;
		refreshDate();
		refreshWorkouts();
	}

	public void prevDateButtonClickHandler(View v) {
		shiftDate(-1);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Positions map straight onto the adapter, which holds the same workouts list.
		openWorkout((TrainingProgramWorkoutEntry) workoutAdapter.getItem(position));
	}

	private void openWorkout(TrainingProgramWorkoutEntry workoutEntry) {
		// launch workout screen
		Intent i = new Intent();
		// The entry's getters fill the extras as they stand: getExerciseId gives _id, getSetCount
		// the workout id and getSequence the program id.
		int selectedEntryId = workoutEntry.getExerciseId();
		// A null workout id is sent as -1.
		int selectedWorkoutInProgramId = workoutEntry.getSetCount() == null ? -1 : workoutEntry.getSetCount();
		int selectedTrainingProgramId = workoutEntry.getSequence();

		i.putExtra("_id", selectedEntryId);
		i.putExtra("SELECTED_WORKOUT_ID", selectedWorkoutInProgramId);
		i.putExtra("SELECTEDTRAININGPROGRAMID", selectedTrainingProgramId);
		i.putExtra("IS_PAST_WORKOUT", true);
		i.putExtra("ACTIVITY_MODE", ExerciseScreenMode.EDIT_SAVED.ordinal());
		// Opened in EDIT_SAVED mode and for a result, so onActivityResult can close this screen
		// when the workout screen returns.
		Utility.startActivityByName(this, "WorkoutActivity", true, RequestCode.REQUEST_VIEW_WORKOUT.ordinal(), i);
	}
}
