/*
 * Refreshes the foreground notification of a DownloadService with download progress each time its
 * timer fires. It reads the service's downloadedBytes, contentLength and fileSizeMb, fills a
 * custom RemoteViews layout and the service's shared notification builder, and reposts the result
 * through startForeground.
 */
package com.syveTix.ui.Helper;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Build;
import android.widget.RemoteViews;

import com.syveTix.ui.Drawables;
import com.syveTix.ui.Strings;
import com.syveTix.ui.ViewIds;

import java.util.TimerTask;

final class NotificationUpdateTask extends TimerTask
{
	final DownloadService service;
	private final RemoteViews contentView;
	private final String title;
	private final PendingIntent contentIntent;
	private final int icon;

	NotificationUpdateTask(DownloadService downloadService, RemoteViews remoteViews, String string,
			PendingIntent pendingIntent, int icon)
	{
		this.service = downloadService;
		this.contentView = remoteViews;
		this.title = string;
		this.contentIntent = pendingIntent;
		this.icon = icon;
	}

	@Override
	public final void run()
	{
		// Nothing is shown until both counters are known.
		if (this.service.downloadedBytes != null && this.service.contentLength != null)
		{
			// Example: 5,242,880 of 10,485,760 bytes gives 50, and dMB is 5,242,880 / 1,048,576 =
			// 5.0 before rounding by Utility.roundDouble.
			int iVal = (int) ((this.service.downloadedBytes.longValue() * 100.0)
					/ this.service.contentLength.longValue());
			double dMB = Utility.roundDouble((this.service.downloadedBytes.longValue() * 1.0) / 1048576D, 1, 4);
			// Fills the [Percentage] and [Size] placeholders of the progress string.
			String s = this.service.getString(Strings.downloadProgress).replace("[Percentage]", iVal + "%")
				.replace("[Size]", dMB + " mb / " + this.service.fileSizeMb + " mb");
			Notification n = null;

			contentView.setImageViewResource(ViewIds.notificationIcon, Drawables.downloadIcon);
			contentView.setProgressBar(ViewIds.notificationProgress, 100, iVal, false);
			contentView.setTextViewText(ViewIds.notificationTitle, this.title);
			contentView.setTextViewText(ViewIds.notificationText, s);

			service.notificationBuilder.setContentIntent(this.contentIntent).setSmallIcon(this.icon).setAutoCancel(false)
				.setContentTitle(this.title).setContentText(s);

			// From API 11 the builder takes the custom view; older builds get the default
			// notification with its contentView replaced afterwards.
			if (Build.VERSION.SDK_INT > 10)
			{
				service.notificationBuilder.setContent(contentView);
				n = service.notificationBuilder.getNotification();
			}
			else
			{
				n = service.notificationBuilder.getNotification();
				n.contentView = contentView;
			}

			// Fixed id, so each update replaces the previous notification
			this.service.startForeground(100, n);
		}
	}
}
