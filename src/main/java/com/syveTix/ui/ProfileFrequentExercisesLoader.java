/*
 * Loads the most frequent exercises only while the list is null, reusing it after that; either way
 * returnFromToggleOption is posted to the UI thread.
 */
package com.syveTix.ui;

final class ProfileFrequentExercisesLoader implements Runnable {
    final ProfileActivityBase activity;





    ProfileFrequentExercisesLoader(ProfileActivityBase inProfile) {
        this.activity = inProfile;
    }

    @Override
    public final void run() {
        if (this.activity.mostFrequentExercises == null) {
            this.activity.getMostFrequentExercises();
        }
        this.activity.runOnUiThread(this.activity.returnFromToggleOption);
    }
}
