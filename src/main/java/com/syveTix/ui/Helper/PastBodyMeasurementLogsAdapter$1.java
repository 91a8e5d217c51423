/*
 * Click listener that shows or hides an expandable panel found through the clicked view's parent,
 * and turns the arrow inside the clicked view to match: horizontal when collapsed, vertical when
 * shown.
 */
package com.syveTix.ui.Helper;

import android.view.View;
import android.view.ViewGroup;

import com.syveTix.ui.ViewIds;

class PastBodyMeasurementLogsAdapter$1 implements View.OnClickListener {
    final PastBodyMeasurementLogsAdapter adapter;

    PastBodyMeasurementLogsAdapter$1(PastBodyMeasurementLogsAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View LL) {
        // Ends true only when the panel was visible and is now hidden; if no panel is found it
        // stays false and the arrow turns vertical.
        boolean isExpand = false;
        View ll = ((ViewGroup) LL.getParent()).findViewById(ViewIds.expandablePanel);

        TriangleView triangle = (TriangleView) ((ViewGroup) LL).findViewById(ViewIds.expandArrow);

        if (ll != null) {
            if (ll.getVisibility() == View.VISIBLE) {
                isExpand = true;
                ll.setVisibility(View.GONE);
            } else {
                ll.setVisibility(View.VISIBLE);
            }
        }

        if (triangle != null) {
            triangle.setOrientation(isExpand ? Orientation.horizontal : Orientation.vertical);
            // setOrientation only stores the value, so the arrow must be invalidated to redraw.
            triangle.invalidate();
        }
    }
}
