/*
 * Click handler shared by two buttons and chosen by never. If never is true it sets dontshowagain;
 * otherwise it adds one to prompt_count. Either way the edit is committed and the dialog closed.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Later or never button: "never" stops the prompt for good, "later" counts one more prompt.
 */
final class AppRater$2 implements View.OnClickListener {
    final CustomDialog dialog;
    final boolean never;
    final SharedPreferences.Editor editor;
    final Context context;

    AppRater$2(final CustomDialog dialog, final boolean never, final SharedPreferences.Editor editor, final Context context) {
        this.dialog = dialog;
        this.never = never;
        this.editor = editor;
        this.context = context;
    }

    @Override
    public final void onClick(final View v) {
        if (never) {
            editor.putBoolean("dontshowagain", true);
        } else {
            // The count is read fresh from the private apprater preferences, so a stored 2 becomes
            // 3. A missing key reads as 0, so the first "later" stores 1.
            editor.putLong("prompt_count", 1L + context.getSharedPreferences("apprater", 0).getLong("prompt_count", 0L));
        }
        editor.commit();
        dialog.dismiss();
    }
}
