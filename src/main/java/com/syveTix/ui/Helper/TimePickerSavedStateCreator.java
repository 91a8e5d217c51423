/*
 * Rebuilds CustomTimePicker.SavedState objects from a Parcel when the picker's state is restored,
 * and creates typed arrays of that state.
 */
package com.syveTix.ui.Helper;

import android.os.Parcel;
import android.os.Parcelable;

final class TimePickerSavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel in) {
        return new CustomTimePicker.SavedState(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new CustomTimePicker.SavedState[size];
    }
}
