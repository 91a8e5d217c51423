/*
 * Click listener that only dismisses the CustomDialog given to its constructor; it also keeps the
 * owning LogExerciseActivityBase, but onClick never reads it.
 */
package com.syveTix.ui;

import android.view.View;

import com.syveTix.ui.Helper.CustomDialog;

class LogExerciseActivityBase$32 implements View.OnClickListener
{

    final LogExerciseActivityBase activity;
    private final CustomDialog dialog;

    LogExerciseActivityBase$32(LogExerciseActivityBase base, CustomDialog customdialog)
    {
        activity = base;
        dialog = customdialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
