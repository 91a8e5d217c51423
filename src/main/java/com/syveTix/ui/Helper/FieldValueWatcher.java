/*
 * After each edit, parses the field's text into the limit of the item tagged on the field at that
 * moment, so a recycled field writes to its current item.
 */
package com.syveTix.ui.Helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class FieldValueWatcher implements TextWatcher {
    private final EditText editText;

    final WorkoutAdapter adapter;

    FieldValueWatcher(WorkoutAdapter workoutadapter, EditText edittext) {
        adapter = workoutadapter;
        editText = edittext;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Empty or non-numeric text clears the limit to null.
        WorkoutAdapter.parseAndSetInteger(editText,
                editable.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j,
                                        int k) {

    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j,
                                    int k) {

    }
}
