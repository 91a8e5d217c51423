/*
 * Parcelable creator that rebuilds BodyMeasurementLog objects through their Parcel constructor and
 * allocates typed BodyMeasurementLog arrays of the requested size.
 */
package com.syveTix.businessLogic;

import android.os.Parcel;
import android.os.Parcelable;

final class BodyMeasurementLogCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel in)
  {
    return new BodyMeasurementLog(in);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new BodyMeasurementLog[size];
  }
}
