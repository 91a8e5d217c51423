/*
 * Click handler that only dismisses the activity's cancel-or-delete dialog and changes no exercise
 * data or flags.
 */
package com.syveTix.ui;

import android.view.View;

class LogExerciseActivityBase$38 implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        activity.cancelOrDeleteDialog.dismiss();
    }

    final LogExerciseActivityBase activity;

    LogExerciseActivityBase$38(LogExerciseActivityBase base)
    {
        activity = base;
    }
}
