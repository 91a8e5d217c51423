/*
 * Reads and writes the exercises of a workout and their sets through the database helper that
 * BaseLoader supplies, and answers superset-layout questions over in-memory exercise lists.
 * Exercise type 0 carries strength sets, 1 cardio values grouped by round number, and 2 stretch
 * sets, and saving, loading and deleting branch on that value. Reads flow from cursors into model
 * objects: loadExercisesForEntry builds the exercise list, attaches each catalogue entry from the
 * GymRepository cache, then fills sets through loadSetsByType. saveExercise, saveExercises,
 * deleteExercise, deleteWorkout, deleteEntryItem and deleteCardioEntry each run inside one
 * transaction on the SQLiteDatabase from getDb, and inserts write the new row id back into the
 * model object so a later save updates instead of inserting. The static superset helpers find a
 * group's bounds either by start flags or by parent ids, and the group-wide edits rely on them.
 */
package com.syveTix.businessLogic.workout;

import android.content.Context;
import android.database.Cursor;

import com.syveTix.businessLogic.Bodypart;
import com.syveTix.businessLogic.ProgramSetEntry;
import com.syveTix.businessLogic.ResistanceType;
import com.syveTix.businessLogic.SetCountHolder;
import com.syveTix.businessLogic.TrainingEntryBase;
import com.syveTix.businessLogic.TrainingProgramRecord;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntry;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;
import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.businessLogic.WorkoutSetEntry;
import com.syveTix.businessLogic.WorkoutStrengthExercise;
import com.syveTix.businessLogic.ExerciseValue;
import com.syveTix.businessLogic.LookupItem;
import com.syveTix.database.GymDatabaseHelper;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.ComparisonOperator;
import com.syveTix.ui.Helper.DistanceUnit;
import com.syveTix.ui.Helper.ExerciseType;
import com.syveTix.ui.StringIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.apache.commons.math.fraction.FractionConversionException;

/**
 * Uses the database helper, the Context and loadList inherited from BaseLoader; throughout, an id
 * of -1 on a model object marks a row that is not yet stored.
 */
