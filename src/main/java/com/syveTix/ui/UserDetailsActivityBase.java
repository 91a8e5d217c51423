/*
 * First-run account screen. After a disclaimer is accepted it sets up unit and gender switches and
 * validates a registration form; a login dialog is offered for existing accounts. Registration and
 * login both go through doLicenseCheck, which stores the mode and LicenseResponseHandler in fields
 * read later by doLicenseCheckInBackground and displayResult. That check runs on a separate
 * thread, and its outcome comes back to the UI through mHandler, either as a
 * ConnectionFailedRunnable error dialog or as a PolicyCompletionRunnable. Subclasses supply the
 * licensing key and the extra work done for an upgrade query.
 */
package com.syveTix.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.syveTix.businessLogic.workout.GymRepository;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.CustomDatePicker;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.DecimalInputFilter;
import com.syveTix.ui.Helper.FontableSwitch;
import com.syveTix.ui.Helper.Gender2;
import com.syveTix.ui.Helper.LengthUnit;
import com.syveTix.ui.Helper.LicenseResponseHandler;
import com.syveTix.ui.Helper.ServerRequestType;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.WeightUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public abstract class UserDetailsActivityBase extends BaseActivity
{
	protected SharedPreferences prefs;
	/**
	 * Height in centimetres; saveClickHandler sets it from either unit, and getUserInfo reads it,
	 * so a save must run before user info is built.
	 */
	protected double heightCm;
	/**
	 * Stays M until the gender switch listener changes it.
	 */
	protected Gender2 gender = Gender2.M;
	/**
	 * setEvents sets this field and heightUnits to kg and cm; both are null until the disclaimer
	 * is accepted.
	 */
	protected WeightUnit weightUnits;
	protected LengthUnit heightUnits;
	/**
	 * Handler for the current license check; doLicenseCheck stores it, and the background check
	 * and displayResult read it.
	 */
	protected LicenseResponseHandler policy;
	/**
	 * Account email addresses, null until first loaded in onResume or after the disclaimer is
	 * accepted; the first entry is used to prefill email fields.
	 */
	protected ArrayList allGoogleEmailAddresses;
	private LicenseChecker mChecker;
	private LicenseCheckerCallback mLicenseCheckerCallback;
	/**
	 * Created in onCreate on the UI thread; the license-check thread posts its UI updates through
	 * it.
	 */
	private Handler mHandler;
	CustomDialog disclaimerDialog;
	CustomDialog connectionFailedDialog;
	CustomDialog problemWithDBDialog;
	ProgressDialog m_ProgressDialog = null;
	/**
	 * Created once, on first use in showAccountLoginDialog, then reused for every later login.
	 */
	CustomDialog authenticationDialog;
	protected HashMap authenticationInfo;
	/**
	 * While false, doLicenseCheck asks for confirmation in a dialog before checking; once true, it
	 * checks at once.
	 */
	boolean atLeastOneLicenseCheckDone = false;
	/**
	 * Set when onPause hides the disclaimer so that onResume shows it again; accept and decline
	 * clear it.
	 */
	boolean disclaimerDialogShowing = false;
	/**
	 * True while a login attempt is pending, so either connection-failed button reopens the login
	 * dialog.
	 */
	protected boolean showAuthenticationDialog = false;
	protected boolean programsChanged = false;
	/**
	 * Taken from showWarning; when true, Back and the login Cancel button end the process.
	 */
	protected boolean quitOnExitAuthenticationDialog = false;
	protected UserAccountAction mode;
	/**
	 * True while the landing layout is shown instead of the registration form; onBackPressed reads
	 * it.
	 */
	protected boolean isRegistrationLandingVisible = true;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must exist before any license check posts a result through displayDialog or
		// displayResult.
		mHandler = new Handler();

		setContentView(LayoutIds.userDetails);

		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setHomeButtonEnabled(false);
			getSupportActionBar().hide();
		}

		// When this boolean extra is true, only the database-problem dialog is shown, and
		// loadScreen is not called on this path.
		if (getIntent().getBooleanExtra("k33333jsaf", false))
		{
			showProblemWithDBDialog();
		}
		else
		{
			loadScreen();
		}
	}

	protected void loadScreen()
	{
		// Subclasses may override loadScreen; by default the first step is the disclaimer.
		showDisclaimerDialog();
	}

	@Override
	protected void setScreenTheme()
	{
		setTheme(AppConstants.firstIdValue);
	}

	@Override
	public void onBackPressed()
	{
		// Back first returns from the form to the landing layout. Otherwise it exits the process
		// if the login dialog was opened with showWarning, and only then falls back to the default
		// behaviour.
		if (! isRegistrationLandingVisible)
		{
			setLandingVsRegistrationVisibility(true);
		}
		else if (quitOnExitAuthenticationDialog)
		{
			System.exit(0);
		}
		else
		{
			super.onBackPressed();
		}
	}

	public void newUserClickHandler(View v)
	{
		setLandingVsRegistrationVisibility(false);
	}

	public void backClickHandler(View v)
	{
		setLandingVsRegistrationVisibility(true);
	}

	/**
	 * Swaps the landing layout and the registration scroll view and animates whichever becomes
	 * visible. It shows the action bar only for the form and records the state for onBackPressed.
	 */
	private void setLandingVsRegistrationVisibility(boolean showLandingEntry)
	{
		LinearLayout ll = (LinearLayout) findViewById(ViewIds.landingLayout);
		ScrollView sv = (ScrollView) findViewById(ViewIds.registrationScrollView);

		Animation a = AnimationUtils.loadAnimation(this, LayoutResourceIds.baseLayoutId);

		if (showLandingEntry)
		{
			sv.setVisibility(View.GONE);
			ll.setVisibility(View.VISIBLE);
			ll.startAnimation(a);
		}
		else
		{
			ll.setVisibility(View.GONE);
			sv.setVisibility(View.VISIBLE);
			sv.startAnimation(a);
		}

		if (showLandingEntry)
		{
			getSupportActionBar().hide();
		}
		else
		{
			getSupportActionBar().show();
		}

		isRegistrationLandingVisible = showLandingEntry;
	}

	private void showProblemWithDBDialog()
	{
		// A new dialog is built on each call; both of its handlers only dismiss it.
		problemWithDBDialog = new CustomDialog(this);

		Utility.showMessageDialog(problemWithDBDialog,
				getString(StringIds.problemWithDbTitle),
				getString(StringIds.problemWithDbMessage),
				true,
				false,
				getString(StringIds.dialogConfirmButton),
				getString(StringIds.dialogCancelButton),
				new UserDetailsActivityBase$2(this),
				new UserDetailsActivityBase$3(this)
		);
	}

	protected void showDisclaimerDialog()
	{
		// A new dialog is built on each call, including the rebuild from onResume; the list rows
		// map the two keys from getListValues onto each row's title and text views.
		disclaimerDialog = new CustomDialog(this);

		SimpleAdapter sa = new SimpleAdapter(this,
				getListValues(),
				LayoutIds.disclaimerListItem,
				new String[] {"lkab31416cpba", "lkab2.728cpba"},
				new int[] {ViewIds.disclaimerItemTitle, ViewIds.disclaimerItemText});

		Utility.showListDialogFull(
				disclaimerDialog,
				getString(StringIds.disclaimerTitle),
				null,
				sa,
				false,
				false,
				null,
				true,
				true,
				getString(StringIds.disclaimerAcceptButton),
				getString(StringIds.disclaimerDeclineButton),
				new UserDetailsActivityBase$4(this),
				new UserDetailsActivityBase$5(this)
		);
	}

	protected void onDisclaimerDialogAccepted()
	{
		// Emails are loaded before populateDetails because that call prefills the email field from
		// this list.
		allGoogleEmailAddresses = Utility.getAccountEmails(this);
		setEvents();
		populateDetails();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// A showing disclaimer is closed on pause and flagged, so that onResume builds a new one.
		if (disclaimerDialog != null && disclaimerDialog.isShowing())
		{
			disclaimerDialog.dismiss();
			disclaimerDialogShowing = true;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// reload the email addresses if none have been loaded yet
		if (allGoogleEmailAddresses == null || allGoogleEmailAddresses.size() == 0)
		{
			allGoogleEmailAddresses = Utility.getAccountEmails(this);
			// Passing true keeps anything the user already typed; the field is filled only if it
			// is empty or blank.
			prepopulateEmailAddress(true);
		}

		if (disclaimerDialogShowing)
		{
			showDisclaimerDialog();
		}
	}

	/**
	 * Pairs titles and texts by index, one map per row, under the same two keys the adapter uses.
	 * The texts array needs at least as many entries as the titles, or the indexing throws.
	 */
	protected List getListValues()
	{
		String[] disclaimerValues = getResources().getStringArray(ArrayIds.disclaimerTitles);
		String[] disclaimerInformation = getResources().getStringArray(ArrayIds.disclaimerTexts);

		List<Map<String,String>> disclaimer = new ArrayList<Map<String,String>>();

		for (int i = 0; i < disclaimerValues.length; i++)
		{
			Map<String,String> data = new HashMap<String,String>();
			data.put("lkab31416cpba", disclaimerValues[i]);
			data.put("lkab2.728cpba", disclaimerInformation[i]);
			disclaimer.add(data);
		}

		return disclaimer;
	}

	public void setEvents()
	{
		FontableSwitch weightsSwitch = (FontableSwitch) findViewById(ViewIds.weightUnitsSwitch);

		// Units are reset to kg and cm; one listener, each given this activity, is then attached
		// to each of the three switches.
		weightUnits = WeightUnit.kg;
		heightUnits = LengthUnit.cm;

		weightsSwitch.setOnCheckedChangeListener(new WeightUnitsCheckListener(this));

		FontableSwitch heightsSwitch = (FontableSwitch) findViewById(ViewIds.heightUnitsSwitch);
		heightsSwitch.setOnCheckedChangeListener(new HeightUnitsCheckListener(this));

		FontableSwitch genderSwitch = (FontableSwitch) findViewById(ViewIds.genderSwitch);
		genderSwitch.setOnCheckedChangeListener(new GenderCheckListener(this));
	}

	private void populateDetails()
	{
		EditText weight = (EditText) findViewById(ViewIds.weightEdit);
		weight.setFilters(new InputFilter[] {new DecimalInputFilter()});

		EditText cmsHeight = (EditText) findViewById(ViewIds.heightCmEdit);
		cmsHeight.setFilters(new InputFilter[] {new DecimalInputFilter()});

		EditText inchesHeight = (EditText) findViewById(ViewIds.heightInchesEdit);
		inchesHeight.setFilters(new InputFilter[] {new DecimalInputFilter()});

		CustomDatePicker dob = (CustomDatePicker) findViewById(ViewIds.dateOfBirthPicker);
		// Starting value of the date-of-birth picker.
		dob.updateDate(1990, 0, 1);

		prepopulateEmailAddress(false);
	}

	private void prepopulateEmailAddress(boolean clearPreviousEntry)
	{
		// With no known addresses nothing changes. With clearPreviousEntry false, the first
		// address always overwrites the field; with true, it fills only an empty or
		// whitespace-only field.
		if (allGoogleEmailAddresses.size() > 0)
		{
			EditText email = (EditText) findViewById(ViewIds.emailEdit);

			if (clearPreviousEntry == false || (clearPreviousEntry == true && email.getText().toString().trim().equals("")))
				email.setText((CharSequence) allGoogleEmailAddresses.get(0));
		}
	}

	public void saveClickHandler(View v)
	{
		// Validation stops at the first failing check, whose message is shown as a long toast.
		// Only if every check passes are the unit preferences saved and a Register license check
		// started.
		boolean shouldContinue = true;
		String message = "";
		double weight = 0;

		EditText firstName = (EditText) findViewById(ViewIds.firstNameEdit);
		EditText email = (EditText) findViewById(ViewIds.emailEdit);
		EditText password = (EditText) findViewById(ViewIds.passwordEdit);
		EditText confirmPwd = (EditText) findViewById(ViewIds.confirmPasswordEdit);
		EditText weightEdit = (EditText) findViewById(ViewIds.weightEdit);
		EditText cmsEdit = (EditText) findViewById(ViewIds.heightCmEdit);
		EditText feetEdit = (EditText) findViewById(ViewIds.heightFeetEdit);
		EditText inchesEdit = (EditText) findViewById(ViewIds.heightInchesEdit);
		CustomDatePicker dob = (CustomDatePicker) findViewById(ViewIds.dateOfBirthPicker);
		// Date of birth in milliseconds, used for both age checks.
		long millis = Utility.getDateMillis(dob, false);

		if (firstName.getText().toString().trim().equals(""))
		{
			shouldContinue = false;
			message = getString(StringIds.errorFirstName);
		}
		else if (weightEdit.getText().toString().trim().equals(""))
		{
			shouldContinue = false;
			message = getString(StringIds.errorWeight);
		}
		else if ((heightUnits == LengthUnit.cm && cmsEdit.getText().toString().trim().equals("")) ||
				(heightUnits == LengthUnit.inches && (feetEdit.getText().toString().trim().equals("") || inchesEdit.getText().toString().trim().equals(""))))
		{
			// In inches mode both the feet and inches fields must be filled; cm mode needs only
			// the centimetre field.
			shouldContinue = false;
			message = getString(StringIds.errorHeight);
		}
		else if (! email.getText().toString().matches("^([a-zA-Z0-9_+\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$"))
		{
			shouldContinue = false;
			message = getString(StringIds.errorEmail);
		}
		else if (password.getText().toString().contains(" "))
		{
			shouldContinue = false;
			message = getString(StringIds.errorPasswordSpaces);
		}
		else if (password.getText().toString().length() < 8 || password.getText().toString().length() > 12)
		{
			shouldContinue = false;
			// The password must have 8 to 12 characters; for example, an 8-character password
			// passes and a 13-character one fails here.
			message = getString(StringIds.errorPasswordLength).replace("[Password Maximum Characters]", String.valueOf(12))
					.replace("[Password Minimum Characters]", String.valueOf(8));
		}
		else if (confirmPwd.getText().toString().equals(""))
		{
			shouldContinue = false;
			message = getString(StringIds.errorConfirmPassword);
		}
		else if (! password.getText().toString().equals(confirmPwd.getText().toString()))
		{
			shouldContinue = false;
			message = getString(StringIds.errorPasswordMismatch);
		}
		else if (Utility.yearsBetween(millis, System.currentTimeMillis()) < 18)
		{
			// Age is in whole years from Utility.yearsBetween; anything under 18 or over 100 is
			// rejected.
			shouldContinue = false;
			message = getString(StringIds.errorMinimumAge).replace("[Age]", String.valueOf(18));
		}
		else if (Utility.yearsBetween(millis, System.currentTimeMillis()) > 100)
		{
			shouldContinue = false;
			message = getString(StringIds.errorMaximumAge).replace("[Age]", String.valueOf(100));
		}
		else
		{
			weight = Double.parseDouble(weightEdit.getText().toString());

			// ensure weight is in kilograms
			if (weightUnits != WeightUnit.kg)
			{
				// Any unit other than kg is divided by 2.205; for example, 176.4 lb becomes 80 kg
				// before the 20 to 500 kg range check below.
				weight = weight / 2.205;
			}

			if (heightUnits == LengthUnit.cm)
			{
				heightCm = Double.parseDouble(cmsEdit.getText().toString());
			}
			else
			{
				// Feet times 30.48 plus inches times 2.54; for example, 5 ft 10 in gives 152.4 +
				// 25.4 = 177.8 cm, which must then lie within 75 to 275 cm.
				heightCm = Double.parseDouble(feetEdit.getText().toString()) * 30.48 + Double.parseDouble(inchesEdit.getText().toString()) * 2.54;
			}

			if (weight > 500 || weight < 20)
			{
				shouldContinue = false;
				message = getString(StringIds.errorWeight);
			}
			else if (heightCm > 275 || heightCm < 75)
			{
				shouldContinue = false;
				message = getString(StringIds.errorHeight);
			}
		}

		if (shouldContinue)
		{
			// The unit preferences are written before the check starts; getUserInfo then reads the
			// form fields again.
			saveWeightAndDistanceUnitPreferences();

			doLicenseCheck(UserAccountAction.Register,
						new LicenseResponseHandler(this,
								ServerRequestType.Register,
								dbHelper,
								getUserInfo(),
								allGoogleEmailAddresses));
		}
		else
		{
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Stores the weight and height units and derives the distance unit: inches selects the second
	 * distance unit value and any other height unit the first. Any exception is swallowed, and
	 * nothing is committed if it occurs before commit.
	 */
	public void saveWeightAndDistanceUnitPreferences()
	{
		try
		{
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
			editor.putString(getString(StringIds.prefKeyWeightUnits), weightUnits.toString());
			editor.putString(getString(StringIds.prefKeyHeightUnits), heightUnits.toString());

			String[] displayUnitValues = getResources().getStringArray(ArrayIds.distanceUnitValues);

			if (heightUnits == LengthUnit.inches)
			{
				editor.putString(getString(StringIds.prefKeyDistanceUnits), displayUnitValues[1]);
			}
			else
			{
				editor.putString(getString(StringIds.prefKeyDistanceUnits), displayUnitValues[0]);
			}

			editor.commit();
		}
		catch (Exception e)
		{
			// no-op, if fails ignore
		}
	}

	/**
	 * Records mode and policy for the background check, hides the registration form, and picks a
	 * title and message by mode; any other mode leaves both empty.
	 */
	protected void doLicenseCheck(UserAccountAction mode, LicenseResponseHandler policy)
	{
		this.mode = mode;
		this.policy = policy;
		findViewById(ViewIds.registrationScrollView).setVisibility(View.GONE);

		String title = "";
		String message = "";

		if (mode == UserAccountAction.Register)
		{
			title = getString(StringIds.accountCheckTitle);
			message = getString(StringIds.registerCheckMessage);
		}
		else if (mode == UserAccountAction.Authenticate)
		{
			title = getString(StringIds.accountCheckTitle);
			message = getString(StringIds.authenticateCheckMessage);
		}
		else if (mode == UserAccountAction.Upgrade)
		{
			title = getString(StringIds.upgradeCheckTitle);
			message = getString(StringIds.upgradeCheckMessage);
		}

		// The first time, a confirmation dialog with only a confirm handler starts the check;
		// after that, the check starts at once.
		if (atLeastOneLicenseCheckDone == false)
		{
			CustomDialog dialog = new CustomDialog(this);

			Utility.showMessageDialog(dialog,
					title,
					message,
					false,
					false,
					getString(StringIds.dialogConfirmButton),
					getString(StringIds.dialogCancelButton),
					new UserDetailsActivityBase$9(this, dialog),
					null
					);
		}
		else
		{
			runLicenseCheckThread();
		}
	}

	protected void runLicenseCheckThread()
	{
		// Start the thread and start the progress dialog (ProgressDialog)
		Thread thread = new Thread(null, checkLicense, "Thread");
		// The thread is started before the progress dialog is shown; the dialog is kept in
		// m_ProgressDialog.
		thread.start();
		m_ProgressDialog = Utility.showProgressDialog(this, getString(StringIds.progressTitle), getString(StringIds.progressMessage));
	}

	// runs the license check on a background thread
	protected Runnable checkLicense = new UserDetailsLicenseCheckTask(this);

	/**
	 * Builds a new LicenseChecker from the application context, the stored policy and the subclass
	 * key, so doLicenseCheck must have set policy first.
	 */
	protected void doLicenseCheckInBackground()
	{
		mLicenseCheckerCallback = new LicenseResultCallback(this, (byte) 0);
    	mChecker = new LicenseChecker(getApplicationContext(), policy, getKey());

    	try
    	{
    		mChecker.checkAccess(mLicenseCheckerCallback);
    	}
    	catch (Exception e)
    	{
    		String firstLine = getString(StringIds.licenseCheckErrorTitle);
    		// String.valueOf turns a null exception message into the text null; the combined
    		// message is shown through mHandler by displayDialog.
    		String secondLine = getString(StringIds.licenseCheckErrorMessage).replace("[Message]", String.valueOf(e.getMessage()));
    		String message = firstLine + "\n\n" + secondLine;
    		displayDialog(message);
    	}
	}

	/**
	 * Collects the registration form into a map of strings. The password goes under code after
	 * Utility.rsaEncrypt, the date of birth as epoch milliseconds, the weight in kilograms, and
	 * the height from heightCm, as last set by saveClickHandler.
	 */
	protected HashMap getUserInfo()
	{
		HashMap userInfo = new HashMap();

		EditText firstName = (EditText) findViewById(ViewIds.firstNameEdit);
		EditText email = (EditText) findViewById(ViewIds.emailEdit);
		EditText weightEdit = (EditText) findViewById(ViewIds.weightEdit);
		EditText codeEdit = (EditText) findViewById(ViewIds.passwordEdit);

		CustomDatePicker dob = (CustomDatePicker) findViewById(ViewIds.dateOfBirthPicker);
		long millis = Utility.getDateMillis(dob, false);

		userInfo.put("userFirstName", firstName.getText().toString());
		userInfo.put("userEmail", email.getText().toString());
		userInfo.put("code", Utility.rsaEncrypt(codeEdit.getText().toString()));
		userInfo.put("userDOB", String.valueOf(millis));
		userInfo.put("gender", gender.toString());

		double weight = Double.parseDouble(weightEdit.getText().toString());

		// ensure weight is always in KGs
		if (weightUnits == WeightUnit.lb)
		{
			weight = weight / 2.205;
		}

		userInfo.put("userWeight", String.valueOf(weight));
		// Before any save, heightCm is still 0, so the value stored here is 0.0.
		userInfo.put("userHeight", String.valueOf(heightCm));

		// add the Google email addresses as one joined string
		userInfo.put("otherEmails", Utility.joinWithSeparator(allGoogleEmailAddresses, AppConstants.separator));

		return userInfo;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getSupportMenuInflater().inflate(MenuIds.userDetails, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The Home item is ignored, and every item returns true, so the menu event is treated as
		// handled.
		if (item.getItemId() != android.R.id.home)
		{
			if (item.getItemId() == ViewIds.menuSupport)
			{
				// With a null message, sendSupportEmail's concatenation puts the text null before
				// the device info.
				sendSupportEmail(null);
			}
			else if (item.getItemId() == ViewIds.menuInfo)
			{
				Intent intent = new Intent();
				intent.putExtra("nadkljg", StringIds.infoListTitle);
				intent.putExtra("fghjavre", ArrayIds.infoListItems);
				intent.putExtra("abuadtf", ArrayIds.infoListDetails);
				// Passes string and array resource ids to ListInfoActivity under three extras.
				Utility.startActivityByName(this, "ListInfoActivity", false, 0, intent);
			}
		}

		return true;
	}

	/**
	 * The licensing key passed to LicenseChecker in doLicenseCheckInBackground.
	 */
	protected abstract String getKey();
	/**
	 * displayResult calls this for an UpgradeQuery action instead of posting the completion
	 * runnable.
	 */
	protected abstract void doExtraWork();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	 	super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Starts HomeActivity with a first-run flag, the two booleans and the request type stored as
	 * its ordinal, then finishes so Back cannot return here.
	 */
	final void goToNextActivity(boolean showWelcome, boolean showRestoreMessage, ServerRequestType serverRequestType)
	{
		Intent intent = new Intent();
		intent.putExtra("FIRST RUN", true);
		intent.putExtra("DB RESTORED", showWelcome);
		intent.putExtra("87143_nxce", showRestoreMessage);
		intent.putExtra("10104_liqvm", serverRequestType.ordinal());
		Utility.startActivityByName(this, "HomeActivity", false, 0, intent);
		finish();
	}

	private void updateProgramWorkoutsIfNecessary()
	{
		new GymRepository(application.getDbHelper(), this);
		Utility.noOpVoid();
	}

	public void accountExistsClickHandler(View v)
	{
		// Used for an existing account: the first account email is prefilled, there are no extra
		// parameters, and Cancel does not exit.
		showAccountLoginDialog(null, true, UserAccountAction.Authenticate,
				new LicenseResponseHandler(this,
						ServerRequestType.Authenticate,
						dbHelper,
						null,
						allGoogleEmailAddresses),
				null, false);
	}

	/**
	 * Reuses one dialog, resetting its content, message and listeners on each call; a null message
	 * hides the message view. showMessage only decides whether the first account email is
	 * prefilled, and showWarning makes Cancel and Back exit the process.
	 */
	protected void showAccountLoginDialog(String message, boolean showMessage, UserAccountAction userAccountAction, final LicenseResponseHandler policy, final HashMap policyExtraParams, boolean showWarning)
	{
		this.quitOnExitAuthenticationDialog = showWarning;

		if (authenticationDialog == null)
			authenticationDialog = new CustomDialog(this);

		authenticationDialog.setCancelable(true);
		authenticationDialog.setOnCancelListener(new UserDetailsCancelListener(this));
		authenticationDialog.setContentView(LayoutIds.accountLoginDialog);
		authenticationDialog.setTitle(StringIds.accountLoginTitle);

		TextView forgotPasswordMessage = (TextView) authenticationDialog.findViewById(ViewIds.forgotPasswordText);
		forgotPasswordMessage.setMovementMethod(LinkMovementMethod.getInstance());

		TextView textView = (TextView) authenticationDialog.findViewById(ViewIds.loginMessageText);

		if (message != null)
		{
			textView.setVisibility(View.VISIBLE);
			textView.setText(message);
		}
		else
		{
			textView.setVisibility(View.GONE);
		}

		if (allGoogleEmailAddresses.size() > 0 && showMessage)
		{
			EditText email = (EditText) authenticationDialog.findViewById(ViewIds.loginEmailEdit);
			email.setText((CharSequence) allGoogleEmailAddresses.get(0));
		}

		Button loginButton = (Button) authenticationDialog.findViewById(ViewIds.loginButton);
		Button cancelButton = (Button) authenticationDialog.findViewById(ViewIds.loginCancelButton);

		// New listeners are made on each call, so they capture this call's policy, extra
		// parameters and action.
		loginButton.setOnClickListener(new UserDetailsActivityBase$11(this, policyExtraParams, policy, userAccountAction));

		cancelButton.setOnClickListener(new UserDetailsActivityBase$12(this, showWarning));

		authenticationDialog.show();
	}

	/**
	 * Replaces authenticationInfo with a fresh map holding the email, the encrypted password and
	 * the joined account emails; the login listener merges extra parameters into this same map
	 * afterwards.
	 */
	final HashMap getAuthenticationInfo(String email, String password)
	{
		authenticationInfo = new HashMap();
		authenticationInfo.put("userEmail", email);
		authenticationInfo.put("code", Utility.rsaEncrypt(password));
		authenticationInfo.put("otherEmails", Utility.joinWithSeparator(allGoogleEmailAddresses, AppConstants.separator));
		return authenticationInfo;
	}

	final void displayDialog(String message)
	{
		// Can be called from the license-check thread, because the dialog is built by a runnable
		// posted to mHandler, which was created on the UI thread.
		mHandler.post(new ConnectionFailedRunnable(this, message));
	}

	protected void sendSupportEmail(String message)
	{
		// The body is three newlines, then the support template with [Message] replaced by the
		// message and device info, then the status text.
		String actualMessage = message + "\n\n" + Utility.buildDeviceInfo(this);
		String emailTextBody = "\n\n\n" + getString(StringIds.supportEmailBody).replace("[Message]", actualMessage);
		emailTextBody = emailTextBody + "\n\n" + Utility.getStatusText(this);
		Utility.sendEmail(this, getString(StringIds.supportEmailTo), getString(StringIds.supportEmailSubject), emailTextBody);
	}

	// Called when the license check has finished; updates the screen through the handler.
	final void displayResult()
	{
		// UpgradeQuery calls doExtraWork directly, without going through mHandler, and posts
		// nothing. Every other action posts PolicyCompletionRunnable; Authenticate first builds a
		// GymRepository.
		if (policy.getAction() == ServerRequestType.UpgradeQuery)
		{
			doExtraWork();
		}
		else
		{
			if (policy.getAction() == ServerRequestType.Authenticate)
			{
				updateProgramWorkoutsIfNecessary();
			}

			mHandler.post(new PolicyCompletionRunnable(this));
		}
	}
}
