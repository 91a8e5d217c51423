/*
 * Reads and writes the workout data kept through GymDatabaseHelper: training programs with their
 * workouts, components and exercise slots, logged workout entries with strength, cardio and
 * stretch sets, weight logs, body measurement logs, custom exercises and the user profile. Query
 * methods turn cursors into business objects, either through the inherited loadList or through a
 * WorkoutExerciseLoader. Logged exercises found by history queries get their entry and their sets
 * attached through the shared WorkoutExerciseStore. Multi-row writes run between beginTransaction
 * and endTransaction, and many of them call other methods here that open their own transaction,
 * which then nests inside the caller's. The export and share methods build plain text, or CSV with
 * one LinkedHashMap per row.
 */
package com.syveTix.businessLogic.workout;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.crittercism.app.Crittercism;
import com.syveTix.businessLogic.BodyMeasurement;
import com.syveTix.businessLogic.BodyMeasurementLog;
import com.syveTix.businessLogic.BodyMeasurementLogValue;
import com.syveTix.businessLogic.Bodypart;
import com.syveTix.businessLogic.TrainingProgramRecord;
import com.syveTix.businessLogic.ExerciseSlot;
import com.syveTix.businessLogic.ExerciseValue;
import com.syveTix.businessLogic.Field;
import com.syveTix.businessLogic.KeyedTimestamp;
import com.syveTix.businessLogic.LookupItem;
import com.syveTix.businessLogic.PersonalLog;
import com.syveTix.businessLogic.ProgramSetEntry;
import com.syveTix.businessLogic.ResistanceType;
import com.syveTix.businessLogic.ResistanceTypeCategory;
import com.syveTix.businessLogic.SelectableOption;
import com.syveTix.businessLogic.TrainingProgram;
import com.syveTix.businessLogic.TrainingProgramWorkout;
import com.syveTix.businessLogic.TrainingProgramWorkoutComponent;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntry;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;
import com.syveTix.businessLogic.UserProfile;
import com.syveTix.businessLogic.WorkoutCardioExercise;
import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.businessLogic.WorkoutExerciseEntry;
import com.syveTix.businessLogic.WorkoutSetEntry;
import com.syveTix.businessLogic.WorkoutStrengthExercise;
import com.syveTix.database.GymDatabaseHelper;
import com.syveTix.ui.ArrayIds;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.ComparisonOperator;
import com.syveTix.ui.Helper.DistanceUnit;
import com.syveTix.ui.Helper.ExerciseType;
import com.syveTix.ui.Helper.ExportFormat;
import com.syveTix.ui.Helper.LengthUnit;
import com.syveTix.ui.Helper.LogType;
import com.syveTix.ui.Helper.ProgressMetric;
import com.syveTix.ui.Helper.SpeedOrTimeMode;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.WeightUnit;
import com.syveTix.ui.Helper.WorkoutStyle;
import com.syveTix.ui.StringIds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sqlcipher.database.SQLiteDatabase;

import org.apache.commons.math.fraction.BigFraction;
import org.apache.commons.math.fraction.Fraction;

public final class GymRepository extends BaseLoader {
	/**
	 * The store is shared with the rest of this class. It loads the sets of the logged exercises
	 * that the history queries return, lists the exercises of an entry for the exports, and
	 * supplies the resistance types that findResistanceType searches.
	 */
	private WorkoutExerciseStore entryCache;

	public GymRepository(GymDatabaseHelper db, Context context) {
		super(db, context);
		entryCache = new WorkoutExerciseStore(db, context, this);
	}

	/**
	 * This constructor takes an existing WorkoutExerciseStore so that several objects can share
	 * one. The first constructor instead builds a new store over the same helper and hands it this
	 * repository.
	 */
	public GymRepository(GymDatabaseHelper db, Context context, WorkoutExerciseStore exerciseRepo) {
		super(db, context);
		entryCache = exerciseRepo;
	}

	/**
	 * This takes two steps: getProgram loads the program row, then getProgramWorkouts uses that
	 * program's id. An unknown program id fails in getProgram, on the empty list.
	 */
	public final ArrayList listWorkoutsByProgramId(int set) {
		return getProgramWorkouts(getProgram(set));
	}

	public final ArrayList getProgramWorkouts(TrainingProgram set) {
		// The cursor gives one row per workout of the program. Each workout is built from its row
		// plus the program id, and then gets its components from a further query, so a program
		// with n workouts costs n + 1 queries.
		Cursor categoryCursor = database.queryCategoriesByProgramId(set.getExerciseId()); // gets all workouts in this set
		ArrayList entries = new ArrayList();
		for (int i = 0; i < categoryCursor.getCount(); i++) { // for each workout in set
			categoryCursor.moveToPosition(i);
			TrainingProgramWorkout workout = new TrainingProgramWorkout(categoryCursor, set.getExerciseId());
			entries.add(workout);
			workout.setComponents(listComponents(workout.getExerciseId()));

		}
		categoryCursor.close();
		return entries;
	}

