/*
 * Shows the long-click hint toast once while the chart's loading flag is false, then sets the
 * flag; returning true consumes every long click.
 */
package com.syveTix.charts;

import android.view.View;
import android.widget.Toast;

import com.syveTix.ui.StringIds;

final class ChartLongClickListener implements View.OnLongClickListener {
	 
	final DateChart chart;
	
	ChartLongClickListener(DateChart chart) {
		this.chart = chart;
	}
	
	@Override
	public final boolean onLongClick(View v) {
		if (!chart.loading) {
			Toast.makeText(chart, chart.getString(StringIds.longClickHint), Toast.LENGTH_LONG).show();
			chart.loading = true;
		}
		return true;
	}
}
