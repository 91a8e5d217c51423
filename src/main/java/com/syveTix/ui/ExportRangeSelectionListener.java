/*
 * Stores the chosen DateRangePreset on the activity and shows the custom date range panel only
 * while Custom is selected.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.AdapterView;

import com.syveTix.ui.Helper.DateRangePreset;

final class ExportRangeSelectionListener implements AdapterView.OnItemSelectedListener {

  final ExportManagerActivity activity;

  ExportRangeSelectionListener(
      final ExportManagerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(final AdapterView<?> parent, final View view, final int pos,
      final long id) {
    // The spinner position is used as the DateRangePreset ordinal, so the item order must match
    // the enum's; GONE removes the custom panel from the layout for every other preset.
    activity.dateRange = DateRangePreset.values()[pos];

    final View v = activity.findViewById(ViewIds.customDateRange);
    if (DateRangePreset.values()[pos] == DateRangePreset.Custom) {
      v.setVisibility(View.VISIBLE);
    } else {
      v.setVisibility(View.GONE);
    }
  }

  @Override
  public void onNothingSelected(final AdapterView<?> parent) {
    // Do nothing.
  }
}
