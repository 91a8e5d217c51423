/*
 * Restyles each menu row after SimpleAdapter binds it: empty text views are hidden, and the other
 * views are coloured from the activity's per-row status. mMenuOptionStatus and
 * mMenuOptionDescriptionsSecondary are read by row position, so both must be at least as long as
 * the data list.
 */
package com.syveTix.charts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;

public final class MenuOptionAdapter extends SimpleAdapter {
	final ListMenuActivity activity;
	protected int[] textViewIds;

	public MenuOptionAdapter(ListMenuActivity mActivity,
			Context context, List data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		
		activity = mActivity;
		textViewIds = to;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		
		 for (int ids = 0; ids < textViewIds.length; ids++) {
			 View view = v.findViewById(textViewIds[ids]);
			 if (TextView.class.isInstance(view)) {
				 TextView textView = (TextView) view;
				 // Visibility is set in both branches because a recycled convertView may keep the
				 // state of an earlier row.
				 if (textView.getText().toString().equals("")) {
					 textView.setVisibility(View.GONE);
				 } else {
					 // Rows whose status is false get colour t on every view except fn.
					 if (!activity.mMenuOptionStatus[position] && textView.getId() != com.syveTix.ui.ViewIds.fn) {
						 textView.setTextColor(activity.getResources().getColor(com.syveTix.ui.ColorIds.t));
					 } else {
						 if (textView.getId() == com.syveTix.ui.ViewIds.fm) {
							 textView.setTextColor(activity.getResources().getColor(com.syveTix.ui.ColorIds.p));
						 } else if (textView.getId() == com.syveTix.ui.ViewIds.fl) {
							 textView.setTextColor(android.graphics.Color.WHITE);
						 } else if (textView.getId() == com.syveTix.ui.ViewIds.fn) {
							 textView.setTextColor(activity.getResources().getColor(com.syveTix.ui.ColorIds.u));
							 // View fn always gets its text replaced with the row's secondary
							 // description, whatever the row's status.
							 textView.setText(activity.mMenuOptionDescriptionsSecondary[position]);
						 }
					 }
					 textView.setVisibility(View.VISIBLE);
				 }
			 }
		 } 
		
		return v;
	}
}
