/*
 * Click listener that opens the store page through Utility, using the activity captured at
 * construction as the context.
 */
package com.syveTix.ui.Helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class Utility$1 implements View.OnClickListener {
    private final Activity activity;

    Utility$1(Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Utility.openStorePage((Context) activity);
    }
}
