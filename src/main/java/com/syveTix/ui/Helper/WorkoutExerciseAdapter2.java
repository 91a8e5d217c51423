/*
 * Binds the rows of a workout's exercise list and shows the view, edit or order layout group
 * according to the screen mode from the ActivityModeProvider. onBindNewView looks up each new
 * row's child views once and stores them in a WorkoutExerciseViewHolder under the upButtonId tag
 * key. updateButtonVisibility reads that holder back for the entry at the given position, so it
 * needs onBindNewView to have run for the same view. The unit used for entry descriptions is read
 * from preferences once in the constructor. setWorkoutEntry swaps the entry that decides, in the
 * order modes, whether the view group and the set label are shown.
 */
package com.syveTix.ui.Helper;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syveTix.businessLogic.ExerciseValue;
import com.syveTix.businessLogic.ProgramSetEntry;
import com.syveTix.businessLogic.TrainingProgramWorkout;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntry;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;
import com.syveTix.businessLogic.UserProfile;
import com.syveTix.businessLogic.WorkoutSetEntry;
import com.syveTix.businessLogic.workout.WorkoutExerciseStore;
import com.syveTix.ui.ColorIds;
import com.syveTix.ui.DrawableIds;
import com.syveTix.ui.StringIds;
import com.syveTix.ui.ViewIds;

import java.util.ArrayList;

public final class WorkoutExerciseAdapter2 extends WorkoutAdapter
{
	/**
	 * When true, the last-performed date is hidden and the rest-time text is not updated. In the
	 * order modes the row then shows the entry description instead of the view group and set
	 * label.
	 */
	private boolean hideDetails;
	/**
	 * When non-null in the order and planned-details modes, the view group is hidden and the
	 * description replaces the drop and set-count summary.
	 */
	private TrainingProgramWorkoutEntry workoutEntry;
	/**
	 * Passed to entry.describe when building row descriptions.
	 */
	private DistanceUnit weightUnit;

	public WorkoutExerciseAdapter2(Activity activity, int resource, ArrayList items, TrainingProgramWorkout workout, TrainingProgramWorkoutEntry workoutEntry, int textViewResourceId, int upButtonId, ActivityModeProvider modeProvider, boolean hideDetails, UserProfile user, boolean includePadding, ArrayList previousItems)
	{
		super(activity, resource, workout, items, textViewResourceId, upButtonId, modeProvider, user, includePadding, previousItems);
		this.workoutEntry = workoutEntry;
		this.hideDetails = hideDetails;
		// The preference holds an index into DistanceUnit.values() as a string. A non-numeric
		// value throws NumberFormatException, and an index past the last constant throws
		// ArrayIndexOutOfBoundsException.
		weightUnit = DistanceUnit.values()[Integer.parseInt(Utility.getStringPref(this.activity, StringIds.unitPreferenceKey))];
	}

