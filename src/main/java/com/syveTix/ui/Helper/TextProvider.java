/*
 * Gives the subtitle text for one list item, passed as Object.
 */
package com.syveTix.ui.Helper;

public interface TextProvider
{
    public abstract String getSubtitle(Object item);
}
