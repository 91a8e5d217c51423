/*
 * When a body part is tapped on the exercise search screen, opens the exercise list screen for a
 * result. It passes all extras of the current intent plus a one-element list holding the tapped
 * body part's id under SELECTED_BODYPART_IDS.
 */
package com.syveTix.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syveTix.businessLogic.Bodypart;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.RequestCode;

import java.util.ArrayList;

final class BodypartSelectionListener implements AdapterView.OnItemClickListener {
    final BasicExerciseSearchActivityBase activity;

    BodypartSelectionListener(BasicExerciseSearchActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        Intent resultIntent = new Intent();
        ArrayList<Integer> bodypartIDs = new ArrayList<Integer>();
        bodypartIDs.add(Integer
                .valueOf(((Bodypart) this.activity.bodyparts.get(position))
                        .getId()));
        // The incoming extras are copied first and the new key is added after them, so it replaces
        // any extra with the same name.
        resultIntent.replaceExtras(this.activity.getIntent());
        resultIntent.putIntegerArrayListExtra("SELECTED_BODYPART_IDS",
                bodypartIDs);
        Utility.startActivityByNameWithAction(
                this.activity, "ExerciseListActivity", true,
                RequestCode.REQUEST_SELECT_EXERCISE.ordinal(),
                resultIntent, this.activity.intentAction);
    }
}
