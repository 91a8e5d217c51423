/*
 * Base for loaders that hold the database helper and Context. A static helper turns every cursor
 * row into a record of a given WorkoutRecord subclass.
 */
package com.syveTix.businessLogic.workout;

import android.content.Context;
import android.database.Cursor;

import com.syveTix.businessLogic.WorkoutRecord;
import com.syveTix.database.GymDatabaseHelper;

import java.util.ArrayList;

public abstract class BaseLoader {
   protected GymDatabaseHelper database;
   protected Context context;

   public BaseLoader(GymDatabaseHelper database, Context context) {
      this.database = database;
      this.context = context;
   }

   /**
    * recordType needs an accessible no-argument constructor. Any failure is rethrown as
    * RuntimeException, and the cursor is closed in every case. A row equal to one already
    * collected is dropped, so the first copy is kept.
    */
   public static ArrayList loadList(Cursor cursor, Class recordType, ConfiguredLoader agent) {
      ArrayList results = new ArrayList();

      try {
         try {
            for(int i = 0; i < cursor.getCount(); ++i) {
               cursor.moveToPosition(i);
               WorkoutRecord record = (WorkoutRecord)recordType.newInstance();
               if(agent != null) {
                  record.setTarget(agent);
               }

               record.loadFromCursor(cursor);
               if(!results.contains(record)) {
                  results.add(record);
               }
            }
         } catch (Exception e) {
            throw new RuntimeException(e);
         }
      } finally {
         cursor.close();
      }

      return results;
   }
}
