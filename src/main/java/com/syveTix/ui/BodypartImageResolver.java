/*
 * Maps a body part to the drawable named by its key for the current program's image set, looked up
 * in this app's package. Items are never selectable and always enabled.
 */
package com.syveTix.ui;

import com.syveTix.businessLogic.Bodypart;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.ItemResolver;

final class BodypartImageResolver implements ItemResolver {
    final WorkoutExerciseSlotsActivityBase activity;

    BodypartImageResolver(WorkoutExerciseSlotsActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final int getDrawableId(Object item) {
        String bodypartImageName = Utility.buildBodypartKey((Bodypart) item,
                this.activity.programBO.getImageSet());
        // getIdentifier returns 0 when no drawable has that name.
        return this.activity.getResources().getIdentifier(
                bodypartImageName, "drawable",
                this.activity.getPackageName());
    }

    @Override
    public final boolean isSelectable(Object paramObject) {
        return false;
    }

    @Override
    public final boolean isEnabled(Object paramObject) {
        return true;
    }
}
