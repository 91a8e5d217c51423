/*
 * A TextView that applies a custom font and can paint its text with a two-color linear gradient
 * taken from XML attributes. onDraw builds the gradient lazily from the measured size once both
 * end colors are set, installs it as the paint's shader and keeps it. onMeasure clears it, so the
 * next draw rebuilds it for the new size.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syveTix.ui.StyleableAttributes;

public class FontableTextView extends TextView {
	/**
	 * Null means the attribute was absent; a gradient is drawn only when both start and end are
	 * set.
	 */
	Integer gradientStartColor = null;
	Integer gradientEndColor = null;
	Integer gradientMiddleColor = null;
	/**
	 * Defaults to 2 and is replaced by attribute index 4 only in the two-argument constructor.
	 */
	int gradientMode = 2;
	/**
	 * Fixed at 90 degrees; no constructor changes it.
	 */
	float gradientAngle = 90;
	LinearGradient gradient;
	
   public FontableTextView(final Context context, final AttributeSet attrs) {
      super(context, attrs);
      Utility.applyCustomFont(this, context, attrs, StyleableAttributes.fontableTextView);
      
      TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttributes.fontableTextView);
      gradientStartColor = ta.getInt(1,-1);
      // getInt returns -1 for a missing attribute, and that value is turned into null.
      gradientStartColor = (gradientStartColor == -1)?null:gradientStartColor;
      gradientEndColor = ta.getInt(2,-1);
      gradientEndColor = (gradientEndColor == -1)?null:gradientEndColor;
      gradientMiddleColor = ta.getInt(3, -1);
      gradientMode = ta.getInt(4, gradientMode);
      ta.recycle();
   }//FontableTextView

   public FontableTextView(final Context context, final AttributeSet attrs, final int defStyle) {
      super(context, attrs, defStyle);
      Utility.applyCustomFont(this, context, attrs, StyleableAttributes.fontableButton);
      
      final TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttributes.fontableTextView);
      // Here an absent color also becomes null, so onDraw builds a gradient only when both are
      // set.
      gradientStartColor = ta.getInt(1, -1);
      gradientStartColor = (gradientStartColor == -1)?null:gradientStartColor;
      gradientEndColor = ta.getInt(2, -1);
      gradientEndColor = (gradientEndColor == -1)?null:gradientEndColor;
      gradientMiddleColor = ta.getInt(3, -1);
      ta.recycle();
   }//FontableTextView
   
   public FontableTextView(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	protected void onTextChanged(final CharSequence text, final int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
	}
	
	@Override
    protected void onDraw(Canvas canvas) {
        // The gradient is built only once per measure pass, because the cached shader is reused
        // until onMeasure clears it.
        if ( gradient == null && gradientStartColor != null && gradientEndColor != null ) {
        	int width = getMeasuredWidth();
        	int height = getMeasuredHeight();
        	float angle = gradientAngle;
        	int start = gradientStartColor;
        	int end = gradientEndColor;         	
        	double rad = Math.toRadians(angle);
        	// The angle is turned into a direction (x, y). At 90 degrees Math.tan gives about
        	// 1.6e16, not infinity, so the last branch runs with x = 1 and y equal to that large
        	// value.
        	double tan = Math.tan(rad);
 
        	double x, y;
        	if (tan == Double.POSITIVE_INFINITY) {
        	    x = 0;
        	    y = 1;
        	} else if (tan == Double.NEGATIVE_INFINITY) {
        	    x = 0;
        	    y = -1;
        	} else if ( rad > Math.PI ) {
        	    x = -1;
        	    y = tan;
        	} else {
        	    x = 1;
        	    y = tan;
        	}
        	
        	// len is half the gradient line's length, cut off at whichever box edge the direction
        	// reaches first. For a 200 × 40 view at 90 degrees, len1 = 20/tan is tiny and smaller
        	// than len2 = 100, so len ≈ 1.2e-15.
        	double len;
        	int hw = width/2;
        	int hh = height/2;
        	if ( x == 0 ) {
        	    len = hh / y;
        	} else if (tan == 0) {
        	    len = hw / x;
        	} else {
        	    double len1 = hh / tan;
        	    double len2 = hw / x;
        	    if ( Math.abs(len2) < Math.abs(len1) ) {
        	        len = len2;
        	    } else
        	        len = len1;
        	}
        	    
        	int dx = (int)( x*len + width/2);
        	int dy = (int)( y*len + height/2);
        	   
        	// Continuing that example, the line runs from about (100, 0) to (100, 40), top center
        	// to bottom center. CLAMP extends the end colors beyond the line's ends.
        	gradient = new LinearGradient((int)(hw - len*x), (int)(hh - len*y), dx, dy, start, end, Shader.TileMode.CLAMP);
        	getPaint().setShader(gradient);
       }//if
       super.onDraw(canvas);
    }//onDraw
	
	@Override
	protected void onMeasure(int width, int height) {
        super.onMeasure(width, height);
        // Dropping the cached gradient makes onDraw rebuild it with the new measured size.
        gradient = null;
    }//onMeasure
}//FontableTextView
