/*
 * Strips every character other than a digit or comma from each insertion, and returns null when
 * the inserted text needs no change.
 */
package com.syveTix.ui.Helper;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

/** Lets only digits and commas through. */
final class DigitsCommaFilter implements InputFilter {
    final WorkoutAdapter adapter;

    DigitsCommaFilter(WorkoutAdapter workoutadapter) {
        adapter = workoutadapter;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end,
                                     Spanned spanned, int i, int j) {
        // Stays true only if every inserted character is allowed.
        boolean keepOriginal = true;
        StringBuilder sb = new StringBuilder(end - start);
        for (int index = start; index < end; index++) {
            char c = source.charAt(index);
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (Character.isDigit(c) || c == ",".charAt(0)) {
                sb.append(c);
            } else {
                keepOriginal = false;
            }
        }

        if (keepOriginal) {
            // Null tells the framework to insert the source unchanged.
            return null;
        } else {
            // Example: "1a,2" becomes "1,2"; the spans of a styled source are copied onto the
            // result.
            if (source instanceof Spanned) {
                SpannableString sp = new SpannableString(sb);
                TextUtils.copySpansFrom((Spanned) source, start, sb.length(),
                        null, sp, 0);
                return sp;
            } else {
                return sb;
            }
        }
    }
}
