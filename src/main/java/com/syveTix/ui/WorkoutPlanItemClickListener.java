/*
 * Adds the exercise selected on the description screen to a workout plan picked from a dialog. On
 * an enabled plan, the exercise joins the plan's last component if the activity reports that
 * component as matching; otherwise a new component is added at the next position. It then stores
 * the exercise with one option and confirms with a toast. A disabled plan leaves the dialog open
 * and only shows a notice.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.syveTix.businessLogic.TrainingProgram;
import com.syveTix.businessLogic.TrainingProgramWorkout;
import com.syveTix.businessLogic.TrainingProgramWorkoutComponent;
import com.syveTix.ui.Helper.CustomDialog;

import java.util.ArrayList;
import java.util.List;

final class WorkoutPlanItemClickListener implements
        AdapterView.OnItemClickListener {
    @Override
    public final void onItemClick(AdapterView<?> a, View arg1, int position,
            long arg3) {
        TrainingProgramWorkout programSlot = (TrainingProgramWorkout) a
                .getItemAtPosition(position);
        // The dialog is dismissed only for enabled plans, so after the not-available toast the
        // user can pick another plan.
        if (programSlot.isEnabled()) {
            dialog.dismiss();

            ArrayList<TrainingProgramWorkoutComponent> components = this.activity.programBO
                    .getWorkoutComponents(programSlot.getExerciseId());
            // A workout with no component yet has no last component: the exercise starts a new one.
            TrainingProgramWorkoutComponent lastComponent = components.isEmpty() ? null : components
                    .get(components.size() - 1);
            int newSlotExerciseId;
            int newSlotWorkout;
            boolean componentsMatch = lastComponent != null && this.activity
                    .componentsMatch(lastComponent);
            // Appending places the exercise after the component's current exercises, so a
            // component holding two exercises gives position 3.
            if (componentsMatch) { // append to the last component
                newSlotExerciseId = lastComponent.getExerciseId();
                List<TrainingProgramWorkoutComponent> previousComponents = this.activity.programBO
                        .getComponentExercises(lastComponent.getExerciseId());
                newSlotWorkout = previousComponents.size() + 1;
            } else { // add to top level at next available slot
                // The rank is passed only for category 0; other categories create the component
                // with a null rank.
                Integer newSlotRank = this.activity.selectedExercise
                        .getCategory() == 0 ? this.activity.selectedExercise
                        .getRank() : null;
                // The new component is requested at the position after the existing ones, for
                // example 4 when the plan has three components, and the exercise becomes its first
                // entry.
                newSlotExerciseId = this.activity.programBO
                        .addWorkoutComponent(programSlot.getExerciseId(),
                                this.activity.selectedExercise.getCategory(),
                                newSlotRank, components.size() + 1);
                newSlotWorkout = 1;
            }
            // Category 0 exercises span the program's cycle length, and any other category gets
            // length 1.
            int newSlotLength = this.activity.selectedExercise.getCategory() == 0 ? program
                    .getCycleLength()
                    : 1;
            int trainingProgramWorkoutExerciseId = this.activity.programBO
                    .addWorkoutExercise(
                            newSlotExerciseId,
                            newSlotWorkout,
                            newSlotLength,
                            this.activity.userPreference_defaultRestTimerSeconds);
            // The option is stored against the id returned by addWorkoutExercise, with the
            // selected repeats and variant and a fixed 1.0 as its last argument.
            this.activity.programBO.addExerciseOption(trainingProgramWorkoutExerciseId,
                    this.activity.selectedExercise.getRepeats(),
                    this.activity.selectedExercise.getVariant(), 1d);
            // Both placeholders in the confirmation text are filled from the plan and program
            // names.
            Toast.makeText(
                    this.activity,
                    this.activity.getString(
                            StringIds.exerciseAddedToWorkoutPlan).replace("[Workout Plan Name]",
                            programSlot.getName()).replace("[Program Name]",
                            program.getName()), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.activity,
                    this.activity.getString(StringIds.workoutPlanNotAvailable),
                    Toast.LENGTH_LONG).show();
        }
    }

    WorkoutPlanItemClickListener(
            ExerciseDescriptionActivityBase activity, CustomDialog dialog,
            TrainingProgram program) {
        this.activity = activity;
        this.dialog = dialog;
        this.program = program;
    }

    final ExerciseDescriptionActivityBase activity;
    private final CustomDialog dialog;
    private final TrainingProgram program;
}
