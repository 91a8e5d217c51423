package com.draveTix.ui;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.syveTix.charts.ListMenuActivity;
import com.syveTix.ui.StringIds;
import com.syveTix.ui.Helper.LicenseResponseHandler;
import com.syveTix.ui.Helper.ServerRequestType;
import com.syveTix.ui.Helper.Utility;

/**
 * Server backup of the log database. The rows ask whether a backup exists, upload the database
 * and replace it with the backup; each request goes through the licence check, which hands it to
 * the server only for a licensed copy. The outcome is shown as a toast.
 */
public class DataManagerActivity extends ListMenuActivity {

	private ProgressDialog progressDialog;
	private LicenseResponseHandler policy;

	@Override
	protected void setTitle() {
		title = getString(R.string.draveTix_DataManager);
	}

	@Override
	protected void buildMenuOptions() {
		// These arrays are read together by list position, so their entries must stay in the same
		// order: 0 backup query, 1 backup, 2 restore.
		mMenuOptionTitles = getResources().getStringArray(R.array.draveTix_data_manager_main_menu_titles);
		mMenuOptionDescriptions = getResources().getStringArray(R.array.draveTix_data_manager_main_menu_descriptions);
		mMenuOptionDescriptionsSecondary = getResources().getStringArray(R.array.draveTix_data_manager_main_menu_descriptions_secondary);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		ServerRequestType request = position == 0 ? ServerRequestType.DBBackupQuery
				: position == 1 ? ServerRequestType.DBBackup : ServerRequestType.DBRestore;
		policy = new LicenseResponseHandler(this, request, databaseHelper, null, Utility.getAccountEmails(this));
		progressDialog = ProgressDialog.show(this, getString(StringIds.progressTitle), getString(StringIds.progressMessage), true);
		new Thread(null, new Runnable() {
			public void run() {
				new LicenseChecker(getApplicationContext(), policy, "YOUR_LICENSE_PUBLIC_KEY").checkAccess(new LicenseCheckerCallback() {
					public void allow(int reason) {
						showResult(getString(R.string.draveTix_dataManager_requestDone));
					}

					public void dontAllow(int reason) {
						showResult(policy.getMessage());
					}

					public void applicationError(int errorCode) {
						showResult(getString(StringIds.licenseErrorMessage) + "\n" + getString(StringIds.errorCodeLabel) + " " + errorCode);
					}
				});
			}
		}, "Thread").start();
	}

	/** Called from the check's thread; the dialog and toast are handled on the UI thread. */
	private void showResult(final String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				if (!isFinishing())
					Toast.makeText(DataManagerActivity.this, message, Toast.LENGTH_LONG).show();
			}
		});
	}
}
