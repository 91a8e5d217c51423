/*
 * Limits typing in the number picker's field. When displayedValues is set, only edits that leave
 * the field a prefix of a displayed value are allowed; otherwise the picker's numberInputFilter
 * decides.
 */
package com.syveTix.ui.Helper;

import android.text.InputFilter;
import android.text.Spanned;

final class NumberPickerInputFilter implements InputFilter {
    final CustomNumberPicker picker;

    private NumberPickerInputFilter(final CustomNumberPicker numberPicker) {
        picker = numberPicker;
    }

    NumberPickerInputFilter(final CustomNumberPicker numberPicker, final byte unused) {
        this(numberPicker);
    }

    @Override
	public final CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
        if (picker.displayedValues != null) {
        	String source2 = String.valueOf(source.subSequence(start, end));
            // The text the field would hold after this edit is built and lowercased; with values
            // "Jan" and "Feb", typing "f" into an empty field gives "f", which matches "feb" and
            // is accepted, while "x" matches nothing.
            final String result = new StringBuilder(String.valueOf(String.valueOf(dest.subSequence(0, dstart)))).append(source2).
            			append(dest.subSequence(dend, dest.length())).toString().toLowerCase();
            final String[] values = picker.displayedValues;
            for (String str : values) {
                if (str.toLowerCase().startsWith(result)) {
                    // Only the inserted characters are returned, as a plain String, so the edit
                    // goes through.
                    return source2;
                }
            }
            // The empty string rejects the insertion.
            return "";
        }
        return picker.numberInputFilter.filter(source, start, end, dest, dstart, dend);
    }
}
