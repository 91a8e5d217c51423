package com.syveTix.ui;

import android.widget.CompoundButton;

import com.syveTix.ui.Helper.Gender2;

final class GenderListener implements CompoundButton.OnCheckedChangeListener {
    GenderListener(EditProfileDetailsActivityBase activity) {
		this.activity = activity;
	}

	final EditProfileDetailsActivityBase activity;

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		// Unchecked maps to Gender2.M and checked to Gender2.F. The value is stored directly on the
		// activity.
		activity.gender = (!isChecked) ? Gender2.M : Gender2.F;
	}
}
