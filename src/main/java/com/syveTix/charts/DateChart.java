package com.syveTix.charts;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.syveTix.businessLogic.UserProfile;
import com.syveTix.businessLogic.workout.GymRepository;
import com.syveTix.businessLogic.workout.WorkoutExerciseStore;
import com.syveTix.database.GymDatabaseHelper;
import com.syveTix.ui.SyveTixApplication;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.CustomDatePicker;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.ExerciseStatistic;
import com.syveTix.ui.Helper.WorkoutTimeService;
import com.syveTix.ui.Helper.WeightUnit;
import com.syveTix.ui.Helper.TimeListener2;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.DrawableIds;
import com.syveTix.ui.ViewIds;
import com.syveTix.ui.LayoutIds;
import com.syveTix.ui.MenuIds;
import com.syveTix.ui.StringIds;

import java.util.Calendar;

import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Provides the controls to manage chart lifecycles
 */

public abstract class DateChart extends SherlockActivity implements TimeListener2{
	
	// Controls
	protected GraphicalView 	chartView;
	/**
	 * Supplies the renderer and dataset that the highlighted selection series is added to. It must
	 * be set before the first click on the chart.
	 */
	protected TitledChart 		chart;
	/**
	 * Stays true until the first loadChart finishes. On the first load, missing data closes the
	 * activity. On later loads, an empty range reverts to the saved range instead.
	 */
	protected boolean			firstLoad = true;

	// Selected Series Info
	protected XYSeries 					series = null;
	/**
	 * Highlight for the clicked point. It is created on the first click and dropped again by
	 * clearSelection.
	 */
	protected XYSeriesRenderer 			seriesRenderer = null;
	/**
	 * True once the highlight series and renderer have been added to the chart, so later clicks
	 * reuse them instead of adding duplicates.
	 */
	protected boolean 					seriesAdded = false;
	protected boolean 					loading = false;
	
	// Data access
	protected SyveTixApplication 		application;
	protected GymDatabaseHelper 			dataSource;
	protected GymRepository 			settingsRepo;
	protected WorkoutExerciseStore 			statsRepo;
	
	// Filters and settings
	protected long 				startDate;
	protected long 				endDate;
	/**
	 * Null means there is no data at all. A first load with a null minDate shows a message and
	 * closes the activity.
	 */
	protected Long 				minDate;
	protected CustomDialog 		datePickerDialog;
	
	// Last Filters
	protected long 				savedStartDate;
	/**
	 * Range in effect before the last menu change. loadChart restores it when a later load finds
	 * no chart.
	 */
	protected long 				savedEndDate;
	protected WeightUnit 		unit  = WeightUnit.kg;
	protected String 			unitPreference;
	protected ExerciseStatistic 				displayMode;
	
	// Menu
	protected Menu 	optionsMenu = null;
	
	/**
	 * Returning null makes the first load close the activity.
	 */
	abstract protected Long getFirstAvailableDate();
	/**
	 * Runs at the end of every loadChart call, after firstLoad has been cleared.
	 */
	abstract protected void fillSeries();
	abstract protected String getChartTitle();
	abstract protected String getSubtitle();
	abstract protected String getDetail();

	/**
	 * Resets the chart state, by default clears the selection
	 */
	protected void resetState() {
		
		// loadChart already calls clearSelection before this, so an override that skips super
		// still starts with no selection.
		clearSelection();
		
	}
	
	/**
	 * Message shown when the selected range has no data
	 */
	protected String getEmptyMessage() {
		
		// Shown as a toast when a load after the first one finds no chart and the previous range
		// is restored.
		return getString(StringIds.chartEmptyRange);
		
	}
	
	/**
	 * Method to clear series selection
	 */
	private void clearSelection() {
		
		// These views only exist after setContentView, so this must not run earlier in onCreate.
		TextView text1 = (TextView)findViewById(ViewIds.selectionDate);
		TextView text2 = (TextView)findViewById(ViewIds.selectionValue);	
		
		series = null;
		seriesRenderer = null;
		seriesAdded = false;
		
		text1.setText("");
		text2.setText("");
		
	}
	
