/*
 * Click handler for the rating dialog's rate button. It sets the dontshowagain flag, opens the
 * store page, then dismisses the dialog.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Rate button: opens the store page and stops the prompt for good.
 */
final class AppRater$1 implements View.OnClickListener {
    final CustomDialog dialog;
    final Context context;
    final SharedPreferences.Editor editor;

    AppRater$1(final CustomDialog dialog, final Context context, final SharedPreferences.Editor editor) {
        this.dialog = dialog;
        this.context = context;
        this.editor = editor;
    }

    @Override
    public final void onClick(final View v) {
        editor.putBoolean("dontshowagain", true);
        // commit writes synchronously, so the flag is stored before the store page opens.
        editor.commit();
        Utility.openStorePage(context);
        dialog.dismiss();
    }
}
