/*
 * Decides once, when constructed, whether the standard exercises are present and, if not, writes
 * the fixed tables below into the database in one transaction. Each array row maps column by
 * column onto an INSERT. Each exercise row fans out into DL, Wp, XU and vN rows that share the
 * exercise id, so a standard exercise's only variant has the same id as the exercise. The cardio
 * rows then add ExerciseField rows keyed on that variant id. seed is public and static so
 * GymDatabaseHelper.upgradeDatabase can run it again on a restored database without the
 * constructor's check.
 */
package com.syveTix.businessLogic.init;

import android.content.Context;
import android.database.Cursor;

import com.syveTix.database.GymDatabaseHelper;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Seeds the reference data once: bodyparts, exercise types, resistance categories and types,
 * cardio fields, body measurements and the standard exercises (Sx 0). The rows have fixed ids,
 * so a restored backup, which keeps only the user's own rows, can be seeded again without breaking
 * the user's references.
 */
public final class DataInitializer {
	// id, name
	private static final Object[][] BODYPARTS = {
		{ 0, "All" }, { 1, "Chest" }, { 2, "Back" }, { 3, "Legs" }, { 4, "Shoulders" }, { 5, "Arms" }, { 6, "Core" },
	};
	// id, title, subtitle, description
	private static final Object[][] EXERCISE_TYPES = {
		{ 1, "Isolation", "One joint", "Works one muscle group through one joint." },
		{ 2, "Compound", "Several joints", "Works several muscle groups through several joints." },
	};
	/**
	 * id, name. Category 10 holds the None type 10, which seed gives every standard exercise whose
	 * resistance type is -1.
	 */
	private static final Object[][] RESISTANCE_CATEGORIES = {
		{ 1, "Free weights" }, { 2, "Machines" }, { 3, "Cables" }, { 4, "Bands" }, { 5, "Bodyweight" }, { 10, "None" },
	};
	// id (as the type labels read it: 1 dumbbell, 2 cable, 3 machine, 13 kettlebell), category, name, description
	private static final Object[][] RESISTANCE_TYPES = {
		{ 6, 1, "Barbell", "A long bar loaded with plates." },
		{ 1, 1, "Dumbbell", "A short bar held in one hand." },
		{ 13, 1, "Kettlebell", "A cast iron ball with a handle." },
		{ 3, 2, "Machine", "A weight stack or plate loaded machine." },
		{ 2, 3, "Cable", "A cable pulley station." },
		{ 8, 4, "Band", "An elastic resistance band." },
		{ 5, 5, "Bodyweight", "Your own body weight." },
		{ 12, 5, "Weighted bodyweight", "Your own body weight with added load." },
		{ 10, 10, "None", "No added resistance." },
	};
	// id, name, description
	private static final Object[][] FIELDS = {
		{ 1, "Time", "Duration" }, { 2, "Distance", "Distance covered" }, { 3, "Calories", "Energy burned" },
		{ 4, "Heart rate", "Average beats per minute" }, { 5, "Level", "Machine level" },
	};
	// id, label, description, bodypart, dual (1: left and right)
	private static final Object[][] MEASUREMENTS = {
		{ 1, "Chest", "Around the chest at nipple height", 1, 0 }, { 2, "Waist", "Around the waist at the navel", 6, 0 },
		{ 3, "Hips", "Around the widest part of the hips", 3, 0 }, { 4, "Upper arm", "Around the biceps, arm relaxed", 5, 1 },
		{ 5, "Thigh", "Around the widest part of the thigh", 3, 1 },
	};
	// id, kind (0 strength, 1 cardio, 2 stretching), name, bodypart, secondary bodypart or -1, resistance type or -1 (none: type 10),
	// exercise type, timed (held for seconds), description; a variant's greatest weight on the set wheel (hn) is 300 kg
	private static final Object[][] EXERCISES = {
		{ 1, 0, "Bench Press", 1, 5, 6, 2, 0, "Lie on a flat bench, lower the bar to the chest and press it back up." },
		{ 2, 0, "Dumbbell Fly", 1, -1, 1, 1, 0, "Lie on a bench, open the arms wide with a slight bend and bring the dumbbells together above the chest." },
		{ 3, 0, "Push-up", 1, 5, 5, 2, 0, "Keep the body straight, lower the chest to the floor and push back up." },
		{ 4, 0, "Deadlift", 2, 3, 6, 2, 0, "With a flat back, lift the bar from the floor by driving the hips forward until standing tall." },
		{ 5, 0, "Pull-up", 2, 5, 5, 2, 0, "Hang from a bar and pull the chin over it, then lower under control." },
		{ 6, 0, "Seated Cable Row", 2, 5, 2, 2, 0, "Sit tall and pull the handle to the lower ribs, squeezing the shoulder blades." },
		{ 7, 0, "Squat", 3, 6, 6, 2, 0, "With the bar on the upper back, sit down until the thighs are parallel and stand back up." },
		{ 8, 0, "Leg Press", 3, -1, 3, 2, 0, "Lower the sled until the knees reach ninety degrees and press it away." },
		{ 9, 0, "Lunge", 3, -1, 1, 2, 0, "Step forward and lower the back knee towards the floor, then push back to standing." },
		{ 10, 0, "Overhead Press", 4, 5, 6, 2, 0, "Press the bar from the shoulders to straight arms overhead." },
		{ 11, 0, "Lateral Raise", 4, -1, 1, 1, 0, "Raise the dumbbells out to the sides up to shoulder height." },
		{ 12, 0, "Biceps Curl", 5, -1, 1, 1, 0, "Curl the dumbbells up keeping the elbows at the sides." },
		{ 13, 0, "Triceps Pushdown", 5, -1, 2, 1, 0, "Push the cable bar down until the arms are straight, elbows fixed." },
		{ 14, 0, "Crunch", 6, -1, 5, 1, 0, "Lying on the back, curl the shoulders towards the hips." },
		{ 15, 0, "Plank", 6, 4, 5, 1, 1, "Hold a straight body on the forearms and toes." },
		{ 16, 0, "Wall Sit", 3, -1, 5, 1, 1, "Hold a seated position with the back against a wall, thighs parallel to the floor." },
		{ 17, 1, "Running", 3, -1, -1, 2, 0, "Run outdoors or on a treadmill at a steady pace." },
		{ 18, 1, "Cycling", 3, -1, -1, 2, 0, "Ride a bike or a stationary bike." },
		{ 19, 1, "Rowing Machine", 2, 3, -1, 2, 0, "Drive with the legs, then pull the handle to the chest." },
		{ 20, 1, "Jump Rope", 3, -1, -1, 2, 0, "Skip the rope with quick, light jumps." },
		{ 21, 2, "Hamstring Stretch", 3, -1, -1, 1, 0, "Reach towards the toes with straight legs and hold." },
		{ 22, 2, "Chest Stretch", 1, -1, -1, 1, 0, "Place the forearm on a door frame and turn the body away." },
		{ 23, 2, "Shoulder Stretch", 4, -1, -1, 1, 0, "Pull one arm across the chest with the other." },
		{ 24, 2, "Cat-Cow Stretch", 2, -1, -1, 1, 0, "On hands and knees, round the back up, then let it sag down." },
	};
	// cardio exercise, its fields (the first is primary; time and distance are enabled, as a new cardio exercise stores them)
	private static final int[][] CARDIO_FIELDS = { { 17, 1, 2, 3 }, { 18, 1, 2, 3 }, { 19, 1, 2, 3 }, { 20, 1, 3 } };

