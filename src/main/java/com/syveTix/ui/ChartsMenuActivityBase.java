/*
 * Shows the charts menu as a list whose titles and descriptions come from string-array resources,
 * and opens an info screen from the action bar. On creation it also loads the program list through
 * the business layer, using the currently selected program id.
 */
package com.syveTix.ui;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.syveTix.charts.ListMenuActivity;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.CustomDialog;

import java.util.ArrayList;

public abstract class ChartsMenuActivityBase extends ListMenuActivity {
    protected CustomDialog bodyMeasurementChartDialog;
    protected CustomDialog workoutTotalVolumeChartDialog;
    protected ArrayList allPrograms;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTheme(AppConstants.firstIdValue);
        // The selected program id is boxed to an Integer before it is passed to the business
        // layer.
        allPrograms = programBO.getPrograms(true, Integer.valueOf(application.getSelectedProgramId()));
    }
    
    @Override
    protected void setTitle() {
        this.title = getString(StringIds.chartsTitle);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The info item opens the list info screen with resource ids for its title, description
        // and two arrays.
        if (item.getItemId() == ViewIds.chartsInfo) {
            Intent listInfoIntent = new Intent();
            listInfoIntent.putExtra("nadkljg", StringIds.chartsInfoTitle);
            listInfoIntent.putExtra("kcbda95", StringIds.chartsInfoDescription);
            listInfoIntent.putExtra("fghjavre", ArrayIds.chartsInfoOptions);
            listInfoIntent.putExtra("abuadtf", ArrayIds.chartsInfoDetails);
            Utility.startActivityByName(this, "ListInfoActivity", false, 0, listInfoIntent);
        }
        // Every item, the info item included, is also passed to the parent, and the selection is
        // reported as handled whatever the parent returns.
        super.onOptionsItemSelected(item);
        return true;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(MenuIds.chartsMenu, menu);
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void buildMenuOptions() {
        // Fills the three menu arrays from resources for the parent list activity to display.
        mMenuOptionTitles = this.getResources().getStringArray(ArrayIds.chartsMenuTitles);
        mMenuOptionDescriptions = this.getResources().getStringArray(ArrayIds.chartsMenuDescriptions);
        mMenuOptionDescriptionsSecondary = this.getResources().getStringArray(ArrayIds.chartsMenuDescriptionsSecondary);
    }
}
