package com.brisaVo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.MonthDisplayHelper;
import android.view.MotionEvent;
import android.view.View;

import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.Callback;
import com.syveTix.ui.ArrayIds;
import com.syveTix.ui.DimenIds;
import com.syveTix.ui.StringIds;
import com.syveTix.ui.StyleableAttributes;

import java.util.Calendar;

/**
 * Calendar grid.
 */
public class CalendarView extends View {
	// 0: week starts on Sunday, 1: week starts on Monday
	int weekStart = 0;
	private int left;
	private int top;
	private int right;
	private int bottom;
	/**
	 * Row 0 holds the weekday headers and rows 1 to 6 hold six weeks of days, matching the 6x7 day
	 * grid.
	 */
	private Cell[][] cells = new Cell[7][7];
	private Context context;
	private DayClickListener dayClickListener = null;
	MonthDisplayHelper monthHelper;

	// Fonts
	private String dayFontName;
	private String headerFontName;

	/**
	 * Static, so every CalendarView shares the sizes read by the most recently constructed
	 * instance.
	 */
	private static float dayTextSize;
	private static float headerTextSize;

	// Overlay drawable
	Drawable overlay = null;
	private ShapeDrawable backgroundShape;

	private boolean enabled = true;
	private Calendar calendar = null;
	private long[] highlightedDates;
	private Callback drawListener;
	String[] weekdayNames;