	/**
	 * Runs the seed only when the database has no standard exercise, so building this object on
	 * every start writes nothing after the first run.
	 */
	public DataInitializer(GymDatabaseHelper database, Context context) {
		SQLiteDatabase db = database.getDb();
		// Standard exercises carry Sx 0 and user-made ones Sx 1, so custom exercises alone never
		// count as seeded.
		Cursor c = db.rawQuery("SELECT COUNT(*) FROM DL WHERE Sx = 0", null);
		// An empty cursor or a count of 0 both mean the reference rows must be written.
		boolean seeded = c.moveToFirst() && c.getInt(0) > 0;
		c.close();
		if (!seeded) {
			seed(db);
		}
	}

	/**
	 * All statements share one transaction: if any of them throws, endTransaction runs without
	 * setTransactionSuccessful and every row written so far is rolled back.
	 */
	public static void seed(SQLiteDatabase db) {
		db.beginTransaction();
		try {
			for (int i = 0; i < BODYPARTS.length; i++) {
				// The position is the id again, so queryBodyparts, which sorts by position, lists
				// the bodyparts in id order (Chest 1 first, since it skips 0).
				put(db, "INSERT OR REPLACE INTO Bodypart (_id, nX, position) VALUES (?, ?, ?)", BODYPARTS[i][0], BODYPARTS[i][1], BODYPARTS[i][0]);
			}
			for (int i = 0; i < EXERCISE_TYPES.length; i++) {
				Object[] t = EXERCISE_TYPES[i];
				// MD takes the title, xt the subtitle and tB the description; nX repeats the
				// title. EX_COLS reads MD as the exercise's prefix (Wm).
				put(db, "INSERT OR REPLACE INTO ExerciseType (_id, MD, xt, tB, nX) VALUES (?, ?, ?, ?, ?)", t[0], t[1], t[2], t[3], t[1]);
			}
			for (int i = 0; i < RESISTANCE_CATEGORIES.length; i++) {
				// The row is the whole varargs array here, so its two cells bind to the two
				// placeholders in order: id, then name.
				put(db, "INSERT OR REPLACE INTO ResistanceCategory (_id, OI) VALUES (?, ?)", RESISTANCE_CATEGORIES[i]);
			}
			for (int i = 0; i < RESISTANCE_TYPES.length; i++) {
				Object[] t = RESISTANCE_TYPES[i];
				// Xy is the row's place in the array plus one, not its id (Barbell gets 1,
				// Dumbbell 2), and queryResistanceTypes sorts by Xy, so reordering the array
				// reorders that list.
				put(db, "INSERT OR REPLACE INTO ResistanceType (_id, lW, ai, ul, Xy) VALUES (?, ?, ?, ?, ?)", t[0], t[1], t[2], t[3], i + 1);
			}
			for (int i = 0; i < FIELDS.length; i++) {
				// Each row's three cells bind, in order, to VT (the field id), dn (the name) and
				// vq (the description).
				put(db, "INSERT OR REPLACE INTO Field (VT, dn, vq) VALUES (?, ?, ?)", FIELDS[i]);
			}
			for (int i = 0; i < MEASUREMENTS.length; i++) {
				// The cells bind in order to _id, IP (label), nX (description), We (bodypart) and
				// iv (1 when left and right are measured).
				put(db, "INSERT OR REPLACE INTO Measurement (_id, IP, nX, We, iv) VALUES (?, ?, ?, ?, ?)", MEASUREMENTS[i]);
			}
			for (int i = 0; i < EXERCISES.length; i++) {
				Object[] e = EXERCISES[i];
				// kind goes into both qN and XX, so the default kind is the exercise's own kind;
				// xc gets the exercise type from cell 6.
				put(db, "INSERT OR REPLACE INTO DL (_id, Sx, qN, XX, aa, xc) VALUES (?, 0, ?, ?, ?, ?)", e[0], e[1], e[1], e[2], e[6]);
				// The variant reuses the exercise id as its own id. A resistance type of -1
				// becomes 10, e.g. Running gets the None type. yI takes the timed flag, and hn is
				// fixed at 300.
				put(db, "INSERT OR REPLACE INTO Wp (_id, Ft, aj, yI, hn) VALUES (?, ?, ?, ?, 300)", e[0], e[0], (Integer) e[5] == -1 ? 10 : e[5], e[7]);
				// XU.eD points at the variant, which has the exercise's id; ax gets the name and
				// ro the description.
				put(db, "INSERT INTO XU (eD, ax, ro) VALUES (?, ?, ?)", e[0], e[2], e[8]);
				// Rank 1 marks the primary bodypart; EX_COLS reads it as dl.
				put(db, "INSERT INTO vN (Jw, We, rank) VALUES (?, ?, 1)", e[0], e[3]);
				// Unboxed comparison: only a real secondary bodypart is stored. Bench Press, for
				// example, gets Chest at rank 1 and Arms at rank 2.
				if ((Integer) e[4] != -1) {
					put(db, "INSERT INTO vN (Jw, We, rank) VALUES (?, ?, 2)", e[0], e[4]);
				}
			}
			for (int i = 0; i < CARDIO_FIELDS.length; i++) {
				// Index 0 holds the exercise id, so the fields start at index 1.
				for (int j = 1; j < CARDIO_FIELDS[i].length; j++) {
					int variant = CARDIO_FIELDS[i][0];
					int field = CARDIO_FIELDS[i][j];
					// The row id is variant * 10 + field, e.g. Running (17) with Distance (2)
					// gives 172, so a re-run replaces the same rows; this stays unique while field
					// ids are below 10. Kr copies the field id, as insertExerciseField does, and
					// Kp is 1 for fields 1 and 2 and 0 for the rest.
					put(db, "INSERT OR REPLACE INTO ExerciseField (_id, rf, VT, Kr, Kp) VALUES (?, ?, ?, ?, ?)", variant * 10 + field, variant, field, field, field <= 2 ? 1 : 0);
				}
			}
			// Marks the transaction for commit; without this call endTransaction rolls it back.
			db.setTransactionSuccessful();
		} finally {
			// In finally, so the transaction is closed whether the loops finish or throw.
			db.endTransaction();
		}
	}

	/**
	 * Values are bound as SQL arguments rather than pasted into the statement text.
	 */
	private static void put(SQLiteDatabase db, String sql, Object... values) {
		db.execSQL(sql, values);
	}
}
