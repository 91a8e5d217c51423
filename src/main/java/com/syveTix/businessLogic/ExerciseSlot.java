/*
 * Represents one workout slot read from a database row. loadFromCursor fills the fields,
 * setExerciseEntries supplies the candidate exercises, and the SetCountHolder and WorkoutSetList
 * methods expose a handful of fields under many names. WorkoutEntryBuilder copies the set count,
 * completed flag, target id, superset flag and rest, parsed notes and weightAdjust into each entry
 * it builds. Slots sort by position, which is separate from the completed flag that setPosition
 * writes.
 */
package com.syveTix.businessLogic;

import android.database.Cursor;

import com.syveTix.ui.Helper.Utility;

import java.util.ArrayList;

public class ExerciseSlot extends WorkoutRecord implements SetCountHolder, WorkoutSetList, Comparable {
   private int exerciseType;
   private int rowId;
   private int reps;
   private int restSeconds;
   private ArrayList exercises;
   private int position;
   /**
    * Starts at 1. clear and refresh step it up and down, setCount overwrites it, and every
    * set-count accessor reads it.
    */
   private int counter;
   /**
    * Used as a flag: only the value 1 makes isSelected and its aliases true. setPosition and
    * setSuperset write it.
    */
   private int completed;
   private int supersetFlag;
   /**
    * Null makes isEnabled true and, together with completed 1, marks a superset start. A non-null
    * value is returned by getMaxCount and its aliases.
    */
   private Integer targetId;
   /**
    * Read from the row only when supersetFlag is 1, so otherwise it keeps its earlier value, null
    * for a new slot.
    */
   private Integer supersetRest;
   /**
    * After loadFromCursor this is never null: it is an empty list when the column is null.
    */
   private ArrayList notes;
   protected Integer weightAdjust;


   @Override
   public int compareTo(Object o) {
      ExerciseSlot other = (ExerciseSlot)o;
      // Orders by position ascending. For example, positions 2 and 5 give -1, and equal positions
      // give 0 even for different slots. A non-ExerciseSlot argument throws ClassCastException.
      return this.position == other.position?0:(this.position > other.position?1:-1);
   }

   public ExerciseSlot() {
      this.rowId = -1;
      this.position = 1;
      this.counter = 1;
      this.completed = 0;
      this.supersetFlag = 0;
      this.targetId = null;
      this.supersetRest = null;
      this.notes = null;
      this.weightAdjust = null;
   }

   /**
    * The defaults are set before loading because loadFromCursor writes supersetRest and
    * weightAdjust only in some cases, and these fields must then stay null.
    */
   public ExerciseSlot(Cursor c) {
      this.rowId = -1;
      this.position = 1;
      this.counter = 1;
      this.completed = 0;
      this.supersetFlag = 0;
      this.targetId = null;
      this.supersetRest = null;
      this.notes = null;
      this.weightAdjust = null;
      this.loadFromCursor(c);
   }

   @Override
   public String toString() {
      // Needs setExerciseEntries to have run first, since exercises is not set by either
      // constructor.
      String s = "";
      if(this.exercises.size() == 0) {
         s = "";
      } else if(this.exercises.size() == 1) {
         s = ((WorkoutExerciseEntry)this.exercises.get(0)).getExercise().toString();
      } else {
         ArrayList summaries = Utility.summarizeExercises(Utility.extractIds(this.exercises));

         for(int i = 0; i < summaries.size(); ++i) {
            // Joins with ", " and adds no separator after the last summary, so summaries a and b
            // give "a, b".
            s = s + (String)summaries.get(i) + (i == summaries.size() - 1?"":", ");
         }

         return s;
      }

      return s;
   }

   public final void setReps(int reps) {
      this.reps = reps;
   }

   /**
    * Changes the order used by compareTo. setPosition writes the completed flag instead.
    */
   public final void setPosition2(int position) {
      this.position = position;
   }

   /**
    * Equal when rowId matches and notes and weightAdjust hold equal values (both may be null).
    * BaseLoader.loadList uses this through contains to skip repeated rows.
    */
   @Override
   public boolean equals(Object other) {
      boolean result = true;
      if(this != other) {
         if(other instanceof ExerciseSlot) {
            ExerciseSlot set = (ExerciseSlot)other;
            if(this.rowId != set.rowId || (this.notes == null?set.notes != null:!this.notes.equals(set.notes)) || (this.weightAdjust == null?set.weightAdjust != null:!this.weightAdjust.equals(set.weightAdjust))) {
               result = false;
            }
         } else {
            result = false;
         }
      }

      return result;
   }

   @Override
   public final void loadFromCursor(Cursor c) {
      this.rowId = c.getInt(c.getColumnIndex("_id"));
      this.reps = c.getInt(c.getColumnIndex("UD"));
      this.position = c.getInt(c.getColumnIndex("oD"));
      this.counter = c.getInt(c.getColumnIndex("iD"));
      this.completed = c.getInt(c.getColumnIndex("DC"));
      this.supersetFlag = c.getInt(c.getColumnIndex("LJ"));
      // A slot whose flag is not 1 never reads this column.
      if(this.supersetFlag == 1) {
         this.supersetRest = c.isNull(c.getColumnIndex("Xg"))?null:Integer.valueOf(c.getInt(c.getColumnIndex("Xg")));
      }

      this.targetId = c.isNull(c.getColumnIndex("nV"))?null:Integer.valueOf(c.getInt(c.getColumnIndex("nV")));
      // The list is reset first, so a null column leaves an empty list rather than the notes from
      // an earlier load.
      this.notes = new ArrayList();
      if(!c.isNull(c.getColumnIndex("ZY"))) {
         ArrayList numericNotes = Utility.parseIntList(c.getString(c.getColumnIndex("ZY")));
         this.notes = numericNotes;
      }

      // A null column leaves weightAdjust unchanged.
      if(!c.isNull(c.getColumnIndex("WX"))) {
         this.weightAdjust = Integer.valueOf(c.getInt(c.getColumnIndex("WX")));
      }

      this.exerciseType = c.getInt(c.getColumnIndex("qN"));
      this.restSeconds = c.getInt(c.getColumnIndex("bb"));
   }

