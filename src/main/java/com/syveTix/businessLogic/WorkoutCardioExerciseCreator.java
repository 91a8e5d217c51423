/*
 * Lets Android rebuild WorkoutCardioExercise objects from a Parcel through their Parcel
 * constructor, and allocate typed arrays of them.
 */
package com.syveTix.businessLogic;

import android.os.Parcel;
import android.os.Parcelable;

final class WorkoutCardioExerciseCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new WorkoutCardioExercise(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new WorkoutCardioExercise[size];
	}
}
