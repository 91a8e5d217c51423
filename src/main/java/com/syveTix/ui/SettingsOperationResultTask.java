/*
 * Finishes a settings operation on the UI side. It closes the progress dialog, picks a success or
 * failure message from currentOperation and errorInOperation, then clears the operation. The
 * result dialog is shown at once if the activity is in the foreground, or flagged to be shown
 * later.
 */
package com.syveTix.ui;

import com.syveTix.database.GymDatabaseHelper;
import com.syveTix.ui.Helper.CustomDialog;

final class SettingsOperationResultTask implements Runnable {
    final SettingsActivityBase activity;

    SettingsOperationResultTask(SettingsActivityBase model) {
        this.activity = model;
    }

    // 画面変化
    @Override
    public final void run() {
        if (this.activity.m_ProgressDialog != null && this.activity.m_ProgressDialog.isShowing()) {
            try {
                this.activity.m_ProgressDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
        // Created on first use and then reused for later operations.
        if (this.activity.operationResultDialog == null) {
            this.activity.operationResultDialog = new CustomDialog(this.activity);
        }
        // Reset first so an operation with no branch here, such as BACKUP_DATABASE_QUERY or null,
        // leaves an empty message rather than an old one.
        this.activity.returnMessage = "";
        if (this.activity.currentOperation == SettingsOperation.BACKUP_DATABASE) {
            this.activity.returnMessage = this.activity.errorInOperation ? this.activity.getString(StringIds.backupFailed) : this.activity.getString(StringIds.backupSucceeded);
        } else if (this.activity.currentOperation == SettingsOperation.RESTORE_DATABASE) {
            this.activity.returnMessage = this.activity.errorInOperation ? this.activity.getString(StringIds.restoreFailed) : this.activity.getString(StringIds.restoreSucceeded);
        } else if (this.activity.currentOperation == SettingsOperation.DOWNLOAD_EXERCISE_IMAGES) {
            this.activity.returnMessage = this.activity.errorInOperation ? this.activity.getString(StringIds.downloadImagesFailed) : this.activity.getString(StringIds.downloadImagesSucceeded);
        } else if (this.activity.currentOperation == SettingsOperation.DELETE_EXERCISE_IMAGES) {
            this.activity.returnMessage = this.activity.errorInOperation ? this.activity.getString(StringIds.deleteImagesFailed) : this.activity.getString(StringIds.deleteImagesSucceeded);
            // After deleting images the settings menu is also redrawn, whether or not the delete
            // succeeded.
            this.activity.menuAdapter.notifyDataSetChanged();
        } else if (this.activity.currentOperation == SettingsOperation.EXPORT_WORKOUT_LOG || this.activity.currentOperation == SettingsOperation.EXPORT_WEIGHT_LOG || this.activity.currentOperation == SettingsOperation.EXPORT_MEASUREMENT_LOG) {
            // The three export kinds share one message; on success its [Location] token is
            // replaced with the external files path.
            this.activity.returnMessage = this.activity.errorInOperation ? this.activity.getString(StringIds.exportFailed) : this.activity.getString(StringIds.exportSucceeded).replace("[Location]", GymDatabaseHelper.externalFilesPath);
        } else if (this.activity.currentOperation == SettingsOperation.DELETE_LOGS) {
            this.activity.returnMessage = this.activity.errorInOperation ? this.activity.getString(StringIds.deleteLogsFailed) : this.activity.getString(StringIds.deleteLogsSucceeded);
        }
        // Cleared so a later run doesn't see this operation again.
        this.activity.currentOperation = null;
        if (this.activity.isActivityInForeground) {
            this.activity.showOperationResultDialog();
        } else {
            // While backgrounded the message stays in returnMessage and this flag marks the dialog
            // as still to be shown.
            this.activity.needToShowOperationResultDialog = true;
        }
    }
}
