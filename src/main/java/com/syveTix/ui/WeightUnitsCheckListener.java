/*
 * Sets the user's weight units from a switch: unchecked means kg and checked means lb. No views
 * change.
 */
package com.syveTix.ui;

import android.widget.CompoundButton;

final class WeightUnitsCheckListener implements
        CompoundButton.OnCheckedChangeListener {
    final UserDetailsActivityBase activity;

    WeightUnitsCheckListener(UserDetailsActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        this.activity.weightUnits = !isChecked ? com.syveTix.ui.Helper.WeightUnit.kg
                : com.syveTix.ui.Helper.WeightUnit.lb;
    }
}
