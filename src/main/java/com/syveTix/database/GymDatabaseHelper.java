/*
 * Keeps all app data in one SQLCipher database that getDb opens with a fixed passphrase; every
 * method goes through it. Exercise and log queries are built from shared SQL fragments whose first
 * placeholder is always the language, so each argument list starts with lang(). args turns every
 * value into a string before binding. query hands back a cursor already on its first row, which
 * the caller must close, while number, real and string read one value and close their cursor
 * themselves. The schema declares no foreign keys: some delete methods remove child rows first,
 * others leave them, and deleteWorkoutEntriesByRef later drops logged exercises whose workout is
 * gone.
 */
package com.syveTix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.syveTix.businessLogic.WorkoutCardioExercise;
import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.businessLogic.init.DataInitializer;
import com.syveTix.ui.Helper.ComparisonOperator;
import com.syveTix.ui.Helper.ProgressMetric;
import com.syveTix.ui.Helper.SpeedOrTimeMode;
import com.syveTix.ui.RowResourceIds;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.apache.commons.math.fraction.Fraction;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The app's one database. Exercises are DL rows (Sx 1 marks a custom one) with their variants in
 * Wp, the variant texts in XU, the bodyparts of an exercise in vN and its alternate names in aw;
 * EL and GQ hold translated bodypart and exercise names. Logged workouts are WorkoutEntry rows
 * holding EntryExercise rows, whose sets are WorkoutSet (strength, stretching) or CardioValue
 * rows. Programs hold ProgramWorkout rows, these Component rows, these ExerciseSlot rows, and
 * these ExerciseEntry rows (the slot's exercises). Queries return cursors on their first row.
 */
public class GymDatabaseHelper extends SQLiteOpenHelper {
	public static final String externalFilesPath = "/SyveTix/";
	/**
	 * Resolved by getTempDatabasePath into the same app database folder as the main file.
	 */
	protected static final String databaseFileName = "gym_backup.db";
	/**
	 * The file name used by the one-argument constructor.
	 */
	private static final String DATABASE_NAME = "gym.db";
	/**
	 * Handed to getWritableDatabase on every getDb call; the file on disk is keyed with it.
	 */
	private static final String KEY = "YOUR_DATABASE_PASSPHRASE";

	/**
	 * The columns that WorkoutExerciseBase and its kinds read, over Wp and EX_JOIN; its one
	 * parameter is the language. Name (Hw) and alias (af) fall back to the default name, the
	 * description (rC) is the base exercise's name, the prefix (Wm) the name of its position (xc),
	 * and Ph lists the bodyparts, so the search has text to match in each.
	 */
	private static final String EX_COLS = "Wp._id AS rf, DL._id AS Vx, DL.Sx, DL.qN, DL.XX, DL.aa, DL.Ag, DL.xc, (SELECT vN.We FROM vN WHERE vN.Jw = DL._id AND vN.rank = 1) AS dl, (SELECT ExerciseType.MD FROM ExerciseType WHERE ExerciseType._id = DL.xc) AS Wm, DL.QX,"
			+ " COALESCE((SELECT GQ.Hw FROM GQ WHERE GQ.Ft = DL._id AND GQ.lc = ?), Wp.Hw, DL.Hw, DL.aa) AS Hw,"
			+ " COALESCE((SELECT af FROM aw WHERE aw.Cx = DL._id LIMIT 1), DL.aa) AS af,"
			+ " DL.aa AS rC,"
			+ " IFNULL((SELECT group_concat(Bodypart.nX, ', ') FROM vN JOIN Bodypart ON Bodypart._id = vN.We WHERE vN.Jw = DL._id), '') AS Ph,"
			+ " Wp.aj, Wp.OV, Wp.Yb, Wp.EH, Wp.qD, Wp.lE, Wp.PT, Wp.Dj, Wp.CO, Wp.lL, Wp.pn, Wp.Vl, Wp.SP, Wp.xb, Wp.hn, Wp.yI, Wp.FP, Wp.DU,"
			+ " ResistanceType.ai AS aK, IFNULL(ResistanceType.lW, 0) AS Xy, ResistanceCategory.OI";
	/**
	 * DL is an inner join, so a variant whose exercise row is gone drops out of every exercise
	 * query. The two LEFT JOINs keep variants without a resistance type or category; those columns
	 * come out null, and Xy falls back to 0 through EX_COLS.
	 */
	private static final String EX_JOIN = " JOIN DL ON DL._id = Wp.Ft LEFT JOIN ResistanceType ON ResistanceType._id = Wp.aj"
			+ " LEFT JOIN ResistanceCategory ON ResistanceCategory._id = ResistanceType.lW";
	/** The columns of a logged exercise (TrainingProgramWorkoutEntryExercise) with its exercise. */
	private static final String ENTRY_EX = "SELECT EntryExercise._id, EntryExercise.kw, EntryExercise.kX, EntryExercise.rb, EntryExercise.OM, EntryExercise.YX, ";
	/**
	 * Inner joins: a logged exercise is left out when its workout, variant or exercise row is
	 * gone. The placeholder in EX_COLS sits before any WHERE, so the language is bound first.
	 */
	private static final String ENTRY_FROM = " FROM EntryExercise JOIN WorkoutEntry ON WorkoutEntry._id = EntryExercise.kw JOIN Wp ON Wp._id = EntryExercise.rf"
			+ EX_JOIN;
	/** Whether the logged exercise (EntryExercise) has a set or round logged: a planned set keeps the amount -1, a round no value. */
	public static final String LOGGED = "(EXISTS (SELECT 1 FROM WorkoutSet WHERE WorkoutSet.ex = EntryExercise._id AND IFNULL(WorkoutSet.dm, 0) <> -1)"
			+ " OR EXISTS (SELECT 1 FROM CardioValue WHERE CardioValue.ex = EntryExercise._id AND CardioValue.SI IS NOT NULL))";
	/**
	 * The LEFT JOIN keeps workouts not started from a program, whose Te reads -1. pD sums weight
	 * times reps over the workout's sets where both are above 0, so planned sets (dm -1) and
	 * stretching sets (dm null) are skipped; 100 x 5 plus 80 x 8 gives 1140, and no such set gives
	 * null.
	 */
	private static final String WORKOUT_ENTRY = "SELECT WorkoutEntry.*, ProgramWorkout.AD, IFNULL(ProgramWorkout.Te, -1) AS Te,"
			+ " (SELECT SUM(WorkoutSet.dm * WorkoutSet.gF) FROM WorkoutSet JOIN EntryExercise ON EntryExercise._id = WorkoutSet.ex"
			+ " WHERE EntryExercise.kw = WorkoutEntry._id AND WorkoutSet.dm > 0 AND WorkoutSet.gF > 0) AS pD"
			+ " FROM WorkoutEntry LEFT JOIN ProgramWorkout ON ProgramWorkout._id = WorkoutEntry.uO";
	/**
	 * Run in this order by onCreate. With no foreign keys, the links between tables are kept only
	 * by the methods below. DL.Sx defaults to 0, the standard mark; insertExercise sets 1.
	 */
	private static final String[] SCHEMA = {
		"CREATE TABLE UserProfile (_id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, QS TEXT, Ut TEXT, Vn INTEGER, bD REAL, xA TEXT, updated INTEGER)",
		"CREATE TABLE Bodypart (_id INTEGER PRIMARY KEY, nX TEXT, position INTEGER)",
		"CREATE TABLE EL (_id INTEGER PRIMARY KEY AUTOINCREMENT, lc TEXT, We INTEGER, Jk TEXT)",
		"CREATE TABLE ExerciseType (_id INTEGER PRIMARY KEY, MD TEXT, xt TEXT, tB TEXT, nX TEXT)",
		"CREATE TABLE ResistanceCategory (_id INTEGER PRIMARY KEY, OI TEXT)",
		"CREATE TABLE ResistanceType (_id INTEGER PRIMARY KEY, lW INTEGER, ai TEXT, ul TEXT, Xy INTEGER)",
		"CREATE TABLE Field (VT INTEGER PRIMARY KEY, dn TEXT, vq TEXT)",
		"CREATE TABLE DL (_id INTEGER PRIMARY KEY AUTOINCREMENT, Sx INTEGER DEFAULT 0, qN INTEGER, XX INTEGER, aa TEXT, Hw TEXT,"
			+ " rC TEXT, Ag TEXT, xc INTEGER DEFAULT 0, dl INTEGER DEFAULT 0, Wm TEXT, QX INTEGER DEFAULT 0)",
		"CREATE TABLE GQ (_id INTEGER PRIMARY KEY AUTOINCREMENT, lc TEXT, Ft INTEGER, Hw TEXT)",
		"CREATE TABLE aw (_id INTEGER PRIMARY KEY AUTOINCREMENT, Cx INTEGER, af TEXT)",
		"CREATE TABLE vN (_id INTEGER PRIMARY KEY AUTOINCREMENT, Jw INTEGER, We INTEGER, rank INTEGER)",
		"CREATE TABLE Wp (_id INTEGER PRIMARY KEY AUTOINCREMENT, Ft INTEGER, aj INTEGER, qD INTEGER, OV INTEGER DEFAULT 0, Hw TEXT, EH TEXT,"
			+ " Yb INTEGER, lE INTEGER DEFAULT 0, PT TEXT, Dj INTEGER DEFAULT 0, CO INTEGER DEFAULT 0, lL INTEGER DEFAULT 1, pn INTEGER DEFAULT 0,"
			+ " Vl INTEGER DEFAULT 0, SP TEXT, xb INTEGER DEFAULT 0, hn INTEGER DEFAULT 0, yI INTEGER DEFAULT 0, FP TEXT, DU INTEGER DEFAULT 0)",
		"CREATE TABLE XU (_id INTEGER PRIMARY KEY AUTOINCREMENT, eD INTEGER, lW INTEGER, ax TEXT, ro TEXT, KN TEXT, bA TEXT)",
		"CREATE TABLE ExerciseField (_id INTEGER PRIMARY KEY AUTOINCREMENT, rf INTEGER, VT INTEGER, Kr INTEGER, Kp INTEGER)",
		"CREATE TABLE Program (_id INTEGER PRIMARY KEY AUTOINCREMENT, pf TEXT, yE TEXT, VO INTEGER DEFAULT 0, wV INTEGER DEFAULT 0, OO INTEGER DEFAULT 0,"
			+ " Vk INTEGER DEFAULT 0, MG INTEGER, qi INTEGER DEFAULT 1, ae INTEGER DEFAULT 0)",
		"CREATE TABLE ProgramWorkout (_id INTEGER PRIMARY KEY AUTOINCREMENT, Te INTEGER, AD TEXT, xO INTEGER, Fm INTEGER, qi INTEGER DEFAULT 1, ae INTEGER DEFAULT 0)",
		"CREATE TABLE Component (_id INTEGER PRIMARY KEY AUTOINCREMENT, YY INTEGER, cD INTEGER, aV INTEGER, FS INTEGER, vp INTEGER, Ph TEXT, nX TEXT,"
			+ " Vw INTEGER DEFAULT 0, qi INTEGER DEFAULT 1, ae INTEGER DEFAULT 0)",
		"CREATE TABLE ExerciseSlot (_id INTEGER PRIMARY KEY AUTOINCREMENT, iD INTEGER, oD INTEGER, UD INTEGER, nV INTEGER, DC INTEGER DEFAULT 0,"
			+ " LJ INTEGER DEFAULT 0, Xg INTEGER, ZY TEXT, WX INTEGER, bb INTEGER DEFAULT 0)",
		"CREATE TABLE ExerciseEntry (_id INTEGER PRIMARY KEY AUTOINCREMENT, slot INTEGER, rf INTEGER, qD INTEGER, Ma REAL)",
		"CREATE TABLE WorkoutEntry (_id INTEGER PRIMARY KEY AUTOINCREMENT, uO INTEGER, Gd INTEGER, UM INTEGER, wY TEXT, vY TEXT, Je INTEGER DEFAULT 0,"
			+ " FV INTEGER DEFAULT 0, VV INTEGER DEFAULT 0, SD INTEGER, ZZ INTEGER DEFAULT 0)",
		"CREATE TABLE EntryExercise (_id INTEGER PRIMARY KEY AUTOINCREMENT, kw INTEGER, rf INTEGER, qD INTEGER, position INTEGER, rb INTEGER DEFAULT 0,"
			+ " OM INTEGER, YX INTEGER, kX TEXT)",
		"CREATE TABLE WorkoutSet (_id INTEGER PRIMARY KEY AUTOINCREMENT, ex INTEGER, xi INTEGER, dm REAL, gF INTEGER, mC INTEGER, CN INTEGER)",
		"CREATE TABLE CardioValue (_id INTEGER PRIMARY KEY AUTOINCREMENT, ex INTEGER, VT INTEGER, Ik INTEGER, km INTEGER, SI REAL)",
		"CREATE TABLE PersonalLog (_id INTEGER PRIMARY KEY AUTOINCREMENT, ci INTEGER, sU REAL, dg REAL, iC TEXT)",
		"CREATE TABLE Measurement (_id INTEGER PRIMARY KEY AUTOINCREMENT, IP TEXT, nX TEXT, iv INTEGER DEFAULT 1, We INTEGER)",
		"CREATE TABLE MeasurementLog (_id INTEGER PRIMARY KEY AUTOINCREMENT, Yq INTEGER, gA TEXT)",
		"CREATE TABLE MeasurementValue (_id INTEGER PRIMARY KEY AUTOINCREMENT, lg INTEGER, Br INTEGER, iv INTEGER, Ev REAL, cl REAL, nf REAL)",
	};

	/**
	 * Used to resolve database file paths and read the version resource.
	 */
	private final Context context;
	/**
	 * The file name given to the open helper; getDatabasePath resolves it.
	 */
	private final String name;

	/**
	 * The schema version is read from an integer resource. If the stored file has a lower version,
	 * the helper calls onUpgrade when the database is first opened.
	 */
	public GymDatabaseHelper(Context context) {
		this(context, DATABASE_NAME, context.getResources().getInteger(RowResourceIds.rowLayoutId));
	}

	/**
	 * A null cursor factory makes the helper use its default cursors.
	 */
	public GymDatabaseHelper(Context context, String name, int version) {
		super(context, name, null, version);
		this.context = context;
		this.name = name;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the file has no schema yet, creating every table of SCHEMA.
		for (int i = 0; i < SCHEMA.length; i++) {
			db.execSQL(SCHEMA[i]);
		}
		// Exactly one profile row with a null code, so isLoggedIn is false until updateUserProfile
		// writes a code. Every profile read and write takes the row with the lowest _id.
		db.execSQL("INSERT INTO UserProfile (QS) VALUES (NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A normal upgrade passes restore false, so upgradeDatabase changes nothing on this path.
		upgradeDatabase(db, false, oldVersion, newVersion);
	}

	/**
	 * Version 1 is the first schema, so no step exists yet. A restored backup lacks the reference
	 * data (GymDatabase.prepareBackup drops it): it is seeded again, and the weight units kept in
	 * Wp_temp go back onto their variants.
	 */
	public void upgradeDatabase(SQLiteDatabase db, boolean restore, int oldVersion, int newVersion) {
		if (restore) {
			// Seeding first means the restored rows find their bodyparts, types and standard
			// exercises again under the same fixed ids.
			DataInitializer.seed(db);
			// Looks the table up in sqlite_master, so a backup without Wp_temp skips the copy
			// instead of failing on a missing table.
			Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = 'Wp_temp'", null);
			boolean kept = c.getCount() > 0;
			c.close();
			if (kept) {
				// The WHERE limits the copy to variants that have a kept row; without it, every
				// other variant's EH would be set to null by the empty subquery.
				db.execSQL("UPDATE Wp SET EH = (SELECT Wp_temp.EH FROM Wp_temp WHERE Wp_temp._id = Wp._id) WHERE _id IN (SELECT _id FROM Wp_temp)");
				// Dropped once copied, so a later restore pass finds no Wp_temp and copies
				// nothing.
				db.execSQL("DROP TABLE Wp_temp");
			}
		}
	}

	/**
	 * The helper opens the file on the first call and creates or upgrades it then; later calls
	 * reuse that connection.
	 */
	public SQLiteDatabase getDb() {
		return getWritableDatabase(KEY);
	}

	/**
	 * Only opens the database, for the side effects of the first open.
	 */
	public void openExistingDatabase() {
		getDb();
	}

	/**
	 * Same as openExistingDatabase.
	 */
	public final void openDatabase() {
		getDb();
	}

	public final Context getContext() {
		return context;
	}

	public final String getDatabasePath() {
		// The full path of the file named name inside the app's database folder.
		return context.getDatabasePath(name).getPath();
	}

	public final String getDatabaseFile() {
		// Same path as getDatabasePath.
		return getDatabasePath();
	}

	public final String getTempDatabasePath() {
		// The backup file's path beside the main database file.
		return context.getDatabasePath(databaseFileName).getPath();
	}

	public final boolean hasDatabaseFile() {
		// Checks the file without opening it, so a database that does not exist yet is not created
		// by this call.
		return new File(getDatabasePath()).exists();
	}

	/** The locales that translated names exist for (EL and GQ). */
	public final List<String> getSupportedLocales() {
		// Filled from the UNION of both tables' codes, so a locale present in both is listed once.
		ArrayList<String> locales = new ArrayList<String>();
		Cursor c = getDb().rawQuery("SELECT lc FROM EL UNION SELECT lc FROM GQ", null);
		for (int i = 0; i < c.getCount(); i++) {
			// Each row is read by absolute position, so the row query left the cursor on does not
			// matter.
			c.moveToPosition(i);
			locales.add(c.getString(0));
		}
		c.close();
		return locales;
	}

	/** Throws when the rows that were just deleted (count in deleted) are still found by query + extra. */
	public final void ensureUpdated(String query, String extra, int deleted) {
		// query and extra are joined as plain SQL with no bound values, so extra must carry its
		// own conditions.
		Cursor c = getDb().rawQuery(query + extra, null);
		int left = c.getCount();
		c.close();
		if (left > 0) {
			// For example, with 3 deleted and 1 still found, the message reads "3 deleted, 1 left:
			// " followed by the query.
			throw new RuntimeException(deleted + " deleted, " + left + " left: " + query);
		}
	}

	// ---- login: the profile row holds the user code the server gave at registration ----

	public final boolean isLoggedIn() {
		// True once the profile row has a user code.
		return getUserCode() != null;
	}

	/** Opens the database and checks that the stored user is there; throws otherwise. */
	public final void login() {
		// The cursor is already on its first row, so the code column can be read without moving.
		Cursor c = queryUserProfile();
		try {
			// The count is checked first so that an empty table throws "no user" instead of
			// reading a column on a missing row.
			if (c.getCount() == 0 || c.isNull(c.getColumnIndex("code"))) {
				throw new RuntimeException("no user");
			}
		} finally {
			// Closed in finally, including when the method throws.
			c.close();
		}
	}

	public final String getUserCode() {
		// Null when the code is null or the table is empty.
		return string("SELECT code FROM UserProfile ORDER BY _id LIMIT 1");
	}

	public final Cursor queryUserProfile() {
		// The lowest _id row, the same one updateUserProfile writes.
		return query("SELECT * FROM UserProfile ORDER BY _id LIMIT 1");
	}

	/**
	 * firstName goes into QS, gender into xA, height into bD and birthDate into Vn.
	 */
	public final void updateUserProfile(String code, String firstName, String gender, double height, long birthDate) {
		ContentValues v = new ContentValues();
		v.put("code", code);
		v.put("QS", firstName);
		v.put("xA", gender);
		v.put("bD", height);
		v.put("Vn", birthDate);
		// Stamped with the current time in milliseconds; queryLastUpdateTime reads it back.
		v.put("updated", System.currentTimeMillis());
		// Writes the lowest _id row; with no profile row, nothing is changed and nothing is
		// inserted.
		getDb().update("UserProfile", v, "_id = (SELECT MIN(_id) FROM UserProfile)", null);
	}

	public final Long queryLastUpdateTime() {
		// Null when the profile was never updated.
		return number("SELECT updated FROM UserProfile ORDER BY _id LIMIT 1");
	}

	// ---- reference data ----

	public final Cursor queryAllBodyparts() {
		// Includes bodypart 0. Jk is the name in the device language, or null when EL has none.
		return query("SELECT Bodypart._id, Bodypart.nX, (SELECT Jk FROM EL WHERE EL.We = Bodypart._id AND EL.lc = ?) AS Jk FROM Bodypart ORDER BY _id", lang());
	}

	public final Cursor queryBodyparts() {
		// Leaves out bodypart 0 and sorts by position.
		return query("SELECT Bodypart._id, Bodypart.nX, (SELECT Jk FROM EL WHERE EL.We = Bodypart._id AND EL.lc = ?) AS Jk FROM Bodypart"
				+ " WHERE _id <> 0 ORDER BY position", lang());
	}

	public final Cursor queryBodypartsByIds(ArrayList ids, boolean ordered) {
		// The language is added first because its placeholder comes before the IN list, which in()
		// appends after it.
		ArrayList a = list(lang());
		return query("SELECT Bodypart._id, Bodypart.nX, (SELECT Jk FROM EL WHERE EL.We = Bodypart._id AND EL.lc = ?) AS Jk FROM Bodypart"
				+ " WHERE _id IN (" + in(ids, a) + ")" + (ordered ? " ORDER BY position" : ""), a.toArray());
	}

	/** The bodyparts of an exercise whose rank compares with 1 by the operator (1 primary, 2 secondary). */
	public final Cursor queryExerciseBodyparts(int exerciseId, ComparisonOperator operator) {
		// A null operator compares with "=" and so gives only the primary bodyparts; GREATERTHAN
		// gives only rank 2. The language binds before the exercise id, in placeholder order.
		return query("SELECT Bodypart._id, Bodypart.nX, (SELECT Jk FROM EL WHERE EL.We = Bodypart._id AND EL.lc = ?) AS Jk FROM Bodypart"
				+ " JOIN vN ON vN.We = Bodypart._id WHERE vN.Jw = ? AND vN.rank " + sqlOperator(operator) + " 1 ORDER BY vN.rank, Bodypart.position",
				lang(), exerciseId);
	}

	public final Cursor queryExerciseTypes() {
		// Sorted by id.
		return query("SELECT * FROM ExerciseType ORDER BY _id");
	}

	public final Cursor queryResistanceTypes() {
		// Sorted by Xy, the display order DataInitializer sets, not by id.
		return query("SELECT * FROM ResistanceType ORDER BY Xy");
	}

	public final Cursor queryResistanceCategories(List ids) {
		ArrayList a = list();
		// A null ids list gives every category and binds nothing.
		return query("SELECT * FROM ResistanceCategory" + (ids == null ? "" : " WHERE _id IN (" + in(ids, a) + ")") + " ORDER BY _id", a.toArray());
	}

	public final Cursor queryFields(List ids) {
		ArrayList a = list();
		// As with categories: a null list gives every field, sorted by field id.
		return query("SELECT * FROM Field" + (ids == null ? "" : " WHERE VT IN (" + in(ids, a) + ")") + " ORDER BY VT", a.toArray());
	}

	public final int countFields() {
		// Counts all field rows.
		return number("SELECT COUNT(*) FROM Field").intValue();
	}

	/** Custom exercises only: the screens cap how many a user makes. */
	public final int countExercises() {
		// Sx 1 marks the exercises made with insertExercise.
		return number("SELECT COUNT(*) FROM DL WHERE Sx = 1").intValue();
	}

	public final Cursor queryBodyMeasurements() {
		// Sorted by id.
		return query("SELECT * FROM Measurement ORDER BY _id");
	}

	public final void deleteBodyMeasurement(int id) {
		// Values go first, so no value is left pointing at the removed measurement.
		delete("MeasurementValue", "Br", id);
		delete("Measurement", "_id", id);
	}

	// ---- exercises ----

	public final Cursor queryExercises(String[] conditions) {
		// The conditions are raw SQL, joined with AND; only the language is bound. A null array
		// gives no WHERE at all.
		StringBuilder where = new StringBuilder();
		for (int i = 0; conditions != null && i < conditions.length; i++) {
			where.append(i == 0 ? " WHERE " : " AND ").append(conditions[i]);
		}
		// Sorted by the displayed name, then the base name.
		return query(exercises() + where + " ORDER BY Hw, DL.aa", lang());
	}

	public final Cursor queryExercises(ArrayList bodypartIds, ArrayList categoryIds, ArrayList resistanceTypeIds, ArrayList kinds, Integer exerciseId,
			Integer exerciseType, ComparisonOperator operator, ArrayList optionIds, ArrayList allowedKinds) {
		// Same filters and result as queryFilteredWorkouts.
		return queryFilteredWorkouts(bodypartIds, categoryIds, resistanceTypeIds, kinds, exerciseId, exerciseType, operator, optionIds, allowedKinds);
	}

	/** Every non-null filter narrows the exercises; a non-empty list keeps the exercises whose value is in it. */
	public final Cursor queryFilteredWorkouts(ArrayList bodypartIds, ArrayList categoryIds, ArrayList resistanceTypeIds, ArrayList kinds, Integer exerciseId,
			Integer exerciseType, ComparisonOperator operator, ArrayList optionIds, ArrayList allowedKinds) {
		// Each filter adds one condition and its values in the same order as its placeholders. For
		// example, bodypartIds [1, 5] and exerciseId 3 give "DL._id IN (SELECT Jw FROM vN WHERE We
		// IN (?, ?)) AND DL._id = ?" with args [lang, 1, 5, 3].
		ArrayList<String> where = new ArrayList<String>();
		// Starts with the language, since the placeholder in EX_COLS comes before the WHERE.
		ArrayList args = list(lang());
		// A bodypart matches at any rank, so secondary bodyparts count too.
		if (bodypartIds != null && !bodypartIds.isEmpty()) {
			where.add("DL._id IN (SELECT Jw FROM vN WHERE We IN (" + in(bodypartIds, args) + "))");
		}
		// Filters on the resistance type's category; variants without a type have a null lW and
		// drop out here.
		if (categoryIds != null && !categoryIds.isEmpty()) {
			where.add("ResistanceType.lW IN (" + in(categoryIds, args) + ")");
		}
		if (resistanceTypeIds != null && !resistanceTypeIds.isEmpty()) {
			where.add("Wp.aj IN (" + in(resistanceTypeIds, args) + ")");
		}
		// kinds and allowedKinds both narrow DL.qN, so when both are given, a kind must be in both
		// lists.
		if (kinds != null && !kinds.isEmpty()) {
			where.add("DL.qN IN (" + in(kinds, args) + ")");
		}
		if (exerciseId != null) {
			where.add("DL._id = ?");
			args.add(exerciseId);
		}
		// The operator applies to the exercise type xc; a null operator means "=".
		if (exerciseType != null) {
			where.add("DL.xc " + sqlOperator(operator) + " ?");
			args.add(exerciseType);
		}
		if (optionIds != null && !optionIds.isEmpty()) {
			where.add("Wp.qD IN (" + in(optionIds, args) + ")");
		}
		if (allowedKinds != null && !allowedKinds.isEmpty()) {
			where.add("DL.qN IN (" + in(allowedKinds, args) + ")");
		}
		// The private overload binds all args; the public one binds only the language.
		return queryExercises(where.toArray(new String[0]), args);
	}

	public final Cursor queryExercisesByParent(int exerciseId) {
		// Matches the exercise, so every variant of it is returned.
		return queryExercises(new String[] { "DL._id = ?" }, list(lang(), exerciseId));
	}

	public final Cursor queryExercisesByIds(int variantId, int optionId) {
		// args binds every value as text. The CAST turns it back into an integer; without it the
		// integer from IFNULL would never equal the text. An optionId of -1 matches a variant
		// whose qD is null.
		return queryExercises(new String[] { "Wp._id = ?", "IFNULL(Wp.qD, -1) = CAST(? AS INTEGER)" }, list(lang(), variantId, optionId));
	}

	/** The texts of a variant, whatever its option (a strength exercise's option is 0 when Wp.qD is null, other kinds' -1). */
	public final Cursor queryExerciseVariations(int variantId, int optionId) {
		// optionId is not used in the query.
		return query("SELECT XU.* FROM XU WHERE XU.eD = ?", variantId);
	}

	public final Cursor queryExerciseVariationsPlain(int variantId, int optionId) {
		// Only the first text row of the variant.
		return query("SELECT * FROM XU WHERE eD = ? LIMIT 1", variantId);
	}

	/**
	 * Sx 1 marks the exercise as custom, and the name fills both Hw and aa. The new row id is
	 * returned as an int.
	 */
	public final int insertExercise(int kind, String name, int exerciseType) {
		ContentValues v = new ContentValues();
		v.put("Sx", 1);
		v.put("qN", kind);
		v.put("Hw", name);
		v.put("aa", name);
		v.put("xc", exerciseType);
		return insert("DL", v);
	}

	public final void updateExerciseName(int exerciseId, String name) {
		ContentValues v = new ContentValues();
		v.put("Hw", name);
		v.put("aa", name);
		// Keeps Hw and aa the same, as insertExercise does.
		update("DL", v, exerciseId);
	}

	public final void deleteExerciseById(int exerciseId) {
		// Also removes its alias rows and translated names. Variants, texts and bodyparts have
		// their own delete methods.
		delete("DL", "_id", exerciseId);
		delete("aw", "Cx", exerciseId);
		delete("GQ", "Ft", exerciseId);
	}

	/**
	 * Rank 1 is read as the primary bodypart (EX_COLS dl) and rank 2 as the secondary one
	 * (queryExerciseBodyparts).
	 */
	public final void insertExerciseBodypart(int exerciseId, int bodypartId, int rank) {
		ContentValues v = new ContentValues();
		v.put("Jw", exerciseId);
		v.put("We", bodypartId);
		v.put("rank", rank);
		insert("vN", v);
	}

	public final void deleteExerciseBodyparts(int exerciseId) {
		delete("vN", "Jw", exerciseId);
	}

	public final int insertExerciseVariant(int exerciseId, int resistanceTypeId, int optionId, Boolean optionFlag, String name) {
		ContentValues v = new ContentValues();
		v.put("Ft", exerciseId);
		v.put("aj", resistanceTypeId);
		v.put("qD", optionId);
		// A null flag is stored as 0.
		v.put("OV", optionFlag != null && optionFlag ? 1 : 0);
		v.put("Hw", name);
		return insert("Wp", v);
	}

	/**
	 * Changes the name, resistance type and option together.
	 */
	public final void updateExerciseVariant(int variantId, String name, int resistanceTypeId, int optionId) {
		ContentValues v = new ContentValues();
		v.put("Hw", name);
		v.put("aj", resistanceTypeId);
		v.put("qD", optionId);
		update("Wp", v, variantId);
	}

	/**
	 * Sets the variant's weight unit (EH), the column upgradeDatabase restores from Wp_temp.
	 */
	public final void updateExerciseUnit(int variantId, String unit) {
		ContentValues v = new ContentValues();
		v.put("EH", unit);
		update("Wp", v, variantId);
	}

	/** Gives an exercise with no default kind its own kind as the default. */
	public final void refreshExercise(int exerciseId) {
		// Only fills a missing default kind; a default already set is kept.
		getDb().execSQL("UPDATE DL SET XX = qN WHERE _id = ? AND XX IS NULL", new Object[] { exerciseId });
	}

	public final void deleteExerciseVariant(int variantId) {
		// The variant row first, then its texts.
		delete("Wp", "_id", variantId);
		delete("XU", "eD", variantId);
	}

	/**
	 * text1 goes into ro, text2 into KN and text3 into bA.
	 */
	public final void insertExerciseTexts(int variantId, String text1, String text2, String text3) {
		ContentValues v = new ContentValues();
		v.put("eD", variantId);
		v.put("ro", text1);
		v.put("KN", text2);
		v.put("bA", text3);
		insert("XU", v);
	}

	/**
	 * textsId is the XU row id, not the variant id.
	 */
	public final void updateExerciseTexts(int textsId, String text1, String text2, String text3) {
		ContentValues v = new ContentValues();
		v.put("ro", text1);
		v.put("KN", text2);
		v.put("bA", text3);
		update("XU", v, textsId);
	}

	/** The variant's texts; exerciseId names the exercise whose variants go. */
	public final void deleteExerciseTexts(int exerciseId) {
		// Finds the texts through Wp.Ft, so it must run before the exercise's variants are
		// deleted; once they are gone the subquery matches nothing.
		getDb().delete("XU", "eD IN (SELECT _id FROM Wp WHERE Ft = ?)", args(exerciseId));
	}

	public final void insertExerciseField(int variantId, int fieldId, boolean primary) {
		ContentValues v = new ContentValues();
		v.put("rf", variantId);
		v.put("VT", fieldId);
		v.put("Kp", primary ? 1 : 0);
		// Kr copies the field id, as the seeded cardio fields do.
		v.put("Kr", fieldId);
		insert("ExerciseField", v);
	}

	public final void deleteField(int assignmentId) {
		// assignmentId is the ExerciseField row id, not a field id.
		delete("ExerciseField", "_id", assignmentId);
	}

	/** The fields of a cardio variant, the primary one first. */
	public final Cursor queryExerciseAssignments(int variantId) {
		// The inner join to Field drops assignments whose field row is gone.
		return query("SELECT ExerciseField._id, ExerciseField.Kr, ExerciseField.Kp, Field.VT, Field.dn, Field.vq FROM ExerciseField"
				+ " JOIN Field ON Field.VT = ExerciseField.VT WHERE ExerciseField.rf = ? ORDER BY ExerciseField.Kp DESC, Field.VT", variantId);
	}

	/** Rows while the variant is logged or planned in a slot. */
	public final Cursor queryExerciseUsage(Integer variantId, Integer optionId) {
		// A null option becomes -1, which matches rows whose qD is null; the two halves each bind
		// the variant and option, so four values are passed.
		int option = optionId == null ? -1 : optionId;
		return query("SELECT _id FROM EntryExercise WHERE rf = ? AND IFNULL(qD, -1) = CAST(? AS INTEGER)"
				+ " UNION ALL SELECT _id FROM ExerciseEntry WHERE rf = ? AND IFNULL(qD, -1) = CAST(? AS INTEGER)", variantId, option, variantId, option);
	}

	// ---- programs ----

	public final Cursor queryAllPrograms() {
		// By the order number wV, then by id.
		return query("SELECT * FROM Program ORDER BY wV, _id");
	}

	public final Cursor queryProgramById(int id) {
		// One program by id.
		return query("SELECT * FROM Program WHERE _id = ?", id);
	}

	public final Integer getSelectedProgramId() {
		// The first program with VO 1; -1 when none is selected, which no program id matches.
		Long id = number("SELECT _id FROM Program WHERE VO = 1 ORDER BY _id LIMIT 1");
		return id == null ? -1 : id.intValue();
	}

	public final int insertProgram(String name, String description, boolean active, int weeks, int kind, int cycleLength) {
		ContentValues v = new ContentValues();
		v.put("pf", name);
		v.put("yE", description);
		v.put("VO", active ? 1 : 0);
		v.put("ae", active ? 1 : 0);
		v.put("OO", weeks);
		v.put("Vk", kind);
		v.put("MG", cycleLength);
		// Appends at the end of the order: with programs at wV 1 and 2, the new one gets 3, and
		// the first program ever gets 1.
		v.put("wV", number("SELECT IFNULL(MAX(wV), 0) + 1 FROM Program"));
		return insert("Program", v);
	}

	public final void updateProgram(int id, String name, String description, boolean active, int weeks, int cycleLength) {
		ContentValues v = new ContentValues();
		v.put("pf", name);
		v.put("yE", description);
		// VO and ae both follow active, as in insertProgram.
		v.put("VO", active ? 1 : 0);
		v.put("ae", active ? 1 : 0);
		v.put("OO", weeks);
		v.put("MG", cycleLength);
		update("Program", v, id);
	}

	public final void deleteProgram(int id) {
		// Only the program row; its workouts and logs are kept.
		delete("Program", "_id", id);
	}

	/** Logged workouts done from this program. */
	public final Cursor queryWorkoutsByProgram(int programId) {
		// A workout counts only while its ProgramWorkout row still exists and belongs to the
		// program.
		return query("SELECT WorkoutEntry._id FROM WorkoutEntry JOIN ProgramWorkout ON ProgramWorkout._id = WorkoutEntry.uO WHERE ProgramWorkout.Te = ?", programId);
	}

	public final Cursor queryCategoriesByProgramId(int programId) {
		// The program's workouts in the order xO.
		return query("SELECT * FROM ProgramWorkout WHERE Te = ? ORDER BY xO", programId);
	}

	public final Cursor queryCategoryById(int workoutId) {
		return query("SELECT * FROM ProgramWorkout WHERE _id = ?", workoutId);
	}

	/** The program's next workout: the one after the last logged one, the first after the last. */
	public final Cursor queryWorkoutForProgram(int programId) {
		// Sorting on (xO <= last logged xO) puts the workouts after the last logged one first.
		// With xO 1, 2, 3 and last logged 2, workout 3 comes first; with last 3 all tie and xO 1
		// wraps around; with no log the IFNULL gives 0, so the lowest xO comes first. The program
		// id is bound twice.
		return query("SELECT * FROM ProgramWorkout WHERE Te = ? ORDER BY xO <= IFNULL((SELECT ProgramWorkout.xO FROM WorkoutEntry JOIN ProgramWorkout"
				+ " ON ProgramWorkout._id = WorkoutEntry.uO WHERE ProgramWorkout.Te = ? ORDER BY WorkoutEntry.Gd DESC LIMIT 1), 0), xO LIMIT 1", programId, programId);
	}

	/** Flags the current program's next workout (queryWorkoutForProgram) as current (ae), and no other. */
	public final void updateCurrentWorkout() {
		// With no selected program, the id is -1 and the cursor is empty.
		Cursor c = queryWorkoutForProgram(getSelectedProgramId());
		// (_id = ?) yields 1 for the matching row and 0 for all others, so one statement sets the
		// flag and clears it everywhere else; -1 clears all.
		getDb().execSQL("UPDATE ProgramWorkout SET ae = (_id = ?)", new Object[] {c.getCount() > 0 ? c.getInt(c.getColumnIndex("_id")) : -1});
		// Closed after the id is read; query does not close it.
		c.close();
	}

	public final int insertCategory(int programId, String name, int index, int restTime) {
		ContentValues v = new ContentValues();
		v.put("Te", programId);
		v.put("AD", name);
		v.put("xO", index);
		v.put("Fm", restTime);
		int id = insert("ProgramWorkout", v);
		// Recomputed because a new workout can change which one is next.
		updateCurrentWorkout();
		return id;
	}

	/**
	 * Moves a workout to a program and order position without touching its name.
	 */
	public final void updateCategory(int workoutId, int programId, int index) {
		ContentValues v = new ContentValues();
		v.put("Te", programId);
		v.put("xO", index);
		update("ProgramWorkout", v, workoutId);
	}

	/**
	 * Renames the workout and sets its rest time (Fm).
	 */
	public final void updateCategoryName(int workoutId, String name, int restTime) {
		ContentValues v = new ContentValues();
		v.put("AD", name);
		v.put("Fm", restTime);
		update("ProgramWorkout", v, workoutId);
	}

	public final void deleteCategory(int workoutId) {
		// Only the workout row; its components stay.
		delete("ProgramWorkout", "_id", workoutId);
	}

	/** Logged workouts done from this program workout. */
	public final Cursor queryWorkoutsByCategory(int workoutId) {
		// Ids only.
		return query("SELECT _id FROM WorkoutEntry WHERE uO = ?", workoutId);
	}

	/** The components of a program workout; Hu counts their sets, GS their slots. */
	public final Cursor queryCategoryExercises(int workoutId) {
		// A body-part component (aV) takes its name and key name from its body part; Vw counts its slots.
		return query("SELECT Component._id, Component.YY, Component.cD, Component.aV, Component.FS, Component.vp, Component.qi, Component.ae,"
				+ " IFNULL((SELECT Jk FROM EL WHERE EL.We = Bodypart._id AND EL.lc = ?), Bodypart.nX) AS Ph, Bodypart.nX AS nX,"
				+ " Program.Vk, (SELECT IFNULL(SUM(iD), 0) FROM ExerciseSlot WHERE ExerciseSlot.UD = Component._id) AS Hu,"
				+ " (SELECT COUNT(*) FROM ExerciseSlot WHERE ExerciseSlot.UD = Component._id) AS GS, (SELECT COUNT(*) FROM ExerciseSlot WHERE ExerciseSlot.UD = Component._id) AS Vw"
				+ " FROM Component LEFT JOIN Bodypart ON Bodypart._id = Component.aV"
				+ " JOIN ProgramWorkout ON ProgramWorkout._id = Component.YY JOIN Program ON Program._id = ProgramWorkout.Te WHERE Component.YY = ? ORDER BY Component.cD",
				lang(), workoutId);
	}

	/**
	 * target and type can be null.
	 */
	public final int insertProgramEntry(int workoutId, int sequence, Integer target, Integer type) {
		ContentValues v = new ContentValues();
		v.put("YY", workoutId);
		v.put("cD", sequence);
		v.put("FS", target);
		v.put("vp", type);
		return insert("Component", v);
	}

	/** Saves a component's target, type and parent. */
	public final void insertSetMeasure(int componentId, Integer target, int type, Integer parentId) {
		ContentValues v = new ContentValues();
		v.put("FS", target);
		v.put("vp", type);
		v.put("aV", parentId);
		update("Component", v, componentId);
	}

	public final void deleteProgramEntry(int componentId) {
		// Only the component row; its slots stay.
		delete("Component", "_id", componentId);
	}

	/** The slots of a component; qN is the kind of the slot's first exercise. */
	public final Cursor queryWorkoutSetMeasures(int componentId) {
		// qN is taken from the entry with the lowest id, and is 0 for a slot with no exercise.
		// Slots are sorted by oD.
		return query("SELECT ExerciseSlot.*, IFNULL((SELECT DL.qN FROM ExerciseEntry JOIN Wp ON Wp._id = ExerciseEntry.rf JOIN DL ON DL._id = Wp.Ft"
				+ " WHERE ExerciseEntry.slot = ExerciseSlot._id ORDER BY ExerciseEntry._id LIMIT 1), 0) AS qN FROM ExerciseSlot WHERE UD = ? ORDER BY oD", componentId);
	}

	public final int insertExerciseSlot(int componentId, int sequence, int setCount, int restTime) {
		ContentValues v = new ContentValues();
		v.put("UD", componentId);
		v.put("oD", sequence);
		v.put("iD", setCount);
		// restTime goes into WX, the column updateExerciseSlot fills from slotRest.
		v.put("WX", restTime);
		return insert("ExerciseSlot", v);
	}

	public final void updateExerciseSlot(int slotId, int sequence, int componentId, int superset, int marked, Integer supersetGroup, int restTime,
			int setGoal, ArrayList repGoal, Integer slotRest) {
		ContentValues v = new ContentValues();
		v.put("oD", sequence);
		v.put("UD", componentId);
		v.put("LJ", superset);
		v.put("DC", marked);
		v.put("nV", supersetGroup);
		// Note the mapping: restTime goes into bb, while slotRest goes into WX below.
		v.put("bb", restTime);
		v.put("iD", setGoal);
		v.put("WX", slotRest);
		// The rep goals are stored as text, e.g. [8, 10, 12] becomes "8,10,12"; a null or empty
		// list stores null.
		v.put("ZY", repGoal == null || repGoal.isEmpty() ? null : joinInts(repGoal));
		update("ExerciseSlot", v, slotId);
	}

	/**
	 * Moves the slot to another component and position.
	 */
	public final void moveSlot(int slotId, int componentId, int sequence) {
		ContentValues v = new ContentValues();
		v.put("UD", componentId);
		v.put("oD", sequence);
		update("ExerciseSlot", v, slotId);
	}

	public final void deleteSetMeasure(int slotId) {
		// Only the slot row; its ExerciseEntry rows stay.
		delete("ExerciseSlot", "_id", slotId);
	}

	public final Cursor queryExerciseEntries(int slotId) {
		// Language first, then the slot id; entries come out in insert order.
		return query("SELECT ExerciseEntry._id, ExerciseEntry.Ma, " + EX_COLS + " FROM ExerciseEntry JOIN Wp ON Wp._id = ExerciseEntry.rf" + EX_JOIN
				+ " WHERE ExerciseEntry.slot = ? ORDER BY ExerciseEntry._id", lang(), slotId);
	}

	/** The exercises planned in a component's slots, or in one slot. */
	public final Cursor queryExerciseSetsByRecord(Integer componentId, Integer slotId) {
		ArrayList a = list(lang());
		// Starting with "WHERE 1" lets each filter add its own AND; with both null, every variant
		// planned in any slot is returned.
		String where = "";
		if (componentId != null) {
			where += " AND ExerciseSlot.UD = ?";
			a.add(componentId);
		}
		if (slotId != null) {
			where += " AND ExerciseSlot._id = ?";
			a.add(slotId);
		}
		// Variants are matched only by id, so each comes out once and the option is not
		// considered.
		return query(exercises() + " WHERE Wp._id IN (SELECT ExerciseEntry.rf FROM ExerciseEntry JOIN ExerciseSlot ON ExerciseSlot._id = ExerciseEntry.slot"
				+ " WHERE 1" + where + ")", a.toArray());
	}

	public final int insertExerciseEntry(Integer slotId, int variantId, int optionId, Double share) {
		ContentValues v = new ContentValues();
		v.put("slot", slotId);
		v.put("rf", variantId);
		// -1 is stored as null, matching the IFNULL(qD, -1) checks used elsewhere.
		v.put("qD", optionId == -1 ? null : Integer.valueOf(optionId));
		// Ma holds the share; updateEntryWeight changes it later.
		v.put("Ma", share);
		return insert("ExerciseEntry", v);
	}

	public final void updateEntryWeight(int entryId, double share) {
		ContentValues v = new ContentValues();
		// Only the share changes.
		v.put("Ma", share);
		update("ExerciseEntry", v, entryId);
	}

	public final void deleteExerciseEntry(int entryId) {
		delete("ExerciseEntry", "_id", entryId);
	}

	public final void deleteExerciseFromSlot(Integer slotId, int variantId, int optionId) {
		// args turns a null slotId into "null", so that case matches no row.
		getDb().delete("ExerciseEntry", "slot = ? AND rf = ? AND IFNULL(qD, -1) = CAST(? AS INTEGER)", args(slotId, variantId, optionId));
	}

	/** Removes the variant from every slot of a component. */
	public final void deleteRecordsMatching(int componentId, int variantId, Integer optionId) {
		// Matches the entries in any slot of the component; a null option means -1, which matches
		// a null qD.
		getDb().delete("ExerciseEntry", "slot IN (SELECT _id FROM ExerciseSlot WHERE UD = ?) AND rf = ? AND IFNULL(qD, -1) = CAST(? AS INTEGER)",
				args(componentId, variantId, optionId == null ? -1 : optionId));
	}

	public final void deleteRecordForEntry(int slotId, Integer variantId, Integer optionId) {
		// Same as deleteExerciseFromSlot, with a null option read as -1.
		deleteExerciseFromSlot(slotId, variantId, optionId == null ? -1 : optionId);
	}

	// ---- logged workouts ----

	public final int insertWorkout(Integer workoutId, long start, Long end, boolean completed) {
		ContentValues v = new ContentValues();
		v.put("uO", workoutId);
		v.put("Gd", start);
		// A null end means the workout is still running; queryLatestWorkoutEntry finds it by that.
		v.put("UM", end);
		v.put("Je", completed ? 1 : 0);
		int id = insert("WorkoutEntry", v);
		// A newly logged program workout moves the next one on, so the current flag is recomputed.
		updateCurrentWorkout();
		return id;
	}

	public final Cursor queryWorkoutById(int id) {
		// WORKOUT_ENTRY has no WHERE of its own, so one can be appended.
		return query(WORKOUT_ENTRY + " WHERE WorkoutEntry._id = ?", id);
	}

	public final Cursor queryAllWorkoutEntries() {
		// All workouts, oldest first.
		return query(WORKOUT_ENTRY + " ORDER BY WorkoutEntry.Gd");
	}

	/** The workout in progress: the latest entry not yet finished. */
	public final Cursor queryLatestWorkoutEntry() {
		return query(WORKOUT_ENTRY + " WHERE WorkoutEntry.UM IS NULL ORDER BY WorkoutEntry.Gd DESC LIMIT 1");
	}

	/** The last logged workout of a program, or of one of its workouts when workoutId is given. */
	public final Cursor queryEntryForWorkout(int programId, Integer workoutId) {
		// A null workoutId binds -1, and CAST(? AS INTEGER) IN (-1, uO) then holds for every
		// workout. The WHERE on Te leaves out workouts without a program, even though the join is
		// LEFT.
		return query(WORKOUT_ENTRY + " WHERE ProgramWorkout.Te = ? AND CAST(? AS INTEGER) IN (-1, WorkoutEntry.uO) ORDER BY WorkoutEntry.Gd DESC LIMIT 1",
				programId, workoutId == null ? -1 : workoutId);
	}

	/** Workouts started in the range, oldest first when ascending; unique keeps those with an exercise logged. */
	public final Cursor queryWorkoutsByDateRange(long from, long to, boolean ascending, boolean unique) {
		// BETWEEN includes both ends. unique needs only a logged exercise row, not a logged set.
		return query(WORKOUT_ENTRY + " WHERE WorkoutEntry.Gd BETWEEN ? AND ?"
				+ (unique ? " AND EXISTS (SELECT 1 FROM EntryExercise WHERE EntryExercise.kw = WorkoutEntry._id)" : "")
				+ " ORDER BY WorkoutEntry.Gd" + (ascending ? "" : " DESC"), from, to);
	}

	/** The exercises logged in the range (a set logged), each once, with nh its last time and Lk how often, most frequent first. */
	public final Cursor queryRecentWorkoutSummaries(long from, long to) {
		// The language binds first, for EX_COLS in the SELECT. Grouped by variant, so Lk counts
		// logged exercise rows and nh is the latest start time.
		return query("SELECT " + EX_COLS + ", MAX(WorkoutEntry.Gd) AS nh, COUNT(*) AS Lk" + ENTRY_FROM
				+ " WHERE WorkoutEntry.Gd BETWEEN ? AND ? AND " + LOGGED + " GROUP BY Wp._id ORDER BY Lk DESC, nh DESC", lang(), from, to);
	}

	/** Finishes the workout: its end time, and its completed flag (Je). */
	public final void updateEntryEndTime(int id, long end) {
		ContentValues v = new ContentValues();
		v.put("UM", end);
		// Finishing always marks the workout completed.
		v.put("Je", 1);
		update("WorkoutEntry", v, id);
	}

	public final void updateEntryTimes(int id, long start, long end) {
		ContentValues v = new ContentValues();
		v.put("Gd", start);
		v.put("UM", end);
		// Also sets the end time, so passing it here finishes the workout.
		update("WorkoutEntry", v, id);
	}

	public final void updateEntryWorkout(int id, int workoutId) {
		// Links the workout to another program workout (uO).
		ContentValues v = new ContentValues();
		v.put("uO", workoutId);
		update("WorkoutEntry", v, id);
	}

	/** The rating given when the workout is finished. */
	public final void updateEntryOrder(int id, int rating) {
		ContentValues v = new ContentValues();
		// Stored in ZZ.
		v.put("ZZ", rating);
		update("WorkoutEntry", v, id);
	}

	public final void updateWorkoutNotes(int id, String notes) {
		ContentValues v = new ContentValues();
		// Workout notes go into wY.
		v.put("wY", notes);
		update("WorkoutEntry", v, id);
	}

	public final void updateEntryDetail(int id, String notes) {
		// Same as updateWorkoutNotes.
		updateWorkoutNotes(id, notes);
	}

	public final void deleteWorkout(int id) {
		// Only the workout row; its logged exercises remain until deleteWorkoutEntriesByRef drops
		// them.
		delete("WorkoutEntry", "_id", id);
	}

	/** The first log's time, where PersonalLogsFragment's "All time" range starts. */
	public final Long queryLastWorkoutTime() {
		// MIN gives the earliest start, or null when no workout is logged.
		return number("SELECT MIN(Gd) FROM WorkoutEntry");
	}

	public final Long queryLastEntryTime(int workoutId) {
		// The latest start of a workout of that program workout, or null.
		return number("SELECT MAX(Gd) FROM WorkoutEntry WHERE uO = ?", workoutId);
	}

	/** The workout running at that time. */
	public final Integer queryEntryIdAt(long time) {
		// A workout started at or before the time that has not ended by then; an open one (UM
		// null) counts, and if several overlap, the latest start wins. Null when none.
		Long id = number("SELECT _id FROM WorkoutEntry WHERE Gd <= ? AND (UM IS NULL OR UM >= ?) ORDER BY Gd DESC LIMIT 1", time, time);
		return id == null ? null : Integer.valueOf(id.intValue());
	}

	/** The weight lifted in a workout: weight times reps over its sets. */
	/** The weight lifted (weight times reps) in all the workouts of the program. */
	public final double queryTotalValue(int programId) {
		// Only sets with weight and reps above 0 count, so planned and stretching sets are
		// skipped; 0 when none.
		return real("SELECT IFNULL(SUM(WorkoutSet.dm * WorkoutSet.gF), 0) FROM WorkoutSet JOIN EntryExercise ON EntryExercise._id = WorkoutSet.ex"
				+ " JOIN WorkoutEntry ON WorkoutEntry._id = EntryExercise.kw JOIN ProgramWorkout ON ProgramWorkout._id = WorkoutEntry.uO"
				+ " WHERE ProgramWorkout.Te = ? AND WorkoutSet.dm > 0 AND WorkoutSet.gF > 0", programId);
	}

	/** The time spent in all the workouts of the program. */
	public final long queryTotalSeconds(int programId) {
		// Milliseconds are divided as integers, so each workout adds whole seconds (95500 ms adds
		// 95). An open workout gives null, which SUM skips.
		return number("SELECT IFNULL(SUM((UM - Gd) / 1000), 0) FROM WorkoutEntry JOIN ProgramWorkout ON ProgramWorkout._id = WorkoutEntry.uO"
				+ " WHERE ProgramWorkout.Te = ?", programId).longValue();
	}

	public final Cursor queryPastEntryTimes(long now) {
		// Workout start times up to now, oldest first.
		return query("SELECT Gd FROM WorkoutEntry WHERE Gd <= ? ORDER BY Gd", now);
	}

	public final Cursor queryUpcomingEntryTimes(long now) {
		// Body weight log times up to now, oldest first.
		return query("SELECT ci FROM PersonalLog WHERE ci <= ? ORDER BY ci", now);
	}

	public final Cursor queryNextEntryTimes(long now) {
		// Measurement log times up to now, oldest first.
		return query("SELECT Yq FROM MeasurementLog WHERE Yq <= ? ORDER BY Yq", now);
	}

	public final Long queryLastLoggedTime(int variantId, int optionId) {
		// Latest start among the logs of the variant with that option; null when never logged.
		return number("SELECT MAX(WorkoutEntry.Gd) FROM EntryExercise JOIN WorkoutEntry ON WorkoutEntry._id = EntryExercise.kw"
				+ " WHERE EntryExercise.rf = ? AND IFNULL(EntryExercise.qD, -1) = CAST(? AS INTEGER)", variantId, optionId);
	}

	/** The last time any of the variants was logged. */
	public final Long queryLastTimeFor(ArrayList variantIds) {
		ArrayList a = list();
		// Matches the variant ids only, not their options.
		return number("SELECT MAX(WorkoutEntry.Gd) FROM EntryExercise JOIN WorkoutEntry ON WorkoutEntry._id = EntryExercise.kw"
				+ " WHERE EntryExercise.rf IN (" + in(variantIds, a) + ")", a.toArray());
	}

	// ---- logged exercises ----

	public final int insertWorkoutExercise(int entryId, int variantId, int optionId, int position, int superset, Integer supersetParentId, Integer restTime) {
		ContentValues v = new ContentValues();
		v.put("kw", entryId);
		v.put("rf", variantId);
		// -1 is stored as null, as in insertExerciseEntry.
		v.put("qD", optionId == -1 ? null : Integer.valueOf(optionId));
		v.put("position", position);
		v.put("rb", superset);
		v.put("OM", supersetParentId);
		v.put("YX", restTime);
		return insert("EntryExercise", v);
	}

	/**
	 * Changes only the position and the superset link.
	 */
	public final void updateWorkoutEntry(int id, int position, int superset, Integer supersetParentId) {
		ContentValues v = new ContentValues();
		v.put("position", position);
		v.put("rb", superset);
		v.put("OM", supersetParentId);
		update("EntryExercise", v, id);
	}

	public final void updateEntryExerciseBase(int id, int variantId, Integer optionId) {
		ContentValues v = new ContentValues();
		v.put("rf", variantId);
		// Stored as given: -1 stays -1 here, which the IFNULL(qD, -1) checks treat the same as
		// null.
		v.put("qD", optionId);
		update("EntryExercise", v, id);
	}

	public final void updateSetNotes(int id, String note) {
		ContentValues v = new ContentValues();
		// The note goes into kX, where queryExerciseNotes reads it.
		v.put("kX", note);
		update("EntryExercise", v, id);
	}

	public final void updateEntryNote(int id, String note) {
		// Same as updateSetNotes.
		updateSetNotes(id, note);
	}

	public final void deleteWorkoutEntry(int id) {
		// Sets and cardio values go first, so none is left pointing at the removed row.
		delete("WorkoutSet", "ex", id);
		delete("CardioValue", "ex", id);
		delete("EntryExercise", "_id", id);
	}

	/** Drops the logged exercises of the exercise that lost their workout. */
	public final void deleteWorkoutEntriesByRef(int exerciseId, Integer optionId) {
		// Only logged exercises whose workout row is gone. A null option matches every option, and
		// the argument array has the matching number of values.
		getDb().delete("EntryExercise", "kw NOT IN (SELECT _id FROM WorkoutEntry) AND rf IN (SELECT _id FROM Wp WHERE Ft = ?)"
				+ (optionId == null ? "" : " AND IFNULL(qD, -1) = CAST(? AS INTEGER)"), optionId == null ? args(exerciseId) : args(exerciseId, optionId));
	}

	public final void deleteExerciseHistory(Integer variantId, Integer optionId) {
		String where = "ex IN (SELECT _id FROM EntryExercise WHERE rf = ? AND IFNULL(qD, -1) = CAST(? AS INTEGER))";
		// One array serves all three deletes, since each binds the variant and then the option.
		String[] a = args(variantId, optionId == null ? -1 : optionId);
		// The two child deletes find their rows through EntryExercise, so they must run before the
		// EntryExercise rows are removed.
		getDb().delete("WorkoutSet", where, a);
		getDb().delete("CardioValue", where, a);
		getDb().delete("EntryExercise", "rf = ? AND IFNULL(qD, -1) = CAST(? AS INTEGER)", a);
	}

	public final Cursor queryWorkoutEntriesByWorkout(int entryId) {
		// Language first, then the workout id; sorted by position.
		return query(entryExercises() + " WHERE EntryExercise.kw = ? ORDER BY EntryExercise.position", lang(), entryId);
	}

	/** The last time the exercise was logged in the program workout before the time, other than this one. */
	public final Cursor queryPreviousWorkout(int variantId, int optionId, int entryExerciseId, int workoutId, long before) {
		// Excludes this logged exercise itself, keeps only the same program workout and earlier
		// starts, and returns the newest.
		return query(entryExercises() + " WHERE EntryExercise.rf = ? AND IFNULL(EntryExercise.qD, -1) = CAST(? AS INTEGER) AND EntryExercise._id <> ?"
				+ " AND WorkoutEntry.uO = ? AND WorkoutEntry.Gd < ? ORDER BY WorkoutEntry.Gd DESC LIMIT 1", lang(), variantId, optionId, entryExerciseId, workoutId, before);
	}

	public final Cursor queryPreviousWorkoutEntry(int variantId, int optionId, int entryExerciseId, long before) {
		// As queryPreviousWorkout, but from any workout.
		return query(entryExercises() + " WHERE EntryExercise.rf = ? AND IFNULL(EntryExercise.qD, -1) = CAST(? AS INTEGER) AND EntryExercise._id <> ?"
				+ " AND WorkoutEntry.Gd < ? ORDER BY WorkoutEntry.Gd DESC LIMIT 1", lang(), variantId, optionId, entryExerciseId, before);
	}

	/** Logs of the exercise in the range with a set logged, best set first: by estimated 1RM (best) or by weight (seconds if isometric). */
	public final Cursor queryBestSets(Integer variantId, Integer optionId, Long from, Long to, boolean isometric, boolean best, Integer entryId) {
		// A log's top value is its best held seconds when isometric; otherwise its best estimated
		// 1RM or weight, from setValue.
		String top = "(SELECT MAX(" + (isometric ? "mC" : setValue(best ? "_1RM" : "Weight")) + ") FROM WorkoutSet WHERE WorkoutSet.ex = EntryExercise._id)";
		ArrayList a = list(lang());
		// logFilter appends its values in the same order as its placeholders, then the excluded
		// workout id follows, which keeps args in SQL order.
		String where = logFilter(variantId, optionId, from, to, a);
		// A null entryId binds -1, which no autoincremented workout id equals, so nothing is
		// excluded.
		a.add(entryId == null ? -1 : entryId);
		// Logs whose top is null or 0 are dropped; ties go to the newer workout.
		return query(entryExercises() + where + " AND WorkoutEntry._id <> ? AND " + top + " > 0 ORDER BY " + top + " DESC, WorkoutEntry.Gd DESC", a.toArray());
	}

	public final Cursor queryExerciseLogs(Integer variantId, Integer optionId, Long from, Long to, boolean includeAll, boolean newestFirst, Integer limit) {
		ArrayList a = list(lang());
		String where = logFilter(variantId, optionId, from, to, a);
		// The limit is bound only when given, so a null limit adds no LIMIT clause.
		if (limit != null) {
			a.add(limit);
		}
		// The CAST turns the text-bound limit back into an integer.
		return query(entryExercises() + where + " ORDER BY WorkoutEntry.Gd" + (newestFirst ? " DESC" : "") + (limit == null ? "" : " LIMIT CAST(? AS INTEGER)"), a.toArray());
	}

	/** The log with the best set by the metric: weight, reps, time, or estimated 1RM (weight x 36 / (37 - reps)). */
	public final Cursor queryTopEntry(WorkoutExerciseBase base, Long from, Long to, ProgressMetric metric) {
		ArrayList a = list(lang());
		// The exercise's getRepeats() and getVariant() fill the variant and option filters. The
		// metric name picks the value through setValue, and logs without a value sort last under
		// DESC.
		return query(entryExercises() + logFilter(base.getRepeats(), base.getVariant(), from, to, a)
				+ " ORDER BY (SELECT MAX(" + setValue(metric.name()) + ") FROM WorkoutSet WHERE WorkoutSet.ex = EntryExercise._id) DESC LIMIT 1", a.toArray());
	}

	/** The cardio log with the best average speed (field 2 distance over field 1 time) or the longest time. */
	public final Cursor queryTopCardioEntry(WorkoutCardioExercise exercise, Long from, Long to, SpeedOrTimeMode mode) {
		// Field 1 is time and field 2 distance; each sums all rounds of the log.
		String time = "(SELECT SUM(SI) FROM CardioValue WHERE CardioValue.ex = EntryExercise._id AND VT = 1)";
		String distance = "(SELECT SUM(SI) FROM CardioValue WHERE CardioValue.ex = EntryExercise._id AND VT = 2)";
		ArrayList a = list(lang());
		// Only logs with time above 0 are kept, so the division has a nonzero divisor; 5000 over
		// 1500 gives about 3.33. In time mode the longest log comes first.
		return query(entryExercises() + logFilter(exercise.getRepeats(), exercise.getVariant(), from, to, a) + " AND " + time + " > 0 ORDER BY "
				+ (mode == SpeedOrTimeMode.AverageSpeed ? distance + " / " + time : time) + " DESC LIMIT 1", a.toArray());
	}

	/** The notes of an exercise's logs other than the given workout entry's: kX the note, Gd the time, newest first. */
	public final Cursor queryExerciseNotes(int variantId, int optionId, int entryId, long from, long to) {
		// Null or empty notes are skipped, as are the logs of the given workout; both ends of the
		// range are included.
		return query("SELECT EntryExercise.kX, WorkoutEntry.Gd FROM EntryExercise JOIN WorkoutEntry ON WorkoutEntry._id = EntryExercise.kw"
				+ " WHERE EntryExercise.rf = ? AND IFNULL(EntryExercise.qD, -1) = CAST(? AS INTEGER) AND EntryExercise.kw <> ?"
				+ " AND WorkoutEntry.Gd BETWEEN ? AND ? AND IFNULL(EntryExercise.kX, '') <> '' ORDER BY WorkoutEntry.Gd DESC", variantId, optionId, entryId, from, to);
	}

	// ---- sets: strength and stretching (WorkoutSet), cardio (CardioValue) ----

	public final Cursor queryWorkoutSetsByEntry(int entryExerciseId) {
		// The sets in xi order.
		return query("SELECT * FROM WorkoutSet WHERE ex = ? ORDER BY xi", entryExerciseId);
	}

	public final int insertSet(int entryExerciseId, int position, Double amount, Integer reps, Integer groupId) {
		ContentValues v = new ContentValues();
		v.put("ex", entryExerciseId);
		v.put("xi", position);
		// amount is null for stretching sets, which purgeStretchSets relies on.
		v.put("dm", amount);
		v.put("gF", reps);
		v.put("CN", groupId);
		return insert("WorkoutSet", v);
	}

	public final int insertSetDetail(int entryExerciseId, int position, Double amount, Integer reps, Integer groupId) {
		// Same as insertSet.
		return insertSet(entryExerciseId, position, amount, reps, groupId);
	}

	public final int insertSetDetailWithLimit(int entryExerciseId, int position, Double amount, Integer reps, Integer groupId, Integer limit) {
		// Inserted first, then mC is set by a separate update on the new id.
		int id = insertSet(entryExerciseId, position, amount, reps, groupId);
		ContentValues v = new ContentValues();
		v.put("mC", limit);
		update("WorkoutSet", v, id);
		return id;
	}

	/**
	 * Rewrites every set column, including mC.
	 */
	public final void updateSet(int id, int position, Double amount, Integer reps, Integer limit, Integer groupId) {
		ContentValues v = new ContentValues();
		v.put("xi", position);
		v.put("dm", amount);
		v.put("gF", reps);
		v.put("mC", limit);
		v.put("CN", groupId);
		update("WorkoutSet", v, id);
	}

	public final void updateSetDetail(int id, int position, Double amount, Integer reps, Integer limit, Integer groupId) {
		// Same as updateSet.
		updateSet(id, position, amount, reps, limit, groupId);
	}

	/**
	 * Changes only the position and group.
	 */
	public final void updateSetDetailLink(int id, int position, Integer groupId) {
		ContentValues v = new ContentValues();
		v.put("xi", position);
		v.put("CN", groupId);
		update("WorkoutSet", v, id);
	}

	public final void clearSetGroup(int id, int position, Integer groupId) {
		// Same as updateSetDetailLink.
		updateSetDetailLink(id, position, groupId);
	}

	public final void deleteSet(int id) {
		delete("WorkoutSet", "_id", id);
	}

	public final void deleteSetResult(int id) {
		// Same as deleteSet.
		deleteSet(id);
	}

	public final Cursor queryExerciseSetDetails(int entryExerciseId) {
		// The LEFT JOIN leaves Kr and Kp null when the variant no longer has that field; the inner
		// join to Field drops values of unknown fields. Sorted by round Ik, then field.
		return query("SELECT CardioValue._id, CardioValue.Ik, CardioValue.km, CardioValue.SI, Field.VT, Field.dn, Field.vq, ExerciseField.Kr, ExerciseField.Kp"
				+ " FROM CardioValue JOIN Field ON Field.VT = CardioValue.VT JOIN EntryExercise ON EntryExercise._id = CardioValue.ex"
				+ " LEFT JOIN ExerciseField ON ExerciseField.rf = EntryExercise.rf AND ExerciseField.VT = CardioValue.VT"
				+ " WHERE CardioValue.ex = ? ORDER BY CardioValue.Ik, Field.VT", entryExerciseId);
	}

	/**
	 * round goes into Ik, state into km and amount into SI; a null amount does not count as logged
	 * under LOGGED.
	 */
	public final int insertCardioValue(int entryExerciseId, int fieldId, int round, Integer state, Double amount) {
		ContentValues v = new ContentValues();
		v.put("ex", entryExerciseId);
		v.put("VT", fieldId);
		v.put("Ik", round);
		v.put("km", state);
		v.put("SI", amount);
		return insert("CardioValue", v);
	}

	public final int insertSetResult(int entryExerciseId, int fieldId, int round, Integer state, Double amount) {
		// Same as insertCardioValue.
		return insertCardioValue(entryExerciseId, fieldId, round, state, amount);
	}

	/**
	 * The field is not changed.
	 */
	public final void updateCardioValue(int id, int entryExerciseId, int round, Integer state, Double amount) {
		ContentValues v = new ContentValues();
		v.put("ex", entryExerciseId);
		v.put("Ik", round);
		v.put("km", state);
		v.put("SI", amount);
		update("CardioValue", v, id);
	}

	public final void updateSetResult(int id, int entryExerciseId, int round, Integer state, Double amount) {
		// Same as updateCardioValue.
		updateCardioValue(id, entryExerciseId, round, state, amount);
	}

	public final void deleteCardioValue(int id) {
		delete("CardioValue", "_id", id);
	}

	public final void deleteSetDetail(int id) {
		// Same as deleteCardioValue.
		deleteCardioValue(id);
	}

	// ---- personal (body weight) logs and body measurements ----

	public final Cursor queryPersonalLogs(Long from, Long to, boolean oldestFirst, Integer limit) {
		// A null limit binds -1, which SQLite reads as no limit.
		return query("SELECT * FROM PersonalLog WHERE ci BETWEEN ? AND ? ORDER BY ci" + (oldestFirst ? "" : " DESC")
				+ " LIMIT CAST(? AS INTEGER)", from, to, limit == null ? -1 : limit);
	}

	public final int insertPersonalLog(Long time, Fraction weight, Double extraValue, String note) {
		ContentValues v = new ContentValues();
		v.put("ci", time);
		// The Fraction is stored as a double.
		v.put("sU", weight.doubleValue());
		v.put("dg", extraValue);
		v.put("iC", note);
		return insert("PersonalLog", v);
	}

	/**
	 * The time is not changed.
	 */
	public final void updatePersonalLog(int id, Fraction weight, Double extraValue, String note) {
		ContentValues v = new ContentValues();
		v.put("sU", weight.doubleValue());
		v.put("dg", extraValue);
		v.put("iC", note);
		update("PersonalLog", v, id);
	}

	public final void deletePersonalLog(int id) {
		delete("PersonalLog", "_id", id);
	}

	/** The first log's time, where PersonalLogsFragment's "All time" range starts. */
	public final Long queryLastPersonalLogTime() {
		// MIN gives the earliest body weight log, or null.
		return number("SELECT MIN(ci) FROM PersonalLog");
	}

	public final Cursor queryMeasurementLogs(long from, long to, Integer limit) {
		// Newest first; a null limit again becomes -1, meaning no limit.
		return query("SELECT * FROM MeasurementLog WHERE Yq BETWEEN ? AND ? ORDER BY Yq DESC LIMIT CAST(? AS INTEGER)", from, to, limit == null ? -1 : limit);
	}

	public final Cursor queryMeasurementLogsInRange(long from, long to) {
		// All logs in the range, with no limit.
		return queryMeasurementLogs(from, to, null);
	}

	/** The first log's time, where PersonalLogsFragment's "All time" range starts. */
	public final Long queryLastMeasurementTime() {
		// MIN gives the earliest measurement log, or null.
		return number("SELECT MIN(Yq) FROM MeasurementLog");
	}

	public final int insertMeasurementLog(long time, String note) {
		ContentValues v = new ContentValues();
		v.put("Yq", time);
		v.put("gA", note);
		return insert("MeasurementLog", v);
	}

	/**
	 * Only the note (gA) changes.
	 */
	public final void updateMeasurementLog(int id, String note) {
		ContentValues v = new ContentValues();
		v.put("gA", note);
		update("MeasurementLog", v, id);
	}

	public final void deleteMeasurementLog(int id) {
		// Only the log row; its values keep their lg.
		delete("MeasurementLog", "_id", id);
	}

	/** The values of the logs in the range, with their measurement's label (Oj) and bodypart (We). */
	public final Cursor queryMeasurementValues(long from, long to) {
		// The We column here carries MeasurementValue.Br, the measurement id. Only values whose
		// log and measurement rows exist are returned, sorted by measurement.
		return query("SELECT MeasurementValue._id, MeasurementValue.Br, MeasurementValue.iv, MeasurementValue.Ev, MeasurementValue.cl, MeasurementValue.nf,"
				+ " Measurement.IP AS Oj, MeasurementValue.Br AS We, MeasurementLog.Yq FROM MeasurementValue JOIN MeasurementLog ON MeasurementLog._id = MeasurementValue.lg"
				+ " JOIN Measurement ON Measurement._id = MeasurementValue.Br WHERE MeasurementLog.Yq BETWEEN ? AND ? ORDER BY MeasurementValue.Br", from, to);
	}

	public final void insertMeasurementValue(int logId, int measurementId, boolean dual, Double primary, Double secondary, Double tertiary) {
		ContentValues v = new ContentValues();
		v.put("lg", logId);
		v.put("Br", measurementId);
		// iv 1 marks a left and right value pair, as in Measurement.
		v.put("iv", dual ? 1 : 0);
		v.put("Ev", primary);
		v.put("cl", secondary);
		v.put("nf", tertiary);
		insert("MeasurementValue", v);
	}

	public final void updateMeasurementValue(int id, boolean dual, Double primary, Double secondary, Double tertiary) {
		ContentValues v = new ContentValues();
		v.put("iv", dual ? 1 : 0);
		v.put("Ev", primary);
		v.put("cl", secondary);
		v.put("nf", tertiary);
		update("MeasurementValue", v, id);
	}

	public final void deleteMeasurementValue(int id) {
		// One value row.
		delete("MeasurementValue", "_id", id);
	}

	// ---- clearing the logged history ----

	public final void purgeWorkoutEntries() {
		// Every workout row; their logged exercises and sets are purged separately.
		getDb().delete("WorkoutEntry", null, null);
	}

	public final void purgeEntryExercises() {
		// Every logged exercise row.
		getDb().delete("EntryExercise", null, null);
	}

	public final void purgeStrengthSets() {
		// Sets with an amount: strength sets, including planned ones at -1.
		getDb().delete("WorkoutSet", "dm IS NOT NULL", null);
	}

	public final void purgeStretchSets() {
		// Sets with no amount: the stretching sets.
		getDb().delete("WorkoutSet", "dm IS NULL", null);
	}

	public final void purgeCardioValues() {
		// Every cardio value.
		getDb().delete("CardioValue", null, null);
	}

	public final void purgePersonalLogs() {
		// Every body weight log.
		getDb().delete("PersonalLog", null, null);
	}

	public final void purgeMeasurementLogs() {
		// Values first, then the logs they belong to.
		getDb().delete("MeasurementValue", null, null);
		getDb().delete("MeasurementLog", null, null);
	}

	// ---- plumbing ----

	private String exercises() {
		// Shared by the exercise queries; its one placeholder, the language, comes before any
		// WHERE.
		return "SELECT " + EX_COLS + " FROM Wp" + EX_JOIN;
	}

	private String entryExercises() {
		// The logged exercise columns, then the exercise columns and joins; the language again
		// binds first.
		return ENTRY_EX + EX_COLS + ENTRY_FROM;
	}

	private Cursor queryExercises(String[] conditions, ArrayList values) {
		StringBuilder where = new StringBuilder();
		// Unlike the public overload, every value in values is bound, so conditions may carry
		// placeholders.
		for (int i = 0; i < conditions.length; i++) {
			where.append(i == 0 ? " WHERE " : " AND ").append(conditions[i]);
		}
		return query(exercises() + where + " ORDER BY Hw, DL.aa", values.toArray());
	}

	/** The logs of a variant and option in the range; the values go onto args. */
	private static String logFilter(Integer variantId, Integer optionId, Long from, Long to, ArrayList args) {
		// Variant and option go first, in the order of the two fixed placeholders; a null option
		// becomes -1.
		args.add(variantId);
		args.add(optionId == null ? -1 : optionId);
		String where = " WHERE EntryExercise.rf = ? AND IFNULL(EntryExercise.qD, -1) = CAST(? AS INTEGER)";
		// from and to add their bound only when given, so either end can stay open.
		if (from != null) {
			where += " AND WorkoutEntry.Gd >= ?";
			args.add(from);
		}
		if (to != null) {
			where += " AND WorkoutEntry.Gd <= ?";
			args.add(to);
		}
		return where;
	}

	/** A set's value by metric: weight, reps, time, else the estimated 1RM. */
	private static String setValue(String metric) {
		if (metric.equals("Weight")) {
			// Only sets with reps count; the CASE yields null otherwise, and MAX skips nulls.
			return "CASE WHEN gF > 0 THEN dm END";
		} else if (metric.equals("Reps")) {
			return "gF";
		} else if (metric.equals("Time")) {
			return "mC";
		}
		// The estimated 1RM: 100 kg for 5 reps gives 100 * 36 / 32 = 112.5. Limiting reps to below
		// 37 keeps the divisor above 0.
		return "CASE WHEN gF > 0 AND gF < 37 THEN dm * 36.0 / (37 - gF) END";
	}

	private static String sqlOperator(ComparisonOperator operator) {
		// A null operator compares with "=".
		if (operator == null) {
			return "=";
		}
		switch (operator) {
		case LESSTHAN:
			return "<";
		case NOTEQUAL:
			return "<>";
		case GREATERTHAN:
			return ">";
		case GREATERTHANOREQUAL:
			return ">=";
		case LESSTHANOREQUAL:
			return "<=";
		default:
			// Any other operator, including equality, also compares with "=".
			return "=";
		}
	}

	private static String lang() {
		// The device language code, matched against the lc columns of EL and GQ.
		return Locale.getDefault().getLanguage();
	}

	/** The placeholders of an IN (...) list; the ids go onto args. */
	private static String in(List ids, ArrayList args) {
		// For example, ids [4, 7] give "?, ?", and 4 and 7 are appended to args.
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < ids.size(); i++) {
			s.append(i == 0 ? "?" : ", ?");
			args.add(ids.get(i));
		}
		return s.toString();
	}

	private static ArrayList list(Object... values) {
		// A fresh ArrayList, because callers append to it and Arrays.asList has a fixed size.
		return new ArrayList(Arrays.asList(values));
	}

	private static String joinInts(List values) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < values.size(); i++) {
			// Each element is parsed as an integer, so an element that is not an integer makes
			// this throw.
			s.append(i == 0 ? "" : ",").append(Integer.parseInt(String.valueOf(values.get(i))));
		}
		return s.toString();
	}

	private static String[] args(Object... values) {
		String[] a = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			// String.valueOf turns null into the text "null".
			a[i] = String.valueOf(values[i]);
		}
		return a;
	}

	private Cursor query(String sql, Object... values) {
		// The cursor stays open; the caller must close it.
		Cursor c = getDb().rawQuery(sql, args(values));
		// Left on the first row, so callers read columns at once; an empty result has no row to
		// read.
		c.moveToFirst();
		return c;
	}

	private Long number(String sql, Object... values) {
		Cursor c = getDb().rawQuery(sql, args(values));
		try {
			// Null when there is no row or the value is null.
			return c.moveToFirst() && !c.isNull(0) ? Long.valueOf(c.getLong(0)) : null;
		} finally {
			c.close();
		}
	}

	private double real(String sql, Object... values) {
		Cursor c = getDb().rawQuery(sql, args(values));
		try {
			// 0 when the query returns no row.
			return c.moveToFirst() ? c.getDouble(0) : 0;
		} finally {
			c.close();
		}
	}

	private String string(String sql, Object... values) {
		Cursor c = getDb().rawQuery(sql, args(values));
		try {
			// Null when there is no row.
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	private int insert(String table, ContentValues values) {
		// insertOrThrow throws on failure instead of returning -1; the new row id is cast to int.
		return (int) getDb().insertOrThrow(table, null, values);
	}

	private void update(String table, ContentValues values, int id) {
		// Updates the one row whose _id matches.
		getDb().update(table, values, "_id = ?", args(id));
	}

	private void delete(String table, String column, int id) {
		// Deletes every row whose column equals the id.
		getDb().delete(table, column + " = ?", args(id));
	}
}
