/*
 * Shows a tab's indicator view when the tab is selected and hides it when the tab is unselected,
 * while reselection does nothing; subclasses add the rest of the tab handling. Both handlers look
 * up the indicator through getCustomView, so each tab needs a custom view.
 */
package com.syveTix.ui.Helper;

import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.syveTix.ui.ViewIds;

public abstract class ActionBarTabListener implements ActionBar.TabListener {

	public ActionBarTabListener(){
		super();
	}
	
    @Override
    public void onTabSelected(Tab tab, android.support.v4.app.FragmentTransaction ft){
    	View view = tab.getCustomView().findViewById(ViewIds.tabIndicator);
    	if (view != null)
    		view.setVisibility(View.VISIBLE);
    }
   
    @Override
    public void onTabUnselected(Tab tab, android.support.v4.app.FragmentTransaction ft){
    	View view = tab.getCustomView().findViewById(ViewIds.tabIndicator);
    	// INVISIBLE rather than GONE keeps the indicator's space in the layout, so the tab's size
    	// stays the same when the selection changes.
    	if (view != null)
    		view.setVisibility(View.INVISIBLE);
    	
    }
	    
    @Override
    public void onTabReselected(Tab tab, android.support.v4.app.FragmentTransaction ft){
    	
    } 
	
}
