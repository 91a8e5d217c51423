/*
 * Lets the user export one log type (workout, weight or measurement) for a chosen date range to a
 * file on external storage. onCreate fills the three spinners and computes an initial range
 * through applyDateRange. The export menu item checks storage, recomputes the range, validates
 * Custom dates and asks for confirmation before runInBackground starts exportTask behind a
 * progress dialog. The two Runnables get this activity and share its fields (message,
 * exportFileName, exportFinished, pendingExport). onResume reads pendingExport and shows the
 * result dialog through showExportDialog.
 */
package com.syveTix.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.syveTix.database.GymDatabaseHelper;
import com.syveTix.ui.Helper.CustomDatePicker;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.DateRangePreset;
import com.syveTix.ui.Helper.ExportFormat;
import com.syveTix.ui.Helper.FontableSpinner;
import com.syveTix.ui.Helper.LengthUnit;
import com.syveTix.ui.Helper.LogType;
import com.syveTix.ui.Helper.TypefaceSpinnerAdapter;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.WeightUnit;

import java.util.Calendar;

public class ExportManagerActivity extends BaseActivity {

	protected WeightUnit sortMode;
	protected LengthUnit exportSortOrder;
	protected CustomDialog exportDialog;
	protected CustomDialog pendingDialog;
	protected CustomDialog confirmDialog;
	protected CustomDialog warningDialog;
	/**
	 * Body text of the result dialog built by showExportDialog.
	 */
	protected String message;
	
	/**
	 * String resource id shown in the progress dialog; runInBackground sets it before the dialog
	 * reads it.
	 */
	protected int statusMessageRes;
	/**
	 * Name of the written file, appended to the external files path when the user asks to view it.
	 */
	protected String exportFileName;
	protected ProgressDialog progressDialog = null;
	protected boolean exportFinished = false;
	protected boolean pendingExport = false;
	protected LogType exportType = LogType.Workout;
	protected ExportFormat fileFormat = ExportFormat.Text;
	protected DateRangePreset dateRange = DateRangePreset.Today;
	/**
	 * Both bounds are null for the All preset, and buildExportFileName relies on that to switch to
	 * the all-time label.
	 */
	protected Long startDate = null;
	protected Long endDate = null;
	

	/**
	 * Both tasks are built at field initialisation with a reference to this activity, so they can
	 * read and write its export state.
	 */
	Runnable fallbackTask = new ExportCompletionUpdater(this);
	protected Runnable exportTask = new ExportFileWriter(this);
	
	@Override
	protected void retrievePreferences() {
		Utility.getStringListPref(this, Strings.listPrefKey);
		// Enum.valueOf throws IllegalArgumentException if the stored preference text matches no
		// constant.
		sortMode = Enum.valueOf(WeightUnit.class, Utility.getStringPref(this, Strings.weightUnitPrefKey));
		exportSortOrder = Enum.valueOf(LengthUnit.class, Utility.getStringPref(this, Strings.lengthUnitPrefKey));
	}
	
	// EVENT HANDLERS ////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(Layouts.exportManager);

		// Fills startDate and endDate for the current dateRange, which is Today from its field
		// initialiser, before any spinner is wired.
		applyDateRange();
		
		//Should this be defaulting an appropriate date?
		CustomDatePicker startDatePicker = (CustomDatePicker) findViewById(Ids.startDatePicker);
		Calendar lastMonth = Calendar.getInstance();
		lastMonth.add(Calendar.MONTH, -1);
		startDatePicker.setDate(lastMonth.get(Calendar.YEAR),lastMonth.get(Calendar.MONTH), lastMonth.get(Calendar.DAY_OF_MONTH));

		FontableSpinner logTypeSpinner = (FontableSpinner)findViewById(Ids.logTypeSpinner);
		// Log types and ranges use context-resolved labels, while the format spinner below takes
		// ExportFormat names.
		TypefaceSpinnerAdapter logTypeAdapter =  new TypefaceSpinnerAdapter(this, Utility.getEnumLabels(this, LogType.class), logTypeSpinner.getFontName(), logTypeSpinner.getFontStyle());
		logTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		logTypeSpinner.setAdapter(logTypeAdapter);
		logTypeSpinner.setOnItemSelectedListener(new ExportFormatSelectionListener(this));

