/*
 * An IntentService that downloads one file, named in the start intent's extras, into a folder on
 * external storage while a foreground notification shows progress. onHandleIntent reads the
 * extras, builds the notification, starts a timer task that gets this service and runs every two
 * seconds, then calls downloadFile on the worker thread. downloadFile checks free space and the
 * target path, then streams the body to disk while adding up downloadedBytes, and it sets
 * contentLength and fileSizeMb along the way. Each branch of downloadFile ends in finishDownload,
 * which posts a toast through the main-thread handler made in onStartCommand, broadcasts the
 * result and stops the service.
 */
package com.syveTix.ui.Helper;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.syveTix.ui.DrawableIds;
import com.syveTix.ui.LayoutIds;
import com.syveTix.ui.StringIds;
import com.syveTix.ui.ViewIds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;

public class DownloadService extends IntentService {
    private String url = null;
    private String fileName = null;
    private String extraValue = null;
    private String appId = null;
    NotificationCompat.Builder notificationBuilder;
    /**
     * Running total of bytes written, updated once for each buffer read on the worker thread.
     */
    Long downloadedBytes = (long) 0;
    /**
     * The Content-Length header value, or -1 when the server sends none.
     */
    Long contentLength;
    double fileSizeMb;
    private Timer timer;
    /**
     * Created in onStartCommand, which runs on the main thread, so Runnables posted to it from the
     * worker thread run on the main thread.
     */
    private Handler handler;
    /**
     * Set by finishDownload just before ToastRunnable is posted with this service.
     */
    String statusMessage;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        // Gets data from the incoming Intent
        Bundle bundle = workIntent.getExtras();
        // Without extras there is nothing to download, so the service stops at once.
        if( bundle != null ) {
            url = bundle.getString("51733_jzxb");
            appId = bundle.getString("51082_mxbo");
            fileName = bundle.getString("92108_boxn");
            extraValue = bundle.getString("06581_vcka");
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext());

            Log.d("URL", url);
            String notificationTitle = getString(StringIds.notificationTitle);
            // The first text reads 0% with an unknown total until the timer task replaces it.
            String progressMessage = getString(StringIds.progressTemplate).replace("[Percentage]", "0%")
                    .replace("[Size]", "0 mb / na");

            int appIcon = DrawableIds.appIcon;

