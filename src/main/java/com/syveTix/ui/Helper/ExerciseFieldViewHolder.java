/*
 * Holds the views of one field row; WorkoutExerciseFieldAdapter.getView fills it once per inflated
 * view and reuses it through the view's tag.
 */
package com.syveTix.ui.Helper;

import android.view.View;
import android.widget.TextView;

final class ExerciseFieldViewHolder
{
	protected View separatorView;
	protected TextView unitLabel;
	protected TextView titleView;
	protected TextView lowerView;
	protected TextView upperView;
	protected View rangeMarker;
}
