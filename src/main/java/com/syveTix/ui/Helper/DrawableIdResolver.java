/*
 * Resolves list items to drawable resource ids by building a resource name from the option, the
 * user profile and the body part. It reports every item as visible and none as selectable.
 */
package com.syveTix.ui.Helper;

import android.app.Activity;

import com.syveTix.businessLogic.Bodypart;
import com.syveTix.businessLogic.SelectableOption;
import com.syveTix.businessLogic.UserProfile;

final class DrawableIdResolver implements ItemResolver
{
    private final Activity activity;

    private final Bodypart bodyPart;

    private final UserProfile source;

    DrawableIdResolver(UserProfile source, Bodypart bodyPart, Activity activity)
    {
        this.source = source;
        this.bodyPart = bodyPart;
        this.activity = activity;
    }

    @Override
    public boolean isSelectable(Object object)
    {
        // Always false, so items shown through this resolver are display-only.
        return false;
    }

    @Override
    public boolean isVisible(Object object)
    {
        return true;
    }

    @Override
    public int getDrawableId(Object object)
    {
        // The cast throws ClassCastException for any object that is not a SelectableOption.
        String key = Utility.buildExerciseKey((SelectableOption) object, source, bodyPart);

        // getIdentifier returns 0 when no drawable has this name, so callers get 0 rather than an
        // exception for a missing image.
        return activity.getResources().getIdentifier(key, "drawable", activity.getPackageName());
    }
}
