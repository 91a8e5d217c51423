/*
 * Click listener that toggles the second expandable panel, found through the clicked view's
 * parent, between visible and gone, and points the second arrow horizontal when collapsed and
 * vertical when shown.
 */
package com.syveTix.ui.Helper;

import android.view.View;
import android.view.ViewGroup;

import com.syveTix.ui.ViewIds;

class PastBodyMeasurementLogsAdapter$2 implements View.OnClickListener {
    final PastBodyMeasurementLogsAdapter adapter;

    PastBodyMeasurementLogsAdapter$2(PastBodyMeasurementLogsAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View RL) {
        boolean isExpand = false;
        View layout = ((ViewGroup) RL.getParent()).findViewById(ViewIds.secondExpandablePanel);
        // The cast assumes the clicked view is a ViewGroup; a plain View here throws
        // ClassCastException.
        TriangleView triangle = (TriangleView) ((ViewGroup) RL).findViewById(ViewIds.secondExpandArrow);

        if (layout != null) {
            if (layout.getVisibility() == View.VISIBLE) {
                isExpand = true;
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }
        }

        if (triangle != null) {
            triangle.setOrientation(isExpand ? Orientation.horizontal : Orientation.vertical);
            // TriangleView.setOrientation does not redraw by itself, hence the invalidate.
            triangle.invalidate();
        }
    }
}
