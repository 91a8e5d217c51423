/*
 * A Spinner that reads a font name and a style from XML attributes and exposes them through
 * getters. Nothing in this class applies them to any view.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Spinner;

import com.syveTix.ui.StyleableAttributes;

public class FontableSpinner extends Spinner {
	   private String fontName;
	   private String fontStyle;
	   
	   public FontableSpinner(final Context context, final AttributeSet attrs) {
	      super(context, attrs);
	      TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttributes.fontableSpinner);
	      // Index 0 is the font name and index 1 the style; each is null when the attribute is
	      // absent.
	      fontName = ta.getString(0);
	      fontStyle = ta.getString(1);
	      ta.recycle();
	   }//FontableSpinner

	   public FontableSpinner(final Context context, final AttributeSet attrs, final int defStyle) {
	      super(context, attrs, defStyle);
	      final TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttributes.fontableSpinner);
	      fontName = ta.getString(0);
	      fontStyle = ta.getString(1);
	      ta.recycle();
	   }//FontableSpinner
	
	/**
	 * Built from code, it reads no attributes, so both getters return null.
	 */
	public FontableSpinner(Context context) {
		super(context);
	}

	final public String getFontName() {
		return fontName;
	}//getFontName

	final public String getFontStyle() {
		return fontStyle;
	}//getFontStyle
}//FontableSpinner
