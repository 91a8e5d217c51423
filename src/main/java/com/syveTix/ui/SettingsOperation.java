/*
 * Names the settings operations; SettingsOperationResultTask maps each one except
 * BACKUP_DATABASE_QUERY to a result message.
 */
package com.syveTix.ui;

public enum SettingsOperation {
    BACKUP_DATABASE_QUERY,
    BACKUP_DATABASE,
    RESTORE_DATABASE,
    EXPORT_WORKOUT_LOG,
    EXPORT_WEIGHT_LOG,
    EXPORT_MEASUREMENT_LOG,
    DELETE_LOGS,
    DOWNLOAD_EXERCISE_IMAGES,
    DELETE_EXERCISE_IMAGES
}
