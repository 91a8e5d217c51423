/*
 * A bare holder with no methods: every field starts null and, being package-private, can be set
 * and read only by classes in this package.
 */
package com.syveTix.ui.Helper;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row views of WorkoutTimedExerciseDetailAdapter.
 */
final class TimedExerciseViewHolder
{
  TextView titleText;
  TextView repsText;
  TextView hintText;
  TextView summaryText;
  TextView detailText;
  TextView numberText;
  TextView secondsText;
  TextView statusText;
  RelativeLayout valuesLayout;
  RelativeLayout alternateLayout;
  RelativeLayout footerLayout;
  TriangleView triangle;
  TextView setNumberText;
}
