/*
 * Holds the edit fields and views of one row, filled once by WorkoutAdapter.onBindNewView; any of
 * them may be null.
 */
package com.syveTix.ui.Helper;

import android.view.View;
import android.widget.EditText;

public final class EditViewHolder {
   protected EditText notesField;

   protected EditText repsField;

   protected View nameView;

   protected EditText valueField;

   protected View flagView;

   protected View extraView;


   protected EditViewHolder() {
   }
}
