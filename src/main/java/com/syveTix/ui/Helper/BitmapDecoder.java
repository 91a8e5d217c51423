package com.syveTix.ui.Helper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a resource or file and, when bounds are given, scales the result down to fit within
 * them, keeping its proportions. Null bounds return the bitmap as decoded.
 */
public final class BitmapDecoder
{
	private BitmapDecoder()
	{
	}

	public static Bitmap decodeResource(Resources res, int resId, Integer maxWidth, Integer maxHeight)
	{
		return fitWithin(BitmapFactory.decodeResource(res, resId), maxWidth, maxHeight);
	}

	public static Bitmap decodeFile(String filePath, Integer maxWidth, Integer maxHeight)
	{
		return fitWithin(BitmapFactory.decodeFile(filePath), maxWidth, maxHeight);
	}

	private static Bitmap fitWithin(Bitmap bitmap, Integer maxWidth, Integer maxHeight)
	{
		if (bitmap == null || maxWidth == null || maxHeight == null)
			return bitmap;
		float scale = Math.min(maxWidth.floatValue() / bitmap.getWidth(), maxHeight.floatValue() / bitmap.getHeight());
		if (scale >= 1f)
			return bitmap;
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
			Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		if (scaled != bitmap)
			bitmap.recycle();
		return scaled;
	}
}
