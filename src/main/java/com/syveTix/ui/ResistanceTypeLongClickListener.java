/*
 * Shows a short toast naming the resistance type when a filter button is long-pressed.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.Toast;

final class ResistanceTypeLongClickListener implements View.OnLongClickListener {

  final ExerciseListActivityBase activity;

  ResistanceTypeLongClickListener(final ExerciseListActivityBase activity) {
    this.activity = activity;
  }

  @Override
  public boolean onLongClick(final View v) {
    // The tag holds comma-separated parts, and only the first word of the first part is shown,
    // e.g. a tag "Cable Machine,3" gives "Cable"; a view without a tag fails here.
    final String tag = v.getTag().toString();
    final String[] tagParts = tag.split(",");
    final String resistanceText = tagParts[0].split(" ")[0];
    String message = activity.getString(StringIds.resistanceTypeHint);
    message = message.replace("[Resistance Type]", resistanceText);
    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    // Returning true consumes the long press so no ordinary click follows it.
    return true;
  }
}
