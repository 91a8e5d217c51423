/*
 * Recycles its bitmap once it is neither held nor displayed, tracking each state with a counter
 * that is changed under the object's lock.
 */
package com.syveTix.ui.Helper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class RecyclingBitmapDrawable extends BitmapDrawable
{
  private boolean recycleRequested;
  private int usageCount = 0;
  private int holdCount = 0;

  public RecyclingBitmapDrawable(Resources resources, Bitmap bitmap) {
    super(resources, bitmap);
  }

  /**
   * Only taking a hold sets recycleRequested, so a drawable that is displayed but never held is
   * never recycled.
   */
  public final void markInUse(boolean inUse)
  {
    synchronized (this)
    {
      if (inUse) {
        this.holdCount += 1;
        this.recycleRequested = true;
      }
      else {
        this.holdCount -= 1;
      }
    }
    recycleIfUnused();
  }

  public final void markDisplayed(boolean displayed)
  {
    synchronized (this)
    {
      if (displayed) {
        this.usageCount += 1;
      }
      else {
        this.usageCount -= 1;
      }
    }
    recycleIfUnused();
  }

  private synchronized void recycleIfUnused() {
    // The counts are tested with <= 0, so extra releases still count as unused, and a bitmap that
    // is null or already recycled is left alone.
    if ((this.usageCount <= 0) && (this.holdCount <= 0) && (this.recycleRequested) && (isBitmapValid()))
      getBitmap().recycle();
  }

  private synchronized boolean isBitmapValid()
  {
    Bitmap bitmap = getBitmap();
    return (bitmap != null) && (!bitmap.isRecycled());
  }
}
