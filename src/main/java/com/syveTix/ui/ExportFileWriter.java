/*
 * Writes the log export to a file in the app's folder on external storage, then posts fallbackTask
 * to the UI thread whether or not the write succeeded. exportFinished is the only failure signal:
 * it is reset before writing and set to true only in the catch.
 */
package com.syveTix.ui;

import android.os.Environment;

import com.crittercism.app.Crittercism;
import com.syveTix.database.GymDatabaseHelper;

import java.io.File;
import java.io.FileWriter;

final class ExportFileWriter implements Runnable {

  final ExportManagerActivity activity;

  ExportFileWriter(
      final ExportManagerActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    activity.retrievePreferences();
    activity.exportFinished = false;

    try {
      final File sdCard = Environment.getExternalStorageDirectory();
      final File appFilesFolder = new File(sdCard, GymDatabaseHelper.externalFilesPath);
      if (!appFilesFolder.exists()) {
        appFilesFolder.mkdirs();
      }

      // The name is kept on the activity so the completion message can show the same file.
      activity.exportFileName = activity.buildExportFileName();
      final File file = new File(appFilesFolder, activity.exportFileName);
      final FileWriter fw = new FileWriter(file);
      try {
        fw.append(activity.programBO.exportLogs(activity, activity.exportType,
            activity.fileFormat, activity.startDate, activity.endDate, activity.sortMode,
            activity.exportSortOrder));
        fw.flush();
      } finally {
        // Closed in finally so the file handle is released even when exportLogs or append throws.
        fw.close();
      }
    } catch (final Exception e) {
      // Any failure, including folder or file creation, is logged as a handled exception instead
      // of escaping the runnable.
      Crittercism.logHandledException(e);
      activity.exportFinished = true;
    }

    activity.runOnUiThread(activity.fallbackTask);
  }
}
