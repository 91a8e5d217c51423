/*
 * Shows the timed sets of one exercise as list rows and edits a set's reps and seconds in a
 * two-wheel dialog. getView binds each row and tags its title, reps and seconds views with the
 * row's WorkoutSetEntry; showDialog later reads that tag to know which set to edit. When a row has
 * no value, the dialog defaults come from the previous set of this exercise, then from
 * previousSets of an earlier session, then from fixed values. Saving marks the set complete. On an
 * exercise's last set, when more exercises follow, it also tells the listener "gotonext".
 */
package com.syveTix.ui.Helper;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;
import com.syveTix.businessLogic.WorkoutSetEntry;
import com.syveTix.ui.DimenIds;
import com.syveTix.ui.LayoutIds;
import com.syveTix.ui.StringIds;
import com.syveTix.ui.ViewIds;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public final class WorkoutTimedExerciseDetailAdapter extends WorkoutEntryAdapter {
    /**
     * Sets from the previous session, read by position to default the wheels. The field may be
     * null or empty, in which case fixed defaults apply.
     */
    private ArrayList previousSets;

    public WorkoutTimedExerciseDetailAdapter(final Activity a, final int textViewResourceId, final TrainingProgramWorkoutEntryExercise e,
        final ArrayList exercises, final ArrayList objects, final ArrayList previousSets, final boolean readOnly)
    {
        // Entry type 2 makes the base class store objects as timedItems, which every method here
        // reads.
        super(a, textViewResourceId, e, exercises, objects, readOnly, 2);
        this.previousSets = previousSets;
    }

    /**
     * Stores the listener that receives "gotonext" and "showinfo".
     */
    @Override
	public final void setListener(final ResultListener l)
    {
        listener = l;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent)
    {
        // Get reference to item
        WorkoutSetEntry set = (WorkoutSetEntry) timedItems.get(position);

        View row;

        // If we are creating the row then we will have to initialize a new holder
        if (convertView == null) {

            // A fresh row gets its holder built once; recycled rows reuse the holder kept in the
            // default tag.
            row = activity.getLayoutInflater().inflate(LayoutIds.timedExerciseRow, null);
            TimedExerciseViewHolder viewHolder = new TimedExerciseViewHolder();
            viewHolder.titleText = (TextView) row.findViewById(ViewIds.titleText);
            viewHolder.repsText = (TextView) row.findViewById(ViewIds.repsText);
            viewHolder.hintText = (TextView) row.findViewById(ViewIds.hintText);
            viewHolder.summaryText = (TextView) row.findViewById(ViewIds.summaryText);
            viewHolder.detailText = (TextView) row.findViewById(ViewIds.detailText);
            viewHolder.numberText = (TextView) row.findViewById(ViewIds.setNumberText);
            viewHolder.secondsText = (TextView) row.findViewById(ViewIds.secondsText);
            viewHolder.statusText = (TextView) row.findViewById(ViewIds.statusText);
            viewHolder.valuesLayout = (RelativeLayout) row.findViewById(ViewIds.valuesLayout);
            viewHolder.alternateLayout = (RelativeLayout) row.findViewById(ViewIds.alternateLayout);
            viewHolder.footerLayout = (RelativeLayout) row.findViewById(ViewIds.footerLayout);
            viewHolder.triangle = (TriangleView) row.findViewById(ViewIds.triangle);
            viewHolder.setNumberText = (TextView) row.findViewById(ViewIds.setNumberText);
            row.setTag(viewHolder);

            // Tagging these views with the set is how showDialog finds which set a row represents.
            viewHolder.titleText.setTag(set);
            viewHolder.repsText.setTag(set);
            viewHolder.secondsText.setTag(set);
        }
        else {
            // Grab the old row
            row = convertView;
            TimedExerciseViewHolder viewHolder = (TimedExerciseViewHolder) row.getTag();
            // A recycled row must be re-tagged, or its dialog would edit the set it showed before.
            viewHolder.repsText.setTag(set);
            viewHolder.titleText.setTag(set);
            viewHolder.secondsText.setTag(set);
        }

        TimedExerciseViewHolder viewHolder = (TimedExerciseViewHolder) row.getTag();

        int number = set.getSetNumber();
        viewHolder.setNumberText.setText(activity.getString(StringIds.setNumber).replace("[Set Number]", String.valueOf(number)));
        // The size comes from a dimension resource in pixels, hence COMPLEX_UNIT_PX.
        viewHolder.setNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(DimenIds.setNumberTextSize));
        // Always shows the values layout and hides the alternate layout and hint, undoing any
        // state a recycled row carried.
        viewHolder.alternateLayout.setVisibility(View.GONE);
        viewHolder.valuesLayout.setVisibility(View.VISIBLE);
        viewHolder.hintText.setVisibility(View.GONE);

        // A reps value of -1 is shown as an empty field.
        if (set.getReps() != -1) {
            viewHolder.repsText.setText(String.valueOf(set.getReps()));
        }
        else {
            viewHolder.repsText.setText("");
        }

        // hasNoSeconds likewise leaves the seconds field blank, which also makes showDialog fall
        // back to default seconds.
        if (set.hasNoSeconds()) {
            viewHolder.secondsText.setText("");
        }
        else {
            viewHolder.secondsText.setText(String.valueOf(set.getSeconds()));
        }

        // highlightIfPending runs after the row is filled, so a dialog requested through
        // showDialogAtPosition opens on current values.
        applyTextStyle(position, viewHolder.numberText, viewHolder.triangle);
        highlightIfPending(row, position);
        return row;
    }

    /**
     * Reads the set from the title view's tag and builds the dialog only when it is not already
     * showing, so a second call while it is open does nothing.
     */
    @Override
    public final void showDialog(final View row, CustomDialog dialog)
    {
        // Lookup the set reference and select current value using the row reference
        TimedExerciseViewHolder viewHolder = (TimedExerciseViewHolder) row.getTag();
        TextView workoutTimedExerciseDetailAdapter = viewHolder.titleText;
        TextView backField = viewHolder.repsText;
        final TextView weightField = viewHolder.secondsText;

        final WorkoutSetEntry set = (WorkoutSetEntry) workoutTimedExerciseDetailAdapter.getTag();

        int selectedRep = 0;
        int selectedWeight = 1;

        // Locate the position of the target set which is used to lookup default values
        final int position = timedItems.indexOf(set);

        // Kept in the field so the button listener can cancel the same dialog.
        this.dialog = dialog;

        if (!this.dialog.isShowing()) {
        	this.dialog.setContentView(LayoutIds.setEntryDialog);
            LinearLayout repsWeightWrapper = (LinearLayout) this.dialog.findViewById(ViewIds.repsWeightWrapper);
            LinearLayout notesWrapper = (LinearLayout) this.dialog.findViewById(ViewIds.notesWrapper);

            this.dialog.setTitle(exercise.getBase().toString());

            String pageDescription = activity.getString(StringIds.setDialogMessage);
            pageDescription = pageDescription.replace("[Number]", set.getSetLabel(activity));
            this.dialog.setMessage(pageDescription);

            repsWeightWrapper.setVisibility(View.VISIBLE);
            notesWrapper.setVisibility(View.GONE);

            final WheelView repWheel = (WheelView) this.dialog.findViewById(ViewIds.repWheel);
            final WheelView weightWheel = (WheelView) this.dialog.findViewById(ViewIds.secondsWheel);

            // A wheel's index is its value minus one. The reps wheel covers 1 to 100, so index 0
            // is 1 rep; the seconds wheel covers 1 to 600.
            NumericWheelAdapter repAdapter = new NumericWheelAdapter(activity, 1, 100, "%2d");

            repAdapter.setTextSize(27);

            repWheel.setViewAdapter(repAdapter);
            repWheel.setCyclic(true);
            repWheel.setClickable(true);
            repWheel.setFadingEdgeLength(0);

            NumericWheelAdapter weightWheelAdapter = new NumericWheelAdapter(activity, 1, 600, "%2d");

            weightWheelAdapter.setTextSize(27);

            weightWheel.setViewAdapter(weightWheelAdapter);
            weightWheel.setCyclic(true);
            weightWheel.setClickable(true);
            weightWheel.setFadingEdgeLength(0);

            // Parse the reps if possible, otherwise fallback to previous set value
            try {
                // A row showing "12" selects index 11; blank or non-numeric text throws and falls
                // through to the defaults below.
                selectedRep = Integer.parseInt(backField.getText().toString()) - 1;
            }
            catch (Exception ex) {
                // The first choice is the previous set of this exercise, when it is not empty.
                if ((position > 0) && !(((WorkoutSetEntry) timedItems.get(position - 1)).isEmpty())) {
                    selectedRep = ((WorkoutSetEntry) timedItems.get(position - 1)).getReps();
                }
                else {

                    // Need to find the same set number from the previous workout session not the previous set of the current workout
                    if ((timedItems.size() > 0) && (previousSets != null) && (previousSets.size() > 0)) {
                        // Uses the same position in previousSets, or its last set when this
                        // exercise has more sets than the earlier session. For example, position 4
                        // with three previous sets uses the third.
                        if (position < previousSets.size()) {
                            selectedRep = ((WorkoutSetEntry) previousSets.get(position)).getReps();
                        }
                        else {
                            selectedRep = ((WorkoutSetEntry) previousSets.get(previousSets.size() - 1)).getReps();

                        }
                    }
                    else {
                        // No history at all defaults to 1 rep.
                        selectedRep = 1;
                    }
                }

                // A default of -1 selects index 0; any other value is shifted down by one, so 8
                // reps becomes index 7.
                if (selectedRep == -1) {
                    selectedRep = 0;
                }
                else {
                    selectedRep = selectedRep - 1;
                }
            }

            // Parse the seconds if possible, otherwise fallback to previous set value
            try {
                // Seconds parse the same way: "45" selects index 44.
                selectedWeight = Integer.parseInt(weightField.getText().toString()) - 1;
            }
            catch (Exception ex) {
                // If we have a previous set value then we use that for defaults
                Integer previousSetValue = 30;

                // The previous set's seconds win when non-null; otherwise previousSets is read
                // with the same position-or-last rule as reps.
                if ((position > 0) && (((WorkoutSetEntry) timedItems.get(position - 1)).getSeconds() != null)) {
                    previousSetValue = ((WorkoutSetEntry) timedItems.get(position - 1)).getSeconds();
                }
                else {

                    if ((timedItems.size() > 0) && (previousSets != null) && (previousSets.size() > 0)) {

                        if (position < previousSets.size()) {
                            previousSetValue = ((WorkoutSetEntry) previousSets.get(position)).getSeconds();
                        }
                        else {
                            previousSetValue = ((WorkoutSetEntry) previousSets.get(previousSets.size() - 1)).getSeconds();
                        }
                    }
                }

                // If the chosen value is null, the index keeps its initial 1. When only the 30
                // fallback survives, it selects index 29.
                if (previousSetValue != null) {
                    selectedWeight = previousSetValue - 1;
                }
            }

            repWheel.setCurrentItem(selectedRep);
            weightWheel.setCurrentItem(selectedWeight);

            // One listener serves both Save and Cancel. The wheel values are written back to the
            // set before the button is checked, so Cancel also keeps them.
            OnClickListener buttonListener = new OnClickListener()
            {
                @SuppressWarnings("synthetic-access")
				public final void onClick(final View view)
                {
                    Button button = ((Button) view);

                    // Refresh values bound to set since we will re-display with bound values when dialog is closed
                    set.setReps(repWheel.getCurrentItem() + 1);
                    // Index plus one restores the value, so seconds index 44 stores 45.
                    set.setSeconds(weightWheel.getCurrentItem() + 1);

                    // Only Save updates the row text and completion; the branches below differ
                    // only in whether the listener is told to move on.
                    if (button.getId() == ViewIds.saveButton) {
                        Object nextSet; // a set of the next exercise, of whatever kind, or of this one

                        // On the last set of an exercise that is not the last one, the next
                        // exercise's first set is required. The listener is then told "gotonext".
                        // getSets2().get(0) needs that exercise to have at least one set.
                        if ((position == timedItems.size() - 1) && (exercises.indexOf(exercise) != exercises.size() - 1)) {
                            // Go to next exercise
                            nextSet = null;

                            // find the next exercise with a set
                            int exerciseIndex = exercises.indexOf(exercise);

                            // Guards the lookup of the following exercise, whose first set decides
                            // whether "gotonext" is sent.
                            if (exerciseIndex < exercises.size() - 1) {
                                TrainingProgramWorkoutEntryExercise nextExercise = (TrainingProgramWorkoutEntryExercise) exercises.get(exerciseIndex + 1);

                                if (nextExercise != null) {
                                    nextSet = nextExercise.getSets2().get(0);
                                }

                                if (nextSet != null) {
                                    // Only the seconds view is written directly; the reps view
                                    // keeps its old text until the row is bound again.
                                    weightField.setText(String.valueOf(set.getSeconds()));
                                    set.setIncomplete(false);
                                    listener.returnResult("gotonext");
                                }
                            }
                        }
                        else if (position < timedItems.size() - 1) {
                            // Get reference to next set
                            nextSet = (WorkoutSetEntry) timedItems.get(position + 1);

                            // A middle set is marked complete without notifying the listener.
                            if (nextSet != null) {
                                // Update the value for the current set
                                weightField.setText(String.valueOf(set.getSeconds()));

                                // Mark current set complete
                                set.setIncomplete(false);
                            }
                        }
                        else {
                            // Update the value for the current set
                            weightField.setText(String.valueOf(set.getSeconds()));

                            // Mark current set complete
                            set.setIncomplete(false);
                        }
                    }

                    // Close the dialog
                    WorkoutTimedExerciseDetailAdapter.this.dialog.cancel();
                }
            };

            // Cancel shares the Save listener, so it too stores the wheel values, then only closes
            // the dialog.
            Button cancelButton = (Button) this.dialog.findViewById(ViewIds.cancelButton);
            cancelButton.setOnClickListener(buttonListener);

            // Setup for the save button
            Button saveButton = (Button) this.dialog.findViewById(ViewIds.saveButton);
            // updateButton labels the button finish on the last set of the last exercise and next
            // otherwise, and disables it in read-only mode.
            updateButton(saveButton, position);
            saveButton.setOnClickListener(buttonListener);

            // The info button only forwards "showinfo" to the listener.
            Button infoButton = (Button) this.dialog.findViewById(ViewIds.infoButton);
            infoButton.setOnClickListener(new OnClickListener() {
                @SuppressWarnings("synthetic-access")
				public void onClick(final View v)
                {
                    listener.returnResult("showinfo");
                }

            });
            
            // The dialog is still not showing here, since setup ran inside the earlier check, so
            // it opens after all its views are wired.
            if (!this.dialog.isShowing()) {
            	this.dialog.show();
            }
        }
    }

}
