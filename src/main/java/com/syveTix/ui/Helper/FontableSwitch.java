/*
 * A backport Switch whose switch typeface comes from a font file named in its XML attribute,
 * loaded through Utility.getCachedTypeface.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.syveTix.ui.StyleableAttributes;

import org.jraf.android.backport.switchwidget.Switch;

public class FontableSwitch extends Switch {
	   public FontableSwitch(Context context, AttributeSet attrs) {
		      super(context, attrs);
		      final TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttributes.fontableSwitch);
		      final String fontFileName = ta.getString(0);
		      ta.recycle();
		      // With no font attribute, the switch keeps its default typeface.
		      if (fontFileName != null) {
		    	  // A font file that fails to load is ignored, so building the view does not fail.
		    	  try {
			          this.setSwitchTypeface(Utility.getCachedTypeface(context, fontFileName));
			       } catch (final Exception e) {
			               // The font could not be loaded; keep the default typeface.
			       }
		      }//if
		   }//FontableSwitch
}//FontableSwitch
