/*
 * A checkbox preference whose title and summary take a font, color and pixel size from XML
 * attributes. readAttributes stores them when the preference is built, and onBindView applies them
 * each time the row view is bound. A disabled preference shows both texts in a shared disabled
 * color instead of the configured ones, and the summary may wrap to seven lines.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.syveTix.ui.ColorIds;
import com.syveTix.ui.DimenIds;
import com.syveTix.ui.StyleableAttributes;

public class ExtraLengthCheckBoxPreference extends CheckBoxPreference {
   private String titleFont;
   private String titleColor;
   private Float titleSize;
   private String summaryFont;
   private String summaryColor;
   private Float summarySize;
   private Context context;

   public ExtraLengthCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.context = context;
      readAttributes(context, attrs);
   }//ExtraLengthCheckBoxPreference

   public ExtraLengthCheckBoxPreference(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.context = context;
      readAttributes(context, attrs);
   }//ExtraLengthCheckBoxPreference

   /**
    * Indices are 0 title font, 1 title size, 2 title color, 3 summary font, 4 summary size and 5
    * summary color. Sizes fall back to dimension resources, in pixels. Colors stay as strings and
    * are parsed at bind time by Color.parseColor, so they must be in a form it accepts, such as
    * #RRGGBB.
    */
   private void readAttributes(final Context context, final AttributeSet attrs) {
      final TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttributes.extraLengthCheckBoxPreference);
      titleFont = ta.getString(0);
      titleColor = ta.getString(2);
      summaryFont = ta.getString(3);
      summarySize = (float)ta.getDimensionPixelSize(4, context.getResources().getDimensionPixelSize(DimenIds.defaultSummarySize));
      titleSize = (float)ta.getDimensionPixelSize(1, context.getResources().getDimensionPixelSize(DimenIds.defaultTitleSize));
      summaryColor = ta.getString(5);
      ta.recycle();
   }//readAttributes

   @Override
   protected void onBindView(final View view) {    
      // The superclass binds the default row first, so these styles are applied over what it set.
      super.onBindView(view);
      
      TextView titleView = (TextView)view.findViewById(android.R.id.title);
      
      // Each text view is styled only when the bound layout contains it.
      if (titleView != null) {
    	 Utility.applyFont(titleView ,context, titleFont);        
    	 if (isEnabled()) {
    		 titleView.setTextColor(Color.parseColor(titleColor));
         } else {
        	 titleView.setTextColor(Color.parseColor(context.getString(ColorIds.disabledColor)));
         }
         // The size is in pixel units because readAttributes stored pixel values.
         titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
      }
      
      TextView summaryView = (TextView)view.findViewById(android.R.id.summary);
      if (summaryView != null) {
    	 Utility.applyFont(summaryView, context, summaryFont);
         if (isEnabled()) {
        	summaryView.setTextColor(Color.parseColor(summaryColor));
         } else {
        	summaryView.setTextColor(Color.parseColor(context.getString(ColorIds.disabledColor)));
         }
         // The summary is capped at seven lines.
         summaryView.setMaxLines(7);
         summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, summarySize);
      }
   }//onBindView
}//ExtraLengthCheckBoxPreference
