/*
 * An EditText that applies a custom font from its XML attributes through Utility.applyCustomFont
 * with the fontableEditText attribute set; EventEditText builds on it. Built from code with only a
 * Context, it keeps the default font.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.syveTix.ui.StyleableAttributes;

public class FontableEditText extends EditText {
	   public FontableEditText(final Context context, final AttributeSet attrs) {
		   super(context, attrs);
		   Utility.applyCustomFont(this, context, attrs, StyleableAttributes.fontableEditText);
	   }//FontableEditText
	   
	   public FontableEditText(Context context) {
	      super(context);
	   }

	   public FontableEditText(final Context context, final AttributeSet attrs, final int defStyle) {
		   super(context, attrs, defStyle);
		   Utility.applyCustomFont(this, context, attrs, StyleableAttributes.fontableEditText);
	   }//FontableEditText
}//FontableEditText
