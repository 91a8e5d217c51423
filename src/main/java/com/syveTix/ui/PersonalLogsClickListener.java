/*
 * Opens an editor for the history row the user taps in a personal logs fragment. The fragment's
 * historyType picks the branch and so the type the row is cast to: past workouts, weight logs or
 * body measurements. Workouts are started by activity name with their ids as extras; the other two
 * start a known activity for a result; a type matching no branch does nothing.
 */
package com.syveTix.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syveTix.businessLogic.BodyMeasurementLog;
import com.syveTix.businessLogic.PersonalLog;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntry;
import com.syveTix.businessLogic.WorkoutRecord;
import com.syveTix.ui.Helper.ExerciseScreenMode;
import com.syveTix.ui.Helper.HistoryType;
import com.syveTix.ui.Helper.RequestCode;
import com.syveTix.ui.Helper.Utility;

final class PersonalLogsClickListener implements AdapterView.OnItemClickListener {
    final PersonalLogsFragment fragment;





    PersonalLogsClickListener(PersonalLogsFragment bodyMeasurements) {
        this.fragment = bodyMeasurements;
    }

    @Override
    public final void onItemClick(AdapterView parent, View clickedItem, int arg2, long arg3) {
        // Every row must be a WorkoutRecord; an adapter holding another type makes this cast throw
        // ClassCastException.
        WorkoutRecord part = (WorkoutRecord) parent.getItemAtPosition(arg2);
        if (this.fragment.historyType == HistoryType.pastWorkouts) {
            // In workout history each row is a TrainingProgramWorkoutEntry; its exercise id, set
            // count and sequence go out under these three extra keys.
            TrainingProgramWorkoutEntry entry = (TrainingProgramWorkoutEntry) part;
            Intent pastWorkout = new Intent();
            pastWorkout.putExtra("_id", entry.getExerciseId());
            pastWorkout.putExtra("SELECTED_WORKOUT_ID", entry.getSetCount());
            pastWorkout.putExtra("SELECTEDTRAININGPROGRAMID", entry.getSequence());
            pastWorkout.putExtra("IS_PAST_WORKOUT", true);
            // The mode travels as an ordinal int, so the receiver must map it back with the same
            // enum order; reordering ExerciseScreenMode changes its meaning.
            pastWorkout.putExtra("ACTIVITY_MODE", ExerciseScreenMode.EDIT_SAVED.ordinal());
            Utility.startActivityByName(this.fragment.getActivity(), "WorkoutActivity", true, RequestCode.REQUEST_VIEW_WORKOUT.ordinal(), pastWorkout);
        } else if (this.fragment.historyType == HistoryType.pastWeightLogs) {
            PersonalLog entry2 = (PersonalLog) part;
            Intent editIntent = new Intent(this.fragment.getActivity(), LogWeightActivity.class);
            // The whole log object is put in as an extra, which putExtra accepts only for a
            // Serializable or Parcelable type.
            editIntent.putExtra("SELECTED_PERSONAL_LOG", entry2);
            // Started from the fragment, so the result is delivered to the fragment's
            // onActivityResult rather than only to its activity.
            this.fragment.startActivityForResult(editIntent, RequestCode.REQUEST_EDIT_PERSONAL_LOG.ordinal());
        } else if (this.fragment.historyType == HistoryType.pastBodyMeasurements) {
            BodyMeasurementLog entry3 = (BodyMeasurementLog) part;
            Intent editIntent2 = new Intent(this.fragment.getActivity(), LogMeasurementsActivity.class);
            // A measurement log is reopened by its timestamp alone, not by passing the log object.
            editIntent2.putExtra("SELECTED_DATE", entry3.getTimestamp());
            this.fragment.startActivityForResult(editIntent2, RequestCode.REQUEST_EDIT_MEASUREMENT_LOG.ordinal());
        }
    }
}
