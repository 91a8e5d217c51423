/*
 * Builds the TrainingProgramWorkoutEntryExercise list for one workout, grouped by program
 * component in an insertion-ordered map. buildEntries fills the map. With no program it wraps one
 * given exercise. For an exercise-based program it reads each component's slots from the
 * GymRepository and picks one exercise per slot, weighted by quantity and redrawn to avoid repeats
 * when the slots allow it. collectEntries then flattens the map in component order, so it returns
 * nothing useful before buildEntries.
 */
package com.syveTix.businessLogic.workout;

import android.content.Context;

import com.syveTix.businessLogic.ExerciseSlot;
import com.syveTix.businessLogic.TrainingProgram;
import com.syveTix.businessLogic.TrainingProgramWorkoutComponent;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;
import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.businessLogic.WorkoutExerciseEntry;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.WorkoutStyle;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.math.fraction.BigFraction;

public final class WorkoutEntryBuilder {
   protected int setsPerExercise;
   protected int repsPerSet;
   protected int setsPerExerciseMinusOne;
   protected int repsPerSetMinusOne;
   protected int minSlots;
   protected int minCount;
   protected int minPerSlot;
   protected int minExercises;
   protected int minSubsets;
   protected double primaryRatio;
   protected double secondaryRatio;
   protected double tertiaryRatio;
   protected int componentId;
   /**
    * Keys are component ids, or the exercise rank when there is no program. Insertion order fixes
    * the order that collectEntries returns.
    */
   protected LinkedHashMap entriesByComponent;
   protected Context context;
   protected TrainingProgram program;
   protected WorkoutExerciseStore strategy;
   protected GymRepository dataSource;

   public WorkoutEntryBuilder(Context context, TrainingProgram program, int componentId, WorkoutExerciseStore strategy, GymRepository dataSource) {
      this.primaryRatio = 0.6666666666666666D;
      this.secondaryRatio = 1.0D - this.primaryRatio;
      this.tertiaryRatio = 0.25D;
      this.setsPerExercise = 3;
      this.setsPerExerciseMinusOne = this.setsPerExercise - 1;
      this.repsPerSet = 4;
      this.repsPerSetMinusOne = this.repsPerSet - 1;
      this.minSlots = 3;
      this.minExercises = 3;
      this.minCount = this.minSlots - 1;
      this.minPerSlot = this.minExercises - 1;
      this.minSubsets = 2;
      this.context = context;
      this.program = program;
      this.componentId = componentId;
      this.strategy = strategy;
      this.dataSource = dataSource;
      this.entriesByComponent = new LinkedHashMap();
   }

   public final ArrayList collectEntries() {
      ArrayList entries = new ArrayList();
      boolean includeUnassigned = false;
      Iterator iterator = this.entriesByComponent.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry e = (Map.Entry)iterator.next();
         // includeUnassigned stays false, so this test always passes and every list is added,
         // including one under key -1.
         if(!includeUnassigned || includeUnassigned && ((Integer)e.getKey()).intValue() != -1) {
            entries.addAll((Collection)e.getValue());
         }
      }

