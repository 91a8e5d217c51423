package com.syveTix.ui.Helper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syveTix.businessLogic.KeyedTimestamp;

import java.util.ArrayList;

// Adapter for lists of dated titles
// uses DateTitleHolder for ViewHolder management

public final class DateTitleAdapter extends ArrayAdapter {
	   
    /**
     * Same list the superclass holds; getView reads rows from here, so every element must be a
     * KeyedTimestamp or the cast throws.
     */
    public ArrayList items;
    protected Activity activity;
    protected int layoutId;
    protected int dateViewId;
    protected int titleViewId;
    
    //construct
    public DateTitleAdapter(Activity activity, int layoutId, ArrayList items, int dateViewId, int titleViewId)
    {
	//call the superclass
	super(activity, layoutId, items);
	
	//copy the layout id
	this.layoutId = layoutId;
	
	//and the items
	this.items = items;
	
	//and the activity
	this.activity = activity;
	
	// Attribute ids
        this.dateViewId = dateViewId;
        this.titleViewId = titleViewId;
    }
    
    //called to get a view   
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

	    // reference to output view for this method to use
	    View v = convertView;
	    
	    // Items data
	    KeyedTimestamp item = (KeyedTimestamp)items.get(position);
	  
	    // check for null row
	    if (v == null) {
		// Instantiate the view
	        LayoutInflater vi = activity.getLayoutInflater();
	        // New rows only. The holder is stored under layoutId as the tag key and read back with
	        // that same key. A keyed tag needs a resource id, which a layout id is.
	        v = vi.inflate(layoutId, null);
		    
		// Request room for the holder
		DateTitleHolder holder = new DateTitleHolder();
		
		// Attribute views
		TextView dateView = (TextView)v.findViewById(dateViewId);
		// Views are looked up once per inflated row; recycled rows reuse these references.
		TextView titleView = (TextView)v.findViewById(titleViewId);
			
	        // Assign views
		holder.dateView = dateView;
		holder.titleView = titleView;
		
	        // And stash it
	        v.setTag(layoutId, holder);
	    }
  	    
		// reference to holder
	    DateTitleHolder holder = (DateTitleHolder)v.getTag(layoutId);
		    
            // Set data
	    holder.dateView.setText(Utility.formatDateWithOrdinal(this.activity, item.getTimestamp()));
	    // Date and title are set on every call, because a recycled row still shows the previous
	    // item's text.
	    holder.titleView.setText(item.getKey());
	    
	    return v;
    }
    
}
