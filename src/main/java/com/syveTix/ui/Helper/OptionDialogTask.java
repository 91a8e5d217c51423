package com.syveTix.ui.Helper;

import android.content.Context;

/**
 * Work started when an OptionDialogPreference is confirmed: logs out of Facebook, then closes the
 * preference's progress dialog on its handler's thread.
 */
final class OptionDialogTask implements Runnable {
    final OptionDialogPreference preference;
    private final Context context;

    OptionDialogTask(final OptionDialogPreference preference, final Context context) {
        this.preference = preference;
        this.context = context;
    }

    @Override
    public final void run() {
        FacebookHelper.getInstance().logout(new LogoutListener(context));
        preference.handler.post(new Runnable() {
            @Override
            public void run() {
                if (preference.progressDialog != null && preference.progressDialog.isShowing())
                    preference.progressDialog.dismiss();
            }
        });
    }
}
