/*
 * Binds each row of a workout's slot list, showing per slot its number, image, set or drop-set
 * counts, exercise names, superset range and planned reps and time. onBindNewView looks up the
 * row's child views once and stores them in a WorkoutViewHolder tagged under upButtonId.
 * updateButtonVisibility later reads that holder back, so a row must pass through onBindNewView
 * before it is updated. Which layouts are visible depends on the ActivityModeProvider's current
 * mode and on how many exercises a slot holds. The component list is used only to name slots that
 * hold no exercise.
 */
package com.syveTix.ui.Helper;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syveTix.businessLogic.ExerciseSlot;
import com.syveTix.businessLogic.SetCountHolder;
import com.syveTix.businessLogic.TrainingProgramWorkout;
import com.syveTix.businessLogic.TrainingProgramWorkoutComponent;
import com.syveTix.businessLogic.UserProfile;
import com.syveTix.businessLogic.WorkoutExerciseEntry;
import com.syveTix.businessLogic.workout.WorkoutExerciseStore;
import com.syveTix.ui.StringIds;
import com.syveTix.ui.ViewIds;

import java.util.ArrayList;

public final class WorkoutDetailAdapter extends WorkoutAdapter {
    // Reference to the collection of workout components
    protected ArrayList workoutComponents;

    /**
     * The int resource ids are boxed to Integer before being handed to the superclass;
     * workoutComponents is kept here for naming empty slots.
     */
    public WorkoutDetailAdapter(final Activity a,
                                final int textViewResourceId,
                                final TrainingProgramWorkout w,
                                final ArrayList sets,
                                final int imageResourceId,
                                final int notesResourceId,
                                final int numberResourceId,
                                final int imageWidthId,
                                final int imageHeightId,
                                final int imageSeparatorId,
                                final ActivityModeProvider modeProvider,
                                final ArrayList exercises,
                                final int upButtonResourceId,
                                final int downButtonImageId,
                                final ArrayList workoutComponents,
                                final UserProfile userInformation,
                                final ArrayList otherSets) {
        super(a, textViewResourceId, w, sets, imageResourceId, notesResourceId, Integer.valueOf(numberResourceId),
            Integer.valueOf(imageWidthId), Integer.valueOf(imageHeightId), Integer.valueOf(imageSeparatorId), modeProvider,
            exercises, Integer.valueOf(upButtonResourceId), Integer.valueOf(downButtonImageId), userInformation,
            otherSets);
        this.workoutComponents = workoutComponents;
    }


    /**
     * Returns the inherited exercises list itself, so callers that change it change what this
     * adapter reads.
     */
    public final ArrayList getPlannedSlots() {
        return exercises;
    }


