package com.brisaVo;

/**
 * date, whether it is in the current month, and the month.
 * 
 */
final class DayInfo {
	final CalendarView calendarView;
	public int day;
	public boolean inCurrentMonth;
	/**
	 * May be -1 or 12 for days spilling over from the adjacent year's months.
	 */
	public int month;

	public DayInfo(CalendarView calendarView, int day, boolean inCurrentMonth, int month) {
		this.calendarView = calendarView;
		this.day = day;
		this.inCurrentMonth = inCurrentMonth;
		this.month = month;
	}

	/**
	 * For days outside the displayed month.
	 */
	public DayInfo(CalendarView calendarView, int day, int month) {
		this(calendarView, day, false, month);
	}
}
