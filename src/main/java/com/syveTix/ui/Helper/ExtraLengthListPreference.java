/*
 * A list preference whose title and summary take a font, color and pixel size from XML attributes,
 * read in the two-argument constructor and applied each time onBindView binds the row. Disabled
 * preferences use a shared disabled color for both texts, and both texts may wrap to seven lines.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.syveTix.ui.ColorIds;
import com.syveTix.ui.DimenIds;
import com.syveTix.ui.StyleableAttributes;

public class ExtraLengthListPreference extends ListPreference {
   private String titleFont;
   private String titleColor;
   private String summaryColor;
   private float summarySize;
   private float titleSize;
   private String summaryFont;
   private Context context;

   /**
    * Built from code, it reads no attributes, so the styling fields keep their default values.
    */
   public ExtraLengthListPreference(Context context) {
      super(context);
      this.context = context;
   }

   public ExtraLengthListPreference(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.context = context;
      // Uses the same index layout as the checkbox preference: 0 title font, 1 title size, 2 title
      // color, 3 summary font, 4 summary size, 5 summary color.
      TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttributes.extraLengthListPreference);
      titleFont = ta.getString(0);
      titleColor = ta.getString(2);
      summarySize = (float)ta.getDimensionPixelSize(4, context.getResources().getDimensionPixelSize(DimenIds.defaultSummarySize));
      titleSize = (float)ta.getDimensionPixelSize(1, context.getResources().getDimensionPixelSize(DimenIds.defaultTitleSize));
      summaryFont = ta.getString(3);
      summaryColor = ta.getString(5);
      ta.recycle();
   }//ExtraLengthListPreference

   @Override
   protected void onBindView(final View view) {    
      // The superclass fills the row first; the styling below then overrides its defaults.
      super.onBindView(view);
      
      final TextView titleView = (TextView)view.findViewById(android.R.id.title);
      
      if (titleView != null) {
    	 Utility.applyFont(titleView ,context, titleFont);        
         if (isEnabled()) {
               titleView.setTextColor(Color.parseColor(titleColor));
         } else {
               titleView.setTextColor(Color.parseColor(context.getString(ColorIds.disabledColor)));
         }
         
         // Pixel units match the pixel sizes read in the constructor.
         titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
         titleView.setMaxLines(7);
      }
      
      TextView summaryView = (TextView)view.findViewById(android.R.id.summary);
      if (summaryView != null) {
    	  Utility.applyFont(summaryView, context, summaryFont);
         if (isEnabled()) {
        	 summaryView.setTextColor(Color.parseColor(summaryColor));
         } else {
        	 summaryView.setTextColor(Color.parseColor(context.getString(ColorIds.disabledColor)));
         }
         summaryView.setMaxLines(7);
         summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, summarySize);
      }
   }//onBindView
}//ExtraLengthListPreference
