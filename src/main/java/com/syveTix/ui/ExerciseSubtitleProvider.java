/*
 * Builds each list item's subtitle from its maximum reps: a positive value fills the
 * estimated-reps text, and otherwise a fixed no-estimate text is used.
 */
package com.syveTix.ui;

import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.ui.Helper.TextProvider;
import com.syveTix.ui.Helper.Utility;

final class ExerciseSubtitleProvider implements TextProvider {
    @Override
    public final String getSubtitle(Object o) {
        WorkoutExerciseBase exercise = (WorkoutExerciseBase) o;
        String estSets;
        // Null is tested before unboxing, and null, zero or negative all take the no-estimate
        // branch; a value of 12 turns "[Number]" into "12" before the tokens are localized with
        // 12.
        if ((exercise.getMaxReps() != null) && (exercise.getMaxReps() > 0)) {
            String setsRepsTextBase = activity.getString(
            StringIds.estimatedReps);
            int totalReps = exercise.getMaxReps();
            estSets = setsRepsTextBase.replace("[Number]",
                    String.valueOf(totalReps));
            estSets = Utility.localizeTokens(estSets, totalReps,
                    activity);
        } else {
            estSets = activity
            .getString(StringIds.noEstimatedReps);
        }
        return estSets;
    }

    ExerciseSubtitleProvider(ExerciseListActivityBase activity) {
        this.activity = activity;
    }

    final ExerciseListActivityBase activity;
}
