/*
 * A bare field holder with no methods; its package-private fields start null and are reachable
 * only from classes in this package.
 */
package com.syveTix.ui.Helper;

import android.view.View;
import android.widget.TextView;

/**
 * Row views of WorkoutExerciseDetailAdapter.
 */
final class WorkoutSetViewHolder
{
  TextView weightView;
  TextView repsView;
  TextView adjustView;
  View prefixView;
  TextView unitView;
  TextView styleView;
  TextView setsView;
  View extraView;
  View isometricLayout;
  View repLayout;
  View spareLayout;
  TriangleView triangle;
  View selectedMarker;
  TextView setNumberView;
}
