/*
 * Parcelable creator that rebuilds WorkoutStrengthExercise objects from a Parcel and allocates
 * typed arrays of the requested size.
 */
package com.syveTix.businessLogic;

import android.os.Parcel;
import android.os.Parcelable;

final class WorkoutStrengthExerciseCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel in)
  {
    return new WorkoutStrengthExercise(in);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new WorkoutStrengthExercise[size];
  }
}
