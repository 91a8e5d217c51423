/*
 * Cancel handler for the delete-custom-exercise dialog: it only dismisses the dialog, so the
 * exercise and every list stay unchanged.
 */
package com.syveTix.ui;

import android.view.View;

import com.syveTix.ui.Helper.CustomDialog;

class ExerciseListActivityBase$10
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }

    final ExerciseListActivityBase activity;
    private final CustomDialog dialog;

    ExerciseListActivityBase$10(ExerciseListActivityBase activity, CustomDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }
}
