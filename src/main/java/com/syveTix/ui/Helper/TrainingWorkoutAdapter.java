/*
 * Fills a list row for each TrainingProgramWorkoutEntry held by the ArrayAdapter. Each row gets a
 * date control, title, comment, notes and duration text, an intensity level derived from the rep
 * count, and optional sets/reps, weight volume and duration lines. getView inflates and wires a
 * TrainingWorkoutHolder only when no row is recycled, storing it under the layoutId tag key. On
 * every call it sets the visibility of the optional sections in both branches, so a reused row
 * does not keep another entry's layout. Localized templates have their [Number] or [Volume]
 * placeholder replaced, and count lines are then passed with the count to Utility.localizeTokens.
 */
package com.syveTix.ui.Helper;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syveTix.businessLogic.TrainingProgramWorkoutEntry;
import com.syveTix.ui.LayoutIds;
import com.syveTix.ui.StringIds;
import com.syveTix.ui.ViewIds;

import java.util.ArrayList;

public final class TrainingWorkoutAdapter extends ArrayAdapter {
	   
    private Activity activity;
    private int layoutId;
    /**
     * When hidden is true the date control is removed; the constructor starts it false, so dates
     * show.
     */
    private boolean hidden;
    private WeightUnit unit;
    
    //construct
    public TrainingWorkoutAdapter(Activity activity, int layoutId, ArrayList entries, WeightUnit unit)
    {
	//call the superclass
	super(activity, layoutId, entries);
	
	//copy the activity
	this.activity = activity;
	
	//and the layout id
	this.layoutId = layoutId;
	
	//Show dates?
	hidden = false;
	
	//and the units
	this.unit = unit;
    }
    
    //called to get a view   
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

	    // reference to output view for this method to use
	    View v = convertView;
	    
	    // Items data
	    TrainingProgramWorkoutEntry item = (TrainingProgramWorkoutEntry)getItem(position);
	  
	    // check for null row
	    if (v == null) {
		// Instantiate the view
	        LayoutInflater vi = activity.getLayoutInflater();
	        // The row is inflated from LayoutIds.al, while the layoutId given to the constructor
	        // serves only as the holder's tag key; View.setTag(int, Object) needs a resource id as
	        // key, and getTag must use the same one.
	        v = vi.inflate(LayoutIds.al, null);
		    
		// Request room for the holder
		TrainingWorkoutHolder holder = new TrainingWorkoutHolder();
		
		// Attribute views
		DateViewControl progressControl = (DateViewControl)v.findViewById(ViewIds.gV);
		// Each child is looked up once here; later calls reach it through the holder.
		TextView titleView = (TextView)v.findViewById(ViewIds.ma);
		TextView subtitleView = (TextView)v.findViewById(ViewIds.lN);
		TextView detailView = (TextView)v.findViewById(ViewIds.gu);
		TextView summaryView = (TextView)v.findViewById(ViewIds.lU);
		TextView setsView = (TextView)v.findViewById(ViewIds.mc);
		TextView repsView = (TextView)v.findViewById(ViewIds.md);
		View setsContainer = v.findViewById(ViewIds.jp);
		View extraContainer = v.findViewById(ViewIds.aD);
		TextView extraView = (TextView)v.findViewById(ViewIds.aI);
		ImageView intensityIcon = (ImageView)v.findViewById(ViewIds.mg);
		TextView volumeView = (TextView)v.findViewById(ViewIds.mp);
			
	        // Assign views
	        holder.progressControl = progressControl;
	        holder.titleView = titleView;
	        holder.subtitleView = subtitleView;
	        holder.detailView = detailView;
	        holder.summaryView = summaryView;
	        holder.setsView = setsView;
	        holder.repsView = repsView;
	        holder.setsContainer = setsContainer;
	        holder.extraContainer = extraContainer;
	        holder.extraView = extraView;
	        holder.intensityIcon = intensityIcon;
	        holder.volumeView = volumeView;
		
	        // And stash it
	        v.setTag(layoutId, holder);
	    }
  	    
		// reference to holder
	    TrainingWorkoutHolder holder = (TrainingWorkoutHolder)v.getTag(layoutId);
	    
	    // Show date?
	    if (hidden) {
		// GONE rather than INVISIBLE, so the hidden date takes no space in the row.
		holder.progressControl.setVisibility(View.GONE);
	    } else {
		holder.progressControl.setVisibility(View.VISIBLE);
	        holder.progressControl.setDate(item.getTimestamp());
	    }
		    
            // Set data
	    holder.titleView.setText(item.getDisplayName(activity));
	    holder.subtitleView.setText(item.getComment());
	    holder.detailView.setText(item.getNotes());
	    holder.summaryView.setText(item.getDurationText(getContext()));
	    
	    // Intensity icon
	    if (item.getRepCount() != null) {
	        // Shown only when the entry has a rep count.
	        holder.intensityIcon.setVisibility(View.VISIBLE);
	        Drawable d = holder.intensityIcon.getDrawable();
	        // The rep count is scaled over a maximum of 5 to the drawable's 0..10000 level range,
	        // e.g. 3 gives 0.6 and level 6000; the 1.0 factor forces floating-point division.
	        double percent = item.getRepCount() * 1.0 / 5.0;
	        int level = (int)(10000 * percent);
	        d.setLevel(level);
	    } else {
		holder.intensityIcon.setVisibility(View.GONE);
	    }
	    
	    // Sets & reps
	    if (item.getReps() > 0) {
		holder.setsContainer.setVisibility(View.VISIBLE);
	        // The sets line shows getReps() and the reps line shows getIntensity(); each
	        // template's [Number] is replaced and the same count is passed to localizeTokens.
	        holder.setsView.setText(Utility.localizeTokens(getContext().getString(StringIds.om).replace("[Number]", String.valueOf(item.getReps())), item.getReps(), activity));
	        holder.repsView.setText(Utility.localizeTokens(getContext().getString(StringIds.on).replace("[Number]", String.valueOf(item.getIntensity())), item.getIntensity(), activity));
	        
		// Weight
		double weightVal = item.getWeightIn(this.unit);
		// Volume appears only for a positive weight in the adapter's unit, e.g. 60.0 gives the oo
		// template with [Volume] replaced by "60.0", then the unit name.
		if (weightVal > 0) {
		    holder.volumeView.setVisibility(View.VISIBLE);
		    holder.volumeView.setText(activity.getString(StringIds.oo).replace("[Volume]", String.valueOf(weightVal)) + " " + this.unit.toString());
		} else {
		    holder.volumeView.setVisibility(View.GONE);
		}
	    } else {
		holder.setsContainer.setVisibility(View.GONE);
	    }
		    
	    if (item.getDurationMinutes() > 0) {
		// The extra line shows the duration in minutes with template kK and is hidden when the
		// duration is zero or less.
		holder.extraContainer.setVisibility(View.VISIBLE);
	        holder.extraView.setText(Utility.localizeTokens(activity.getString(StringIds.kK).replace("[Number]", String.valueOf(item.getDurationMinutes())), item.getDurationMinutes(), activity));
	    } else {
		holder.extraContainer.setVisibility(View.GONE);
	    }
	    
	    return v;
    }
    
}
