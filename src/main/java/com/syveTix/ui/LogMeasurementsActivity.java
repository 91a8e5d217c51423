/*
 * Shows a screen where body measurements for one selected day are entered, switched between
 * centimetres and inches, saved or deleted, with the most recent earlier log shown for reference
 * and copying. onCreate and changeDate run the same sequence: read the length unit, load or create
 * the day's BodyMeasurementLog and fill the earlier-log panel, set the units switch, then refresh
 * the date, note and entry rows. The entry rows are inflated once by rebuildRows and reused
 * afterwards. The values list, lengthUnit and the log are shared with the text watchers and with
 * the units listeners, which call convertUnits and rebuildRows. Saving first runs validateValues,
 * which leaves its error string id in validationError.
 */
package com.syveTix.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.syveTix.businessLogic.BodyMeasurementLog;
import com.syveTix.businessLogic.BodyMeasurementLogValue;
import com.syveTix.businessLogic.UserProfile;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.BodyMeasurementViewControl;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.DecimalInputFilter;
import com.syveTix.ui.Helper.EventEditText;
import com.syveTix.ui.Helper.FontableSwitch;
import com.syveTix.ui.Helper.ImageCache;
import com.syveTix.ui.Helper.LengthUnit;
import com.syveTix.ui.Helper.Orientation;
import com.syveTix.ui.Helper.SampledBitmapLoader;
import com.syveTix.ui.Helper.TriangleView;
import com.syveTix.ui.Helper.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

import org.apache.commons.math.fraction.Fraction;
import org.apache.commons.math.fraction.FractionConversionException;

public class LogMeasurementsActivity extends BaseActivity {

	protected UserProfile userProfile;
	protected SampledBitmapLoader imageLoader;
	/**
	 * Day being edited, in milliseconds; it starts at the start of the day when it comes from the
	 * default.
	 */
	private long selectedDate;
	LengthUnit lengthUnit;
	BodyMeasurementLog measurementLog;
	/**
	 * Same list as measurementLog.getValues(); convertUnits, validateValues, skipUnitsDialog and
	 * rebuildRows all read it by index.
	 */
	ArrayList values;
	private boolean isNew = false;

