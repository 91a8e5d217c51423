/*
 * Parses the comma list field into the tagged item's sets after each edit, and removes a trailing
 * comma once the list already holds one value per set.
 */
package com.syveTix.ui.Helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.syveTix.businessLogic.SetCountHolder;
import com.syveTix.businessLogic.WorkoutSetList;

final class ListValueWatcher implements TextWatcher {
    private final EditText editText;

    final WorkoutAdapter adapter;

    ListValueWatcher(WorkoutAdapter workoutadapter, EditText edittext) {
        adapter = workoutadapter;
        editText = edittext;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        boolean f = false;
        SetCountHolder curItem = (SetCountHolder) editText.getTag();
        // The number of values the list is expected to hold.
        int numSets = ((WorkoutSetList) curItem).getCount();
        // split drops trailing empty strings: with count 3, "5,6,7," yields three tokens and loses
        // its comma, while "5,6," yields two and keeps it.
        String[] tokenized = editable.toString().split(",");
        
        // Once every set has a value, a trailing comma is removed again
        if (tokenized.length > 0 && tokenized.length == numSets){
            if ((editable.length() > 0) && editable.toString()
                    .substring(editable.toString().length() - 1)
                    .equals(",")) {
                f = true;
                // Deleting fires this watcher again with the shortened text, and that nested call
                // does the parsing, so this call skips it.
                editable.delete(editable.length() - 1, editable.length());
            }
        }

        if (!f) {
            WorkoutAdapter.parseAndSetList(editable.toString(),
                    curItem);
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
