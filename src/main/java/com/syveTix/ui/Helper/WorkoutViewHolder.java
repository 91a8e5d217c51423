/*
 * A field holder whose fields start null and are visible only inside this package; code elsewhere
 * cannot create one, as both constructors are private or package-private.
 */
package com.syveTix.ui.Helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of WorkoutDetailAdapter.
 */
final class WorkoutViewHolder
{
  TextView numberText;
  TextView multipleExercisesText;
  TextView setsText;
  TextView namesText;
  TextView supersetEditText;
  View actualLayoutReadOnly;
  View plannedLayout;
  View actualLayout;
  TextView supersetText;
  View notificationLayout;
  FunctionNotification notification;
  ImageView multipleExercisesImage;
  ImageView exerciseImage;
  TextView repsText;
  TextView timeText;
  View detailsLayout;

  private WorkoutViewHolder()
  {
  }

  /**
   * The byte argument is ignored; this only delegates to the private constructor.
   */
  WorkoutViewHolder(byte unused)
  {
    this();
  }
}
