/*
 * Lets the user write, save or delete a note for either a workout log or a single exercise entry,
 * chosen by the intent action. Row ids, the date, the name and the existing note arrive as intent
 * extras. Saving or deleting writes through dbHelper or programBO and returns the resulting note
 * text to the caller as the activity result. For an exercise note on a workout that is not past, a
 * list of earlier entries for that exercise from the last three months is shown. Long-pressing a
 * list row copies its text to the clipboard.
 */
package com.syveTix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.syveTix.businessLogic.KeyedTimestamp;
import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.DateTitleAdapter;
import com.syveTix.ui.Helper.PickerAction;
import com.syveTix.ui.Helper.Utility;

import java.util.ArrayList;
import java.util.Calendar;

public class AddOrEditNoteActivity extends BaseListActivity  {
	private Long selectedDate;
	private String selectedName;
	private String notes;
	private WorkoutExerciseBase selectedExercise;
	
	private DateTitleAdapter noteAdapter;
	
	Intent intent;
	
	/**
	 * Database row whose note is edited; -1 means no row was passed, and the delete menu item is
	 * then hidden.
	 */
	int rowId = -1;
	int workoutId = -1;
	/**
	 * Defaults to true when the extra is missing, which keeps the history list hidden.
	 */
	private boolean isPastWorkout = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(AppConstants.firstId);
		setContentView(LayoutIds.addOrEditNoteLayout);
		
		getSupportActionBar().setHomeButtonEnabled(true);
		
	    intent = getIntent();
	    rowId = getIntent().getIntExtra("_id", -1);
	    workoutId = getIntent().getIntExtra("ac314159oidmgvadb", -1);
	    selectedDate = getIntent().getLongExtra("SELECTED_DATE", -1);
	    selectedName = getIntent().getStringExtra("SELECTED_NAME");
	    isPastWorkout = getIntent().getBooleanExtra("IS_PAST_WORKOUT", true);
	    selectedExercise = (WorkoutExerciseBase) getIntent().getParcelableExtra("gymApp.gymAppPackage.SELECTED_EXERCISE");
	    
	    // After a rotation or process restore, the text the user had typed wins over the note that
	    // came in with the intent.
	    if(savedInstanceState != null) {
	    	notes = savedInstanceState.getString("SELECTED_NOTES");	    	
	    } else {
	    	notes = getIntent().getStringExtra("SELECTED_NOTES");
	    }
	    
