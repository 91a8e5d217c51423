/*
 * Public Parcelable creator that rebuilds SearchParameter objects from a Parcel and allocates
 * typed SearchParameter arrays.
 */
package com.syveTix.businessLogic;

import android.os.Parcel;
import android.os.Parcelable;

public final class SearchParameterCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel in)
  {
    return new SearchParameter(in);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new SearchParameter[size];
  }
}
