/*
 * View that fills a triangle spanning its whole bounds in one colour, pointing right when
 * horizontal and down otherwise. Colour and orientation can come from two string attributes;
 * setFillColor redraws at once, while setOrientation leaves the redraw to the caller.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.syveTix.ui.ColorIds;
import com.syveTix.ui.StyleableAttributes;

public class TriangleView extends View {

	private int fillColor = ColorIds.triangleFill;
	private Orientation orientation = Orientation.horizontal;
	
	/**
	 * The code-only constructor keeps the default colour and horizontal orientation.
	 */
	public TriangleView(Context context) {
		super(context);
	}

	public TriangleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		readAttributes(context, attrs);

	}

	public TriangleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		readAttributes(context, attrs);
	}

	public final void setOrientation(Orientation isReverse) {
		this.orientation = isReverse;
	}
	
	public final void setFillColor(int fillColor) {
		this.fillColor  = fillColor;
		
		invalidate();
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Paint and path are rebuilt on every draw.
		Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            currentPaint.setStrokeWidth(2);
	        
			currentPaint.setColor(fillColor);
	        
	        	currentPaint.setStyle(Paint.Style.FILL);
	        currentPaint.setAntiAlias(true);
			
			Point p1 = new Point();
			Point p2 = new Point();
			Point p3 = new Point();
			
			// Right minus left and bottom minus top give the view's own size, so the triangle
			// fills its bounds.
			int width = Math.abs(getRight() - getLeft());
			int height = Math.abs(getBottom() - getTop());
			
			// Example for 20 by 30: horizontal gives (0,0), (0,30), (20,15), pointing right;
			// otherwise (0,0), (20,0), (10,30), pointing down.
			if(orientation == Orientation.horizontal) {
				
			    p1.x = 0;
			    p1.y = 0;
			    
			    p2.x = 0;
			    p2.y = height;
			    
			    p3.x = width;
			    p3.y = (int) (height / 2.0);
				
			} else {
			    p1.x = 0;
			    p1.y = 0;
			    
			    p2.x = width;
			    p2.y = 0;
			    
			    p3.x = (int)(width / 2.0);
			    p3.y = height;
			}
			
			
			Path path = new Path();
			path.setFillType(Path.FillType.EVEN_ODD);
			path.moveTo(p1.x, p1.y);
			path.lineTo(p2.x, p2.y);
			path.lineTo(p3.x, p3.y);
			path.lineTo(p1.x, p1.y);
			path.close();

			canvas.drawPath(path, currentPaint);
	}
	
	private void readAttributes(Context context, AttributeSet attrs) {
		
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.thirtyFourthAttrs);
		
		String localFillColor = a.getString(0);
		String localOrientation= a.getString(1);
		a.recycle();
		if(!(localFillColor == null
				|| localFillColor.equals(""))) {
			
			// Color.parseColor accepts #RRGGBB, #AARRGGBB or a colour name and throws
			// IllegalArgumentException otherwise.
			fillColor = Color.parseColor(localFillColor);
		}
		
		if(!(localOrientation == null
				|| localOrientation.equals(""))) {
			
			// The text must match an Orientation constant name exactly, case included, or valueOf
			// throws IllegalArgumentException.
			orientation = Orientation.valueOf(Orientation.class, localOrientation);
		}
	}
	

}