            String packageName = getApplicationContext().getPackageName();
            RemoteViews remoteViews = new RemoteViews(packageName, LayoutIds.down_notifcation_status_bar);
            remoteViews.setImageViewResource(ViewIds.notification_icon_id, DrawableIds.appIcon);
            remoteViews.setTextViewText(ViewIds.notification_title_id, notificationTitle);
            remoteViews.setTextViewText(ViewIds.notification_text_id, progressMessage);
            Intent intent = new Intent();
            // The content intent wraps an empty Intent under request code 0, and
            // FLAG_UPDATE_CURRENT reuses any matching pending intent with these extras.
            PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pIntent).setSmallIcon(appIcon).setAutoCancel(false).setContentTitle(notificationTitle).setContentText(progressMessage);
            Notification notification = null;
            // Above API 10 the custom RemoteViews goes through the builder; on older versions it
            // is set on the built Notification's contentView directly.
            if (android.os.Build.VERSION.SDK_INT > 10 ){
                notificationBuilder.setContent(remoteViews);
                notification = notificationBuilder.getNotification();
            }else{
                notification = notificationBuilder.getNotification();
                notification.contentView = remoteViews;
            }

            // Foreground status with notification id 100 keeps the notification up during the
            // download and makes it less likely that the system kills the service.
            startForeground(100,notification);

            timer = new Timer();
            // The first update comes after 100 ms and then every 2000 ms; each exit path in
            // downloadFile cancels this timer.
            timer.schedule(new NotificationUpdateTask(this, remoteViews, notificationTitle, pIntent, appIcon), 100, 2000);

            // The download runs on the IntentService worker thread, so onHandleIntent returns only
            // after it ends or fails.
            downloadFile(url, fileName);
        } else {
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler = new Handler();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.d("SERVICE-DESTROY", "DESTORY");
        super.onDestroy();
    }

    /**
     * On success the shown text is successMessage and the message argument is ignored; on failure
     * the given message is shown. The broadcast is ACTION_MAIN with the boolean result as an
     * extra, and stopForeground(true) also removes the notification.
     */
    private void finishDownload(boolean returnState, String message) {
        if( returnState ) {
            statusMessage = getResources().getString(StringIds.successMessage);
        } else {
            statusMessage = message;
        }
        handler.post(new ToastRunnable(this));

        sendBroadcast(new Intent(Intent.ACTION_MAIN).putExtra("01021_kgap", returnState));
        stopForeground(true);
        stopSelf();
    }

    /**
     * Canonical paths resolve ".." and links. The appended separator stops a sibling such as
     * /a/img2/x from matching the base /a/img.
     */
    private static boolean isWithinDirectory(File directory, File file) throws IOException {
        String basePath = directory.getCanonicalPath();
        String targetPath = file.getCanonicalPath();
        return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    private void downloadFile(String remoteURL, String saveFileName) {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Free bytes are available blocks times block size, computed in double so the product
        // cannot overflow int, then turned into megabytes.
        double sdAvailSize = (double)stat.getAvailableBlocks() * (double)stat.getBlockSize();
        double MB = (double) 1024 * 1024;
        double sdFreeSpace = Utility.roundDouble(sdAvailSize / MB,1,3);
        Log.d("MB", "" + sdFreeSpace);

        try {
            if (Environment.getExternalStorageDirectory().canWrite()) {
                File directory = new File(Environment.getExternalStorageDirectory()+AppConstants.IMAGE_DIRECTORY);
                // The method stops with an error only when the folder is missing or not a
                // directory and mkdirs also fails.
                if( (!directory.exists() || !directory.isDirectory()) && !directory.mkdirs()) {
                    timer.cancel();
                    finishDownload(false, getApplicationContext().getString(StringIds.directoryError));
                    return;
                }

                Log.d("CURRENT PATH", directory.getPath());
                URL urls = new URL(remoteURL);
                HttpURLConnection c = (HttpURLConnection) urls.openConnection();
                c.setRequestMethod("GET");
                c.connect();

                // The length header is read as a long, so sizes past 2 GiB stay right. It is -1 when
                // the server sends no length. fileSizeMb is then negative and the space check passes.
                String length = c.getHeaderField("Content-Length");
                // A malformed header makes parseLong throw NumberFormatException, which the outer
                // catch reports as a failure.
                contentLength = length == null ? -1L : Long.parseLong(length.trim());
                int KILOBYTE = 1024;
                // For example, 5,242,880 bytes divided by 1,048,576 is 5.0 MB.
                fileSizeMb = Utility.roundDouble(contentLength * 1.0 / MB,1,2);
                Log.d("FILESIZE", "" + contentLength);
                // The download goes ahead only when free space is strictly greater than the file
                // size.
                if( sdFreeSpace > fileSizeMb ) {
                    File file = new File(directory.getPath(),saveFileName);
                    // saveFileName comes from the intent, so a name with ".." that points outside
                    // the folder is refused before any file is created.
                    if( !isWithinDirectory(directory, file) ) {
                        timer.cancel();
                        c.disconnect();
                        finishDownload(false, getApplicationContext().getString(StringIds.directoryError));
                        return;
                    }
                    FileOutputStream outstream = new FileOutputStream(file);
                    InputStream in = null;
                    try {
                        in = c.getInputStream();

                        int len = 0;
                        byte[] buffer = new byte[KILOBYTE];
                        // read returns -1 at end of stream, which ends the loop; each pass moves
                        // at most 1024 bytes.
                        while ((len = in.read(buffer)) > 0) {
                            downloadedBytes += len;
                            outstream.write(buffer, 0, len);
                        }
                    } finally {
                        outstream.close();
                        if (in != null) {
                            in.close();
                        }
                        c.disconnect();
                    }
                    timer.cancel();
                    String path = AppConstants.IMAGE_DIRECTORY + saveFileName;
                    ImageStatusTracker tracker = new ImageStatusTracker(this);

                    // resolvePath's boolean is the result. On true, finishDownload shows
                    // successMessage, so completeMessage is seen only when it returns false.
                    finishDownload(tracker.resolvePath(path, extraValue, appId), getApplicationContext().getString(StringIds.completeMessage));
                } else {
                    timer.cancel();
                    finishDownload(false, getString(StringIds.insufficientSpace));
                    c.disconnect();
                }
            } else {
                timer.cancel();
                finishDownload(false, getApplicationContext().getString(StringIds.completeMessage));
            }
        } catch (Exception e) {
            timer.cancel();
            // Any exception ends the download as failed, with its message put into errorTemplate;
            // a null message becomes an empty string.
            finishDownload(false, getString(StringIds.errorTemplate).replace("[Error Message]", (e.getMessage() == null) ?
                    "" : e.getMessage()));
        }//catch
    }//downloadFile
}
