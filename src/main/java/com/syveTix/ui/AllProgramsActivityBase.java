/*
 * Shows the training programs in a list and lets the user open, activate or delete one from a
 * context menu, or add one up to a limit the subclass sets. onCreate sets loadOrReload, and
 * onResume then hands getPrograms to a background progress dialog and clears the flag. Returning
 * from the add or view screens sets the flag again, so the list reloads on the next resume.
 * populateDetails builds programs and the adapter tpa, and populateAdapter attaches them. List
 * positions from clicks and context menus index straight into programs, so it must be loaded
 * before any of those handlers run.
 */
package com.syveTix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.syveTix.businessLogic.TrainingProgram;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.RequestCode;
import com.syveTix.ui.Helper.TrainingProgramAdapter;

import java.util.ArrayList;

public abstract class AllProgramsActivityBase extends BaseListActivity 
{
	protected CustomDialog deleteDialog;
	private CustomDialog shownHelpDialog;
	/**
	 * When true, the next onResume starts a background load and resets this to false. onCreate and
	 * onActivityResult set it.
	 */
	protected boolean loadOrReload = false;
	protected TrainingProgramAdapter tpa;
	/**
	 * Raw list of TrainingProgram objects in adapter order. It stays null until populateDetails
	 * runs.
	 */
	protected ArrayList programs;
	/**
	 * Set by onContextItemSelected and read later by the delete dialog's Yes listener, so that
	 * listener acts on the program chosen most recently.
	 */
	protected TrainingProgram currentProgram;
	protected Runnable getPrograms = new PopulateDetailsRunnable(this);
	protected Runnable returnRes = new AllProgramsUiUpdater(this);	
	protected String returnToastString;
	