	/**
	 * Generate the calendar grid and header
	 */
	public CalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		// read the fonts and text sizes from the view attributes
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.calendarViewAttrs);
		dayFontName = a.getString(0);
		headerFontName = a.getString(3);
		dayTextSize = a.getDimensionPixelSize(1, (int)getResources().getDimension(DimenIds.dayTextSize));
		headerTextSize = a.getDimensionPixelSize(2, (int)getResources().getDimension(DimenIds.headerTextSize));
		a.recycle();

		// grab the shared preference for the day of week to start the calendar with
		weekStart = Integer.parseInt(Utility.getStringPref(context, StringIds.weekStartPreferenceKey));

		// Must run after weekStart is read, because the names are rotated according to it.
		loadWeekdayNames();

		calendar = Calendar.getInstance();
		// Any weekStart other than 0 makes the helper start weeks on Monday.
		monthHelper = new MonthDisplayHelper(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), weekStart == 0 ? Calendar.SUNDAY : Calendar.MONDAY);

		backgroundShape = new ShapeDrawable(new RectShape());
		// The mask yields 0, a fully transparent color, so the background draws nothing visible.
		backgroundShape.getPaint().setColor(0xFFFFFFFF & 0x00000000);
	}

	public CalendarView(Context context) {
		// Delegates through the two-argument constructor, ending with defStyle 0.
		this(context, null);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		return super.onSaveInstanceState();
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public final void setDrawListener(Callback callback) {
		drawListener = callback;
	}

	/**
	 * Loads the display names for the days of the week, moving Sunday to the end when the week starts on Monday.
	 */
	private void loadWeekdayNames() {
		// Assumes exactly seven names starting with Sunday; for a Monday start Sun..Sat becomes
		// Mon..Sat,Sun.
		weekdayNames = context.getResources().getStringArray(ArrayIds.weekdayNames);
		if (weekStart == 1) {
			String temp = weekdayNames[0];
			for (int i = 0; i < (weekdayNames.length - 1); ++i) {
				weekdayNames[i] = weekdayNames[i + 1];
			}
			weekdayNames[6] = temp;
		}
	}

	/**
	 * Determine the sizes and positions of all cells in the calendar.
	 * 
	 * @param left
	 *            The left edge of the calendar
	 * @param top
	 *            The top edge of the calendar
	 * @param right
	 *            The right edge of the calendar
	 * @param bottom
	 *            The bottom edge of the calendar
	 */
	private void layoutCells(int left, int top, int right, int bottom) {
		// Builds each cell from the month helper, then places one half-height header row and six
		// day rows.
		DayInfo dayInfo[][] = new DayInfo[6][7];
		Calendar calendar;

		// calculate the actual days and put in dayInfo
		for (int i = 0; i < dayInfo.length; ++i) {
			int[] digitsForRow = monthHelper.getDigitsForRow(i);
			for (int j = 0; j < digitsForRow.length; ++j) {
				if (monthHelper.isWithinCurrentMonth(i, j))
					dayInfo[i][j] = new DayInfo(this, digitsForRow[j], true, monthHelper.getMonth());
				else {
					// Days outside the month appear only in the first two rows (previous month) or
					// last two (next month); rows 2 and 3 always throw otherwise.
					if (i <= 1) {
						// Stored as-is, so January's leading days get month -1 and December's
						// trailing days get 12.
						dayInfo[i][j] = new DayInfo(this, digitsForRow[j], monthHelper.getMonth() - 1);
					} else if (i >= 4) {
						dayInfo[i][j] = new DayInfo(this, digitsForRow[j], monthHelper.getMonth() + 1);
					} else { throw new RuntimeException("Invalid date"); }
				}
			}
		}

		calendar = Calendar.getInstance();
		int today = 0;
		// today stays 0, which matches no day, unless the displayed month is the current one.
		if ((monthHelper.getYear() == calendar.get(Calendar.YEAR)) && (monthHelper.getMonth() == calendar.get(Calendar.MONTH))) {
			today = calendar.get(Calendar.DATE);
		}

		int cellWidth = (right - left) / 7;
		// Height is split into 6.5 units: six day rows plus a half-height header, e.g. 655 px
		// gives 100 px rows.
		int cellHeight = (int)Math.floor((bottom - top) / 6.5);

		int requestedMeasuredWidth = (right - left);
		int remainingSpace = requestedMeasuredWidth - 7 * cellWidth;
		int xAlignmentOffset = remainingSpace / 2;

		int requestedMeasuredHeight = (bottom - top);
		// Leftover pixels are split evenly to center the grid, e.g. 655 - 650 = 5 gives an offset
		// of 2.
		remainingSpace = requestedMeasuredHeight - (int)(cellHeight * 6 + cellHeight / 2);

		int yAlignmentOffset = remainingSpace / 2;

		// set the weekday headers
		Rect bounds = new Rect(xAlignmentOffset, yAlignmentOffset, xAlignmentOffset + cellWidth, yAlignmentOffset + (int)(cellHeight / 2.0f));
		// Header row: one cell per weekday name, shifted one column width each step.
		for (int i = 0; i < 7; ++i) {
			cells[0][i] = new WeekdayHeaderCell(this, context, new Rect(bounds), headerFontName, headerTextSize, weekdayNames[i]);
			bounds.offset(cellWidth, 0);
		}

		// The first day row starts just below the half-height header.
		bounds = new Rect(xAlignmentOffset, yAlignmentOffset + (int)(cellHeight / 2.0f), xAlignmentOffset + cellWidth, yAlignmentOffset + cellHeight + (int)(cellHeight / 2.0f));
		for (int i = 1; i < cells.length; ++i) {
			for (int j = 0; j < cells[i].length; ++j) {
				// Only days of the displayed month get today, highlight and weekend styling.
				if (dayInfo[i - 1][j].inCurrentMonth) {
					boolean isToday = (dayInfo[i - 1][j].day == today) && dayInfo[i - 1][j].inCurrentMonth;
					boolean isHighlighted = isHighlighted(dayInfo[i - 1][j].day, monthHelper.getMonth(), monthHelper.getYear());
					boolean isWeekend = false;
					// Weekend columns are 0 and 6 for a Sunday start and 5 and 6 for a Monday
					// start.
					if ((weekStart == 0) && ((j == 0) || (j == 6))) {
						isWeekend = true;
					} else if ((weekStart == 1) && ((j == 5) || (j == 6))) {
						isWeekend = true;
					}

					if (isWeekend) {
						cells[i][j] = new WeekendDayCell(this, context, dayInfo[i - 1][j].day, dayInfo[i - 1][j].month, new Rect(bounds), dayFontName, dayTextSize, isToday, isHighlighted);
					} else {
						cells[i][j] = new CurrentMonthDayCell(this, context, dayInfo[i - 1][j].day, dayInfo[i - 1][j].month, new Rect(bounds), dayFontName, dayTextSize, isToday, isHighlighted);
					}
				} else {
					cells[i][j] = new PlainDayCell(this, context, dayInfo[i - 1][j].day, dayInfo[i - 1][j].month, new Rect(bounds), dayFontName, dayTextSize);
				}

				// step to the next day
				bounds.offset(cellWidth, 0);
			}
			// Move down one row and reset to the leftmost column.
			bounds.offset(0, cellHeight);
			bounds.left = xAlignmentOffset;
			bounds.right = xAlignmentOffset + cellWidth;
		}
	}

	/**
	 * Checks to see if a specific date is highlighted in the highlightedDates list.
	 */
	private boolean isHighlighted(int day, int month, int year) {
		// -- use the calendar to assist in the date math
		Calendar calendar = Calendar.getInstance();
		// Normalizes to local midnight so any timestamp within that day matches.
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DATE, day);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long normalizedDate = calendar.getTimeInMillis();

		// A null list means nothing is highlighted.
		if (highlightedDates == null) {
			return false;
		} else {
			boolean result = false;
			// -- iterate through normalized dates to find a match
			for (int i = 0; i < highlightedDates.length; ++i) {
				// A date matches when it falls in [midnight, midnight + 86,400,000 ms); every
				// entry is scanned.
				if ((highlightedDates[i] >= normalizedDate) && (highlightedDates[i] < (normalizedDate + (1000 * 60 * 60 * 24)))) {
					result = true;
				}
			}
			return result;
		}
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Stored so month changes outside a layout pass can rebuild cells with the same size.
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
		try {
			// Any failure, including an out-of-range row, surfaces as an unchecked exception.
			layoutCells(left, top, right, bottom);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * The year shown in this calendar.
	 * 
	 * @return The displayed year
	 */
	public final int getDisplayedYear() {
		return monthHelper.getYear();
	}

	/**
	 * The 0-indexed month shown in this calendar.
	 * 
	 * @return The displayed month
	 */
	public final int getDisplayedMonth() {
		return monthHelper.getMonth();
	}

	/**
	 * This method accepts a 0-indexed 'month'
	 */
	public final void setDisplayedMonth(int month, int year, boolean redraw) {
		// Month is 0-based; before the first layout all edges are 0, so cells have zero size until
		// onLayout runs.
		monthHelper = new MonthDisplayHelper(year, month, weekStart == 0 ? Calendar.SUNDAY : Calendar.MONDAY);
		layoutCells(left, top, right, bottom);
		if (redraw) {
			invalidate();
		}
	}

	public final void showNextMonth() {
		// The helper rolls over into the next year after December.
		monthHelper.nextMonth();
		try {
			layoutCells(left, top, right, bottom);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		invalidate();
	}

	public final void showPreviousMonth() {
		monthHelper.previousMonth();
		try {
			layoutCells(left, top, right, bottom);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every cell containing the point is reported, header cells included, for every touch
		// event type.
		if (dayClickListener != null) {
			for (Cell[] temp : cells) {
				for (Cell temp2 : temp) {
					if (temp2.contains((int)event.getX(), (int)event.getY())) {
						dayClickListener.onDayClicked(temp2);
					}
				}
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Sets the listener to be notified upon day clicks.
	 */
	public final void setDayClickListener(DayClickListener listener) {
		dayClickListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		backgroundShape.setBounds(left, top, right, bottom);
		backgroundShape.draw(canvas);
		for (Cell[] innerCells : cells) {
			for (Cell cell : innerCells) {
				cell.draw(canvas);
			}
		}
		// -- now trigger the draw listener
		if (drawListener != null) {
			// Called after every draw, which lets the fragment react once the pressed cell has
			// been shown.
			drawListener.onAction();
		}
	}

	/**
	 * Cells bake the highlight flag in at layout time, so a relayout is needed; null clears all
	 * highlights.
	 */
	public final void setHighlightedDates(long[] dates) {
		highlightedDates = dates;
		layoutCells(left, top, right, bottom);
		invalidate();
	}

}
