/*
 * Click handler for the Facebook prompt's no button, which calls facebookPromptNo on the stored
 * activity.
 */
package com.syveTix.ui;

import android.view.View;

class BaseListActivity$2 implements View.OnClickListener {
  final BaseListActivity activity;

  BaseListActivity$2(BaseListActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.facebookPromptNo();
  }
}
