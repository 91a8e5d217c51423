/*
 * Click handler that only dismisses the database-problem dialog; it and the identical $2 handler
 * are both passed to that dialog.
 */
package com.syveTix.ui;

import android.view.View;

class UserDetailsActivityBase$3 implements View.OnClickListener
{
	final UserDetailsActivityBase activity;

	UserDetailsActivityBase$3(UserDetailsActivityBase base)
	{
		activity = base;
	}

	@Override
	public void onClick(View view)
	{
		activity.problemWithDBDialog.dismiss();
	}
}
