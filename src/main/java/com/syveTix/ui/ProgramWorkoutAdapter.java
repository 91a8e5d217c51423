/*
 * Reorderable list adapter for a training program's workouts. onBindNewView finds each row's child
 * views once and tags the row with a WorkoutViewHolder under upButtonId. updateButtonVisibility
 * reads that holder back to fill the title, summary and a count line, and to choose between the
 * reorder content area and the status actions. The program's kind decides whether the count line
 * shows exercises or sets.
 */
package com.syveTix.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syveTix.businessLogic.TrainingProgram;
import com.syveTix.businessLogic.TrainingProgramWorkout;
import com.syveTix.ui.Helper.ActivityModeProvider;
import com.syveTix.ui.Helper.ExerciseScreenMode;
import com.syveTix.ui.Helper.FunctionNotification;
import com.syveTix.ui.Helper.ReorderableAdapter;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.WorkoutStyle;

import java.util.ArrayList;

final class ProgramWorkoutAdapter extends ReorderableAdapter {
    final ProgramActivityBase programActivity;
    /**
     * Kept to read the program kind for every row it binds.
     */
    private TrainingProgram trainingProgram;


    public ProgramWorkoutAdapter(ProgramActivityBase programActivityBase, Activity activityBase, int buttonUp, ArrayList listSources, int buttonDown, int reorderMode, ActivityModeProvider modeProvider, TrainingProgram datakind) {
        super(activityBase, buttonUp, listSources, buttonDown, reorderMode, modeProvider);
        this.programActivity = programActivityBase;
        this.trainingProgram = datakind;
    }

    // Set data
    @Override
    public final void updateButtonVisibility(View parent, int buttonId) {
        super.updateButtonVisibility(parent, buttonId);
        // Precondition: onBindNewView has already tagged this row; an untagged row gives null here
        // and the next holder access throws.
        WorkoutViewHolder workoutViewHolder = (WorkoutViewHolder) parent.getTag(upButtonId);
        // buttonId is the index into items, so it must be a valid position in the list.
        TrainingProgramWorkout workout = (TrainingProgramWorkout) items.get(buttonId);
        if (modeProvider.getActivityMode() == ExerciseScreenMode.EDIT_CHANGE_ORDER) {
            workoutViewHolder.titleView.setText(workout.getNumberedLabel());
        } else {
            workoutViewHolder.titleView.setText(workout.getNumberedLabel());
        }
        workoutViewHolder.summaryView.setText(workout.describeComponents(programActivity.getApplicationContext()));
        // Kind is compared with an enum ordinal, so it relies on WorkoutStyle's declaration order.
        if (trainingProgram.getKind() == WorkoutStyle.Exercise_Based.ordinal()) {
            workoutViewHolder.exerciseNumberView.setVisibility(View.VISIBLE);
            workoutViewHolder.setNumberView.setVisibility(View.GONE);
            // The [ExerciseNumber] token is filled with the set count and the same count goes to
            // localizeTokens; a count of 3 writes 3 into the text and passes 3 as well.
            String label = Utility.localizeTokens(activity.getString(StringIds.exerciseCount).replace("[ExerciseNumber]", String.valueOf(workout.getSetCount())), workout.getSetCount(), activity);
            workoutViewHolder.exerciseNumberView.setText(label);
        } else {
            workoutViewHolder.exerciseNumberView.setVisibility(View.GONE);
            workoutViewHolder.setNumberView.setVisibility(View.VISIBLE);
            // For any other kind the [Set Number] token is filled from getTotalReps instead.
            workoutViewHolder.setNumberView.setText(Utility.localizeTokens(activity.getString(StringIds.setCount).replace("[Set Number]", String.valueOf(workout.getTotalReps())), workout.getTotalReps(), activity));
        }
        // Reorder mode shows the content area and hides the actions. Otherwise the content is
        // hidden and actions show for a disabled workout, with an exclamation in place of the
        // icon, or for the current one, with the icon and no notification; any other row hides
        // them.
        if (modeProvider.getActivityMode() == ExerciseScreenMode.EDIT_CHANGE_ORDER) {
            workoutViewHolder.contentView.setVisibility(View.VISIBLE);
            workoutViewHolder.actionsView.setVisibility(View.GONE);
        } else {
            workoutViewHolder.contentView.setVisibility(View.GONE);
            if (!workout.isEnabled()) {
                workoutViewHolder.actionsView.setVisibility(View.VISIBLE);
                workoutViewHolder.iconView.setVisibility(View.GONE);
                workoutViewHolder.notificationView.setVisibility(View.VISIBLE);
                workoutViewHolder.notificationView.showExclamation();
            } else if (workout.isCurrent()) {
                workoutViewHolder.actionsView.setVisibility(View.VISIBLE);
                workoutViewHolder.iconView.setVisibility(View.VISIBLE);
                workoutViewHolder.notificationView.setVisibility(View.GONE);
            } else {
                workoutViewHolder.actionsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing; a recycled row still carries the holder tagged when it was first bound.
     */
    @Override
    public final void onBindRecycledView(View parent, int buttonId) {

    }

    // Find views
    @Override
    public final void onBindNewView(View parent, int buttonId) {
        WorkoutViewHolder workoutViewHolder = new WorkoutViewHolder(this, (byte) 0);
        workoutViewHolder.titleView = (TextView) parent.findViewById(ViewIds.titleView);
        workoutViewHolder.summaryView = (TextView) parent.findViewById(ViewIds.summaryView);
        workoutViewHolder.exerciseNumberView = (TextView) parent.findViewById(ViewIds.exerciseNumberView);
        workoutViewHolder.setNumberView = (TextView) parent.findViewById(ViewIds.setNumberView);
        workoutViewHolder.contentView = parent.findViewById(ViewIds.contentView);
        workoutViewHolder.actionsView = parent.findViewById(ViewIds.actionsView);
        workoutViewHolder.notificationView = (FunctionNotification) parent.findViewById(ViewIds.notificationView);
        workoutViewHolder.iconView = (ImageView) parent.findViewById(ViewIds.iconView);
        // Stored under upButtonId, the same key updateButtonVisibility reads it back from.
        parent.setTag(upButtonId, workoutViewHolder);
    }
}
