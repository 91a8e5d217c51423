/*
 * A field holder for one row's text views, panels, thumbnail and max-reps text, filled in by code
 * within the package.
 */
package com.syveTix.ui.Helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of WorkoutExerciseAdapter.
 */
final class ExerciseViewHolder
{
  TextView nameText;
  TextView primaryTitleText;
  TextView weightTitleText;
  TextView primaryValueText;
  TextView primaryDateText;
  TextView weightValueText;
  TextView weightDateText;
  TextView bestTimeText;
  TextView bestTimeDateText;
  View weightPanel;
  View timePanel;
  View strengthPanel;
  View cardioPanel;
  ImageView thumbnailImage;
  TextView maxRepsText;

  private ExerciseViewHolder()
  {
  }

  /**
   * The byte argument is ignored; this constructor only gives package code a way past the private
   * one.
   */
  ExerciseViewHolder(byte unused)
  {
    this();
  }
}
