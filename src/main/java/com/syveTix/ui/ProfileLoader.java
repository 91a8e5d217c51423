/*
 * Gathers the profile data into the activity's fields: preferences, user details and stats, the
 * selected training program with its start date and completed-entry count, personal logs and
 * program stats. It then posts returnRes to the UI thread to display them.
 */
package com.syveTix.ui;

final class ProfileLoader implements Runnable {
    final ProfileActivityBase activity;




    ProfileLoader(ProfileActivityBase inProfile) {
        this.activity = inProfile;
    }

    @Override
    public final void run() {
        this.activity.retrieveSpecificPreferences();
        this.activity.retrieveUserDetails();
        this.activity.retrieveUserStats();
        // A selected id of -1 means no program: currentTrainingProgram becomes null and the start
        // date and entry count are left as they were.
        this.activity.currentTrainingProgram = this.activity.application.getSelectedProgramId() == -1 ? null : this.activity.programBO.getTrainingProgram(this.activity.application.getSelectedProgramId());
        if (this.activity.currentTrainingProgram != null) {
            // The program's getExerciseId value is the id used to look up its start date.
            this.activity.currentProgramStartDate = this.activity.programBO.getProgramStartDate(this.activity.currentTrainingProgram.getExerciseId());
            if (this.activity.currentProgramStartDate != null) {
                // The count needs a start date; a null date leaves the earlier count in place.
                this.activity.numberOfContiguousWorkoutEntriesCompletedForTrainingProgram = this.activity.programBO.countWorkoutEntriesSince(this.activity.currentProgramStartDate.longValue());
            }
        }
        this.activity.getPersonalLogs();
        this.activity.getProgramStats();
        this.activity.runOnUiThread(this.activity.returnRes);
    }
}
