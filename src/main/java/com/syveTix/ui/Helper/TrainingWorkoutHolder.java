/*
 * Caches the child views of one TrainingWorkoutAdapter row, set once at inflation and kept in the
 * row's tag, so recycled rows skip the view lookups.
 */
package com.syveTix.ui.Helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

// Holder to manage views in TrainingWorkoutAdapter list
// @see TrainingWorkoutAdapter

final class TrainingWorkoutHolder
{
	/**
	 * Date control, either hidden or given the entry's timestamp on each bind.
	 */
	protected DateViewControl progressControl;
	protected TextView titleView;
	protected TextView subtitleView;
	protected TextView detailView;
	protected TextView summaryView;
	protected TextView setsView;
	protected TextView repsView;
	protected View setsContainer;
	protected View extraContainer;
	protected TextView extraView;
	protected ImageView intensityIcon;
	protected TextView volumeView;

}
