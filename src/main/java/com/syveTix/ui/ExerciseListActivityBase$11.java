/*
 * Discard handler of the back-press dialog in slot mode: it finishes the activity without setting
 * a result here.
 */
package com.syveTix.ui;

import android.view.View;

class ExerciseListActivityBase$11
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }

    final ExerciseListActivityBase activity;

    ExerciseListActivityBase$11(ExerciseListActivityBase activity)
    {
        this.activity = activity;
    }
}
