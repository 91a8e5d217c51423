/*
 * Redraws the workout activity's list whenever any broadcast reaches this receiver.
 */
package com.syveTix.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AdapterRefreshReceiver extends BroadcastReceiver {
    final WorkoutActivityBase activity;

    AdapterRefreshReceiver(WorkoutActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Skipped while the activity has not yet created its adapter.
        if (this.activity.wevAdapter != null) {
            this.activity.wevAdapter.notifyDataSetChanged();
        }
    }
}
