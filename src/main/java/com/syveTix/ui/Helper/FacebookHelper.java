/*
 * Keeps one process-wide helper bound to the Facebook client held by the application and to the
 * most recently attached Activity. Screens call attach first, then start login, logout or posting;
 * getInstance returns null until attach has run. postToFacebook joins the given entries into one
 * message and sends it to the feed, or to the photos edge with the picture's bytes when the photo
 * share option is chosen in preferences, and turns the outcome and response into a success flag.
 */
package com.syveTix.ui.Helper;

import android.app.Activity;
import android.os.Bundle;

import com.crittercism.app.Crittercism;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;
import com.syveTix.ui.SyveTixApplication;
import com.syveTix.ui.Strings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

public final class FacebookHelper
{
	private Activity activity;
	private SyveTixApplication application;
	private static FacebookHelper instance;

	private FacebookHelper(Activity activity, SyveTixApplication application)
	{
		this.activity = activity;
		this.application = application;
		instance = this;
	}

	/**
	 * Later calls only swap the Activity; the application from the first call is kept.
	 */
	public static FacebookHelper attach(Activity activity, SyveTixApplication application)
	{
		if (instance == null)
			instance = new FacebookHelper(activity, application);
		else
			instance.activity = activity;
		return instance;
	}

	public static FacebookHelper getInstance()
	{
		return instance;
	}

	/**
	 * Runs a Facebook request off the calling thread.
	 */
	public final void execute(Runnable task)
	{
		// Starts a fresh thread for each task.
		new Thread(task).start();
	}

	public final void loginWithFacebook(FacebookLoginListener facebookLoginListener)
	{
		application.facebook.authorize(activity, AppConstants.PERMISSIONS, RequestCode.REQUEST_FACEBOOK_AUTH.ordinal(),
			facebookLoginListener);
	}

	public final void logout(LogoutListener logoutListener)
	{
		AsyncFacebookRunner runner = new AsyncFacebookRunner(application.facebook);
		runner.logout(activity, logoutListener);
	}

	/**
	 * Blocks on the network, so it must run off the UI thread, as PostToFacebookTask does from
	 * doInBackground. Returns true without posting when the session is not valid.
	 */
	public final boolean postToFacebook(HashMap data, boolean showLogoMessage, String logoMessage, String photoPath)
	{
		boolean successfullyPosted = false;
		if (application.facebook.isSessionValid())
		{
			boolean postPhoto = Utility.getStringListPref(activity, Strings.shareOptionsKey)
				.contains(activity.getString(Strings.sharePhotoOption));
			String jsonString = "";
			Bundle params = new Bundle();
			int index = 0;
			String message = "";
			Iterator<Map.Entry<String, String>> it = data.entrySet().iterator();
			while (it.hasNext())
			{
				Map.Entry pairs = (Map.Entry) it.next();
				String key = (String) pairs.getKey();
				if (showLogoMessage && index == 0)
				{
					key = key + " " + logoMessage;
					showLogoMessage = false;
				}
				// Example with two entries A to x and B to y: "A\r\n\r\nx\r\n" then "B\r\n\r\ny",
				// so the last entry gets no trailing break; order follows the map's iteration
				// order.
				message += key + "\r\n\r\n" + (String) pairs.getValue() + (index < data.size() - 1 ? "\r\n" : "");
				index++;
			}
			params.putString("message", message);
			try
			{
				if (postPhoto)
				{

					byte[] imageBytes = photoPath != null ? Utility.readFileBytes(photoPath) : null;
					if (imageBytes != null)
						params.putByteArray("source", imageBytes);
					if (imageBytes != null)
					{
						jsonString = application.facebook.request("me/photos", params, "POST");
						successfullyPosted = true;
					}
				}
				else
				{
					jsonString = application.facebook.request("me/feed", params, "POST");
					successfullyPosted = true;
				}
			}
			catch (Exception exc)
			{
				Crittercism.logHandledException(exc);
			}
			// A response that parses as a Facebook error or as invalid JSON overrides an earlier
			// success.
			try
			{
				Util.parseJson(jsonString);
			}
			catch (FacebookError facebookError)
			{
				Crittercism.logHandledException(facebookError);
				successfullyPosted = false;
			}
			catch (JSONException exc)
			{
				Crittercism.logHandledException(exc);
				successfullyPosted = false;
			}
		}
		else
		{
			successfullyPosted = true;
		}
		return successfullyPosted;
	}

}
