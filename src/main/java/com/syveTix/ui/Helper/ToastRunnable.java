/*
 * Shows the service's current statusMessage as a long toast, using the application context rather
 * than the service.
 */
package com.syveTix.ui.Helper;

import android.widget.Toast;

final class ToastRunnable implements Runnable
{
	final DownloadService service;

	ToastRunnable(DownloadService downloadService)
	{
		this.service = downloadService;
	}

	@Override
	public final void run()
	{
		Toast.makeText(this.service.getApplicationContext(), this.service.statusMessage, Toast.LENGTH_LONG).show();
	}
}
