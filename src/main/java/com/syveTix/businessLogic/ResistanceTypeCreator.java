/*
 * Parcelable creator that rebuilds ResistanceType objects through their Parcel constructor and
 * allocates typed ResistanceType arrays.
 */
package com.syveTix.businessLogic;

import android.os.Parcel;
import android.os.Parcelable;

final class ResistanceTypeCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel in)
  {
    return new ResistanceType(in);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new ResistanceType[size];
  }
}
