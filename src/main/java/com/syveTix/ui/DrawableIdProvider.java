/*
 * Resolves exercise thumbnails for the description screen by building a thumbnail name from the
 * exercise and looking it up as a drawable in the activity's package; it never marks an exercise
 * as new or custom.
 */
package com.syveTix.ui;

import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.ui.Helper.ItemResolver;
import com.syveTix.ui.Helper.Utility;

final class DrawableIdProvider implements ItemResolver {
    // This will return the drawableID
    @Override
    public final int getDrawableId(Object o) {
        WorkoutExerciseBase variationExerciseInfo = (WorkoutExerciseBase) o;
        this.activity.getApplicationContext();
        String rname = Utility
                .buildThumbnailName(variationExerciseInfo);
        // getIdentifier yields 0 when no drawable has that name, so callers get 0 for a missing
        // thumbnail.
        int lookupRID = this.activity.getResources().getIdentifier(rname, "drawable",
                this.activity.getPackageName());
        return lookupRID;
    }

    @Override
    public final boolean isNewExercise(Object o) {
        return false;
    }

    @Override
    public final boolean isCustomExercise(Object o) {
        return false;
    }

    DrawableIdProvider(ExerciseDescriptionActivityBase activity) {
        this.activity = activity;
    }

    final ExerciseDescriptionActivityBase activity;
}
