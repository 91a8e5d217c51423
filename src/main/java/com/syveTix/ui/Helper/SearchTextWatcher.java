/*
 * Copies the search field's text into the shared EditDataHolder after every edit.
 */
package com.syveTix.ui.Helper;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher
{
    private final EditDataHolder holder;

    SearchTextWatcher(EditDataHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // The holder always reflects the full current text, not just the changed span, and an
        // empty field leaves an empty string.
        holder.text = s.toString();
    }
}