	@Override
    protected void setScreenTheme() 
	{
		// Apply the theme
		int theme = AppConstants.firstIdValue;
		setTheme(theme);
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.all_programs);

		
		deleteDialog = new CustomDialog(this);
        // Makes the first onResume load the list.
        loadOrReload = true;
	}
	
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
	}
	
	
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		// The delete dialog is closed when the activity pauses. The help dialog is only closed in
		// onDestroy.
		if (deleteDialog != null && deleteDialog.isShowing())
			deleteDialog.dismiss();
	}
	
	@Override
	protected void onDestroy()
	{
		// Closes the help dialog before the window is destroyed, so an open dialog does not
		// outlive its activity.
		if (shownHelpDialog != null && shownHelpDialog.isShowing())
			shownHelpDialog.dismiss();
		
		super.onDestroy();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}	
	
	
	protected void populateDetails()
	{
		populateDetails(false);
	}
	
	/**
	 * A selected id of -1 means no program is chosen, so every program is listed. Otherwise
	 * listPrograms(true, id) is used. For example, with selected id 5, false gives
	 * listPrograms(true, 5), and true gives listAllPrograms() whatever the selected id is.
	 */
	protected void populateDetails(boolean forceAllTrainingPrograms)
	{
        if (application.getSelectedProgramId() == -1 || forceAllTrainingPrograms)
        { 
        	programs = programBO.listAllPrograms();
        }
        else
        {
        	programs = programBO.listPrograms(true, application.getSelectedProgramId());
        }

        // A new adapter is built on each call but not attached. populateAdapter must follow for
        // the screen to change.
        tpa = new TrainingProgramAdapter(this, LayoutIds.training_program_row, programs, programBO);      
	}
	
	/**
	 * Attaches the current tpa and registers the list for the long-press context menu that
	 * onCreateContextMenu builds.
	 */
	final void populateAdapter()
	{
        setListAdapter(tpa);
        
        registerForContextMenu(getListView());		
	}
	    
	/**
	 * Upper bound on the number of programs, checked by newProgram_Click before the add screen
	 * opens.
	 */
	protected abstract int getMaxNumberOfTrainingPrograms();

	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
		goToProgram(position);
	}
	
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {  
    	// Request codes are RequestCode ordinals passed to startActivityByName, so
    	// values()[requestCode] maps them back. A code outside the enum range would throw here.
    	final RequestCode requestType = RequestCode.values()[requestCode];
    	
    	switch (requestType)
        {	                		                
	        case REQUEST_ADD_PROGRAM:
	        	// On OK, the id from the add screen goes straight to ProgramActivity with the
	        	// new-program flag. The REQUEST_VIEW_PROGRAM result of that screen later triggers
	        	// a reload.
	        	if (resultCode == RESULT_OK)
	        	{
	        		int newProgramId = data.getIntExtra("SELECTEDTRAININGPROGRAMID", -1);
	        		Intent intent = new Intent();
	        		intent.putExtra("SELECTEDTRAININGPROGRAMID", newProgramId);
	        		intent.putExtra("SELECTED NEW PROGRAM", true);
	        		Utility.startActivityByName(this, "ProgramActivity", true, RequestCode.REQUEST_VIEW_PROGRAM.ordinal(), intent); 
		        	break;
	        	}
	        	// A cancelled add falls through and reloads the list

	        case REQUEST_VIEW_PROGRAM:
        		// onActivityResult runs before onResume when an activity is returned to, so
        		// setting the flag here makes that onResume reload the list.
        		loadOrReload = true;
	        	break;

	        default:
	        	break;
        }	         	  	
    }

    @Override
    protected void onResume() 
    {
    	super.onResume();
    	
    	if (loadOrReload)
    	{
    		m_ProgressDialog = Utility.showBackgroundProgress(this, getPrograms, StringIds.progress_title, StringIds.progress_message);
    		
    		loadOrReload = false;
    	}
    }    
    
    @Override
    public boolean onContextItemSelected(MenuItem item) 
    {
    	AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
    	// The context-menu position indexes programs, which has the same order as tpa because the
    	// adapter was built from it.
    	currentProgram = (TrainingProgram) programs.get(info.position);

    	
      	if (item.getItemId() == ViewIds.menu_view_program)
    	{
      		goToProgram(info.position);
    	}
    	else if (item.getItemId() == ViewIds.menu_activate_program)
    	{    		
    		// The checks run in order: sort order 0, then a running workout, then a disabled
    		// program. The first match shows its toast, and nothing is activated.
    		if (currentProgram.getSortOrder() == 0)
    		{
    			Toast.makeText(getApplicationContext(), getString(StringIds.activate_program_not_allowed), Toast.LENGTH_LONG).show();  
    		}
    		else if (application.getCurrentWorkoutEntry() != null)
    		{
    			Toast.makeText(getApplicationContext(), getString(StringIds.activate_program_workout_running), Toast.LENGTH_LONG).show();  
    		}
    		else if (!currentProgram.isEnabled())
    		{
    			Toast.makeText(getApplicationContext(), getString(StringIds.activate_program_disabled), Toast.LENGTH_LONG).show();  
    		}
    		else 
    		{
	    		// Activate the program
    			programBO.setActiveProgram(programs, currentProgram);
	    		// Stores the program's exercise id as the selected id, the same id that
	    		// goToProgram passes on.
	    		application.setSelectedProgramId(currentProgram.getExerciseId());
	    		
	    		// Forces the full list. Now that a selected id is set, the default call would use
	    		// the filtered listPrograms query.
	    		populateDetails(true);
	    		populateAdapter();
	    		
    			// Fills the "[Program Name]" placeholder in the string with the activated
    			// program's name.
    			Toast.makeText(getApplicationContext(), getString(StringIds.program_activated).replace("[Program Name]", currentProgram.getName()), Toast.LENGTH_SHORT).show();  
    		}    										
    	}
    	else if (item.getItemId() == ViewIds.menu_delete_program)
    	{
    		// Confirmation dialog with Yes and No. The active-program check runs only when Yes is
    		// pressed, using currentProgram at that time.
    		Utility.showMessageDialog(deleteDialog,                                
                                       getString(StringIds.delete_program_title),               
                                       getString(StringIds.delete_program_message),               
                                       false,                              
                                       true,                               
                                       getString(StringIds.button_yes),  
                                       getString(StringIds.button_no),
                                       // Yes action 
                                       new View.OnClickListener()
                                       {
											@Override 
											public void onClick(View v)
											{
												// Do not allow delete of the active program.
												if (currentProgram.isActive())
												{
													Toast.makeText(getApplicationContext(), getString(StringIds.delete_active_program_denied), Toast.LENGTH_SHORT).show();  
												}
												else
												{
													// Now we will properly delete the program                    
													boolean deleted = false;
													
					                                try
					                                {
					                                	// Any exception from deleteProgram is logged and
					                                	// ends the process with status 1. A false return
					                                	// shows the failure toast.
					                                	deleted = programBO.deleteProgram(currentProgram);
					                                }
					                                catch (Exception ex)
					                                {
					                                    Log.e("Fatal Error", ex.getMessage());
					                    				System.exit(1);
					                                }
					                        		
					                        		if (deleted)
					                        		{
					                        			Toast.makeText(getApplicationContext(), getString(StringIds.program_deleted), Toast.LENGTH_SHORT).show();  
					                        			
					                                    // After a delete, the full list is rebuilt and
					                                    // reattached so the removed row disappears.
					                                    populateDetails(true);
					                                    populateAdapter();
					                        		}
					                        		else
					                        		{
					                        			Toast.makeText(getApplicationContext(), getString(StringIds.program_delete_failed), Toast.LENGTH_SHORT).show();  
					                        		}
												}
												
												// Reached on every Yes path, whether the delete was
												// denied, succeeded or failed.
												deleteDialog.dismiss();
											}
                                       },
                                       // No action
                                       new View.OnClickListener()
                                       {
											@Override 
											public void onClick(View v)
											{
												deleteDialog.dismiss();
											}
                                       }
                                       );    		
    	}    	
    	
    	return true;
    }    
    
    /// <summary>
    /// Shows a help dialog while no program
    /// is selected yet
    /// </summary>    
	final void showHelpDialogIfNecessary()
    {
        // Shown only while no program is selected (id -1). The dialog is kept in shownHelpDialog
        // so that onDestroy can close it.
        if (application.getSelectedProgramId() == -1)
        {
			final CustomDialog helpDialog = new CustomDialog(this);
			shownHelpDialog = helpDialog;
        	
	        Utility.showMessageDialog(helpDialog,                                
	                                   getString(StringIds.programs_help_title),
	                                   getString(StringIds.programs_help_message),
	                                   true,                              
	                                   false,                               
	                                   getString(StringIds.button_ok),  
	                                   getString(StringIds.button_cancel),
	                                   // OK action 
	                                   new View.OnClickListener()
	                                   {
										@Override 
										public void onClick(View v)
										{
											helpDialog.dismiss();
										}
	                                   },
	                                   // No action
	                                   null
	                                   );    
        }        
    }
    
    protected void goToProgram(int position)
    {
		Intent intent = new Intent();
		// position indexes programs. The program's exercise id is sent under the same key the add
		// flow uses.
		intent.putExtra("SELECTEDTRAININGPROGRAMID", ((TrainingProgram) programs.get(position)).getExerciseId());        		
		Utility.startActivityByName(this, "ProgramActivity", true, RequestCode.REQUEST_VIEW_PROGRAM.ordinal(), intent);  
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
    {
    	MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuIds.program_context, menu);

        
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // Menu items are hidden per program: activate for the active one, delete when it is the
        // only program, and the enabled-program action for a disabled one.
        TrainingProgram p = (TrainingProgram) programs.get(info.position);
        
        if (p.isActive())
        {
        	menu.findItem(ViewIds.menu_activate_program).setVisible(false);
        }

        // For example, with one program in the list, delete is hidden, so the last program cannot
        // be deleted from this menu.
        if (programs.size() == 1)
        {
        	menu.findItem(ViewIds.menu_delete_program).setVisible(false);
        }
        
        if (!p.isEnabled())
        {
        	menu.findItem(ViewIds.menu_enabled_program_action).setVisible(false);
        }        
        
    }  
    
	@Override
    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu)
    {
		super.onCreateOptionsMenu(menu);
	    com.actionbarsherlock.view.MenuInflater inflater = getSupportMenuInflater();
	    inflater.inflate(MenuIds.all_programs_options, menu);
	    return true;
    }    
		    
    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) 
    {
    	// Handle item selection
    	super.onOptionsItemSelected(item);
    	
    	// The info screen starts without expecting a result (false, request code 0). It is passed
    	// resource ids rather than strings.
    	if (item.getItemId() == ViewIds.menu_programs_info)
    	{								
	        Intent intent = new Intent();
	        intent.putExtra("nadkljg", StringIds.programs_info_title);
	        intent.putExtra("kcbda95", StringIds.programs_info_heading);
	        intent.putExtra("fghjavre", ArrayIds.programs_info_headings);
	        intent.putExtra("abuadtf", ArrayIds.programs_info_items);
	        Utility.startActivityByName(this, "ListInfoActivity", false, 0, intent); 
    	}
    	
    	return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
    	return super.onPrepareOptionsMenu(menu);
    }    
	
    public void newProgram_Click(View v)
    {
    	int maxNumberOfTrainingPrograms = getMaxNumberOfTrainingPrograms();
    	
    	// For example, with a maximum of 3: at 3 programs a toast shows, with "[Number]" replaced
    	// by 3. At 2 programs the add screen opens with id -1 and a count of 2.
    	if (programs.size() < getMaxNumberOfTrainingPrograms())
    	{
			Intent intent = new Intent();
			// An id of -1 asks ProgramInfoActivity for a new program rather than an existing one.
			intent.putExtra("SELECTEDTRAININGPROGRAMID", -1);
			intent.putExtra("NUMBER_OF_TRAINING_PROGRAMS", programs.size());
			Utility.startActivityByName(this, "ProgramInfoActivity", true, RequestCode.REQUEST_ADD_PROGRAM.ordinal(), intent); 
    	}
    	else
    	{
    		Toast.makeText(this, getString(StringIds.max_programs_reached).replace("[Number]", String.valueOf(maxNumberOfTrainingPrograms)), Toast.LENGTH_LONG).show();	    		
    	}
    }  
}
