/*
 * Rebuilds CustomDatePicker.SavedState objects from a Parcel when the picker's state is restored,
 * and creates typed arrays of that state.
 */
package com.syveTix.ui.Helper;

import android.os.Parcel;
import android.os.Parcelable;

final class DatePickerSavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new CustomDatePicker.SavedState(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new CustomDatePicker.SavedState[size];
    }
}
