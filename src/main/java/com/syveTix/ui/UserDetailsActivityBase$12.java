/*
 * Cancel button of the account login dialog: it stops a later connection-failed dialog from
 * reopening login, closes the dialog, and ends the process when quitOnExit is set.
 */
package com.syveTix.ui;

import android.view.View;

class UserDetailsActivityBase$12 implements View.OnClickListener
{
	final UserDetailsActivityBase activity;
	private final boolean quitOnExit;

	UserDetailsActivityBase$12(UserDetailsActivityBase base, boolean quit)
	{
		activity = base;
		quitOnExit = quit;
	}

	@Override
	public void onClick(View view)
	{
		activity.showAuthenticationDialog = false;
		activity.authenticationDialog.dismiss();

		if (quitOnExit)
			System.exit(0);
	}

}
