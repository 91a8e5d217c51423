/*
 * Handles the second step of adding a body-part slot. The tapped position in the count dialog
 * becomes either a set count or an exercise count, never both. It builds a workout component for
 * the selected body part. For exercise-based programs only, it stores that component through the
 * program business object and creates its exercise slots; the screen is then reloaded for every
 * style.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.AdapterView;

import com.syveTix.businessLogic.TrainingProgramWorkoutComponent;
import com.syveTix.ui.Helper.WorkoutStyle;

final class BodypartNumberOfExercisesClickListener implements
        AdapterView.OnItemClickListener {
    final BodypartClickListener owner;
    private final int programType;

    BodypartNumberOfExercisesClickListener(BodypartClickListener owner,
            int programType) {
        this.owner = owner;
        this.programType = programType;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // Positions are zero-based, so position 0 means 1 and position 2 stores 3. The count that
        // does not apply is set to null.
        this.owner.activity.selectedNumberOfExercises = (this.programType != WorkoutStyle.Set_Based
                .ordinal() ? Integer.valueOf(position + 1) : null);
        this.owner.activity.selectedNumberOfSets = (this.programType != WorkoutStyle.Set_Based
                .ordinal() ? null : Integer.valueOf(position + 1));
        this.owner.activity.numberOfExercisesDialog.dismiss();
        TrainingProgramWorkoutComponent component = new TrainingProgramWorkoutComponent(
                this.owner.activity.trainingProgramWorkout.getId(), 0,
                Integer.valueOf(this.owner.activity.selectedBodypartID), null,
                this.owner.activity.selectedNumberOfSets,
                this.owner.activity.selectedNumberOfExercises);
        // The current slot count becomes the sequence, which places the new slots after all
        // existing ones.
        int sequence = this.owner.activity.exerciseSlotsForAllComponents
                .size();
        // For other styles the component is never saved, but reload still runs.
        if (this.programType == WorkoutStyle.Exercise_Based
                .ordinal()) {
            this.owner.activity.trainingProgramWorkoutComponentID = this.owner.activity.programBO
                    .addWorkoutComponent(component.getEntryId(), component.getType(),
                            component.getParentId(), component.getTarget());
            try {
                component
                        .setRowId(this.owner.activity.trainingProgramWorkoutComponentID
                                .intValue());
            } catch (Exception localException) {
                // A failure while setting the row id is rethrown unchecked, since onItemClick
                // cannot throw checked exceptions.
                throw new RuntimeException(localException);
            }
            this.owner.activity.programBO
                    .addExerciseSlots(this.owner.activity.trainingProgramWorkoutComponentID
                            .intValue(), component.getWeight(),
                            this.owner.activity.trainingProgram.getCycleLength(),
                            component.getType(), sequence,
                            this.owner.activity.userPreference_defaultRestTimerSeconds);
        }
        this.owner.activity.reload();
    }
}
