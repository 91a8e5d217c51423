/*
 * Receives the result of the asynchronous Facebook logout: on completion it clears the
 * "facebook-session" preferences that FacebookLoginListener fills, while each failure callback
 * only reports the exception to Crittercism and leaves the stored session in place.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.crittercism.app.Crittercism;
import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class LogoutListener implements RequestListener
{

	private Context context;

	public LogoutListener(Context context)
	{
		this.context = context;
	}

	@Override
	public void onComplete(String response, Object state)
	{
		// Clears every key in the file, not just the token and expiry, and commits synchronously.
		SharedPreferences prefs = context.getSharedPreferences("facebook-session", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.clear();
		edit.commit();
	}

	@Override
	public void onIOException(IOException e, Object state)
	{
		Crittercism.logHandledException(e);
	}

	@Override
	public void onFileNotFoundException(FileNotFoundException e, Object state)
	{
		Crittercism.logHandledException(e);
	}

	@Override
	public void onMalformedURLException(MalformedURLException e, Object state)
	{
		Crittercism.logHandledException(e);
	}

	@Override
	public void onFacebookError(FacebookError e, Object state)
	{
		Crittercism.logHandledException(e);
	}

}
