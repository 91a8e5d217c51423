/*
 * A home-screen button made of an icon and a label, inflated from a layout and filled from XML
 * attributes, with a notification badge child. setBadgeCount looks that badge up and forwards the
 * count to FunctionNotification.setCount. Only the attribute constructors inflate the layout; the
 * Context-only constructor leaves the view empty.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syveTix.ui.LayoutIds;
import com.syveTix.ui.StringIds;
import com.syveTix.ui.StyleableAttributes;
import com.syveTix.ui.ViewIds;

public class HomeButtonLayout extends LinearLayout {
	public HomeButtonLayout(Context context) {
		super(context);
	}
	
	public HomeButtonLayout(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
        bindAttributes(context, attrs);
	}//HomeButtonLayout
	
	public final void setBadgeCount(final int notificationCount) {
		final FunctionNotification badge = (FunctionNotification)findViewById(ViewIds.notificationView);
		badge.setCount(notificationCount);
	}//setBadgeCount 
	
	private void bindAttributes(final Context context, final AttributeSet attrs) {
        //inflating layout
        LayoutInflater.from(context).inflate(LayoutIds.homeButtonLayout, this, true);
        
        // Index 0 names a drawable and index 1 is the label text; either may be absent.
        final TypedArray ta = context.obtainStyledAttributes(attrs,
        		StyleableAttributes.homeButtonLayout, 0, 0);
        
        final TextView appNameView = (TextView)findViewById(ViewIds.labelView);
        final ImageView imageView = (ImageView)findViewById(ViewIds.iconView);
        final String appname = ta.getString(1);
        final String imageName = ta.getString(0);
        
        if (appname != null) {
        	appNameView.setText(appname);
        }//if
        
        // The drawable is found by name among this package's resources. Loading it can throw
        // OutOfMemoryError. In that case a toast is shown and the icon is made invisible, which
        // keeps its space in the layout.
        if (imageName != null) {
            try {
            	imageView.setImageResource(context.getResources()
                        .getIdentifier(imageName, "drawable", context.getPackageName()));
            } catch( OutOfMemoryError e ) {
                Toast.makeText(getContext(), getContext().getString(StringIds.outOfMemoryMessage), Toast.LENGTH_LONG).show();
                imageView.setVisibility(View.INVISIBLE);
            }
        }
        // Recycled only after both strings have been read and used.
        ta.recycle();
	}//bindAttributes
	
	public HomeButtonLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
        bindAttributes(context, attrs);
	}
}//HomeButtonLayout
