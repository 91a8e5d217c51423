/*
 * Accept button of the disclaimer: it closes the dialog and clears the flag so onResume won't
 * rebuild it. It then lets the activity load account emails and set up the form.
 */
package com.syveTix.ui;

import android.view.View;

class UserDetailsActivityBase$4 implements View.OnClickListener
{
	final UserDetailsActivityBase activity;

	UserDetailsActivityBase$4(UserDetailsActivityBase base)
	{
		activity = base;
	}

	@Override
	public void onClick(View v)
	{
		activity.disclaimerDialog.dismiss();
		activity.disclaimerDialogShowing = false;
		activity.onDisclaimerDialogAccepted();
	}
}
