/*
 * Holds the child views of one workout exercise row. WorkoutExerciseAdapter2.onBindNewView fills
 * every field once and stores the holder under the upButtonId tag key, and updateButtonVisibility
 * reads it back on each bind.
 */
package com.syveTix.ui.Helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class WorkoutExerciseViewHolder
{
	protected TextView timeView;
	protected TextView repsView;
	protected FunctionNotification timerView;
	protected ImageView statusIcon;
	protected View timerContainer;
	protected TextView setsView;
	protected TextView dropsView;
	protected TextView supersetView;
	protected ImageView iconView;
	protected TextView descriptionView;
	protected TextView dateView;
	protected TextView setLabel;
	protected TextView nameView;
	protected TextView positionView;
}
