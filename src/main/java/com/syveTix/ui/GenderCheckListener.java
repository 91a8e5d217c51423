/*
 * Records the user's gender from a switch on every change: unchecked sets M and checked sets F.
 */
package com.syveTix.ui;

import android.widget.CompoundButton;

final class GenderCheckListener implements CompoundButton.OnCheckedChangeListener {
    final UserDetailsActivityBase activity;

    GenderCheckListener(UserDetailsActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        this.activity.gender = !isChecked ? com.syveTix.ui.Helper.Gender2.M
                : com.syveTix.ui.Helper.Gender2.F;
    }
}
