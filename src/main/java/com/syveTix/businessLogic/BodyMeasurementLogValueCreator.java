/*
 * Parcelable creator that rebuilds BodyMeasurementLogValue objects from a Parcel via their Parcel
 * constructor and allocates typed arrays of the requested size.
 */
package com.syveTix.businessLogic;

import android.os.Parcel;
import android.os.Parcelable;

final class BodyMeasurementLogValueCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel in)
  {
    return new BodyMeasurementLogValue(in);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new BodyMeasurementLogValue[size];
  }
}
