/*
 * A weekend day in the displayed month. It uses the today text colour when isToday is set and the
 * weekend colour otherwise, and it passes the highlight flag to DayCell.
 */
package com.brisaVo;

import android.content.Context;
import android.graphics.Rect;

import com.syveTix.ui.ColorIds;

/**
 * A day on the weekend in the current month.
 * 
 */
final class WeekendDayCell extends DayCell {
	final CalendarView calendarView;
	
	public WeekendDayCell(CalendarView calendarView, Context context, int day, int month, Rect bounds, String fontName, float textSize, boolean isToday, boolean isHighlighted) {
		super(context, day, month, bounds, fontName, textSize, isToday, (isToday) ? context.getString(ColorIds.todayText) : context.getString(ColorIds.weekendText),
				isHighlighted);
		this.calendarView = calendarView;
	}
}
