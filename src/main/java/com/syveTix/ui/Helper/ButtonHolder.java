/*
 * Holds one row's up and down buttons, kept as a view tag.
 */
package com.syveTix.ui.Helper;

import android.widget.ImageButton;

public final class ButtonHolder {
   protected ImageButton downButton;

   protected ImageButton upButton;

   protected ButtonHolder() {
   }

}
