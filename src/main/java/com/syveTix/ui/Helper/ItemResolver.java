package com.syveTix.ui.Helper;

/**
 * Gives ImageArrayAdapter the drawable of an item; 0 means no image. Each resolver overrides only
 * the flags that apply to its items.
 */
public interface ItemResolver
{
    public abstract int getDrawableId(Object item);

    public default int getImageResId(Object item)
    {
        return getDrawableId(item);
    }

    public default boolean shouldUseDecoder(Object item)
    {
        return false;
    }

    public default boolean isSelectable(Object item)
    {
        return false;
    }

    public default boolean isEnabled(Object item)
    {
        return true;
    }

    public default boolean isVisible(Object item)
    {
        return true;
    }

    public default boolean isNewExercise(Object item)
    {
        return false;
    }

    public default boolean isCustomExercise(Object item)
    {
        return false;
    }
}