	/**
	 * Maps a measurement label to its drawable resource id, so each lookup by name runs once per
	 * label.
	 */
	protected LinkedHashMap imageIds= new LinkedHashMap();

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Left empty, so the framework's default restore of view state is skipped; onCreate reads the
	 * saved values instead, and refreshHeader puts the saved note back into the notes field.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// do nothing
	}

	@Override
	public void recreate() {
		super.recreate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Copies each value of the earlier log into the entry with the same body part id in the
	 * current log, then redraws the rows so the copied numbers show.
	 */
	public void copyPreviousMeasurements_Click(View v)
	{
		if(previousLog != null){

			for(int i =0; i< previousLog.getValues().size();++i){
				BodyMeasurementLogValue c = (BodyMeasurementLogValue) previousLog.getValues().get(i);

				// Dual entries hold two readings, so only the secondary and tertiary parts are
				// copied; single entries copy only the primary.
				if(c.isDual()){
					Fraction defaultValueSecondary = c.getSecondary();
					Fraction defaultValueTertiary = c.getTertiary();

					measurementLog.findValueByBodypartId(c.getBodypartId()).setSecondary(defaultValueSecondary);
					measurementLog.findValueByBodypartId(c.getBodypartId()).setTertiary(defaultValueTertiary);
				}else{
					Fraction defaultValuePrimary = c.getPrimary();
					measurementLog.findValueByBodypartId(c.getBodypartId()).setPrimary(defaultValuePrimary);
				}					
			}

			rebuildRows();

			Toast.makeText(getApplicationContext(), getString(StringIds.measurements_copied), Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(getApplicationContext(), getString(StringIds.no_previous_measurements), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_log_measurements);
		
		// The order below matters: the unit must be known before loadState fills the earlier-log
		// panel in that unit, and loadState must set values and the note before refreshHeader
		// draws them.
		userProfile = programBO.getUserProfile();

		
		ImageCache cache = new ImageCache(this, Utility.getCacheDirName());
		cache.setMemoryFraction(Utility.getDefaultAlpha());

		// Thumbnails are sampled to about 35 dp and kept in the cache created above.
		imageLoader = new SampledBitmapLoader(this, Utility.dpToPx(this,35.0));
		((SampledBitmapLoader)imageLoader).setImageCache(cache);

		// A fresh start takes the date from the intent, falling back to the start of today; a
		// restart takes the saved date.
		if (savedInstanceState == null) {
			this.selectedDate = getIntent().getLongExtra("SELECTED_DATE", Utility.startOfDay(System.currentTimeMillis()));
		}
		else {
			this.selectedDate =  savedInstanceState.getLong("SELECTED_DATE");
		}

		loadLengthUnit(savedInstanceState);
		loadState(savedInstanceState);
		initUnitsSwitch();
		refreshHeader();
	}

	@Override
	protected void setScreenTheme() {
		setTheme(AppConstants.SCREEN_THEME);
	}

	public void previousDateClickHandler(View v) {
		changeDate(-1);
	}

	public void nextDateClickHandler(View v) {
		changeDate(1);
	}

	/**
	 * Moves the date by whole days; -1 goes back 24 hours and 1 goes forward 24 hours.
	 */
	private void changeDate(int hoursAdjustment) {
		long selectedDate = this.selectedDate;

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(selectedDate);
		cal.add(Calendar.HOUR, 24 * hoursAdjustment);

		// A move is kept only if it does not pass the current time; for example, moving forward
		// from the start of today lands on the start of tomorrow, which is later than now, so the
		// toast is shown instead.
		if (cal.getTimeInMillis() <= System.currentTimeMillis()) {
			this.selectedDate = cal.getTimeInMillis();

			// Passing null makes each step read from preferences and storage rather than from a
			// saved bundle.
			loadLengthUnit(null);
			loadState(null);
			initUnitsSwitch();
			// refreshing stays true only while the header, note and rows are redrawn for the new
			// date.
			refreshing = true;
			refreshHeader();
			refreshing = false;

			// The new date may or may not already have a log, so the delete item is shown or
			// hidden again.
			updateMenuVisibility();
		}
		else {
			Toast.makeText(this, getString(StringIds.future_date_not_allowed), Toast.LENGTH_LONG).show();
		}
	}

	private Menu menu;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(MenuIds.log_measurements_menu, menu);		
		this.menu = menu;

		updateMenuVisibility();


		return true;
	}

	/**
	 * menu is null until onCreateOptionsMenu has run, so calls made earlier do nothing. Delete is
	 * hidden while the log is new.
	 */
	private void updateMenuVisibility() {
		if (menu != null) {
			if (isNew) {
				menu.findItem(ViewIds.menu_delete).setVisible(false);
			}
			else {
				menu.findItem(ViewIds.menu_delete).setVisible(true);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		if (item.getItemId() == ViewIds.menu_save) {
			EditText notes = (EditText) findViewById(ViewIds.notes);
			String userNotes = notes.getText().toString();
			int errorMessage = 0;
			boolean validated = false;

			// validateValues returns true when it finds an error, and validationError then holds
			// the message id.
			if (validateValues()) {
				errorMessage = validationError;
			}
			else if (userNotes.length() > 0 && userNotes.trim().equals("")) {
				errorMessage = StringIds.notes_whitespace_only;
			}
			else {
				validated = true;
			}

			if (!validated) {
				Toast.makeText(this, getString(errorMessage), Toast.LENGTH_LONG).show();
			}
			else {
				programBO.saveMeasurementLog(measurementLog, selectedDate, notes.getText().toString());
				Toast.makeText(this, getString(StringIds.measurements_saved), Toast.LENGTH_LONG).show();

				setResult(RESULT_OK);
				finish();
			}
		}
		else if (item.getItemId() == ViewIds.menu_delete) {

			// Deletion runs only after the user confirms in the dialog; cancelling just closes it.
			final CustomDialog dialog = new CustomDialog(this);
			Utility.showMessageDialog(dialog, getString(StringIds.delete_measurements_title),
					getString(StringIds.delete_measurements_message), true, true, getString((StringIds.button_delete)), getString(StringIds.button_cancel),
					new View.OnClickListener() {
				public void onClick(View v) {
					programBO.deleteMeasurementLog(measurementLog);

					Toast.makeText(LogMeasurementsActivity.this, getString(StringIds.measurements_deleted), Toast.LENGTH_SHORT).show();

					dialog.dismiss();
					setResult(RESULT_OK);
					finish();
				}
			}, new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		else if (item.getItemId() == ViewIds.menu_info) {

			// The extras carry resource ids rather than text, so the info screen looks up the
			// title, heading and lists itself.
			Intent i = new Intent();
			i.putExtra("nadkljg", StringIds.info_title);
			i.putExtra("kcbda95", StringIds.info_heading);
			i.putExtra("fghjavre", ArrayIds.info_headings);
			i.putExtra("abuadtf", ArrayIds.info_details);
			Utility.startActivityByName(this, "ListInfoActivity", false, 0, i);
		}
		return true;
	}

	private void loadState(Bundle savedInstanceState) {
		// On restore, the log comes back from the parcel saved in onSaveInstanceState; otherwise
		// it is read from storage for the selected date.
		if (savedInstanceState != null) {
			selectedDate = savedInstanceState.getLong("SELECTED_DATE", selectedDate);
			this.measurementLog = (BodyMeasurementLog)savedInstanceState.getParcelable("olyoo88");
		}
		else {
			this.measurementLog = programBO.getMeasurementLog(selectedDate);
		}

		// With no stored log for the day, a blank log is built from the known body parts and
		// marked new. A stored log counts as new only when its exercise id is -1.
		if (this.measurementLog == null) {
			isNew = true;
			this.measurementLog = new BodyMeasurementLog(selectedDate,programBO.getBodyparts());
			values = measurementLog.getValues();
		}
		else {
			isNew = measurementLog.getExerciseId() == -1;
			values = measurementLog.getValues();
		}
		note = savedInstanceState != null ? savedInstanceState.getString("hnas54") : 
			(measurementLog == null ? "" : measurementLog.getNote());

			//Start of Previous measurements data assignment

			ViewGroup vg = (ViewGroup) findViewById(ViewIds.previous_measurements_container);
			TextView tvHeading = (TextView) findViewById(ViewIds.previous_measurements_heading);
			TriangleView tv = (TriangleView) findViewById(ViewIds.previous_measurements_triangle);

			// The earlier log is looked up from the selected date, so it changes whenever the date
			// changes.
			previousLog = programBO.getPreviousMeasurementLog(selectedDate);

			String prevDate = previousLog == null ? getString(StringIds.no_previous_date) : Utility.formatDate(previousLog.getTimestamp(), this, true, true);
			tvHeading.setText(getString(StringIds.previous_measurements_heading).replace("[Date]", prevDate));
			tv.setVisibility(previousLog == null ? View.GONE:View.VISIBLE);

			if(previousLog !=null){
				vg.setVisibility(View.VISIBLE);
				// Existing child views of the container are reused by position, and a new one is
				// added only where none exists yet.
				for(int i = 0; i<previousLog.getValues().size(); ++i){
					BodyMeasurementLogValue c = (BodyMeasurementLogValue)previousLog.getValues().get(i);

					cacheImageId(c);

					BodyMeasurementViewControl qsv=(BodyMeasurementViewControl) vg.getChildAt(i);
					if(qsv == null){
						qsv = new BodyMeasurementViewControl(this);
						vg.addView(qsv);
					}

					// A row is shown only if it has at least one reading in the current unit; dual
					// entries need either of their two parts.
					if(c.isDual()){
						Double secondary = c.getSecondaryValue(lengthUnit);
						Double tertiary = c.getTertiaryValue(lengthUnit);

						if(secondary != null || tertiary != null ){
							qsv.setVisibility(View.VISIBLE);
							qsv.init(c,imageLoader, lengthUnit, (Integer)imageIds.get(c.getLabel()));
						}else{
							qsv.setVisibility(View.GONE);
						}

					}else{
						Double primary = c.getPrimaryValue(lengthUnit);
						if(primary != null ){
							qsv.setVisibility(View.VISIBLE);
							qsv.init(c,imageLoader, lengthUnit, (Integer)imageIds.get(c.getLabel()));
						}else{
							qsv.setVisibility(View.GONE);
						}
					}
				}

				//Hide remaining control rows
				for(int i = previousLog.getValues().size(); i<vg.getChildCount(); ++i){
					// Children past the last value are hidden so rows left from an earlier date
					// do not show.
					if(vg.getChildAt(i)!= null)
						vg.getChildAt(i).setVisibility(View.GONE);
				}

			}else{
				vg.setVisibility(View.GONE);
			}
			//End of Previous measurements data assignment
	}
	
	/**
	 * Looks up the drawable by a key built from the label and the user profile; Android's
	 * getIdentifier returns 0 when no such resource exists, and that 0 is then stored for the
	 * label.
	 */
	private void cacheImageId(BodyMeasurementLogValue c){
		if(imageIds.get(c.getLabel()) == null){
			imageIds.put(c.getLabel(),getResources().getIdentifier(Utility.buildMeasurementKeyFromName(c.getLabel(), userProfile), "drawable", getPackageName()));
		}
	}

	/**
	 * Toggles the earlier-log panel. The triangle points vertical while the panel is open and
	 * horizontal while it is closed.
	 */
	public void previousMeasurementsHeadingLayout_Click(View v) {
		View lv = findViewById(ViewIds.previous_measurements_container);
		TriangleView imgOrnament = (TriangleView) findViewById(ViewIds.previous_measurements_triangle);

		boolean show = false;
		if (lv.getVisibility() == View.VISIBLE) {
			lv.setVisibility(View.GONE);
		}
		else {
			show = true;
			lv.setVisibility(View.VISIBLE);
		}

		if (imgOrnament != null) {
			imgOrnament.setOrientation(show ? Orientation.vertical : Orientation.horizontal);
			imgOrnament.invalidate();
		}
	}

	private void loadLengthUnit(Bundle savedInstanceState) {
		// Without a bundle, the unit is cm only when the preference string equals LengthUnit.cm's
		// string form; any other value gives inches. With a bundle, the saved ordinal is mapped
		// back through values(), so it relies on the enum keeping its order.
		lengthUnit = savedInstanceState == null ? 
				Utility.getStringPref(this, StringIds.pref_length_unit).equals(LengthUnit.cm.toString()) ? LengthUnit.cm : LengthUnit.inches : 
					LengthUnit.values()[savedInstanceState.getInt("asqert27")];
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		EditText notes = (EditText) findViewById(ViewIds.notes);
		if (measurementLog != null) {
			// These keys must match the ones read back in onCreate, loadState and loadLengthUnit.
			outState.putParcelable("olyoo88", measurementLog);
		}
		outState.putInt("asqert27", lengthUnit.ordinal());
		outState.putString("hnas54", notes.getText().toString());
		outState.putLong("SELECTED_DATE", selectedDate);
	}

	@Override
	protected void onDestroy() {
		// rows is set by rebuildRows, which onCreate reaches through refreshHeader. Each row's
		// three fields have their text watchers cleared here.
		for (int i = 0; i < rows.size(); ++i) {
			View row = (View) rows.get(i);
			EventEditText tbValuePrimary = (EventEditText) row.findViewById(ViewIds.value_primary);
			EventEditText tbValueSecondary = (EventEditText) row.findViewById(ViewIds.value_secondary);
			EventEditText tbValueTertiary = (EventEditText) row.findViewById(ViewIds.value_tertiary);

			tbValuePrimary.clearTextWatchers();
			tbValueSecondary.clearTextWatchers();
			tbValueTertiary.clearTextWatchers();
		}

		super.onDestroy();
	}
	
	private void initUnitsSwitch() {
		FontableSwitch cb = (FontableSwitch) findViewById(ViewIds.units_switch);

		// The listener is detached while the switch is set from code, so that setting it does not
		// count as a user change. Unchecked means cm and checked means inches.
		cb.setOnCheckedChangeListener(null);

		if (lengthUnit == LengthUnit.cm) {
			cb.setChecked(false);
		}
		else if (lengthUnit == LengthUnit.inches) {
			cb.setChecked(true);
		}

		cb.setOnCheckedChangeListener(unitsChangeListener);
	}

	CompoundButton.OnCheckedChangeListener unitsChangeListener = new MeasurementUnitsChangeListener(this);

	/**
	 * Changes every stored reading in place according to lengthUnit. When lengthUnit is inches, a
	 * value is multiplied by CM_PER_INCH and capped at 500, with a toast shown afterwards if any
	 * cap was applied. Otherwise a value is divided by CM_PER_INCH.
	 */
	public final void convertUnits() {
		boolean maxValueExceeded = false;

		for (int i = 0; i < values.size(); ++i) {

			BodyMeasurementLogValue c = (BodyMeasurementLogValue) values.get(i);

			if (!c.isDual()) {
				if (c.getPrimary() != null) {
					if (lengthUnit == LengthUnit.inches) { // convert cm to inches
						try {
							Fraction value = c.getPrimary();
							value = value.multiply(AppConstants.CM_PER_INCH);	
							if (value.doubleValue() > 500.0) {
								maxValueExceeded = true;
								c.setPrimary(new Fraction(500));
							}
							else {
								c.setPrimary(value);
							}
						}
						catch (ArithmeticException ex) {
							try {

								Fraction f = new Fraction(Utility.roundDouble(c.getPrimary().doubleValue(), 2, 4)).multiply(AppConstants.CM_PER_INCH);
								c.setPrimary(f);
							} catch (FractionConversionException e) {
								throw new RuntimeException(e);
							}
						}

					}
					else { // convert inches to cm
						try{
							Fraction value = c.getPrimary();
							c.setPrimary(value.divide(AppConstants.CM_PER_INCH));
						}catch (ArithmeticException ex) {
							try {

								Fraction f = new Fraction(Utility.roundDouble(c.getPrimary().doubleValue(), 2, 4)).divide(AppConstants.CM_PER_INCH);
								c.setPrimary(f);
							} catch (FractionConversionException e) {
								throw new RuntimeException(e);
							}
						}
					}
				}
			}
			else {
				if (c.getSecondary() != null) { 

					if (lengthUnit == LengthUnit.inches) { // convert cm to inches
						try{
							Fraction value = c.getSecondary();
							value = value.multiply(AppConstants.CM_PER_INCH);

							if (value.doubleValue() > 500.0) {
								maxValueExceeded = true;
								c.setSecondary( new Fraction (500));
							}
							else {
								c.setSecondary(value);
							}
						}catch (ArithmeticException ex) {
							try {

								Fraction f = new Fraction(Utility.roundDouble(c.getSecondary().doubleValue(), 2, 4)).multiply(AppConstants.CM_PER_INCH);
								c.setSecondary(f);
							} catch (FractionConversionException e) {
								throw new RuntimeException(e);
							}
						}

					}
					else { // convert inches to cm
						try{

							Fraction value = c.getSecondary();
							c.setSecondary(value.divide(AppConstants.CM_PER_INCH));
						}catch (ArithmeticException ex) {
							try {

								Fraction f = new Fraction(Utility.roundDouble(c.getSecondary().doubleValue(), 2, 4)).divide(AppConstants.CM_PER_INCH);
								c.setSecondary(f);
							} catch (FractionConversionException e) {
								throw new RuntimeException(e);
							}
						}
					}
				}

				if (c.getTertiary() != null) {
					if (lengthUnit == LengthUnit.inches) { // convert cm to inches
						try{
							Fraction value = c.getTertiary();
							value = value.multiply(AppConstants.CM_PER_INCH);

							if (value.doubleValue() > 500.0) {
								maxValueExceeded = true;
								c.setTertiary(new Fraction (500));
							}
							else {
								c.setTertiary(value);
							}
						}catch (ArithmeticException ex) {
							try {

								Fraction f = new Fraction(Utility.roundDouble(c.getTertiary().doubleValue(), 2, 4)).multiply(AppConstants.CM_PER_INCH);
								c.setTertiary(f);
							} catch (FractionConversionException e) {
								throw new RuntimeException(e);
							}
						}
					}
					else { // convert inches to cm
						try{
							Fraction value = c.getTertiary();
							c.setTertiary(value.divide(AppConstants.CM_PER_INCH));
						}catch (ArithmeticException ex) {
							try {

								Fraction f = new Fraction(Utility.roundDouble(c.getTertiary().doubleValue(), 2, 4)).divide(AppConstants.CM_PER_INCH);
								c.setTertiary(f);
							} catch (FractionConversionException e) {
								throw new RuntimeException(e);
							}
						}
					}
				}
			}
		}

		if (maxValueExceeded) {
			Toast.makeText(this, getString(StringIds.max_value_exceeded), Toast.LENGTH_LONG).show();
		}
	}

	private int validationError;
	private BodyMeasurementLog previousLog;

	/**
	 * Returns true on error. Each reading present must lie in the range (0, max], where max is 500
	 * in cm and 196.8503937007874 in inches, which is 500 / 2.54. For example, in cm, 0 and 500.1
	 * fail and 500 passes. The first bad value stops the loop.
	 */
	final boolean validateValues() {
		int numItemsWithValue = 0;
		boolean isError = false;
		for (int i = 0; i < values.size(); ++i) {

			BodyMeasurementLogValue liv = (BodyMeasurementLogValue) values.get(i);
			// In this method, primary holds the secondary reading and secondary holds the tertiary
			// reading.
			Double primary = liv.getSecondaryValue(lengthUnit);
			Double secondary = liv.getTertiaryValue(lengthUnit);
			Double value = liv.getPrimaryValue(lengthUnit);

			if (liv.isDual()) {
				boolean error1 = primary == null ? false 
						: primary.doubleValue() <= 0 || primary > (lengthUnit == LengthUnit.cm ? 500.0 : 196.8503937007874);
				boolean error2 = secondary == null ? false 
						: secondary.doubleValue() <= 0 || secondary > (lengthUnit == LengthUnit.cm ? 500.0 : 196.8503937007874);

				if (error1 || error2) {
					isError = true;
					validationError = StringIds.invalid_measurement_value;
					break;
				}
				else if (!liv.isEmpty()) {
					++numItemsWithValue;
				}
			}
			else {
				boolean error = value == null ? false 
						: value.doubleValue() <= 0 || value > (lengthUnit == LengthUnit.cm ? 500.0 : 196.8503937007874);

				if (error) {
					isError = true;
					validationError = StringIds.invalid_measurement_value;
					break;
				}
				else if (!liv.isEmpty()) {
					++numItemsWithValue;
				}
			}
		}

		// If every reading is in range but no entry has any value, the error becomes
		// no_measurements_entered.
		if (!isError && numItemsWithValue == 0) {
			isError = true;
			validationError = StringIds.no_measurements_entered;
		}

		return isError;
	}

	private String note;
	private ArrayList rows;

	/**
	 * note must already be set by loadState, because the notes field is overwritten with it here.
	 */
	private void refreshHeader() {
		TextView tv = (TextView) findViewById(ViewIds.date_text);
		tv.setText(Utility.formatDateWithOrdinal(this, selectedDate));
		
		EditText et = (EditText) findViewById(ViewIds.notes);
		et.setText(note);

		rebuildRows();
	}

	boolean refreshing =  false;
	
	CustomDialog dialog;

	/**
	 * True when no value has been entered, so there is nothing to convert and no dialog to show.
	 */
	final boolean skipUnitsDialog() {
		for (int i = 0; i < values.size(); ++i) {
			BodyMeasurementLogValue c = (BodyMeasurementLogValue) values.get(i);
			if (c.getPrimary() != null || c.getSecondary() != null || c.getTertiary() != null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The first call inflates one row per value, then adds decimal filters and text watchers to it
	 * once. Each watcher is bound to its index and row. Later calls detach all rows and put the
	 * same row objects back by index, only refreshing their text and which layout is visible. So
	 * values must never have more entries than the first call built rows for.
	 */
	final void rebuildRows() {
		LinearLayout layout = (LinearLayout) findViewById(ViewIds.measurement_rows);

		boolean addNewRows = false;

		if (rows == null) {
			rows = new ArrayList();
			addNewRows = true;
		}

		layout.removeAllViews();

		for (int i = 0; i < values.size(); ++i) {
			BodyMeasurementLogValue c = (BodyMeasurementLogValue) values.get(i);
			LayoutInflater inflater = getLayoutInflater();
			LinearLayout row;

			if (addNewRows) {
				row = (LinearLayout) inflater.inflate(LayoutIds.measurement_row, null);
			} else {
				row = (LinearLayout) rows.get(i);
			}

			layout.addView(row, i);

			RelativeLayout rlPrimary = (RelativeLayout) row.findViewById(ViewIds.primary_layout);

			RelativeLayout rlMultiValued = (RelativeLayout) row.findViewById(ViewIds.multi_valued_layout);

			TextView tvTitle = (TextView) row.findViewById(ViewIds.measurement_title);
			EventEditText tbValuePrimary = (EventEditText) row.findViewById(ViewIds.value_primary);

			EventEditText tbValueSecondary = (EventEditText) row.findViewById(ViewIds.value_secondary);

			EventEditText tbValueTertiary = (EventEditText) row.findViewById(ViewIds.value_tertiary);

			ImageView imageView = (ImageView) row.findViewById(ViewIds.measurement_image);

			cacheImageId(c);
			Integer imgId = (Integer)imageIds.get(c.getLabel());
			imageLoader.loadImage(imgId, imageView,true, imgId);

			if (addNewRows) {
				tbValuePrimary.setFilters(new InputFilter[]{new DecimalInputFilter()});
				tbValueSecondary.setFilters(new InputFilter[]{new DecimalInputFilter()});
				tbValueTertiary.setFilters(new InputFilter[]{new DecimalInputFilter()});
			}

			tvTitle.setText(c.getLabel());

			if (c.isDual()) {
				rlMultiValued.setVisibility(View.VISIBLE);
				rlPrimary.setVisibility(View.GONE);

				Double d = c.getSecondaryValue(lengthUnit);
				// Setting text here fires the row's text watchers, as typing would.
				tbValueSecondary.setText(d == null ? "" : String.valueOf(d));
				d = c.getTertiaryValue(lengthUnit);
				tbValueTertiary.setText(d == null ? "" : String.valueOf(d));
			}
			else {					
				Double d = c.getPrimaryValue(lengthUnit);
				tbValuePrimary.setText(d == null ? "" : String.valueOf(d));
				rlMultiValued.setVisibility(View.GONE);
				rlPrimary.setVisibility(View.VISIBLE);
			}

			if (addNewRows) {
				tbValuePrimary.addTextChangedListener(new MeasurementTextWatcher1(this, i, row));
				tbValueSecondary.addTextChangedListener(new MeasurementTextWatcher2(this, i, row));
				tbValueTertiary.addTextChangedListener(new MeasurementTextWatcher3(this, i, row));

				rows.add(row);
			}
		}
	}

} /* End of CLASS */
