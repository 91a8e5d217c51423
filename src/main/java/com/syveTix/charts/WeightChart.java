/*
 * Charts a body metric over a date range: weight, BMI or body fat, chosen by chartType. resetState
 * builds a BodyMetricsChart from the type, unit and title. A menu switch keeps the old type in
 * pendingChartType, and loadChart restores it if the new type yields no chart view.
 * getFirstAvailableDate also caches the latest weight and body fat log dates, which later serve as
 * minDate when the type changes. chartType survives recreation through saved state.
 */
package com.syveTix.charts;

import android.os.Bundle;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.syveTix.businessLogic.PersonalLog;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.BodyMetric;
import com.syveTix.ui.Helper.WeightUnit;
import com.syveTix.ui.MenuIds;
import com.syveTix.ui.StringIds;
import com.syveTix.ui.ViewIds;

import org.achartengine.model.SeriesSelection;

public class WeightChart extends DateChart {

	private Menu optionsMenu3;
	private BodyMetric chartType = BodyMetric.Weight;
	/**
	 * Type to fall back to after a switch; null when there is nothing to revert to.
	 */
	private BodyMetric pendingChartType = null;
	/**
	 * Both dates are filled by getFirstAvailableDate and stay null until it is called.
	 */
	private Long latestWeight = null;
	private Long latestBodyfat = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.loadUnitPreference();
		super.onCreate(savedInstanceState);
		// Syncs item visibility with chartType. This has no effect while optionsMenu3 is still
		// null.
		this.attachListeners();
	}

	@Override
	protected final Long getFirstAvailableDate(){
		// Both dates are refreshed on every call. BMI returns the weight date because only Bodyfat
		// selects the body fat date.
		this.latestBodyfat = this.settingsRepo.getBodyfatLogDate();
		this.latestWeight = this.settingsRepo.getWeightLogDate();
		return this.chartType == BodyMetric.Bodyfat ? this.latestBodyfat : this.latestWeight;
	}

    @Override
    protected final void applyTheme() {
		this.setTheme(AppConstants.firstIdValue);
	}
    
    @Override
    protected final void restoreRange(Bundle savedInstanceState) {
        super.restoreRange(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the ordinal saved by onSaveInstanceState; without saved state the field
            // keeps its Weight default.
            this.chartType = BodyMetric.values()[savedInstanceState.getInt("asdhfvvvvvp")];
        }
    }

	@Override
	protected final void loadChart(){
		super.loadChart();

		// A null chartView after a switch means the new type had no data. The previous type comes
		// back, minDate is reset to that type's latest date, and pendingChartType is cleared so
		// the revert happens once.
		if (this.chartView == null && this.pendingChartType != null) {
			this.chartType = this.pendingChartType;
			this.pendingChartType = null;
			if (this.chartType == BodyMetric.Weight
					|| this.chartType == BodyMetric.BMI) {
				this.minDate = this.latestWeight;
			} else if (this.chartType == BodyMetric.Bodyfat) {
				this.minDate = this.latestBodyfat;
			}
			this.attachListeners();
			this.updateLabels();
		}
	}

	@Override
	public final String formatSelection(SeriesSelection selection) {

		// Rebuilds the series and takes the entry at the tapped point index. A typical result
		// reads "label = weight unit, BMI label = value suffix, body fat label = value".
		PersonalLog log = (PersonalLog) ((BodyMetricsChart) this.chart).buildChart()
				.get(selection.getPointIndex());
		String miniReport = this.getString(StringIds.ay) + " = "
				+ log.getWeightValue(this.unit) + " " + this.unit;

		String bmi = String.valueOf(log.computeBmi(this.settingsRepo.getHeight()));

		String bodyfat;
		// An entry without an extra value shows the StringIds.mL text instead of a number.
		if (log.getExtraValue() == null) {
			bodyfat = this.getString(StringIds.mL);
		} else {
			bodyfat = log.getExtraValue() + " "
					+ this.getString(StringIds.ax);
		}

		miniReport = miniReport + ", " + this.getString(StringIds.au) + " = "
				+ bmi + this.getString(StringIds.av);
		miniReport = miniReport + ", " + this.getString(StringIds.aw) + " = "
				+ bodyfat;

		return miniReport;
	}

	@Override
	protected final void fillSeries() {
		// Any type other than Weight or Bodyfat is handled as BMI.
		if (this.chartType == BodyMetric.Weight) {
			this.updateMenuIcons(ViewIds.lD, ViewIds.kg);
		} else if (this.chartType == BodyMetric.Bodyfat) {
			this.updateMenuIcons(ViewIds.ac, ViewIds.kg);
		} else {
			this.updateMenuIcons(ViewIds.a, ViewIds.kg);
		}
	}

	@Override
	protected final String getEmptyMessage() {
		return this.getString(StringIds.go);
	}

	@Override
	protected final void resetState() {
		super.resetState();
		// The chart gets the title for the current type, so chartType must be set before this
		// call.
		this.chart = new BodyMetricsChart(this.settingsRepo,this.startDate,
				this.endDate, this, this.chartType,this.unit, this.getChartTitle());
		this.chartView = this.chart.getChartView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = this.getSupportMenuInflater();
		inflater.inflate(MenuIds.J, menu);
		super.onCreateOptionsMenu(menu);
		this.optionsMenu3 = menu;
		return true;
	}

	private void clearSelection(){
		if( this.optionsMenu3 != null ){
            if( this.chartType == BodyMetric.BMI || this.chartType == BodyMetric.Bodyfat){
                this.optionsMenu3.findItem( ViewIds.aW ).setVisible(false);
            }else{
                this.optionsMenu3.findItem( ViewIds.aW ).setVisible(true);
            }
        }
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("asdhfvvvvvp", this.chartType.ordinal());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// These six items clear pendingChartType before the base class handles them, so a later
		// empty chart will not revert to an older type.
		if (item.getItemId() == ViewIds.lb
				|| item.getItemId() == ViewIds.kR
				|| item.getItemId() == ViewIds.kH
				|| item.getItemId() == ViewIds.lg
				|| item.getItemId() == ViewIds.kI
				|| item.getItemId() == ViewIds.kL) {
			this.pendingChartType = null;
		}
		super.onOptionsItemSelected(item);
		// Each type switch sets minDate to the matching latest date, saves the old type, rebuilds
		// and loads the chart. clearSelection runs after loadChart so visibility matches the type
		// left after any revert. Only the body fat switch also copies the range into
		// savedStartDate and savedEndDate.
		if (item.getItemId() == ViewIds.lD) {
			this.minDate = this.latestWeight;
			this.pendingChartType = this.chartType;
			this.chartType = BodyMetric.Weight;
			this.attachListeners();
			this.resetState();
			this.loadChart();
            this.clearSelection();
		} else if (item.getItemId() == ViewIds.ac) {
			this.minDate = this.latestBodyfat;
			this.pendingChartType = this.chartType;
			this.chartType = BodyMetric.Bodyfat;
			this.savedStartDate = this.startDate;
			this.savedEndDate = this.endDate;
			this.attachListeners();
			this.resetState();
			this.loadChart();
            this.clearSelection();
		} else if (item.getItemId() == ViewIds.a) {
			this.minDate = this.latestWeight;
			this.pendingChartType = this.chartType;
			this.chartType = BodyMetric.BMI;
			this.attachListeners();
			this.resetState();
			this.loadChart();
            this.clearSelection();
		} else if (item.getItemId() == ViewIds.lE) {
			// The unit items call loadChart without resetState.
			this.unit = WeightUnit.kg;
			this.loadChart();
		} else if (item.getItemId() == ViewIds.lG) {
			this.unit = WeightUnit.lb;
			this.loadChart();
		}

		return true;
	}
	
	private void attachListeners(){
         // ViewIds.aW is visible only for Weight. For BMI and Bodyfat it is hidden.
         if( this.chartType == BodyMetric.Weight){

             if(this.optionsMenu3 != null) {
                 this.optionsMenu3.findItem(ViewIds.aW).setVisible(true);
             }

         }else if (  this.chartType == BodyMetric.BMI ){

             if(this.optionsMenu3 != null ) {
                 this.optionsMenu3.findItem(ViewIds.aW).setVisible(false);
             }

         }else if (  this.chartType == BodyMetric.Bodyfat ){

             if(this.optionsMenu3 != null ) {
                 this.optionsMenu3.findItem(ViewIds.aW).setVisible(false);
             }

         }

    }

    @Override
    protected final String getChartTitle() {
		if (this.chartType == BodyMetric.Weight) {
			return this.getString(StringIds.pf);
		} else if (this.chartType == BodyMetric.BMI) {
			return this.getString(StringIds.pc);
		} else if (this.chartType == BodyMetric.Bodyfat) {
			return this.getString(StringIds.pd);
		}
		// Returns an empty title for a type that no branch matches.
		return "";
	}

	@Override
	protected final String getSubtitle() {
		return Utility.formatDateWithOrdinal(this, Long.valueOf(this.startDate)) + " - "
		+ Utility.formatDateWithOrdinal(this, Long.valueOf(this.endDate));
	}

    @Override
    protected final String getDetail() {
		// This chart has no detail text.
		return null;
	}

}
