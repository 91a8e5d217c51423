/*
 * Receives the outcome of a Facebook dialog for a list activity. Each callback first runs the base
 * login listener's handling, then updates the activity's shared dialog flag or message. On
 * completion it runs the given success action, or shows a completion toast when no action was
 * given.
 */
package com.syveTix.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.syveTix.ui.Helper.FacebookLoginListener;

import java.util.concurrent.Callable;

final class FacebookDialogListener extends FacebookLoginListener {
    final BaseListActivity activity;
    private final Callable onSuccess;

    FacebookDialogListener(BaseListActivity activity, Activity context,
            Facebook facebook, Callable onSuccess) {
        super(context, facebook);
        this.activity = activity;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void onComplete(Bundle paramBundle) {
        super.onComplete(paramBundle);
        // The showing flag is cleared on completion and on cancel; the error callbacks leave it as
        // it is.
        this.activity.facebookDialogShowing = false;
        if (this.onSuccess == null) {
            Toast.makeText(this.activity,
                    this.activity.getString(StringIds.facebookDialogCompleted), 1)
                    .show();
        } else {
            try {
                this.onSuccess.call();
            } catch (Exception localException) {
                // Checked exceptions from the action are wrapped, because onComplete cannot throw
                // them.
                throw new RuntimeException(localException);
            }
        }
    }

    @Override
    public final void onFacebookError(FacebookError paramFacebookError) {
        super.onFacebookError(paramFacebookError);
        // The error text fills the [Error Message] placeholder in the localized template.
        this.activity.facebookDialogMessage = this.activity.getString(
				StringIds.facebookDialogError).replace(
                "[Error Message]", paramFacebookError.getMessage());
    }

    @Override
    public final void onError(DialogError paramDialogError) {
        super.onError(paramDialogError);
        this.activity.facebookDialogMessage = this.activity.getString(
				StringIds.facebookDialogError).replace(
                "[Error Message]", paramDialogError.getMessage());
    }

    @Override
    public final void onCancel() {
        super.onCancel();
        this.activity.facebookDialogShowing = false;
        // Uses the short toast duration (0), while the completion toast uses the long one.
        Toast.makeText(this.activity,
                this.activity.getString(StringIds.facebookDialogCancelled), 0).show();
    }
}
