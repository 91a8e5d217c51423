/*
 * Click handler that holds a ShowConfirmDialogCallable and a CustomDialog; it dismisses the
 * dialog, shows a long toast saying the workout summary was not posted, and finishes the owner's
 * activity, so declining closes the screen.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.Toast;

import com.syveTix.ui.Helper.CustomDialog;

class BaseListActivity$4$2 implements View.OnClickListener {
  final ShowConfirmDialogCallable owner;
  private final CustomDialog dialog;

  BaseListActivity$4$2(ShowConfirmDialogCallable owner, CustomDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  public void onClick(View view) {
    dialog.dismiss();
    Toast.makeText(owner.activity, owner.activity.getString(StringIds.workoutSummaryNotPosted),
        Toast.LENGTH_LONG).show();
    owner.activity.finish();
  }
}
