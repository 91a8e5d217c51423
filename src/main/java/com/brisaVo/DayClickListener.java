package com.brisaVo;

/**
 * Interface for being notified when a day is clicked.
 * 
 */
public interface DayClickListener 
{
	/**
	 * Notify listeners that a day has been clicked.
	 * 
	 * @param cell
	 *            The cell that was clicked
	 */
	public void onDayClicked(Cell cell);
}
