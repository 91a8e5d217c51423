package com.syveTix.businessLogic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable factory that rebuilds ResistanceTypeFrequency instances and typed arrays.
 */
final class ResistanceTypeFrequencyCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel in)
  {
    return new ResistanceTypeFrequency(in);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new ResistanceTypeFrequency[size];
  }
}
