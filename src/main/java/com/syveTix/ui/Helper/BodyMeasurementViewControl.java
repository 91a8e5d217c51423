/*
 * Shows one body measurement as an image plus either one number or a pair of numbers, inside a
 * frame whose child views come from an inflated layout. Every constructor inflates that layout
 * first, so init must be called afterwards to look up the views, load the image and fill in the
 * text for a given length unit. Which text views are visible depends on whether the measurement is
 * dual.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syveTix.businessLogic.BodyMeasurementLogValue;
import com.syveTix.ui.LayoutIds;
import com.syveTix.ui.StringIds;
import com.syveTix.ui.ViewIds;

public class BodyMeasurementViewControl extends FrameLayout
{
	/**
	 * Set by init and read back in the dual branch, together with measurementKey.
	 */
	private BodyMeasurementLogValue measurementValue;

	private LengthUnit               measurementKey;

	public BodyMeasurementViewControl(final Context context) {
        super(context);
        inflateLayout(context);
	}


	public BodyMeasurementViewControl(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
	}


	public BodyMeasurementViewControl(final Context context, final AttributeSet attrs, final int defStyle)
	{
		super(context, attrs, defStyle);
		inflateLayout(context);
	}


	/**
	 * Call after construction, and again to show a different measurement. Any missing value shows
	 * the no_value string instead of a number. For example, a null secondary value leaves the
	 * first field reading that string while the second field still shows its own number.
	 */
	public final void init(final BodyMeasurementLogValue measurement, final SampledBitmapLoader imageLoader, final LengthUnit kind, final int drawableRes) {
		measurementValue = measurement;
		measurementKey = kind;
		final TextView firstValue = (TextView) findViewById(ViewIds.measurement_first_value);
		final TextView secondValue = (TextView) findViewById(ViewIds.measurement_second_value);
        final TextView singleValue = (TextView) findViewById(ViewIds.measurement_single_value);
        final ImageView image = (ImageView) findViewById(ViewIds.measurement_image);
        // Clears the previous picture before loading, so a reused control does not keep showing an
        // old image.
        image.setImageResource( 0 );
        image.setVisibility(View.VISIBLE);
        try {
        	imageLoader.loadImage(Integer.valueOf(drawableRes), image, true, Integer.valueOf(drawableRes));
        }
        catch (final OutOfMemoryError e) {
        	Toast.makeText(getContext(), getContext().getString(StringIds.out_of_memory_message), Toast.LENGTH_LONG).show();
        	image.setVisibility(View.INVISIBLE);
        }
		// Dual measurements put the secondary and tertiary values in the two paired fields and
		// hide the single field. Other measurements show only the primary value.
		if (measurement.isDual()) {
			secondValue.setVisibility( View.VISIBLE );
			firstValue.setVisibility( View.VISIBLE );
			singleValue.setVisibility(View.GONE);
			final Double value1 = measurementValue.getSecondaryValue(measurementKey);
			firstValue.setText(value1 != null ? value1.toString() : (String)getContext().getString(StringIds.no_value));
			final Double value2 = measurement.getTertiaryValue(kind);
			secondValue.setVisibility(View.VISIBLE);
			secondValue.setText(value2 != null ? value2.toString() : (String)getContext().getString(StringIds.no_value));
		}
		else {
			secondValue.setVisibility( View.GONE );
			firstValue.setVisibility( View.GONE );
			singleValue.setVisibility(View.VISIBLE);
			final Double value = measurement.getPrimaryValue(kind);
			singleValue.setText(value != null ? value.toString() : (String)getContext().getString(StringIds.no_value));
		}
	}

	@Override
	protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	private void inflateLayout(final Context context) {
		final LayoutInflater inflater = LayoutInflater.from( context );
		// Attaching to this frame puts the layout's views directly under it, so the findViewById
		// calls in init find them.
		inflater.inflate(LayoutIds.body_measurement_view, this, true);
	}

}
