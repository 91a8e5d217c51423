/*
 * Click listener that shares a workout through Utility.shareWorkout using the activity,
 * repository, program workout, selections and share text captured at construction, titled with the
 * localized share title. Exceptions from sharing are caught and shown as a long toast, so a failed
 * share does not crash the activity.
 */
package com.syveTix.ui.Helper;

import android.view.View;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListActivity;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntry;
import com.syveTix.businessLogic.workout.GymRepository;
import com.syveTix.ui.StringIds;

import java.util.ArrayList;

class Utility$2 implements View.OnClickListener {
    private final boolean debugFlag;
    private final SherlockListActivity activity;
    private final GymRepository workoutModel;
    private final TrainingProgramWorkoutEntry trainingProgramWorkout;
    private final ArrayList selections;
    private final String shareContents;

    Utility$2(boolean z, SherlockListActivity sherlockListActivity, GymRepository workoutModel,
            TrainingProgramWorkoutEntry trainingProgramWorkout, ArrayList arrayList, String str) {
        this.debugFlag = z;
        this.activity = sherlockListActivity;
        this.workoutModel = workoutModel;
        this.trainingProgramWorkout = trainingProgramWorkout;
        this.selections = arrayList;
        this.shareContents = str;
    }

    public void onClick(View v) {
        // The title is read before the try block, so a missing string resource is not caught by
        // the handler below.
        String title = this.activity.getString(StringIds.shareTitle);
        try {
            Utility.shareWorkout(this.activity, this.workoutModel,
                    this.trainingProgramWorkout, this.selections, this.shareContents,
                    title);
        } catch (Exception exc) {
            // The toast uses the activity as its context, so it appears over the list screen that
            // started the share.
            Toast.makeText(this.activity, this.activity.getString(StringIds.shareFailed), Toast.LENGTH_LONG)
                    .show();
        }
    }
}
