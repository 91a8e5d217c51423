/*
 * Shows one training program and its workouts, and lets the user add, open, delete and reorder
 * workouts, edit or delete the program, or make it the current one. The program id comes from the
 * saved state or the launching intent. populateDetails then loads the program and its workout list
 * through programBO into text views and a ProgramWorkoutAdapter. activityMode switches between
 * VIEW and EDIT_CHANGE_ORDER, and setModeUI shows it by swapping layouts, hiding or showing the
 * action bar and adjusting the options menu. After nearly every change (resume, returned results,
 * deletions, reordering, set-current), populateDetails runs again and reloads from storage.
 * Subclasses supply the maximum number of workouts per program.
 */
package com.syveTix.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.syveTix.businessLogic.TrainingProgram;
import com.syveTix.businessLogic.TrainingProgramWorkout;
import com.syveTix.ui.Helper.ActivityModeProvider;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.ExerciseScreenMode;
import com.syveTix.ui.Helper.ExperienceLevel;
import com.syveTix.ui.Helper.RequestCode;
import com.syveTix.ui.Helper.ShrinkableScrollView;

import java.util.ArrayList;

/**
 * Implements ActivityModeProvider so getActivityMode can expose activityMode. The adapter is
 * handed this activity in its constructor, and calls to notifyDataSetChanged after each mode
 * change make its rows redraw.
 */
public abstract class ProgramActivityBase extends BaseListActivity implements ActivityModeProvider {
  protected SharedPreferences prefs;
  protected ExerciseScreenMode activityMode;
  protected Menu optionsMenu;
  /**
   * Null until populateDetails loads the program, and replaced by a fresh object on every reload.
   */
  protected TrainingProgram selectedProgram;
  /**
   * -1 means no program id was supplied; populateDetails then opens the program list and finishes.
   */
  protected int     currentTrainingProgramID;
  /**
   * Raw list of TrainingProgramWorkout, replaced on every populateDetails. Its size drives the
   * workout limit, the new workout's sequence number and which menu items are enabled or visible.
   */
  protected ArrayList programWorkouts;
  /**
   * Created on the first successful load; later loads clear and refill this same instance instead
   * of building a new one.
   */
  protected ProgramWorkoutAdapter    pwa;
  /**
   * Set true in onCreate when the copied workout's name matches an existing workout's name.
   * Nothing here resets it to false.
   */
  protected boolean pastedWorkoutNeedsDifferentName = false;
  /**
   * Kept as a field so onPause can dismiss it and so a second delete request is ignored while it
   * is already showing.
   */
  protected CustomDialog deleteWorkoutDialog;

  /**
   * Read from the launching intent only, never from saved state. Together with the stored
   * preference flag it decides whether the intro dialog appears.
   */
  protected boolean isProgramNew = false;
  
  public ProgramActivityBase() {
    super();
    // Every new instance, including one recreated after rotation, starts in VIEW mode, because
    // only the program id is saved.
    activityMode = ExerciseScreenMode.VIEW;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.program_activity);
    
    getSupportActionBar().setHomeButtonEnabled(true);
    prefs = getSharedPreferences("mcg8xv.902", MODE_PRIVATE);

    // The order matters: the id must be read before populateDetails, and setModeUI and the
    // paste-name check read selectedProgram and programWorkouts, which populateDetails fills.
    getContextVariables(getIntent(), savedInstanceState);

    populateDetails();

    setModeUI();
    seeIfPastedWorkoutNeedsDifferentName();
    
    registerForContextMenu(getListView());
    