    /**
     * Calls the superclass first, then sets visibility and text on this adapter's own holder
     * views.
     */
    @Override
    public final void updateButtonVisibility(final View row, final int position) {

        super.updateButtonVisibility(row, position);

        ExerciseSlot entry = (ExerciseSlot) items.get(position);
        // onBindNewView stored the holder under the upButtonId key, so that key, not the default
        // tag, must be used here.
        WorkoutViewHolder viewHolder = (WorkoutViewHolder) row.getTag(upButtonId);
        View actualLayout = viewHolder.actualLayout;
        View actualLayoutReadOnly = viewHolder.actualLayoutReadOnly;
        View plannedLayout = viewHolder.plannedLayout;

        // An empty slot shows its planned layout; a slot with at least one exercise shows the
        // read-only actual layout instead.
        if (entry.getExercises().size() == 0) {
            actualLayoutReadOnly.setVisibility(View.GONE);
            plannedLayout.setVisibility(View.VISIBLE);
        }
        else {
            actualLayoutReadOnly.setVisibility(View.VISIBLE);
            plannedLayout.setVisibility(View.GONE);
        }

        // Show the superset range when the slot is part of a superset
        if (entry.isSuperset()) {

            viewHolder.supersetText.setVisibility(View.VISIBLE);
                        
            // Both placeholders are filled from WorkoutExerciseStore using the slot and the full
            // exercises list. For example, a position of 2 and a size of 3 replace [start number]
            // with 2 and [end number] with 3.
            viewHolder.supersetText.setText(activity.getString(StringIds.supersetRange)
               .replace("[start number]", String.valueOf(WorkoutExerciseStore.getSupersetPosition(((SetCountHolder) items.get(position)), 
                   exercises))).replace("[end number]", String.valueOf(WorkoutExerciseStore.getSupersetSize(((SetCountHolder) items.get(position)), exercises))));

            // If we are editing the planned details
            if (!entry.isLastInSuperset() && (modeProvider.getActivityMode() == ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS)) {
                // The superset edit text appears only in EDIT_CHANGE_PLANNED_DETAILS mode and
                // never on the slot that ends a superset.
                viewHolder.supersetEditText.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.supersetEditText.setVisibility(View.GONE);
            }
        }
        else {
             viewHolder.supersetText.setVisibility(View.GONE);
        }
        
        // Set image from slot
        String componentName = null;
        
        // A slot with exercises is named after its first exercise; otherwise the workout component
        // whose id matches entry.getReps() supplies the subtitle.
        if ((entry.getExercises() != null) && (entry.getExercises().size() != 0)) {
            componentName = ((WorkoutExerciseEntry) entry.getExercises().get(0)).getExercise().getDisplayName();
        }
        else {
            componentName = ((TrainingProgramWorkoutComponent) Utility.findById(workoutComponents, entry.getReps())).getSubtitle(activity);
        }
        
        // The same test decides the image source: the first exercise, or null with the component
        // name and exercise type for an empty slot.
        loadExerciseImage((entry.getExercises() != null) && (entry.getExercises().size() != 0)
            ? ((WorkoutExerciseEntry) entry.getExercises().get(0)).getExercise() : null,
            viewHolder.exerciseImage, componentName, entry.getExerciseType());

        // If we are modifying the order, hide the set details
        if ((modeProvider.getActivityMode() == ExerciseScreenMode.EDIT_CHANGE_ORDER) || (modeProvider.getActivityMode() == ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS)) {

            // Both edit modes show the actual layout and hide notifications. Only the
            // planned-details mode also hides the details block, while EDIT_CHANGE_ORDER keeps it.
            actualLayout.setVisibility(View.VISIBLE);

            viewHolder.notificationLayout.setVisibility(View.GONE);
            
            if (modeProvider.getActivityMode() == ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS) {
                viewHolder.detailsLayout.setVisibility(View.GONE);
            }
            else {
                viewHolder.detailsLayout.setVisibility(View.VISIBLE);
            }
        }
        else {
            // Outside the two edit modes the actual layout is hidden, and the planned reps,
            // planned time and notification are filled in.
            actualLayout.setVisibility(View.GONE);
            viewHolder.detailsLayout.setVisibility(View.VISIBLE);
            
            String repsValue = null;
            
            // Exercise type 1 hides the planned reps line entirely.
            if (entry.getExerciseType() != 1) {
                if (entry.hasNotes()) {
                    // When hasNotes is true the planned reps are joined with a comma; otherwise
                    // the noPlannedReps string is shown in their place.
                    repsValue = Utility.joinWithSeparator(entry.getPlannedReps(), ",");
                }
                else {
                    repsValue = activity.getString(StringIds.noPlannedReps);
                }
                
                viewHolder.repsText.setText(activity.getString(StringIds.plannedReps).replace("[Reps]", repsValue));
                viewHolder.repsText.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.repsText.setVisibility(View.GONE);
            }

            // formatValue fills the [Time] placeholder, and the plannedTimeSuffix string is
            // appended after the replacement.
            String maxValues = formatValue(entry);
           
            viewHolder.timeText.setText(activity.getString(StringIds.plannedTime).replace("[Time]", maxValues) + 
                activity.getString(StringIds.plannedTimeSuffix));

            // If we have an exercise we have data 
            if (entry.getExercises().size() == 0) {
                
                // With no exercises the exclamation notification is shown and the
                // multiple-exercises image is hidden.
                viewHolder.notificationLayout.setVisibility(View.VISIBLE);
                viewHolder.notification.setVisibility(View.VISIBLE);
                viewHolder.multipleExercisesImage.setVisibility(View.GONE);
                viewHolder.notification.showExclamation();
            }
            else if (entry.getExercises().size() > 1) {
                
                // More than one exercise swaps the notification for the multiple-exercises image.
                viewHolder.notificationLayout.setVisibility(View.VISIBLE);
                viewHolder.notification.setVisibility(View.GONE);
                viewHolder.multipleExercisesImage.setVisibility(View.VISIBLE);
            }
            else {
                // Exactly one exercise hides the whole notification layout.
                viewHolder.notificationLayout.setVisibility(View.GONE);
            }
        }

        // position is zero-based, so the first row (position 0) shows number 1.
        viewHolder.numberText.setText(activity.getString(StringIds.exerciseNumber).replace("[Number]", String.valueOf(position + 1)));
        
        // This label is set in every mode, independent of the notification logic above.
        if (entry.getExercises().size() > 1) {
            viewHolder.multipleExercisesText.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.multipleExercisesText.setVisibility(View.GONE);
        }

        TextView otherText = viewHolder.setsText;

        // If we are in the middle of a drop set, make sure we display that
        if (entry.isDropSet()) {

            // The set count and the drop count each fill their own placeholder and pass through
            // Utility.localizeTokens with that count before being joined with one space.
            String warmupText = activity.getString(StringIds.dropSetSets).replace("[Number of Sets]", String.valueOf(entry.getSetCount()));
            warmupText = Utility.localizeTokens(warmupText, entry.getSetCount(), activity);

            String dropSetText = activity.getString(StringIds.dropSetDrops).replace("[Number Of Drops]", String.valueOf(entry.getDropCount()));
            dropSetText = Utility.localizeTokens(dropSetText, entry.getDropCount(), activity);

            otherText.setText(new StringBuilder(String.valueOf(warmupText)).append(" ").append(dropSetText).toString());
        }
        else {
            // A slot that is not a drop set shows only the localized set count.
            String otherPlannedDetail = activity.getString(StringIds.setCount).replace("[Set Number]", String.valueOf(entry.getSetCount()));
            otherPlannedDetail = Utility.localizeTokens(otherPlannedDetail, entry.getSetCount(), activity);
            otherText.setText(otherPlannedDetail);
        }

        TextView nameText = viewHolder.namesText;

        // A single exercise shows its own toString; any other count summarizes the exercises' ids
        // and joins the summaries.
        if (entry.getExercises().size() == 1) {
            nameText.setText(((WorkoutExerciseEntry) entry.getExercises().get(0)).getExercise().toString());
        }
        else {
            // Combine the summarized names of all exercises in the slot
            ArrayList allSummaryItems = Utility.summarizeExercises(Utility.extractIds(entry.getExercises()), activity);
            String combined = "";

            // Every summary except the last gets a trailing ", ", so A, B and C become "A, B, C";
            // an empty summary list leaves the text empty.
            for (int index = 0; index < allSummaryItems.size(); index++) {
                if (index != allSummaryItems.size() - 1) {
                    combined = new StringBuilder(String.valueOf(combined)).append((String) allSummaryItems.get(index)).append(", ").toString();
                }
                else {
                    combined = new StringBuilder(String.valueOf(combined)).append((String) allSummaryItems.get(index)).toString();
                }
            }

            nameText.setText(combined);
        }
    }

