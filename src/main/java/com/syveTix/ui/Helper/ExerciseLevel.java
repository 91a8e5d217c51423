package com.syveTix.ui.Helper;

/**
 * Mutable holder for the level picked on the seek bar dialog.
 */
public final class ExerciseLevel extends Object
{
  public int value;
}
