/*
 * Lists the date ranges offered for choosing dates, each paired with a string resource id;
 * getLabel turns that id into display text through the Context it is given.
 */
package com.syveTix.ui.Helper;

import android.content.Context;

import com.syveTix.ui.StringIds;

/**
 * Spinner positions are ordinals, and Today is the activity's default, so it comes first.
 */
public enum DateRangePreset implements LabeledEnum {
    Today(StringIds.choose_dates_options_menu_today), PastWeek(StringIds.choose_dates_options_menu_1_week),
    PastMonth(StringIds.choose_dates_options_menu_1_month), Past3Months(StringIds.choose_dates_options_menu_3_months),
    Past6Months(StringIds.choose_dates_options_menu_6_months), PastYear(StringIds.choose_dates_options_menu_1_year),
    All(StringIds.text_export_log_all), Custom(StringIds.choose_dates_options_menu_custom);

    private final int labelRes;

    private DateRangePreset(int labelRes) {
        this.labelRes = labelRes;
    }

    @Override
    public final String getLabel(Context context) {
        // The id is resolved on each call, so the text comes from whatever resources the passed
        // context holds.
        return context.getString(labelRes);
    }
}
