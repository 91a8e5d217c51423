/*
 * Finishes home screen start-up: it sets the layout from the launching intent and sets the
 * notifications, then runs the welcome-dialog check and stores the first-run value. When
 * programsChangedWithUpdate is set, those last two steps are deferred until the user presses OK on
 * the programs-updated message.
 */
package com.syveTix.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.Utility;

final class HomeLoadCompletionRunnable implements Runnable {

  final HomeActivityBase activity;

  HomeLoadCompletionRunnable(final HomeActivityBase homeActivityBase) {
    this.activity = homeActivityBase;
  }

  public final void run() {
    activity.setLayout(activity.getIntent());
    activity.setNotifications();
    if (activity.programsChangedWithUpdate) {
      // tell the user that the training programs were changed by the update
      final CustomDialog d = new CustomDialog(activity);
      Utility.showMessageDialog(d, activity.getString(StringIds.programsUpdatedTitle),
          activity.getString(StringIds.programsUpdatedMessage), false, false,
          activity.getString(StringIds.ok), null, new OnClickListener() {
            // Runs only after OK; the cancel closes this message before the next dialogs are
            // checked, and in both branches the first-run value is stored after that check.
            public void onClick(final DialogInterface dialog, final int id) {
              dialog.cancel();
              activity.showWelcomeOrOtherDialogsIfNecessary();
              // store value for first application run
              activity.storeFirstApplicationRun();
            }
          }, null);
    } else {
      activity.showWelcomeOrOtherDialogsIfNecessary();
      // store value for first application run
      activity.storeFirstApplicationRun();
    }
  }
}
