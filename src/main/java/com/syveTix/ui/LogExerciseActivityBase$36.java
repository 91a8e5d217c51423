/*
 * Click handler that only dismisses the activity's cancel-or-delete dialog, leaving the exercise
 * list and alreadyDeleted untouched.
 */
package com.syveTix.ui;

import android.view.View;

class LogExerciseActivityBase$36 implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        activity.cancelOrDeleteDialog.dismiss();
    }

    final LogExerciseActivityBase activity;

    LogExerciseActivityBase$36(LogExerciseActivityBase base)
    {
        activity = base;
    }
}