public final class WorkoutExerciseStore
  extends BaseLoader
{
  /**
   * Repository that supplies catalogue entries by display id, turns exercise cursors into entries,
   * removes drop sets and lists personal logs for this store.
   */
  private GymRepository cache;
  
  /**
   * Shares the caller's GymRepository instead of building one.
   */
  public WorkoutExerciseStore(GymDatabaseHelper paramGymDatabaseHelper, Context paramContext, GymRepository paramGymRepository)
  {
    super(paramGymDatabaseHelper, paramContext);
    this.cache = paramGymRepository;
  }
  
  /**
   * Builds its own GymRepository once super has set up the helper and context, passing this store
   * as the repository's third argument.
   */
  public WorkoutExerciseStore(GymDatabaseHelper paramGymDatabaseHelper, Context paramContext)
  {
    super(paramGymDatabaseHelper, paramContext);
    this.cache = new GymRepository(paramGymDatabaseHelper, paramContext, this);
  }
  
  /**
   * Any exception from the query or from mapping rows into Bodypart objects is swallowed and null
   * is returned, which getBodyPartNames turns into an empty string.
   */
  private ArrayList loadBodyparts(int paramInt, ComparisonOperator paramComparisonOperator) {
      ArrayList localObject = null;
      try {
          localObject = loadList(this.database.queryExerciseBodyparts(paramInt, paramComparisonOperator), Bodypart.class, null);
      } catch (Exception ex) {
      }
      return localObject;
  }
  
  /**
   * Joins the matching bodyparts with a comma and a space, so three parts give "a, b, c" in list
   * order; a failed load yields an empty string instead of an exception.
   */
  public final String getBodyPartNames(int paramInt, ComparisonOperator paramComparisonOperator)
  {
    ArrayList localArrayList = loadBodyparts(paramInt, paramComparisonOperator);
    return localArrayList != null ? Utility.joinWithSeparator((List)localArrayList, ", ") : "";
  }
  
  /**
   * Returns false as soon as a value of the given round is both enabled and skipped, and true
   * otherwise, including for an empty list or a round with no values. Example: values for rounds
   * 1, 1 and 2 where only the round 2 value is enabled and skipped give true for round 1 and false
   * for round 2.
   */
  private static boolean hasNoPendingSet(int paramInt, ArrayList paramArrayList)
  {
    for (int i = 0; i < paramArrayList.size(); i++)
    {
      ExerciseValue localExerciseValue = (ExerciseValue)paramArrayList.get(i);
      if ((localExerciseValue.getRoundNumber() == paramInt) && (localExerciseValue.isEnabled()) && (localExerciseValue.isSkipped())) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * A null start time falls back to the current time in milliseconds; the last argument to
   * insertWorkout is always false here, while saveExercise passes its own flag.
   */
  public final long addWorkoutEntry(int paramInt, Long paramLong1, Long paramLong2)
  {
    if (paramLong1 == null) {
      paramLong1 = Long.valueOf(System.currentTimeMillis());
    }
    return this.database.insertWorkout(Integer.valueOf(paramInt), paramLong1.longValue(), paramLong2, false);
  }
  
  /**
   * Stores one exercise and its sets inside a single transaction and returns the workout id, which
   * is new when paramInt2 was -1 and the gate below let a workout be created. paramArrayList1
   * holds the sets of the type in hand (ProgramSetEntry, ExerciseValue or WorkoutSetEntry),
   * paramArrayList2 the workout's whole exercise list, paramInt3 the position given to a new
   * exercise row, and paramInt1, paramLong and paramLong1 go to insertWorkout. Any exception skips
   * setTransactionSuccessful, so every write of this call rolls back.
   */
  public final int saveExercise(TrainingProgramWorkoutEntryExercise paramTrainingProgramWorkoutEntryExercise, ArrayList paramArrayList1, ArrayList paramArrayList2, int paramInt1, int paramInt2, int paramInt3, long paramLong, Long paramLong1, boolean paramBoolean)
  {
    SQLiteDatabase localSQLiteDatabase = this.database.getDb();
    localSQLiteDatabase.beginTransaction();
    try
    {
      int i = paramTrainingProgramWorkoutEntryExercise.getId();
      // a new workout was already given but the exercise itself is new
      boolean bool1 = (paramInt2 != -1) && (i == -1);
      // bool2 gates creation of workout and exercise rows: for a cardio exercise saved with the
      // flag it holds only when round 1 has no enabled skipped value, and in every other case it
      // is true.
      boolean bool2;
      if ((paramTrainingProgramWorkoutEntryExercise.getExerciseType() == 1) && (paramBoolean))
      {
        if (paramTrainingProgramWorkoutEntryExercise.getExerciseType() != 1) {
          throw new RuntimeException("Cor!");
        }
        bool2 = hasNoPendingSet(1, paramTrainingProgramWorkoutEntryExercise.getCardioEntries());
      }
      else
      {
        bool2 = true;
      }
      // When the gate fails no workout row is made here, so a paramInt2 of -1 stays -1 and is what
      // the method returns.
      if ((paramInt2 == -1) && (bool2)) {
        paramInt2 = this.database.insertWorkout(Integer.valueOf(paramInt1), paramLong, paramLong1, paramBoolean);
      }
      if ((i == -1) && (bool2))
      {
        // Reaching here with either id still -1 throws, which skips setTransactionSuccessful and
        // rolls the transaction back.
        if ((paramInt2 == -1) || (paramInt3 == -1)) {
          throw new RuntimeException("SEE !ET TP D.");
        }
        int k = paramTrainingProgramWorkoutEntryExercise.getBase().getRepeats();
        int m = paramTrainingProgramWorkoutEntryExercise.getBase().getVariant();
        int n = paramTrainingProgramWorkoutEntryExercise.isInSuperset() ? 1 : 0;
        Integer localInteger1 = paramTrainingProgramWorkoutEntryExercise.getSupersetParentId();
        Integer localInteger2 = paramTrainingProgramWorkoutEntryExercise.getRestTime();
        // The superset flag goes in as 1 or 0, and the new row id is written back so the next save
        // of this object updates rather than inserts it.
        i = this.database.insertWorkoutExercise(paramInt2, k, m, paramInt3, n, localInteger1, localInteger2);
        paramTrainingProgramWorkoutEntryExercise.setId(i);
      }
      if (paramTrainingProgramWorkoutEntryExercise.getExerciseType() == 0)
      {
        // Strength sets take their position from list order, index plus one, so each save
        // renumbers stored sets to match the list; the third element is written with position 3.
        for (int m = 0; m < paramArrayList1.size(); m++)
        {
          ProgramSetEntry localProgramSetEntry1 = (ProgramSetEntry)paramArrayList1.get(m);
          int i2 = localProgramSetEntry1.getId();
          Double localDouble;
          // Weightless resistance types store no weight; bodyweight types keep theirs, which is weighed
          // against the body weight.
          if (!paramTrainingProgramWorkoutEntryExercise.getStrengthExercise().hasResistance()) {
            localDouble = null;
          } else {
            localDouble = Double.valueOf(localProgramSetEntry1.getWeight().doubleValue());
          }
          int i3 = localProgramSetEntry1.getReps();
          Integer localInteger3 = localProgramSetEntry1.getLimit();
          int i4 = m + 1;
          // Stored sets (id not -1) are updated; new sets are inserted unless the flag is set and
          // the set is skipped, which reduces to "not flag or not skipped". A skipped new set
          // under the flag keeps id -1 and is checked again on the next save.
          if (i2 != -1)
          {
            this.database.updateSetDetail(i2, i4, localDouble, Integer.valueOf(i3), localInteger3, localProgramSetEntry1.getParentSetId());
          }
          else if ((!paramBoolean) || ((paramBoolean) && (!localProgramSetEntry1.isSkipped())))
          {
            // insertSetDetailWithLimit takes the parent set id before the limit, the reverse of
            // the updateSetDetail order above.
            localProgramSetEntry1.setId(this.database.insertSetDetailWithLimit(i, i4, localDouble, Integer.valueOf(i3), localProgramSetEntry1.getParentSetId(), localInteger3));
            localProgramSetEntry1.setPosition(i4);
          }
        }
      }
      else if (paramTrainingProgramWorkoutEntryExercise.getExerciseType() == 1)
      {
        // With the flag, a new value is inserted only when its round has no enabled skipped value
        // among the exercise's cardio entries; stored values are updated either way. Rows are
        // keyed by the value's owner id, and the measure type id is passed only on insert.
        if (paramBoolean)
        {
          for (int m = 0; m < paramArrayList1.size(); m++)
          {
            ExerciseValue localExerciseValue2 = (ExerciseValue)paramArrayList1.get(m);
            if ((localExerciseValue2.getId() == -1) && (hasNoPendingSet(localExerciseValue2.getRoundNumber(), paramTrainingProgramWorkoutEntryExercise.getCardioEntries()))) {
              localExerciseValue2.setId(this.database.insertSetResult(localExerciseValue2.getOwner().getId(), localExerciseValue2.getMeasureType().getId(), localExerciseValue2.getRoundNumber(), localExerciseValue2.getUnitId(), localExerciseValue2.getValue()));
            } else if (localExerciseValue2.getId() != -1) {
              this.database.updateSetResult(localExerciseValue2.getId(), localExerciseValue2.getOwner().getId(), localExerciseValue2.getRoundNumber(), localExerciseValue2.getUnitId(), localExerciseValue2.getValue());
            }
          }
        }
        else
        {
          // Without the flag every value is stored: updated when it has an id, inserted otherwise,
          // whatever its skipped state.
          for (int m = 0; m < paramArrayList1.size(); m++)
          {
            ExerciseValue localExerciseValue3 = (ExerciseValue)paramArrayList1.get(m);
            if (localExerciseValue3.getId() != -1) {
              this.database.updateSetResult(localExerciseValue3.getId(), localExerciseValue3.getOwner().getId(), localExerciseValue3.getRoundNumber(), localExerciseValue3.getUnitId(), localExerciseValue3.getValue());
            } else {
              localExerciseValue3.setId(this.database.insertSetResult(localExerciseValue3.getOwner().getId(), localExerciseValue3.getMeasureType().getId(), localExerciseValue3.getRoundNumber(), localExerciseValue3.getUnitId(), localExerciseValue3.getValue()));
            }
          }
        }
      }
      else if (paramTrainingProgramWorkoutEntryExercise.getExerciseType() == 2)
      {
        // Stretch sets store their duration where strength sets store reps, with no weight and no
        // parent set; positions and the skip rule match the strength branch.
        for (int m = 0; m < paramArrayList1.size(); m++)
        {
          WorkoutSetEntry localWorkoutSetEntry = (WorkoutSetEntry)paramArrayList1.get(m);
          int i1 = localWorkoutSetEntry.getId();
          int i5 = localWorkoutSetEntry.getDuration();
          Integer localInteger4 = localWorkoutSetEntry.getLimit();
          int i6 = m + 1;
          if (i1 != -1)
          {
            this.database.updateSetDetail(i1, i6, null, Integer.valueOf(i5), localInteger4, null);
          }
          else if ((!paramBoolean) || ((paramBoolean) && (!localWorkoutSetEntry.isSkipped())))
          {
            localWorkoutSetEntry.setId(this.database.insertSetDetailWithLimit(i, i6, null, Integer.valueOf(i5), null, localInteger4));
            localWorkoutSetEntry.setPosition(i6);
          }
        }
      }
      // Category 0 requires the base to be a WorkoutStrengthExercise, since it is cast;
      // deleteWorkoutEntriesByRef is then called with its exercise id and variant on every save of
      // such an exercise, new or not.
      if (paramTrainingProgramWorkoutEntryExercise.getBase().getCategory() == 0)
      {
        WorkoutStrengthExercise localWorkoutStrengthExercise = (WorkoutStrengthExercise)paramTrainingProgramWorkoutEntryExercise.getBase();
        this.database.deleteWorkoutEntriesByRef(localWorkoutStrengthExercise.getExerciseId(), localWorkoutStrengthExercise.getVariant());
      }
      // When an existing workout got a new exercise, the exercises of paramArrayList2 are saved
      // to it, so the stored positions follow the list. saveExercises begins its own transaction,
      // which nests inside this one, so a failure there rolls back this save as well.
      if ((bool1) && (bool2)) {
        // Since this exercise's id was set above, saveExercises sees it as stored and only
        // rewrites its position; with both flags false, stored strength exercises keep their
        // superset links and any unsaved exercise is inserted without one.
        saveExercises(paramArrayList2, paramInt2, false, false);
      }
      localSQLiteDatabase.setTransactionSuccessful();
    }
    finally
    {
      localSQLiteDatabase.endTransaction();
    }
    // Callers should pass this id back as paramInt2 on later saves, because -1 there makes a new
    // workout whenever the gate allows.
    return paramInt2;
  }
  
  /**
   * The flag picks the plain or the full variation query. A record is built only when exactly one
   * row matches; zero or several rows give null. The cursor is closed even when the record
   * constructor throws.
   */
  public final TrainingProgramRecord getExerciseDetails(int paramInt1, int paramInt2, boolean paramBoolean)
  {
    TrainingProgramRecord localTrainingProgramRecord = null;
    Cursor localCursor = null;
    try
    {
      if (paramBoolean) {
        localCursor = this.database.queryExerciseVariationsPlain(paramInt1, paramInt2);
      } else {
        localCursor = this.database.queryExerciseVariations(paramInt1, paramInt2);
      }
      if (localCursor.getCount() == 1) {
        localTrainingProgramRecord = new TrainingProgramRecord(localCursor);
      }
    }
    finally
    {
      if (localCursor != null) {
        localCursor.close();
      }
    }
    return localTrainingProgramRecord;
  }
  
  /**
   * -1 means no stored workout and yields an empty list without querying. Otherwise loadList maps
   * each row with a WorkoutExerciseLoader, then every exercise gets its catalogue entry from the
   * cache by display id and its sets from loadSetsByType, so one workout costs one list query plus
   * one set query per exercise.
   */
  public final ArrayList loadExercisesForEntry(int paramInt)
  {
    ArrayList localArrayList = new ArrayList();
    Cursor localCursor = null;
    try
    {
      WorkoutExerciseLoader localWorkoutExerciseLoader = new WorkoutExerciseLoader(this.database, this.context);
      if (paramInt != -1)
      {
        localCursor = this.database.queryWorkoutEntriesByWorkout(paramInt);
        ArrayList localArrayList1 = loadList(localCursor, TrainingProgramWorkoutEntryExercise.class, localWorkoutExerciseLoader);
        for (int i = 0; i < localArrayList1.size(); i++)
        {
          TrainingProgramWorkoutEntryExercise localTrainingProgramWorkoutEntryExercise = (TrainingProgramWorkoutEntryExercise)localArrayList1.get(i);
          localTrainingProgramWorkoutEntryExercise.setEntry(this.cache.getEntry(localTrainingProgramWorkoutEntryExercise.getDisplayId()));
          loadSetsByType(localTrainingProgramWorkoutEntryExercise);
          localArrayList.add(localTrainingProgramWorkoutEntryExercise);
        }
      }
    }
    finally
    {
      if (localCursor != null) {
        localCursor.close();
      }
    }
    return localArrayList;
  }
  
  /**
   * Reads cardio values for the exercise, one ExerciseValue per row in cursor order, and sets them
   * as its cardio entries. With no stored rows the entries are not replaced and addCardioRound is
   * called instead.
   */
  public final void loadSets(TrainingProgramWorkoutEntryExercise paramTrainingProgramWorkoutEntryExercise)
  {
    ArrayList localArrayList = new ArrayList();
    Cursor localCursor = this.database.queryExerciseSetDetails(paramTrainingProgramWorkoutEntryExercise.getId());
    if (localCursor.getCount() > 0)
    {
      for (int i = 0; i < localCursor.getCount(); i++)
      {
        localCursor.moveToPosition(i);
        localArrayList.add(new ExerciseValue(localCursor, paramTrainingProgramWorkoutEntryExercise));
      }
      paramTrainingProgramWorkoutEntryExercise.setCardioEntries(localArrayList);
    }
    else
    {
      paramTrainingProgramWorkoutEntryExercise.addCardioRound();
    }
    localCursor.close();
  }
  
  /**
   * Fills the set list that matches the exercise type: ProgramSetEntry rows for 0, cardio values
   * through loadSets for 1, WorkoutSetEntry rows for 2; any other type loads nothing.
   */
  public final void loadSetsByType(TrainingProgramWorkoutEntryExercise paramTrainingProgramWorkoutEntryExercise)
  {
    // Shared row counter; only one branch runs per call, so it never needs resetting.
    int i = 0;
    if (paramTrainingProgramWorkoutEntryExercise.getExerciseType() == 0)
    {
      Cursor localCursor = this.database.queryWorkoutSetsByEntry(paramTrainingProgramWorkoutEntryExercise.getId());
      ArrayList localArrayList1 = new ArrayList();
      try
      {
        // ProgramSetEntry's constructor can throw the checked FractionConversionException, which
        // is rethrown unchecked so callers need not declare it; the cursor closes either way.
        while (i < localCursor.getCount())
        {
          localCursor.moveToPosition(i);
          localArrayList1.add(new ProgramSetEntry(localCursor, paramTrainingProgramWorkoutEntryExercise));
          i++;
        }
      }
      catch (FractionConversionException localFractionConversionException1)
      {
        throw new RuntimeException(localFractionConversionException1);
      }
      finally
      {
        localCursor.close();
      }
      paramTrainingProgramWorkoutEntryExercise.setStrengthSets(localArrayList1);
    }
    else if (paramTrainingProgramWorkoutEntryExercise.getExerciseType() == 1)
    {
      loadSets(paramTrainingProgramWorkoutEntryExercise);
    }
    else if (paramTrainingProgramWorkoutEntryExercise.getExerciseType() == 2)
    {
      Cursor localCursor = this.database.queryWorkoutSetsByEntry(paramTrainingProgramWorkoutEntryExercise.getId());
      ArrayList localArrayList2 = new ArrayList();
      try
      {
        if (false) {
          throw (FractionConversionException)null;
        }
        // Same row walk as the strength branch, but into WorkoutSetEntry objects stored as stretch
        // sets.
        while (i < localCursor.getCount())
        {
          localCursor.moveToPosition(i);
          localArrayList2.add(new WorkoutSetEntry(localCursor, paramTrainingProgramWorkoutEntryExercise));
          i++;
        }
      }
      catch (FractionConversionException localFractionConversionException2)
      {
        throw new RuntimeException(localFractionConversionException2);
      }
      finally
      {
        localCursor.close();
      }
      paramTrainingProgramWorkoutEntryExercise.setStretchSets(localArrayList2);
    }
  }
  
  /**
   * Stores the workout's exercises in list order, position j + 1, in one transaction on workout
   * paramInt. Unsaved exercises (id -1) are inserted with their sets; stored ones only get their
   * position and superset state rewritten, not their sets. paramBoolean2 lets new exercises be
   * inserted as superset members, and paramBoolean1 strips superset links from stored strength
   * exercises.
   */
  public final void saveExercises(ArrayList paramArrayList, int paramInt, boolean paramBoolean1, boolean paramBoolean2)
  {
    SQLiteDatabase localSQLiteDatabase = this.database.getDb();
    localSQLiteDatabase.beginTransaction();
    // k carries the superset group of the latest new superset start to the members that follow it
    // in later iterations.
    int k = 0;
    int j = 0;
    try
    {
      for (; j < paramArrayList.size(); j++)
      {
        TrainingProgramWorkoutEntryExercise localTrainingProgramWorkoutEntryExercise = (TrainingProgramWorkoutEntryExercise)paramArrayList.get(j);
        if (localTrainingProgramWorkoutEntryExercise.getId() == -1)
        {
          int m;
          if (paramBoolean2)
          {
            // A new superset start is inserted flagged with no parent. A following member takes
            // its parent from the previous element: that element's id if it is the start, set
            // through setId in the prior iteration, or else its parent id. Example: new A (start),
            // B, C where A gets id 10: B's parent is 10, and C copies B's parent, 10. A member
            // therefore needs a previous element, and a non-start previous element needs a parent
            // id.
            if ((localTrainingProgramWorkoutEntryExercise.isInSuperset()) && (localTrainingProgramWorkoutEntryExercise.isSupersetStart()))
            {
              k = localTrainingProgramWorkoutEntryExercise.getSupersetGroup();
              m = this.database.insertWorkoutExercise(paramInt, localTrainingProgramWorkoutEntryExercise.getBase().getRepeats(), localTrainingProgramWorkoutEntryExercise.getBase().getVariant(), j + 1, 1, null, localTrainingProgramWorkoutEntryExercise.getRestTime());
            }
            else if (localTrainingProgramWorkoutEntryExercise.isInSuperset())
            {
              localTrainingProgramWorkoutEntryExercise.setSupersetGroup(k);
              TrainingProgramWorkoutEntryExercise localPrevious = (TrainingProgramWorkoutEntryExercise)paramArrayList.get(j - 1);
              Integer localInteger = localPrevious.isSupersetStart()
                      ? localPrevious.getId()
                      : localPrevious.getSupersetParentId().intValue();
              m = this.database.insertWorkoutExercise(paramInt, localTrainingProgramWorkoutEntryExercise.getBase().getRepeats(), localTrainingProgramWorkoutEntryExercise.getBase().getVariant(), j + 1, 1, localInteger, localTrainingProgramWorkoutEntryExercise.getRestTime());
              localTrainingProgramWorkoutEntryExercise.setSupersetParentId(localInteger);
            }
            else
            {
              m = this.database.insertWorkoutExercise(paramInt, localTrainingProgramWorkoutEntryExercise.getBase().getRepeats(), localTrainingProgramWorkoutEntryExercise.getBase().getVariant(), j + 1, 0, null, localTrainingProgramWorkoutEntryExercise.getRestTime());
            }
          }
          else
          {
            // Without paramBoolean2 every new exercise row is flagged 0 with no parent, whatever
            // its in-memory superset state, which is left as it was.
            m = this.database.insertWorkoutExercise(paramInt, localTrainingProgramWorkoutEntryExercise.getBase().getRepeats(), localTrainingProgramWorkoutEntryExercise.getBase().getVariant(), j + 1, 0, null, localTrainingProgramWorkoutEntryExercise.getRestTime());
          }
          localTrainingProgramWorkoutEntryExercise.setId(m);
          if (localTrainingProgramWorkoutEntryExercise.getExerciseType() == 0)
          {
            // Without drop sets each set is inserted with position i1 + 1, weight -1.0, the value
            // getRoundValue gives for that one-based round, and no parent; continue then skips the
            // type 1 and 2 checks.
            if (!localTrainingProgramWorkoutEntryExercise.hasDropSets())
            {
              for (int i1 = 0; i1 < localTrainingProgramWorkoutEntryExercise.getStrengthSets().size(); i1++)
              {
                ProgramSetEntry localProgramSetEntry2 = (ProgramSetEntry)localTrainingProgramWorkoutEntryExercise.getStrengthSets().get(i1);
                Integer localInteger2 = localTrainingProgramWorkoutEntryExercise.getRoundValue(i1 + 1);
                localProgramSetEntry2.setId(this.database.insertSetDetail(m, i1 + 1, Double.valueOf(-1.0), localInteger2, null));
              }
              continue;
            }
            // each main set is followed by its drop sets, which are created and linked here
            int size = localTrainingProgramWorkoutEntryExercise.getStrengthSets().size();
            for (int i1 = 0; i1 < size; i1++)
            {
              ProgramSetEntry localProgramSetEntry1 = (ProgramSetEntry)localTrainingProgramWorkoutEntryExercise.getStrengthSets().get((localTrainingProgramWorkoutEntryExercise.getDropSetCount().intValue() + 1) * i1);
              Integer localInteger1 = localTrainingProgramWorkoutEntryExercise.getRoundValue(i1 + 1);
              // The main set's own row is linked to itself through updateSetDetailLink, while each
              // drop row below gets the main row's id as its parent.
              int i4 = this.database.insertSetDetail(m, (localTrainingProgramWorkoutEntryExercise.getDropSetCount().intValue() + 1) * i1 + 1, Double.valueOf(-1.0), localInteger1, null);
              this.database.updateSetDetailLink(i4, (localTrainingProgramWorkoutEntryExercise.getDropSetCount().intValue() + 1) * i1 + 1, Integer.valueOf(i4));
              localProgramSetEntry1.setId(i4);
              localProgramSetEntry1.setPosition((localTrainingProgramWorkoutEntryExercise.getDropSetCount().intValue() + 1) * i1 + 1);
              for (int i5 = 1; i5 <= localTrainingProgramWorkoutEntryExercise.getDropSetCount().intValue(); i5++)
              {
                ProgramSetEntry localProgramSetEntry3 = new ProgramSetEntry(localTrainingProgramWorkoutEntryExercise);
                localProgramSetEntry3.setId(this.database.insertSetDetail(m, (localTrainingProgramWorkoutEntryExercise.getDropSetCount().intValue() + 1) * i1 + i5 + 1, Double.valueOf(-1.0), localInteger1, Integer.valueOf(i4)));
                localProgramSetEntry3.setPosition((localTrainingProgramWorkoutEntryExercise.getDropSetCount().intValue() + 1) * i1 + i5 + 1);
                localProgramSetEntry3.setParentSetId(Integer.valueOf(i4));
                localTrainingProgramWorkoutEntryExercise.getStrengthSets().add((localTrainingProgramWorkoutEntryExercise.getDropSetCount().intValue() + 1) * i1 + i5, localProgramSetEntry3);
              }
            }
            continue;
          }
          if (localTrainingProgramWorkoutEntryExercise.getExerciseType() == 1)
          {
            ArrayList localArrayList = localTrainingProgramWorkoutEntryExercise.getCardioEntries();
            // The distance unit preference is a string holding an index into
            // DistanceUnit.values(); a non-numeric or out-of-range value throws and rolls back the
            // whole save.
            DistanceUnit localDistanceUnit = DistanceUnit.values()[Integer.parseInt(Utility.getStringPref(this.context, StringIds.prefDistanceUnit))];
            for (int i1 = 0; i1 < localArrayList.size(); i1++)
            {
              ExerciseValue localExerciseValue = (ExerciseValue)localArrayList.get(i1);
              // New cardio values are stored as getAmountInUnit for that unit, whereas
              // saveExercise stores getValue.
              localExerciseValue.setId(this.database.insertSetResult(m, localExerciseValue.getMeasureType().getId(), localExerciseValue.getRoundNumber(), localExerciseValue.getUnitId(), localExerciseValue.getAmountInUnit(localDistanceUnit)));
            }
            continue;
          }
          if (localTrainingProgramWorkoutEntryExercise.getExerciseType() == 2)
          {
            // Stretch sets follow the strength rule without drop sets: position i1 + 1, weight
            // -1.0 and the round value.
            for (int i1 = 0; i1 < localTrainingProgramWorkoutEntryExercise.getStretchSets().size(); i1++)
            {
              WorkoutSetEntry localWorkoutSetEntry = (WorkoutSetEntry)localTrainingProgramWorkoutEntryExercise.getStretchSets().get(i1);
              Integer localInteger3 = localTrainingProgramWorkoutEntryExercise.getRoundValue(i1 + 1);
              localWorkoutSetEntry.setId(this.database.insertSetDetail(m, i1 + 1, Double.valueOf(-1.0), localInteger3, null));
            }
          }
        }
        else if (localTrainingProgramWorkoutEntryExercise.getExerciseType() == 0)
        {
          // Stored strength exercises keep their superset flag and parent unless paramBoolean1 is
          // set, in which case both are cleared in memory and written as 0 and null.
          if (!paramBoolean1)
          {
            this.database.updateWorkoutEntry(localTrainingProgramWorkoutEntryExercise.getId(), j + 1, localTrainingProgramWorkoutEntryExercise.isInSuperset() ? 1 : 0, localTrainingProgramWorkoutEntryExercise.getSupersetParentId());
          }
          else
          {
            localTrainingProgramWorkoutEntryExercise.setSuperset(0);
            localTrainingProgramWorkoutEntryExercise.setSupersetParentId((Integer)null);
            this.database.updateWorkoutEntry(localTrainingProgramWorkoutEntryExercise.getId(), j + 1, 0, null);
          }
        }
        else if (localTrainingProgramWorkoutEntryExercise.getExerciseType() == 1)
        {
          // Stored cardio and stretch exercises are always written as outside any superset.
          this.database.updateWorkoutEntry(localTrainingProgramWorkoutEntryExercise.getId(), j + 1, 0, null);
        }
        else if (localTrainingProgramWorkoutEntryExercise.getExerciseType() == 2)
        {
          this.database.updateWorkoutEntry(localTrainingProgramWorkoutEntryExercise.getId(), j + 1, 0, null);
        }
      }
      // Reached only when every exercise was saved; otherwise endTransaction rolls back all
      // inserts and updates of this call.
      localSQLiteDatabase.setTransactionSuccessful();
    }
    finally
    {
      localSQLiteDatabase.endTransaction();
    }
  }
  
  /**
   * Deletes an exercise's sets, then its row, in one transaction, and removes it from
   * paramArrayList when one is given. With a list, k and i become the superset bounds and j says
   * whether the group dissolves: always when the exercise is a superset start, and for a member
   * only when the start sits just before it and the group ends at it. Example: deleting B from [A
   * start, B] dissolves the group; from [A start, B, C] it does not. A null list skips all of
   * this, which deleteWorkout relies on.
   */
  public final void deleteExercise(TrainingProgramWorkoutEntryExercise paramTrainingProgramWorkoutEntryExercise, ArrayList paramArrayList)
  {
    int i;
    int j;
    int k;
    if (paramArrayList != null)
    {
      Integer localInteger = Integer.valueOf(paramArrayList.indexOf(paramTrainingProgramWorkoutEntryExercise));
      if ((paramTrainingProgramWorkoutEntryExercise.isInSuperset()) && (paramTrainingProgramWorkoutEntryExercise.isSupersetStart()))
      {
        k = localInteger.intValue();
        i = getSupersetEnd(paramTrainingProgramWorkoutEntryExercise, paramArrayList);
        j = 1;
      }
      else if (paramTrainingProgramWorkoutEntryExercise.isInSuperset())
      {
        k = getSupersetStart(paramTrainingProgramWorkoutEntryExercise, paramArrayList);
        i = getSupersetEnd(paramTrainingProgramWorkoutEntryExercise, paramArrayList);
        if ((k == localInteger.intValue() - 1) && (i == localInteger.intValue())) {
          j = 1;
        } else {
          j = 0;
        }
      }
      else
      {
        i = -1;
        k = -1;
        j = 0;
      }
    }
    else
    {
      i = -1;
      k = -1;
      j = 0;
    }
    if ((j != 0) && (!paramTrainingProgramWorkoutEntryExercise.isInSuperset())) {
      throw new RuntimeException("x psd nt st x ss");
    }
    SQLiteDatabase localSQLiteDatabase = this.database.getDb();
    localSQLiteDatabase.beginTransaction();
    try
    {
      if (paramTrainingProgramWorkoutEntryExercise.getExerciseType() == 0)
      {
        ArrayList localArrayList1 = paramTrainingProgramWorkoutEntryExercise.getStrengthSets();
        // Dissolving clears flag and parent of every exercise from k to i, including the one being
        // deleted, and rewrites their positions as index plus one.
        if (j != 0) {
          for (int m = k; m <= i; m++)
          {
            TrainingProgramWorkoutEntryExercise localTrainingProgramWorkoutEntryExercise2 = (TrainingProgramWorkoutEntryExercise)paramArrayList.get(m);
            localTrainingProgramWorkoutEntryExercise2.setSuperset(0);
            localTrainingProgramWorkoutEntryExercise2.setSupersetParentId((Integer)null);
            this.database.updateWorkoutEntry(localTrainingProgramWorkoutEntryExercise2.getId(), m + 1, 0, null);
          }
        }
        // Strength and stretch sets are removed with deleteSetResult by id; cardio values use
        // deleteSetDetail and only those with a stored id.
        if (localArrayList1 != null) {
          for (int m = 0; m < localArrayList1.size(); m++)
          {
            ProgramSetEntry localProgramSetEntry = (ProgramSetEntry)localArrayList1.get(m);
            this.database.deleteSetResult(localProgramSetEntry.getId());
          }
        }
      }
      else if (paramTrainingProgramWorkoutEntryExercise.getExerciseType() == 1)
      {
        ArrayList localArrayList2 = paramTrainingProgramWorkoutEntryExercise.getCardioEntries();
        for (int m = 0; m < localArrayList2.size(); m++)
        {
          ExerciseValue localExerciseValue = (ExerciseValue)localArrayList2.get(m);
          if (localExerciseValue.getId() != -1) {
            this.database.deleteSetDetail(localExerciseValue.getId());
          }
        }
      }
      else if (paramTrainingProgramWorkoutEntryExercise.getExerciseType() == 2)
      {
        ArrayList localArrayList3 = paramTrainingProgramWorkoutEntryExercise.getStretchSets();
        if (localArrayList3 != null) {
          for (int m = 0; m < localArrayList3.size(); m++)
          {
            WorkoutSetEntry localWorkoutSetEntry = (WorkoutSetEntry)localArrayList3.get(m);
            this.database.deleteSetResult(localWorkoutSetEntry.getId());
          }
        }
      }
      // The exercise row goes after its sets; positions of the remaining exercises are not
      // rewritten here.
      this.database.deleteWorkoutEntry(paramTrainingProgramWorkoutEntryExercise.getId());
      localSQLiteDatabase.setTransactionSuccessful();
      // The list entry is dropped only after every write above succeeded and the transaction was
      // marked successful.
      if (paramArrayList != null) {
        paramArrayList.remove(paramTrainingProgramWorkoutEntryExercise);
      }
    }
    finally
    {
      localSQLiteDatabase.endTransaction();
    }
  }
  
  /**
   * Filters the exercise catalogue in the database, then by free text in memory, and returns the
   * survivors sorted by their natural order. A bodypart list containing 0 drops the bodypart
   * filter. A null exercise type keeps the less-or-equal comparison, and Compound switches it to
   * greater-or-equal.
   */
  public final ArrayList searchExercises(Context paramContext, String paramString, ArrayList paramArrayList1, ArrayList paramArrayList2, ArrayList paramArrayList3, ArrayList paramArrayList4, Integer paramInteger, ArrayList paramArrayList5, ArrayList paramArrayList6)
  {
    Cursor localCursor = null;
    ArrayList localArrayList;
    try
    {
      ArrayList localBodypartFilter = (paramArrayList1 != null) && (paramArrayList1.contains(Integer.valueOf(0))) ? null : paramArrayList1;
      ComparisonOperator localComparisonOperator = ComparisonOperator.LESSTHANOREQUAL;
      if (paramInteger != null) {
        if (paramInteger.intValue() == ExerciseType.Compound.getValue()) {
          localComparisonOperator = ComparisonOperator.GREATERTHANOREQUAL;
        } else {
          localComparisonOperator = ComparisonOperator.LESSTHANOREQUAL;
        }
      }
      localCursor = this.database.queryFilteredWorkouts(localBodypartFilter, paramArrayList2, paramArrayList3, paramArrayList4, null, paramInteger, localComparisonOperator, paramArrayList5, paramArrayList6);
      localArrayList = this.cache.readEntries(localCursor);
      // Keywords come from string resources and are lowercased, as are the whitespace-split query
      // words they are compared with.
      String singleson = paramContext.getString(StringIds.keywordFavorite).toLowerCase();
      String string = paramContext.getString(StringIds.keywordBodyweight).toLowerCase();
      String string2 = paramContext.getString(StringIds.keywordCardio).toLowerCase();
      String string3 = paramContext.getString(StringIds.keywordStretching).toLowerCase();
      if ((paramString != null) && (paramString.length() > 0))
      {
        // Example: the query "Bench" becomes the word list [bench]; an entry whose toString splits
        // into [bench, press] shares a word and stays.
        ArrayList query = new ArrayList(Arrays.asList(paramString.toLowerCase().split("\\s+")));
        for (int i = 0; i < localArrayList.size(); i++)
        {
          WorkoutExerciseBase localWorkoutExerciseBase = (WorkoutExerciseBase)localArrayList.get(i);
          ArrayList strings = new ArrayList(Arrays.asList(localWorkoutExerciseBase.toString().toLowerCase().split("\\s+")));
          ArrayList localArrayList1 = new ArrayList();
          localArrayList1.add(localWorkoutExerciseBase.getName());
          localArrayList1.add(localWorkoutExerciseBase.getAlias());
          if (localWorkoutExerciseBase.getType() == 0)
          {
            WorkoutStrengthExercise localWorkoutStrengthExercise = (WorkoutStrengthExercise)localWorkoutExerciseBase;
            localArrayList1.add(localWorkoutStrengthExercise.getSummary());
            localArrayList1.add(localWorkoutStrengthExercise.getDisplayName());
          }
          localArrayList1.add(localWorkoutExerciseBase.getBodypartText());
          // drop entries that match neither a keyword, a name part nor a word of the query
          if (((!query.contains(singleson)) || (!localWorkoutExerciseBase.isFavorite())) && ((!query.contains(string2)) || (localWorkoutExerciseBase.getType() != 1))
                  && ((!query.contains(string3)) || (localWorkoutExerciseBase.getType() != 2))
                  && ((localWorkoutExerciseBase.getType() != 0) || (!query.contains(string)) || (!((WorkoutStrengthExercise)localWorkoutExerciseBase).isBodyweight()))
                  && (!paramString.contains(localWorkoutExerciseBase.getName())) && (!paramString.contains(localWorkoutExerciseBase.getBodypartText())) && (!paramString.contains(localWorkoutExerciseBase.getDescription()))
                  && (!paramString.contains(localWorkoutExerciseBase.getAlias())) && ((localWorkoutExerciseBase.getType() != 0) || ((!paramString.contains(((WorkoutStrengthExercise)localWorkoutExerciseBase)
                  .getSummary())) && (!paramString.contains(((WorkoutStrengthExercise)localWorkoutExerciseBase).getDisplayName()))))
                  && (Utility.intersect((List)strings, (List)query).size() == 0))
          {
            // An entry stays when a keyword matches its kind, when the raw query contains one of
            // its texts, or when its words meet the query's words. The containment tests use
            // paramString as typed, so they are case-sensitive, unlike the keyword and word tests.
            // Removing and stepping i back keeps the next entry, now shifted into slot i, from
            // being skipped.
            localArrayList.remove(localWorkoutExerciseBase);
            i--;
          }
        }
      }
      // Sorting needs the entries to be Comparable, and runs whether or not a text filter was
      // applied.
      Collections.sort(localArrayList);
    }
    finally
    {
      if (localCursor != null) {
        localCursor.close();
      }
    }
    return localArrayList;
  }
  
  /**
   * Maps each bodypart row to a Bodypart; the cursor is closed in finally after the list is built.
   */
  public final ArrayList getAllBodyparts()
  {
    Cursor localCursor = null;
    try
    {
      localCursor = this.database.queryAllBodyparts();
      ArrayList localArrayList = new ArrayList();
      for (int i = 0; i < localCursor.getCount(); i++)
      {
        localCursor.moveToPosition(i);
        Bodypart localBodypart = new Bodypart(localCursor);
        if ((localBodypart.getId() != 0) || (localBodypart.getId() == 0)) {
          localArrayList.add(localBodypart);
        }
      }
      return localArrayList;
    }
    finally
    {
      if (localCursor != null) {
        localCursor.close();
      }
    }
  }
  
  /**
   * Looks up bodyparts for the given ids, passing true as the query's second argument, and returns
   * them in cursor order.
   */
  public final ArrayList getBodypartsByIds(ArrayList paramArrayList)
  {
    Cursor localCursor = this.database.queryBodypartsByIds(paramArrayList, true);
    ArrayList localArrayList = new ArrayList();
    for (int i = 0; i < localCursor.getCount(); i++)
    {
      localCursor.moveToPosition(i);
      localArrayList.add(new Bodypart(localCursor));
    }
    localCursor.close();
    return localArrayList;
  }
  
  /**
   * Scans all bodyparts for the one with id 0 and returns it, or null when none has that id; 0 is
   * also the id that turns off the bodypart filter in searchExercises.
   */
  public final Bodypart getSettings()
  {
    ArrayList localArrayList = getAllBodyparts();
    for (int i = 0; i < localArrayList.size(); i++)
    {
      Bodypart localBodypart = (Bodypart)localArrayList.get(i);
      if (localBodypart.getId() == 0) {
        return localBodypart;
      }
    }
    return null;
  }
  
  /**
   * Both lookups map rows with loadList and no extra loader.
   */
  public final ArrayList getResistanceTypes()
  {
    return loadList(this.database.queryResistanceTypes(), ResistanceType.class, null);
  }
  
  public final ArrayList getPositions()
  {
    return loadList(this.database.queryExerciseTypes(), LookupItem.class, null);
  }
  
  /**
   * Returns the column values, as longs, of every row queryPastEntryTimes gives for the current
   * time, in cursor order; an empty result gives an empty array. The two similar methods below
   * differ only in query and column.
   */
  public final long[] getPastEntryTimes()
  {
    long l = System.currentTimeMillis();
    Cursor localCursor = this.database.queryPastEntryTimes(l);
    long[] arrayOfLong = new long[localCursor.getCount()];
    for (int i = 0; i < localCursor.getCount(); i++)
    {
      localCursor.moveToPosition(i);
      arrayOfLong[i] = Long.valueOf(localCursor.getLong(localCursor.getColumnIndex("Gd"))).longValue();
    }
    localCursor.close();
    return arrayOfLong;
  }
  
  public final long[] getUpcomingEntryTimes()
  {
    long l = System.currentTimeMillis();
    Cursor localCursor = this.database.queryUpcomingEntryTimes(l);
    long[] arrayOfLong = new long[localCursor.getCount()];
    for (int i = 0; i < localCursor.getCount(); i++)
    {
      localCursor.moveToPosition(i);
      arrayOfLong[i] = Long.valueOf(localCursor.getLong(localCursor.getColumnIndex("ci"))).longValue();
    }
    localCursor.close();
    return arrayOfLong;
  }
  
  /**
   * Loads the workout's exercises with their sets first, outside the transaction, so
   * deleteExercise has set ids to remove. Each is deleted with a null list, so no superset is
   * dissolved and the local list never shrinks, keeping the index walk valid. An exception from
   * any deleteExercise propagates before setTransactionSuccessful, so the whole deletion rolls
   * back; the workout row itself goes last.
   */
  public final void deleteWorkout(int paramInt)
  {
    ArrayList localArrayList = new ArrayList();
    localArrayList = loadExercisesForEntry(paramInt);
    SQLiteDatabase localSQLiteDatabase = this.database.getDb();
    localSQLiteDatabase.beginTransaction();
    try
    {
      if (localArrayList.size() > 0)
      {
        int i = 0;
        while (i < localArrayList.size())
        {
          deleteExercise((TrainingProgramWorkoutEntryExercise)localArrayList.get(i), null);
          i++;
        }
      }
      this.database.deleteWorkout(paramInt);
      localSQLiteDatabase.setTransactionSuccessful();
      return;
    }
    finally
    {
      localSQLiteDatabase.endTransaction();
    }
  }
  
  public final long[] getNextEntryTimes()
  {
    long l = System.currentTimeMillis();
    Cursor localCursor = this.database.queryNextEntryTimes(l);
    long[] arrayOfLong = new long[localCursor.getCount()];
    for (int i = 0; i < localCursor.getCount(); i++)
    {
      localCursor.moveToPosition(i);
      arrayOfLong[i] = Long.valueOf(localCursor.getLong(localCursor.getColumnIndex("Yq"))).longValue();
    }
    localCursor.close();
    return arrayOfLong;
  }
  
  /**
   * Returns all bodyparts, moving each whose id appears in paramArrayList to the index of that id
   * in the list, or to the end when that index is past the size. paramArrayList must hold Integer
   * ids for contains to match. Example: rows with ids 1, 2, 3 and a list [3] give 3, 1, 2.
   */
  public final ArrayList getBodyparts(ArrayList paramArrayList)
  {
    Cursor localCursor = this.database.queryBodyparts();
    ArrayList localArrayList1 = new ArrayList();
    int i = 0;
    while (i < localCursor.getCount())
    {
      localCursor.moveToPosition(i);
      Bodypart localBodypart2 = new Bodypart(localCursor);
      localArrayList1.add(localBodypart2);
      i++;
    }
    i = 0;
    while (i < localArrayList1.size())
    {
      Bodypart localBodypart1 = (Bodypart)localArrayList1.get(i);
      if ((paramArrayList != null) && (paramArrayList.contains(localBodypart1.getId())))
      {
        int j = paramArrayList.indexOf(localBodypart1.getId());
        localArrayList1.remove(i);
        try
        {
          localArrayList1.add(j, localBodypart1);
        }
        catch (IndexOutOfBoundsException localIndexOutOfBoundsException)
        {
          localArrayList1.add(localArrayList1.size(), localBodypart1);
        }
      }
      i++;
    }
    localCursor.close();
    return localArrayList1;
  }
  
  /**
   * Selects by the Wp._id column with the given id, reads entries through the cache and returns
   * the first one.
   */
  public final WorkoutExerciseBase getExercise(int paramInt)
  {
    String localString = "Wp._id = " + String.valueOf(paramInt);
    Cursor localCursor = this.database.queryExercises(new String[] { localString });
    ArrayList localArrayList;
    try
    {
      localArrayList = this.cache.readEntries(localCursor);
    }
    finally
    {
      if (localCursor != null) {
        localCursor.close();
      }
    }
    if (localArrayList != null) {
      return (WorkoutExerciseBase)localArrayList.get(0);
    }
    return null;
  }
  
  /**
   * True when any exercise is a superset member; an empty list gives false.
   */
  public static boolean hasSuperset(ArrayList paramArrayList)
  {
    boolean bool = false;
    for (int i = 0; i < paramArrayList.size(); i++) {
      if (((TrainingProgramWorkoutEntryExercise)paramArrayList.get(i)).isInSuperset())
      {
        bool = true;
        break;
      }
    }
    return bool;
  }
  
  /**
   * Returns false at the first set, across all exercises' getSets2 lists, that is both completed
   * and enabled; true otherwise, including for an empty list.
   */
  public static boolean hasNoActiveSets(ArrayList paramArrayList)
  {
    for (int i = 0; i < paramArrayList.size(); i++)
    {
      ArrayList localArrayList = ((TrainingProgramWorkoutEntryExercise)paramArrayList.get(i)).getSets2();
      for (int j = 0; j < localArrayList.size(); j++)
      {
        TrainingEntryBase localTrainingEntryBase = (TrainingEntryBase)localArrayList.get(j);
        if ((localTrainingEntryBase.isCompleted()) && (localTrainingEntryBase.isEnabled())) {
          return false;
        }
      }
    }
    return true;
  }
  
  /**
   * Returns the first row of queryLatestWorkoutEntry as a TrainingProgramWorkoutEntry, or null
   * when the query finds none.
   */
  public final TrainingProgramWorkoutEntry getIncompleteWorkout()
  {
    Cursor localCursor = this.database.queryLatestWorkoutEntry();
    TrainingProgramWorkoutEntry localTrainingProgramWorkoutEntry = null;
    if (localCursor.getCount() > 0)
    {
      localCursor.moveToPosition(0);
      localTrainingProgramWorkoutEntry = new TrainingProgramWorkoutEntry(localCursor);
    }
    localCursor.close();
    return localTrainingProgramWorkoutEntry;
  }
  
  /**
   * Finds the index of the first member of the item's superset by walking back from the item
   * itself. Lists with start flags stop at the nearest member flagged as start; others stop at the
   * nearest member with no parent id. Example: [X, A start, B, C] asked for C walks 3, 2, 1 and
   * returns 1. Index 0, a walk that finds nothing, and an item missing from the list (indexOf -1)
   * all give 0. A non-member throws.
   */
  public static int getSupersetStart(SetCountHolder setCountHolder, ArrayList superSetSubItem) {
      int i = superSetSubItem.indexOf(setCountHolder);
      if (!setCountHolder.isInSuperset())
          throw new RuntimeException("sd 1 cld ss x");
      if (i != 0) {
          int j;
          SetCountHolder localSetCountHolder;
          if (Utility.hasSupersetStartFlags(superSetSubItem)) {
            j = i;
            while (j >= 0) {
              localSetCountHolder = (SetCountHolder) superSetSubItem.get(j);
              if ((localSetCountHolder.isInSuperset()) && (localSetCountHolder.isSupersetStart()))
                return j;
              j--;
            }
          } else {
            j = i;
            while (j >= 0) {
              localSetCountHolder = (SetCountHolder) superSetSubItem.get(j);
              if ((localSetCountHolder.isInSuperset()) && (localSetCountHolder.getSupersetParentId() == null))
                return j;
              j--;
            }
          }
      }
      return 0;
  }
  
  /**
   * Finds the index of the last member of the item's superset by scanning forward. With start
   * flags the group ends before the first non-member or next start; otherwise it ends before the
   * first non-member, parentless head or member of another parent, the key being the item's own id
   * when it is the head, else its parent. Example: A id 10 head, B and C parent 10, D not a
   * member: from A the scan stops at D and returns 2. Running off the list returns the last index.
   */
  public static int getSupersetEnd(SetCountHolder setCountHolder, ArrayList superSetSubItem) {
      int i = superSetSubItem.indexOf(setCountHolder);
      if (i == superSetSubItem.size() - 1)
          return i;
      int j;
      SetCountHolder localSetCountHolder;
      int k;
      if (Utility.hasSupersetStartFlags(superSetSubItem)) {
          j = superSetSubItem.size() - 1;
          k = i + 1;
          while (k < superSetSubItem.size()) {
              localSetCountHolder = (SetCountHolder) superSetSubItem.get(k);
              if ((!localSetCountHolder.isInSuperset()) || ((localSetCountHolder.isInSuperset()) && (localSetCountHolder.isSupersetStart())))
                  return k - 1;
              k++;
          }
      } else {
          j = superSetSubItem.size() - 1;
          if ((setCountHolder.isInSuperset()) && (setCountHolder.getSupersetParentId() == null)) {
              k = setCountHolder.getId();
          } else if (setCountHolder.isInSuperset()) {
              k = setCountHolder.getSupersetParentId().intValue();
          } else {
              throw new RuntimeException("ths shd b cld w ss");
          }
          int m = i + 1;
          while (m < superSetSubItem.size()) {
              localSetCountHolder = (SetCountHolder) superSetSubItem.get(m);
              if ((!localSetCountHolder.isInSuperset()) ||
                      ((localSetCountHolder.isInSuperset()) && ((localSetCountHolder.getSupersetParentId() == null) || ((localSetCountHolder.getSupersetParentId() != null) && (localSetCountHolder.getSupersetParentId().intValue() != k)))))
                  return m - 1;
              m++;
          }
      }
      return j;
  }
  
  /**
   * Counts members inclusively: start 1 and end 3 give 3.
   */
  public static int getSupersetSize(SetCountHolder paramSetCountHolder, ArrayList paramArrayList)
  {
    int i = getSupersetStart(paramSetCountHolder, paramArrayList);
    int j = getSupersetEnd(paramSetCountHolder, paramArrayList);
    return j - i + 1;
  }
  
  /**
   * True only for a superset member whose group, by getSupersetEnd, ends at its own index, that
   * is, the last member of its group.
   */
  public static boolean isSupersetStart(TrainingProgramWorkoutEntryExercise paramTrainingProgramWorkoutEntryExercise, ArrayList paramArrayList)
  {
    return (paramTrainingProgramWorkoutEntryExercise.isInSuperset()) && (getSupersetEnd(paramTrainingProgramWorkoutEntryExercise, paramArrayList) == paramArrayList.indexOf(paramTrainingProgramWorkoutEntryExercise));
  }
  
  /**
   * One-based place within the group: start 1 and item index 3 give 3.
   */
  public static int getSupersetPosition(SetCountHolder paramSetCountHolder, ArrayList paramArrayList)
  {
    int i = getSupersetStart(paramSetCountHolder, paramArrayList);
    return paramArrayList.indexOf(paramSetCountHolder) - i + 1;
  }
  
  /**
   * Clears superset flag and parent from the head at paramInt through the group end, in memory
   * only; the item must be a member without a parent. The end is computed once before the loop
   * because clearing flags would change what getSupersetEnd finds.
   */
  public static void unlinkSuperset(int paramInt, ArrayList paramArrayList)
  {
    SetCountHolder localSetCountHolder = (SetCountHolder)paramArrayList.get(paramInt);
    if ((!localSetCountHolder.isInSuperset()) || (localSetCountHolder.getSupersetParentId() != null)) {
      throw new RuntimeException("x psd nt st x ss");
    }
    for (int i = getSupersetEnd(localSetCountHolder, paramArrayList); paramInt <= i; paramInt++)
    {
      localSetCountHolder = (SetCountHolder)paramArrayList.get(paramInt);
      localSetCountHolder.setSuperset(0);
      localSetCountHolder.setSupersetParentId(null);
    }
  }
  
  /**
   * Adds one new set to every exercise of the superset this exercise heads, walking forward from
   * it and stopping at a non-member, another start or a member of another parent. Each set row
   * gets position size + 1, weight -1.0 and reps -1, and a new ProgramSetEntry with that id is
   * appended. The writes run without a transaction. Example: a group of three exercises gains
   * three rows, one per exercise.
   */
  public final void updateEntryExercises(ArrayList paramArrayList, TrainingProgramWorkoutEntryExercise paramTrainingProgramWorkoutEntryExercise)
  {
    // The exercise must be a superset member with no parent id, which marks the head.
    if ((!paramTrainingProgramWorkoutEntryExercise.isInSuperset()) || ((paramTrainingProgramWorkoutEntryExercise.isInSuperset()) && (paramTrainingProgramWorkoutEntryExercise.getSupersetParentId() != null))) {
      throw new RuntimeException("x ps !st x ss");
    }
    for (int i = paramArrayList.indexOf(paramTrainingProgramWorkoutEntryExercise); i < paramArrayList.size(); i++)
    {
      TrainingProgramWorkoutEntryExercise localTrainingProgramWorkoutEntryExercise = (TrainingProgramWorkoutEntryExercise)paramArrayList.get(i);
      if ((!localTrainingProgramWorkoutEntryExercise.isInSuperset()) || ((localTrainingProgramWorkoutEntryExercise.isInSuperset()) && (localTrainingProgramWorkoutEntryExercise.isSupersetStart()) && (localTrainingProgramWorkoutEntryExercise.getId() != paramTrainingProgramWorkoutEntryExercise.getId())) || ((localTrainingProgramWorkoutEntryExercise.isInSuperset()) && (localTrainingProgramWorkoutEntryExercise.getSupersetParentId() != null) && (localTrainingProgramWorkoutEntryExercise.getSupersetParentId().intValue() != paramTrainingProgramWorkoutEntryExercise.getId()))) {
        return;
      }
      ArrayList localArrayList = localTrainingProgramWorkoutEntryExercise.getStrengthSets();
      int j = this.database.insertSetDetail(localTrainingProgramWorkoutEntryExercise.getId(), localArrayList.size() + 1, Double.valueOf(-1.0), Integer.valueOf(-1), null);
      ProgramSetEntry localProgramSetEntry = new ProgramSetEntry(localTrainingProgramWorkoutEntryExercise);
      localProgramSetEntry.setId(j);
      localTrainingProgramWorkoutEntryExercise.getStrengthSets().add(localProgramSetEntry);
    }
  }
  
  public final void deleteSetById(int paramInt)
  {
    this.database.deleteSetResult(paramInt);
  }
  
  /**
   * Removes the set at index paramInt from every exercise of the given exercise's superset, which
   * must be a member since getSupersetStart throws otherwise, then renumbers each exercise's
   * remaining sets to index plus one in the database and in memory. A main drop set goes through
   * the cache's deleteSetAndDrops with paramBoolean, a drop set below a main set throws, and a
   * plain set is deleted by id. Example: sets at positions 1 to 4, removing index 1, leaves three
   * sets rewritten as 1, 2, 3.
   */
  public final void deleteEntryItem(ArrayList paramArrayList, TrainingProgramWorkoutEntryExercise paramTrainingProgramWorkoutEntryExercise, int paramInt, boolean paramBoolean)
  {
    SQLiteDatabase localSQLiteDatabase = this.database.getDb();
    int i = getSupersetStart(paramTrainingProgramWorkoutEntryExercise, paramArrayList);
    int j = getSupersetEnd(paramTrainingProgramWorkoutEntryExercise, paramArrayList);
    try
    {
      localSQLiteDatabase.beginTransaction();
      for (; i <= j; i++)
      {
        TrainingProgramWorkoutEntryExercise localTrainingProgramWorkoutEntryExercise = (TrainingProgramWorkoutEntryExercise)paramArrayList.get(i);
        ArrayList localArrayList = localTrainingProgramWorkoutEntryExercise.getStrengthSets();
        ProgramSetEntry localProgramSetEntry = (ProgramSetEntry)localArrayList.get(paramInt);
        if ((localProgramSetEntry.isDropSet()) && (!localProgramSetEntry.isDropSetMain())) {
          throw new RuntimeException("tnc eb nn 1 ts dp");
        }
        if ((localProgramSetEntry.isDropSet()) && (localProgramSetEntry.isDropSetMain()))
        {
          this.cache.deleteSetAndDrops(localProgramSetEntry, localArrayList, paramBoolean);
          localArrayList.remove(paramInt);
        }
        else
        {
          this.database.deleteSetResult(localProgramSetEntry.getId());
          localArrayList.remove(paramInt);
        }
        for (int k = 0; k < localArrayList.size(); k++)
        {
          ProgramSetEntry localProgramSetEntry2 = (ProgramSetEntry)localArrayList.get(k);
          // Renumbering writes each set's weight back too, so every remaining set needs a non-null
          // weight.
          this.database.updateSetDetail(localProgramSetEntry2.getId(), k + 1, Double.valueOf(localProgramSetEntry2.getWeight().doubleValue()), Integer.valueOf(localProgramSetEntry2.getReps()), localProgramSetEntry2.getLimit(), localProgramSetEntry2.getParentSetId());
          localProgramSetEntry2.setPosition(k + 1);
        }
      }
      localSQLiteDatabase.setTransactionSuccessful();
      return;
    }
    finally
    {
      localSQLiteDatabase.endTransaction();
    }
  }
  
  /**
   * Deletes the stretch set at paramInt and shifts the sets after it down one place, writing their
   * new positions with a null link. Example: removing index 1 of four sets rewrites the old
   * indices 2 and 3 as positions 2 and 3. No transaction wraps these writes.
   */
  public final void removeSetAt(ArrayList paramArrayList, int paramInt)
  {
    WorkoutSetEntry localWorkoutSetEntry1 = (WorkoutSetEntry)paramArrayList.get(paramInt);
    this.database.deleteSetResult(localWorkoutSetEntry1.getId());
    paramArrayList.remove(paramInt);
    int i = paramInt;
    while (i < paramArrayList.size())
    {
      WorkoutSetEntry localWorkoutSetEntry2 = (WorkoutSetEntry)paramArrayList.get(i);
      this.database.updateSetDetailLink(localWorkoutSetEntry2.getId(), i + 1, null);
      localWorkoutSetEntry2.setPosition(i + 1);
      i++;
    }
  }
  
  /**
   * Deletes every value of round paramInt and moves values of later rounds down one round, in one
   * transaction. Without paramBoolean every value of that round must already be stored, or it
   * throws. Stored later values are rewritten with getAmountInUnit in the preferred distance unit.
   * Example: with rounds 1, 2, 3, deleting 2 removes the round 2 values and relabels round 3 as 2.
   * Any exception, including the deliberate ones, is rethrown wrapped in a RuntimeException and
   * the transaction rolls back.
   */
  public final void deleteCardioEntry(ArrayList paramArrayList, int paramInt, boolean paramBoolean)
  {
    Boolean localBoolean2 = null;
    SQLiteDatabase localSQLiteDatabase = this.database.getDb();
    // Read before the try, so a bad preference fails here without being wrapped.
    DistanceUnit localDistanceUnit = DistanceUnit.values()[Integer.parseInt(Utility.getStringPref(this.context, StringIds.prefDistanceUnit))];
    try
    {
      localSQLiteDatabase.beginTransaction();
      for (int i = 0; i < paramArrayList.size(); i++)
      {
        ExerciseValue localExerciseValue2 = (ExerciseValue)paramArrayList.get(i);
        if (localExerciseValue2.getRoundNumber() == paramInt)
        {
          if ((!paramBoolean) && (localExerciseValue2.getId() == -1)) {
            throw new RuntimeException("!Ex!");
          }
          if (paramBoolean)
          {
            // all removed values must be either stored or unstored alike
            if (localBoolean2 == null) {
              localBoolean2 = Boolean.valueOf(localExerciseValue2.getId() != -1);
            } else if ((localExerciseValue2.getId() != -1) != localBoolean2.booleanValue()) {
              throw new RuntimeException("Wht!");
            }
          }
          // Both cases step i back so the value shifted into slot i is not skipped; only stored
          // values need a database delete.
          if (localExerciseValue2.getId() != -1)
          {
            this.database.deleteSetDetail(localExerciseValue2.getId());
            paramArrayList.remove(localExerciseValue2);
            i--;
          }
          else
          {
            paramArrayList.remove(localExerciseValue2);
            i--;
          }
        }
        else if (localExerciseValue2.getRoundNumber() > paramInt)
        {
          localExerciseValue2.setRoundNumber(localExerciseValue2.getRoundNumber() - 1);
          if (localExerciseValue2.getId() != -1) {
            this.database.updateSetResult(localExerciseValue2.getId(), localExerciseValue2.getOwner().getId(), localExerciseValue2.getRoundNumber(), localExerciseValue2.getUnitId(), localExerciseValue2.getAmountInUnit(localDistanceUnit));
          }
        }
      }
      localSQLiteDatabase.setTransactionSuccessful();
      return;
    }
    catch (Exception localException)
    {
      throw new RuntimeException(localException);
    }
    finally
    {
      localSQLiteDatabase.endTransaction();
    }
  }
  
  /**
   * True when set paramInt is completed in every exercise from the group start up to the bound
   * and, for paramInt above 0, set paramInt - 1 is completed across the whole group, checked
   * recursively down to set 0. The bound is the group end when paramBoolean is set, else the
   * exercise just before this one. Example: group [A, B, C], asking for B's set 2 without the flag
   * checks A's set 2, then sets 1 and 0 of A, B and C. Each exercise in range needs at least
   * paramInt + 1 strength sets.
   */
  public final boolean canAdvanceSet(TrainingProgramWorkoutEntryExercise paramTrainingProgramWorkoutEntryExercise, ArrayList paramArrayList, int paramInt, boolean paramBoolean)
  {
    int i;
    if (paramBoolean) {
      i = getSupersetEnd(paramTrainingProgramWorkoutEntryExercise, paramArrayList);
    } else {
      i = paramArrayList.indexOf(paramTrainingProgramWorkoutEntryExercise) - 1;
    }
    for (int j = getSupersetStart(paramTrainingProgramWorkoutEntryExercise, paramArrayList); j <= i; j++) {
      if (!((ProgramSetEntry)((TrainingProgramWorkoutEntryExercise)paramArrayList.get(j)).getStrengthSets().get(paramInt)).isCompleted()) {
        return false;
      }
    }
    return (paramInt <= 0) || (canAdvanceSet(paramTrainingProgramWorkoutEntryExercise, paramArrayList, paramInt - 1, true));
  }

  /**
   * Same result as getIncompleteWorkout: the latest workout entry or null.
   */
  public final TrainingProgramWorkoutEntry getActiveWorkout()
  {
    return getIncompleteWorkout();
  }
  
  /**
   * Returns the bodypart with id 0 through getSettings, or null.
   */
  public final Bodypart getImageDisplayOptions()
  {
    return getSettings();
  }
  
  /**
   * Same list as loadExercisesForEntry, empty for -1; listWorkoutEntries below matches it.
   */
  public final ArrayList getWorkoutExercises(int paramInt)
  {
    return loadExercisesForEntry(paramInt);
  }
  
  public final ArrayList listWorkoutEntries(int paramInt)
  {
    return loadExercisesForEntry(paramInt);
  }
  
  public final ArrayList listBodyparts()
  {
    return getAllBodyparts();
  }
  
  /**
   * Calls deleteExercise with the surrounding list, so superset dissolution and list removal
   * apply.
   */
  public final void removeEntryExercise(TrainingProgramWorkoutEntryExercise paramTrainingProgramWorkoutEntryExercise, ArrayList paramArrayList)
  {
    deleteExercise(paramTrainingProgramWorkoutEntryExercise, paramArrayList);
  }
  
  /**
   * Passes the flags to saveExercises unchanged: paramBoolean1 strips links, paramBoolean2 allows
   * superset inserts.
   */
  public final void saveEntryExercises(ArrayList paramArrayList, int paramInt, boolean paramBoolean1, boolean paramBoolean2)
  {
    saveExercises(paramArrayList, paramInt, paramBoolean1, paramBoolean2);
  }
  
  /**
   * Memory-only unlink through unlinkSuperset; nothing is written to the database.
   */
  public static void removeSuperset(int paramInt, ArrayList paramArrayList)
  {
    unlinkSuperset(paramInt, paramArrayList);
  }
  
  /**
   * The personal logs, of which the caller takes the latest time.
   */
  public final ArrayList getWorkout(ArrayList paramArrayList)
  {
    return this.cache.listAllPersonalLogs();
  }
  
  /**
   * Same lookup as getExerciseDetails: null unless exactly one variation row matches.
   */
  public final TrainingProgramRecord getExerciseDescription(int paramInt1, int paramInt2, boolean paramBoolean)
  {
    return getExerciseDetails(paramInt1, paramInt2, paramBoolean);
  }
}
