/*
 * Extends a text ArrayAdapter so each row can also show an image: an ItemResolver supplies a
 * resource id and a decoding choice per item, and a BitmapLoader backed by its own ImageCache
 * loads it into the row's ImageView.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.syveTix.ui.Strings;

import java.util.List;

public final class ImageArrayAdapter extends ArrayAdapter
{
	private ItemResolver imageSource;
	protected BitmapLoader imageLoader;
	private int imageViewId;

	public ImageArrayAdapter(Context context, int viewId, int textResourceIdId, int imageViewId, List<?> items,
			ItemResolver itemResolver)
	{
		super(context, viewId, textResourceIdId, items);
		this.imageSource = itemResolver;
		this.imageViewId = imageViewId;
		imageLoader = new BitmapLoader(context);

		// Each adapter builds a new cache in the directory from Utility.getCacheDirName, sized by
		// the fraction from Utility.getDefaultAlpha.
		ImageCache imageCache = new ImageCache(context, Utility.getCacheDirName());
		imageCache.setMemoryFraction(Utility.getDefaultAlpha());
		this.imageLoader.setImageCache(imageCache);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		Object item = getItem(position);
		View view = super.getView(position, convertView, parent);
		ImageView imageView = (ImageView) view.findViewById(imageViewId);
		// A resource id of 0 means no image, so the view becomes GONE and the row collapses,
		// whereas an out-of-memory failure below uses INVISIBLE and keeps the space.
		if (imageSource != null && imageSource.getImageResId(item) != 0)
		{
			imageView.setVisibility(View.VISIBLE);
			try
			{
				if (imageSource.shouldUseDecoder(item))
				{
					// The resource id is passed as both the first and the last argument.
					this.imageLoader.loadImage(Integer.valueOf(imageSource.getImageResId(item)), imageView, true,
						Integer.valueOf(imageSource.getImageResId(item)));
				}
				else
				{
					this.imageLoader.loadImage(Integer.valueOf(imageSource.getImageResId(item)), imageView, false,
						Integer.valueOf(imageSource.getImageResId(item)));
				}
			}
			catch (OutOfMemoryError localOutOfMemoryError)
			{
				Toast.makeText(getContext(), getContext().getString(Strings.outOfMemory), Toast.LENGTH_LONG).show();
				imageView.setVisibility(View.INVISIBLE);
			}
		}
		else
		{
			imageView.setVisibility(View.GONE);
		}
		return view;
	}
}
