/*
 * Click handler that holds a ShowConfirmDialogCallable and a CustomDialog; it dismisses the
 * dialog, then calls postWorkoutSummary on the owner's activity to start a new posting attempt.
 */
package com.syveTix.ui;

import android.view.View;

import com.syveTix.ui.Helper.CustomDialog;

class BaseListActivity$4$1 implements View.OnClickListener {
  final ShowConfirmDialogCallable owner;
  private final CustomDialog dialog;

  BaseListActivity$4$1(ShowConfirmDialogCallable owner, CustomDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  public void onClick(View view) {
    dialog.dismiss();
    owner.activity.postWorkoutSummary();
  }
}
