/*
 * Decodes a bitmap from exactly one source, a resource id or a file path, either through
 * BitmapDecoder with both size limits null or straight through BitmapFactory with default options,
 * as the caller's flag selects.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader extends ImageWorker
{
	public BitmapLoader(Context context)
	{
		super(context);
	}

	@Override
	protected Bitmap decodeBitmap(boolean shouldUseDecoder, String filePath, Integer resId)
	{
		Bitmap retVal = null;
		// Giving both sources throws; giving neither reaches the file branch with a null path.
		if (resId != null && filePath != null)
		{
			throw new RuntimeException("!BMSPC");
		}
		else
		{
			if (shouldUseDecoder)
			{
				if (resId != null)
				{
					retVal = BitmapDecoder.decodeResource(resources, resId.intValue(), null, null);
				}
				else
				{
					retVal = BitmapDecoder.decodeFile(filePath, null, null);
				}

			}
			else
			{
				if (resId != null)
				{
					retVal = BitmapFactory.decodeResource(resources, resId.intValue());
				}
				else
				{
					retVal = BitmapFactory.decodeFile(filePath);
				}
			}
		}
		return retVal;
	}
}
