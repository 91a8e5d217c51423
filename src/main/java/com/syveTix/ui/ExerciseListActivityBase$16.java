/*
 * OK handler of the first-run intro dialog in slot mode: it dismisses the dialog, then stores the
 * shown flag in preferences so showIntroDialogIfNecessary skips the intro afterwards.
 */
package com.syveTix.ui;

import android.view.View;

import com.syveTix.ui.Helper.CustomDialog;

class ExerciseListActivityBase$16
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        activity.setAlreadyShownToTrue();
    }

    final ExerciseListActivityBase activity;
    private final CustomDialog dialog;

    ExerciseListActivityBase$16(ExerciseListActivityBase activity, CustomDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }
}
