/*
 * Holds one row's date, name, sets container and notes views, filled once by
 * WorkoutEntryAdapter.getView and reused when the row is recycled.
 */
package com.syveTix.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveTix.ui.Helper.DateViewControl;

final class WorkoutEntryViewHolder {

  DateViewControl dateControl;
  TextView exerciseNameText;
  LinearLayout setsContainer;
  TextView notesText;

  WorkoutEntryViewHolder(final WorkoutEntryAdapter adapter) {
    this.adapter = adapter;
  }

  final WorkoutEntryAdapter adapter;

}
