/*
 * When called, opens a new confirmation dialog on the list activity with the stored message and
 * positive and negative buttons. Each button gets its own listener holding this callable and the
 * dialog. The result is always null.
 */
package com.syveTix.ui;

import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.CustomDialog;

import java.util.concurrent.Callable;

final class ShowConfirmDialogCallable implements Callable {
    final BaseListActivity activity;
    private final String message;

    ShowConfirmDialogCallable(BaseListActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final Object call() {
        // A fresh dialog is made on each call, so the button listeners act on the dialog they were
        // given.
        final CustomDialog msgDialog = new CustomDialog(this.activity);
        Utility.showMessageDialog(
                msgDialog,
                this.activity.getString(StringIds.messageDialogTitle),
                this.message,
                false,
                true,
                this.activity.getString(StringIds.positiveButton),
                this.activity.getString(StringIds.negativeButton),
                new BaseListActivity$4$1(ShowConfirmDialogCallable.this, msgDialog),
                new BaseListActivity$4$2(ShowConfirmDialogCallable.this, msgDialog));
        return null;
    }
}
