/*
 * A weekday name cell in the grid's top row. Its text colour is chosen by whether its column is a
 * weekend under the current week start. It draws a filled background, then the centred text.
 */
package com.brisaVo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.syveTix.ui.ColorIds;

/**
 * Weekday header Cell
 * 
 */
final class WeekdayHeaderCell extends Cell {
	final CalendarView calendarView;
	
	public WeekdayHeaderCell(CalendarView calendarView, Context context, Rect bounds, String fontPath, float height, String text) {
		super(context, bounds, fontPath, height, text, (isWeekend(calendarView, text)) ? context.getString(ColorIds.weekendHeaderText) : context.getString(ColorIds.weekdayHeaderText));
		this.calendarView = calendarView;
		backgroundPaint.setStyle(Paint.Style.FILL);
		// The mask yields 0, a fully transparent fill.
		backgroundPaint.setColor(0xFFFFFFFF & 0x00000000);
	}

	/**
	 * Static so it can run inside the super() call. Duplicate names match the first column, and an
	 * unknown name gives index -1, which is not a weekend.
	 */
	private static boolean isWeekend(CalendarView calendarView, String header) {
		int index = -1;
		for (int i = 0; i < calendarView.weekdayNames.length; ++i) {
			if (calendarView.weekdayNames[i].equals(header)) {
				index = i;
				break;
			}
		}
		// Sunday start treats columns 0 and 6 as weekend; Monday start treats columns 5 and 6. Any
		// other weekStart value gives false.
		if ((calendarView.weekStart == 0) && ((index == 0) || (index == 6))) {
			return true;
		} else if ((calendarView.weekStart == 1) && ((index == 5) || (index == 6))) {
			return true;
		}
		return false;
	}

	@Override
	protected final void draw(Canvas canvas) {
		// The background is drawn first so the text stays on top.
		canvas.drawRect(bounds, backgroundPaint);
		super.draw(canvas);
	}
}
