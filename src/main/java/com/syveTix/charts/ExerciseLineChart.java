/*
 * Shows a date-ranged progress chart for one workout exercise taken from the launching Intent, by
 * building an ExerciseProgressChart on top of DateChart. The exercise's category decides the
 * behaviour. Category 0 is cast to WorkoutStrengthExercise and offers statistic modes and a kg/lb
 * choice. Category 1 is cast to WorkoutCardioExercise and is charted one Field at a time. Category
 * 2 offers only reps and time. restoreRange fills exercise, displayMode and either weightUnit or
 * selectedField, resetState passes that state into a new chart, and the menu handlers change the
 * state and call loadChart to redraw.
 */
package com.syveTix.charts;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.syveTix.businessLogic.Field;
import com.syveTix.businessLogic.WorkoutCardioExercise;
import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.businessLogic.WorkoutStrengthExercise;
import com.syveTix.ui.DrawableIds;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.DistanceUnit;
import com.syveTix.ui.Helper.ExerciseStatistic;
import com.syveTix.ui.Helper.WeightUnit;
import com.syveTix.ui.MenuIds;
import com.syveTix.ui.StringIds;
import com.syveTix.ui.ViewIds;

import java.util.ArrayList;

import org.achartengine.model.SeriesSelection;

public class ExerciseLineChart extends DateChart {

    /**
     * Kept by onCreateOptionsMenu so that clearSelection can change item visibility later; while
     * it is null, clearSelection does nothing.
     */
    private Menu optionsMenu2;
    /**
     * Read from the preference in loadUnitPreference and used only when formatting a tapped point
     * in formatSelection.
     */
    private DistanceUnit chartUnit;
    /**
     * Set only for category 0 exercises, from the exercise or from saved state, and handed to
     * ExerciseProgressChart when resetState builds it.
     */
    private WeightUnit weightUnit;
    private WorkoutExerciseBase exercise;
    /**
     * Cardio field currently charted; null means the default entry identified by noFieldItemId.
     */
    private Field selectedField;
    /**
     * Field that was selected before the last cardio menu switch; loadChart falls back to it once
     * if the new field gives no chart view.
     */
    private Field previousField;
    /**
     * Item id of the default cardio submenu entry. onOptionsItemSelected matches field ids first,
     * so a field whose getExerciseId equals this value would be chosen instead of the default
     * entry.
     */
    private int noFieldItemId = 9999;

