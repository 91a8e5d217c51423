package com.syveTix.ui.Helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Bitmaps that left the memory cache, kept softly so a later decode can reuse their memory through
 * inBitmap.
 */
public class BitmapPool
{
	private final Set<SoftReference<Bitmap>> reusableBitmaps = Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());

	final void addReusableBitmap(Bitmap bitmap)
	{
		reusableBitmaps.add(new SoftReference<Bitmap>(bitmap));
	}

	/**
	 * Returns and removes a mutable pooled bitmap large enough for the decode, or null.
	 */
	public final Bitmap getReusableBitmap(BitmapFactory.Options options)
	{
		synchronized (reusableBitmaps)
		{
			Iterator<SoftReference<Bitmap>> iterator = reusableBitmaps.iterator();
			while (iterator.hasNext())
			{
				Bitmap item = iterator.next().get();
				if (item != null && item.isMutable())
				{
					if (canUseForInBitmap(item, options))
					{
						iterator.remove();
						return item;
					}
				}
				else
				{
					iterator.remove();
				}
			}
		}
		return null;
	}

	private static boolean canUseForInBitmap(Bitmap candidate, BitmapFactory.Options options)
	{
		// The sampled size must fit in the candidate's allocation.
		int sampleSize = options.inSampleSize < 1 ? 1 : options.inSampleSize;
		int width = options.outWidth / sampleSize;
		int height = options.outHeight / sampleSize;
		int bytesPerPixel = candidate.getConfig() == Bitmap.Config.RGB_565 || candidate.getConfig() == Bitmap.Config.ARGB_4444 ? 2 : 4;
		return width * height * bytesPerPixel <= candidate.getAllocationByteCount();
	}
}
