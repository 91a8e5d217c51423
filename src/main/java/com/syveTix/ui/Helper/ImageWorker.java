package com.syveTix.ui.Helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images into views off the main thread. A view shows a cached image at once; otherwise the
 * bitmap is decoded by decodeBitmap in the background, cached, and set on the view if the view has
 * not been given another image since.
 */
public abstract class ImageWorker
{
	protected Resources resources;
	private ImageCache imageCache;
	private final Map<ImageView, String> pendingKeys = new WeakHashMap<ImageView, String>();

	protected ImageWorker(Context context)
	{
		resources = context.getResources();
	}

	public final void setImageCache(ImageCache imageCache)
	{
		this.imageCache = imageCache;
	}

	protected final BitmapPool getBitmapPool()
	{
		return imageCache;
	}

	/**
	 * data names the image in the cache and resId is the resource decoded on a miss; useDecoder
	 * selects BitmapDecoder over BitmapFactory in decodeBitmap. A null data does nothing.
	 */
	public final void loadImage(Integer data, ImageView imageView, boolean useDecoder, Integer resId)
	{
		if (data == null)
			return;
		String key = data + "_" + (useDecoder ? 1 : 0) + "_" + getClass().getSimpleName();
		BitmapDrawable value = imageCache == null ? null : imageCache.getBitmapFromMemCache(key);
		synchronized (pendingKeys)
		{
			pendingKeys.put(imageView, key);
		}
		if (value != null)
			imageView.setImageDrawable(value);
		else
			new LoadTask(imageView, key, useDecoder, resId).executeOnExecutor(BackgroundTask.THREAD_POOL_EXECUTOR);
	}

	protected abstract Bitmap decodeBitmap(boolean useDecoder, String filePath, Integer resId);

	private final class LoadTask extends BackgroundTask
	{
		private final ImageView imageView;
		private final String key;
		private final boolean useDecoder;
		private final Integer resId;

		LoadTask(ImageView imageView, String key, boolean useDecoder, Integer resId)
		{
			this.imageView = imageView;
			this.key = key;
			this.useDecoder = useDecoder;
			this.resId = resId;
		}

		@Override
		protected Object doInBackground(Object[] params)
		{
			Bitmap bitmap = imageCache == null ? null : imageCache.getBitmapFromDiskCache(key);
			if (bitmap == null)
				bitmap = decodeBitmap(useDecoder, null, resId);
			if (bitmap == null)
				return null;
			BitmapDrawable drawable = Utility.isApiAtLeast11() ? new BitmapDrawable(resources, bitmap)
				: new RecyclingBitmapDrawable(resources, bitmap);
			if (imageCache != null)
				imageCache.addBitmapToCache(key, drawable);
			return drawable;
		}

		@Override
		protected void onPostExecute(Object result)
		{
			synchronized (pendingKeys)
			{
				// A view recycled for another image keeps that one.
				if (result == null || !key.equals(pendingKeys.get(imageView)))
					return;
				pendingKeys.remove(imageView);
			}
			imageView.setImageDrawable((BitmapDrawable) result);
		}
	}
}