    showIntroDialogIfNecessary();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Dismissing here keeps the delete dialog from staying attached to an activity that is leaving
    // the foreground.
    if(deleteWorkoutDialog != null && deleteWorkoutDialog.isShowing()) {
      deleteWorkoutDialog.dismiss();
    }
  }

  private void setLayout() {
  }
  
  @Override
  protected void setScreenTheme()
  {
    setTheme(AppConstants.firstIdValue);
  }

  /**
   * Saved state takes priority for the id. After a rotation with 7 saved, 7 is used whatever the
   * intent holds. onNewIntent passes a null bundle so the new intent's id wins.
   */
  private void getContextVariables(Intent intent, Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      currentTrainingProgramID = (int) savedInstanceState.getInt(
              "SELECTEDTRAININGPROGRAMID", -1);
    }
    else {
      currentTrainingProgramID = (int) intent.getIntExtra(
              "SELECTEDTRAININGPROGRAMID", -1);
    }

    // isProgramNew is always taken from the intent, even when the id came from saved state.
    isProgramNew = intent.getBooleanExtra("SELECTED NEW PROGRAM", false);
  }

  /**
   * Loads prefs lazily, using the same preferences file as onCreate, for callers that may run
   * before onCreate set it.
   */
  protected void getPrefs() {
    if (prefs == null) {
      prefs = getSharedPreferences("mcg8xv.902", MODE_PRIVATE);
    }
  }

  protected void showIntroDialogIfNecessary() {
    getPrefs();

    // The flag defaults to false, so a fresh install shows the intro for the first new program. It
    // is written only inside the OK handler below.
    boolean AlreadyShown = prefs.getBoolean("23nigerto7", false);

    if (isProgramNew && !AlreadyShown) {
      final CustomDialog dialog = new CustomDialog(this);
      Utility.showMessageDialog(dialog, getString(StringIds.intro_dialog_title), getString(StringIds.intro_dialog_message),
              true, false,  getString(StringIds.ok), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                          dialog.dismiss();
                          setAlreadyShownToTrue();
                        }
              }, null );
    }
  }
  
  protected void setAlreadyShownToTrue() {
    getPrefs();
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("23nigerto7", true);
    // commit writes synchronously and returns a success flag, which is ignored here.
    editor.commit();
}

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Only the program id survives recreation; mode and loaded data are rebuilt by onCreate.
    outState.putInt("SELECTEDTRAININGPROGRAMID",
            currentTrainingProgramID);
  }

  private void seeIfPastedWorkoutNeedsDifferentName() {
    // Skipped when nothing is copied or the workouts failed to load, for example when the id was
    // -1.
    if(application.getCopiedWorkout() != null && programWorkouts != null) {
      String originalName = application.getCopiedWorkout().getName();
      for(int i = 0; i < programWorkouts.size(); i ++) {
        // The loop does not stop at the first match, and a later non-match never clears the flag.
        // Any one equal name is enough.
        if(originalName.equals(((TrainingProgramWorkout)programWorkouts.get(i)).getName()))
          pastedWorkoutNeedsDifferentName = true;
      }
    }
  }

  protected void populateDetails() {

    // -1 means no id came from the saved state or the intent. In that case the program list is
    // opened instead, and this screen closes.
    if (currentTrainingProgramID == -1) {
      Utility.startActivityByName(this, "AllProgramsActivity", false, 0, null);
      finish();
    }
    else {
      try {
        // Any exception from loading the program or filling the views ends in the catch below: an
        // error toast and finish.
        selectedProgram = programBO.getTrainingProgram(currentTrainingProgramID);

        TextView textStatus;

        textStatus = (TextView) findViewById(ViewIds.program_status_text);
        if(selectedProgram.isSelected()) {
          textStatus.setText(StringIds.status_selected);
        }
        else {
          textStatus.setText(StringIds.status_not_selected);
        }

        TextView textViewShortDescription = (TextView) findViewById(ViewIds.short_description_text);
        textViewShortDescription.setText(selectedProgram.getName());

        TextView textViewProgramLevel = (TextView) findViewById(ViewIds.program_level_text);
        // The level label is the ExperienceLevel at index getWeeks(). An index outside the enum's
        // range throws, and the catch below handles it like a load error.
        textViewProgramLevel.setText(ExperienceLevel.values()[selectedProgram.getWeeks()].toString());
        Utility.applyProgramLevelColor(this, selectedProgram, textViewProgramLevel);

        TextView textViewDescription = (TextView) findViewById(ViewIds.description_text);
        textViewDescription.setText(selectedProgram.getDescription());
        
        programWorkouts = programBO.getProgramWorkouts(
                selectedProgram);
        // Refilling the existing adapter keeps its identity, so objects holding it see the new
        // rows; setListAdapter is still called on both paths.
        if (pwa != null) {
          pwa.clear();
          for (int loop = 0; loop < programWorkouts.size(); loop++) {
            pwa.add((TrainingProgramWorkout) programWorkouts.get(loop));
          }
          pwa.notifyDataSetChanged();
        } else {
          pwa = new ProgramWorkoutAdapter(
                this,
                this,
                LayoutIds.program_workout_row,
                programWorkouts,
                ViewIds.workout_name_text,
                ViewIds.workout_info_text, this, selectedProgram);
        }
        setListAdapter(pwa);
        
        ShrinkableScrollView svContainer = (ShrinkableScrollView)findViewById(ViewIds.scroll_container);
        // The scroll container shows the program name as its caption.
        svContainer.setCaption(selectedProgram.getName());

      } catch (Exception e) {
          Toast
              .makeText(getApplicationContext(), this.getString(StringIds.error_loading_program), Toast.LENGTH_SHORT)
              .show();
          this.finish();
          return;
      }

    }

  }
  
  /**
   * Supplied by each subclass; addWorkoutClickHandler compares the current workout count with it.
   */
  protected abstract int getMaxNumberOfWorkoutsPerTrainingProgram();

  public void addWorkoutClickHandler(View v) {
    int maxWorkouts = getMaxNumberOfWorkoutsPerTrainingProgram();
    // The limit is hit only when the count equals the maximum. With a max of 7 and 7 workouts, the
    // toast text has "[Max Number]" replaced by 7.
    if(programWorkouts.size() == getMaxNumberOfWorkoutsPerTrainingProgram()) {
      Toast.makeText(getApplicationContext(), 
          this.getString(StringIds.max_workouts_reached).replace("[Max Number]", String.valueOf(maxWorkouts)), 
          Toast.LENGTH_SHORT).show();
    }
    else {
      Intent intent = new Intent(this, ProgramWorkoutInfoActivity.class);
      intent.putExtra("SELECTEDTRAININGPROGRAMID",
              currentTrainingProgramID);
      // Sequence numbers are 1-based: with 3 workouts the new one is sent 4.
      intent.putExtra("SEQUENCE", programWorkouts.size() + 1);
      startActivityForResult(intent, RequestCode.REQUEST_ADD_PROGRAM_WORKOUT.ordinal());
    }
  }

  @Override
  public void onBackPressed() {
    // Back in reorder mode leaves reorder without saving. populateDetails reloads the stored
    // order, discarding any moves made in the adapter.
    if(activityMode == ExerciseScreenMode.EDIT_CHANGE_ORDER) {
      activityMode = ExerciseScreenMode.VIEW;
      setModeUI();
      populateDetails();
      pwa.notifyDataSetChanged();
    }
    else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onListItemClick(ListView l, View v, int position, long id) {
    // currentListPosition is recorded even in reorder mode, but taps only open a workout outside
    // reorder mode.
    currentListPosition = position;
    if(activityMode != ExerciseScreenMode.EDIT_CHANGE_ORDER)
      startProgramWorkoutActivity(position);
  }

  /**
   * Opens the workout's exercise slots for a result; onActivityResult reloads the list when it
   * returns.
   */
  private void startProgramWorkoutActivity(int position) {
    Intent i = new Intent();
    
    i.putExtra("SELECTEDTRAININGPROGRAMID",
            currentTrainingProgramID); 
    i.putExtra("Selected Position In List", position);

      Utility.startActivityByName(this, "WorkoutExerciseSlotsActivity",
          true, RequestCode.REQUEST_SELECT_EXERCISE_SLOTS.ordinal(), i);
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, 
      ContextMenu.ContextMenuInfo menuInfo) {
    
      MenuInflater inflater = getMenuInflater();
      inflater.inflate(MenuIds.program_workout_context, menu);

      // Delete is disabled when one or no workouts remain, so this menu cannot remove a program's
      // last workout.
      if (programWorkouts.size() <= 1) {
        MenuItem menuItem = menu.findItem(ViewIds.menu_delete_workout);
        menuItem.setEnabled(false);
      }

      // Both paste items are visible only while the application holds a copied workout.
      if(application.getCopiedWorkout() == null) {
        MenuItem pasteMI = menu.findItem(ViewIds.menu_paste_workout);
        pasteMI.setVisible(false);

        MenuItem pasteReplaceMI = menu.findItem(ViewIds.menu_paste_replace_workout);
        pasteReplaceMI.setVisible(false);
      }
      else {
        MenuItem pasteMI = menu.findItem(ViewIds.menu_paste_workout);
        pasteMI.setVisible(true);
        
        MenuItem pasteReplaceMI = menu.findItem(ViewIds.menu_paste_replace_workout);
        pasteReplaceMI.setVisible(true);
      }

  }

  @Override 
  public boolean onContextItemSelected(MenuItem item) {
      AdapterView.AdapterContextMenuInfo info = 
          (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
      // Captured as final so the dialog's OK listener deletes the row that was long-pressed.
      final int pos = info.position;

      if (item.getItemId() == ViewIds.menu_delete_workout) {
        // One dialog instance is reused. The isShowing check stops a second long-press from
        // stacking another dialog.
        if(deleteWorkoutDialog == null)  {
          deleteWorkoutDialog = new CustomDialog(this);
        }
        if(deleteWorkoutDialog.isShowing() == false) {
          Utility.showMessageDialog(deleteWorkoutDialog, 
                  getString(StringIds.delete_workout_title), 
                  getString(StringIds.delete_workout_message),
                  true, true,  getString(StringIds.ok), getString(StringIds.cancel), 
                  new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion is by list and position; on success the screen reloads so the
                        // list and menus reflect the new count.
                        boolean removeResult = programBO.deleteProgramWorkout(
                                programWorkouts, pos);
                        deleteWorkoutDialog.dismiss();

                        if (removeResult) {
                          populateDetails();
                          Toast.makeText(getApplicationContext(), 
                              getString(StringIds.workout_deleted), Toast.LENGTH_LONG).show();
                        }
                        else {
                          Toast.makeText(getApplicationContext(), 
                              getString(StringIds.workout_delete_failed), Toast.LENGTH_LONG).show();
                        }
                    }

                  },
                  new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteWorkoutDialog.dismiss();
                    }

                  });
        }
      }
      else if (item.getItemId() == ViewIds.menu_view_workout) {
        startProgramWorkoutActivity(info.position);
      }

      // Returns true for every item, so the selection counts as handled even when no branch
      // matched.
      return true;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    getSupportMenuInflater().inflate(MenuIds.program_options, menu);
    // Stored so setModeUI can update the change-order item later, once the menu exists.
    optionsMenu = menu;
    
    setUpOptionsMenu();

    return true;
  }


  public void setUpOptionsMenu() {
    // The null checks cover setModeUI running in onCreate before the options menu is created.
    // Reordering is offered only with two or more workouts.
    if((optionsMenu != null) && (programWorkouts != null)) {
      if (programWorkouts.size() <= 1) {
        com.actionbarsherlock.view.MenuItem menuItem = optionsMenu.findItem(ViewIds.menu_change_order);
        menuItem.setVisible(false);
      }
      else {
        com.actionbarsherlock.view.MenuItem menuItem = optionsMenu.findItem(ViewIds.menu_change_order);
        menuItem.setVisible(true);
      }
    }

  }
  public void allProgramsClickHandler(View v) {
    Intent i = new Intent();
    // CLEAR_TOP brings back an existing program list instead of stacking a new one, and finish
    // removes this screen as well.
    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    Utility.startActivityByName(this, "AllProgramsActivity", false, 0, i);
    this.finish();
  }

  @Override
  public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
    // The superclass result is ignored; every item returns true below.
    super.onOptionsItemSelected(item);
    
    if (item.getItemId() == ViewIds.menu_edit_program_info) {
      Intent i = new Intent();
      i.putExtra("SELECTEDTRAININGPROGRAMID",
              currentTrainingProgramID);
      Utility.startActivityByName(this, "ProgramInfoActivity",
          true, RequestCode.REQUEST_EDIT_PROGRAM_INFO.ordinal(), i);
    }
    else if(item.getItemId() == ViewIds.menu_change_order){
      // setModeUI swaps to the reorder layout and hides the action bar, so leaving reorder goes
      // through the Done button or back.
      activityMode = ExerciseScreenMode.EDIT_CHANGE_ORDER;
      setModeUI();
      pwa.notifyDataSetChanged();
    }
    else if(item.getItemId() == ViewIds.menu_help){
      Intent i = new Intent();
      // The help screen receives resource ids, not text, under these fixed keys.
      i.putExtra("nadkljg", StringIds.list_info_title);
      i.putExtra("kcbda95", StringIds.list_info_intro);
      i.putExtra("fghjavre", ArrayIds.list_info_items);
      i.putExtra("abuadtf", ArrayIds.list_info_images);


      Utility.startActivityByName(this, "ListInfoActivity", false, 0, i);

    }
    else if (item.getItemId() == ViewIds.menu_delete_program) {
      
      final CustomDialog dialog = new CustomDialog(this);
      Utility.showMessageDialog(dialog, 
          this.getString(StringIds.delete_program_title), 
          this.getString(StringIds.delete_program_message),
          false, true, this.getString(StringIds.delete_program_positive), this.getString(StringIds.delete_program_negative), 
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog.dismiss();
                // The dialog is dismissed first, then deletion is refused for the active program
                // with a toast.
                if (selectedProgram.isActive()) {
                  Toast.makeText(getApplicationContext(), 
                      getString(StringIds.cannot_delete_current_program), Toast.LENGTH_LONG).show();
                  return;
                }
                
                boolean deleteResult = programBO.deleteTrainingProgram(selectedProgram);
                if (deleteResult) {
                  Toast.makeText(getApplicationContext(), 
                      getString(StringIds.program_deleted), Toast.LENGTH_LONG).show();

                  Intent intent = new Intent();
                  
                  // After a successful delete, the screen returns RESULT_OK with this boolean
                  // extra set true, then closes.
                  intent.putExtra("bncx5", true);
                  setResult(RESULT_OK, intent);
                  finish();
                  
                  return;
                } else {
                  Toast.makeText(getApplicationContext(), 
                      getString(StringIds.program_delete_failed), Toast.LENGTH_LONG).show();
                  return;
                }
            }

          },
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

          } );
    }

    return true;
  }

  /**
   * The checks run in order and the first failing one shows its own toast and returns: already
   * active, sort order 0, a workout entry in progress, not enabled.
   */
  public void setAsCurrentProgramButton_Click(View v) {
      if (selectedProgram.isActive()) {
        Toast.makeText(this.getApplicationContext(), 
            getString(StringIds.set_current_already_current),
            Toast.LENGTH_LONG).show();
        return;
      }
      if (selectedProgram.getSortOrder() == 0) {
        Toast.makeText(this.getApplicationContext(), 
            getString(StringIds.set_current_invalid_program),
            Toast.LENGTH_LONG).show();
        return;
      }
      if(application.getCurrentWorkoutEntry() != null) {
        Toast.makeText(this.getApplicationContext(), 
            getString(StringIds.set_current_workout_in_progress),
            Toast.LENGTH_LONG).show();
        return;
      }
      if (!selectedProgram.isEnabled()) {
        Toast.makeText(this.getApplicationContext(), 
            getString(StringIds.set_current_not_enabled),
            Toast.LENGTH_LONG).show();
        return;
      }
      // Only after every check passes is the program made current and its getExerciseId stored as
      // the selected program id on the application.
      programBO.setCurrentProgram(null, selectedProgram);
      application.setSelectedProgramId(selectedProgram.getExerciseId());
      Toast.makeText(getApplicationContext(), 
          
          getString(StringIds.set_current_success).replace("[Program Name]", selectedProgram.getName()),
          Toast.LENGTH_LONG).show();
      
      // setModeUI runs on the object already loaded, then populateDetails reloads it from
      // programBO.
      setModeUI();
      populateDetails();
      return;
  }
  
  @Override
  protected void onNewIntent (Intent intent) {
    super.onNewIntent(intent);

    // The scroll container's size is unlocked before reloading, so it can resize to the new
    // program's content.
    refreshScrollView();

    // Passing null makes the new intent's id and new-program flag replace the current ones.
    getContextVariables(intent, null);

    populateDetails();

    registerForContextMenu(getListView());

    showIntroDialogIfNecessary();
  }

  private void refreshScrollView () {
    ShrinkableScrollView svContainer = (ShrinkableScrollView)findViewById(ViewIds.scroll_container);
    svContainer.unlockSize();
    
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
      // Request codes are the ordinals of RequestCode
      RequestCode requestType = RequestCode.values()[requestCode];
      switch(requestType)  
      {
        case REQUEST_EDIT_PROGRAM_INFO:
          refreshScrollView();
          
          // Asks the content root for a new layout pass after the scroll container is unlocked, so
          // edited program info is measured again.
          View layout = getWindow().getDecorView().findViewById(android.R.id.content); 
          layout.requestLayout();
          break;
        case REQUEST_ADD_PROGRAM_WORKOUT:
	      if (resultCode == RESULT_OK)
	      {
	          Intent exerciseSlotIntent = new Intent();
	  
	          // Both extras fall back to -1 when the result intent lacks them.
	          int trainingProgramWorkoutID = intent.getIntExtra("SELECTED_TRAININGPROGRAMWORKOUTID", -1);
	              int listPosition = (int) intent.getIntExtra("Selected Position In List", -1);
	      
	              exerciseSlotIntent.putExtra("ACTIVITY_MODE", ExerciseScreenMode.VIEW.ordinal());
	
	          exerciseSlotIntent.putExtra("SELECTEDTRAININGPROGRAMID",
	                  currentTrainingProgramID); 
	          // The returned position is reduced by one before it is passed on. A returned 4 is
	          // sent as 3, and a missing value becomes -2.
	          exerciseSlotIntent.putExtra("Selected Position In List", listPosition - 1);
	          exerciseSlotIntent.putExtra(
	                  "SELECTED_TRAININGPROGRAMWORKOUTID",
	                  trainingProgramWorkoutID);
	              Utility.startActivityByName(this, "WorkoutExerciseSlotsActivity", 
	                      true, RequestCode.REQUEST_SELECT_EXERCISE_SLOTS.ordinal(), exerciseSlotIntent);
	      }	      
          break;
    	  // Returning from the exercise slots screen reloads the list and returns without the
    	  // extra reload below.
    	  case REQUEST_SELECT_EXERCISE_SLOTS:
          populateDetails();
          return;
        default:
          return;
      }      
      populateDetails();
  } 

  @Override
  protected void onResume() {
    super.onResume();
    // Reloads on every resume, so the first start loads once in onCreate and again here.
    populateDetails();
  }

  

  /**
   * Chooses between the set-current button and the current-program label from
   * selectedProgram.isActive. It then picks the normal or reorder layout from activityMode, and
   * finally refreshes the change-order menu item.
   */
  private void setModeUI() {
    LinearLayout changeOrderLayout = (LinearLayout) findViewById(ViewIds.change_order_layout);
    LinearLayout normalLayout = (LinearLayout) findViewById(ViewIds.normal_layout);
    
    Button setNowbutton = (Button) findViewById(ViewIds.set_current_button);
    TextView currentTextView = (TextView) findViewById(ViewIds.current_program_text);

    if(selectedProgram != null && selectedProgram.isActive()) {
      setNowbutton.setVisibility(View.GONE);
      currentTextView.setVisibility(View.VISIBLE);
    }
    else {
      setNowbutton.setVisibility(View.VISIBLE);
      currentTextView.setVisibility(View.GONE);
    }
    
    if(activityMode == ExerciseScreenMode.EDIT_CHANGE_ORDER) {
      changeOrderLayout.setVisibility(View.VISIBLE);
      normalLayout.setVisibility(View.GONE);
      getSupportActionBar().hide();
    }
    else {
      changeOrderLayout.setVisibility(View.GONE);
      normalLayout.setVisibility(View.VISIBLE);
      getSupportActionBar().show();
    }
    setUpOptionsMenu();
  }
  
  public void doneClickHandler(View v) {
    // The adapter's current items, as arranged during reordering, become the new order before it
    // is persisted.
    programWorkouts = pwa.getItems();
    updateOrder();
    activityMode = ExerciseScreenMode.VIEW;
    setModeUI();
    populateDetails();
    Toast.makeText(getApplicationContext(), 
        this.getString(StringIds.order_updated), Toast.LENGTH_SHORT).show();
  }
  

  private void updateOrder() {
    // programBO stores the order of the list exactly as passed; doneClickHandler then reloads so
    // the screen shows the saved order.
    programBO.updateWorkoutOrder(programWorkouts);
  }


  @Override
  public ExerciseScreenMode getActivityMode() {
    return activityMode;
  }
}
