/*
 * Parcelable creator that rebuilds TrainingProgramWorkout objects through their Parcel constructor
 * and allocates typed arrays of the requested size.
 */
package com.syveTix.businessLogic;

import android.os.Parcel;
import android.os.Parcelable;

final class TrainingProgramWorkoutCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel in)
  {
    return new TrainingProgramWorkout(in);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new TrainingProgramWorkout[size];
  }
}
