/*
 * Handles a tap on an exercise in the exercise slots screen. It takes the exercise id from the
 * tapped option and opens a list dialog asking how many sets or exercises to add. Both the choices
 * and the title follow the program's workout style. A NumberOfExercisesClickListener that holds
 * the exercise id handles the chosen count.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.syveTix.businessLogic.SelectableOption;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.WorkoutStyle;

import java.util.ArrayList;

final class ExerciseSlotsItemClickListener implements
        AdapterView.OnItemClickListener {
    final WorkoutExerciseSlotsActivityBase activity;
    private final ArrayList exercises;

    ExerciseSlotsItemClickListener(WorkoutExerciseSlotsActivityBase activity,
            ArrayList exercises) {
        this.activity = activity;
        this.exercises = exercises;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        int exerciseId = ((SelectableOption) this.exercises.get(position))
                .getExerciseId();
        // Set-based programs offer set counts, and any other style offers exercise counts.
        Integer[] numbers;
        if (this.activity.trainingProgram.getWorkoutStyle() == WorkoutStyle.Set_Based
                .ordinal()) {
            numbers = AppConstants.SET_COUNT_OPTIONS;
        } else {
            numbers = AppConstants.EXERCISE_COUNT_OPTIONS;
        }
        ArrayAdapter dataAdapter = new ArrayAdapter(
                this.activity.getApplicationContext(),
                LayoutIds.listItem, ViewIds.listItemText, numbers);
        NumberOfExercisesClickListener countListener = new NumberOfExercisesClickListener(
                this, exerciseId);
        // The exercise-type dialog stays open here; the count listener closes it once a count is
        // chosen.
        Utility.showListDialog(
                this.activity.numberOfExercisesDialog,
                this.activity.trainingProgram.getWorkoutStyle() == WorkoutStyle.Set_Based
                        .ordinal() ? this.activity.getString(StringIds.selectNumberOfSets)
                        : this.activity.getString(StringIds.selectNumberOfExercises),
                dataAdapter, countListener);
    }
}
