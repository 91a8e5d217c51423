/*
 * Mutable holder carrying one text value, read and written directly.
 */
package com.syveTix.ui.Helper;

public final class EditDataHolder extends Object
{
  public String text;
}
