/*
 * Parcelable creator that rebuilds Field objects from a Parcel and allocates typed Field arrays.
 */
package com.syveTix.businessLogic;

import android.os.Parcel;
import android.os.Parcelable;

final class FieldCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel in)
  {
    return new Field(in);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new Field[size];
  }
}
