/*
 * Parcelable creator that rebuilds BodyMeasurement objects through their Parcel constructor and
 * allocates typed BodyMeasurement arrays of any requested size.
 */
package com.syveTix.businessLogic;

import android.os.Parcel;
import android.os.Parcelable;

final class BodyMeasurementCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel in)
  {
    return new BodyMeasurement(in);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new BodyMeasurement[size];
  }
}
