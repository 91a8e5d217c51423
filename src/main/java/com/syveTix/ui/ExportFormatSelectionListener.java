/*
 * Keeps the activity's exportType in step with a spinner whose item positions are used as LogType
 * ordinals.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.AdapterView;

import com.syveTix.ui.Helper.LogType;

final class ExportFormatSelectionListener implements AdapterView.OnItemSelectedListener {

  final ExportManagerActivity activity;

  ExportFormatSelectionListener(
      final ExportManagerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(final AdapterView<?> parent, final View view, final int pos,
      final long id) {
    // The spinner items must be listed in LogType declaration order; a position past the last
    // constant throws ArrayIndexOutOfBoundsException.
    activity.exportType = LogType.values()[pos];
  }

  @Override
  public void onNothingSelected(final AdapterView<?> parent) {
    // Do nothing.
  }
}
