/*
 * Decline button of the disclaimer: it clears the showing flag and ends the whole process with
 * exit status 1.
 */
package com.syveTix.ui;

import android.view.View;

class UserDetailsActivityBase$5 implements View.OnClickListener
{
	final UserDetailsActivityBase activity;

	UserDetailsActivityBase$5(UserDetailsActivityBase base)
	{
		activity = base;
	}

	@Override
	public void onClick(View v)
	{
		activity.disclaimerDialogShowing = false;
		System.exit(1);
	}
}
