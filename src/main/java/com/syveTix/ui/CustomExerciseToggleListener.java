/*
 * Switches the custom exercise form between two modes when its toggle changes. Checked hides the
 * custom body-part picker and locks the spinner at a position taken from the activity. Unchecked
 * unlocks the spinner and resets it to the first entry.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;

final class CustomExerciseToggleListener implements
        CompoundButton.OnCheckedChangeListener {
    final CustomExerciseActivity activity;
    private final Spinner spinner;

    CustomExerciseToggleListener(CustomExerciseActivity activity,
            Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        View customBodypartSelect = this.activity
                .findViewById(ViewIds.customBodypartSelect);
        // Reads the button's state rather than the isChecked argument; in this callback the two
        // hold the same value.
        if (buttonView.isChecked()) {
            customBodypartSelect.setVisibility(View.GONE);
            this.spinner.setEnabled(false);
            this.spinner
                    .setSelection(CustomExerciseActivity
                            .getSpinnerPosition(this.activity));
        } else {
            this.spinner.setEnabled(true);
            this.spinner.setSelection(0);
        }
    }
}
