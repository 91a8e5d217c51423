/*
 * Confirm button of the first-time account-check dialog built in doLicenseCheck: it closes that
 * dialog, then starts the background license check and its progress dialog.
 */
package com.syveTix.ui;

import android.view.View;

import com.syveTix.ui.Helper.CustomDialog;

class UserDetailsActivityBase$9 implements View.OnClickListener
{
	final UserDetailsActivityBase activity;
	private final CustomDialog dialog;

	UserDetailsActivityBase$9(UserDetailsActivityBase base, CustomDialog customDialog)
	{
		activity = base;
		dialog = customDialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		activity.runLicenseCheckThread();
	}
}
