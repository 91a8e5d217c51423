/*
 * Runnable that shows a fixed hour, minute and second in the action bar custom view of a
 * BaseExpandableListActivity, then redraws it. The values are final, so each new time needs a new
 * instance.
 */
package com.syveTix.ui.Helper;

import android.view.View;

import com.syveTix.ui.BaseExpandableListActivity;

final class ExpandableListActionBarUpdater implements Runnable
{
    private final BaseExpandableListActivity activity;

    private final int second;

    private final int minute;

    private final int hour;

    ExpandableListActionBarUpdater(BaseExpandableListActivity activity, int hour, int minute, int second)
    {
        this.activity = activity;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    @Override
    public void run()
    {
        View view = activity.getSupportActionBar().getCustomView();

        Utility.setTimerText(view, hour, minute, second);

        // Invalidation makes the view redraw with the updated timer text.
        view.invalidate();
    }
}
