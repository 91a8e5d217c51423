/*
 * Forwards each spinner selection to the custom exercise activity's applySpinnerPosition with the
 * chosen position. Clearing the selection does nothing.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.AdapterView;

final class CustomExerciseSpinnerListener implements
        AdapterView.OnItemSelectedListener {
    final CustomExerciseActivity activity;

    CustomExerciseSpinnerListener(CustomExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        CustomExerciseActivity.applySpinnerPosition(this.activity, position);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
