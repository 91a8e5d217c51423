/*
 * Keeps the activity's initial comment equal to the field's current text after every change. The
 * before-change and on-change callbacks do nothing.
 */
package com.syveTix.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentTextWatcher implements TextWatcher {
    final BaseListActivity activity;

    CommentTextWatcher(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable paramEditable) {
        // Stores the whole text, so clearing the field leaves an empty string rather than null.
        this.activity.fbInitialComment = paramEditable.toString();
    }

    @Override
    public final void beforeTextChanged(CharSequence paramCharSequence,
            int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1,
            int paramInt2, int paramInt3) {
    }

}
