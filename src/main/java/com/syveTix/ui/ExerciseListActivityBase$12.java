/*
 * Keep-editing handler of the back-press discard dialog: dismissing the dialog leaves the activity
 * open and every check state as it was.
 */
package com.syveTix.ui;

import android.view.View;

import com.syveTix.ui.Helper.CustomDialog;

class ExerciseListActivityBase$12
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }

    final ExerciseListActivityBase activity;
    private final CustomDialog dialog;

    ExerciseListActivityBase$12(ExerciseListActivityBase activity, CustomDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }
}