   @Override
   public final void setSets(ArrayList notes) {
      this.notes = notes;
   }

   public final int getExerciseType() {
      return this.exerciseType;
   }

   @Override
   public final int getExerciseId() {
      return this.rowId;
   }

   public final int getReps() {
      return this.reps;
   }

   public final int getComponentId() {
      return getReps();
   }

   public final int getPosition() {
      return this.position;
   }

   public final ArrayList getExercises() {
      return this.exercises;
   }

   public final void setExerciseEntries(ArrayList exercises) {
      this.exercises = exercises;
   }

   @Override
   public final void clear() {
      // Adds one set, and refresh removes one. No bound is applied here.
      ++this.counter;
   }

   @Override
   public final void refresh() {
      --this.counter;
   }

   @Override
   public final int getCountLimit() {
      return 20;
   }

   @Override
   public final int getCount() {
      return this.counter;
   }

   @Override
   public final boolean isSelected() {
      return this.completed == 1;
   }

   @Override
   public final Integer getMaxCount() {
      return this.targetId;
   }

   @Override
   public final void setPosition(int position) {
      // Stores into completed, not position. Only the value 1 later counts as selected.
      this.completed = position;
   }

   @Override
   public final void setMaxCount(Integer max) {
      this.targetId = max;
   }

   @Override
   public final boolean isEnabled() {
      return this.targetId == null;
   }

   /**
    * The accessors from here on delegate to the methods above. For example, isMarked, isInSuperset
    * and isCompleted all test completed == 1, and getSupersetGroup, getSupersetParentId and
    * getSupersetId all return targetId.
    */
   public final boolean isMarked() {
      return isSelected();
   }

   public final Integer getSupersetGroup() {
      return getMaxCount();
   }

   public final int getSetGoal() {
      return getCount();
   }

   public final ArrayList getRepGoal() {
      return getSets();
   }

   @Override
   public final boolean isInSuperset() {
      return isSelected();
   }

   @Override
   public final boolean isSupersetStart() {
      // True only for a completed slot with no target id. WorkoutEntryBuilder passes this same
      // test as an entry argument.
      return isSelected() && isEnabled();
   }

   @Override
   public final Integer getSupersetParentId() {
      return getMaxCount();
   }

   @Override
   public final void setSuperset(int superset) {
      setPosition(superset);
   }

   @Override
   public final void setSupersetParentId(Integer parentId) {
      setMaxCount(parentId);
   }

   public final boolean isSuperset() {
      return this.supersetFlag == 1;
   }

   public final void clearSuperset() {
      this.supersetFlag = 0;
   }

   public final Integer getSupersetRest() {
      return this.supersetRest;
   }

   public final int getRestTime() {
      return this.restSeconds;
   }

   public final void clearSupersetRest() {
      this.supersetRest = null;
   }

   @Override
   public final ArrayList getSets() {
      return this.notes;
   }

   public final boolean hasNotes() {
      return this.notes != null && this.notes.size() > 0;
   }

   @Override
   public final Integer getLimit() {
      return this.weightAdjust;
   }

   @Override
   public final void setLimit(Integer keepCount) {
      this.weightAdjust = keepCount;
   }

   @Override
   public final boolean isActive() {
      // True for type 0 and type 2, which WorkoutExerciseLoader builds as strength and stretching
      // exercises. False for 1 (cardio) and any other value.
      return this.exerciseType == 0 || this.exerciseType == 2;
   }

   @Override
   public final void setCount(int count) {
      this.counter = count;
   }

   public final int getSlotId() {
      return getExerciseId();
   }

   public final int getSetCount() {
      return getCount();
   }

   public final int getMaxSets() {
      return getCount();
   }

   public final ArrayList getPlannedReps() {
      return getSets();
   }

   public final ArrayList getSetsList() {
      return getSets();
   }

   public final boolean hasSets() {
      return hasNotes();
   }

   /**
    * The rest time in seconds, null while unset.
    */
   public final Integer getCounter() {
      return getLimit();
   }

   public final boolean isCompleted() {
      return isSelected();
   }

   public final Integer getSupersetId() {
      return getMaxCount();
   }

   /**
    * A superset start, whose removal unlinks its superset.
    */
   public final boolean isDeletable() {
      return isSupersetStart();
   }

   public final boolean isLastInSuperset() {
      // This is the plain negation of isSupersetStart, so it is also true for a slot that is in no
      // superset.
      return !isSupersetStart();
   }

   public final boolean isDropSet() {
      return isSuperset();
   }

   public final Integer getDropCount() {
      return getSupersetRest();
   }
}
