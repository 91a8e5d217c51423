/*
 * Lets an implementing type supply a display label resolved through a Context.
 */
package com.syveTix.ui.Helper;

import android.content.Context;

public abstract interface LabeledEnum
{
  public abstract String getLabel(Context context);
}
