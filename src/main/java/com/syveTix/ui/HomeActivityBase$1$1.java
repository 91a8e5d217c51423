/*
 * Dismisses the given CustomDialog when its button is clicked; the HomeLoadCompletionRunnable
 * passed in is stored in owner, but onClick reads only dialog.
 */
package com.syveTix.ui;

import android.view.View;

import com.syveTix.ui.Helper.CustomDialog;

class HomeActivityBase$1$1
    implements android.view.View.OnClickListener
{
		final HomeLoadCompletionRunnable owner;
		private final CustomDialog dialog;
		HomeActivityBase$1$1(HomeLoadCompletionRunnable homeloadcompletionrunnable, CustomDialog customdialog)
		{
								owner = homeloadcompletionrunnable;
								dialog = customdialog;
		}

		public void onClick(View view)
		{
								dialog.dismiss();
		}
}
