package com.syveTix.ui.Helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

/**
 * Tracks the full-size exercise images downloaded from the server. The version of the last
 * installed download is kept under the same preferences the image-download request sends.
 */
public final class ImageStatusTracker
{
	private final SharedPreferences settings;

	public ImageStatusTracker(Context context)
	{
		settings = context.getSharedPreferences("vnc410", 0);
	}

	/**
	 * Unpacks the downloaded archive at path (below the external storage root) into its folder and,
	 * on success, stores version as the installed images version.
	 */
	public final boolean resolvePath(String path, String version, String appId)
	{
		boolean extracted = new ZipExtractor(Environment.getExternalStorageDirectory() + path).extract();
		if (extracted)
		{
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("kzas101", version);
			editor.commit();
		}
		return extracted;
	}

	/**
	 * True once a download of the full-size images has been installed.
	 */
	public final boolean shouldShow()
	{
		return !settings.getString("kzas101", "").equals("");
	}
}