    /**
     * Runs the superclass binding first, then builds the holder that updateButtonVisibility reads.
     * Any view not found in the row layout leaves its holder field null.
     */
    @Override
    public final void onBindNewView(final View row, final int position){
        super.onBindNewView(row, position);
        WorkoutViewHolder viewHolder = new WorkoutViewHolder((byte) 0);
        viewHolder.numberText = (TextView) row.findViewById(ViewIds.exerciseNumberText);
        viewHolder.multipleExercisesText = (TextView) row.findViewById(ViewIds.multipleExercisesText);
        viewHolder.setsText = (TextView) row.findViewById(ViewIds.setsText);
        viewHolder.namesText = (TextView) row.findViewById(ViewIds.exerciseNamesText);
        viewHolder.supersetEditText = (TextView) row.findViewById(ViewIds.supersetEditText);
        viewHolder.actualLayoutReadOnly = row.findViewById(ViewIds.actualLayoutReadOnly);
        viewHolder.plannedLayout = row.findViewById(ViewIds.plannedLayout);
        viewHolder.actualLayout = row.findViewById(ViewIds.actualLayout);
        viewHolder.supersetText = (TextView) row.findViewById(ViewIds.supersetText);
        viewHolder.notificationLayout = row.findViewById(ViewIds.notificationLayout);
        viewHolder.notification = (FunctionNotification) row.findViewById(ViewIds.functionNotification);
        viewHolder.multipleExercisesImage = (ImageView) row.findViewById(ViewIds.multipleExercisesImage);
        viewHolder.exerciseImage = (ImageView) row.findViewById(ViewIds.exerciseImage);
        viewHolder.repsText = (TextView) row.findViewById(ViewIds.plannedRepsText);
        viewHolder.timeText = (TextView) row.findViewById(ViewIds.plannedTimeText);
        viewHolder.detailsLayout = row.findViewById(ViewIds.detailsLayout);
        // Stored under upButtonId as a keyed tag, matching the lookup in updateButtonVisibility.
        row.setTag(upButtonId, viewHolder);
    }
}
