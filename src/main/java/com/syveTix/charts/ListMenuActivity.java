/*
 * Base for list screens that show menu options, each with a title, a description and secondary
 * text, along with a workout timer readout. onCreate runs init to set the theme, layout,
 * repository and action bar, then loads the user profile. It then calls populateMenuAndDetails:
 * the subclass fills the option arrays in buildMenuOptions, every option is marked enabled, a
 * MenuOptionAdapter is attached, and the subclass's setTitle runs before the title text is shown.
 * While resumed, the activity registers as a TimeListener2 on a running WorkoutTimeService.
 */
package com.syveTix.charts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;
import com.syveTix.businessLogic.UserProfile;
import com.syveTix.businessLogic.workout.GymRepository;
import com.syveTix.database.GymDatabaseHelper;
import com.syveTix.ui.SyveTixApplication;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.TimeListener2;
import com.syveTix.ui.Helper.WorkoutTimeService;
import com.syveTix.ui.LayoutIds;
import com.syveTix.ui.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract  class  ListMenuActivity   extends SherlockListActivity  implements TimeListener2 {

	public  SyveTixApplication application;

	public   GymRepository programBO;

	protected  GymDatabaseHelper databaseHelper;

	/**
	 * The three String arrays must have the same length and be filled by buildMenuOptions before
	 * createMenu runs, because getListValues indexes all three by the title index.
	 */
	protected String[] mMenuOptionTitles;

    protected String[] mMenuOptionDescriptions;

    protected String[] mMenuOptionDescriptionsSecondary;

    /**
     * Sized from mMenuOptionTitles, so the titles must exist before getMenuOptionsStatus runs.
     */
    protected boolean[] mMenuOptionStatus;
    
    public MenuOptionAdapter menuAdapter;
    
    /**
     * Shown by populateDetails. Subclasses set it in setTitle, which runs just before
     * populateDetails.
     */
    protected String title ="";
    
    public boolean isActivityInForeground = true;
    
    /**
     * Stays null if loading the profile throws.
     */
    protected UserProfile user = null;

	
	 @Override
	    public void onCreate( Bundle savedInstanceState ) {

	        super.onCreate(savedInstanceState);	
	        
	        // init must come first because setUser reads programBO, which init creates.
	        init();
	        
	        setUser();
	        
	        populateMenuAndDetails();

	 }

	 private void init(){
		 	
		 	// The theme is applied before setContentView so that the inflated layout picks it up.
		 	this.setTheme( AppConstants.firstId );
		 	setContentView( LayoutIds.V);

	        Utility.disablePermanentMenuKey(this);

            Utility.applyLocale(this);

	        application = (SyveTixApplication) getApplication();

	        databaseHelper = application.getDbHelper();

	        programBO = new GymRepository(databaseHelper, getApplicationContext());

	        this.getSupportActionBar().setHomeButtonEnabled(true);
	        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
	        this.getSupportActionBar().setDisplayShowCustomEnabled(true);
	        this.getSupportActionBar().setCustomView( LayoutIds.e );
	        
	 }
	 
	 private void setUser(){
		 
		 // Any exception is swallowed, which leaves user null.
		 try{
			 user = this.programBO.getUserProfile();
		 }catch(Exception ex){
			 
		 }
	 }
	 
	 protected void populateMenuAndDetails(){
		    buildMenuOptions();

	        getMenuOptionsStatus();

	        this.createMenu();

	        this.setTitle();

	        this.populateDetails();
	 }
	 
	 protected abstract void buildMenuOptions();

	 protected abstract void setTitle();
	 
     @Override
     public void setContentView(int layoutResID) {
          super.setContentView(layoutResID);
         // All three setContentView variants inject the ad layout after the content is set,
         // passing the current user.
         Utility.injectAdLayout(this, new Handler(), this.user);
     }
     
     @Override
     public void setContentView(View view, ViewGroup.LayoutParams params) {
         
         super.setContentView(view, params);
         
         Utility.injectAdLayout(this, new Handler(), this.user);
     }
     
     @Override
     public void setContentView(View view) {
         super.setContentView(view);
         // Turns on dithering for the background of the content root's first child. A missing
         // child or a missing background throws, and the exception is ignored.
         try{
         ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).getBackground().setDither(true);
         }catch(Exception ex){
        	 
         }
         
         Utility.injectAdLayout(this, new Handler(), this.user);
     }
	
     @Override
 	protected void onPause() {
 		super.onPause();
 		this.isActivityInForeground = false;
 		// Tells the timer service this activity is no longer in the foreground.
 		Utility.notifyTimerService(this,this);
 	}
     
 	@Override
 	protected void onResume() {
 		super.onResume();
 		this.isActivityInForeground = true;
 		this.setupWorkoutElapsedTimeService();
 	}
     
 	@Override
 	protected abstract void onListItemClick(ListView l, View v, int position,
 			long id);
 	
 	protected void setupWorkoutElapsedTimeService(){
    	 
    	 // The activity registers only when the service is running, an instance exists and
    	 // isRunning is true. Synchronizing on the instance keeps the check and addListener
    	 // together against other code that locks the same object. If the service is running but
    	 // isRunning is false, nothing is added and the text is not hidden.
    	 if(Utility.isServiceRunning(this.getApplicationContext(), WorkoutTimeService.class) && 
    			 WorkoutTimeService.getInstance()!=null ){
    		 
    		 	 synchronized( WorkoutTimeService.getInstance() ){
	    			if(WorkoutTimeService.getInstance().isRunning() ){
	    				WorkoutTimeService.getInstance().addListener(this);
	    			} 
    		 	}
    	 }else{
    		 
    		 Utility.hideTimerText( this );
    	 }
     }
 	
 	@Override
 	public void updateTime( int hours, int minutes, int seconds ){
 		
 		    Utility.runOnUiUpdate(this, hours, minutes, seconds);
    		
     }
 	
 	protected void populateDetails() {

 		((TextView) this.findViewById( ViewIds.fo)).setText( title );
        
    }

 	
 	protected void getMenuOptionsStatus(){
 		
 		// Every option starts enabled, one flag per title.
 		mMenuOptionStatus = new boolean[ mMenuOptionTitles.length];

 		for( int h =0; h < mMenuOptionStatus.length; h++){
 			mMenuOptionStatus[h] = true; 
 			
 		}
 		
 	}
 	
    protected void createMenu(){
         
         // The adapter binds the keys "Name", "Description" and "Secondary", in that order, to the
         // three view ids. The keys must match the ones getListValues writes.
         this.menuAdapter = new MenuOptionAdapter(this, this, this.getListValues(),
    		  LayoutIds.W,
			  new String[] { "Name", "Description", "Secondary" },
			  new int[] { ViewIds.fm, ViewIds.fl, ViewIds.fn }
			  
	   );
         
         this.setListAdapter(this.menuAdapter);
         
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            
            // Home clears the activities above HomeActivity, starts it by name and finishes this
            // one.
            Intent intent = new Intent();
         // set flag FLAG_ACTIVITY_CLEAR_TOP
         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

         // call main activity
         Utility.startActivityByName( this, "HomeActivity", false, 0, intent );

            this.finish();
            
          return true;
       
    }
		// Returns false for items not handled here.
		return false;
     
    }
    
    protected List getListValues(){
        
        // Builds one map per option. For example, three titles give three maps, each holding the
        // three strings at the same index.
        List innerlist =  new ArrayList();
        
               
        {
         
		 for( int g=0;g< this.mMenuOptionTitles.length ;g++){

		            Map<String,String> map = new HashMap<String,String>();
		            
		            map.put( "Name" , this.mMenuOptionTitles[g]  );
		            map.put( "Description" , this.mMenuOptionDescriptions[g]  );
		            map.put( "Secondary" , this.mMenuOptionDescriptionsSecondary[g]  );
		            
		            innerlist.add(map);
		     }
        }
        
        return innerlist;
    }

}
