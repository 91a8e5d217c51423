/*
 * Parses the whole field text as an integer after each edit and passes it to the adapter's
 * setValue for the item tagged on the field.
 */
package com.syveTix.ui.Helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.syveTix.businessLogic.SetCountHolder;
import com.syveTix.businessLogic.WorkoutSetList;

final class IntegerWatcher implements TextWatcher {
    private final EditText editText;

    final WorkoutAdapter adapter;

    IntegerWatcher(WorkoutAdapter workoutadapter, EditText edittext) {
        adapter = workoutadapter;
        editText = edittext;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        boolean errorHasOccurred = false;
        int intValue = 0;
        try {
            // Empty text, non-digits or a value beyond int range throw here and leave the item
            // unchanged.
            intValue = Integer.parseInt(editable.toString());
        } catch (Exception e) {
            errorHasOccurred = true;
        }

        if (!errorHasOccurred) {
            // The tagged item is passed as both arguments, and setValue does the range check and
            // rebinds the rows; for example "3" calls setValue(item, item, 3).
            SetCountHolder curItem = (SetCountHolder) editText.getTag();
            adapter.setValue(curItem, (WorkoutSetList) curItem, intValue);
        }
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
