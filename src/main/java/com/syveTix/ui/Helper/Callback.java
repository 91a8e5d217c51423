/*
 * One-method interface whose onAction takes and returns nothing.
 */
package com.syveTix.ui.Helper;

public interface Callback
{
    public abstract void onAction();
}
