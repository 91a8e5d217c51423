/*
 * A day from an adjacent month. It is passed to DayCell as never today and never highlighted,
 * using the other-month text colour.
 */
package com.brisaVo;

import android.content.Context;
import android.graphics.Rect;

import com.syveTix.ui.ColorIds;

/**
 * A day in the wrong month
 * 
 */
final class PlainDayCell extends DayCell {
	final CalendarView calendarView;

	public PlainDayCell(CalendarView calendarView, Context context, int day, int month, Rect rect, String fontPath, float textSize) {
		super(context, day, month, rect, fontPath, textSize, false, context.getString(ColorIds.otherMonthDayText), false);
		this.calendarView = calendarView;
	}
}
