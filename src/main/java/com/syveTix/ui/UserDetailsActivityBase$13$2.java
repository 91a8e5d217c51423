/*
 * Support button of the connection-failed dialog: it shows the registration form again
 * (doLicenseCheck hid it), closes the dialog, and reopens login when flagged. It then opens a
 * support email that carries the failure message.
 */
package com.syveTix.ui;

import android.view.View;

class UserDetailsActivityBase$13$2 implements View.OnClickListener
{
	final ConnectionFailedRunnable parent;
	private final String message;

	UserDetailsActivityBase$13$2(ConnectionFailedRunnable runnable, String s)
	{
		parent = runnable;
		message = s;
	}

	@Override
	public void onClick(View view)
	{
		parent.activity.findViewById(ViewIds.registrationScrollView).setVisibility(View.VISIBLE);
		parent.activity.connectionFailedDialog.dismiss();

		if (parent.activity.showAuthenticationDialog)
			parent.activity.authenticationDialog.show();

		parent.activity.sendSupportEmail(message);
	}
}
