/*
 * Turns an exercise row into the WorkoutExerciseBase subclass chosen by its type column. For
 * cardio exercises it also loads the related Field records through a second query.
 */
package com.syveTix.businessLogic.workout;

import android.content.Context;
import android.database.Cursor;

import com.syveTix.businessLogic.Field;
import com.syveTix.businessLogic.WorkoutCardioExercise;
import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.businessLogic.WorkoutStrengthExercise;
import com.syveTix.businessLogic.WorkoutStretchingExercise;
import com.syveTix.database.GymDatabaseHelper;

public final class WorkoutExerciseLoader extends ConfiguredLoader {
   public WorkoutExerciseLoader(GymDatabaseHelper database, Context context) {
      super(database, context);
   }

   /**
    * Type 1 builds a cardio exercise, 0 a strength exercise and 2 a stretching exercise. Any other
    * value returns null. Cursor c stays open, while loadList closes the assignments cursor.
    */
   public final WorkoutExerciseBase loadExercise(Cursor c) {
      WorkoutExerciseBase exercise = null;
      int exerciseType = c.getInt(c.getColumnIndex("qN"));
      if(exerciseType == 1) {
         WorkoutCardioExercise cardio = new WorkoutCardioExercise(c);
         exercise = cardio;
         // The cardio exercise's getRepeats value is the key for the assignments query.
         Cursor rc = this.database.queryExerciseAssignments(cardio.getRepeats());
         cardio.setFields(loadList(rc, Field.class, (ConfiguredLoader)null));
      } else if(exerciseType == 0) {
         exercise = new WorkoutStrengthExercise(c);
      } else if(exerciseType == 2) {
         exercise = new WorkoutStretchingExercise(c);
      }

      return exercise;
   }
}