		FontableSpinner formatSpinner = (FontableSpinner)findViewById(Ids.formatSpinner);
		TypefaceSpinnerAdapter formatAdapter =  new TypefaceSpinnerAdapter(this, Utility.getEnumNames(ExportFormat.class), formatSpinner.getFontName(), formatSpinner.getFontStyle());
		formatAdapter.setDropDownViewResource(Layouts.spinnerDropdownItem);
		formatSpinner.setAdapter(formatAdapter);
		formatSpinner.setOnItemSelectedListener(new ExportPeriodSelectionListener(this));
		
		FontableSpinner rangeSpinner = (FontableSpinner)findViewById(Ids.rangeSpinner);
		TypefaceSpinnerAdapter rangeAdapter =  new TypefaceSpinnerAdapter(this, Utility.getEnumLabels(this, DateRangePreset.class), rangeSpinner.getFontName(), rangeSpinner.getFontStyle());
		rangeAdapter.setDropDownViewResource(Layouts.spinnerDropdownItem);
		rangeSpinner.setAdapter(rangeAdapter);
		rangeSpinner.setOnItemSelectedListener(new ExportRangeSelectionListener(this));

	}
	
	@Override
	public boolean onCreateOptionsMenu (Menu menu){
		getSupportMenuInflater().inflate(Menus.exportManager,menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (item.getItemId() == Ids.exportMenuItem) {
				if (Environment.getExternalStorageDirectory().canWrite()) {
					if (exportDialog == null) { exportDialog = new CustomDialog(this);	}
					String exportDescription = "";
					
					switch (exportType){
					case Workout:
						exportDescription = getString(Strings.exportWorkoutTitle);
						break;
					case Weight:
						exportDescription = getString(Strings.exportWeightTitle);
						break;
					case Measurement:
						exportDescription = getString(Strings.exportMeasurementTitle);
						break;
					}
					boolean isValid = true;
					// Recomputed on every export so relative presets use the current clock and
					// Custom reads the pickers as they are now.
					applyDateRange();

					if (dateRange == DateRangePreset.Custom){
						// A Custom start later than the start of today, or an end later than the
						// end of today, counts as future; a start of exactly midnight today
						// passes.
						if (startDate > Utility.startOfDay(System.currentTimeMillis()) || endDate > Utility.endOfDay(System.currentTimeMillis()) ){
							isValid = false;
							Toast.makeText(this, getString(Strings.futureDateError), Toast.LENGTH_LONG).show();
						}
						else if (startDate > endDate){
							isValid = false;
							Toast.makeText(this, getString(Strings.startAfterEndError), Toast.LENGTH_SHORT).show();
						}
					}
					if (isValid){
						Utility.showMessageDialog(exportDialog, exportDescription, getString(Strings.exportConfirmMessage), true, true, getString(Strings.exportButton), getString(Strings.cancelButton),
								new OnClickListener() {
								@Override
								public void onClick(View v)  { exportDialog.dismiss(); runInBackground(exportTask); }}, 
								new OnClickListener() { 
								@Override
								public void onClick(View v) { exportDialog.dismiss();  }; });
					}
				} else { Toast.makeText(getApplicationContext(),getString(Strings.storageNotWritable), Toast.LENGTH_SHORT).show(); }
		}
		else {result = super.onOptionsItemSelected(item); }
		return result;
	}

	@Override
	protected void onPause() {
		// Open dialogs are dismissed here so none stays attached while the screen is not in the
		// foreground.
		if (exportDialog != null && exportDialog.isShowing()) { exportDialog.dismiss(); }
		if (pendingDialog != null && pendingDialog.isShowing()) { pendingDialog.dismiss(); }
		if (warningDialog != null && warningDialog.isShowing()) { warningDialog.dismiss(); }
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before the dialog is shown, so a later resume does not show the same
		// result again.
		if (pendingExport) { pendingExport = false; showExportDialog(); }
	}

	// BACKGROUND TASK ////////////////////////////////////////////////////////////////////////////////////////////
	protected final void runInBackground(final Runnable action) {
		statusMessageRes = Strings.exportingMessage;
		// The final true makes the progress dialog indeterminate; the field keeps a handle to it
		// while the thread runs.
		progressDialog = ProgressDialog.show(this, getString(Strings.progressTitle), getString(statusMessageRes), true);
		// A null thread group places the thread in the caller's group; the Runnable does the work
		// off the UI thread.
		new Thread(null, action, "MagentoBackground").start();
	}

	// HELPER METHODS /////////////////////////////////////////////////////////////////////////////////////////////////
	protected final void showExportDialog() {
		// When exportFinished is set the dialog shows the result title with a single OK button;
		// otherwise it offers a second button that opens the exported file.
		if (exportFinished) {
			Utility.showMessageDialog(confirmDialog, getString(Strings.exportResultTitle), message, true, false, getString(Strings.okButton), null,
					new OnClickListener() {
					@Override
					public void onClick(View arg0) { confirmDialog.dismiss(); }}, 
					null);
		} else {
			Utility.showMessageDialog(confirmDialog, getString(Strings.exportSavedTitle), message, true, true, getString(Strings.okButton), getString(Strings.viewFileButton),
					new OnClickListener() {
					@Override
					public void onClick(View arg0) {
							confirmDialog.dismiss();
						}
					}, 
					new OnClickListener() { 
					@Override
					public void onClick(View arg0) {
						confirmDialog.dismiss();
						// Rebuilt from external storage, the database helper's files path and
						// exportFileName, so it points at the file the task named.
						String path = Environment.getExternalStorageDirectory() + GymDatabaseHelper.externalFilesPath + exportFileName;
						if (Environment.getExternalStorageDirectory().canRead()) {
							try {
								Intent newintent = new Intent(Intent.ACTION_VIEW);
								// Opened through a file URI with a plain-text MIME type; any
								// exception from startActivity, such as no matching viewer,
								// becomes a toast.
								newintent.setDataAndType(Uri.parse("file://" + path), "text/plain");
								startActivity(newintent);
							} catch (Exception e) {	Toast.makeText(ExportManagerActivity.this, getString(Strings.openFileError),	Toast.LENGTH_LONG).show(); } 
						} else { Toast.makeText(ExportManagerActivity.this, getString(Strings.storageNotReadable), Toast.LENGTH_LONG).show(); }
					} 
				});
		}
	}
	
	private void applyDateRange(){
		switch (dateRange){
		case All: 
			startDate = null;
			endDate = null;
			break;
		case Custom:
			// Custom is the only preset that reads the date pickers.
			CustomDatePicker start = (CustomDatePicker) findViewById(Ids.startDatePicker);
			CustomDatePicker end = (CustomDatePicker) findViewById(Ids.endDatePicker);
			startDate = Utility.getDateMillis(start, false);
			endDate = Utility.getDateMillis(end, true);
			break;
		case Today:
			// Both bounds come from one clock reading, so they always fall on the same day.
			long millis = System.currentTimeMillis();
			endDate = Utility.endOfDay(millis);
			startDate = Utility.startOfDay(millis);
			break;
		case PastWeek:
			setRelativeDateRange(Calendar.DAY_OF_YEAR, -7);
			break;
		case PastMonth:
			setRelativeDateRange(Calendar.MONTH, -1);
			break;
		case Past3Months:
			setRelativeDateRange(Calendar.MONTH, -3);
			break;
		case Past6Months:
			setRelativeDateRange(Calendar.MONTH, -6);
			break;
		case PastYear:
			setRelativeDateRange(Calendar.YEAR, -1);
			break;
		}
	}
	
	/**
	 * The end is the present moment, not the end of the day, and only the start is rounded. For
	 * PastWeek at 15:00 on the 10th, endDate is 15:00 on the 10th and startDate is 00:00 on the
	 * 3rd.
	 */
	private void setRelativeDateRange(int unit, int count){
		Calendar endCal = Calendar.getInstance();
		endDate = endCal.getTimeInMillis();
		endCal.add(unit, count);
		startDate = Utility.startOfDay(endCal.getTimeInMillis());
	}
	
	/**
	 * Builds type_start_end.extension from the log type's string form, the short-formatted bounds
	 * and the format's extension. With no start date, as under All, the start is the all-time
	 * label and the end is today's date.
	 */
	protected final String buildExportFileName(){
		String result = exportType.toString();
		String startText;
		String endText;
		if (startDate != null){
			startText = Utility.formatShortDate(startDate);
			endText = Utility.formatShortDate(endDate);
		} 
		else{
			startText = getString(Strings.allTimeLabel);
			endText = Utility.formatShortDate(System.currentTimeMillis());
		}
		result += "_" + startText + "_" + endText + "." + fileFormat.getExtension();
		return result;
	}

}
