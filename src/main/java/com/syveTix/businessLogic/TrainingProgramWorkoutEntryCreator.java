/*
 * Lets Android rebuild TrainingProgramWorkoutEntry objects from a Parcel through their Parcel
 * constructor, and allocate typed arrays of them.
 */
package com.syveTix.businessLogic;

import android.os.Parcel;
import android.os.Parcelable;

final class TrainingProgramWorkoutEntryCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new TrainingProgramWorkoutEntry(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new TrainingProgramWorkoutEntry[size];
	}
}
