package com.syveTix.ui;

final class ExerciseVariantLoader implements Runnable {
    final WorkoutActivityBase activity;

    ExerciseVariantLoader(WorkoutActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Results go back through runOnUiThread; any failure in buildEntries or collectEntries hands over to
        // VariantErrorRunnable instead.
        try {
            this.activity.eVariants.buildEntries(this.activity.selectedWorkoutExercise);
            this.activity.trainingProgramWorkoutEntryExercises = this.activity.eVariants
                    .collectEntries();
            this.activity.runOnUiThread(this.activity.returnRes);
        } catch (Exception localException) {
            this.activity.runOnUiThread(new VariantErrorRunnable(this));
        }
    }
}
