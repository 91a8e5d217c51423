/*
 * Holds process-wide state shared by the activities: the database helper, the pending list, a
 * cached selected program id, and the current workout and entry. onCreate builds the helper and
 * the list and installs CrashHandler as the default handler for uncaught exceptions.
 */
package com.syveTix.ui;

import android.app.Application;
import android.util.Log;

import com.facebook.android.Facebook;
import com.syveTix.businessLogic.TrainingProgramWorkout;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntry;
import com.syveTix.database.GymDatabaseHelper;
import com.syveTix.ui.Helper.CrashHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class SyveTixApplication extends Application {
	private GymDatabaseHelper dbHelper;
	private ArrayList pendingList;
	private Integer selectedProgramId = null;

	private HashMap cache = new HashMap();
	private TrainingProgramWorkout currentWorkout = null;
	private TrainingProgramWorkout copiedWorkout = null;
	private TrainingProgramWorkoutEntry currentWorkoutEntry;
	public Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");

	@Override
	public void onCreate() {
		super.onCreate();
		dbHelper = new GymDatabaseHelper(this);
		pendingList = new ArrayList();
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

		facebook.extendAccessTokenIfNeeded(this, null);
	}

	@Override
	public void onTerminate() {
		Log.d("SyveTix", "APPLICATION onTerminate");
		super.onTerminate();
		// The database is closed after super.onTerminate returns.
		dbHelper.getDb().close();
	}

	public final GymDatabaseHelper getDbHelper() {
		return dbHelper;
	}
	
	public final ArrayList getPendingList() {
		return pendingList;
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}

	// Loads the selected program id from the database when it is not cached yet
	public final int getSelectedProgramId() {
		// Neither null nor -1 stays cached. After setSelectedProgramId(-1), the next call queries
		// dbHelper again, and a -1 returned by the database is queried again on every call. The
		// Integer is then unboxed to int.
		if (this.selectedProgramId == null || this.selectedProgramId == -1)
			this.selectedProgramId = dbHelper.getSelectedProgramId();
		return this.selectedProgramId;
	}
	
	public final void setSelectedProgramId(Integer id) {
		this.selectedProgramId = id;
	}

	public final void setCurrentWorkoutEntry(TrainingProgramWorkoutEntry workoutEntry) {
		this.currentWorkoutEntry = workoutEntry;
	}


	public final TrainingProgramWorkoutEntry getCurrentWorkoutEntry() {
        return currentWorkoutEntry;
	}
	
	public final TrainingProgramWorkout getCurrentWorkout() {
		return currentWorkout;
	}

	// The workout on the clipboard that ProgramActivityBase pastes
	public final TrainingProgramWorkout getCopiedWorkout() {
		return copiedWorkout;
	}
}
