package com.brisaVo;

/**
 * Simple runnable for use by the redraw listener which resets the click feedback.
 *
 */
final class ResetRunnable implements Runnable
{
	final RedrawListener listener;
	
	ResetRunnable(RedrawListener listenerClass)
	{
		listener = listenerClass;
	}

	@Override
	public final void run()
	{
		// Both flags are cleared before invalidating, so the redraw schedules no further reset.
		listener.fragment.dayClicked = false;
		listener.fragment.selectedDateIsFuture = false;
		listener.fragment.invalidateView();
	}
}
