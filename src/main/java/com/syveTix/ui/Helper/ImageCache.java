package com.syveTix.ui.Helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Two-level bitmap cache: a memory cache sized as a fraction of the heap and a disk cache in the
 * named folder of the app's cache directory. Bitmaps evicted from memory go to the pool for reuse.
 */
public class ImageCache extends BitmapPool
{
	private static final int DISK_CACHE_SIZE = 1024 * 1024 * 10; // 10MB
	private static final float DEFAULT_MEMORY_FRACTION = 0.1f;

	private final File diskCacheDir;
	private DiskCache diskCache;
	private boolean diskCacheStarting = true;
	private LruCache<String, BitmapDrawable> memoryCache;

	public ImageCache(Context context, String uniqueName)
	{
		diskCacheDir = new File(context.getCacheDir(), uniqueName);
		setMemoryFraction(DEFAULT_MEMORY_FRACTION);
	}

	/**
	 * Sizes the memory cache as the given fraction (0.01 to 0.8) of the maximum heap, e.g. 0.25 of
	 * 64 MB gives 16 MB. The cache is created anew, so it is set before images are loaded.
	 */
	public final void setMemoryFraction(float fraction)
	{
		if (fraction < 0.01f || fraction > 0.8f)
			throw new IllegalArgumentException("setMemoryFraction - fraction must be between 0.01 and 0.8 (inclusive)");
		int memCacheSizeKb = Math.round(fraction * Runtime.getRuntime().maxMemory() / 1024);
		memoryCache = new LruCache<String, BitmapDrawable>(memCacheSizeKb) {
			@Override
			protected void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue)
			{
				if (oldValue instanceof RecyclingBitmapDrawable)
					((RecyclingBitmapDrawable) oldValue).markInUse(false);
				else
					addReusableBitmap(oldValue.getBitmap());
			}

			@Override
			protected int sizeOf(String key, BitmapDrawable value)
			{
				int bitmapSize = value.getBitmap().getByteCount() / 1024;
				return bitmapSize == 0 ? 1 : bitmapSize;
			}
		};
	}

	/**
	 * Opens the disk cache on first use; called off the main thread.
	 */
	private synchronized DiskCache getDiskCache()
	{
		if (diskCacheStarting)
		{
			diskCacheStarting = false;
			if (!diskCacheDir.exists())
				diskCacheDir.mkdirs();
			if (diskCacheDir.getUsableSpace() > DISK_CACHE_SIZE)
			{
				try
				{
					diskCache = DiskCache.open(diskCacheDir, 1, 1, DISK_CACHE_SIZE);
				}
				catch (IOException e)
				{
					diskCache = null;
				}
			}
		}
		return diskCache;
	}

	public final BitmapDrawable getBitmapFromMemCache(String key)
	{
		return memoryCache.get(key);
	}

	/**
	 * Reads the bitmap stored under key from the disk cache, or returns null.
	 */
	public final Bitmap getBitmapFromDiskCache(String key)
	{
		DiskCache cache = getDiskCache();
		if (cache == null)
			return null;
		CacheSnapshot snapshot = null;
		try
		{
			snapshot = cache.get(key);
			if (snapshot != null)
			{
				FileInputStream inputStream = (FileInputStream) snapshot.getInputStream();
				return SampledBitmapLoader.decodeSampledFileDescriptor(inputStream.getFD(), this);
			}
		}
		catch (IOException e)
		{
		}
		finally
		{
			if (snapshot != null)
				snapshot.close();
		}
		return null;
	}

	/**
	 * Puts the drawable in the memory cache and, if the disk cache has no entry for key yet, its
	 * bitmap as a PNG on disk.
	 */
	public final void addBitmapToCache(String key, BitmapDrawable value)
	{
		if (key == null || value == null)
			return;
		if (value instanceof RecyclingBitmapDrawable)
			((RecyclingBitmapDrawable) value).markInUse(true);
		memoryCache.put(key, value);
		DiskCache cache = getDiskCache();
		if (cache == null)
			return;
		OutputStream out = null;
		try
		{
			CacheSnapshot snapshot = cache.get(key);
			if (snapshot == null)
			{
				Editor editor = cache.edit(key);
				if (editor != null)
				{
					out = editor.newOutputStream();
					value.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
					out = null;
					editor.commit();
				}
			}
			else
			{
				snapshot.close();
			}
		}
		catch (IOException e)
		{
		}
		finally
		{
			DiskCache.closeQuietly(out);
		}
	}
}
