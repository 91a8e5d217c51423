/*
 * A Button that applies a custom font from its XML attributes through Utility.applyCustomFont with
 * the fontableButton attribute set. The Context-only constructor, used when the button is built in
 * code, applies no font.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.syveTix.ui.StyleableAttributes;

public class FontableButton extends Button {
   public FontableButton(final Context context) {
      super(context);
   }//FontableButton

   public FontableButton(final Context context, final AttributeSet attrs) {
      super(context, attrs);
      // The font is applied after the superclass has finished setting up from the same attributes.
      Utility.applyCustomFont(this, context, attrs, StyleableAttributes.fontableButton);
   }//FontableButton
   
   public FontableButton(final Context context, final AttributeSet attrs, final int defStyle) {
      super(context, attrs, defStyle);
      Utility.applyCustomFont(this, context, attrs, StyleableAttributes.fontableButton);
   }//FontableButton
}//FontableButton
