/*
 * Abstract screen for editing a user's first name, height, gender and birth date. onCreate
 * prepares the UI handler and status dialog, reads the preferred height unit, wires the unit and
 * gender switches, then fills the fields from the stored profile. Saving validates the input,
 * converts the height to centimetres, packs the values into a parameter map for a license response
 * handler, and starts the update runnable on a worker thread behind a progress dialog. Results
 * return to the UI thread through displayResult, and subclasses supply the license key.
 */
package com.syveTix.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.syveTix.businessLogic.UserProfile;
import com.syveTix.ui.Helper.CustomDatePicker;
import com.syveTix.ui.Helper.FontableSwitch;
import com.syveTix.ui.Helper.Utility;

import java.util.Calendar;
import java.util.HashMap;

public abstract class EditProfileDetailsActivityBase extends BaseActivity {

	/**
	 * Shown by runThread while the background work runs.
	 */
	ProgressDialog m_ProgressDialog = null;
	/**
	 * Read by the result dialog's click handler: while false, a click returns RESULT_OK and
	 * finishes the activity.
	 */
	boolean errorInOperation = false;
	/**
	 * Unit in which the height field is shown and typed; read from preferences and used to convert
	 * the height to centimetres on save.
	 */
	protected com.syveTix.ui.Helper.LengthUnit heightUnits;
	/**
	 * Taken from the stored profile in populateDetails and sent by saveProfile through toString.
	 */
	protected com.syveTix.ui.Helper.Gender2 gender;

