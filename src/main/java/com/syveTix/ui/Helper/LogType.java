package com.syveTix.ui.Helper;

import android.content.Context;

import com.syveTix.ui.StringIds;

/**
 * Spinner positions are ordinals, and Workout is the activity's default, so it comes first.
 */
public enum LogType implements LabeledEnum {
    Workout(StringIds.text_export_log_type_workout), Weight(StringIds.text_export_log_type_weight),
    Measurement(StringIds.text_export_log_type_measurement);

    private final int labelRes;

    private LogType(int labelRes) {
        this.labelRes = labelRes;
    }

    @Override
    public final String getLabel(Context context) {
        return context.getString(labelRes);
    }
}
