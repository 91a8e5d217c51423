/*
 * Dismiss button of the connection-failed dialog: it closes the dialog and reopens the login
 * dialog only while showAuthenticationDialog is still true.
 */
package com.syveTix.ui;

import android.view.View;

class UserDetailsActivityBase$13$1 implements View.OnClickListener
{
	final ConnectionFailedRunnable parent;

	UserDetailsActivityBase$13$1(ConnectionFailedRunnable runnable)
	{
		parent = runnable;
	}

	@Override
	public void onClick(View view)
	{
		parent.activity.connectionFailedDialog.dismiss();

		if (parent.activity.showAuthenticationDialog)
		{
			parent.activity.authenticationDialog.show();
		}
	}
}
