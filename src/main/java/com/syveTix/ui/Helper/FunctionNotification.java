/*
 * A badge view that inflates a notification layout, starts hidden, and scales the badge container
 * and its text by a factor from XML. It shows either a count or an exclamation mark. setCount
 * hides the whole view for counts of zero or less, while showExclamation always makes it visible.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveTix.ui.LayoutIds;
import com.syveTix.ui.StyleableAttributes;
import com.syveTix.ui.ViewIds;

public class FunctionNotification extends LinearLayout {
	private double scale = 1;
	private Context context;
	public FunctionNotification(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		// The field is set after readAttributes, which takes the context as an argument, and
		// before initViews, which reads the field.
		this.context = context;
		initViews();
	}//FunctionNotification
	
	public FunctionNotification(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public FunctionNotification(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
		this.context = context;
		initViews();
	}//FunctionNotification
	
	private void readAttributes(final Context context, final AttributeSet attrs) {
		// Reuses the date control's attribute set; index 0 holds the scale as a string, and a
		// missing value gives 1.
		final TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttributes.dateViewControl);
        final String dateScale = ta.getString(0);
        ta.recycle();
        scale = ( (dateScale == null) ? 1 : Double.parseDouble(dateScale) );	
	}
	
	private void initViews() {
        //inflating layout
        LayoutInflater.from(context)
        .inflate(LayoutIds.notificationLayout, this, true);
        this.setVisibility(View.GONE);
        
        final LinearLayout badgeContainer = (LinearLayout)findViewById(ViewIds.badgeContainer);
        LayoutParams params = (LayoutParams)badgeContainer.getLayoutParams();
        // The new width and height are cut to int, so 24 × 1.25 gives 30 and 25 × 1.5 gives 37.
        params.height *= scale;
        params.width *= scale;
        final TextView badge = (TextView)findViewById(ViewIds.badgeText);
        // getTextSize is in pixels, so the scaled size is set in pixel units.
        badge.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) scale * badge.getTextSize());
	}

	public final void showExclamation() {
		final TextView badge = (TextView)findViewById(ViewIds.badgeText);
		this.setVisibility(View.VISIBLE);
		badge.setText(String.valueOf("!"));
	}//showExclamation
	
	public final void setCount(final int notificationCount) {
		final TextView badge = (TextView)findViewById(ViewIds.badgeText);
		// A count of 3 shows "3"; a count of 0 or -1 hides the badge without changing its text.
		if( notificationCount > 0 ) {
			this.setVisibility(View.VISIBLE);
			badge.setText(String.valueOf(notificationCount));
		} else {
			this.setVisibility(View.GONE);
		}//if
	}//setCount
}//FunctionNotification
