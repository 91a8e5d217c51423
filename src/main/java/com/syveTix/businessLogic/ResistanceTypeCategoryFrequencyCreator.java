/*
 * Parcelable creator that rebuilds ResistanceTypeCategoryFrequency objects from a Parcel and
 * allocates typed arrays of the requested size.
 */
package com.syveTix.businessLogic;

import android.os.Parcel;
import android.os.Parcelable;

final class ResistanceTypeCategoryFrequencyCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel in)
  {
    return new ResistanceTypeCategoryFrequency(in);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new ResistanceTypeCategoryFrequency[size];
  }
}
