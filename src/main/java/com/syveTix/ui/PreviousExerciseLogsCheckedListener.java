/*
 * Switches the logs screen between pounds and kilograms when the toggle changes: checked means lb,
 * unchecked kg. The unit is stored on the activity, handed to the adapter and applied to the rest
 * of the screen.
 */
package com.syveTix.ui;

import android.widget.CompoundButton;

import com.syveTix.ui.Helper.WeightUnit;

final class PreviousExerciseLogsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PreviousExerciseLogsActivity activity;




    PreviousExerciseLogsCheckedListener(PreviousExerciseLogsActivity previousExerciseLogs) {
        this.activity = previousExerciseLogs;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.weightUnit = isChecked ? WeightUnit.lb : WeightUnit.kg;
        this.activity.adapter.setWeightUnit(this.activity.weightUnit);
        this.activity.applyWeightUnit();
        // Redraw comes last so the rows render with the new unit already set.
        this.activity.adapter.notifyDataSetChanged();
    }
}
