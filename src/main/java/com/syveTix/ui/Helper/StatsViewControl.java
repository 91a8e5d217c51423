/*
 * Compound control that inflates a layout holding an image bar and two text lines, then multiplies
 * their sizes and the second line's margins by a scale read from XML. The scale is applied once at
 * inflation, so text later set through setValues keeps the scaled sizes.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveTix.ui.LayoutIds;
import com.syveTix.ui.StyleableAttributes;
import com.syveTix.ui.ViewIds;

/**
 * A compound control for a statistics view, showing a primary and a secondary text
 */
public class StatsViewControl extends LinearLayout {
	
	/**
	 * Multiplier from the first styled attribute; 1.0 when the attribute is absent.
	 */
	private double scale;
	private String primaryText;
	private String secondaryText;

	public StatsViewControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		scale = 1.0;
		primaryText = "";
		secondaryText = "";

		readStyle(context, attrs);

		initViews(context);

	}
	
	public StatsViewControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		scale = 1.0;
		primaryText = "";
		secondaryText = "";

		readStyle(context, attrs);
		
		initViews(context);
	}
	
	/**
	 * The code-only constructor neither reads a style nor inflates, so setValues then fails on the
	 * missing text views.
	 */
	public StatsViewControl(Context context) {
		super(context);
		
		scale = 1.0;
		primaryText = "";
		secondaryText = "";

		setClickable(true);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		
	}

	private void readStyle(Context context, AttributeSet attrs) {
		// Index 0 is read as a string and parsed as a double; a non-numeric value throws
		// NumberFormatException.
		TypedArray styleAttrs = context.obtainStyledAttributes(attrs, StyleableAttributes.thirtyFirstAttrs);

		String scaleString = styleAttrs.getString(0);
		styleAttrs.recycle();
		if(scaleString == null) {
			scale = 1.0;
		} else {
			scale = Double.parseDouble(scaleString);
		}
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(LayoutIds.statsViewControl, this, true);

		LinearLayout imageBar = (LinearLayout)findViewById(ViewIds.imageBar);

		TextView primaryTextView = (TextView)findViewById(ViewIds.primaryText);
		TextView secondaryTextView = (TextView)findViewById(ViewIds.secondaryText);
		
		LayoutParams params = (LayoutParams)imageBar.getLayoutParams();
		// Compound assignment truncates to int: a width of 25 with scale 1.5 becomes 37, and 40
		// becomes 60.
		params.height *= scale;
		params.width *= scale;
		imageBar.setLayoutParams(params);
		
		// getTextSize returns pixels, so the scaled size is set in pixel units to avoid a second
		// density conversion.
		primaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) scale * primaryTextView.getTextSize());
		secondaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) scale * secondaryTextView.getTextSize());
		LayoutParams params2 = (LayoutParams)secondaryTextView.getLayoutParams();
		params2.bottomMargin *= scale;
		params2.topMargin *= scale;
		secondaryTextView.setLayoutParams(params2);
	}
    
	/**
	 * Requires the views inflated by the attribute constructors.
	 */
	public final void setValues(String value1, String value2) {
		this.primaryText = value1;
		this.secondaryText = value2;
		
		TextView primaryTextView = (TextView)findViewById(ViewIds.primaryText);
		TextView secondaryTextView = (TextView)findViewById(ViewIds.secondaryText);
		
		primaryTextView.setText(primaryText);
		secondaryTextView.setText(secondaryText);
	}
	
	
}
