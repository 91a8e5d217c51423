/*
 * Handles the count chosen for an exercise slot. It closes both open dialogs and stores the count
 * as sets or as exercises according to the program's workout style. It then saves a new workout
 * component through the program business object, creates its exercise slots after the existing
 * ones and reloads the screen.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.AdapterView;

import com.syveTix.businessLogic.TrainingProgramWorkoutComponent;
import com.syveTix.ui.Helper.WorkoutStyle;

final class NumberOfExercisesClickListener implements AdapterView.OnItemClickListener {
    final ExerciseSlotsItemClickListener owner;
    /**
     * Receives the tapped exercise's id from ExerciseSlotsItemClickListener and passes it to the
     * component constructor.
     */
    private final int slotIndex;

    NumberOfExercisesClickListener(ExerciseSlotsItemClickListener owner,
            int slotIndex) {
        this.owner = owner;
        this.slotIndex = slotIndex;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        this.owner.activity.exerciseTypeDialog.dismiss();
        // Positions are zero-based, so position 0 stores 1 and position 4 stores 5. The count that
        // does not apply is null.
        this.owner.activity.selectedNumberOfExercises = (this.owner.activity.trainingProgram
                .getWorkoutStyle() != WorkoutStyle.Set_Based.ordinal() ? Integer
                .valueOf(position + 1) : null);
        this.owner.activity.selectedNumberOfSets = (this.owner.activity.trainingProgram
                .getWorkoutStyle() != WorkoutStyle.Set_Based.ordinal() ? null : Integer
                .valueOf(position + 1));
        this.owner.activity.numberOfExercisesDialog.dismiss();
        // The current slot count becomes the sequence, which places the new slots after the
        // existing ones.
        int sequence = this.owner.activity.exerciseSlotsForAllComponents
                .size();
        TrainingProgramWorkoutComponent component = new TrainingProgramWorkoutComponent(
                this.owner.activity.trainingProgramWorkout.getId(),
                this.slotIndex, null, null,
                this.owner.activity.selectedNumberOfSets,
                this.owner.activity.selectedNumberOfExercises);
        // Unlike the body-part path, this saves the component for every workout style.
        this.owner.activity.trainingProgramWorkoutComponentID = this.owner.activity.programBO
                .addWorkoutComponent(component.getEntryId(), component.getType(),
                        component.getParentId(), component.getTarget());
        try {
            component
                    .setRowId(this.owner.activity.trainingProgramWorkoutComponentID
                            .intValue());
        } catch (Exception localException) {
            // A failure while setting the row id is rethrown unchecked.
            throw new RuntimeException(localException);
        }
        this.owner.activity.programBO
                .addExerciseSlots(this.owner.activity.trainingProgramWorkoutComponentID
                        .intValue(), component.getWeight(),
                        this.owner.activity.trainingProgram.getCycleLength(),
                        component.getType(), sequence,
                        this.owner.activity.userPreference_defaultRestTimerSeconds);
        this.owner.activity.reload();
    }
}
