/*
 * Validates a multi-select preference change on the user preferences screen. It rejects the change
 * with a long toast when the active-training-days entry is chosen without the weekends entry.
 */
package com.syveTix.ui;

import android.preference.Preference;
import android.widget.Toast;

import java.util.List;

final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    final UserPreferencesActivity activity;

    PreferenceChangeListener(UserPreferencesActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
	@Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
    	List<String> selected = (List<String>) value;
        String activeTrainingDaysKey = this.activity.getString(StringIds.activeTrainingDays);
        String weekendsKey = this.activity.getString(StringIds.weekends);
        boolean valid;
        // For example, active training days alone is rejected. Adding weekends, or choosing
        // neither, is accepted, and returning true lets the new value be saved.
        if ((selected.contains(activeTrainingDaysKey))
                && (!selected.contains(weekendsKey))) {
            valid = false;
            Toast.makeText(this.activity,
                    this.activity.getString(StringIds.invalidTrainingDaysSelection), 1).show();
        } else {
            valid = true;
        }
        return valid;
    }
}
