/*
 * Handles the result of the Facebook authorization dialog: on success it copies the client's
 * access token and expiry into the private "facebook-session" preferences, while cancel and error
 * callbacks do nothing.
 */
package com.syveTix.ui.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

public class FacebookLoginListener implements DialogListener
{

	private Facebook facebook;
	private SharedPreferences prefs;

	public FacebookLoginListener(Activity context, Facebook facebook)
	{
		this.prefs = context.getSharedPreferences("facebook-session", Context.MODE_PRIVATE);
		this.facebook = facebook;
	}

	@Override
	public void onCancel()
	{
	}

	@Override
	public void onComplete(Bundle values)
	{
		boolean console = true;
		if (console)
		{
			// The same preferences file is wiped by LogoutListener after logout.
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString("access_token", facebook.getAccessToken());
			edit.putLong("access_expires", facebook.getAccessExpires());
			// commit writes synchronously and returns whether it succeeded; that result is not
			// checked here.
			edit.commit();
		}
	}

	@Override
	public void onError(DialogError dialogError)
	{
	}

	@Override
	public void onFacebookError(FacebookError facebookError)
	{
	}
}
