/*
 * Handles a tap in the body-part list of the exercise slots screen. It records the chosen body
 * part's id on the activity, closes the body-part dialog and opens a second list dialog asking how
 * many sets or exercises to add. A BodypartNumberOfExercisesClickListener handles the choice made
 * in that dialog.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.syveTix.businessLogic.Bodypart;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.WorkoutStyle;

import java.util.ArrayList;

final class BodypartClickListener implements AdapterView.OnItemClickListener {
    final WorkoutExerciseSlotsActivityBase activity;
    private final ArrayList bodyparts;
    private final int programType;

    BodypartClickListener(WorkoutExerciseSlotsActivityBase activity,
            ArrayList bodyparts, int programType) {
        this.activity = activity;
        this.bodyparts = bodyparts;
        this.programType = programType;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        this.activity.selectedBodypartID = ((Bodypart) this.bodyparts
                .get(position)).getId();
        this.activity.getDialogs();
        BodypartNumberOfExercisesClickListener countListener = new BodypartNumberOfExercisesClickListener(
                this, this.programType);
        Integer[] numbers;
        // The number choices follow the program's workout style: set-based programs offer set
        // counts, and every other style offers exercise counts.
        if (this.activity.trainingProgram.getWorkoutStyle() == WorkoutStyle.Set_Based
                .ordinal()) {
            numbers = AppConstants.SET_COUNT_OPTIONS;
        } else {
            numbers = AppConstants.EXERCISE_COUNT_OPTIONS;
        }
        ArrayAdapter dataAdapter = new ArrayAdapter(
                this.activity.getApplicationContext(),
                LayoutIds.listItem, ViewIds.listItemText, numbers);
        // The body-part dialog is closed before the count dialog opens, so only one list dialog is
        // visible.
        this.activity.bodypartsDialog.dismiss();
        // The title is picked from the programType given at construction, while the choice list
        // above comes from the program's stored workout style.
        Utility
                .showListDialog(
                        this.activity.numberOfExercisesDialog,
                        this.programType == WorkoutStyle.Set_Based
                                .ordinal() ? this.activity
                                .getString(StringIds.selectNumberOfSets) : this.activity
                                .getString(StringIds.selectNumberOfExercises),
                        dataAdapter, countListener);
    }
}
