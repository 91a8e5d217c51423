/*
 * Shows or hides a container on the custom-exercise screen whenever the resistance category
 * spinner changes. The container is visible only when the chosen category's exercise id is 5 and
 * the unilateral checkbox is unchecked. Clearing the selection hides it.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.syveTix.businessLogic.ResistanceTypeCategory;

final class ResistanceCategoryListener implements AdapterView.OnItemSelectedListener {
    @Override
    @SuppressWarnings("null")
    public final void onItemSelected(final AdapterView<?> arg0, final View arg1,
            final int arg2, final long arg3) {
        // The item is read from the spinner given to the constructor rather than from arg0.
        final ResistanceTypeCategory category = (ResistanceTypeCategory) originCategorySpinner
                .getItemAtPosition(arg2);
        final CheckBox unilateralCheckBox = (CheckBox) activity.findViewById(ViewIds.unilateralCheckBox);
        final boolean isUnilateral = unilateralCheckBox.isChecked();

        if (isUnilateral) {
            containerToHide.setVisibility(View.GONE);
        }
        // For example, id 5 with the box unchecked shows the container, while id 5 with the box
        // checked, or any other id, hides it. The checkbox is read only when the spinner selection
        // fires.
        if ((category.getExerciseId() == 5)
                && (!isUnilateral)) {
            containerToHide.setVisibility(View.VISIBLE);
        } else {
            containerToHide.setVisibility(View.GONE);
        }

    }

    private final View containerToHide;

    ResistanceCategoryListener(CustomExerciseActivity activity2,
            Spinner originCategorySpinner, View containerToHide2) {
        this.activity = activity2;
        this.originCategorySpinner = originCategorySpinner;
        this.containerToHide = containerToHide2;
    }

    final CustomExerciseActivity activity;
    private final Spinner originCategorySpinner;

    @Override
    public final void onNothingSelected(final AdapterView<?> arg0) {
        containerToHide.setVisibility(View.GONE);

    }
}
