/*
 * Gives the base user details screen a fixed key string and no extra work.
 */
package com.draveTix.ui;

import com.syveTix.ui.UserDetailsActivityBase;

public class UserDetailsActivity extends UserDetailsActivityBase {

	@Override
	protected String getKey() {
		// The base gets this exact string as its key.
		return "YOUR_LICENSE_PUBLIC_KEY";
	}

	@Override
	protected void doExtraWork() {
	}
}
