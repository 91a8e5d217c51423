/*
 * Keeps the activity's fileFormat in step with a spinner whose item positions are used as
 * ExportFormat ordinals.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.AdapterView;

import com.syveTix.ui.Helper.ExportFormat;

final class ExportPeriodSelectionListener implements AdapterView.OnItemSelectedListener {

  final ExportManagerActivity activity;

  ExportPeriodSelectionListener(
      final ExportManagerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(final AdapterView<?> parent, final View view, final int pos,
      final long id) {
    // The spinner items must be listed in ExportFormat declaration order; a position past the last
    // constant throws ArrayIndexOutOfBoundsException.
    activity.fileFormat = ExportFormat.values()[pos];
  }

  @Override
  public void onNothingSelected(final AdapterView<?> parent) {
    // Do nothing.
  }
}