	/**
	 * Only the first row is read. The finally block closes the cursor even when building the
	 * workout or loading its components throws.
	 */
	public final TrainingProgramWorkout getWorkout(int categoryId) {
		Cursor c = null;
		TrainingProgramWorkout category = null;
		try {
			c = database.queryCategoryById(categoryId); // get workout data
			c.moveToPosition(0);
			category = new TrainingProgramWorkout(c); // create workout object
			category.setComponents(this.listComponents(category.getExerciseId()));
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return category;
	}

	public final ArrayList listComponents(int exerciseId)
	{
		Cursor exerciseCursor = database.queryCategoryExercises(exerciseId); // get all components of specific workout
		return loadList(exerciseCursor, TrainingProgramWorkoutComponent.class, null); // re-assemble into ArrayList of components in a workout.
	}

	public final TrainingProgram getProgram(int setId) {
		Cursor c = database.queryProgramById(setId);
		// get(0) makes an unknown id throw IndexOutOfBoundsException instead of returning null.
		// getSelectedProgram checks for -1 before it calls this.
		return (TrainingProgram) loadList(c, TrainingProgram.class, null).get(0);
	}

	public final void updateTrainingProgram(int exerciseId, String name, String summary, boolean chkEnabled, int expiresIn, int listId) {
		database.updateProgram(exerciseId, name, summary, chkEnabled, expiresIn, listId);
	}

	public final int addTrainingProgramWorkout(int workoutId, String name, int listId, int parentId) {
		return database.insertCategory(workoutId, name, listId, parentId);
	}

	public final int addWorkoutComponent(int workoutId, int type, Integer parentId, Integer target) {
		// The new component goes after the workout's existing ones.
		int componentId = database.insertProgramEntry(workoutId, listComponents(workoutId).size() + 1, target, Integer.valueOf(type));
		// The component row and its set-measure row share the id that insertProgramEntry returns.
		// For example, with two existing components the new one gets sequence 3, and the same
		// target, type and parent go into the set-measure row.
		database.insertSetMeasure(componentId, target, type, parentId);
		return componentId;
	}

	/**
	 * Deletes a component together with the records stored against it. The rows to delete are read
	 * before the transaction starts. For a set-based component that is every record of the
	 * component; for an exercise-based one it is the records of each slot, kept per slot in a map.
	 * The deletes then run in one transaction, so a failure leaves all rows in place and comes
	 * back as a RuntimeException.
	 */
	public final void deleteComponent(TrainingProgramWorkoutComponent categoryToRemove) {
		int mode = categoryToRemove.getKind();
		int exerciseId = categoryToRemove.getExerciseId();

		ArrayList setRecords = new ArrayList();
		Cursor c = database.queryWorkoutSetMeasures(exerciseId); // get measures for workout
		ArrayList names = new ArrayList();
		ArrayList measures = loadList(c, ExerciseSlot.class, null); // convert to measure object

		HashMap amap = new HashMap();
		// The stored kind is compared with WorkoutStyle ordinals, so the order of that enum's
		// constants decides which branch a stored component takes. A kind that matches neither
		// branch collects nothing, and only the component row is deleted.
		if (mode == WorkoutStyle.Set_Based.ordinal()) {
			setRecords = this.listEntriesForWorkout(Integer.valueOf(exerciseId), null);
		} else if (mode == WorkoutStyle.Exercise_Based.ordinal()) {
			for (int i = 0; i < measures.size(); i++) {
				ExerciseSlot measure = (ExerciseSlot) measures.get(i);
				amap.put(measure, this.listEntriesForWorkout(null, Integer.valueOf(measure.getExerciseId())));
			}
		}
		SQLiteDatabase qdb = database.getDb();
		qdb.beginTransaction();
		try {

			if (mode == WorkoutStyle.Set_Based.ordinal()) {
				if (setRecords.size() > 0) {
					for (int i = 0; i < setRecords.size(); i++) { // for each set record
						WorkoutExerciseBase record = (WorkoutExerciseBase) setRecords.get(i); // get record
						// Set-based records are matched by the component id plus each record's
						// exercise and variant.
						database.deleteRecordsMatching(exerciseId, record.getRepeats(), Integer.valueOf(record.getVariant())); // delete matching record
					}
				}
			} else if (mode == WorkoutStyle.Exercise_Based.ordinal()) {
				if (amap.size() > 0) {
					for (Map.Entry pairs : (Set<Map.Entry>) amap.entrySet()) {
						ExerciseSlot measure = (ExerciseSlot) pairs.getKey();
						ArrayList records = (ArrayList) pairs.getValue();
						for (int i = 0; i < records.size(); i++) {
							WorkoutExerciseBase record = (WorkoutExerciseBase) records.get(i);
							// Each slot's own records go first and the slot row after them, all
							// before the component row is touched.
							database.deleteRecordForEntry(measure.getExerciseId(), Integer.valueOf(record.getRepeats()), Integer.valueOf(record.getVariant()));
						}
						database.deleteSetMeasure(measure.getExerciseId());
					}
				}
			}

			// The component row goes last, after every row that hangs off it.
			database.deleteProgramEntry(categoryToRemove.getExerciseId());

			qdb.setTransactionSuccessful();
		} catch (Exception e) {
			// Checked and unchecked failures both leave as a RuntimeException. Because
			// setTransactionSuccessful was not reached, endTransaction rolls everything back.
			throw new RuntimeException(e);
		} finally {
			qdb.endTransaction();
		}
	}

	/**
	 * Renumbers the workouts from their list order, starting at 1: a list of three gets indexes 1,
	 * 2 and 3. The index is written to each object and to storage in one transaction, and each row
	 * is also written with the workout's current sequence.
	 */
	public final void updateWorkoutOrder(ArrayList list) {
		SQLiteDatabase db = database.getDb();
		db.beginTransaction();
		try {
			for (int i = 0; i < list.size(); i++) {
				TrainingProgramWorkout workout = (TrainingProgramWorkout) list.get(i);
				workout.setIndex(i + 1);
				database.updateCategory(workout.getExerciseId(), workout.getSequence(), workout.getIndex());
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Deletes a workout only when queryWorkoutsByCategory returns no rows for it; otherwise it
	 * closes the cursor and returns false. In the delete case, each component goes through
	 * deleteComponent, whose transaction nests inside this one, and then the workout row is
	 * deleted. The cursor is closed in the finally block. A SQLiteException is wrapped and other
	 * runtime failures pass through, both after the rollback.
	 */
	private boolean deleteWorkoutIfEmpty(TrainingProgramWorkout workout) {
		boolean deleted = false;
		SQLiteDatabase db = database.getDb();
		ArrayList components = this.listComponents(workout.getExerciseId());
		Cursor workoutChecks = database.queryWorkoutsByCategory(workout.getExerciseId());
		if (workoutChecks.getCount() > 0) {
			workoutChecks.close();
		} else {
			db.beginTransaction();
			try {
				for (int i = 0; i < components.size(); i++) {
					this.deleteComponent((TrainingProgramWorkoutComponent) components.get(i));
				}
				database.deleteCategory(workout.getExerciseId());
				db.setTransactionSuccessful();
			} catch (SQLiteException e) {
				throw new RuntimeException(e);
			} catch (RuntimeException e) {
				throw e;
			} finally {
				db.endTransaction();
				workoutChecks.close();
			}
			deleted = true;
		}
		return deleted;
	}

	/**
	 * Writes each component's target, type and parent into the set-measure row keyed by its id,
	 * all in one transaction. This is the same write that saveComponent makes for a single
	 * component.
	 */
	public final void saveComponents(ArrayList components) {
		SQLiteDatabase db = database.getDb();
		db.beginTransaction();
		try {
			for (int i = 0; i < components.size(); i++) {
				TrainingProgramWorkoutComponent comp = (TrainingProgramWorkoutComponent) components.get(i);
				database.insertSetMeasure(comp.getExerciseId(), comp.getTarget(), comp.getType(), comp.getParentId());
			}
			db.setTransactionSuccessful();
		} catch (SQLiteException e) {
			throw new RuntimeException(e);
		} catch (RuntimeException e) {
			throw e;
		} finally {
			db.endTransaction();
		}
	}

	public final ArrayList listAllPrograms() {
		return listPrograms(false, null);
	}

	/**
	 * Builds the programs in cursor order. With reorderByDefaultSelection, the program whose id
	 * equals defaultSelection is put first instead: ids 3, 5, 7 with default 5 give 5, 3, 7.
	 * defaultSelection is unboxed only when reordering, so null is allowed only when the flag is
	 * false.
	 */
	public final ArrayList listPrograms(boolean reorderByDefaultSelection, Integer defaultSelection) {
		Cursor cursor = database.queryAllPrograms();
		ArrayList entries = new ArrayList();
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			TrainingProgram info = new TrainingProgram(cursor);
			if (reorderByDefaultSelection && info.getExerciseId() == defaultSelection.intValue()) {
				entries.add(0, info);
			} else {
				entries.add(info);
			}
		}
		cursor.close();
		return entries;
	}

	public final int addTrainingProgram(String name, String summary, boolean default1, int default2, int bitMask, int calendarMethod) {
		return database.insertProgram(name, summary, default1, default2, bitMask, calendarMethod);
	}

	/**
	 * Programs in `programs` are matched to `set` by id, so a separate copy of the same program
	 * is not treated as another program. A null list is loaded from the database.
	 */
	public final void setActiveProgram(ArrayList programs, TrainingProgram set) {
		if (programs == null) {
			programs = listPrograms(false, null);
		}
		SQLiteDatabase db = database.getDb();
		db.beginTransaction();
		try {
			// The chosen program is rewritten with its own fields and the active flag set, whether
			// or not it appears in programs.
			database.updateProgram(set.getExerciseId(), set.getName(), set.getDescription(), true, set.getWeeks(), set.getCycleLength());
			for (int i = 0; i < programs.size(); i++) {
				TrainingProgram program = (TrainingProgram) programs.get(i);
				if (program.getExerciseId() != set.getExerciseId()) {
					// Only programs whose objects report active are written back, with the flag
					// cleared. All other programs get no write.
					if (program.isActive()) {
						database.updateProgram(program.getExerciseId(), program.getName(), program.getDescription(), false, program.getWeeks(), program.getCycleLength());
					}
				}
			}
			// updateCurrentWorkout runs in the same transaction. The object is then marked active
			// in memory before the commit.
			database.updateCurrentWorkout();
			set.activate();
			db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			throw e;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Returns false, changing nothing, when queryWorkoutsByProgram returns any row for the
	 * program. Otherwise each workout is offered to deleteWorkoutIfEmpty and then the program row
	 * is deleted, all in one transaction that the nested deletes join.
	 */
	public final boolean deleteProgram(TrainingProgram set) {
		int programId = set.getExerciseId();
		boolean deleted = false;
		Cursor cursor = database.queryWorkoutsByProgram(set.getExerciseId());
		boolean deletable = !(cursor.getCount() > 0);
		cursor.close();
		if (deletable) {
			SQLiteDatabase db = database.getDb();
			db.beginTransaction();
			try {
				ArrayList workouts = listWorkoutsByProgramId(programId);
				for (int i = 0; i < workouts.size(); i++) {
					this.deleteWorkoutIfEmpty((TrainingProgramWorkout) workouts.get(i));
				}
				database.deleteProgram(programId);
				db.setTransactionSuccessful();
			} catch (RuntimeException e) {
				throw e;
			} finally {
				db.endTransaction();
			}
			deleted = true;
		}
		return deleted;
	}

	/**
	 * Either argument may be null: deleteComponent queries by workout id alone or by slot id
	 * alone. readEntries builds each row through a WorkoutExerciseLoader and closes the cursor.
	 */
	public final ArrayList listEntriesForWorkout(Integer workoutId, Integer exerciseId) {
		Cursor cursor = database.queryExerciseSetsByRecord(workoutId, exerciseId); // get exercisesets by category
		return readEntries(cursor);
	}

	/**
	 * Each entry with a workout (a non-null getSetCount) gets its comment set to that workout's
	 * component description. This costs one workout query and one component query per such entry.
	 * Entries without a workout keep their comment.
	 */
	public final ArrayList listEntriesInRange(long start, long end, boolean unique) {
		ArrayList logs = loadList(database.queryWorkoutsByDateRange(start, end, false, unique), TrainingProgramWorkoutEntry.class, null);

		for (int i = 0; i < logs.size(); i++) {
			TrainingProgramWorkoutEntry entry = ((TrainingProgramWorkoutEntry) logs.get(i));
			if (entry.getSetCount() != null) {
				entry.setComment(this.getWorkout(entry.getSetCount().intValue()).describeComponents(context));
			}

		}
		return logs;
	}

	/**
	 * Builds one object per row with a fresh WorkoutExerciseLoader, then closes the cursor after
	 * the loop.
	 */
	public final ArrayList listRowsInRange(long start, long end) {
		Cursor cursor = database.queryRecentWorkoutSummaries(start, end);
		WorkoutExerciseLoader exerciseLoader = new WorkoutExerciseLoader(database, context);
		ArrayList recentExercises = new ArrayList();
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			recentExercises.add(exerciseLoader.loadExercise(cursor));
		}
		cursor.close();
		return recentExercises;
	}

	public final ArrayList getWorkoutEntries(long fromTimestamp, long toTimestamp) {
		return listEntriesInRange(fromTimestamp, toTimestamp, false);
	}

	public final TrainingProgramWorkoutEntryExercise getExerciseAtTime(TrainingProgramWorkoutEntryExercise exerciseToFind, long time) {
		// Uses the form without the end-of-day option, so no parent id is needed.
		return findExercise(exerciseToFind, null, time, false);
	}

	/**
	 * Finds the latest logged occurrence of the exercise before beforeDate. With toEndOfDay the
	 * query also takes parentId, which is unboxed and must then be non-null. Only the first row is
	 * used: it gets its entry by display id and its sets from entryCache. An empty result gives
	 * null.
	 */
	public final TrainingProgramWorkoutEntryExercise findExercise(TrainingProgramWorkoutEntryExercise exerciseToFind, Integer parentId, long beforeDate, boolean toEndOfDay) {
		ArrayList<TrainingProgramWorkoutEntryExercise> list = null;
		if (toEndOfDay) {
			list = loadList(
					database.queryPreviousWorkout(exerciseToFind.getBase().getRepeats(), exerciseToFind.getBase().getVariant(), exerciseToFind.getExerciseId(), parentId.intValue(), beforeDate),
					TrainingProgramWorkoutEntryExercise.class, new WorkoutExerciseLoader(database, context));
		} else {
			list = loadList(
					database.queryPreviousWorkoutEntry(exerciseToFind.getBase().getRepeats(), exerciseToFind.getBase().getVariant(), exerciseToFind.getExerciseId(), beforeDate),
					TrainingProgramWorkoutEntryExercise.class, new WorkoutExerciseLoader(database, context));
		}
		TrainingProgramWorkoutEntryExercise found = null;
		if (list.size() > 0) {
			found = list.get(0);
			found.setEntry(getEntry(found.getDisplayId()));
			entryCache.loadSetsByType(found);
		}
		return found;
	}

	public final TrainingProgramWorkoutEntry getEntry(int entryId) {
		// -1 stands for no entry and returns null without a query. Any other id builds the entry
		// from the cursor, which is closed afterwards.
		if (entryId == -1) {
			return null;
		}
		Cursor entryCursor = database.queryWorkoutById(entryId);
		TrainingProgramWorkoutEntry entry = new TrainingProgramWorkoutEntry(entryCursor);
		entryCursor.close();
		return entry;
	}

	/**
	 * Builds the workout CSV, with one row per logged strength or stretch set and one row per
	 * cardio round. Each row is a LinkedHashMap whose key order fixes the column order, and
	 * appendCsv takes the header from the first row only. The weight unit is kg when the
	 * preference string equals kg's name and lb otherwise. The distance unit is the preference
	 * parsed as an index into DistanceUnit.values(), so a non-numeric preference throws
	 * NumberFormatException.
	 */
	private String buildExportCsv(ArrayList entriesToExport) {
		StringBuilder exportBuilder = new StringBuilder();
		ArrayList values = new ArrayList();
		WeightUnit preferredUnit = Utility.getStringPref(context, StringIds.pref_weight_unit).equals(WeightUnit.kg.toString()) ?
				WeightUnit.kg : WeightUnit.lb;
		DistanceUnit unit;
		// Passing null as the id list fetches all cardio fields. Each field then gets a column in
		// every row, so strength, stretch and cardio rows share the same columns.
		ArrayList fields = getCardioFields((List) null);
		unit = DistanceUnit.values()[Integer.parseInt(Utility.getStringPref(context, StringIds.pref_distance_unit))];

		// Computed once for all rows: the display name of the device's default time zone.
		String timeZoneName = Calendar.getInstance().getTimeZone().getDisplayName();

		// Entries are walked from the end of the list back to its start, so the CSV lists them in
		// the reverse of the order the caller passed.
		for (int i = (entriesToExport.size() - 1); i >= 0; i--) {
			TrainingProgramWorkoutEntry entry = (TrainingProgramWorkoutEntry) entriesToExport.get(i);
			Integer parentSetId = entry.getSequence();
			TrainingProgramWorkout categoryRecord = null;
			// Both the workout lookup and the program lookup are gated on getSequence, which is
			// the program id. The workout itself is loaded by getSetCount.
			if (parentSetId != null) {
				categoryRecord = this.getWorkout(entry.getSetCount().intValue());
			}
			TrainingProgram setRecord = null;
			if (parentSetId != null) {
				setRecord = this.getProgram(parentSetId.intValue());
			}

			int entryId = entry.getExerciseId();
			ArrayList exercises = this.entryCache.loadExercisesForEntry(entryId);
			for (int ei = 0; ei < exercises.size(); ei++) {
				TrainingProgramWorkoutEntryExercise exercise = (TrainingProgramWorkoutEntryExercise) exercises.get(ei);
				// Removes the planned strength sets that were never logged, so they get no rows.
				dropPlannedSets(exercise);
				// Type 0 is strength, 1 is cardio and 2 is stretch, as in listWorkoutTypeOptions.
				// Cardio goes to the else branch below and gets one row per round.
				if (!(exercise.getExerciseType() == 1)) {
					// The row count comes from getSets2, while each row reads its values from
					// getStrengthSets or getStretchSets at the same index j.
					ArrayList sets = exercise.getSets2();
					for (int j = 0; j < sets.size(); j++) {
						LinkedHashMap valueMap = new LinkedHashMap();
						values.add(valueMap);
						putEntryColumns(context, entry, setRecord, categoryRecord, timeZoneName, valueMap, exercise);
						if (exercise.getExerciseType() == 0) {
							WorkoutStrengthExercise s = exercise.getStrengthExercise();
							ArrayList strengthSets = exercise.getStrengthSets();

							String superSetText = "";
							if (exercise.isSelected()) {
								int superSetPosition = WorkoutExerciseStore.getSupersetPosition(exercise, exercises);
								int superSetSize = WorkoutExerciseStore.getSupersetSize(exercise, exercises);
								// A superset exercise at position 2 of 3 gives the cell
								// "=""2/3""". A spreadsheet reads this as the formula ="2/3" and
								// shows the text 2/3, instead of a date or a number.
								superSetText = "\"=\"\"" + String.valueOf(superSetPosition) + "/" + String.valueOf(superSetSize) + "\"\"\"";
							}
							valueMap.put(context.getString(StringIds.csv_superset), superSetText);

							valueMap.put(context.getString(StringIds.csv_set), String.valueOf(((ProgramSetEntry) strengthSets.get(j)).getSetNumber()));
							String groupText = "";
							// Only sets in a drop group get a drop number; all other sets leave
							// the cell empty.
							if (((ProgramSetEntry) strengthSets.get(j)).hasGroup()) {
								groupText = String.valueOf(((ProgramSetEntry) strengthSets.get(j)).getDropNumber());
							}
							valueMap.put(context.getString(StringIds.csv_drop), groupText);
							// An isometric exercise leaves weight empty and puts the set's seconds
							// in the time column. Any other exercise gets its weight rounded in
							// the preferred unit and leaves time empty.
							valueMap.put(context.getString(StringIds.csv_weight) + " (" + preferredUnit.toString() + ")",
									s.isIsometric() ? "" : String.valueOf(((ProgramSetEntry) strengthSets.get(j)).getRoundedAmountIn(preferredUnit)));
							String exportRepCount = String.valueOf(((ProgramSetEntry) strengthSets.get(j)).getRepCount());
							valueMap.put(context.getString(StringIds.csv_reps), exportRepCount);
							valueMap.put(context.getString(StringIds.csv_time), s.isIsometric() ? String.valueOf(((ProgramSetEntry) strengthSets.get(j)).getSecondaryCount()) : "");

							// The cardio field columns are present in strength rows but left
							// empty.
							for (int g = 0; g < fields.size(); g++) {
								valueMap.put(((Field) fields.get(g)).getName(), "");
							}
						} else if (exercise.getExerciseType() == 2) {
							ArrayList stretchSets = exercise.getStretchSets();

							valueMap.put(context.getString(StringIds.csv_superset), "");

							valueMap.put(context.getString(StringIds.csv_set), String.valueOf(((WorkoutSetEntry) stretchSets.get(j)).getSetNumber()));

							valueMap.put(context.getString(StringIds.csv_drop), "");
							valueMap.put(context.getString(StringIds.csv_weight), "");

							String exportRepCount = String.valueOf(((WorkoutSetEntry) stretchSets.get(j)).getReps());
							valueMap.put(context.getString(StringIds.csv_reps), exportRepCount);
							valueMap.put(context.getString(StringIds.csv_time), String.valueOf(((WorkoutSetEntry) stretchSets.get(j)).getSeconds()));

							for (int g = 0; g < fields.size(); g++) {
								valueMap.put(((Field) fields.get(g)).getName(), "");
							}

						}
					}
				} else {
					// A cardio exercise gets one row per round, numbered from 1 in the set column.
					// The superset, drop, weight and reps cells stay empty.
					for (int j = 0; j < exercise.getRoundCount().intValue(); j++) {
						LinkedHashMap valueMap = new LinkedHashMap();
						values.add(valueMap);
						putEntryColumns(context, entry, setRecord, categoryRecord, timeZoneName, valueMap, exercise);

						valueMap.put(context.getString(StringIds.csv_superset), "");
						valueMap.put(context.getString(StringIds.csv_set), String.valueOf((j + 1)));
						valueMap.put(context.getString(StringIds.csv_drop), "");
						valueMap.put(context.getString(StringIds.csv_weight), "");
						valueMap.put(context.getString(StringIds.csv_reps), "");

						// Field id 1 fills the time column, and the loop below skips id 1 so it is
						// not written twice. A missing value for any other field gives an empty
						// cell.
						valueMap.put(context.getString(StringIds.csv_time), String.valueOf(exercise.getValueFor(j + 1, 1, unit)));
						for (int e = 0; e < fields.size(); e++) {
							if (((Field) fields.get(e)).getExerciseId() != 1) {
								Double val = exercise.getValueFor(j + 1, ((Field) fields.get(e)).getExerciseId(), unit);
								valueMap.put(((Field) fields.get(e)).getName(), val == null ? "" : String.valueOf(val));
							}
						}
					}
				}
			}
		}
		// This export always separates with a comma, while the personal log and measurement
		// exports use AppConstants.separator.
		appendCsv(exportBuilder, ",", values);
		return exportBuilder.toString();
	}

	/**
	 * Writes rows as separated lines. Before the first row it writes a header line made of that
	 * row's keys, each in double quotes. Every row then gives its values in its own key order,
	 * cast to String and written as they are, so the caller must quote any cell that needs it. An
	 * empty list writes nothing.
	 */
	private static void appendCsv(StringBuilder dest, String separator, ArrayList rows) {
		for (int i = 0; i < rows.size(); i++) {
			LinkedHashMap row = (LinkedHashMap) rows.get(i);
			Object[] titles = row.keySet().toArray();

			if (i == 0) {
				for (int j = 0; j < titles.length; j++) {
					dest.append("\"" + titles[j].toString() + "\"");
					if (j < (titles.length - 1)) {
						dest.append(separator);
					}
				}
				dest.append("\n");
			}

			for (int j = 0; j < titles.length; j++) {
				dest.append((String) row.get(titles[j].toString()));
				if (j < (titles.length - 1)) {
					dest.append(separator);
				}
			}
			dest.append("\n");
		}
	}

	/**
	 * Fills the columns every workout CSV row starts with, in this order: date, time zone,
	 * program, workout, duration, notes, exercise. Program, workout and exercise names are wrapped
	 * in double quotes. Notes have their inner quotes doubled as CSV requires, so say "hi" becomes
	 * "say ""hi""". Missing notes give an empty cell, and a missing program or workout gives its
	 * none label.
	 */
	private static void putEntryColumns(Context context, TrainingProgramWorkoutEntry entry, TrainingProgram setRecord,
			TrainingProgramWorkout categoryRecord, String timeZoneName, LinkedHashMap map, TrainingProgramWorkoutEntryExercise exercise) {

		map.put(context.getString(StringIds.csv_date), Utility.formatDateTime(entry.getTimestamp(), context));
		map.put(context.getString(StringIds.csv_time_zone), timeZoneName);
		map.put(context.getString(StringIds.csv_program), "\"" + (setRecord == null ? context.getString(StringIds.label_none) : setRecord.getName()) + "\"");
		map.put(context.getString(StringIds.csv_workout), "\"" + (categoryRecord == null ? context.getString(StringIds.label_no_workout) : categoryRecord.getTitleWithSummary(context)) + "\"");
		String durationString = entry.getDurationText(context);
		map.put(context.getString(StringIds.csv_duration), durationString);
		String entryNote = entry.getNotes() == null || entry.getNotes().equals("") ? "" : "\"" + entry.getNotes().replace("\"", "\"\"") + "\"";
		map.put(context.getString(StringIds.csv_notes), entryNote);
		map.put(context.getString(StringIds.csv_exercise), ("\"" + exercise.getBase().toString() + "\""));
	}

	/**
	 * Appends one workout entry as indented text, where tabs show the nesting: entry, exercise,
	 * set, then drop or cardio value. includeHeader adds the program-changed line, the time range,
	 * the duration and the unfinished notice. includeCategoryDetails adds program, workout and
	 * notes, and includeExerciseNotes adds each exercise's note. logAchievements marks sets that
	 * beat the stored reference. Each entry ends with three newlines.
	 */
	private void appendEntryText(StringBuilder text, TrainingProgramWorkoutEntry entry, Integer previousEntrySetId, String timeZoneName,
			DistanceUnit unit, boolean includeHeader, boolean includeCategoryDetails, boolean includeExerciseNotes, boolean logAchievements) {
		Integer parentSetId = entry.getSequence();

		TrainingProgramWorkout categoryRecord = null;
		if (parentSetId != null) {
			categoryRecord = this.getWorkout(entry.getSetCount().intValue());
		}

		TrainingProgram setRecord = null;
		if (parentSetId != null) {
			setRecord = this.getProgram(parentSetId.intValue());
		}

		int entryId = entry.getExerciseId();
		if (includeHeader) {
			// The program-changed line needs both program ids to be known and different. The first
			// entry of an export passes null and never gets this line.
			if (previousEntrySetId != null && parentSetId != null) {
				if (previousEntrySetId.intValue() != parentSetId.intValue()) {
					text.append(context.getString(StringIds.text_program_changed) + "\n" + "\n");
				}
			}
			// The header unboxes getEndTime, so an entry without an end time cannot be printed
			// with includeHeader.
			text.append(Utility.formatDateTime(entry.getTimestamp(), context) + " - " + Utility.formatDateTime(entry.getEndTime().longValue(), context) + " (" + timeZoneName
					+ ")" + "\n");
			text.append(context.getString(StringIds.text_duration) + " "
					+ Utility.formatDuration(entry.getTimestamp(), entry.getEndTime().longValue(), context));
		}
		if (includeCategoryDetails) {
			text.append("\n");
			text.append("\t" + context.getString(StringIds.text_program) + " "
					+ (setRecord == null ? context.getString(StringIds.label_none) : setRecord.getName() + "\n"));
			text.append("\t" + context.getString(StringIds.text_workout) + " "
					+ (categoryRecord == null ? context.getString(StringIds.label_no_workout) : categoryRecord.getTitleWithSummary(context)) + "\n");
			text.append("\t" + context.getString(StringIds.text_notes) + " "
					+ (entry.getNotes() == null || entry.getNotes().equals("") ? context.getString(StringIds.text_no_notes) : entry.getNotes()) + "\n");
		}

		ArrayList exercises = entryCache.loadExercisesForEntry(entryId);
		// Record marking needs two groups of exercises, each found with one best-set query per
		// exercise. The first group holds exercises whose stored best set is in this very
		// exercise. The second holds the other strength exercises whose getLastSet(false) result
		// is in it.
		boolean supersets = logAchievements;
		ArrayList supersetStarts = null;
		ArrayList longEndings = null;

		if (supersets) {
			supersetStarts = this.filterFirstSetExercises(exercises);
			longEndings = this.filterNonFirstExercises(exercises, supersetStarts);
		}

		if (includeHeader) {
			// An unfinished entry gets its two unfinished lines only when the header is printed.
			if (!entry.isCompleted()) {
				text.append("\t" + context.getString(StringIds.text_unfinished) + "\n");
				text.append("\t" + context.getString(StringIds.text_unfinished_hint) + "\n");
			}
		}
		for (int e = 0; e < exercises.size(); e++) {
			TrainingProgramWorkoutEntryExercise exercise = (TrainingProgramWorkoutEntryExercise) exercises.get(e);
			text.append("\t\t" + (e + 1) + ". " + exercise.getBase().toString() + "\n");
			// The superset line replaces the [start number] and [end number] placeholders with the
			// exercise's position and the superset's size, both from WorkoutExerciseStore.
			if (exercise.isSelected()) {
				int superSetPosition = WorkoutExerciseStore.getSupersetPosition(exercise, exercises);
				int superSetSize = WorkoutExerciseStore.getSupersetSize(exercise, exercises);
				text.append("\t\t"
						+ context.getString(StringIds.text_superset_position)
								.replace("[start number]", String.valueOf(superSetPosition))
								.replace("[end number]", String.valueOf(superSetSize)) + "\n");
			}
			if (includeExerciseNotes) {
				text.append("\t\t\t" + context.getString(StringIds.text_exercise_notes) + " "
						+ (exercise.getNote() == null || exercise.getNote().equals("") ? context.getString(StringIds.text_no_notes) : exercise.getNote()) + "\n");
			}
			if (exercise.getExerciseType() == 0) {
				ArrayList sets = exercise.getStrengthSets();
				// These stored reference sets are read once per exercise, with this entry passed
				// to the query. Each set that beats its reference gets the record label and
				// becomes the new reference, so later sets must beat it. With a reference amount
				// of 100 and sets of 90, 105 and 102, only 105 is marked.
				ProgramSetEntry max = this.getLastSet(exercise.getStrengthExercise(), true, entry);
				ProgramSetEntry lastSet = this.getLastSet(exercise.getStrengthExercise(), false, entry);
				for (int s = 0; s < sets.size(); s++) {
					ProgramSetEntry set = (ProgramSetEntry) sets.get(s);
					String entryTextCurrentSet = "\t\t\t" + context.getString(StringIds.text_set_number).replace("[Set Number]", String.valueOf(set.getSetNumber()))
							+ ":";
					// A drop-set owner keeps its set-number prefix and gets the drop-set label
					// added. A drop replaces the prefix with a deeper indent and its drop number.
					if (set.hasGroup() && set.isGroupOwner()) {
						entryTextCurrentSet += " " + context.getString(StringIds.text_drop_set);
					} else if (set.hasGroup()) {
						entryTextCurrentSet = "\t\t\t\t" + context.getString(StringIds.text_drop_number).replace("[Drop Number]", String.valueOf(set.getDropNumber()));
					}
					entryTextCurrentSet += " " + set.toString();
					try {
						if (supersets) {
							if (longEndings.contains(exercise)) {
								// This branch compares getRawAmount and marks any set when there
								// is no reference. The branch below compares getDefaultAmount and
								// skips sets where either amount is null.
								if (lastSet == null || set.getRawAmount().compareTo(lastSet.getRawAmount()) > 0) {
									lastSet = set;
									entryTextCurrentSet += "\t" + context.getString(StringIds.text_record);
								}
							} else if (supersetStarts.contains(exercise)) {
								if (max != null) {
									if (max != null && set.getDefaultAmount() != null && max.getDefaultAmount() != null
											&& set.getDefaultAmount() > max.getDefaultAmount()) {
										max = set;
										entryTextCurrentSet += "\t" + context.getString(StringIds.text_record);
									}
								} else {
									max = set;
									entryTextCurrentSet += "\t" + context.getString(StringIds.text_record);
								}
							}
						}
					} catch (Exception e2) {
						// a set that cannot be compared is printed without a record marker
					}
					text.append(entryTextCurrentSet);
					text.append("\n");
				}
			} else if (exercise.getExerciseType() == 1) {
				// A cardio exercise prints its completed rounds. Round headers appear only when
				// there is more than one round, and then every value line gets one more tab.
				int loggedCardioRounds = exercise.countCompletedCardio();
				for (int n = 0; n < loggedCardioRounds; n++) {
					String spacer = "";
					if (loggedCardioRounds > 1) {
						text.append("\t\t\t" + context.getString(StringIds.text_round_number).replace("[Number]", String.valueOf(n + 1)));
						text.append("\n");
						spacer += "\t";
					}
					ArrayList cardioSets = exercise.getCardioSetsForRound(n + 1);
					for (int v = 0; v < cardioSets.size(); v++) {
						ExerciseValue value = (ExerciseValue) cardioSets.get(v);
						String valText = spacer + "\t\t\t" + value.getField().getName() + ": ";
						// A value with no amount in the chosen distance unit prints the none
						// label.
						if (value.getAmountInUnit(unit) == null) {
							valText += context.getString(StringIds.label_none);
						} else {
							valText += value.formatDisplay(context, unit);
						}
						text.append(valText);
					}
					// Exercises with hasTypeOneAndTwo get one more line per round, named by
					// getDefaultName and filled by describeRound.
					if (exercise.getCardioExercise().hasTypeOneAndTwo()) {
						String valText = spacer + "\t\t\t" + exercise.getDefaultName(context) + ": ";
						valText += exercise.describeRound(context, n + 1, unit);
						text.append(valText);
					}
					text.append("\n");
				}
			} else if (exercise.getExerciseType() == 2) {
				ArrayList sets = exercise.getStretchSets();
				for (int s = 0; s < sets.size(); s++) {
					WorkoutSetEntry set = (WorkoutSetEntry) sets.get(s);
					String entryTextCurrentSet = "\t\t\t" + context.getString(StringIds.text_set_number).replace("[Set Number]", String.valueOf(set.getSetNumber()))
							+ ":";
					entryTextCurrentSet += " " + set.toString();
					text.append(entryTextCurrentSet);
					text.append("\n");
				}
			}
			text.append("\n" + "\n");
		}
		text.append("\n" + "\n" + "\n");
	}

	public final ArrayList listAllPersonalLogs() {
		// Covers time 0 up to now, with unique set to false.
		return listPersonalLogs(0L, System.currentTimeMillis(), false);
	}

	/**
	 * Builds one CSV row per personal log: date, time zone, weight in the preferred unit (with the
	 * unit in the header), body fat or an empty cell, BMI, and the quoted note. BMI uses the
	 * weight in kg and the stored profile. Because null is passed, calculateBmi reloads the
	 * profile for each row.
	 */
	private String exportPersonalLogCsv(Context context, ArrayList logs, WeightUnit preferredUnit) {
		ArrayList values = new ArrayList();
		String timeZoneName = Calendar.getInstance().getTimeZone().getDisplayName();
		for (int i = 0; i < logs.size(); i++) {
			PersonalLog personalLog = (PersonalLog) logs.get(i);
			LinkedHashMap valueMap = new LinkedHashMap();
			valueMap.put(context.getString(StringIds.csv_date), Utility.formatDateTime(personalLog.getTimestamp(), context));
			valueMap.put(context.getString(StringIds.csv_time_zone), timeZoneName);
			valueMap.put(context.getString(StringIds.csv_body_weight) + " (" + preferredUnit.toString() + ")", String.valueOf(personalLog.getWeightValue(preferredUnit)));
			valueMap.put(context.getString(StringIds.csv_body_fat),
					personalLog.getExtraValue() == null ? "" : String.valueOf(personalLog.getExtraValue()));
			valueMap.put(
					context.getString(StringIds.csv_bmi),
					String.valueOf(calculateBmi(personalLog.getWeightValue(WeightUnit.kg), null)));
			String note = personalLog.getNote() == null || personalLog.getNote().equals("") ? "" : "\"" + personalLog.getNote() + "\"";
			valueMap.put(context.getString(StringIds.csv_notes), note);
			values.add(valueMap);
		}
		StringBuilder valuesBuilder = new StringBuilder();
		appendCsv(valuesBuilder, AppConstants.separator, values);
		return valuesBuilder.toString();
	}

	/**
	 * Fills a measurement CSV row with date, time zone and note, then one column per value. A dual
	 * value gives a left column and a right column; any other value gives one column. Each header
	 * holds the label and the length unit's name in parentheses. appendCsv takes the headers from
	 * the first row, so later rows should carry the same values in the same order.
	 */
	private static void putMeasurementColumns(Context context, LinkedHashMap valueMap, BodyMeasurementLog personalLog, String timeZoneName, LengthUnit lengthUnit) {
		valueMap.put(context.getString(StringIds.csv_date), Utility.formatDateTime(personalLog.getTimestamp(), context));
		valueMap.put(context.getString(StringIds.csv_time_zone), timeZoneName);
		String entryNote = personalLog.getNote() == null || personalLog.getNote().equals("") ? "" : "\"" + personalLog.getNote() + "\"";
		valueMap.put(context.getString(StringIds.csv_notes), entryNote);
		ArrayList logValues = personalLog.getValues();
		String unitLabel = "(" + lengthUnit.toString() + ")";
		for (int k = 0; k < logValues.size(); k++) {
			BodyMeasurementLogValue value = (BodyMeasurementLogValue) logValues.get(k);
			if (value.isDual()) {
				String left = value.getSecondaryValue(lengthUnit) == null ? "" : String.valueOf(value.getSecondaryValue(lengthUnit));
				String right = value.getTertiaryValue(lengthUnit) == null ? "" : String.valueOf(value.getTertiaryValue(lengthUnit));
				valueMap.put(value.getLabel() + " " + context.getString(StringIds.csv_left) + " " + unitLabel, left);
				valueMap.put(value.getLabel() + " " + context.getString(StringIds.csv_right) + " " + unitLabel, right);
			} else {
				String single = value.getPrimaryValue(lengthUnit) == null ? "" : String.valueOf(value.getPrimaryValue(lengthUnit));
				valueMap.put(value.getLabel() + " " + unitLabel, single);
			}
		}
	}

	/**
	 * With start null, every log up to now is exported; otherwise the range runs from start to to,
	 * and to is unboxed, so it must be non-null. The text form shows each log's date, its note or
	 * the none label, the weight in the preferred unit with the other unit in parentheses, body
	 * fat with a percent sign, and BMI. Formats other than Text and CSV give an empty string.
	 */
	private String exportPersonalLogs(Context context, ExportFormat format, Long start, Long to, WeightUnit preferredUnit) {
		ArrayList logs = null;
		if (start == null) {
			logs = this.listAllPersonalLogs();
		} else {
			logs = this.listPersonalLogs(start.longValue(), to.longValue(), false);
		}
		String exportText = "";
		WeightUnit lbWeight;
		switch (format) {
		case Text:
			// Picks the other unit: when kg is preferred, lb is shown in parentheses; anything
			// else shows kg.
			lbWeight = preferredUnit == WeightUnit.kg ? WeightUnit.lb : WeightUnit.kg;
			StringBuilder text = new StringBuilder();
			for (int i = 0; i < logs.size(); i++) {
				PersonalLog personalLog = (PersonalLog) logs.get(i);
				text.append(Utility.formatDate(personalLog.getTimestamp(), this.context, false) + "\n");
				text.append("\t" + this.context.getString(StringIds.text_notes) + " "
						+ (personalLog.isNoteEmpty() ? this.context.getString(StringIds.label_none) : personalLog.getNote()));
				text.append("\n");
				text.append("\t" + this.context.getString(StringIds.text_weight) + "\t" + personalLog.getWeightValue(preferredUnit) + " " + preferredUnit.toString()
						+ " " + "(" + personalLog.getWeightValue(lbWeight) + " " + lbWeight.toString() + ")");
				text.append("\n");

				text.append("\t"
						+ this.context.getString(StringIds.text_body_fat).replace("[Bodyfat]",
								personalLog.getExtraValue() == null ? this.context.getString(StringIds.label_none)
										: String.valueOf(personalLog.getExtraValue().doubleValue()) + "%"));
				text.append("\n");
				double bmi = calculateBmi(personalLog.getWeightValue(WeightUnit.kg), null);
				text.append("\t" + this.context.getString(StringIds.text_bmi).replace("[BMI]", String.valueOf(bmi)));
				text.append("\n\n");
			}
			exportText = text.toString();
			break;
		case CSV:
			exportText = exportPersonalLogCsv(context, logs, preferredUnit);
			break;
		default:
			exportText = "";
			break;
		}

		return exportText;
	}

	public final void updateTrainingProgramWorkout(int id, String name, int value) {
		database.updateCategoryName(id, name, value);
	}

	/**
	 * Runs the delete and the renumbering in one transaction. The workout leaves the list only
	 * when deleteWorkoutIfEmpty actually deleted it. The rest are then renumbered 1 to n, so
	 * removing the second of four gives the remaining three indexes 1, 2 and 3. When nothing was
	 * deleted, the list is unchanged and false is returned.
	 */
	public final boolean deleteWorkoutAt(ArrayList categories, int pos) {
		SQLiteDatabase db = database.getDb();
		TrainingProgramWorkout workout = (TrainingProgramWorkout) categories.get(pos);
		db.beginTransaction();
		boolean deleted;
		try {
			deleted = deleteWorkoutIfEmpty(workout);
			if (deleted) {
				categories.remove(pos);
				updateWorkoutOrder(categories);
			}
			db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			throw e;
		} finally {
			db.endTransaction();
		}
		return deleted;
	}

	/**
	 * workoutId may be null and is passed on as it is. The first row, if there is one, gives the
	 * entry, built with the program id; no row gives null.
	 */
	public final TrainingProgramWorkoutEntry getLastWorkoutEntry(int programId, Integer workoutId) {
		Cursor cursor = database.queryEntryForWorkout(programId, workoutId);
		TrainingProgramWorkoutEntry entry = cursor.moveToFirst() ? new TrainingProgramWorkoutEntry(cursor, programId) : null;
		cursor.close();
		return entry;
	}

	/**
	 * No row gives null. Otherwise the workout is built from the cursor and its components are
	 * loaded.
	 */
	public final TrainingProgramWorkout getNextWorkout(int programId) {
		Cursor cursor = database.queryWorkoutForProgram(programId);
		TrainingProgramWorkout workout = null;
		if (cursor.getCount() > 0) {
			workout = new TrainingProgramWorkout(cursor, programId);
			workout.setComponents(listComponents(workout.getExerciseId()));
		}
		cursor.close();
		return workout;
	}

	/**
	 * Runs one query for the slot rows, then one more query per slot for its exercise entries,
	 * which are built through a WorkoutExerciseLoader.
	 */
	public final ArrayList listExerciseSlots(int componentId) {
		ArrayList slots = new ArrayList();
		Cursor cursor = database.queryWorkoutSetMeasures(componentId);
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			ExerciseSlot slot = new ExerciseSlot(cursor);
			int slotId = slot.getExerciseId();
			slot.setExerciseEntries(loadList(database.queryExerciseEntries(slotId), WorkoutExerciseEntry.class, new WorkoutExerciseLoader(database, context)));
			slots.add(slot);
		}
		cursor.close();
		return slots;
	}

	public final ArrayList listExerciseGroups(int componentId) {
		return listExerciseSlots(componentId);
	}

	public final ArrayList listExercisesByParent(int parentId) {
		return readEntries(database.queryExercisesByParent(parentId));
	}

	/**
	 * Consumes and closes the cursor, so callers must not use it afterwards. An empty cursor gives
	 * an empty list.
	 */
	public final ArrayList readEntries(Cursor cursor) {
		WorkoutExerciseLoader exerciseLoader = new WorkoutExerciseLoader(database, context);
		ArrayList entries = new ArrayList();
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			entries.add(exerciseLoader.loadExercise(cursor));
		}
		cursor.close();
		return entries;
	}

	public final ArrayList listExercisesByIds(int exerciseId, int variantId) {
		return readEntries(database.queryExercisesByIds(exerciseId, variantId));
	}

	/**
	 * Writes one slot with its stored position. The superset and marked flags are stored as 1 or
	 * 0.
	 */
	public final void saveExerciseGroup(ExerciseSlot slot) {
		database.updateExerciseSlot(slot.getExerciseId(), slot.getPosition(), slot.getComponentId(), slot.isSuperset() ? 1 : 0, !slot.isMarked() ? 0 : 1,
				slot.getSupersetGroup(), slot.getRestTime(), slot.getSetGoal(), slot.getRepGoal(), slot.getLimit());
	}

	public final void saveGroupsInOrder(ArrayList slots) {
		saveGroups(slots, false, false);
	}

	public final void saveGroupsWithIndex(ArrayList slots) {
		saveGroups(slots, false, true);
	}

	/**
	 * Writes every slot in one transaction. With useStoredSequence each slot keeps its stored
	 * position; otherwise the list order numbers them from 1, so three slots get 1, 2 and 3.
	 * clearSupersets stores the superset flag as 0 and the group as null, but leaves the objects
	 * unchanged. Any failure is wrapped in a RuntimeException after the rollback.
	 */
	public final void saveGroups(ArrayList slots, boolean clearSupersets, boolean useStoredSequence) {
		SQLiteDatabase db = database.getDb();
		db.beginTransaction();
		try {
			for (int i = 0; i < slots.size(); i++) {
				ExerciseSlot slot = (ExerciseSlot) slots.get(i);
				if (!clearSupersets) {
					if (!useStoredSequence) {
						database.updateExerciseSlot(slot.getExerciseId(), i + 1, slot.getComponentId(), slot.isSuperset() ? 1 : 0, slot.isMarked() ? 1 : 0,
								slot.getSupersetGroup(), slot.getRestTime(), slot.getSetGoal(), slot.getRepGoal(), slot.getLimit());
					} else {
						database.updateExerciseSlot(slot.getExerciseId(), slot.getPosition(), slot.getComponentId(), slot.isSuperset() ? 1 : 0, slot.isMarked() ? 1 : 0,
								slot.getSupersetGroup(), slot.getRestTime(), slot.getSetGoal(), slot.getRepGoal(), slot.getLimit());
					}
				} else if (!useStoredSequence) {
					database.updateExerciseSlot(slot.getExerciseId(), i + 1, slot.getComponentId(), 0, slot.isMarked() ? 1 : 0, null,
							slot.getRestTime(), slot.getSetGoal(), slot.getRepGoal(), slot.getLimit());
				} else {
					database.updateExerciseSlot(slot.getExerciseId(), slot.getPosition(), slot.getComponentId(), 0, slot.isMarked() ? 1 : 0, null,
							slot.getRestTime(), slot.getSetGoal(), slot.getRepGoal(), slot.getLimit());
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Returns the new slot's id.
	 */
	public final int addWorkoutExercise(int componentId, int sequence, int setCount, int targetId) {
		return database.insertExerciseSlot(componentId, sequence, setCount, targetId);
	}

	/**
	 * Splits the slot's weight evenly. The total is existing minus removed plus added, and every
	 * exercise left gets 1/total: 3 existing, 1 removed and 2 added give 4, so each share is 0.25.
	 * The share is built before the transaction starts, so a total of 0 makes BigFraction throw
	 * before anything is written. Removed exercises are deleted by exercise and variant, and added
	 * ones are inserted with the share.
	 */
	public final void updateExerciseWeights(int slotId, ArrayList added, ArrayList removed, ArrayList existing) {
		SQLiteDatabase db = database.getDb();
		boolean changed = added.size() > 0 || removed.size() > 0;
		int total = (existing == null ? 0 : existing.size()) - removed.size() + added.size();
		// every exercise of the slot gets an equal share
		BigFraction share = new BigFraction(1, total);
		db.beginTransaction();
		try {
			for (int i = 0; i < removed.size(); i++) {
				WorkoutExerciseBase base = (WorkoutExerciseBase) removed.get(i);
				database.deleteExerciseFromSlot(Integer.valueOf(slotId), base.getRepeats(), base.getVariant());
			}
			for (int i = 0; i < added.size(); i++) {
				WorkoutExerciseBase base = (WorkoutExerciseBase) added.get(i);
				database.insertExerciseEntry(Integer.valueOf(slotId), base.getRepeats(), base.getVariant(), Double.valueOf(share.doubleValue()));
			}
			// When nothing was added or removed, the existing entries keep their old share.
			// Otherwise every existing entry whose exercise is not in removed (matched with
			// equals) gets the new share.
			if (changed && existing != null) {
				for (int i = 0; i < existing.size(); i++) {
					WorkoutExerciseEntry entry = (WorkoutExerciseEntry) existing.get(i);
					if (!removed.contains(entry.getExercise())) {
						database.updateEntryWeight(entry.getId(), share.doubleValue());
					}
				}
			}
			db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			throw e;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Cardio slots (type 1) and stretch slots (type 2) always get one set, whatever setCount says.
	 * Slots are numbered on from startSequence, so 2 slots from 4 get 5 and 6. Each insert joins
	 * this transaction.
	 */
	public final void addExerciseSlots(int componentId, int count, int setCount, int exerciseType, int startSequence, int targetId) {
		if (exerciseType == 1) {
			setCount = 1;
		} else if (exerciseType == 2) {
			setCount = 1;
		}
		SQLiteDatabase db = database.getDb();
		db.beginTransaction();
		try {
			for (int i = 0; i < count; i++) {
				addWorkoutExercise(componentId, startSequence + i + 1, setCount, targetId);
			}
			db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			throw e;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Removes a slot, its exercise entries and its stored row, then renumbers the remaining slots
	 * 1 to n from their list order. start and end are indexes into allSlots. When the slot is in a
	 * superset of exactly two, unlinkSuperset runs on allSlots before the removal. The partner is
	 * then rewritten with position start + 1, taken from its index.
	 */
	public final void removeExerciseGroup(ArrayList slots, int pos, ArrayList allSlots) {
		SQLiteDatabase db = database.getDb();
		ExerciseSlot slot = (ExerciseSlot) slots.get(pos);
		int start = 0;
		int end = 0;
		boolean dissolve;
		if (slot.isSuperset()) {
			start = WorkoutExerciseStore.getSupersetStart(slot, allSlots);
			end = WorkoutExerciseStore.getSupersetEnd(slot, allSlots);
			// a superset of two is dissolved when one of them goes
			if (end - start + 1 == 2) {
				WorkoutExerciseStore.unlinkSuperset(start, allSlots);
				dissolve = true;
			} else {
				dissolve = false;
			}
		} else {
			dissolve = false;
		}
		// The slot leaves the list before the renumbering below, so the slots after it each move
		// up one position.
		slots.remove(slot);
		db.beginTransaction();
		try {
			ArrayList entries = slot.getExercises();
			for (int i = 0; i < entries.size(); i++) {
				WorkoutExerciseEntry entry = (WorkoutExerciseEntry) entries.get(i);
				database.deleteExerciseEntry(entry.getId());
			}
			database.deleteSetMeasure(slot.getExerciseId());
			for (int i = 0; i < slots.size(); i++) {
				ExerciseSlot other = (ExerciseSlot) slots.get(i);
				database.updateExerciseSlot(other.getExerciseId(), i + 1, other.getComponentId(), other.isSuperset() ? 1 : 0, other.isMarked() ? 1 : 0,
						other.getSupersetGroup(), other.getRestTime(), other.getSetGoal(), other.getRepGoal(), other.getLimit());
			}
			if (dissolve) {
				for (; start <= end; start++) {
					ExerciseSlot other = (ExerciseSlot) allSlots.get(start);
					// Only superset members that are no longer in slots, and are not the removed
					// slot itself, are rewritten here.
					if (!slots.contains(other) && other.getExerciseId() != slot.getExerciseId()) {
						database.updateExerciseSlot(other.getExerciseId(), start + 1, other.getComponentId(), other.isSuperset() ? 1 : 0, other.isMarked() ? 1 : 0,
								other.getSupersetGroup(), other.getRestTime(), other.getSetGoal(), other.getRepGoal(), other.getLimit());
					}
				}
			}
			db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			throw e;
		} finally {
			db.endTransaction();
		}
	}

	public final int addExerciseOption(Integer slotId, int exerciseId, int variantId, Double share) {
		return database.insertExerciseEntry(slotId, exerciseId, variantId, share);
	}

	/**
	 * Sets the end time to now only when the entry has none, and sets it on the object too. An
	 * existing end time is kept and written again.
	 */
	public final void completeWorkoutEntry(TrainingProgramWorkoutEntry entry) {
		Long endTime = entry.getEndTime();
		if (endTime == null) {
			endTime = System.currentTimeMillis();
			entry.setEndTime(endTime);
		}
		database.updateEntryEndTime(entry.getExerciseId(), endTime.longValue());
	}

	public final void updateEntryWorkout(int entryId, int workoutId) {
		database.updateEntryWorkout(entryId, workoutId);
	}

	/**
	 * Fetches the exercise's reference set over all time up to now, passing the isometric flag and
	 * the entry's id when an entry is given. Every returned row gets its entry and sets loaded,
	 * though only the first row is used. With best, a first exercise whose sets are all marked
	 * counts as none. Otherwise the result is that exercise's findBestStrength(best), and no row
	 * gives null.
	 */
	public final ProgramSetEntry getLastSet(WorkoutStrengthExercise exercise, boolean best, TrainingProgramWorkoutEntry entry) {
		ProgramSetEntry none = null;
		ArrayList list = loadList(database.queryBestSets(Integer.valueOf(exercise.getRepeats()), Integer.valueOf(exercise.getVariant()), Long.valueOf(0L),
				Long.valueOf(System.currentTimeMillis()), exercise.isIsometric(), best,
				entry == null ? null : Integer.valueOf(entry.getExerciseId())), TrainingProgramWorkoutEntryExercise.class,
				new WorkoutExerciseLoader(database, context));
		for (int i = 0; i < list.size(); i++) {
			TrainingProgramWorkoutEntryExercise found = (TrainingProgramWorkoutEntryExercise) list.get(i);
			found.setEntry(getEntry(found.getDisplayId()));
			entryCache.loadSetsByType(found);
		}
		TrainingProgramWorkoutEntryExercise found;
		if (list != null && list.size() > 0) {
			found = (TrainingProgramWorkoutEntryExercise) list.get(0);
			if (best && found.allSetsMarked()) {
				found = null;
			}
		} else {
			found = null;
		}
		return found != null ? found.findBestStrength(best) : none;
	}

	public final TrainingProgramWorkoutEntryExercise getExerciseForRange(WorkoutExerciseBase base, ProgressMetric metric, Long from, Long to) {
		// Type 1 is refused here; getCardioExercise takes type 1 bases.
		if (base.getType() == 1) {
			throw new RuntimeException("Curovietato!");
		}
		// The first row is the result, but every row still gets its entry and sets loaded.
		ArrayList list = loadList(database.queryTopEntry(base, from, to, metric), TrainingProgramWorkoutEntryExercise.class, new WorkoutExerciseLoader(database, context));
		for (int i = 0; i < list.size(); i++) {
			TrainingProgramWorkoutEntryExercise exercise = (TrainingProgramWorkoutEntryExercise) list.get(i);
			exercise.setEntry(getEntry(exercise.getDisplayId()));
			entryCache.loadSetsByType(exercise);
		}
		TrainingProgramWorkoutEntryExercise exercise;
		if (list != null && list.size() > 0) {
			exercise = (TrainingProgramWorkoutEntryExercise) list.get(0);
		} else {
			exercise = null;
		}
		return exercise;
	}

	/**
	 * Loads the exercise's logs in the range, each with its entry and sets. Unless includeAll is
	 * set, an exercise whose sets are all marked is dropped. The i-- keeps the loop on the element
	 * that moved into the freed index.
	 */
	public final ArrayList listExercisesForRange(int exerciseId, int variantId, Long from, Long to, boolean includeAll, boolean ordered) {
		ArrayList list = loadList(database.queryExerciseLogs(Integer.valueOf(exerciseId), Integer.valueOf(variantId), from, to, includeAll, ordered, null),
				TrainingProgramWorkoutEntryExercise.class, new WorkoutExerciseLoader(database, context));
		for (int i = 0; i < list.size(); i++) {
			TrainingProgramWorkoutEntryExercise exercise = (TrainingProgramWorkoutEntryExercise) list.get(i);
			exercise.setEntry(getEntry(exercise.getDisplayId()));
			entryCache.loadSetsByType(exercise);
			if (exercise.allSetsMarked() && !includeAll) {
				list.remove(exercise);
				i--;
			}
		}
		return list;
	}

	/**
	 * All seven purges run in one transaction, so either all of them take effect or none does.
	 */
	public final void resetData() {
		SQLiteDatabase db = database.getDb();
		db.beginTransaction();
		try {
			database.purgeWorkoutEntries();
			database.purgeEntryExercises();
			database.purgeStrengthSets();
			database.purgeCardioValues();
			database.purgeStretchSets();
			database.purgePersonalLogs();
			database.purgeMeasurementLogs();
			db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			throw e;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Exercises with hasTypeOneAndTwo are ranked by average speed, and all others by time. The
	 * result is the first row, with its entry and its sets from loadSets, or null when there is no
	 * row.
	 */
	public final TrainingProgramWorkoutEntryExercise getCardioExercise(WorkoutCardioExercise exercise, long from, long to) {
		ArrayList list = loadList(exercise.hasTypeOneAndTwo()
				? database.queryTopCardioEntry(exercise, Long.valueOf(from), Long.valueOf(to), SpeedOrTimeMode.AverageSpeed)
				: database.queryTopCardioEntry(exercise, Long.valueOf(from), Long.valueOf(to), SpeedOrTimeMode.Time),
				TrainingProgramWorkoutEntryExercise.class, new WorkoutExerciseLoader(database, context));
		for (int i = 0; i < list.size(); i++) {
			TrainingProgramWorkoutEntryExercise found = (TrainingProgramWorkoutEntryExercise) list.get(i);
			found.setEntry(getEntry(found.getDisplayId()));
			entryCache.loadSets(found);
		}
		return list != null && list.size() > 0 ? (TrainingProgramWorkoutEntryExercise) list.get(0) : null;
	}

	public final ArrayList getExerciseLogs(WorkoutExerciseBase base, long from, long to) {
		// Asks for ordered logs without the exercises whose sets are all marked, then drops the
		// planned sets from each.
		ArrayList logs = listExercisesForRange(base.getRepeats(), base.getVariant(), Long.valueOf(from), Long.valueOf(to), false, true);
		for (int i = 0; i < logs.size(); i++) {
			dropPlannedSets((TrainingProgramWorkoutEntryExercise) logs.get(i));
		}
		return logs;
	}

	/** The workout screen keeps the planned sets that were never logged (amount -1); the chart and the export take logged sets only. */
	private static void dropPlannedSets(TrainingProgramWorkoutEntryExercise exercise) {
		if (exercise.getExerciseType() != 0) {
			return;
		}
		ArrayList sets = exercise.getStrengthSets();
		// Walks backwards so that a removal does not shift sets not yet checked: for [a, planned,
		// b], index 2 is kept, index 1 removed and index 0 kept. Only strength exercises are
		// touched, and only sets for which isZeroAmount is true are removed.
		for (int i = sets.size() - 1; i >= 0; i--) {
			if (((ProgramSetEntry) sets.get(i)).isZeroAmount()) {
				sets.remove(i);
			}
		}
	}

	/**
	 * Finds the sets of current that set a new best. The first loop only raises the starting bests
	 * from previous: seconds for an isometric exercise, otherwise amount when byAmount and weight
	 * in kg when not. All bests start at 0, so when previous is empty any first set above 0 counts
	 * as a record.
	 */
	public static ArrayList findBestSets(WorkoutStrengthExercise exercise, ArrayList previous, ArrayList current, boolean byAmount) {
		ArrayList records = new ArrayList();
		Double bestAmount = 0.0;
		Double bestVolume = 0.0;
		int bestSeconds = 0;
		// best values reached before the current exercises
		for (int i = previous.size() - 1; i >= 0; i--) {
			TrainingProgramWorkoutEntryExercise earlier = (TrainingProgramWorkoutEntryExercise) previous.get(i);
			ArrayList sets = earlier.getStrengthSets();
			for (int j = 0; j < sets.size(); j++) {
				ProgramSetEntry set = (ProgramSetEntry) sets.get(j);
				if (exercise.isIsometric() && set.getSecondaryCount().intValue() > bestSeconds) {
					bestSeconds = set.getSecondaryCount();
				} else if (set.getDefaultAmount() != null && set.getDefaultAmount() > bestAmount && byAmount) {
					bestAmount = set.getDefaultAmount();
					try {
						((TrainingProgramWorkoutEntryExercise) earlier.clone()).setOnlySet(set);
					} catch (CloneNotSupportedException e) {
						throw new RuntimeException(e);
					}
				} else if (weight(set) > bestVolume && !byAmount) {
					bestVolume = weight(set);
					try {
						((TrainingProgramWorkoutEntryExercise) earlier.clone()).setOnlySet(set);
					} catch (CloneNotSupportedException e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
		// `current` is walked oldest first (as listExercisesForRange gives it), and the running bests
		// carry over between elements: a set counts only if it beats `previous` and every earlier set.
		// The records are then turned newest first, the order in which the list shows them.
		for (int i = 0; i < current.size(); i++) {
			TrainingProgramWorkoutEntryExercise latest = (TrainingProgramWorkoutEntryExercise) current.get(i);
			ArrayList sets = latest.getStrengthSets();
			try {
				for (int j = 0; j < sets.size(); j++) {
					ProgramSetEntry set = (ProgramSetEntry) sets.get(j);
					if (exercise.isIsometric() && set.getSecondaryCount() != null && set.getSecondaryCount().intValue() > bestSeconds) {
						bestSeconds = set.getSecondaryCount();
						TrainingProgramWorkoutEntryExercise copy = (TrainingProgramWorkoutEntryExercise) latest.clone();
						// Each record holds one exercise copy with its record sets. When
						// records.contains finds an equal copy (using the class's equals), the set
						// is added to that copy. Example with byAmount and a previous best of 100:
						// A with 90, 105, 110, then B with 108, 120, gives A with 105 and 110, and
						// B with 120; 108 does not beat 110. After the reverse, the list is B, A.
						if (!records.contains(copy)) {
							copy.setOnlySet(set);
							records.add(copy);
						} else {
							((TrainingProgramWorkoutEntryExercise) records.get(records.indexOf(copy))).getStrengthSets().add(set);
						}
					} else if (byAmount && set.getDefaultAmount() != null && set.getDefaultAmount() > bestAmount) {
						bestAmount = set.getDefaultAmount();
						TrainingProgramWorkoutEntryExercise copy = (TrainingProgramWorkoutEntryExercise) latest.clone();
						if (!records.contains(copy)) {
							copy.setOnlySet(set);
							records.add(copy);
						} else {
							((TrainingProgramWorkoutEntryExercise) records.get(records.indexOf(copy))).getStrengthSets().add(set);
						}
					} else if (!byAmount && weight(set) > bestVolume) {
						bestVolume = weight(set);
						TrainingProgramWorkoutEntryExercise copy = (TrainingProgramWorkoutEntryExercise) latest.clone();
						if (!records.contains(copy)) {
							copy.setOnlySet(set);
							records.add(copy);
						} else {
							((TrainingProgramWorkoutEntryExercise) records.get(records.indexOf(copy))).getStrengthSets().add(set);
						}
					}
				}
			} catch (CloneNotSupportedException e) {
				throw new RuntimeException(e);
			}
		}
		Collections.reverse(records);
		return records;
	}

	/** The weight of a set in kg; a set with nothing entered gives 0. */
	private static double weight(ProgramSetEntry set) {
		return set.isEmpty() ? 0.0d : set.getAmountDoubleIn(WeightUnit.kg);
	}

	/**
	 * Creates a custom exercise and returns its new variant id. In one transaction it picks the
	 * resistance type, then inserts the exercise with its body parts, the variant, and the three
	 * texts. For cardio (type 1) with fields, the fixed AppConstants.SELECTED_INDEXES fields are
	 * added first with field 1 primary, then the chosen fields with field 2 primary. When no
	 * resistance type matches, getId on null throws and nothing is kept.
	 */
	public final int addCustomExercise(int type, String name, String text1, String text2, String text3, Bodypart primaryBodypart, ArrayList secondaryBodyparts,
			ExerciseType exerciseType, ResistanceTypeCategory category, Boolean alternative, LookupItem option, Boolean optionFlag, ArrayList fields) {
		SQLiteDatabase db = database.getDb();
		db.beginTransaction();
		// Only cardio (1) and stretch (2) variants carry the name; every other type stores null.
		String variantName = type == 1 ? name : type == 2 ? name : null;
		int variantId;
		try {
			int resistanceTypeId = findResistanceType(category, alternative).getId();
			int exerciseId = insertExerciseWithBodyparts(type, name, primaryBodypart, secondaryBodyparts, exerciseType);
			variantId = database.insertExerciseVariant(exerciseId, resistanceTypeId, option.getId(), optionFlag, variantName);
			database.refreshExercise(exerciseId);
			database.insertExerciseTexts(variantId, text1, text2, text3);
			if (type == 1 && fields != null) {
				SQLiteDatabase fieldDb = database.getDb();
				fieldDb.beginTransaction();
				try {
					for (int i = 0; i < AppConstants.SELECTED_INDEXES.size(); i++) {
						int fieldId = (Integer) AppConstants.SELECTED_INDEXES.get(i);
						boolean primary = fieldId == 1;
						database.insertExerciseField(variantId, fieldId, primary);
					}
					for (int i = 0; i < fields.size(); i++) {
						Field field = (Field) fields.get(i);
						boolean primary = field.getExerciseId() == 2;
						database.insertExerciseField(variantId, field.getExerciseId(), primary);
					}
					fieldDb.setTransactionSuccessful();
				} catch (RuntimeException e) {
					throw e;
				} finally {
					fieldDb.endTransaction();
				}
			}
			db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			throw e;
		} finally {
			db.endTransaction();
		}
		return variantId;
	}

	/**
	 * Returns the first resistance type of the category. In category 5 the alternative flag
	 * decides instead: true takes type 12, false takes type 5, and null matches nothing. No match
	 * gives null.
	 */
	private ResistanceType findResistanceType(ResistanceTypeCategory category, Boolean alternative) {
		ArrayList types = entryCache.getResistanceTypes();
		ResistanceType type;
		for (int i = 0; i < types.size(); i++) {
			type = (ResistanceType) types.get(i);
			if (type.getCategoryId() == category.getId()
					&& (category.getId() != 5 || alternative != null && alternative && type.getId() == 12 || alternative != null && !alternative && type.getId() == 5)) {
				return type;
			}
		}
		return null;
	}

	/**
	 * The primary body part is stored with role 1 and each secondary one with role 2. The new
	 * exercise id is returned, and the transaction nests in the caller's.
	 */
	private int insertExerciseWithBodyparts(int type, String name, Bodypart primaryBodypart, ArrayList secondaryBodyparts, ExerciseType exerciseType) {
		SQLiteDatabase db = database.getDb();
		db.beginTransaction();
		try {
			int exerciseId = database.insertExercise(type, name, exerciseType.getId());
			database.insertExerciseBodypart(exerciseId, primaryBodypart.getId(), 1);
			for (int i = 0; i < secondaryBodyparts.size(); i++) {
				database.insertExerciseBodypart(exerciseId, ((Bodypart) secondaryBodyparts.get(i)).getId(), 2);
			}
			db.setTransactionSuccessful();
			return exerciseId;
		} catch (RuntimeException e) {
			throw e;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Deletes a custom exercise. Before the transaction it loads every exercise sharing the base's
	 * exercise code, and for cardio it also reads the field list. Inside the transaction the
	 * history and the variant are deleted. The exercise row, its body parts and its texts are
	 * deleted only when that query found exactly one exercise. A cardio exercise also loses its
	 * field rows. The cursor is closed in the finally block.
	 */
	public final void deleteExercise(WorkoutExerciseBase base) {
		ArrayList fields = null;
		SQLiteDatabase db = database.getDb();
		ArrayList related = new ArrayList();
		Cursor cursor = database.queryExercises(null, null, null, null, Integer.valueOf(base.getExerciseCode()), null, null, null, null);
		WorkoutExerciseLoader exerciseLoader = new WorkoutExerciseLoader(database, context);
		if (base.getType() == 1) {
			fields = ((WorkoutCardioExercise) base).getFields();
		}
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			related.add(exerciseLoader.loadExercise(cursor));
		}
		db.beginTransaction();
		try {
			database.deleteExerciseHistory(Integer.valueOf(base.getRepeats()), Integer.valueOf(base.getVariant()));
			database.deleteExerciseVariant(base.getRepeats());
			if (related.size() == 1) {
				database.deleteExerciseById(base.getId());
				database.deleteExerciseBodyparts(base.getId());
				database.deleteExerciseTexts(base.getId());
			}
			if (base.getType() == 1) {
				for (int i = 0; i < fields.size(); i++) {
					Field field = (Field) fields.get(i);
					database.deleteField(field.getRowId());
				}
			}
			db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			throw e;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.endTransaction();
		}
	}

	public final boolean isExerciseLogged(WorkoutExerciseBase base) {
		Cursor cursor = null;
		try {
			// A variant of -1 is sent as null, the same way replaceExercise stores it.
			cursor = database.queryExerciseUsage(Integer.valueOf(base.getRepeats()), base.getVariant() == -1 ? null : Integer.valueOf(base.getVariant()));
			return cursor.getCount() > 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Passes no row limit; unique is handed to the query unchanged.
	 */
	public final ArrayList listPersonalLogs(long from, long to, boolean unique) {
		return loadList(database.queryPersonalLogs(Long.valueOf(from), Long.valueOf(to), unique, null), PersonalLog.class, null);
	}

	public final ArrayList listPersonalLogsAll(long from, long to) {
		return listPersonalLogs(from, to, false);
	}

	/**
	 * Looks up the personal log for one day in the default time zone. month is zero-based, like
	 * Calendar.MONTH. The range runs from 00:00:00.000 to 23:59:59.997 of that day. No log gives
	 * null, and more than one log throws.
	 */
	public final PersonalLog getPersonalLogForDay(int year, int month, int day) {
		Calendar instance = Calendar.getInstance();
		instance.set(Calendar.YEAR, year);
		instance.set(Calendar.MONTH, month);
		instance.set(Calendar.DAY_OF_MONTH, day);
		instance.set(Calendar.HOUR_OF_DAY, 0);
		instance.set(Calendar.MINUTE, 0);
		instance.set(Calendar.SECOND, 0);
		instance.set(Calendar.MILLISECOND, 0);
		long dayStart = instance.getTimeInMillis();
		instance.set(Calendar.HOUR_OF_DAY, 23);
		instance.set(Calendar.MINUTE, 59);
		instance.set(Calendar.SECOND, 59);
		instance.set(Calendar.MILLISECOND, 997);
		ArrayList logs = listPersonalLogs(dayStart, instance.getTimeInMillis(), false);
		PersonalLog log;
		if (logs.size() == 1) {
			log = (PersonalLog) logs.get(0);
		} else {
			if (logs.size() != 0) {
				throw new RuntimeException("mx 1 PL/7");
			}
			log = null;
		}
		return log;
	}

	public final int savePersonalLog(long time, Fraction weight, Double extraValue, String note) {
		// Stores the log at the start of its day, which is the time the day lookups search for,
		// and returns the new row's id.
		return database.insertPersonalLog(Long.valueOf(Utility.getStartOfDay(time)), weight, extraValue, note);
	}

	public final void savePersonalLog(int logId, Fraction weight, Double extraValue, String note) {
		database.updatePersonalLog(logId, weight, extraValue, note);
	}

	public final void deletePersonalLog(int logId) {
		database.deletePersonalLog(logId);
	}

	/**
	 * Queries up to before with a limit of 1, and returns the single row that comes back, or null.
	 */
	public final PersonalLog getLatestPersonalLog(long before) {
		ArrayList logs = loadList(database.queryPersonalLogs(Long.valueOf(0L), Long.valueOf(before), false, Integer.valueOf(1)), PersonalLog.class,
				null);
		return logs.size() != 0 ? (PersonalLog) logs.get(0) : null;
	}

	public final BodyMeasurementLog getPreviousMeasurementLog(long time) {
		// The range ends 1 ms before the start of time's day, so a log from that same day is not
		// found. The log's values are then loaded from the log's own day.
		ArrayList logs = loadList(database.queryMeasurementLogs(0L, Utility.getStartOfDay(time) - 1L, Integer.valueOf(1)), BodyMeasurementLog.class, null);
		BodyMeasurementLog log;
		if (logs.size() == 0) {
			log = null;
		} else {
			log = (BodyMeasurementLog) logs.get(0);
			log.setValues(listMeasurementValues(log.getTimestamp()));
		}
		return log;
	}

	/**
	 * With includeOwner true, every set grouped under the owner's id leaves the list and storage.
	 * A group owner goes too, since its group id is its own id. The sets after it then move up by
	 * the count removed.
	 */
	public final void deleteSet(ProgramSetEntry owner, ArrayList sets, boolean skipUnsaved) {
		removeDrops(owner, sets, true, skipUnsaved);
	}

	/**
	 * Copies a set, with its drops when it owns a drop set, right after it (after its last drop);
	 * the copies keep the values and the sets after them move down. With skipUnsaved, the copy of
	 * an unsaved set (id -1) stays in memory, ungrouped.
	 */
	public final void duplicateSet(ProgramSetEntry owner, ArrayList sets, boolean skipUnsaved) {
		// The block runs from the owner to its last drop, meaning the following sets whose group
		// id is the owner's id. Example with positions 1 to 4 and the owner at 2 with a drop at 3:
		// the block size is 2, the set at 4 moves to 6, and the copies take positions 4 and 5.
		int first = sets.indexOf(owner);
		int last = first;
		while (owner.isGroupOwner() && last + 1 < sets.size() && ((ProgramSetEntry) sets.get(last + 1)).hasGroup()
				&& ((ProgramSetEntry) sets.get(last + 1)).getGroupId().intValue() == owner.getId()) {
			last++;
		}
		int count = last - first + 1;
		SQLiteDatabase db = database.getDb();
		db.beginTransaction();
		try {
			// The later sets are moved first, in memory and in storage, to make room for the
			// copies.
			for (int i = last + 1; i < sets.size(); i++) {
				ProgramSetEntry set = (ProgramSetEntry) sets.get(i);
				set.setPosition(set.getPosition() + count);
				if (!skipUnsaved || set.getId() != -1) {
					database.updateSet(set.getId(), set.getPosition(), Double.valueOf(set.getRawAmount().doubleValue()), Integer.valueOf(set.getRepCount()),
							set.getSecondaryCount(), set.getGroupId());
				}
			}
			Integer group = null;
			for (int i = 0; i < count; i++) {
				ProgramSetEntry source = (ProgramSetEntry) sets.get(first + i);
				ProgramSetEntry copy = new ProgramSetEntry(source.getOwner());
				copy.setAmount(source.getRawAmount());
				// A rep count of -1 means nothing was entered, so it is not copied. Amount and
				// seconds are always copied.
				if (source.getRepCount() != -1) {
					copy.setRepCount(source.getRepCount());
				}
				copy.setSecondaryCount(source.getSecondaryCount());
				copy.setPosition(source.getPosition() + count);
				if (!skipUnsaved || source.getId() != -1) {
					copy.setId(database.insertSetDetailWithLimit(source.getOwner().getExerciseId(), copy.getPosition(), Double.valueOf(source.getRawAmount().doubleValue()),
							Integer.valueOf(source.getRepCount()), group, source.getSecondaryCount()));
					// The first copy, of the owner, is inserted with no group. Its new id then
					// becomes the group and is written back, and the drop copies after it are
					// inserted into that group.
					if (source.isGroupOwner()) {
						group = Integer.valueOf(copy.getId());
						database.updateSetDetailLink(copy.getId(), copy.getPosition(), group);
					}
					copy.setGroupId(group);
				}
				sets.add(last + 1 + i, copy);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Used by all the set deletes. Every set grouped under the owner's id leaves the list, and
	 * also leaves storage unless skipUnsaved is set and the set is unsaved (id -1). With
	 * includeOwner false the owner itself is spared and its group is cleared. The sets after the
	 * owner then move up by the number removed: with the owner at 2 and drops at 3 and 4, a set at
	 * 5 moves to 3. One transaction covers the stored changes.
	 */
	private void removeDrops(ProgramSetEntry owner, ArrayList sets, boolean includeOwner, boolean skipUnsaved) {
		SQLiteDatabase db = database.getDb();
		db.beginTransaction();
		try {
			int removed = 0;
			for (int i = 0; i < sets.size(); i++) {
				ProgramSetEntry set = (ProgramSetEntry) sets.get(i);
				if (set.hasGroup() && set.getGroupId().intValue() == owner.getId() && (includeOwner || !includeOwner && !set.isGroupOwner())) {
					if (!skipUnsaved || skipUnsaved && set.getId() != -1) {
						database.deleteSet(set.getId());
					}
					sets.remove(set);
					// The list shrank under the loop, so the index steps back to check the set
					// that moved into place.
					i--;
					removed++;
				}
			}
			if (!includeOwner) {
				if (!skipUnsaved || skipUnsaved && owner.getId() != -1) {
					database.clearSetGroup(owner.getId(), owner.getPosition(), null);
				}
				owner.setGroupId((Integer) null);
			}
			for (int i = 0; i < sets.size(); i++) {
				ProgramSetEntry set = (ProgramSetEntry) sets.get(i);
				if (set != owner && set.getPosition() > owner.getPosition()) {
					if (!skipUnsaved || skipUnsaved && set.getId() != -1) {
						database.updateSet(set.getId(), set.getPosition() - removed, Double.valueOf(set.getRawAmount().doubleValue()), Integer.valueOf(set.getRepCount()),
								set.getSecondaryCount(), set.getGroupId());
					}
					set.setPosition(set.getPosition() - removed);
				}
			}
			db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			throw e;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * The drops leave the list and storage; the owner leaves storage but stays in the list for the
	 * caller to remove.
	 */
	public final void deleteSetAndDrops(ProgramSetEntry owner, ArrayList sets, boolean skipUnsaved) {
		removeDrops(owner, sets, false, skipUnsaved);
		// Runs after removeDrops, and is skipped for an unsaved owner when skipUnsaved is set.
		if (!skipUnsaved || skipUnsaved && owner.getId() != -1) {
			database.deleteSet(owner.getId());
		}
	}

	/**
	 * Adds an empty drop after the last drop of the owner's group. The owner must not be the last
	 * set in the list, or this throws. The scan starts at the owner and stops at the first set not
	 * grouped under the owner's id. With persist, the drop is inserted with amount -1, reps -1 and
	 * the owner's group id. Without persist, it keeps id -1 and nothing is stored.
	 */
	public final void addDropToSet(ProgramSetEntry owner, ArrayList sets, boolean persist) {
		int indexOf = sets.indexOf(owner);
		if (indexOf == sets.size() - 1) {
			throw new RuntimeException("addDropToDropSet - Drop set should have at least one drop");
		}
		// find the last drop of this drop set
		for (int i = indexOf; i < sets.size(); i++) {
			ProgramSetEntry set = (ProgramSetEntry) sets.get(i);
			if (!set.hasGroup() || set.getGroupId().intValue() != owner.getId()) {
				break;
			}
			indexOf = i;
		}
		SQLiteDatabase db = database.getDb();
		db.beginTransaction();
		try {
			// The new drop takes the list index and position one past the last drop's index. Sets
			// with a position above that index move down by one before the drop is added, so the
			// drop itself is not moved.
			int position = indexOf + 1;
			int newId = persist ? database.insertSet(owner.getOwner().getExerciseId(), position, Double.valueOf(-1.0), Integer.valueOf(-1), owner.getGroupId()) : -1;
			for (int i = 0; i < sets.size(); i++) {
				ProgramSetEntry set = (ProgramSetEntry) sets.get(i);
				if (set.getPosition() > indexOf) {
					if (persist) {
						database.updateSet(set.getId(), set.getPosition() + 1, Double.valueOf(set.getRawAmount().doubleValue()), Integer.valueOf(set.getRepCount()),
								set.getSecondaryCount(), set.getGroupId());
					}
					set.setPosition(set.getPosition() + 1);
				}
			}
			ProgramSetEntry drop = new ProgramSetEntry(owner.getOwner());
			drop.setId(newId);
			drop.setGroupId(owner.getGroupId());
			drop.setPosition(position);
			sets.add(position, drop);
			db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			throw e;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * The drop must have a set before it in the list. When it is the group's only drop, the set
	 * before it goes to removeDrops without its owner, which dissolves the group. Otherwise the
	 * sets after the drop move up by one, then the drop is deleted and leaves the list, all in one
	 * transaction.
	 */
	public final void removeDropFromSet(ProgramSetEntry drop, ArrayList sets, boolean skipUnsaved) {
		int indexOf = sets.indexOf(drop);
		ProgramSetEntry previous = (ProgramSetEntry) sets.get(indexOf - 1);
		if (countDrops(drop, sets) == 1) {
			removeDrops(previous, sets, false, skipUnsaved);
		} else {
			SQLiteDatabase db = database.getDb();
			db.beginTransaction();
			int i = indexOf + 1;
			try {
				for (; i < sets.size(); i++) {
					ProgramSetEntry set = (ProgramSetEntry) sets.get(i);
					if (!skipUnsaved || skipUnsaved && set.getId() != -1) {
						database.updateSet(set.getId(), set.getPosition() - 1, Double.valueOf(set.getRawAmount().doubleValue()), Integer.valueOf(set.getRepCount()),
								set.getSecondaryCount(), set.getGroupId());
					}
					set.setPosition(set.getPosition() - 1);
				}
				if (!skipUnsaved || skipUnsaved && drop.getId() != -1) {
					database.deleteSet(drop.getId());
				}
				sets.remove(drop);
				db.setTransactionSuccessful();
			} catch (RuntimeException e) {
				throw e;
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * Counts the group members other than the owner, so an owner with two drops gives 2. A set
	 * with no group throws.
	 */
	public static int countDrops(ProgramSetEntry set, ArrayList sets) {
		if (set.getGroupId() == null) {
			throw new RuntimeException("Er - s spld !ds");
		}
		int groupId = set.getGroupId();
		int count = 0;
		for (int i = 0; i < sets.size(); i++) {
			ProgramSetEntry other = (ProgramSetEntry) sets.get(i);
			if (other.getGroupId() != null && !other.isGroupOwner() && other.getGroupId().intValue() == groupId) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Switches a logged exercise to another base in one transaction, changing the object first;
	 * variant -1 is stored as null. Strength to strength writes the exercise's unit, or the given
	 * unit when it has none. Then, per set, resetValues or a change between isometric and not
	 * clears amount, reps and seconds. A change of resistance type rewrites the set instead, with
	 * no amount when the new exercise is isometric. Stretch to stretch changes sets only with
	 * resetValues.
	 */
	public final void replaceExercise(TrainingProgramWorkoutEntryExercise exercise, WorkoutExerciseBase newBase, boolean resetValues, WeightUnit weightUnit) {
		SQLiteDatabase db = database.getDb();
		WorkoutExerciseBase oldBase = exercise.getBase();
		exercise.setBase(newBase);
		DistanceUnit unit = DistanceUnit.values()[Integer.parseInt(Utility.getStringPref(context, StringIds.pref_distance_unit))];
		db.beginTransaction();
		try {
			Integer variant = newBase.getVariant() == -1 ? null : Integer.valueOf(newBase.getVariant());
			database.updateEntryExerciseBase(exercise.getExerciseId(), newBase.getRepeats(), variant);
			if (exercise.getExerciseType() == 0 && newBase.getType() == 0) {
				if (exercise.getStrengthExercise().getUnitNameRaw() == null) {
					database.updateExerciseUnit(newBase.getRepeats(), weightUnit.toString());
				} else {
					database.updateExerciseUnit(newBase.getRepeats(), exercise.getStrengthExercise().getUnitNameRaw());
				}
				ArrayList sets = exercise.getStrengthSets();
				for (int i = 0; i < sets.size(); i++) {
					ProgramSetEntry set = (ProgramSetEntry) sets.get(i);
					if (resetValues) {
						set.setAmount(AppConstants.NEGATIVE_ONE);
						set.setRepCount(-1);
						set.setSecondaryCount((Integer) null);
						database.updateSet(set.getId(), set.getPosition(), null, Integer.valueOf(-1), null, set.getGroupId());
					} else if (oldBase.getType() == 0 && newBase.getType() == 0) {
						WorkoutStrengthExercise oldStrength = (WorkoutStrengthExercise) oldBase;
						WorkoutStrengthExercise newStrength = (WorkoutStrengthExercise) newBase;
						if (oldStrength.isIsometric() && !newStrength.isIsometric() || !oldStrength.isIsometric() && newStrength.isIsometric()) {
							set.setAmount(AppConstants.NEGATIVE_ONE);
							set.setRepCount(-1);
							set.setSecondaryCount((Integer) null);
							database.updateSet(set.getId(), set.getPosition(), null, Integer.valueOf(-1), null, set.getGroupId());
						} else if ((oldStrength.hasResistance() || newStrength.hasResistance()) && oldStrength.getTypeId() != newStrength.getTypeId()) {
							database.updateSet(set.getId(), set.getPosition(), newStrength.isIsometric() ? null : Double.valueOf(set.getRawAmount().doubleValue()),
									Integer.valueOf(set.getRepCount()), set.getSecondaryCount(), set.getGroupId());
						}
					}
				}
			} else if (oldBase.getType() == 1 && newBase.getType() == 1) {
				// Cardio to cardio keeps the values whose field the new exercise has, rebinding
				// them to its Field objects and clearing them when resetValues is set; all other
				// values are deleted. Each new field without a value gets one empty value per
				// round. Example with 2 rounds, old fields 1 and 3, and new fields 1 and 4: both
				// field-3 values go and two field-4 values are inserted. The list is sorted
				// afterwards.
				WorkoutCardioExercise cardio = (WorkoutCardioExercise) newBase;
				ArrayList values = exercise.getCardioEntries();
				ArrayList fields = cardio.getFields();
				ArrayList fieldIds = Utility.toIntIds(fields);
				ArrayList seenFieldIds = new ArrayList();
				for (int i = 0; i < values.size(); i++) {
					ExerciseValue value = (ExerciseValue) values.get(i);
					seenFieldIds.add(Integer.valueOf(value.getField().getExerciseId()));
					if (fieldIds.contains(value.getField().getExerciseId())) {
						if (resetValues) {
							value.setAmountInUnit((Double) null, unit);
						}
						database.updateCardioValue(value.getId(), exercise.getExerciseId(), value.getRoundNumber(), value.getUnitId(), value.getAmountInUnit(unit));
						for (int j = 0; j < fields.size(); j++) {
							Field field = (Field) fields.get(j);
							if (field.getExerciseId() == value.getField().getExerciseId()) {
								value.setField(field);
							}
						}
					} else {
						database.deleteCardioValue(value.getId());
						// The i-- after the removal keeps the loop on the value that moved into
						// this index.
						values.remove(i);
						i--;
					}
				}
				for (int i = 0; i < fields.size(); i++) {
					Field field = (Field) fields.get(i);
					if (!seenFieldIds.contains(field.getExerciseId())) {
						for (int j = 0; j < exercise.getRoundCount().intValue(); j++) {
							ExerciseValue value = new ExerciseValue(exercise, field);
							value.setRoundNumber(j + 1);
							value.setId(database.insertCardioValue(exercise.getExerciseId(), value.getField().getExerciseId(), value.getRoundNumber(), value.getUnitId(), value.getAmountInUnit(unit)));
							values.add(value);
						}
					}
				}
				Collections.sort(values);
			} else if (exercise.getExerciseType() == 2 && newBase.getType() == 2) {
				ArrayList sets = exercise.getStretchSets();
				for (int i = 0; i < sets.size(); i++) {
					WorkoutSetEntry set = (WorkoutSetEntry) sets.get(i);
					if (resetValues) {
						set.setReps(-1);
						set.setSeconds((Integer) null);
						database.updateSet(set.getId(), set.getPosition(), null, Integer.valueOf(-1), null, null);
					}
				}
			}
			db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			throw e;
		} finally {
			db.endTransaction();
		}
	}

	public final Long getLastLoggedTime(WorkoutExerciseBase base) {
		return database.queryLastLoggedTime(base.getRepeats(), base.getVariant());
	}

	public final Long getLatestTimestamp() {
		return database.queryLastWorkoutTime();
	}

	public final Long getLastTimeFor(ArrayList list) {
		return database.queryLastTimeFor(list);
	}

	public final Long getLastEntryTime() {
		return database.queryLastPersonalLogTime();
	}

	/**
	 * Builds one row per log through putMeasurementColumns and joins them with
	 * AppConstants.separator.
	 */
	private static String exportMeasurementCsv(Context context, ArrayList logs, LengthUnit lengthUnit) {
		ArrayList values = new ArrayList();
		String timeZoneName = Calendar.getInstance().getTimeZone().getDisplayName();
		for (int i = 0; i < logs.size(); i++) {
			BodyMeasurementLog log = (BodyMeasurementLog) logs.get(i);
			LinkedHashMap valueMap = new LinkedHashMap();
			putMeasurementColumns(context, valueMap, log, timeZoneName, lengthUnit);
			values.add(valueMap);
		}
		StringBuilder valuesBuilder = new StringBuilder();
		appendCsv(valuesBuilder, AppConstants.separator, values);
		return valuesBuilder.toString();
	}

	/**
	 * The range works as in exportPersonalLogs. The text form prints only measured values: a dual
	 * value with at least one side present, printing none for a missing side, or a single value
	 * that is present. Values are read again per log by the log's timestamp.
	 */
	private String exportMeasurements(Context context, ExportFormat format, Long start, Long to, LengthUnit lengthUnit) {
		ArrayList logs;
		if (start == null) {
			logs = listMeasurementLogs(0L, System.currentTimeMillis());
		} else {
			logs = listMeasurementLogs(start.longValue(), to.longValue());
		}
		String exportText;
		switch (format) {
		case Text:
			StringBuilder text = new StringBuilder();
			for (int i = 0; i < logs.size(); i++) {
				BodyMeasurementLog log = (BodyMeasurementLog) logs.get(i);
				text.append(Utility.formatDate(log.getTimestamp(), context, false));
				text.append("\n");
				text.append("\t" + context.getString(StringIds.text_notes) + " "
						+ (log.hasNoNote() ? context.getString(StringIds.label_none) : log.getNote()));
				text.append("\n");
				text.append("\t" + context.getString(StringIds.text_measurements));
				text.append("\n");
				ArrayList logValues = listMeasurementValues(log.getTimestamp());
				for (int k = 0; k < logValues.size(); k++) {
					BodyMeasurementLogValue value = (BodyMeasurementLogValue) logValues.get(k);
					if (value.isDual()) {
						Double left = value.getSecondaryValue(lengthUnit);
						Double right = value.getTertiaryValue(lengthUnit);
						if (left != null || right != null) {
							text.append("\t\t" + value.getLabel());
							text.append(": " + context.getString(StringIds.text_left) + " "
									+ (left == null ? context.getString(StringIds.label_none) : String.valueOf(value.getSecondaryValue(lengthUnit)))
									+ " " + lengthUnit.toString());
							text.append(" " + context.getString(StringIds.text_right) + " "
									+ (right == null ? context.getString(StringIds.label_none) : String.valueOf(value.getTertiaryValue(lengthUnit)))
									+ " " + lengthUnit.toString());
							text.append("\n");
						}
					} else if (value.getPrimaryValue(lengthUnit) != null) {
						text.append("\t\t" + value.getLabel());
						text.append(": " + value.getPrimaryValue(lengthUnit) + " " + lengthUnit.toString());
						text.append("\n");
					}
				}
				text.append("\n");
			}
			exportText = text.toString();
			break;
		case CSV:
			exportText = exportMeasurementCsv(context, logs, lengthUnit);
			break;
		default:
			exportText = "";
			break;
		}
		return exportText;
	}

	/**
	 * Loads each log's values from the day of its timestamp, which adds one query per log.
	 */
	public final ArrayList listMeasurementLogs(long from, long to) {
		ArrayList logs = loadList(database.queryMeasurementLogsInRange(from, to), BodyMeasurementLog.class, null);
		for (int i = 0; i < logs.size(); i++) {
			BodyMeasurementLog log = (BodyMeasurementLog) logs.get(i);
			log.setValues(listMeasurementValues(log.getTimestamp()));
		}
		return logs;
	}

	/**
	 * Covers the whole day of day. More than one log throws, and none gives null.
	 */
	public final BodyMeasurementLog getMeasurementLog(long day) {
		ArrayList logs = listMeasurementLogs(Utility.getStartOfDay(day), Utility.getEndOfDay(day));
		BodyMeasurementLog log;
		if (logs.size() == 0) {
			log = null;
		} else {
			if (logs.size() != 1) {
				throw new RuntimeException("! > 1 BL LG/7\n");
			}
			log = (BodyMeasurementLog) logs.get(0);
		}
		return log;
	}

	/**
	 * Applies the same rule to personal logs: none gives null, and more than one throws.
	 */
	public final PersonalLog getPersonalLogForTime(long day) {
		ArrayList logs = listPersonalLogs(Utility.getStartOfDay(day), Utility.getEndOfDay(day), false);
		PersonalLog log;
		if (logs.size() == 0) {
			log = null;
		} else {
			if (logs.size() != 1) {
				throw new RuntimeException("! > 1 W LG/7\n");
			}
			log = (PersonalLog) logs.get(0);
		}
		return log;
	}

	public final Long getLastLogTime() {
		return database.queryLastMeasurementTime();
	}

	/**
	 * Reads values from time to the end of that day. Logs are stored at the start of their day, so
	 * a log's timestamp covers its whole day.
	 */
	private ArrayList listMeasurementValues(long time) {
		long end = Utility.getEndOfDay(time);
		return loadList(database.queryMeasurementValues(time, end), BodyMeasurementLogValue.class, null);
	}

	public final ArrayList listBodyMeasurements() {
		return loadList(database.queryBodyMeasurements(), BodyMeasurement.class, null);
	}

	/**
	 * Builds one value object per defined body measurement, carrying its id, label and active
	 * flag, with no amounts.
	 */
	public final ArrayList getBodyparts() {
		ArrayList measurements = listBodyMeasurements();
		ArrayList values = new ArrayList();
		for (int i = 0; i < measurements.size(); i++) {
			BodyMeasurement measurement = (BodyMeasurement) measurements.get(i);
			values.add(new BodyMeasurementLogValue(measurement.getId(), measurement.getLabel(), measurement.isActive()));
		}
		return values;
	}

	/**
	 * Inserts the log at the start of its day when its id is -1; otherwise only its note is
	 * updated. The values must match the log: all unsaved (id -1) for a new log, all saved for an
	 * existing one. Any mismatch throws, and nothing is kept. Lengths are stored in cm.
	 */
	public final void saveMeasurementLog(BodyMeasurementLog log, long time, String note) {
		SQLiteDatabase db = database.getDb();
		ArrayList values = log.getValues();
		boolean existing = log.getId() != -1;
		db.beginTransaction();
		try {
			int logId;
			if (!existing) {
				logId = database.insertMeasurementLog(Utility.getStartOfDay(time), note);
			} else {
				logId = log.getId();
				database.updateMeasurementLog(log.getId(), note);
			}
			for (int i = 0; i < values.size(); i++) {
				BodyMeasurementLogValue value = (BodyMeasurementLogValue) values.get(i);
				if (!existing && value.getId() != -1.0 || existing && value.getId() == -1.0) {
					throw new RuntimeException("!sis bw  pine bmlv ");
				}
				if (value.getId() == -1) {
					database.insertMeasurementValue(logId, value.getBodypartId(), value.isDual(), value.getPrimaryValue(LengthUnit.cm),
							value.getSecondaryValue(LengthUnit.cm), value.getTertiaryValue(LengthUnit.cm));
				} else {
					database.updateMeasurementValue(value.getId(), value.isDual(), value.getPrimaryValue(LengthUnit.cm),
							value.getSecondaryValue(LengthUnit.cm), value.getTertiaryValue(LengthUnit.cm));
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Fills a share template. With a rating, [Rating] becomes the rating over 5 plus the label at
	 * that index of the rating labels, e.g. "4/5 " followed by label 4, and [Date] becomes the
	 * short date; without a rating both stay as they are. [n] becomes n before a workout name that
	 * starts with a vowel, so "a[n]" reads "an". The summary placeholder gets the duration,
	 * separator, exercise and set counts, the volume when not 0, and the cardio count. Any
	 * exception gives null.
	 */
	public static String formatEntryTemplate(TrainingProgramWorkoutEntry entry, ArrayList exercises, Context context, String template) {
		String result = null;
		try {
			if (entry.getRepCount() != null) {
				template = template.replace("[Rating]",
						String.valueOf(entry.getRepCount()) + "/5 "
								+ context.getResources().getStringArray(ArrayIds.rating_labels)[entry.getRepCount().intValue()])
						.replace("[Date]", Utility.formatShortDate(entry.getTimestamp()));
			}
			String text = Utility.startsWithVowel(entry.getDisplayName(context))
					? template.replace("[Workout Name]", entry.getDisplayName(context)).replace("[n]", "n")
					: template.replace("[Workout Name]", entry.getDisplayName(context)).replace("[n]", "");
			StringBuilder summary = new StringBuilder();
			summary.append(entry.getDurationText(context));
			summary.append(AppConstants.separator);
			int exerciseCount = Utility.countType0(exercises);
			int setCount = Utility.sumSetsType0(exercises);
			int cardioCount = Utility.countCardioExercises(exercises);
			if (exerciseCount > 0) {
				summary.append(Utility.pluralize(context.getString(StringIds.share_exercise_count).replace("[Number]", String.valueOf(exerciseCount)), exerciseCount, context));
				summary.append(" ");
				summary.append(Utility.pluralize(context.getString(StringIds.share_set_count).replace("[Number]", String.valueOf(setCount)), setCount, context));
				WeightUnit unit = Utility.getVolumeUnit(context);
				double volume = Utility.totalVolume(exercises, unit);
				if (volume != 0.0) {
					summary.append("/");
					summary.append(context.getString(StringIds.share_volume).replace("[Volume]", String.valueOf(volume) + unit.toString()));
				}
				if (cardioCount > 0) {
					summary.append("/");
				}
			}
			if (cardioCount > 0) {
				summary.append(Utility.pluralize(context.getString(StringIds.share_cardio_count).replace("[Number]", String.valueOf(cardioCount)), cardioCount, context));
			}
			result = text.replace(AppConstants.SUMMARY_PLACEHOLDER, summary.toString());
		} catch (Exception e) {
			// null is returned when the text cannot be built
		}
		return result;
	}

	/**
	 * Builds share sections keyed by title, in insertion order: the summary when its option is
	 * chosen, then the details. The title placeholders are filled only when the profile has a
	 * first name. The details come from appendEntryText without header, program details or notes,
	 * and mark records when the records option is chosen.
	 */
	public final LinkedHashMap buildEntryEmailMap(List options, TrainingProgramWorkoutEntry entry, ArrayList exercises, Context context) {
		LinkedHashMap sections = new LinkedHashMap();
		String userName = getUserProfile().getFirstName();
		if (options.contains(context.getString(StringIds.share_option_summary))) {
			String title = context.getString(StringIds.share_summary_title);
			if (userName != null) {
				title = title.replace("[Workout Name]", entry.getDisplayName(context)).replace("[User Name]", userName);
			}
			StringBuilder summary = new StringBuilder();
			summary.append(entry.getDurationText(this.context));
			summary.append("/");
			int exerciseCount = Utility.countType0(exercises);
			int setCount = Utility.sumSetsType0(exercises);
			int cardioCount = Utility.countCardioExercises(exercises);
			if (exerciseCount > 0) {
				summary.append(Utility.pluralize(this.context.getString(StringIds.summary_exercise_count).replace("[Number]", String.valueOf(exerciseCount)), exerciseCount, this.context));
				summary.append(" ");
				summary.append(Utility.pluralize(this.context.getString(StringIds.share_set_count).replace("[Number]", String.valueOf(setCount)), setCount, this.context));
				WeightUnit unit = Utility.getVolumeUnit(this.context);
				double volume = Utility.totalVolume(exercises, unit);
				if (volume != 0.0) {
					summary.append("/");
					summary.append(this.context.getString(StringIds.summary_volume).replace("[Volume]", String.valueOf(volume) + " " + unit.toString()));
				}
			}
			if (cardioCount > 0) {
				if (exerciseCount > 0) {
					summary.append("/");
				}
				summary.append(Utility.pluralize(this.context.getString(StringIds.share_cardio_count).replace("[Number]", String.valueOf(cardioCount)), cardioCount, this.context));
			}
			sections.put(title, summary.append("\r\n").toString());
		}
		if (options.contains(context.getString(StringIds.share_option_details))) {
			DistanceUnit unit = DistanceUnit.values()[Integer.parseInt(Utility.getStringPref(context, StringIds.pref_distance_unit))];
			String timeZoneName = Calendar.getInstance().getTimeZone().getDisplayName();
			StringBuilder details = new StringBuilder();
			appendEntryText(details, entry, null, timeZoneName, unit, false, false, false, options.contains(context.getString(StringIds.share_option_records)));
			sections.put(context.getString(StringIds.share_details_title), details.toString());
		}
		return sections;
	}

	/**
	 * Runs one best-set query per non-isometric strength exercise. An exercise is kept when the
	 * stored best set belongs to it, compared by entry-exercise id.
	 */
	public final ArrayList filterFirstSetExercises(ArrayList exercises) {
		ArrayList result = new ArrayList();
		for (int i = 0; i < exercises.size(); i++) {
			TrainingProgramWorkoutEntryExercise exercise = (TrainingProgramWorkoutEntryExercise) exercises.get(i);
			if (exercise.getExerciseType() == 0 && !exercise.getStrengthExercise().isIsometric()) {
				ProgramSetEntry best = getLastSet(exercise.getStrengthExercise(), true, null);
				if (best != null && best.getOwner().getExerciseId() == exercise.getExerciseId()) {
					result.add(exercise);
				}
			}
		}
		return result;
	}

	/**
	 * Works like filterFirstSetExercises but uses getLastSet(false), includes isometric exercises,
	 * and leaves out those in excluded. A null excluded leaves none out.
	 */
	public final ArrayList filterNonFirstExercises(ArrayList exercises, ArrayList excluded) {
		ArrayList result = new ArrayList();
		for (int i = 0; i < exercises.size(); i++) {
			TrainingProgramWorkoutEntryExercise exercise = (TrainingProgramWorkoutEntryExercise) exercises.get(i);
			if (exercise.getExerciseType() == 0) {
				ProgramSetEntry last = getLastSet(exercise.getStrengthExercise(), false, null);
				if (last != null && last.getOwner().getExerciseId() == exercise.getExerciseId()
						&& (excluded == null || excluded != null && !excluded.contains(exercise))) {
					result.add(exercise);
				}
			}
		}
		return result;
	}

	public final void deleteBodyMeasurement(int measurementId) {
		database.deleteBodyMeasurement(measurementId);
	}

	/**
	 * Deletes every value and then the log, in one transaction. Any failure comes back as a
	 * RuntimeException after the rollback.
	 */
	public final void deleteMeasurementLog(BodyMeasurementLog log) {
		SQLiteDatabase db = database.getDb();
		ArrayList values = log.getValues();
		db.beginTransaction();
		try {
			for (int i = 0; i < values.size(); i++) {
				BodyMeasurementLogValue value = (BodyMeasurementLogValue) values.get(i);
				database.deleteMeasurementValue(value.getId());
			}
			database.deleteMeasurementLog(log.getId());
			db.setTransactionSuccessful();
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			db.endTransaction();
		}
	}

	public final void clearEntryNote(int entryId) {
		database.updateEntryNote(entryId, (String) null);
	}

	public final void clearLogNote(int entryId) {
		database.updateEntryDetail(entryId, null);
	}

	public final UserProfile getUserProfile() {
		// Returns the first profile row; an empty profile table throws IndexOutOfBoundsException.
		return (UserProfile) loadList(database.queryUserProfile(), UserProfile.class, null).get(0);
	}

	public final void saveUserProfile(String value1, String value2, String value3, double amount, long time) {
		database.updateUserProfile(value1, value2, value3, amount, time);
	}

	/**
	 * Weight in kg divided by height in metres squared. Example: 80 kg at 180 cm gives 80 / 3.24,
	 * about 24.69, before Utility.roundDouble. A height of 0 gives Infinity, or NaN with a weight of 0.
	 * A null profile loads the stored one.
	 */
	public final double calculateBmi(double weightKg, UserProfile profile) {
		double heightM = (profile == null ? getUserProfile() : profile).getHeight(LengthUnit.cm) / 100.0;
		return Utility.roundDouble(weightKg / (heightM * heightM), 1, 5);
	}

	public final double calculateBmiForLog(PersonalLog log, UserProfile profile) {
		return calculateBmi(log.getWeightValue(WeightUnit.kg), profile);
	}

	public final Long getLastUpdateTime() {
		return database.queryLastUpdateTime();
	}

	public final ArrayList listResistanceCategories() {
		return loadList(database.queryResistanceCategories((List) null), ResistanceTypeCategory.class, null);
	}

	public final ArrayList getResistanceTypesByIds(List ids) {
		return loadList(database.queryResistanceCategories(ids), ResistanceTypeCategory.class, null);
	}

	/**
	 * Returns the exercises sharing the base's exercise code, keeping only those whose category
	 * equals the base's.
	 */
	public final ArrayList getExerciseVariations(WorkoutExerciseBase base) {
		ArrayList exercises = listExercisesByParent(base.getExerciseCode());
		ArrayList siblings = new ArrayList();
		for (int i = 0; i < exercises.size(); i++) {
			WorkoutExerciseBase other = (WorkoutExerciseBase) exercises.get(i);
			if (other.getCategory() == base.getCategory()) {
				siblings.add(other);
			}
		}
		return siblings;
	}

	public final int getFieldCount() {
		return database.countFields();
	}

	public final int getCustomExerciseCount() {
		return database.countExercises();
	}

	// moves cardio slots out of components that also hold strength slots
	public final boolean splitMixedComponents() {
		// Runs over every component of every workout of every program in one transaction. A
		// component with cardio slots and no strength slots is given the cardio type. A component
		// with both keeps the default type, and its cardio slots move either into the next
		// component, when that one has no strength slots, or into a new type-1 component right
		// after it. Any exception rolls back and returns false. Otherwise the result tells whether
		// any component was split.
		ArrayList programs = listPrograms(false, null);
		boolean changed = false;
		SQLiteDatabase db = database.getDb();
		db.beginTransaction();
		try {
			for (int i = 0; i < programs.size(); i++) {
				ArrayList workouts = listWorkoutsByProgramId(((TrainingProgram) programs.get(i)).getExerciseId());
				for (int j = 0; j < workouts.size(); j++) {
					TrainingProgramWorkout workout = (TrainingProgramWorkout) workouts.get(j);
					ArrayList components = listComponents(workout.getExerciseId());
					ArrayList reordered = new ArrayList();
					for (int k = 0; k < components.size(); k++) {
						reordered.add((TrainingProgramWorkoutComponent) components.get(k));
					}
					for (int k = 0; k < components.size(); k++) {
						TrainingProgramWorkoutComponent component = (TrainingProgramWorkoutComponent) components.get(k);
						ArrayList strengthSlots = new ArrayList();
						ArrayList cardioSlots = new ArrayList();
						ArrayList stretchSlots = new ArrayList();
						ArrayList slots = listExerciseSlots(component.getExerciseId());
						for (int s = 0; s < slots.size(); s++) {
							ExerciseSlot slot = (ExerciseSlot) slots.get(s);
							int type = slot.getExerciseType();
							if (type == 0) {
								strengthSlots.add(slot);
							} else if (type == 1) {
								cardioSlots.add(slot);
							} else if (type == 2) {
								stretchSlots.add(slot);
							}
						}
						if (cardioSlots.size() > 0 && strengthSlots.size() == 0) {
							component.setCardioType();
							saveComponent(component);
						} else if (strengthSlots.size() > 0 && cardioSlots.size() > 0) {
							component.useDefaultType();
							saveComponent(component);
							boolean nextHasNoStrength = nextComponentHasNoStrength(components, k);
							ArrayList targetSlots = new ArrayList();
							int targetId;
							if (!nextHasNoStrength) {
								TrainingProgramWorkoutComponent newComponent = new TrainingProgramWorkoutComponent(workout.getExerciseId(),
										1, null, Integer.valueOf(component.getTarget().intValue() + 1),
										null, Integer.valueOf(cardioSlots.size()));
								// The new component's target is the old one's plus 1, and it goes
								// into reordered at index target - 1. A component at target 2
								// therefore gets a new component at target 3, at list index 2.
								reordered.add(newComponent.getTarget().intValue() - 1, newComponent);
								targetId = addWorkoutComponent(workout.getExerciseId(), 1, null, newComponent.getTarget());
								newComponent.setExerciseId(targetId);
							} else {
								components.get(k + 1);
								targetId = ((TrainingProgramWorkoutComponent) components.get(k + 1)).getExerciseId();
								targetSlots = listExerciseSlots(targetId);
							}
							for (int s = 0; s < cardioSlots.size(); s++) {
								ExerciseSlot slot = (ExerciseSlot) cardioSlots.get(s);
								moveSlot(slot.getExerciseId(), targetId, s + 1);
								// The in-memory slot takes the target component id through setReps
								// and its new position through setPosition2.
								slot.setReps(targetId);
								slot.setPosition2(s + 1);
								// Moved slots go to the front of the target list. saveGroupsInOrder
								// then renumbers by list position: two moved slots before three
								// existing ones become 1, 2 and 3, 4, 5.
								targetSlots.add(s, slot);
							}
							// Slots moved into an existing component cause the whole target list
							// to be renumbered. When a new component was made, the reordered
							// components are rewritten instead.
							if (nextHasNoStrength) {
								saveGroupsInOrder(targetSlots);
							}
							if (!nextHasNoStrength) {
								saveComponents(reordered);
							}
							changed = true;
						}
					}
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			return false;
		} finally {
			db.endTransaction();
		}
		return changed;
	}

	// joins neighbouring components of type 1 into one
	public final boolean mergeCardioComponents() {
		// Joins each pair of neighbouring type-1 components in one transaction. The next
		// component's slots are appended after the current one's, so with 2 slots already there, 3
		// moved slots get positions 3, 4 and 5. The emptied component is deleted, and k-- compares
		// the current one with its new neighbour, so three in a row become one. Once changed is
		// set, every later workout's components are rewritten too. A failure is logged as a
		// handled exception, rolled back, and returns false.
		ArrayList programs = listPrograms(false, null);
		boolean changed = false;
		SQLiteDatabase db = database.getDb();
		db.beginTransaction();
		try {
			try {
				for (int i = 0; i < programs.size(); i++) {
					ArrayList workouts = listWorkoutsByProgramId(((TrainingProgram) programs.get(i)).getExerciseId());
					for (int j = 0; j < workouts.size(); j++) {
						ArrayList components = listComponents(((TrainingProgramWorkout) workouts.get(j)).getExerciseId());
						for (int k = 0; k < components.size(); k++) {
							TrainingProgramWorkoutComponent component = (TrainingProgramWorkoutComponent) components.get(k);
							TrainingProgramWorkoutComponent next;
							if (k == components.size() - 1) {
								next = null;
							} else {
								next = (TrainingProgramWorkoutComponent) components.get(k + 1);
							}
							if (next != null && component.getType() == 1 && next.getType() == 1) {
								ArrayList nextSlots = listExerciseSlots(next.getExerciseId());
								int startSequence = listExerciseSlots(component.getExerciseId()).size() + 1;
								for (int s = 0; s < nextSlots.size(); s++) {
									moveSlot(((ExerciseSlot) nextSlots.get(s)).getExerciseId(), component.getExerciseId(), startSequence + s);
								}
								deleteComponent(next);
								components.remove(next);
								k--;
								changed = true;
							}
						}
						if (changed) {
							saveComponents(components);
						}
					}
				}
				db.setTransactionSuccessful();
				return changed;
			} catch (Exception e) {
				Crittercism.logHandledException(e);
				return false;
			}
		} finally {
			db.endTransaction();
		}
	}

	private void moveSlot(int slotId, int componentId, int sequence) {
		database.moveSlot(slotId, componentId, sequence);
	}

	/**
	 * Returns false for the last component. Otherwise it returns true when the next component has
	 * no strength slot, including when it has no slots at all.
	 */
	private boolean nextComponentHasNoStrength(ArrayList components, int index) {
		boolean result = false;
		if (index != components.size() - 1) {
			ArrayList slots = listExerciseSlots(((TrainingProgramWorkoutComponent) components.get(index + 1)).getExerciseId());
			for (int i = 0; i < slots.size(); i++) {
				if (((ExerciseSlot) slots.get(i)).getExerciseType() == 0) {
					return result;
				}
			}
			return true;
		}
		return result;
	}

	/**
	 * Writes one component, making the same write as saveComponents and joining the caller's
	 * transaction.
	 */
	private void saveComponent(TrainingProgramWorkoutComponent component) {
		database.insertSetMeasure(component.getExerciseId(), component.getTarget(), component.getType(), component.getParentId());
	}

	/**
	 * Builds one timestamp point per row for the exercise, entry and range. The cursor is closed
	 * in the finally block even when a row fails.
	 */
	public final ArrayList listExerciseEntries(WorkoutExerciseBase base, int entryId, long from, long to) {
		ArrayList points = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = database.queryExerciseNotes(base.getRepeats(), base.getVariant(), entryId, from, to);
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				points.add(new KeyedTimestamp(cursor));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return points;
	}

	/**
	 * Lists the three exercise types (0 strength, 1 cardio, 2 stretch) minus the one excluded. A
	 * null value, or any value outside these three, excludes none.
	 */
	public final ArrayList listWorkoutTypeOptions(Integer excluded) {
		ArrayList types = new ArrayList();
		if (excluded == null || excluded != null && excluded.intValue() != 0) {
			types.add(new SelectableOption(0, context.getString(StringIds.type_strength_name), context.getString(StringIds.type_strength_description)));
		}
		if (excluded == null || excluded != null && excluded.intValue() != 1) {
			types.add(new SelectableOption(1, context.getString(StringIds.type_cardio_name), context.getString(StringIds.type_cardio_description)));
		}
		if (excluded == null || excluded != null && excluded.intValue() != 2) {
			types.add(new SelectableOption(2, context.getString(StringIds.type_stretch_name), context.getString(StringIds.type_stretch_description)));
		}
		return types;
	}

	/**
	 * Null ids is passed to the query as it is; buildExportCsv uses this to get every field. The
	 * cursor is closed in the finally block after the list is returned.
	 */
	public final ArrayList getCardioFields(List ids) {
		Cursor cursor = null;
		ArrayList fields = new ArrayList();
		try {
			cursor = database.queryFields(ids);
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				fields.add(new Field(cursor));
			}
			return fields;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public final void updateWorkoutTimes(Integer entryId, long start, long end) {
		// entryId is unboxed, so it must be non-null.
		database.updateEntryTimes(entryId.intValue(), start, end);
	}

	public final Long getLastEntryTime(int id) {
		return database.queryLastEntryTime(id);
	}

	public final Integer getEntryIdAt(long time) {
		return database.queryEntryIdAt(time);
	}

	public final double getBodyWeight(int id) {
		return database.queryTotalValue(id);
	}

	public final double getDurationMinutes(int id) {
		// Divides the stored seconds by 60, so 90 seconds give 1.5.
		return database.queryTotalSeconds(id) / 60.0;
	}

	/**
	 * Exports workouts, weight logs or measurements. For workouts, a null start means every entry;
	 * otherwise the range is start to end, and end is unboxed. The text form walks the entries
	 * from last to first and passes each entry's program id on to the next, so a change of program
	 * gets its line. Every other format goes to buildExportCsv.
	 */
	public final String exportLogs(Context context, LogType type, ExportFormat format, Long start, Long end, WeightUnit weightUnit, LengthUnit lengthUnit) {
		String exportText;
		switch (type) {
		case Workout: {
			ArrayList entries;
			if (start == null) {
				entries = loadList(database.queryAllWorkoutEntries(), TrainingProgramWorkoutEntry.class, null);
			} else {
				long from = start;
				long to = end;
				entries = loadList(database.queryWorkoutsByDateRange(from, to, true, true), TrainingProgramWorkoutEntry.class, null);
			}
			if (format == ExportFormat.Text) {
				StringBuilder text = new StringBuilder();
				DistanceUnit unit = DistanceUnit.values()[Integer.parseInt(Utility.getStringPref(this.context, StringIds.pref_distance_unit))];
				Integer previousSetId = null;
				String timeZoneName = Calendar.getInstance().getTimeZone().getDisplayName();
				for (int i = entries.size() - 1; i >= 0; i--) {
					Integer setId = ((TrainingProgramWorkoutEntry) entries.get(i)).getSequence();
					appendEntryText(text, (TrainingProgramWorkoutEntry) entries.get(i), previousSetId, timeZoneName, unit, true, true,
							true, false);
					// appendEntryText already ends each entry with three newlines, and these add
					// three more.
					text.append("\n\n\n");
					previousSetId = setId;
				}
				exportText = text.toString();
				break;
			}
			exportText = buildExportCsv(entries);
			break;
		}
		case Weight:
			exportText = exportPersonalLogs(context, format, start, end, weightUnit);
			break;
		case Measurement:
			exportText = exportMeasurements(context, format, start, end, lengthUnit);
			break;
		default:
			exportText = "";
			break;
		}
		return exportText;
	}

	/**
	 * Prints the entry alone, with no header, program details or notes; logAchievements turns on
	 * the record marks.
	 */
	public final String getEntryText(TrainingProgramWorkoutEntry entry, Context context, boolean logAchievements) {
		StringBuilder text = new StringBuilder();
		DistanceUnit unit = DistanceUnit.values()[Integer.parseInt(Utility.getStringPref(context, StringIds.pref_distance_unit))];
		appendEntryText(text, entry, null, Calendar.getInstance().getTimeZone().getDisplayName(), unit, false, false, false, logAchievements);
		return text.toString();
	}

	/**
	 * Updates a custom exercise's name, variant and texts in one transaction. Any failure returns
	 * false and nothing is kept. The alternative flag for findResistanceType comes from whether
	 * the base's type id is 12, and only cardio and stretch variants carry the name.
	 */
	public final boolean updateCustomExercise(WorkoutExerciseBase base, String name, ResistanceTypeCategory category, LookupItem option, TrainingProgramRecord details,
			String text1, String text2, String text3) {
		SQLiteDatabase db = database.getDb();
		db.beginTransaction();
		try {
			int resistanceTypeId = findResistanceType(category, Boolean.valueOf(base.getTypeId().intValue() == 12)).getId();
			int optionId = option.getId();
			String variantName = null;
			if (base.getType() == 1) {
				variantName = name;
			} else if (base.getType() == 2) {
				variantName = name;
			}
			database.updateExerciseName(base.getId(), name);
			database.updateExerciseVariant(base.getRepeats(), variantName, resistanceTypeId, optionId);
			database.updateExerciseTexts(details.getId(), text1, text2, text3);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}

	public final void updateEntryNote(int entryId, String note) {
		database.updateEntryNote(entryId, note);
	}

	/**
	 * Stores the rating through updateEntryOrder.
	 */
	public final void setWorkoutRating(int entryId, int value) {
		database.updateEntryOrder(entryId, value);
	}

	public final void deleteCustomExercise(WorkoutExerciseBase base) {
		deleteExercise(base);
	}

	public final void deleteMeasurement(int logId) {
		deletePersonalLog(logId);
	}

	public final boolean deleteProgramWorkout(ArrayList workouts, int pos) {
		return deleteWorkoutAt(workouts, pos);
	}

	public final boolean deleteTrainingProgram(TrainingProgram program) {
		return deleteProgram(program);
	}

	/**
	 * The best set of all the exercise's logs: by estimated one-rep max with best, else by weight
	 * (by time when isometric).
	 */
	public final ProgramSetEntry findBestSet(WorkoutStrengthExercise exercise, boolean best, TrainingProgramWorkoutEntry entry) {
		ArrayList records = findBestSets(exercise, new ArrayList(), listExercisesForRange(exercise.getRepeats(), exercise.getVariant(), 0L,
				System.currentTimeMillis(), false, false), best);
		return records.size() == 0 ? null : ((TrainingProgramWorkoutEntryExercise) records.get(0)).findBestStrength(best);
	}

	public final ArrayList getActivePrograms(boolean reorderByDefaultSelection, int defaultSelection) {
		return listPrograms(reorderByDefaultSelection, Integer.valueOf(defaultSelection));
	}

	public final ArrayList getPrograms(boolean reorderByDefaultSelection, Integer defaultSelection) {
		return listPrograms(reorderByDefaultSelection, defaultSelection);
	}

	/**
	 * This method and the next four each return getUserProfile() unchanged, reading the profile
	 * row again on each call.
	 */
	public final UserProfile getUser() {
		return getUserProfile();
	}

	public final UserProfile getImageSet() {
		return getUserProfile();
	}

	public final UserProfile getBodypartImageIds() {
		return getUserProfile();
	}

	public final UserProfile getDisplaySettings() {
		return getUserProfile();
	}

	public final UserProfile getHeight() {
		return getUserProfile();
	}

	/** The program workouts logged in the range: a past workout is logged only after a workout logged on or before its day. */
	public final ArrayList getProgramWorkoutsInRange(int start, long end, boolean unique) {
		return listEntriesInRange(start, end, unique);
	}

	public final ArrayList getResistanceTypes() {
		return listResistanceCategories();
	}

	public final TrainingProgram getTrainingProgram(int programId) {
		return getProgram(programId);
	}

	public final ArrayList getWorkoutComponents(int workoutId) {
		return listComponents(workoutId);
	}

	public final TrainingProgramWorkoutEntry getWorkoutEntry(int entryId) {
		return getEntry(entryId);
	}

	/**
	 * This method and the next two each return listWorkoutsByProgramId(programId).
	 */
	public final ArrayList getWorkouts(int programId) {
		return listWorkoutsByProgramId(programId);
	}

	public final ArrayList listWorkouts(int programId) {
		return listWorkoutsByProgramId(programId);
	}

	public final ArrayList getWorkoutDates(int programId) {
		return listWorkoutsByProgramId(programId);
	}

	public final ArrayList getWorkoutsContainingExercise(int exerciseId, int variantId, Long from, Long to, boolean includeAll, boolean ordered) {
		return listExercisesForRange(exerciseId, variantId, from, to, includeAll, ordered);
	}

	public final ArrayList listBodyMeasurementLogs(long from, long to) {
		return listMeasurementLogs(from, to);
	}

	public final ArrayList listWeightLogs(long from, long to, boolean unique) {
		return listPersonalLogs(from, to, unique);
	}

	public final void setCurrentProgram(ArrayList programs, TrainingProgram program) {
		setActiveProgram(programs, program);
	}

	public final void saveEntryTimestamp(TrainingProgramWorkoutEntry entry) {
		completeWorkoutEntry(entry);
	}

	public final int getNumberOfCustomExercises() {
		return getCustomExerciseCount();
	}

	public final boolean hasExerciseLogs(WorkoutExerciseBase base) {
		return isExerciseLogged(base);
	}

	public final ArrayList listExercisesBetween(WorkoutExerciseBase base, long from, long to) {
		return getExerciseLogs(base, from, to);
	}

	public final ArrayList getExerciseVariations(int exerciseId) {
		return listExercisesByParent(exerciseId);
	}

	public final ArrayList getVariations(int exerciseId) {
		return listExercisesByParent(exerciseId);
	}

	public final ArrayList getComponentExercises(int componentId) {
		return listExerciseSlots(componentId);
	}

	public final ArrayList getWorkoutEntries(Integer workoutId) {
		return listEntriesForWorkout(workoutId, null);
	}

	/** The exercise types to create a custom exercise of (its callers hand them to ExerciseItemClickListener). */
	public final ArrayList getBodyparts(Integer excluded) {
		return listWorkoutTypeOptions(excluded);
	}

	public final ArrayList getBodypartListData(Integer excluded) {
		return listWorkoutTypeOptions(excluded);
	}

	/**
	 * The exercises of the slot, or of every slot of the component when no slot is given.
	 */
	public final ArrayList getSlotExercises(Integer componentId, Integer slotId) {
		// With slotId, that slot's entries are loaded directly. Otherwise componentId, which is
		// unboxed and must be non-null, supplies all of its slots' entries in slot order. The
		// result holds each entry's exercise.
		ArrayList exercises = new ArrayList();
		ArrayList entries = new ArrayList();
		if (slotId != null) {
			entries = loadList(database.queryExerciseEntries(slotId.intValue()), WorkoutExerciseEntry.class, new WorkoutExerciseLoader(database, context));
		} else {
			ArrayList slots = listExerciseSlots(componentId.intValue());
			for (int i = 0; i < slots.size(); i++) {
				entries.addAll(((ExerciseSlot) slots.get(i)).getExercises());
			}
		}
		for (int i = 0; i < entries.size(); i++) {
			exercises.add(((WorkoutExerciseEntry) entries.get(i)).getExercise());
		}
		return exercises;
	}

	public final TrainingProgram getSelectedProgram() {
		// A stored id of -1 means no program is selected and gives null. The id is unboxed, so a
		// null id throws.
		int programId = database.getSelectedProgramId().intValue();
		return programId == -1 ? null : getProgram(programId);
	}

	public final TrainingProgram getCurrentProgram() {
		return getSelectedProgram();
	}

	/**
	 * Programs flagged as selected (column ae) that the user has not yet taken up.
	 */
	public final int getPendingCount() {
		// Counted through countRows, which turns a missing result into 0.
		return countRows("SELECT COUNT(*) FROM Program WHERE ae = 1 AND VO = 0");
	}

	public final int countWorkoutEntriesSince(long since) {
		// since is bound as a string argument, and rows with Gd at or after it are counted.
		return countRows("SELECT COUNT(*) FROM WorkoutEntry WHERE Gd >= ?", String.valueOf(since));
	}

	/**
	 * The start of the program's first logged workout, or null when none was logged.
	 */
	public final Long getProgramStartDate(int programId) {
		return queryTime("SELECT MIN(WorkoutEntry.Gd) FROM WorkoutEntry JOIN ProgramWorkout ON ProgramWorkout._id = WorkoutEntry.uO WHERE ProgramWorkout.Te = ?",
				String.valueOf(programId));
	}

	public final Long getFirstExerciseDate(WorkoutExerciseBase base) {
		// IFNULL(qD, -1) has no column affinity, so the bound string is cast to INTEGER for the
		// comparison. A variant of -1 then matches rows whose qD is null. GymDatabaseHelper.LOGGED
		// is appended as a further condition.
		return queryTime("SELECT MIN(WorkoutEntry.Gd) FROM EntryExercise JOIN WorkoutEntry ON WorkoutEntry._id = EntryExercise.kw"
				+ " WHERE EntryExercise.rf = ? AND IFNULL(EntryExercise.qD, -1) = CAST(? AS INTEGER) AND " + GymDatabaseHelper.LOGGED, String.valueOf(base.getRepeats()),
				String.valueOf(base.getVariant()));
	}

	public final Long getWeightLogDate() {
		// Returns the earliest ci among rows where sU is set, or null when there is none.
		return queryTime("SELECT MIN(ci) FROM PersonalLog WHERE sU IS NOT NULL");
	}

	public final Long getBodyfatLogDate() {
		// Returns the earliest ci among rows where dg is set, or null when there is none.
		return queryTime("SELECT MIN(ci) FROM PersonalLog WHERE dg IS NOT NULL");
	}

	public final ArrayList listEntriesOfWorkout(int exerciseId) {
		// Queries logged exercises by slot id alone.
		return listEntriesForWorkout(null, Integer.valueOf(exerciseId));
	}

	public final void saveTimerValue(int entryExerciseId, int seconds) {
		// Updates the YX column of one EntryExercise row directly, not through the helper's
		// methods. An unknown id updates no row.
		ContentValues values = new ContentValues();
		values.put("YX", Integer.valueOf(seconds));
		database.getDb().update("EntryExercise", values, "_id = ?", new String[] { String.valueOf(entryExerciseId) });
	}

	public final void saveDefaultTimerValue(int entryExerciseId, int seconds) {
		saveTimerValue(entryExerciseId, seconds);
	}

	/** The finish dialog's comment, which it starts from the workout's notes, is the workout's notes. */
	public final void setWorkoutSummary(int entryId, String summary) {
		// Writes column wY of the WorkoutEntry row with this id.
		ContentValues values = new ContentValues();
		values.put("wY", summary);
		database.getDb().update("WorkoutEntry", values, "_id = ?", new String[] { String.valueOf(entryId) });
	}

	/**
	 * The count arrives as a Long and is narrowed to int; a missing result gives 0.
	 */
	private int countRows(String sql, String... args) {
		Long count = queryTime(sql, args);
		return count == null ? 0 : count.intValue();
	}

	/**
	 * Returns the first column of the first row as a Long. No row, or an SQL NULL such as MIN over
	 * no rows gives, returns null. The cursor is closed in the finally block.
	 */
	private Long queryTime(String sql, String... args) {
		Cursor cursor = database.getDb().rawQuery(sql, args);
		try {
			return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * The time of the latest of the personal logs, or null when there is none.
	 */
	public final Long getPersonalLogId(ArrayList logs) {
		// Timestamps 5, 9 and 7 give 9; an empty list gives null.
		Long latest = null;
		for (int i = 0; i < logs.size(); i++) {
			long time = ((PersonalLog) logs.get(i)).getTimestamp();
			if (latest == null || time > latest.longValue()) {
				latest = Long.valueOf(time);
			}
		}
		return latest;
	}

	public final ArrayList getWorkoutNames(int programId) {
		return listWorkoutsByProgramId(programId);
	}

	/**
	 * The exercises of one kind (strength, cardio, stretching) and exercise type.
	 */
	public final ArrayList getExercisesByCategory(int category, int subcategory) {
		// Queries exercises of the one kind, compared EQUAL to subcategory, with every other query
		// filter left null.
		ArrayList kinds = new ArrayList();
		kinds.add(Integer.valueOf(category));
		return readEntries(database.queryExercises(null, null, null, kinds, null, Integer.valueOf(subcategory), ComparisonOperator.EQUAL, null, null));
	}
}
