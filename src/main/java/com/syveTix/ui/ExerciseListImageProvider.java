/*
 * Supplies images and badges for the exercise list by casting each item to WorkoutExerciseBase. It
 * finds the item's drawable by resource name and marks the item new when its repeats and variant
 * pair is in the activity's new-exercise collection. The unilateral flag drives both the
 * image-name choice and the custom marker.
 */
package com.syveTix.ui;

import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.ui.Helper.ItemResolver;
import com.syveTix.ui.Helper.Utility;

import java.util.Collection;

final class ExerciseListImageProvider implements ItemResolver {
    // This will return the drawableID
    @Override
    public final int getDrawableId(Object o) {
        int lookupRID;
        WorkoutExerciseBase variationExerciseInfo = (WorkoutExerciseBase) o;
        boolean isUnilateralExercise = variationExerciseInfo.isUnilateral();
        // Unilateral items take their resource name from the tag plus the activity's user rather
        // than the thumbnail name; either way an unknown name yields 0.
        if (!isUnilateralExercise) {
            String rname = Utility
                    .buildThumbnailName(variationExerciseInfo);
            lookupRID = this.activity.getResources().getIdentifier(rname, "drawable",
                    this.activity.getPackageName());
        } else {
            String tag = variationExerciseInfo.getTag();
            String key = Utility.buildExerciseKey(tag, this.activity.user);
            lookupRID = this.activity.getResources().getIdentifier(key, "drawable",
                    this.activity.getPackageName());
        }
        return lookupRID;
    }

    @Override
    public final boolean isNewExercise(Object o) {
        WorkoutExerciseBase variationExerciseInfo = (WorkoutExerciseBase) o;
        final Collection<String> newExercises = activity.getNewExercises();
        StringBuilder lookup = new StringBuilder();
        lookup.append(variationExerciseInfo.getRepeats());
        lookup.append(",");
        lookup.append(variationExerciseInfo.getVariant());
        // The key is repeats, a comma, then variant, so repeats 3 with variant 7 gives "3,7"; the
        // collection must hold entries in exactly that form.
        String el = lookup.toString();
        return newExercises.contains(el);
    }

    @Override
    public final boolean isCustomExercise(Object o) {
        WorkoutExerciseBase variationExerciseInfo = (WorkoutExerciseBase) o;
        return variationExerciseInfo.isUnilateral();
    }

    ExerciseListImageProvider(ExerciseListActivityBase activity) {
        this.activity = activity;
    }

    final ExerciseListActivityBase activity;
}
