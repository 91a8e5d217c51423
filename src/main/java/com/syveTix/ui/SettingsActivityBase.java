/*
 * Provides the base for the settings list screen. It fills the menu entries from string arrays,
 * opens an info screen from the action bar, and runs long operations such as clearing logs on a
 * separate thread behind a progress dialog. clearDataClickHandler asks for confirmation, sets
 * currentOperation, and calls runThread, which picks the wait message from that operation before
 * starting the task. showOperationResultDialog reports the outcome from errorInOperation and
 * returnMessage. needToShowOperationResultDialog lets onResume show that dialog later, and onPause
 * dismisses any open confirm or status dialog.
 */
package com.syveTix.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.actionbarsherlock.view.MenuItem;
import com.syveTix.charts.ListMenuActivity;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.LengthUnit;
import com.syveTix.ui.Helper.Utility;

public abstract class SettingsActivityBase extends ListMenuActivity {
    
	/**
	 * Decides whether showOperationResultDialog uses the error title or the success title.
	 */
	protected boolean errorInOperation = false;
    /**
     * Created in onCreate, so it is bound to the main thread's looper.
     */
    protected Handler mHandler;
    protected CustomDialog operationResultDialog;
    protected CustomDialog operationConfirmDialog;
    protected CustomDialog operationStatusDialog;
    protected LengthUnit userPreference_measurementUnits;
    protected String userPreference_weightUnits;
    protected ProgressDialog m_ProgressDialog = null;
    protected int waitMessageID;
    protected String returnMessage;
    /**
     * When true, onResume shows the result dialog; showOperationResultDialog clears it first so
     * the dialog appears once.
     */
    protected boolean needToShowOperationResultDialog = false;
    /**
     * Must be set before runThread is called, because runThread chooses the wait message from it.
     */
    SettingsOperation currentOperation = null;
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
    }

    protected void populateMenuAndDetails() {
    	super.populateMenuAndDetails();
	}
    
    protected abstract void populateMenuAndDetailsAdditional();
    
	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		getSupportMenuInflater().inflate(MenuIds.settingsMenu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		if (item.getItemId() == ViewIds.infoMenuItem) {
			Intent intent = new Intent();
			// Passes the info title string id and the ids of the titles and texts arrays for the
			// info screen to display.
			intent.putExtra("nadkljg", StringIds.settingsInfoTitle);
			intent.putExtra("fghjavre", ArrayIds.settingsInfoTitles);
			intent.putExtra("abuadtf", ArrayIds.settingsInfoTexts);
			Utility.startActivityByName(this, "ListInfoActivity", false, 0, intent);
		}

		return true;
	}
	
	// If the activity is going away, we need to make sure we 
	// dispose off the confirm/status dialogs
	@Override
    protected void onPause() {
    	if (operationConfirmDialog != null){
    		if (operationConfirmDialog.isShowing()){ 
    			operationConfirmDialog.dismiss(); 
    		}
    	}
    	
    	if (operationStatusDialog != null){
    		if (operationStatusDialog.isShowing()){ 
    			operationStatusDialog.dismiss(); 
    		}
    	}
    	
    	super.onPause();
    }
	
    protected void onResume() {
    	super.onResume();
		
		// Shows a pending result that could not be displayed earlier.
		if (needToShowOperationResultDialog == true){
			showOperationResultDialog();
		}
    }
        
	@Override
	protected void setTitle() {
		title = getString(StringIds.settingsTitle);
	}
	
    protected void retrievePreferences() {
    	userPreference_weightUnits = Utility.getStringPref(this, StringIds.weightUnitsPrefKey);
    	// Any stored value other than the name of LengthUnit.cm maps to inches.
    	userPreference_measurementUnits = (Utility.getStringPref(this, StringIds.measurementUnitsPrefKey).equals(LengthUnit.cm.toString())?LengthUnit.cm:LengthUnit.inches);
    }
	
	@Override
	protected void buildMenuOptions() {
		mMenuOptionTitles 			    = getResources().getStringArray(ArrayIds.settingsMenuTitles);
		mMenuOptionDescriptions  		= getResources().getStringArray(ArrayIds.settingsMenuDescriptions);
		mMenuOptionDescriptionsSecondary= getResources().getStringArray(ArrayIds.settingsMenuDescriptionsSecondary);
	}
	
	@Override
	protected void getMenuOptionsStatus() {
		super.getMenuOptionsStatus();
	}
	
    protected void clearDataClickHandler(View v) {
    	// Created once on first use and reused for later confirmations.
    	if (operationConfirmDialog == null){
			operationConfirmDialog = new CustomDialog(this);
		}

        Utility.showMessageDialog(operationConfirmDialog, 
        		this.getString(StringIds.clearDataTitle),
        		this.getString(StringIds.clearDataMessage),true,true,this.getString(StringIds.confirmButton),this.getString(StringIds.cancelButton),new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	operationConfirmDialog.dismiss();		            	
		            	// Set before runThread so that the progress dialog shows the deleting
		            	// message.
		            	currentOperation = SettingsOperation.DELETE_LOGS;
		            	runThread(deleteLogs);
		            }
    	},new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			operationConfirmDialog.dismiss();
    		}
        }
        );	
	}
    
    /**
     * Both tasks are built per activity instance and receive this activity.
     */
    Runnable returnRes = new SettingsOperationResultTask(this);
    Runnable deleteLogs= new SettingsResetTask(this);
    
    
    protected void runThread(Runnable otherThreadTask){
  	
    		// Export operations and DELETE_LOGS each set their own message; any other operation
    		// keeps the last value of waitMessageID.
    		if (currentOperation == SettingsOperation.EXPORT_WORKOUT_LOG ||
    		    currentOperation == SettingsOperation.EXPORT_WEIGHT_LOG || 
    			currentOperation == SettingsOperation.EXPORT_MEASUREMENT_LOG){
    			waitMessageID = StringIds.exportingLogsMessage;        		
    			
	    	} else if (currentOperation == SettingsOperation.DELETE_LOGS){
	    		waitMessageID = StringIds.deletingLogsMessage;  
	    	}
    		// Shown as indeterminate, with no progress value, while the task runs.
    		m_ProgressDialog = ProgressDialog.show(this, 
    				this.getString(StringIds.progressTitle), 
    				this.getString(waitMessageID),
    				true);
    		// Runs the task on a new thread so the UI thread stays responsive.
    		new Thread(null, otherThreadTask, "MagentoBackground").start();
    	}
    	
	protected void showOperationResultDialog(){
		// Clears the flag before showing, so a later onResume does not show the same result again.
		this.needToShowOperationResultDialog = false;
    	// Both branches use the same OK-only dialog and differ only in the title.
    	if (errorInOperation){
    		Utility.showMessageDialog(operationResultDialog, 
    				this.getString(StringIds.errorTitle),
    				returnMessage, 
    				true,
    				false,
    				this.getString(StringIds.okButton), 
    				null,
    				new View.OnClickListener() {
    					@Override
    					public void onClick(View v) {
    						operationResultDialog.dismiss();
    					}
    				}, 
    				null);
		   	
		}else{
			Utility.showMessageDialog(operationResultDialog, 
    				this.getString(StringIds.successTitle),
    				returnMessage, 
    				true,
    				false,
    				this.getString(StringIds.okButton), 
    				null,
    				new View.OnClickListener() {
    					@Override
    					public void onClick(View v) {
    						operationResultDialog.dismiss();
    					}
    				}, 
    				null);
		}

	 
	}
}
