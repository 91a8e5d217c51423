package com.draveTix.ui;

import com.syveTix.ui.EditProfileDetailsActivityBase;

public class EditProfileDetailsActivity extends EditProfileDetailsActivityBase {

	@Override
	protected String getLicenseKey() {
		// The same key string UserDetailsActivity hands to its base class.
		return "YOUR_LICENSE_PUBLIC_KEY";
	}
}
