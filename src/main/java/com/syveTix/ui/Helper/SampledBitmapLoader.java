/*
 * Decodes bitmaps scaled down toward a square size limit. Resources and files are first read for
 * their bounds only, then decoded with a sample size from calculateInSampleSize and, on API 11 and
 * later, into a reused bitmap from the BitmapPool when one fits; with the decoder flag the limits
 * go to BitmapDecoder instead.
 */
package com.syveTix.ui.Helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;

public final class SampledBitmapLoader extends BitmapLoader
{
	protected int maxWidth;
	protected int maxHeight;

	public SampledBitmapLoader(Context context, int maxImageSize)
	{
		super(context);
		maxWidth = maxImageSize;
		maxHeight = maxImageSize;
	}

	@Override
	protected final Bitmap decodeBitmap(boolean decodeUsingDecoder, String filePath, Integer resId)
	{
		Bitmap retBitmap = null;
		Resources res = resources;
		// The same limit applies to both sides.
		int width = maxWidth;
		int height = maxHeight;
		BitmapPool pool = getBitmapPool();
		if (!decodeUsingDecoder)
		{
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass fills outWidth and outHeight without allocating pixels, which
			// calculateInSampleSize needs.
			options.inJustDecodeBounds = true;
			if (resId != null)
			{
				BitmapFactory.decodeResource(res, resId.intValue(), options);
				options.inSampleSize = calculateInSampleSize(options, width, height);
				if (Utility.isApiAtLeast11())
					applyBitmapPool(options, pool);
				// Must be reset, or the second call would again return only bounds.
				options.inJustDecodeBounds = false;
				retBitmap = BitmapFactory.decodeResource(res, resId.intValue(), options);
			}
			else
			{
				BitmapFactory.decodeFile(filePath, options);
				options.inSampleSize = calculateInSampleSize(options, width, height);
				if (Utility.isApiAtLeast11())
					applyBitmapPool(options, pool);
				options.inJustDecodeBounds = false;
				retBitmap = BitmapFactory.decodeFile(filePath, options);
			}
		}
		else
		{
			if (resId != null)
				retBitmap = BitmapDecoder.decodeResource(res, resId.intValue(), Integer.valueOf(width),
					Integer.valueOf(height));
			else
				retBitmap = BitmapDecoder.decodeFile(filePath, Integer.valueOf(width), Integer.valueOf(height));
		}
		return retBitmap;
	}

	public static Bitmap decodeSampledFileDescriptor(FileDescriptor fd, BitmapPool bitmapPool)
	{
		Bitmap retBitmap = null;
		final BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFileDescriptor(fd, null, options);
		// With MAX_VALUE limits no image is larger, so the sample size stays 1 and the descriptor
		// is decoded at full size, gaining only bitmap reuse.
		options.inSampleSize = calculateInSampleSize(options, Integer.MAX_VALUE, Integer.MAX_VALUE);
		options.inJustDecodeBounds = false;
		if (Utility.isApiAtLeast11())
		{
			applyBitmapPool(options, bitmapPool);
		}
		retBitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
		return retBitmap;
	}

	@TargetApi(11)
	private static void applyBitmapPool(BitmapFactory.Options options, BitmapPool bitmapPool)
	{
		// Decoded bitmaps are made mutable so they can later be reused as an inBitmap target.
		options.inMutable = true;
		if (bitmapPool != null)
		{
			Bitmap reusedBitmap = bitmapPool.getReusableBitmap(options);
			if (reusedBitmap != null)
			{
				options.inBitmap = reusedBitmap;
			}
		}
	}

	/**
	 * Example: a 4000x3000 image with limit 1000 gives ratios 3 for height and 4 for width; the
	 * smaller, 3, is kept, and 12,000,000 / 9 is about 1,333,333 pixels, under the cap of
	 * 2,000,000, so 3 is returned. Images within both limits return 1.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int alwaysUseMaxWidth,
			int alwaysUseMaxHeight)
	{
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > alwaysUseMaxHeight || width > alwaysUseMaxWidth)
		{
			int heightRatio = Math.round((float) height / (float) alwaysUseMaxHeight);
			int widthRatio = Math.round((float) width / (float) alwaysUseMaxWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
			final float totalPixels = width * height;
			final float totalReqPixelsCap = alwaysUseMaxWidth * alwaysUseMaxHeight * 2;
			// The smaller ratio can leave too many pixels, so the size grows until the result is
			// at most twice the requested area.
			while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap)
			{
				inSampleSize++;
			}
		}
		return inSampleSize;
	}
}
