/*
 * Click handler that only dismisses the database-problem dialog; it and the identical $3 handler
 * are both passed to that dialog.
 */
package com.syveTix.ui;

import android.view.View;

class UserDetailsActivityBase$2 implements View.OnClickListener
{
	final UserDetailsActivityBase activity;

	UserDetailsActivityBase$2(UserDetailsActivityBase base)
	{
		activity = base;
	}

	@Override
	public void onClick(View view)
	{
		activity.problemWithDBDialog.dismiss();
	}
}