	/**
	 * Loads the chart view.
	 */
	protected void loadChart(){
				
		// 1. Clear selection
		clearSelection();
		
		// 2. Reset state
		resetState();
		
		// App Main Layout
		LinearLayout chartLayout = (LinearLayout)findViewById(ViewIds.chartContainer);
		
		// Will Load
		boolean load = false;
		
		// Check Load
		if (!firstLoad && chartView == null){
			
			// Empty Message
			Toast.makeText(getApplicationContext(), getEmptyMessage(), Toast.LENGTH_SHORT).show();
			
			// Reset range
			startDate  = savedStartDate;
			// Reverts to the range saved by backupRange before the menu changed it.
			endDate = savedEndDate;
			
		}else if(firstLoad && (minDate == null)){
			
			// No data available. (Exit)
			Toast.makeText(getApplicationContext(), getString(StringIds.chartNoData), Toast.LENGTH_LONG).show();
			// The first load has no data to fall back on, so the activity closes.
			finish();
			
		}else if(chartView == null && minDate != null){
			
			// App Main Layout
			LinearLayout chartLayoutRetry = (LinearLayout)findViewById(ViewIds.chartContainer);
						
			// No results on the range
			boolean retried = chartView == null ? true : false;
			
			// If retry
			if(chartView == null){
				
				// Last year
				selectLastYear();
				
				// Reload to check if there are data.
				resetState();
				
				// If the last year still gives no chart, the range widens to everything from the
				// first available date.
				if (chartView == null){
					
					// From First Date
					selectFromFirstDate();
					
					// Reload to check if there are data.
					resetState();
					
				}
				
			}
			
			// Notify that another range is used
			if (!firstLoad && retried){
				
				// Only later loads announce the widened range; the first load switches to it
				// silently.
				Toast.makeText(getApplicationContext(), getString(StringIds.chartRangeChanged), Toast.LENGTH_SHORT).show();

			}
			
			// Draw Series
			if (chartView != null){
				
				// Remove all views
				chartLayoutRetry.removeAllViews();
				
				// Add view
				chartLayoutRetry.addView(chartView);
				
				// Update Labels
				updateLabels();
				
			}else{
				
				// Error 
				Toast.makeText(getApplicationContext(), getString(StringIds.chartLoadError), Toast.LENGTH_LONG).show();
				
				// Finished (Exit)
				finish();
				
			}
			
			// Set series listener.
			attachListeners();
			
		}else if(minDate == null){
			
			// Exception
			throw new RuntimeException("Chrt !da run >1");
			
		}else{
			
			// Can load graphs
			load = true;
			
		}
		   
		//displays the chart
		if (load){
			
			// Without a chart view there is nothing to show, so an error is shown and the activity
			// closes.
			if(chartView != null){
				
				// Remove all views
				chartLayout.removeAllViews();
				
				// Add view
				chartLayout.addView(chartView);
				
				// Data loaded on loaded range. Add Click Listener
				attachListeners();
				
				// Has data.
				if (chart.hasData()){
					
					// The "loaded" message appears only when the chart reports data.
					Toast.makeText(getApplicationContext(), getString(StringIds.chartLoaded), Toast.LENGTH_LONG).show();
					
				}
					
			}else{
				
				// Error 
				Toast.makeText(getApplicationContext(), getString(StringIds.chartLoadError), Toast.LENGTH_LONG).show();
				
				// Finished (Exit)
				finish();
				
			}
			
		}
		
		// Not first load
		firstLoad = false;
		
		// Fill series
		fillSeries();
		
		// Update Labels
		updateLabels();
		
	}
	
