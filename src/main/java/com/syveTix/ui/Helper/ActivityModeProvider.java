/*
 * Lets an implementer report the ExerciseScreenMode it currently runs in.
 */
package com.syveTix.ui.Helper;

public interface ActivityModeProvider
{
    public abstract ExerciseScreenMode getActivityMode();
}
