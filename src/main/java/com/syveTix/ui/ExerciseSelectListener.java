/*
 * Handles a pick in the exercise chooser dialog. It closes the dialog, makes the dialog's list and
 * the tapped position the activity's current selection, resets the details scroll view, refreshes
 * the details and toasts a confirmation naming the exercise.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.ui.Helper.CustomDialog;

import java.util.ArrayList;

final class ExerciseSelectListener implements AdapterView.OnItemClickListener {
    @Override
    public final void onItemClick(AdapterView<?> a, View arg1, int position,
            long arg3) {
        dialog.dismiss();
        // The activity's list is replaced before indexing, so position refers to the list this
        // dialog showed; get throws if position is outside that list.
        this.activity.exerciseList = exerciseList;
        this.activity.position = position;
        this.activity.selectedExercise = (WorkoutExerciseBase) this.activity.exerciseList
                .get(this.activity.position);
        ScrollView sv = (ScrollView) this.activity.findViewById(ViewIds.detailsScrollView);
        // Scroll back to the top
        sv.scrollTo(0, 0);
        this.activity.populateDetails();
        // The "[Exercise Name]" placeholder in the localized text is replaced with the exercise's
        // toString value.
        String selectedConfirmation = this.activity.getString(StringIds.exerciseSelected)
                .replace("[Exercise Name]",
                        this.activity.selectedExercise.toString());
        Toast.makeText(this.activity, selectedConfirmation, Toast.LENGTH_LONG)
                .show();
    }

    ExerciseSelectListener(ExerciseDescriptionActivityBase activity,
            CustomDialog dialog, ArrayList<WorkoutExerciseBase> exerciseList) {
        this.activity = activity;
        this.dialog = dialog;
        this.exerciseList = exerciseList;
    }

    final ExerciseDescriptionActivityBase activity;
    private final CustomDialog dialog;
    private final ArrayList<WorkoutExerciseBase> exerciseList;
}
