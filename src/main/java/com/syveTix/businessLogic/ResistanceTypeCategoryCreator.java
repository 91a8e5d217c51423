/*
 * Parcelable creator that rebuilds ResistanceTypeCategory objects from a Parcel and allocates
 * typed arrays of the requested size.
 */
package com.syveTix.businessLogic;

import android.os.Parcel;
import android.os.Parcelable;

final class ResistanceTypeCategoryCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel in)
  {
    return new ResistanceTypeCategory(in);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new ResistanceTypeCategory[size];
  }
}