	@Override
	public final void updateButtonVisibility(View view, int position)
	{
		// The base class updates its own controls first; the rest of this method fills the
		// holder's views for the entry at this position.
		super.updateButtonVisibility(view, position);

		final TrainingProgramWorkoutEntryExercise entry = (TrainingProgramWorkoutEntryExercise)this.items.get(position);
		// The holder is stored under the upButtonId key by onBindNewView, so this cast only works
		// for views set up there.
		WorkoutExerciseViewHolder tag = (WorkoutExerciseViewHolder)view.getTag(upButtonId);
		LinearLayout orderView = (LinearLayout)view.findViewById(ViewIds.orderLayout);
		LinearLayout editView = (LinearLayout)view.findViewById(ViewIds.editLayout);
		LinearLayout viewView = (LinearLayout)view.findViewById(ViewIds.viewLayout);

		TextView nameView = tag.nameView;
		TextView setLabel = tag.setLabel;
		TextView dateView = tag.dateView;
		ImageView iconView = tag.iconView;
		TextView descriptionView = tag.descriptionView;

		nameView.setText(entry.getBase().toString());
		tag.timerView.setVisibility(View.GONE);

		// Show date of last completion, or message if never done
		long lastDoneTime = entry.getBase().getLastPerformed();
		// Taken once so the 30-day comparison below uses a single reference time.
		long currentTime = System.currentTimeMillis();
		
		if(!hideDetails)
		{
			dateView.setVisibility(View.VISIBLE);

			// A last-performed time of 0 is treated as never done.
			if(lastDoneTime == 0)
			{
				dateView.setText(activity.getString(StringIds.neverPerformed));
				dateView.setTextColor(activity.getResources().getColor(ColorIds.neverPerformedText));
			}
			else
			{
				dateView.setText(activity.getString(StringIds.lastPerformedDate).replace("[Date]", Utility.formatDate(entry.getBase().getLastPerformed(), getContext(), false)));

				// Use a different colour when it was last done more than 30 days ago
				if(Utility.daysBetween(lastDoneTime, currentTime) > 30)
				{
					dateView.setTextColor(activity.getResources().getColor(ColorIds.outdatedDateText));
				}
				else
				{
					// Reached when daysBetween returns 30 or less, because the test above is
					// strict, so exactly 30 days still gets the recent colour.
					dateView.setTextColor(activity.getResources().getColor(ColorIds.recentDateText));
				}
			}
		}
		else
		{
			dateView.setVisibility(View.GONE);
		}
		
		// The superset label appears only for selected entries, and never in the two order-editing
		// modes, which also hide it in their own branch below.
		if(entry.isSelected() && modeProvider.getActivityMode() != ExerciseScreenMode.EDIT_CHANGE_ORDER && modeProvider.getActivityMode() != ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS)
		{
			tag.supersetView.setVisibility(View.VISIBLE);
			// The [start number] and [end number] placeholders get this entry's position within
			// its superset and the superset's size, both computed by WorkoutExerciseStore from the
			// whole items list.
			tag.supersetView.setText(activity.getString(StringIds.supersetPosition).replace("[start number]", String.valueOf(WorkoutExerciseStore.getSupersetPosition(entry, items))).replace("[end number]", String.valueOf(WorkoutExerciseStore.getSupersetSize(entry, items))));
		}
		else
		{
			tag.supersetView.setVisibility(View.GONE);
		}

		try
		{
			// Loading the image can run out of memory. The catch turns that into a toast and makes
			// the icon invisible, so the row keeps its layout instead of the list crashing.
			loadExerciseImage(entry.getBase(), iconView, entry.getBase().getThumbnailName(), entry.getExerciseType());
		}
		catch(OutOfMemoryError e)
		{
			Toast.makeText(activity, activity.getString(StringIds.outOfMemory), Toast.LENGTH_LONG).show();
			iconView.setVisibility(View.INVISIBLE);
		}

		// Each branch below sets the visibility of the view, edit and order groups. A mode matched
		// by none of them leaves those groups as the recycled row last had them.
		if(modeProvider.getActivityMode() == ExerciseScreenMode.VIEW)
		{
			viewView.setVisibility(View.VISIBLE);
			editView.setVisibility(View.GONE);
			orderView.setVisibility(View.GONE);

			bindDrops(tag, entry);
			setLabel.setText(activity.getString(StringIds.setCountLabel) + " " + entry.getCount());
			// Positions are one-based, so the row at index 0 reads 1.
			tag.positionView.setText(String.valueOf(position + 1));
			
			// Show reps if they exist
			if(!entry.hasNoRounds())
			{
				tag.repsView.setVisibility(View.VISIBLE);
				String reps = Utility.joinWithSeparator(entry.getSets(), ",");
				tag.repsView.setText(activity.getString(StringIds.repsSummary).replace("[Reps]", reps));
			}
			else
			{
				tag.repsView.setVisibility(View.GONE);
			}

			if(!hideDetails)
			{
				// Rest is taken from the first source that is available: the entry's own limit,
				// then the workout's template value, then the default-rest preference.
				int rest = 0;

				if(entry.getLimit() != null)
				{
					// Rest time has been set in this particular entry
					rest = entry.getLimit();
				}
				else if(workout != null)
				{
					// Use the template value
					rest = workout.getTemplateId();
				}
				else
				{
					// Use the default value
					rest = Utility.getIntPref(activity, StringIds.defaultRestPreferenceKey);
				}

				// The suffix string is appended straight after the number, with no space added.
				tag.timeView.setText(activity.getString(StringIds.restTimeSummary).replace("[Time]", rest + activity.getString(StringIds.restTimeSuffix)));
			}
		}
		else if(modeProvider.getActivityMode() == ExerciseScreenMode.EDIT_SAVED || modeProvider.getActivityMode() == ExerciseScreenMode.EDIT_SAVED_CURRENT || modeProvider.getActivityMode() == ExerciseScreenMode.EDIT_ADD_NEW)
		{
			// The saved, saved-current and add-new edit modes all show only the edit group; only
			// the saved-current mode adds the status area.
			viewView.setVisibility(View.GONE);
			editView.setVisibility(View.VISIBLE);
			orderView.setVisibility(View.GONE);

			if(modeProvider.getActivityMode() == ExerciseScreenMode.EDIT_SAVED_CURRENT)
			{
				tag.timerContainer.setVisibility(View.VISIBLE);
				// A fully completed entry gets the check icon. Otherwise the icon depends on
				// whether the running timer service has this entry selected.
				boolean markAsComplete = entry.hasNoIncompleteSets();
				
				try
				{
					// All filled - show check mark
					if(markAsComplete)
					{
						tag.timerView.setVisibility(View.GONE);
						tag.statusIcon.setVisibility(View.VISIBLE);
						tag.statusIcon.setImageResource(DrawableIds.completedIcon);
						tag.statusIcon.setContentDescription(activity.getString(StringIds.completedDescription));
					}
					else
					{
						// Check whether the timer service is running
						if(Utility.isServiceRunning(activity, TimerStopwatchService.class) && TimerStopwatchService.getInstance() != null)
						{
							try
							{
								// getInstance is called again here, and it can return null after
								// the check above. Synchronizing on null throws
								// NullPointerException, which the catch below absorbs, leaving the
								// status views unchanged. The inner null check covers the same
								// case.
								synchronized(TimerStopwatchService.getInstance())
								{
									if(TimerStopwatchService.getInstance() != null)
									{
										// A null selection means no entry is active, so the row
										// falls through to the incomplete icon.
										Integer activeId = TimerStopwatchService.getInstance().getSelectedId();
										
										// If this entry is the currently selected one, show the exclamation mark.
										if(activeId != null && activeId == entry.getExerciseId())
										{
											tag.statusIcon.setVisibility(View.GONE);
											tag.timerView.setVisibility(View.VISIBLE);
											tag.timerView.showExclamation();
										}
										else
										{
											tag.timerView.setVisibility(View.GONE);
											tag.statusIcon.setVisibility(View.VISIBLE);
											tag.statusIcon.setImageResource(DrawableIds.incompleteIcon);
											tag.statusIcon.setContentDescription(activity.getString(StringIds.incompleteDescription));
										}
									}
								}
							}
							catch(NullPointerException e)
							{
								// Leave the status views as they are
							}
						}
						else
						{
							// With no timer service running, an unfinished entry is always shown
							// as incomplete.
							tag.timerView.setVisibility(View.GONE);
							tag.statusIcon.setVisibility(View.VISIBLE);
							tag.statusIcon.setImageResource(DrawableIds.incompleteIcon);
							tag.statusIcon.setContentDescription(activity.getString(StringIds.incompleteDescription));
						}
					}
				}
				catch(OutOfMemoryError e)
				{
					// Setting the icon can run out of memory; the icon is then made invisible but
					// keeps its space.
					Toast.makeText(activity, activity.getString(StringIds.outOfMemory), Toast.LENGTH_LONG).show();
					tag.statusIcon.setVisibility(View.INVISIBLE);
				}
			}
			else
			{
				// The other edit modes hide the whole status area.
				tag.timerContainer.setVisibility(View.GONE);
			}

			tag.positionView.setText(String.valueOf(position + 1));
			descriptionView.setVisibility(View.VISIBLE);
			descriptionView.setText(entry.describe(activity, weightUnit));

			// Ensure the correct number of sets is showing
			if(entry.getExerciseType() == 0)
			{
				// The shown count is the set number of the last strength set, so this relies on
				// the list being ordered by set number. For example, sets numbered 1, 2 and 3 give
				// 3. An empty list skips the update and leaves the recycled row's previous text.
				if(entry.getStrengthSets().size() > 0)
				{
					int lastIndex = entry.getStrengthSets().size() - 1;
					int lastSortIndex = ((ProgramSetEntry)entry.getStrengthSets().get(lastIndex)).getSetNumber();
					tag.setsView.setText(Utility.localizeTokens(activity.getString(StringIds.numberOfSets).replace("[Number of Sets]", String.valueOf(lastSortIndex)), lastSortIndex, activity));
				}
			}
			else if(entry.getExerciseType() == 1)
			{
				// The cardio list must hold at least one entry here, because the last entry's sort
				// index is read without a size check; the same holds for the stretch list below.
				int lastIndex = entry.getCardioEntries().size() - 1;
				int lastSortIndex = ((ExerciseValue)entry.getCardioEntries().get(lastIndex)).getSortIndex();
				tag.setsView.setText(Utility.localizeTokens(activity.getString(StringIds.numberOfCardioSets).replace("[Number of Sets]", String.valueOf(lastSortIndex)), lastSortIndex, activity));
			}
			else if(entry.getExerciseType() == 2)
			{
				int lastIndex = entry.getStretchSets().size() - 1;
				int lastSortIndex = ((WorkoutSetEntry)entry.getStretchSets().get(lastIndex)).getSortIndex();
				tag.setsView.setText(Utility.localizeTokens(activity.getString(StringIds.numberOfSets).replace("[Number of Sets]", String.valueOf(lastSortIndex)), lastSortIndex, activity));
			}
		}
		else if(modeProvider.getActivityMode() == ExerciseScreenMode.EDIT_CHANGE_ORDER || modeProvider.getActivityMode() == ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS)
		{
			// The order and planned-details modes always show the order group. The view group
			// joins it only when there is no workout entry and details are not hidden.
			orderView.setVisibility(View.VISIBLE);

			if(workoutEntry != null || hideDetails)
			{
				viewView.setVisibility(View.GONE);
			}
			else
			{
				viewView.setVisibility(View.VISIBLE);
			}

			editView.setVisibility(View.GONE);
			tag.timerContainer.setVisibility(View.GONE);
			tag.supersetView.setVisibility(View.GONE);
			tag.positionView.setText(String.valueOf(position + 1));
			
			// Uses the same condition as above to choose between the drop and set-count summary
			// and the plain description.
			if(workoutEntry == null && !hideDetails)
			{
				descriptionView.setVisibility(View.GONE);
				bindDrops(tag, entry);
				setLabel.setVisibility(View.VISIBLE);
				setLabel.setText(activity.getString(StringIds.setCountLabel) + " " + entry.getCount());
			}
			else
			{
				descriptionView.setVisibility(View.VISIBLE);
				setLabel.setVisibility(View.GONE);
				descriptionView.setText(entry.describe(activity, weightUnit));
			}
		}
	}

