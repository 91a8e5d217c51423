/*
 * Reports the end of an export. It closes the progress dialog and sets the message to the error
 * text, or to the saved text with [Location] replaced by the export path plus file name. It then
 * shows the dialog at once, or marks it pending when the activity is in the background.
 */
package com.syveTix.ui;

import com.syveTix.database.GymDatabaseHelper;
import com.syveTix.ui.Helper.CustomDialog;

final class ExportCompletionUpdater implements Runnable {

  final ExportManagerActivity activity;

  ExportCompletionUpdater(
      final ExportManagerActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    if (activity.progressDialog != null) {
      if (activity.progressDialog.isShowing()) {
        try {
          activity.progressDialog.dismiss();
        } catch (final IllegalArgumentException iae) {
        }
      }
    }

    if (activity.confirmDialog == null) {
      activity.confirmDialog = new CustomDialog(activity);
    }

    // ExportFileWriter sets exportFinished only when this export's write throws, so true selects
    // the error text.
    if (activity.exportFinished) {
      activity.message = activity.getString(StringIds.exportError);
    } else {
      activity.message = activity.getString(StringIds.exportSaved);
      activity.message = activity.message.replace("[Location]",
          GymDatabaseHelper.externalFilesPath + activity.exportFileName);
    }

    // In the background, pendingExport records that showExportDialog is still owed, with the
    // message already built.
    if (activity.isActivityInForeground) {
      activity.showExportDialog();
    } else {
      activity.pendingExport = true;
    }
  }
}