    @Override
    protected final Long getFirstAvailableDate() {
        // Relies on restoreRange having already set exercise.
        return settingsRepo.getFirstExerciseDate(exercise);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As in WeightChart, the unit preference is loaded before the base onCreate runs.
        this.loadUnitPreference();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void loadUnitPreference() {
        // The stored preference string is parsed as a DistanceUnit ordinal. A non-numeric value
        // throws NumberFormatException, and an ordinal outside the enum throws
        // ArrayIndexOutOfBoundsException.
        this.chartUnit = DistanceUnit.values()[Integer.parseInt(Utility.getStringPref(this, StringIds.hu))];
    }

    @Override
    protected final void resetState() {
        super.resetState();
        // getDetail is evaluated at construction, so displayMode and selectedField must be updated
        // before this call for the chart's detail text to match them.
        this.chart = new ExerciseProgressChart(this.settingsRepo, this.exercise, this.weightUnit,
                this.startDate, this.endDate, this, this.displayMode, this.selectedField, this.getDetail());
        this.chartView = this.chart.getChartView();
    }

    @Override
	public final String formatSelection(SeriesSelection selection) {
        // Maps the tapped series point back to its exercise entry and formats it with chartUnit
        // for distances and the inherited unit field.
        return ((ExerciseProgressChart) this.chart).findExerciseAt(selection).formatSummary(this, this.chartUnit, true, this.unit);
    }

    @Override
    protected final void loadChart(){
        super.loadChart();

        // For a cardio exercise, a null chartView after the base load means the newly chosen field
        // produced no chart. The previous field is selected again and previousField is cleared, so
        // the fallback happens only once.
        if( this.exercise.getCategory() ==1){
            if (this.chartView == null) {
                this.selectedField = this.previousField;
                this.previousField = null;
                this.updateLabels();
            }
        }

    }

    @Override
    protected final void applyTheme() {
        this.setTheme(AppConstants.firstIdValue);
    }

    @Override
    protected final void restoreRange(Bundle savedInstanceState) {
        super.restoreRange(savedInstanceState);
        Intent intent = getIntent();
        // Every later method dereferences exercise, so the Intent must carry this extra.
        this.exercise = intent.getParcelableExtra("gymApp.gymAppPackage.SELECTED_EXERCISE");
        // CHART_TYPE is read as an ExerciseStatistic ordinal and defaults to ExerciseValue. The
        // category branches below may replace it.
        this.displayMode = ExerciseStatistic.values()[intent.getIntExtra("CHART_TYPE",ExerciseStatistic.ExerciseValue.ordinal())];

        if (this.exercise.getCategory() ==  0 ){
            // For isometric strength exercises the default becomes ExerciseTime, and an explicit
            // ExerciseValue is also turned into ExerciseTime. For example, an Intent without
            // CHART_TYPE gives ExerciseTime, and an Intent with ExerciseValue's ordinal also ends
            // as ExerciseTime.
            if(((WorkoutStrengthExercise)this.exercise).isIsometric()){
                this.displayMode = ExerciseStatistic.values()[intent.getIntExtra("CHART_TYPE", ExerciseStatistic.ExerciseTime.ordinal())];
                if(this.displayMode == ExerciseStatistic.ExerciseValue){
                    this.displayMode = ExerciseStatistic.ExerciseTime;
                }
            }else{
                this.displayMode = ExerciseStatistic.values()[intent.getIntExtra("CHART_TYPE",ExerciseStatistic.ExerciseValue.ordinal())];

            }
        }else if (this.exercise.getCategory() ==  2 ){
            // Category 2 applies the same substitution: a missing CHART_TYPE or ExerciseValue both
            // end as ExerciseTime.
            this.displayMode = ExerciseStatistic.values()[intent.getIntExtra("CHART_TYPE",ExerciseStatistic.ExerciseTime.ordinal())];
            if(this.displayMode == ExerciseStatistic.ExerciseValue){
                this.displayMode = ExerciseStatistic.ExerciseTime;
            }

        }

        // On a fresh start, a strength exercise takes its weight unit from the exercise itself. A
        // cardio exercise starts on the default entry only when hasTypeOneAndTwo and isComplete
        // are both true; otherwise it starts on the first Field, and an empty field list makes
        // get(0) throw IndexOutOfBoundsException.
        if (savedInstanceState == null) {
            if (this.exercise.getCategory() == 0) {
                this.weightUnit = ((WorkoutStrengthExercise) this.exercise).getUnit();
            } else if( this.exercise.getCategory() ==1){
                WorkoutCardioExercise cardioEx = (WorkoutCardioExercise)this.exercise;
                if(cardioEx.hasTypeOneAndTwo() && cardioEx.isComplete()){
                    this.selectedField = null;
                }else{
                    this.selectedField = (Field) cardioEx.getFields().get(0);
                }
            }
        } else {
            // Reads back the keys written in onSaveInstanceState.
            if (this.exercise.getCategory() == 0) {
                this.weightUnit = WeightUnit.values()[savedInstanceState.getInt("SELECTED WEIGHT UNITS")];
            } else if( this.exercise.getCategory()==1){
                this.selectedField = (Field) savedInstanceState.getParcelable("lajnsasifba790gg08");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Category 0 stores the weightUnit ordinal. Every other category stores selectedField,
        // which may be null, under the key that restoreRange reads for category 1.
        if (this.exercise.getCategory() == 0) {
            outState.putInt("SELECTED WEIGHT UNITS", this.weightUnit.ordinal());
        }else{
            outState.putParcelable("lajnsasifba790gg08", this.selectedField);
        }
    }

    /**
     * Runs only for strength exercises. ViewIds.aX is shown only when the mode is not ExerciseReps
     * and the exercise is not isometric.
     */
    private void clearSelection() {
        if (this.optionsMenu2 != null) {
            if(this.exercise.getCategory() ==  0 ){
                WorkoutStrengthExercise strengthEx = (WorkoutStrengthExercise)this.exercise;
                if (this.displayMode == ExerciseStatistic.ExerciseReps) {
                    this.optionsMenu2.findItem(ViewIds.aX).setVisible(false);
                } else if (strengthEx.isIsometric()) {
                    this.optionsMenu2.findItem(ViewIds.aX).setVisible(false);
                } else {
                    this.optionsMenu2.findItem(ViewIds.aX).setVisible(true);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        // Strength and category 2 exercises inflate MenuIds.n and then toggle its items. Category
        // 1 builds its menu in code instead.
        if(this.exercise.getCategory() ==  0 ){
            WorkoutStrengthExercise strengthEx = (WorkoutStrengthExercise)this.exercise;
            inflater.inflate(MenuIds.n, menu);
            if (strengthEx.isIsometric()) {
                menu.findItem(ViewIds.jW).setVisible(true);
                menu.findItem(ViewIds.eg).setVisible(false);
                menu.findItem(ViewIds.ea).setVisible(false);
                menu.findItem(ViewIds.ee).setVisible(true);
                menu.findItem(ViewIds.ec).setVisible(true);
                menu.findItem(ViewIds.aX).setVisible(false);
            } else {
                menu.findItem(ViewIds.jW).setVisible(true);
                menu.findItem(ViewIds.ee).setVisible(false);
                menu.findItem(ViewIds.ec).setVisible(true);

                // The titles of the lF and lH unit items change depending on whether the chart is
                // in volume mode.
                if (this.displayMode == ExerciseStatistic.ExerciseVolume) {
                    menu.findItem(ViewIds.lF).setTitle(this
                            .getString(StringIds.bC));
                    menu.findItem(ViewIds.lH).setTitle(this
                            .getString(StringIds.bE));
                } else {
                    menu.findItem(ViewIds.lF).setTitle(this
                            .getString(StringIds.bB));
                    menu.findItem(ViewIds.lH).setTitle(this
                            .getString(StringIds.bD));
                }
            }

        }else if ( this.exercise.getCategory() == 1){
            WorkoutCardioExercise workoutCex = (WorkoutCardioExercise)this.exercise;
            ArrayList<Field> fields = workoutCex.getFields();

            // Each Field gets one submenu item whose id is its getExerciseId and whose order is
            // its list index, so onOptionsItemSelected can match a tap back to the field.
            SubMenu m = menu.addSubMenu(0, 0, 0, this.getString(StringIds.bK));
            m.getItem().setIcon(DrawableIds.i);
            m.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            for(int i=0; i< fields.size() ;i++){
                Field field = fields.get(i);
                m.add(0, field.getExerciseId(),i, field.getName());

            }

            // The default entry is placed after every field item, at order fields.size().
            if( workoutCex.hasTypeOneAndTwo()){
                m.add(0, noFieldItemId, fields.size(), WorkoutCardioExercise.getDefaultName(this));
            }

        }else if( this.exercise.getCategory() ==  2 ){
            inflater.inflate(MenuIds.n, menu);
            menu.findItem(ViewIds.jW).setVisible(true);
            menu.findItem(ViewIds.eg).setVisible(false);
            menu.findItem(ViewIds.ea).setVisible(false);
            menu.findItem(ViewIds.ee).setVisible(true);
            menu.findItem(ViewIds.ec).setVisible(true);
            menu.findItem(ViewIds.aX).setVisible(false);

        }
        super.onCreateOptionsMenu(menu);
        // Stored after the base call so that clearSelection works on the finished menu.
        this.optionsMenu2 = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class handles the item first. This method then returns true whatever the item
        // was.
        super.onOptionsItemSelected(item);

        if( this.exercise.getCategory() ==  0 ){
            // Each statistic item sets displayMode, updates item visibility, retitles the tapped
            // item, calls backupRange and reloads the chart.
            if (item.getItemId() == ViewIds.eg) {
                this.displayMode = ExerciseStatistic.ExerciseValue;
                this.clearSelection();
                item.setTitle(StringIds.bJ);
                this.backupRange();
                this.loadChart();
            } else if (item.getItemId() == ViewIds.ea) {
                this.displayMode = ExerciseStatistic.Exercise1RM;
                this.clearSelection();
                item.setTitle(StringIds.bF);
                this.backupRange();
                this.loadChart();
            } else if (item.getItemId() == ViewIds.ec) {
                this.displayMode = ExerciseStatistic.ExerciseReps;
                this.clearSelection();
                item.setTitle(StringIds.bG);
                this.backupRange();
                this.loadChart();
            } else if (item.getItemId() == ViewIds.ee) {
                this.displayMode = ExerciseStatistic.ExerciseTime;
                this.clearSelection();
                item.setTitle(StringIds.bH);
                this.backupRange();
                this.loadChart();
            } else if (item.getItemId() == ViewIds.ef) {
                this.displayMode = ExerciseStatistic.ExerciseVolume;
                this.clearSelection();
                item.setTitle(StringIds.bI);
                this.backupRange();
                this.loadChart();
            } else if (item.getItemId() == ViewIds.lF) {
                this.weightUnit = WeightUnit.kg;
                this.resetState();
                this.loadChart();
            } else if (item.getItemId() == ViewIds.lH) {
                this.weightUnit = WeightUnit.lb;
                this.resetState();
                this.loadChart();
            }
        }else if( this.exercise.getCategory() ==  1 ){

            ArrayList<Field> fields = ((WorkoutCardioExercise)this.exercise).getFields();
            boolean exFound = false;

            // Finds the field whose exercise id equals the tapped item id. Before switching, it
            // saves the old field for loadChart's fallback and stores the current range in
            // savedStartDate and savedEndDate.
            for(int i = 0; i<fields.size();i++){
                Field field = fields.get(i);
                if( field.getExerciseId() == item.getItemId() ){
                    this.previousField = this.selectedField;
                    this.selectedField = field;
                    this.savedStartDate = this.startDate;
                    this.savedEndDate = this.endDate;
                    exFound = true;
                    break;
                }
            }

            if(exFound){
                this.resetState();
                this.loadChart();
                return true;
            }else if( item.getItemId() == this.noFieldItemId){
                this.previousField = this.selectedField;
                this.selectedField = null;
                this.resetState();
                this.loadChart();
            }
        }else if( this.exercise.getCategory() ==  2 ){

            // Category 2 handles only the reps and time items.
            if (item.getItemId() == ViewIds.ec) {
                this.displayMode = ExerciseStatistic.ExerciseReps;
                this.clearSelection();
                item.setTitle(StringIds.bG);
                this.backupRange();
                this.loadChart();
            } else if (item.getItemId() == ViewIds.ee) {
                this.displayMode = ExerciseStatistic.ExerciseTime;
                this.clearSelection();
                item.setTitle(StringIds.bH);
                this.backupRange();
                this.loadChart();
            }

        }
        return true;
    }

    @Override
    protected final String getChartTitle() {
        return this.exercise.toString();
    }

    @Override
    protected final String getSubtitle() {
        // Gives "start - end", with both dates formatted by formatDateWithOrdinal.
        return Utility.formatDateWithOrdinal(this, Long.valueOf(this.startDate)) + " - "
                + Utility.formatDateWithOrdinal(this, Long.valueOf(this.endDate));
    }

    @Override
    protected final String getDetail() {
        // Stays null when no branch matches, for example a category 2 exercise in ExerciseVolume
        // or Exercise1RM mode.
        String detail = null;

        if( this.exercise.getCategory() ==  0 ){
            switch (this.displayMode) {
                case ExerciseReps:
                    detail = this.getString(StringIds.ao);
                    break;
                case ExerciseVolume:
                    detail = this.getString(StringIds.aq);
                    break;
                case ExerciseTime:
                    detail = this.getString(StringIds.ap);
                    break;
                case ExerciseValue:
                    detail = this.getString(StringIds.ar);
                    break;
                case Exercise1RM:
                    detail = (this.getString(StringIds.an));
                    break;
            }
        }else if( this.exercise.getCategory() ==  1 ){
            if(this.selectedField != null){
                detail = this.selectedField.getName();
            }else{
                detail = WorkoutCardioExercise.getDefaultName(this);
            }
        }else if( this.exercise.getCategory() ==  2 ){
            switch (this.displayMode) {
                case ExerciseReps:
                    detail = this.getString(StringIds.ao);
                    break;
                case ExerciseTime:
                    detail = this.getString(StringIds.ap);
                    break;
            }
        }
        return detail;
    }

    @Override
    protected final void fillSeries() {
        // Passes the menu item id of the current mode to updateMenuIcons. ExerciseVolume has no
        // case, so nothing is updated in that mode.
        switch (this.displayMode) {
            case ExerciseReps:
                this.updateMenuIcons(ViewIds.ec, ViewIds.jW);
                break;
            case ExerciseTime:
                this.updateMenuIcons(ViewIds.ee, ViewIds.jW);
                break;
            case ExerciseValue:
                if( this.exercise.getCategory() ==  0 ){
                    this.updateMenuIcons(ViewIds.eg, ViewIds.jW);
                }else if( this.exercise.getCategory() ==  1 ){
                    // For cardio the highlighted id is the selected field's item id, or
                    // noFieldItemId when no field is selected, with 0 as the second argument.
                    int fieldId;
                    if(this.selectedField != null){
                        fieldId = this.selectedField.getExerciseId();
                    }else{
                        fieldId = this.noFieldItemId;
                    }
                    this.updateMenuIcons(fieldId, 0);
                }
                break;
            case Exercise1RM:
                this.updateMenuIcons(ViewIds.ea, ViewIds.jW);
                break;
        }
    }

}