	    // Only the two note actions are accepted; any other action makes onCreate throw, so
	    // callers must always set one.
	    if(intent.getAction().equals(PickerAction.ACTION_ADD_WORKOUT_ENTRY_NOTE.toString()) || intent.getAction().equals(PickerAction.ACTION_ADD_WORKOUT_ENTRY_EXERCISE_NOTE.toString())) {
    		TextView dateTextView = (TextView)findViewById(ViewIds.noteDate);
    		TextView nameTextView = (TextView)findViewById(ViewIds.noteName);
    		EditText notesEditText = (EditText)findViewById(ViewIds.noteText);
    		
    		dateTextView.setText(Utility.formatDateWithOrdinal(this, selectedDate));
    		nameTextView.setText(selectedName);
    		notesEditText.setText(notes);
    		
    		View historySectionView = (View)findViewById(ViewIds.historySection);
    		// History is shown only for exercise notes on a workout that is not past, so
    		// workout-level notes never need a list adapter.
    		if(intent.getAction().equals(PickerAction.ACTION_ADD_WORKOUT_ENTRY_EXERCISE_NOTE.toString()) && isPastWorkout == false) {
    			historySectionView.setVisibility(View.VISIBLE);
				
				long endTime = System.currentTimeMillis();
				
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(endTime);
				// The window is the last three months up to now: opened on 15 June at 10:00, it
				// starts at 15 March 10:00.
				calendar.add(Calendar.MONTH, -3);
				long startTime = calendar.getTimeInMillis();
				
				ArrayList notes = programBO.listExerciseEntries(selectedExercise, workoutId, startTime, endTime);
				noteAdapter = new DateTitleAdapter(this, LayoutIds.dateTitleRow, notes, ViewIds.historyDateView, ViewIds.historyTitleView);
				setListAdapter(noteAdapter);
    		} else {
    			historySectionView.setVisibility(View.GONE);
    		}
	    	// Registered on both branches so long-press copying works whenever the list has rows.
	    	registerForContextMenu(getListView());
	    } else {
			throw new RuntimeException("Appropriate intent action not provided to add or edit note activity");
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		
		if(item.getItemId() == ViewIds.saveNoteMenuItem) {
			EditText notesEditText = (EditText)findViewById(ViewIds.noteText);
			notes = notesEditText.getText().toString();
			String action = intent.getAction();

			// Empty or whitespace-only text only shows a toast and leaves the screen open; nothing
			// is written.
			if(notes == null || notes.trim().equals("")) {
				Toast.makeText(getApplicationContext(), getString(StringIds.noteEmptyMessage),Toast.LENGTH_SHORT).show();
			} else {
				// The intent action decides which record is updated: the workout's notes or the
				// set's notes.
				if(action.equals(PickerAction.ACTION_ADD_WORKOUT_ENTRY_NOTE.toString())) {
		   			 dbHelper.updateWorkoutNotes(rowId, notes);
				} else if(action.equals(PickerAction.ACTION_ADD_WORKOUT_ENTRY_EXERCISE_NOTE.toString())) {
		   			 dbHelper.updateSetNotes(rowId, notes);
		   		}
					
				Toast.makeText(getApplicationContext(), getString(StringIds.noteSavedMessage),Toast.LENGTH_SHORT).show();
				
				Intent intent = new Intent();
			    // The saved text goes back to the caller, so it can refresh its display without
			    // reading the database again.
			    intent.putExtra("SELECTED_NOTES", notes);
			    setResult(Activity.RESULT_OK, intent);
				finish();
			}
		} else if(item.getItemId() == ViewIds.deleteNoteMenuItem) {
			
			final CustomDialog confirmDialog = new CustomDialog(this);
			
			Utility.showMessageDialog(confirmDialog, getString(StringIds.deleteNoteTitle), getString(StringIds.deleteNoteMessage), true, true, 
					getString(StringIds.confirmLabel), getString(StringIds.cancelLabel), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The anonymous listener reads the activity's intent field, not the result
					// intent declared further down inside it.
					if(intent.getAction().equals(PickerAction.ACTION_ADD_WORKOUT_ENTRY_NOTE.toString())) {
						programBO.clearLogNote(rowId);	
					} else if(intent.getAction().equals(PickerAction.ACTION_ADD_WORKOUT_ENTRY_EXERCISE_NOTE.toString())) { 		
						programBO.clearEntryNote(rowId);
		   			} 
					Toast.makeText(AddOrEditNoteActivity.this, getString(StringIds.noteDeletedMessage),Toast.LENGTH_SHORT).show();
					
					confirmDialog.dismiss();
					
					Intent intent = new Intent();
				    // A null note in the result tells the caller the note was cleared.
				    intent.putExtra("SELECTED_NOTES", (String)null);
				    setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmDialog.dismiss();					
				}
			});
			
		} 
		
		return true;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(MenuIds.addOrEditNoteMenu, menu);
		// Delete is offered only when there is an existing row and it already holds non-empty
		// notes.
		if(rowId == -1) {
			menu.findItem(ViewIds.deleteNoteMenuItem).setVisible(false);
		} else if(rowId != -1 && (notes == null || notes.equals(""))) {
			menu.findItem(ViewIds.deleteNoteMenuItem).setVisible(false);
		} else {
			menu.findItem(ViewIds.deleteNoteMenuItem).setVisible(true);
		}
		return true;
	} 
	
	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		super.onContextItemSelected(item);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// The long-pressed position indexes the adapter's items, and that entry's key is the text
		// copied.
		KeyedTimestamp note = (KeyedTimestamp)noteAdapter.items.get(info.position);
		
		// Before Honeycomb only the android.text clipboard exists, so the API is chosen by SDK
		// level.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE); 
			clipboard.setText(note.getKey()); 
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			android.content.ClipData clip = android.content.ClipData.newPlainText("text label", note.getKey());
			clipboard.setPrimaryClip(clip);
		}
		
		Toast.makeText(this, getString(StringIds.copiedMessage),Toast.LENGTH_SHORT).show();
		
		return true;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(MenuIds.noteContextMenu, menu);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The live text of the edit field is stored under the key onCreate reads back, so unsaved
		// edits survive recreation.
		EditText notesEditText = (EditText)findViewById(ViewIds.noteText);
		outState.putString("SELECTED_NOTES", notesEditText.getText().toString());
	}
}
