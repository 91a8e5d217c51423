/*
 * Caches one workout row's child views, so ProgramWorkoutAdapter looks them up once in
 * onBindNewView and reuses them in updateButtonVisibility. The view fields are package-visible and
 * are filled after construction.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syveTix.ui.Helper.FunctionNotification;

final class WorkoutViewHolder {
    TextView titleView;
    TextView exerciseNumberView;
    TextView summaryView;
    TextView setNumberView;
    View contentView;
    View actionsView;
    FunctionNotification notificationView;
    ImageView iconView;
    final ProgramWorkoutAdapter adapter;


    private WorkoutViewHolder(ProgramWorkoutAdapter listAdapter) {
        this.adapter = listAdapter;
    }

    /**
     * The byte argument is ignored; it only routes to the private constructor.
     */
    WorkoutViewHolder(ProgramWorkoutAdapter listAdapter, byte holderType) {
        this(listAdapter);
    }
}
