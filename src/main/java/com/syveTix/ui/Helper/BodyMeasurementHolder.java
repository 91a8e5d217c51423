package com.syveTix.ui.Helper;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Filled once when BodyMeasurementAdapter inflates a row, then stored as that row's plain tag.
 */
final class BodyMeasurementHolder
{
	// Attribute views:
	
	// Measurement icon
	protected ImageView iconView;
	
	// Measurement title
	protected TextView titleView;
	
	// Displayed value
	protected TextView valueView;
	
	// Measurement change text
	protected TextView changeView;
	
	// Number of times measured
	protected TextView countView;
	
	// Date of the displayed value
	protected TextView dateView;
}
