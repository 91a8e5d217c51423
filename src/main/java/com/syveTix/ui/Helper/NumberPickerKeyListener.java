/*
 * Limits key entry in the number picker's field to the picker's DIGIT_CHARACTERS with a numeric
 * keyboard, and rejects edits whose value would go past the picker's end. It runs the parent
 * NumberKeyListener filter first and then checks the text the edit would produce.
 */
package com.syveTix.ui.Helper;

import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;

final class NumberPickerKeyListener extends NumberKeyListener {
    final CustomNumberPicker picker;

    private NumberPickerKeyListener(final CustomNumberPicker numberPicker) {
        picker = numberPicker;
    }

    NumberPickerKeyListener(final CustomNumberPicker numberPicker, final byte unused) {
        this(numberPicker);
    }

    @Override
	public final int getInputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }

    @Override
	protected final char[] getAcceptedChars() {
        return CustomNumberPicker.DIGIT_CHARACTERS;
    }

    @Override
	public final CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
        CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
        // A null result from the parent filter means the input needed no change, so the original
        // slice is used.
        if (filtered == null) {
            filtered = source.subSequence(start, end);
        }
        final String result = new StringBuilder(String.valueOf(String.valueOf(dest.subSequence(0, dstart)))).append(filtered).
        		append(dest.subSequence(dend, dest.length())).toString();
        // An empty result is allowed, so the whole field can be deleted.
        if ("".equals(result)) {
            return result;
        }
        final int val = CustomNumberPicker.access$2900(picker, result);
        // Only the upper bound is checked, so partial entries below the start of the range can
        // still be typed; if access$2900 yields 67 for the text and end is 59, the edit is
        // rejected.
        return (val > picker.end) ? "" : filtered;
    }
}
