/*
 * A day in the displayed month on a weekday column. It uses the today text colour when isToday is
 * set and the weekday colour otherwise.
 */
package com.brisaVo;

import android.content.Context;
import android.graphics.Rect;

import com.syveTix.ui.ColorIds;

/**
 * A day in the current month
 * 
 */
final class CurrentMonthDayCell extends DayCell {
	final CalendarView calendarView;
	
	public CurrentMonthDayCell(CalendarView calendarView, Context context, int day, int month, Rect bounds, String fontName, float height, boolean isToday, boolean isHighlighted) {
		super(context, day, month, bounds, fontName, height, isToday, (isToday) ? context.getString(ColorIds.todayText) : context.getString(ColorIds.weekdayText),
				isHighlighted);
		this.calendarView = calendarView;
	}
}
