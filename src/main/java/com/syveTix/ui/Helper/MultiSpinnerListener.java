package com.syveTix.ui.Helper;

/**
 * MultiSpinner holds one, but calls no method on it.
 */
public interface MultiSpinnerListener
{
}
