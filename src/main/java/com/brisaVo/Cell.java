/*
 * Base cell for the calendar grid. It holds a rectangle and a text paint set from a cached
 * typeface, a parsed colour string and a size, and it draws its text centred in that rectangle.
 * Subclasses add backgrounds or day data; touch lookup uses contains.
 */
package com.brisaVo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.syveTix.ui.Helper.Utility;

/**
 * Generic Cell for storing basic information and drawing cells.
 * 
 */
public class Cell {
	protected Rect bounds = null;
	protected Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
	protected Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
	protected String text;
	protected String textColor;
	protected Context context;
	protected String fontName;
	protected float textSize;
	protected double halfTextWidth;
	protected double baselineOffset;

	public Cell(Context context, Rect bounds, String fontPath, float height, String text, String textColor) {
		this.bounds = bounds;
		this.text = text;
		this.context = context;
		this.fontName = fontPath;
		this.textColor = textColor;
		this.textSize = height;
		Typeface font = Utility.getCachedTypeface(this.context, this.fontName);
		textPaint.setTypeface(font);
		// Color.parseColor throws IllegalArgumentException when the colour string cannot be
		// parsed.
		textPaint.setColor(Color.parseColor(this.textColor));
		textPaint.setTextSize(this.textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		halfTextWidth = textPaint.measureText(String.valueOf(this.text)) / 2.0d;
		// Ascent is negative. With an ascent of -20 and a descent of 6, the offset is -7, so the
		// text is drawn 7 px below the centre and the glyphs sit vertically centred.
		baselineOffset = textPaint.ascent() / 2.0 + textPaint.descent() / 2.0;
	}

	protected void draw(Canvas canvas) {
		canvas.drawText(text, bounds.centerX(), (float)(bounds.exactCenterY() - baselineOffset), textPaint);
	}

	public final boolean contains(int x, int y) {
		// Rect.contains includes the left and top edges but excludes the right and bottom ones, so
		// a point on a shared edge lands in one cell only.
		return bounds.contains(x, y);
	}

	@Override
	public String toString() {
		return text;
	}
}
