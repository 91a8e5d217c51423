/*
 * getView either inflates a new row, attaching the two header click listeners once, or reuses a
 * recycled one. In both cases it then clears and refills every count, panel, arrow and the note
 * from the log at that position, so nothing from the log shown before remains. Values go to one of
 * the two panels by isDual and are formatted by format.
 */
package com.syveTix.ui.Helper;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveTix.businessLogic.BodyMeasurementLog;
import com.syveTix.businessLogic.BodyMeasurementLogValue;
import com.syveTix.businessLogic.UserProfile;
import com.syveTix.ui.R;
import com.syveTix.ui.ViewIds;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * One row per body measurement log: its date, then two collapsible lists, the single values and
 * the dual values (two sides), each headed by its count, then the note. Values are shown in the
 * given length unit.
 */
public final class PastBodyMeasurementLogsAdapter extends ArrayAdapter
{
	private final FragmentActivity activity;
	private final int layoutId;
	private final ArrayList logs;
	private final LengthUnit lengthUnit;

	public PastBodyMeasurementLogsAdapter(FragmentActivity activity, int layoutId, ArrayList logs, LengthUnit lengthUnit, UserProfile profile)
	{
		// The same list is passed to ArrayAdapter and kept in logs, so the adapter's count and
		// getView read one list.
		super(activity, layoutId, logs);
		this.activity = activity;
		this.layoutId = layoutId;
		this.logs = logs;
		this.lengthUnit = lengthUnit;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		if (row == null)
		{
			row = activity.getLayoutInflater().inflate(layoutId, parent, false);
			// Listeners are set only on a freshly inflated row; a recycled row keeps the ones it
			// was given.
			row.findViewById(R.id.expandableHeader).setOnClickListener(new PastBodyMeasurementLogsAdapter$1(this));
			row.findViewById(R.id.secondExpandableHeader).setOnClickListener(new PastBodyMeasurementLogsAdapter$2(this));
		}
		BodyMeasurementLog log = (BodyMeasurementLog) logs.get(position);
		// Unit label, computed once per row and appended after each value.
		String unit = Utility.getKindString(lengthUnit, (android.app.Activity) activity);

		((TextView) row.findViewById(R.id.measurementLogDate)).setText(Utility.formatDate(log.getTimestamp(), activity, false, true));
		((TextView) row.findViewById(R.id.primaryCountText)).setText(String.valueOf(log.countPrimary()));
		((TextView) row.findViewById(R.id.secondaryCountText)).setText(String.valueOf(log.countSecondary()));

		// A recycled row starts collapsed again.
		LinearLayout primaryPanel = (LinearLayout) row.findViewById(ViewIds.expandablePanel);
		LinearLayout secondaryPanel = (LinearLayout) row.findViewById(ViewIds.secondExpandablePanel);
		// Clearing is needed because a recycled panel still holds the lines of the log it showed
		// before.
		primaryPanel.removeAllViews();
		secondaryPanel.removeAllViews();
		primaryPanel.setVisibility(View.GONE);
		secondaryPanel.setVisibility(View.GONE);
		((TriangleView) row.findViewById(ViewIds.expandArrow)).setOrientation(Orientation.horizontal);
		((TriangleView) row.findViewById(ViewIds.secondExpandArrow)).setOrientation(Orientation.horizontal);

		ArrayList values = log.getValues();
		// Lines appear in the order of log.getValues().
		for (int i = 0; i < values.size(); i++)
		{
			BodyMeasurementLogValue value = (BodyMeasurementLogValue) values.get(i);
			// A single value needs a primary and a dual value needs a secondary or a tertiary; any
			// other value gets no line.
			if (!value.isDual() && value.getPrimary() != null)
			{
				addLine(primaryPanel, value.getLabel() + ": " + format(value.getPrimaryValue(lengthUnit)) + " " + unit);
			}
			else if (value.isDual() && (value.getSecondary() != null || value.getTertiary() != null))
			{
				// Unset sides show as "-", e.g. "Arm: 30 / - cm".
				addLine(secondaryPanel, value.getLabel() + ": " + format(value.getSecondaryValue(lengthUnit)) + " / "
					+ format(value.getTertiaryValue(lengthUnit)) + " " + unit);
			}
		}

		TextView note = (TextView) row.findViewById(R.id.measurementLogNote);
		// Visibility depends on hasNoNote, but the text is set either way, so a hidden note still
		// holds the log's note.
		note.setVisibility(log.hasNoNote() ? View.GONE : View.VISIBLE);
		note.setText(log.getNote());
		return row;
	}

	private void addLine(LinearLayout panel, String text)
	{
		// Each line is a plain TextView on the activity's context, added after the panel's
		// existing lines.
		TextView line = new TextView(activity);
		line.setText(text);
		panel.addView(line);
	}

	private static String format(Double value)
	{
		// A null value prints as "-" instead of reaching doubleValue().
		return value == null ? "-" : String.valueOf(Utility.roundDouble(value.doubleValue(), 1, BigDecimal.ROUND_HALF_UP));
	}
}
