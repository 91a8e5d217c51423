/*
 * Abstract BaseLoader subtype whose instances loadList hands to each record's setTarget. It adds
 * only a constructor.
 */
package com.syveTix.businessLogic.workout;

import android.content.Context;

import com.syveTix.database.GymDatabaseHelper;

public abstract class ConfiguredLoader extends BaseLoader {
   public ConfiguredLoader(GymDatabaseHelper database, Context context) {
      super(database, context);
   }
}
