/*
 * Parcelable creator that rebuilds PersonalLog objects through their Parcel constructor and
 * allocates typed PersonalLog arrays.
 */
package com.syveTix.businessLogic;

import android.os.Parcel;
import android.os.Parcelable;

final class PersonalLogCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel in)
  {
    return new PersonalLog(in);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new PersonalLog[size];
  }
}
