/*
 * Sets the user's height units from a switch, with unchecked meaning cm and checked meaning
 * inches. It shows only the matching height input layout and hides the other with GONE.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.CompoundButton;

final class HeightUnitsCheckListener implements
        CompoundButton.OnCheckedChangeListener {
    final UserDetailsActivityBase activity;

    HeightUnitsCheckListener(UserDetailsActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        this.activity.heightUnits = !isChecked ? com.syveTix.ui.Helper.LengthUnit.cm
                : com.syveTix.ui.Helper.LengthUnit.inches;
        View localView1 = this.activity.findViewById(ViewIds.heightInchesLayout);
        View localView2 = this.activity.findViewById(ViewIds.heightCmLayout);
        // Branches on the field just set, so the visible layout always matches the stored unit.
        if (this.activity.heightUnits == com.syveTix.ui.Helper.LengthUnit.inches) {
            localView1.setVisibility(View.VISIBLE);
            localView2.setVisibility(View.GONE);
        } else {
            localView1.setVisibility(View.GONE);
            localView2.setVisibility(View.VISIBLE);
        }
    }
}
