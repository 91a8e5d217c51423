/*
 * Click handler for the operation result dialog: it dismisses the status dialog and, only when no
 * error was recorded, returns RESULT_OK and closes the activity.
 */
package com.syveTix.ui;

import android.app.Activity;
import android.view.View;

class EditProfileDetailsActivityBase$4$1 implements View.OnClickListener {

	final ResultDialogRunnable resultTask ;
	
	EditProfileDetailsActivityBase$4$1( ResultDialogRunnable resultTask )
	{
		this.resultTask = resultTask ;
	}
	@Override
	public void onClick(View v) {
		resultTask.activity.operationStatusDialog.dismiss();
		if (!resultTask.activity.errorInOperation) {
			resultTask.activity.setResult(Activity.RESULT_OK);
			resultTask.activity.finish();
		}
	}

}