	/**
	 * Attaches chart's listener
	 */
	private void attachListeners() {
		// No listeners are attached when there is no chart view.
		if(chartView != null){
			// Set click listener
			chartView.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	if (v!=null) {                         
		        		
		        		try {
		        			
			                //SeriesSelection
			                SeriesSelection seriesSelection = ((GraphicalView)v).getCurrentSeriesAndPoint();
			                
			                // Null when the click did not land on a point; the click then does
			                // nothing.
			                if (seriesSelection != null){
			                	
			                	// Selection bar info
			                	
			                	// Set Calendar instance
								Calendar cal = Calendar.getInstance();            
				            	// X values are day offsets from startDate. For example, startDate
				            	// of 1 March and x = 5.0 gives 6 March. The int cast drops
				            	// fractions, so 5.7 also gives 6 March.
				            	cal.setTimeInMillis(startDate);
				            	cal.add(Calendar.DAY_OF_YEAR, (int)seriesSelection.getXValue());
				            	
				            	// Selected date
				            	long selectedDate = cal.getTimeInMillis();
				            	
				            	// Show selection data
				            	showSelection(selectedDate, seriesSelection);
				            	
				            	// Selected Series - Initialize
				            	if (series == null){
				            		
				        			// Created once and reused; each click clears it and holds only
				        			// the latest point.
				        			series = new XYSeries("");

				            	}
				            	
				            	// Selected Serie Renderer - Initialize
				            	if (seriesRenderer == null){
				            		
				            		seriesRenderer = new XYSeriesRenderer();

				            	}
				            	
				            	// Clear
				            	series.clear();
				            		
				            	// Add the selected point
				            	series.add(seriesSelection.getXValue(), seriesSelection.getValue());
				            		
				            	// Series renderer 
				            	seriesRenderer.setColor(Color.parseColor("#F58634")); 
				            	seriesRenderer.setPointStyle(PointStyle.CIRCLE); 
				            	seriesRenderer.setFillPoints(true);
				            	seriesRenderer.setShowLegendItem(false);
				            		
				            	// Add
				            	if (!seriesAdded){
				            			
				            		// Set new series
				            		chart.getRenderer().addSeriesRenderer(seriesRenderer);
				            		// Added only once, guarded by seriesAdded. Adding again would
				            		// draw the highlight twice.
				            		chart.getDataset().addSeries(series);
				            				
				            		// Added
				            		seriesAdded = true;
				            			
				            	}
			                	
			                	// Redraw
				            	chartView.invalidate();
				            	// Redraw so the highlighted point appears straight away.
				            	chartView.refreshDrawableState();
			                	
			                }

		        		}catch(Exception e){

		        		}
		        		                                                
		        	}
		        }
		    });
		
		    // Set long click listener
			chartView.setOnLongClickListener(new ChartLongClickListener(this));
		}
	}

	/**
	 * Method to show selection data
	 * 
	 * @param selectedDate date of the selected point
	 * @param seriesSelection selected point
	 */
	public final void showSelection(long selectedDate, SeriesSelection seriesSelection) {
		
		// Controls
		TextView text1 = (TextView)findViewById(ViewIds.selectionDate);
		TextView text2 = (TextView)findViewById(ViewIds.selectionValue);		
		
		// Set date and value
		String date = Utility.formatDate(selectedDate, this, false);
		String value  = formatSelection(seriesSelection);
		
    	// Date text view
		text1.setText(date);
	 
		// Value text view
		text2.setText(value);
		
	}
	
	/**
	 * Gets selection info
	 * 
	 * @param sheset selected point
	 * @return text with name, rounded value and unit
	 */
	public String formatSelection(SeriesSelection sheset){
		
		String title = chart.getName();
    	double value  = Utility.roundDouble(sheset.getValue(), 2, 4);
    	String subtitle  = chart.getSubtitle();
    	
    	// For example, name "A", value 12.5 and subtitle "B" give "A = 12.5 B". Whole values print
    	// with ".0", such as "12.0".
    	return title + " = " + value +  " " + subtitle;

	}
	
	/**
	 * Method to update chart labels and views
	 */
	protected final void updateLabels(){
		
		// Controls
		TextView txtTitle = (TextView)findViewById(ViewIds.chartTitle);
		TextView txtSub2 = (TextView)findViewById(ViewIds.chartSubtitle);
		TextView txtSub = (TextView)findViewById(ViewIds.chartDetail);
		TextView txtInfo = (TextView)findViewById(ViewIds.chartInfo);
		
		// Set title and subtitle
		txtTitle.setText(this.getChartTitle());
		
		// Current values
		String title2 = getSubtitle() ;
		String subtitle = getDetail();
		
		// A null subtitle from the subclass hides the view instead of showing empty text.
		if (title2 != null){
			
			// Show
			txtSub2.setVisibility(View.VISIBLE);
			
			// Set title
			txtSub2.setText(title2);
			
		}else{
			
			txtSub2.setVisibility(View.GONE);
			
		}
		
		// The detail line follows the same rule: null hides it.
		if (subtitle != null){
			
			// Show
			txtSub.setVisibility(View.VISIBLE);
			
			// Set subtitle
			txtSub.setText(subtitle);
			
		}else{
			
			// Hide
			txtSub.setVisibility(View.GONE);
			
		}
		
		// Info text view
		txtInfo.setVisibility(View.GONE);
	    
	}
	
	/**
	 * Main Menu with basic chart controls
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	
		MenuInflater inflater = getSupportMenuInflater();
	    
	    // Inflate on chart menu
	    inflater.inflate(MenuIds.chartMenu, menu);
	    
	    // Must follow the chartMenu inflate; before it, findItem finds no range item.
	    menu.findItem(ViewIds.rangeMenu).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	    
	    // Inflate common menu
	    inflater.inflate(MenuIds.commonMenu, menu);
	    
	    // Set menu
	    optionsMenu = menu;

	    // Kept for updateMenuIcons, which does nothing until this has run.
	    return true;

	}
	
	/**
	 * Backup Current Range
	 */
	protected final void backupRange(){
		
		// Backup
		this.savedStartDate = startDate;
		// Called before every range change so loadChart can revert when the new range is empty.
		this.savedEndDate = endDate;
		
	}
	
	/**
	 * Selects last week as range
	 */
	private void selectLastWeek(){
		
		// Actual date
		Calendar cal = Calendar.getInstance();   
					
		// Set end date
		endDate = cal.getTimeInMillis();
					
		// One week ago
		cal.add(Calendar.DAY_OF_YEAR, -7);

		// Set start date
		startDate = Utility.startOfDay(cal.getTimeInMillis());
		
		// Set last week icon
		updateMenuIcons(ViewIds.rangeLastWeek, ViewIds.rangeMenu);
		
	}
	
	/**
	 * Selects last month as range
	 */
	private void selectLastMonth(){
		
		// Actual date
		Calendar cal = Calendar.getInstance();   
				
		// Set end date
		endDate = cal.getTimeInMillis();
				
		// One month ago
		cal.add(Calendar.MONTH, -1);

		// Set start date
		startDate = Utility.startOfDay(cal.getTimeInMillis());
		
		// Set last month icon
		updateMenuIcons(ViewIds.rangeLastMonth, ViewIds.rangeMenu);
		
	}
	
	/**
	 * Selects last three months as range
	 */
	private void selectLastThreeMonths(){
		
		// Actual date
		Calendar cal = Calendar.getInstance();   
				
		// Set end date
		endDate = cal.getTimeInMillis();
				
		// Three months ago
		cal.add(Calendar.MONTH, -3);

		// Set start date
		startDate = Utility.startOfDay(cal.getTimeInMillis());
		
		// Set last 3 months month icon
		updateMenuIcons(ViewIds.rangeLastThreeMonths, ViewIds.rangeMenu);
		
	}
	
	/**
	 * Selects last year as range
	 */
	private void selectLastYear(){
		
		// Actual date
		Calendar cal = Calendar.getInstance();   
						
		// Set end date
		endDate = cal.getTimeInMillis();
						
		// One year ago
		cal.add(Calendar.YEAR, -1);

		// Set start date
		startDate = Utility.startOfDay(cal.getTimeInMillis());
		
		// Set last year icon
		updateMenuIcons(ViewIds.rangeLastYear, ViewIds.rangeMenu);
		
	}
	
	/**
	 * Selects from First Date as range
	 */
	private void selectFromFirstDate(){
		
		// Actual date
		Calendar cal = Calendar.getInstance();   
		
		// Set start date
		startDate = Utility.startOfDay(minDate);
		
		// Set end date
		endDate = cal.getTimeInMillis();
		
		// Set from first date icon
		updateMenuIcons(ViewIds.rangeFromFirstDate, ViewIds.rangeMenu);
		
	}
	
		
	/**
	 * Method called on menu item selected to change the range, share the chart or go home
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {    	
	    
	    // Goes home with CLEAR_TOP, so an existing home activity is reused instead of stacked.
	    if (item.getItemId() == android.R.id.home)
	    {
	    	// Prepare intent to go back home
            Intent intent = new Intent();
   
            // Clear top, if the activity is already launched.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Start Home
            Utility.startActivityByName(this, "HomeActivity", false, 0, intent);
            // Closes this chart so it does not stay under the home screen.
            finish();
	    	
	    }else if(item.getItemId() == ViewIds.rangeLastWeek){
	    	
	    	// Backup current range
	    	backupRange();
	    	
	    	// Select Last Week
	    	selectLastWeek();
	    	
	    	// Load Chart
	    	loadChart();
	    	
	    }else if(item.getItemId() == ViewIds.rangeLastMonth){
	    	
	    	// Backup current range
	    	backupRange();
	    	
	    	// Select last month
	    	selectLastMonth();
	    	
	    	// Load Chart
	    	loadChart();
	    	
	    }else if(item.getItemId() == ViewIds.rangeLastThreeMonths){
	    	
	    	// Backup current range
	    	backupRange();
	    	
	    	// Select last three Months
	    	selectLastThreeMonths();
	    	
	    	// Load Chart
	    	loadChart();
			
	    }else if(item.getItemId() == ViewIds.rangeLastYear){
	    	
	    	// Backup current range
	    	backupRange();
	    	
	    	// Select last year
	    	selectLastYear();
	    	
	    	// Load Chart
	    	loadChart();
			
	    }else if(item.getItemId() == ViewIds.rangeFromFirstDate){
	    	
	    	// Backup current range
	    	backupRange();
	    	
	    	// Select from first date
	    	selectFromFirstDate();
	    	
	    	// Load Chart
	    	loadChart();
			
	    }else if(item.getItemId() == ViewIds.rangeCustom){
	    	
			// Backup current range
			backupRange();
			
			// Create new Dialog
			if (datePickerDialog == null || (datePickerDialog != null && !datePickerDialog.isShowing())){
				
				// Create dialog
				datePickerDialog = new CustomDialog(this);
				
				// From first
				Utility.showDateRangeDialog(datePickerDialog, getString(StringIds.chartDateRangeTitle), startDate, endDate, new View.OnClickListener() {		
					@Override
					public void onClick(View v) {
						
		        		// Controls
		                CustomDatePicker pickerStart = (CustomDatePicker)datePickerDialog.findViewById(ViewIds.startDatePicker);
		                // The start picker is read with false and the end picker with true;
		                // swapping the flags changes how both dates are read.
		                CustomDatePicker pickerEnd = (CustomDatePicker)datePickerDialog.findViewById(ViewIds.endDatePicker);

		                // Start
		                long start = Utility.getDateMillis(pickerStart, false);
		                long end = Utility.getDateMillis(pickerEnd, true);
		                
		            	// Checks run in order and only the first failing one is reported. Start
		            	// may not be after the start of today, and end may not be after the end of
		            	// today. Then start must not exceed end, the range must span at least 2
		            	// days, and at most 4 years.
		            	if (start > Utility.startOfDay(System.currentTimeMillis()) || end > Utility.endOfDay(System.currentTimeMillis())){
		            		
			            	// Date Error
			            	Toast.makeText(DateChart.this, getString(StringIds.futureDateError), Toast.LENGTH_LONG).show();
			            	
		            	}else if (start > end){
		            		
		            		// Date Range Error
			            	Toast.makeText(DateChart.this, getString(StringIds.invalidDateRange), Toast.LENGTH_SHORT).show();
			            	
		            	}else if (Utility.daysBetween(start, end) < 2){
		            		
		            		// Date Range Error
		            		String message = getString(StringIds.minimumRangeDays).replace("[Number of Days]", String.valueOf(2));
			            	// The placeholder text must match the string resource exactly, or the
			            	// number is not inserted.
			            	Toast.makeText(DateChart.this, message, Toast.LENGTH_SHORT).show();
			            	
		            	}else if (Utility.yearsBetween(start, end) > 4){
		            		
		            		// Date Range Error
		            		String message = getString(StringIds.maximumRangeYears).replace("[Number of Years]", String.valueOf(4));
			            	// Same placeholder rule as above, with the 4-year limit.
			            	Toast.makeText(DateChart.this, message, Toast.LENGTH_SHORT).show();
			            	
		            	}else{
		            		
		            		// Backup current range
			            	backupRange();
			            	
		                	// Set start date
			            	startDate = start;
		                	
		                	// Set end date
			            	endDate = end;
			            	
			            	// Dismiss Dialog
			            	datePickerDialog.dismiss();
		                	
		                	// Load Chart
			            	loadChart();
		                	
		            	}
		                
					}
				});
				
			}
			
			// Clear range icons
			updateMenuIcons(null, ViewIds.rangeMenu);
			
			
	    }else if (item.getItemId() ==  ViewIds.shareChart){
	    	
        	// Sharing is tried only when the public pictures directory is writable.
        	if(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).canWrite()){

        		try{
        			
	    			// Share image
					Utility.shareImage(this, null, null, true, getString(StringIds.shareChartText), getChartTitle().replace(" ", "_") + "_" + getString(StringIds.chartFileSuffix));

        	    }catch(Exception e){
            		
        	    	// Exception writting on sd card.
                	Toast.makeText(getApplicationContext(), getString(StringIds.storageNotWritable), Toast.LENGTH_SHORT).show();
                	
                	
        	    }
        		
        	}else{
        		
        		// Pictures directory not writable.
            	Toast.makeText(getApplicationContext(), getString(StringIds.storageNotWritable), Toast.LENGTH_SHORT).show();

        	}

	    	
	    }
	    
	    // Every item reports as handled, including ones not matched above.
	    return true;

	}
	
	/**
	 * Method to update the menu icons
	 */
	protected final void updateMenuIcons(Integer selectedMenuItemId, int menuId){
		
		try{
			
			// Android creates the options menu after onCreate. So the three-month default chosen
			// during restoreRange in onCreate is not marked here.
			if (optionsMenu != null){
				
				// Range menu
				MenuItem menuItem = optionsMenu.findItem(menuId);
				// All submenu icons are cleared first. A null selectedMenuItemId leaves them all
				// cleared, as the custom range does.
				int itemCount = Utility.countSubMenuItems(menuItem.getSubMenu());
				
				// Clear icons
				for (int i = 0; i < itemCount; i++){
					
					// Get sub menu item
					MenuItem	item = menuItem.getSubMenu().getItem(i);
					
					// Remove icon
					item.setIcon(null);
					
				}
				
				// Mark selected item
				if(selectedMenuItemId != null){
					
					// Select icon
					optionsMenu.findItem(selectedMenuItemId).setIcon(DrawableIds.selectedIcon);
					
				}
				 
			}
			
		}catch(Exception e){
			
			
		}
		
	}
	
	/**
	 * Order matters here. Repositories come before setContentView, whose override reads the user
	 * profile. setContentView comes before loadChart, which looks up the layout's views.
	 */
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		
		// Create
		super.onCreate(savedInstanceState);
		
		// Set application
		application = (SyveTixApplication) this.getApplication();
		
		// Set local repository
	    dataSource = application.getDbHelper();
	    // Must exist before setContentView below, because the override reads the user profile
	    // through it.
	    settingsRepo = new GymRepository(dataSource, this.getApplicationContext());
	    statsRepo = new WorkoutExerciseStore(dataSource, getApplicationContext());
	    
	    // Apply theme
	    applyTheme();
	    
	    // Add home
	    getSupportActionBar().setHomeButtonEnabled(true);

	    // Hide title
	    getSupportActionBar().setDisplayShowTitleEnabled(false);

	    // Set content view
		setContentView(LayoutIds.dateChart);
		
		Utility.disablePermanentMenuKey(this);
		
		// Restore used range
		restoreRange(savedInstanceState);
		
		// Get first date range
		minDate = getFirstAvailableDate();
		
		// Default date is three months ago
		Long defDate = null;
		
		// Same "Start Date" key as restoreRange and onSaveInstanceState. The intent is read on
		// first creation and the saved state after recreation.
		if (savedInstanceState == null)
		{
			// Get start date
			defDate = getIntent().getLongExtra("Start Date", -1);
		}
		else
		{
			// Get start date
			defDate = savedInstanceState.getLong("Start Date", -1);
		}
		
		// If not provided use three months ago
		if (defDate == -1){
			
			// Actual date
			Calendar cal = Calendar.getInstance();   
			
			// Three months ago
			cal.add(Calendar.MONTH, -3);
			
			// Set default start date
			defDate = cal.getTimeInMillis();
			
		}
		
		// Start at first available date if it is later
		if (minDate != null && minDate > defDate){
			
			// Set initial date
			startDate = minDate;
			
		}
	    
	    // Set layout
	    getSupportActionBar().setDisplayShowCustomEnabled(true);
	    getSupportActionBar().setCustomView(LayoutIds.actionBarCustom);
	    
	    // Apply locale
	    Utility.applyLocale(this);
	    
	    // Load Chart
		loadChart();
		
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		// Show workout progress
	    Utility.setKeepScreenOn(this, application.getCurrentWorkoutEntry(), true);
	    
	    // If time Service is running
    	if (Utility.isServiceRunning(getApplicationContext(), WorkoutTimeService.class) 
    			&& WorkoutTimeService.getInstance() != null){
    	    
		    // The listener is added only while the timer reports running; onPause stops listening
		    // again.
		    synchronized(WorkoutTimeService.getInstance()){
	    	
	    		// Check
		    	if (WorkoutTimeService.getInstance().isRunning()){
	    			
		    		// Add Listener
		    		WorkoutTimeService.getInstance().addListener(this);
		    		
		    		// Set Timer Icon
		    	    getSupportActionBar().setIcon(DrawableIds.timerIcon);
       	
		    	    // Use logo
		    	    getSupportActionBar().setDisplayUseLogoEnabled(false);
		    	    
	    		}
	    		
		    }
	    
	    }else{
	    	
	    	// Stop notification
	    	Utility.hideTimerText(this);
	    	
	    }
	
	}	
	
	@Override
	public void setContentView(int layoutResID) {
		
		// Super
		super.setContentView(layoutResID);
		
		// Stays null if the profile lookup throws, and the ad layout is then injected with null.
		UserProfile userProfile = null;
		
		// Create
   	 	try {
			
   	 		// Get user profile
			userProfile = settingsRepo.getUserProfile();
			
		} catch (Exception e) {
		}
		
	    Utility.injectAdLayout(this, new Handler(), userProfile);
	    
	}
	
	/**
	 * Method to apply selected theme
	 */
	protected void applyTheme(){
		
		// Must run before setContentView, since a theme set after the layout is inflated does not
		// affect views already created.
		setTheme(AppConstants.firstId);
		
	}
	
	/**
	 * Method to get Weight units
	 */
	protected void loadUnitPreference(){
		
		// Get unit preference
		unitPreference = Utility.getStringPref(this, StringIds.weightUnitPrefKey);

		// Check
		if(unitPreference.equals(WeightUnit.kg.toString())){
			
			// Kg
			unit = WeightUnit.kg;
			
		}else{
			
			// Lb
			unit = WeightUnit.lb;
			
		}
		
	}
	
	/**
	 * -1 marks a missing value. When the start date is missing, the last three months are
	 * selected, which sets both ends.
	 */
	protected void restoreRange(Bundle savedInstanceState){
		
		// Get bundle
		if (savedInstanceState == null)
		{
			// Get intent
			Intent intent = getIntent();
			
			// Get range
			startDate = intent.getLongExtra("Start Date", -1);
			endDate = intent.getLongExtra("End Date", -1);
		}
		else
		{
			// Get range
			startDate = savedInstanceState.getLong("Start Date", -1);
			endDate = savedInstanceState.getLong("End Date", -1);
		}
		
		// No dated provided
		if( startDate == -1){
			
			// Selec last three months
			selectLastThreeMonths();
			
		}
	}
	
	/**
	 * Method called on pause
	 */
	@Override
	protected void onPause(){
		
		// Pause
		super.onPause();
		
		// Check date picker opened
		if (datePickerDialog != null && datePickerDialog.isShowing()){
			
			// Closed on pause so the dialog does not stay attached to an activity that is no
			// longer in front.
			datePickerDialog.dismiss();
			
		}
		
		// Notify WorkoutTime objects to stop listening
		// and add notification.
		Utility.notifyTimerService(this, this);
		 
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {	
		
		// Save range
		outState.putLong("Start Date", startDate);
		// Keys must match restoreRange and onCreate, or the range is lost on recreation.
		outState.putLong("End Date", endDate);
		
		// Save others...
		super.onSaveInstanceState(outState);
	    
	}
	
	/**
	 * Called by the workout timer with the current time.
	 */
	@Override
	public void updateTime(final int seconds, final int minutes, final int hours) {
		
		Utility.runOnUiUpdate(this, seconds, minutes, hours);

	}
	
}