      return entries;
   }

   public final void buildEntries(WorkoutExerciseBase baseExercise) {
      if(this.program == null) {
         // This branch does not clear the map. A rank already present is replaced and other keys
         // remain, and a null baseExercise adds nothing.
         if(baseExercise != null) {
            this.entriesByComponent.put(Integer.valueOf(baseExercise.getRank()), new ArrayList());
            ((ArrayList)this.entriesByComponent.get(Integer.valueOf(baseExercise.getRank()))).add(new TrainingProgramWorkoutEntryExercise(baseExercise, Utility.getBaseRepValue(baseExercise), 0, false, false, (Integer)null, (ArrayList)null, (Integer)null));
         }

      } else {
         // Any other program kind leaves the map as it was.
         if(this.program.getKind() == WorkoutStyle.Exercise_Based.ordinal()) {
            // Cleared so a rebuild keeps no entries from an earlier call.
            this.entriesByComponent.clear();
            ArrayList components = this.dataSource.listComponents(this.componentId);

            for(int i = 0; i < components.size(); ++i) {
               TrainingProgramWorkoutComponent entries = (TrainingProgramWorkoutComponent)components.get(i);
               ArrayList randomizedEntry = this.dataSource.listExerciseGroups(entries.getExerciseId());
               this.entriesByComponent.put(Integer.valueOf(entries.getExerciseId()), new ArrayList());

               for(int e = 0; e < randomizedEntry.size(); ++e) {
                  // Each entry copies the slot's set count, its completed flag as 0 or 1, its
                  // superset-start test, its superset flag and rest, its parsed notes and its
                  // weightAdjust.
                  ExerciseSlot selected = (ExerciseSlot)randomizedEntry.get(e);
                  ArrayList exercises = selected.getExercises();
                  if(exercises.size() > 1) {
                     // Running totals of the exercise weights, used for a weighted random pick
                     ArrayList cumulative = new ArrayList();
                     BigFraction sum = new BigFraction(0);

                     for(int i1 = 0; i1 < exercises.size(); ++i1) {
                        // For example, quantities 1/4 and 3/4 give the running totals 1/4 and 1.
                        sum = sum.add(((WorkoutExerciseEntry)exercises.get(i1)).getQuantity());
                        cumulative.add(sum);
                     }

                     // Computed once for each multi-exercise slot, from all slots of this
                     // component.
                     boolean bFittest = isCoverageComplete(randomizedEntry);
                     WorkoutExerciseEntry entry1 = null;

                     // Draw again while the pick repeats an exercise already chosen for this component
                     for(int i1 = 0; i1 == 0; i1 = bFittest && this.containsExercise(entries.getExerciseId(), entry1.getExercise())?0:1) {
                        SecureRandom rand = new SecureRandom();
                        // Draws r = k/1000 with k from 0 to 1000 inclusive.
                        sum = new BigFraction(rand.nextInt(1001), 1000);

                        for(int chosen1 = 0; chosen1 < cumulative.size(); ++chosen1) {
                           // The comparison is strictly greater. With totals 1/4 and 1, r = 0.2
                           // picks the first exercise, and r = 0.25 or r = 0.9 picks the second.
                           if(((BigFraction)cumulative.get(chosen1)).compareTo(sum) > 0) {
                              entry1 = (WorkoutExerciseEntry)exercises.get(chosen1);
                              break;
                           }
                        }

                        // Reached when r is at least the total weight, for example r = 1 with
                        // total 1, or any r ≥ 1/2 when the quantities are 1/4 and 1/4. Any
                        // shortfall in the weights therefore goes to the last exercise.
                        if(entry1 == null) {
                           entry1 = (WorkoutExerciseEntry)exercises.get(exercises.size() - 1);
                        }
                     }

                     ((ArrayList)this.entriesByComponent.get(Integer.valueOf(entries.getExerciseId()))).add(new TrainingProgramWorkoutEntryExercise(entry1.getExercise(), selected.getCount(), selected.isSelected()?1:0, selected.isSelected() && selected.getMaxCount() == null, selected.isSuperset(), selected.getSupersetRest(), selected.getSets(), selected.getLimit()));
                  } else {
                     // A slot with no exercises aborts the whole build.
                     if(exercises.size() != 1) {
                        throw new RuntimeException("No exercises selected for exercise slot");
                     }

                     ((ArrayList)this.entriesByComponent.get(Integer.valueOf(entries.getExerciseId()))).add(new TrainingProgramWorkoutEntryExercise(((WorkoutExerciseEntry)exercises.get(0)).getExercise(), selected.getCount(), selected.isSelected()?1:0, selected.isSelected() && selected.getMaxCount() == null, selected.isSuperset(), selected.getSupersetRest(), selected.getSets(), selected.getLimit()));
                  }
               }
            }
         }
      }
   }

   // Decides whether random picks in a component are redrawn to avoid repeating an exercise
   private static boolean isCoverageComplete(ArrayList slots) {
      boolean result = false;

      // Each slot counts itself plus every other slot whose exercises all appear in its own. A
      // count above its exercise count returns false. A={x,y}, B={x,y}, C={x} gives 3 for A, which
      // exceeds 2, so the result is false. A={x,y}, B={x} passes. An empty slot list gives true.
      for(int i = 0; i < slots.size(); ++i) {
         ExerciseSlot slot = (ExerciseSlot)slots.get(i);
         int size = slot.getExercises().size();
         int overlapping = 1;

         for(int j = 0; j < slots.size(); ++j) {
            if(j != i) {
               ExerciseSlot other = (ExerciseSlot)slots.get(j);
               if(slot.getExercises().containsAll(other.getExercises())) {
                  ++overlapping;
               }
            }
         }

         if(overlapping > size) {
            return result;
         }
      }

      return true;
   }

   /**
    * Compares each already-added entry's base exercise by equals. It needs the component's list in
    * the map, which buildEntries puts there before any draw.
    */
   private boolean containsExercise(int componentId, WorkoutExerciseBase match) {
      boolean bFound = false;
      ArrayList e = (ArrayList)this.entriesByComponent.get(Integer.valueOf(componentId));

      for(int i = 0; i < e.size(); ++i) {
         if(((TrainingProgramWorkoutEntryExercise)e.get(i)).getBase().equals(match)) {
            bFound = true;
            break;
         }
      }

      return bFound;
   }
}
