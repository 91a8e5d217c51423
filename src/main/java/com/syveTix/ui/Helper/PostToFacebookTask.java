/*
 * Posts a message, and optionally a photo, to Facebook in the background while a non-cancelable
 * progress dialog covers the screen. onPreExecute shows the dialog, doInBackground hands the
 * stored entries to FacebookHelper.postToFacebook, and onPostExecute dismisses the dialog and
 * either finishes the activity with a success toast or reports the failure.
 */
package com.syveTix.ui.Helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.syveTix.ui.Strings;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

public final class PostToFacebookTask extends AsyncTask
{
	private Activity activity;
	private ProgressDialog progressDialog;
	private int messageResId;
	private String caption;
	private boolean prependPrefix;
	private String prefix;
	private HashMap params;
	private String photoPath;
	private Callable failureCallback;

	@Override
	protected final Object doInBackground(Object[] params)
	{
		// FacebookHelper.attach must have run first, otherwise getInstance returns null and this
		// call throws.
		FacebookHelper helper = FacebookHelper.getInstance();
		HashMap<Object, Object> postData = this.params;
		String prefix = this.prefix;
		boolean prependPrefix = this.prependPrefix;
		String caption = this.caption;
		return helper.postToFacebook(postData, prependPrefix, prefix, photoPath);
	}

	@Override
	protected final void onPostExecute(Object success)
	{
		Boolean result = (Boolean) success;
		// All UI work is skipped when the activity is already finishing.
		if (!this.activity.isFinishing())
		{
			if (this.progressDialog != null && this.progressDialog.isShowing())
			{
				// Dismiss can throw IllegalArgumentException when the dialog's window is no longer
				// attached; it is ignored.
				try
				{
					this.progressDialog.dismiss();
				}
				catch (IllegalArgumentException localIllegalArgumentException)
				{
				}
			}
			if (result.booleanValue())
			{
				Toast.makeText(this.activity, this.activity.getString(Strings.postSuccess), Toast.LENGTH_LONG).show();
				this.activity.finish();
			}
			else if (failureCallback != null)
			{
				// A failure callback replaces the failure toast, and any exception it throws is
				// rethrown unchecked on the UI thread.
				try
				{
					failureCallback.call();
				}
				catch (Exception e)
				{
					throw new RuntimeException(e);
				}
			}
			else
			{
				Toast.makeText(this.activity, this.activity.getString(Strings.postFailure), Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected final void onPreExecute()
	{
		if (!this.activity.isFinishing())
		{
			this.progressDialog = ProgressDialog.show(this.activity, this.activity.getString(Strings.progressTitle),
				this.activity.getString(this.messageResId), true);
			this.progressDialog.setCancelable(false);
		}
	}

	public final void setFailureCallback(Callable callable)
	{
		this.failureCallback = callable;
	}

	public PostToFacebookTask(Activity activity, LinkedHashMap postData, String caption, boolean prependPrefix,
			String prefix, int messageResId, String photoPath)
	{
		this.activity = activity;
		this.caption = caption;
		this.prependPrefix = prependPrefix;
		this.prefix = prefix;
		this.params = postData;
		this.messageResId = messageResId;
		this.photoPath = photoPath;
	}

}
