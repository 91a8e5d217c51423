/*
 * Parcelable creator that rebuilds Bodypart objects through their Parcel constructor and allocates
 * typed Bodypart arrays of the requested size.
 */
package com.syveTix.businessLogic;

import android.os.Parcel;
import android.os.Parcelable;

final class BodypartCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel in)
  {
    return new Bodypart(in);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new Bodypart[size];
  }
}
