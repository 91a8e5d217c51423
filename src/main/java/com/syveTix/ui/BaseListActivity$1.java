/*
 * Click handler for the Facebook prompt's yes button, which calls facebookPromptYes on the stored
 * activity.
 */
package com.syveTix.ui;

import android.view.View;

class BaseListActivity$1 implements View.OnClickListener {
  final BaseListActivity activity;

  BaseListActivity$1(BaseListActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    activity.facebookPromptYes();
  }
}
