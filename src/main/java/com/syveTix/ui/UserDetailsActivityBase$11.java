/*
 * Handles the login button of the account login dialog. It reads the email and password fields and
 * checks them in order, and the first failure is shown as a short toast. On success it closes the
 * dialog, stores the credentials on the activity, merges any extra parameters into them, and
 * passes the map to the response handler. It then starts a license check in the given mode.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syveTix.ui.Helper.LicenseResponseHandler;

import java.util.HashMap;

class UserDetailsActivityBase$11 implements View.OnClickListener
{
	final UserDetailsActivityBase activity;
	private final HashMap extraParams;
	private final LicenseResponseHandler policy;
	private final UserAccountAction mode;

	UserDetailsActivityBase$11(UserDetailsActivityBase base, HashMap hashmap, LicenseResponseHandler handler, UserAccountAction userAccountAction)
	{
		activity = base;
		extraParams = hashmap;
		policy = handler;
		mode = userAccountAction;
	}

	@Override
	public void onClick(View view)
	{
		String error = null;
		boolean shouldContinue = true;
		EditText etEmail = (EditText) activity.authenticationDialog.findViewById(ViewIds.loginEmailEdit);
		EditText etPassword = (EditText) activity.authenticationDialog.findViewById(ViewIds.loginPasswordEdit);

		String email = etEmail.getText().toString();
		String password = etPassword.getText().toString();

		// Same email pattern as the registration form, so an address accepted there is also
		// accepted here.
		if (! email.matches("^([a-zA-Z0-9_+\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$"))
		{
			shouldContinue = false;
			error = activity.getString(StringIds.errorEmail);
		}
		else if (etPassword.getText().toString().contains(" "))
		{
			shouldContinue = false;
			error = activity.getString(StringIds.errorPasswordSpaces);
		}
		else if (etPassword.getText().toString().length() < 8 || etPassword.getText().toString().length() > 12)
		{
			shouldContinue = false;
			// The placeholders are filled with 12 and 8, matching the range checked just above; a
			// 7- or 13-character password stops here.
			error = activity.getString(StringIds.errorPasswordLength).replace("[Password Maximum Characters]", String.valueOf(12))
					.replace("[Password Minimum Characters]", String.valueOf(8));
		}

		if (shouldContinue)
		{
			activity.authenticationDialog.dismiss();
			// getAuthenticationInfo replaces authenticationInfo with a new map, so the merge below
			// must come after it; any extra keys with the same names override the email, code or
			// otherEmails entries.
			activity.getAuthenticationInfo(email, password);

			if (extraParams != null)
			{
				activity.authenticationInfo.putAll(extraParams);
			}

			policy.setExtraParams(activity.authenticationInfo);
			// Lets the connection-failed dialog's buttons reopen this login dialog if the check
			// fails.
			activity.showAuthenticationDialog = true;
			activity.doLicenseCheck(mode, policy);
		}
		else
		{
			Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
		}
	}

}