	/**
	 * Shows the number of drops from getLimit2 only for flagged entries and hides the text
	 * otherwise. getLimit2 is unboxed with intValue, so a flagged entry needs a non-null value.
	 */
	private void bindDrops(WorkoutExerciseViewHolder tag, TrainingProgramWorkoutEntryExercise entry)
	{
		if(entry.isFlagged())
		{
			tag.dropsView.setVisibility(View.VISIBLE);
			tag.dropsView.setText(activity.getString(StringIds.numberOfDrops).replace("[Number Of Drops]", String.valueOf(entry.getLimit2().intValue())));
		}
		else
		{
			tag.dropsView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onBindNewView(View view, int position)
	{
		// Runs the base setup first, then finds each child view once so that later binds can read
		// them from the holder without searching again.
		super.onBindNewView(view, position);

		WorkoutExerciseViewHolder tag = new WorkoutExerciseViewHolder();
		TextView nameView = (TextView)view.findViewById(ViewIds.exerciseName);
		TextView setLabel = (TextView)view.findViewById(ViewIds.setLabel);
		TextView descriptionView = (TextView)view.findViewById(ViewIds.descriptionText);
		TextView dateView = (TextView)view.findViewById(ViewIds.dateText);
		ImageView iconView = (ImageView)view.findViewById(ViewIds.exerciseIcon);
		TextView dropsView = (TextView)view.findViewById(ViewIds.dropsText);
		TextView supersetView = (TextView)view.findViewById(ViewIds.supersetText);
		TextView setsView = (TextView)view.findViewById(ViewIds.setsText);
		View timerContainer = (View)view.findViewById(ViewIds.timerContainer);
		ImageView statusIcon = (ImageView)view.findViewById(ViewIds.statusIcon);
		TextView positionView = (TextView)view.findViewById(ViewIds.positionText);
		TextView repsView = (TextView)view.findViewById(ViewIds.repsText);
		TextView timeView = (TextView)view.findViewById(ViewIds.restTimeText);
		FunctionNotification timerView = (FunctionNotification)view.findViewById(ViewIds.timerNotification);

		tag.nameView = nameView;
		tag.positionView = positionView;
		tag.setLabel = setLabel;
		tag.dateView = dateView;
		tag.descriptionView = descriptionView;
		tag.iconView = iconView;
		tag.supersetView = supersetView;
		tag.dropsView = dropsView;
		tag.setsView = setsView;
		tag.timerContainer = timerContainer;
		tag.statusIcon = statusIcon;
		tag.timerView = timerView;
		tag.repsView = repsView;
		tag.timeView = timeView;

		// The holder goes under the upButtonId key rather than the plain tag, which is where
		// updateButtonVisibility reads it from.
		view.setTag(upButtonId, tag);
	}
	
	/**
	 * Only the field changes; rows show the new entry the next time updateButtonVisibility runs
	 * for them.
	 */
	public final void setWorkoutEntry(TrainingProgramWorkoutEntry newEntry)
	{
		this.workoutEntry = newEntry;
	}
}