	com.syveTix.ui.Helper.CustomDialog operationStatusDialog;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.edit_profile_details);
		// Created on the UI thread so that displayResult can post to it from the worker thread; it
		// must exist before any save runs.
		mHandler = new Handler();
		operationStatusDialog = new com.syveTix.ui.Helper.CustomDialog(this);
		// Units are read first because populateDetails formats the stored height in heightUnits.
		this.getPreferences();
		this.setEvents();
		this.populateDetails();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		int mId = item.getItemId();
		// Any other item also returns true, so every selection is reported as consumed.
		if (mId == ViewIds.action_save) {
			this.saveProfile();
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(MenuIds.edit_profile, menu);
		return true;
	}

	protected abstract String getLicenseKey();

	protected void getPreferences() {
		// Any stored value other than the cm label selects inches.
		if (Utility.getStringPref(this, StringIds.pref_height_unit).equals(
				this.getString(StringIds.unit_cm)))
			heightUnits = com.syveTix.ui.Helper.LengthUnit.cm;
		else
			heightUnits = com.syveTix.ui.Helper.LengthUnit.inches;
	}

	public void setEvents() {
		FontableSwitch heightUnit = (FontableSwitch) this
				.findViewById(ViewIds.height_unit_switch);
		heightUnit.setOnCheckedChangeListener(new HeightUnitListener(this));

		FontableSwitch genderSwitch = (FontableSwitch) this
				.findViewById(ViewIds.gender_switch);
		genderSwitch.setOnCheckedChangeListener(new GenderListener(this));

	}

	protected void populateDetails() {
		UserProfile details = programBO.getUserProfile();
		EditText userName = (EditText) this.findViewById(ViewIds.user_name);
		EditText height = (EditText) this.findViewById(ViewIds.height);
		height.setFilters(new InputFilter[] { new com.syveTix.ui.Helper.DecimalInputFilter() });
		CustomDatePicker dob = (CustomDatePicker) this.findViewById(ViewIds.dob);
		FontableSwitch genderSwitch = (FontableSwitch) this
				.findViewById(ViewIds.gender_switch);
		FontableSwitch heightUnitSwitch = (FontableSwitch) this
				.findViewById(ViewIds.height_unit_switch);

		Calendar cal = Calendar.getInstance();
		// Epoch millis are split into year, zero-based month and day through a Calendar in the
		// default time zone.
		cal.setTimeInMillis(details.getBirthDateMillis());

		userName.setText(details.getFirstName());
		height.setText(String.valueOf(details.getHeight(heightUnits)));
		gender = details.getGender();

		// A checked gender switch means F and a checked unit switch means inches.
		genderSwitch.setChecked(gender == com.syveTix.ui.Helper.Gender2.F);
		heightUnitSwitch
				.setChecked(heightUnits == com.syveTix.ui.Helper.LengthUnit.inches);
		dob.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH));
	}

	public void saveProfile() {
		EditText userName = (EditText) this.findViewById(ViewIds.user_name);
		EditText height = (EditText) this.findViewById(ViewIds.height);
		height.setFilters(new InputFilter[] { new com.syveTix.ui.Helper.DecimalInputFilter() });
		CustomDatePicker dob = (CustomDatePicker) this.findViewById(ViewIds.dob);
		long dobMillis = Utility.getDateMillis(dob, false);
		// Minimum age in years, also substituted for the [Age] placeholder in the error text.
		int age = 18;
		// *** VALIDATION CODE HERE *****************************************
		boolean success = true;
		String message = "";
		// Checks run in order and only the first failure's message is shown: empty name, empty
		// height, under 18, over 100, then height out of range.
		if (userName.getText().toString().trim().equals("")) {
			success = false;
			message = this.getString(StringIds.error_first_name);
		} else if (height.getText().toString().trim().equals("")) {
			success = false;
			message = this.getString(StringIds.error_height);
		} else if (Utility.yearsBetween(dobMillis, System.currentTimeMillis()) < age) {
			success = false;
			message = this.getString(StringIds.error_min_age).replace("[Age]",
					String.valueOf(age));
		} else if (Utility.yearsBetween(dobMillis, System.currentTimeMillis()) > 100) {
			success = false;
			message = this.getString(StringIds.error_max_age).replace("[Age]",
					String.valueOf(100));
		} else {
			// Height is range-checked in centimetres: 70 inches becomes 177.8 cm and passes, while
			// 25 inches becomes 63.5 cm, below 75, and fails.
			double h = Double.parseDouble(height.getText().toString());
			// convert inches to centimetres
			if (heightUnits != com.syveTix.ui.Helper.LengthUnit.cm) {
				h *= 2.54;
			}
			if (h > 275 || h < 75) {
				success = false;
				message = this.getString(StringIds.error_height);
			}
		}
		if (!success) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		} else {
			// The same conversion is repeated so userHeight is always sent in centimetres.
			double h = Double.parseDouble(height.getText().toString());
			// convert inches to centimetres
			if (heightUnits != com.syveTix.ui.Helper.LengthUnit.cm) {
				h *= 2.54;
			}
			HashMap<String, String> getParams = new HashMap<String, String>();
			getParams.put("userFirstName",
					userName.getText().toString().trim());
			getParams.put("gender", gender.toString());
			getParams.put("userHeight",
					String.valueOf(h));
			getParams.put("userDOB",
					String.valueOf(dobMillis));
			// Assigned before the worker starts because doLicenseCheck passes this field to
			// LicenseChecker.
			this.policy = new com.syveTix.ui.Helper.LicenseResponseHandler(this,
					com.syveTix.ui.Helper.ServerRequestType.UpdateProfileDetails,
					dbHelper, getParams, Utility.getAccountEmails(this));
			this.runThread(this.updateProfileDetails);
		}
	}

	// ////// LICENSE CHECKER CODE **********************************

	private Handler mHandler;

	protected void runThread(Runnable _runnable) {
		// The indeterminate dialog is shown on the calling thread, while the runnable itself runs
		// on a new thread.
		m_ProgressDialog = ProgressDialog.show(
				EditProfileDetailsActivityBase.this,
				EditProfileDetailsActivityBase.this.getString(StringIds.progress_title),
				EditProfileDetailsActivityBase.this.getString(StringIds.progress_message),
				true);
		Thread t = new Thread(null, _runnable, "MagentoBackground");
		t.start();
	}

	/**
	 * Built during field initialisation, before onCreate runs, holding a reference to this
	 * activity.
	 */
	protected Runnable updateProfileDetails = new LicenseCheckRunnable(this);

	final void displayResult(final String message, final String response) {
		// The constructor takes the response before the message; posting defers all dialog work to
		// the UI thread that created mHandler.
		ResultDialogRunnable resultTask = new ResultDialogRunnable(this,
				response, message);
		mHandler.post(resultTask);
	}

	private LicenseCheckerCallback mLicenseCheckerCallback;
	private LicenseChecker mChecker;
	com.syveTix.ui.Helper.LicenseResponseHandler policy;

	final void doLicenseCheck() {
		mLicenseCheckerCallback = new com.syveTix.ui.LicenseCallback(this, (byte) 0);
		// A new checker is made on each call, pairing the handler from saveProfile with the
		// subclass license key.
		mChecker = new LicenseChecker(this.getApplicationContext(), policy,
				getLicenseKey());
		mChecker.checkAccess(mLicenseCheckerCallback);
	}

	/**
	 * Reports each license outcome through displayResult; allow also sets RESULT_OK and finishes
	 * the activity at once.
	 */
	private class LicenseCallback implements LicenseCheckerCallback {

		EditProfileDetailsActivityBase parent;

		public LicenseCallback(EditProfileDetailsActivityBase parent) {
			this.parent = parent;
		}

		public void allow(int reason) {
			this.parent.displayResult("Access Granted!",
					"Permission to Access Granted");
			this.parent.setResult(RESULT_OK);
			this.parent.finish();

		}

		public void dontAllow(int reason) {
			this.parent.displayResult("Access denied",
					"Permission to Access Denied");
		}

		public void applicationError(
				int error) {
			// The numeric error code is shown as the response text.
			this.parent.displayResult("Application error",
					String.valueOf(error));
		}
	}

}
