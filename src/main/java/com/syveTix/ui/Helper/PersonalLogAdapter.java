/*
 * Binds each PersonalLog in the adapter's list to a recycled row showing several values: the
 * weight split into whole and tenth parts in the chosen unit, the same weight in the other unit, a
 * BMI line from the GymRepository, and optional body fat and notes. getView inflates a row only
 * when none is recycled, caches its child views in a PersonalLogHolder stored as the view tag, and
 * refills that holder on every call. Comparing an entry with the next element of the separate
 * history list picks the delta text and the trend icon.
 */
package com.syveTix.ui.Helper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syveTix.businessLogic.PersonalLog;
import com.syveTix.businessLogic.UserProfile;
import com.syveTix.businessLogic.workout.GymRepository;
import com.syveTix.ui.DrawableIds;
import com.syveTix.ui.StringIds;
import com.syveTix.ui.ViewIds;

import java.util.ArrayList;

public final class PersonalLogAdapter extends ArrayAdapter
{
	protected Activity activity;
	protected int layoutId;
	protected GymRepository account;
	protected UserProfile profile;
	
	/**
	 * logs backs the rows; history is a separate list searched with indexOf to find each entry's
	 * neighbour for the trend.
	 */
	private ArrayList logs;
	private ArrayList history;
	private WeightUnit unit;

	/**
	 * The profile is read from the account once here and reused for every row's BMI calculation.
	 */
	public PersonalLogAdapter(Activity activity, int layoutId, ArrayList logs, ArrayList history, WeightUnit unit, GymRepository account)
	{
		//call the superclass
		super(activity, layoutId, logs);
		
		//copy the logs
		this.logs = logs;
		
		//and the activity
		this.activity = activity;
		
		//and the layout id
		this.layoutId = layoutId;
		
		//and the history
		this.history = history;
		
		//and the unit
		this.unit = unit;

		// And the account
		this.account = account;
		
		// And the profile
		this.profile = account.getUserProfile();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// reference to output view for this method to use
	    View v = convertView;
		    
	    // Items data
	    PersonalLog entry = (PersonalLog)logs.get(position);
	    
	    // Only a fresh row is inflated and wired to a new holder; a recycled convertView already
	    // carries its holder in its tag.
	    if (v == null)
	    {
	        // Instantiate the view
            LayoutInflater vi = activity.getLayoutInflater();
	        v = vi.inflate(layoutId, null);
	     		    
		// Request room for the holder
		PersonalLogHolder holder = new PersonalLogHolder(this);
		
		// Attribute views
		holder.weightView = (TextView)v.findViewById(ViewIds.lr);
		holder.decimalView = (TextView)v.findViewById(ViewIds.lq);
		holder.unitView = (TextView)v.findViewById(ViewIds.ls);
		holder.changeView = (TextView)v.findViewById(ViewIds.lt);
		holder.deltaView = (TextView)v.findViewById(ViewIds.lo);
		holder.notesView = (TextView)v.findViewById(ViewIds.lp);
		holder.bmiView = (TextView)v.findViewById(ViewIds.lm);
		holder.fatView = (TextView)v.findViewById(ViewIds.ln);
		holder.trendIcon = (ImageView)v.findViewById(ViewIds.li);
		holder.chartView = (DateViewControl)v.findViewById(ViewIds.gS);
			
	        // And stash it
	        v.setTag(holder);
	    }
  	    
	    // Holder
	    PersonalLogHolder holder = (PersonalLogHolder)v.getTag();
	    
		// Initialize units
	    WeightUnit primary, secondary;
	    primary = this.unit;
	    // secondary is the other unit: kg pairs with lb, and any other unit pairs with kg.
	    if (primary == WeightUnit.kg) {
		secondary = WeightUnit.lb;
	    } else {
		secondary = WeightUnit.kg;
	    }

		// Weight
		double preciseWeight = Utility.roundFraction(entry.getWeight(primary), 1, 4);
		// The rounded weight is split for two text views, e.g. 72.5 gives whole 72 and decimal
		// round(0.5 * 10) = 5, shown as "72" and ".5".
		int wholeWeight = (int)Math.floor(preciseWeight);
		int decimalWeight = (int)Math.round((preciseWeight - wholeWeight) * 10);
	    holder.weightView.setText(String.valueOf(wholeWeight));
	    holder.decimalView.setText("." + String.valueOf(decimalWeight));
	    holder.unitView.setText(primary.toString());
		    
		holder.chartView.setDate(entry.getTimestamp());
		    
		// Secondary weight text
	    holder.changeView.setText(Utility.roundFraction(entry.getWeight(secondary), 1, 5) + " " + secondary.toString());
		    
		// BMI
	    holder.bmiView.setText(activity.getString(StringIds.ky).replace("[BMI]", String.valueOf(this.account.calculateBmiForLog(entry, this.profile))));
		    
		// Body fat
		if (entry.getExtraValue() == null) {
		    // Visibility is set in both branches because a recycled row may still show the fat
		    // line of a previous entry.
		    holder.fatView.setVisibility(View.GONE);
	        } else {
		    holder.fatView.setVisibility(View.VISIBLE);
	            holder.fatView.setText(activity.getString(StringIds.kA).replace("[Bodyfat]", String.valueOf(entry.getExtraValue())));
	        }
		    
		// Get current history index
	    int historyIndex = this.history.indexOf(entry);
		    
	    // What's the delta?
	    Double delta = historyIndex == (this.history.size() - 1) ? null : (entry.getWeightValue(primary) - ((PersonalLog)history.get(historyIndex + 1)).getWeightValue(primary)); 
	    
	     // No delta on last item
	     try {
	         // The icon is made visible first because an OutOfMemoryError on an earlier use of
	         // this row may have hidden it. If the entry is absent from history, indexOf gives -1
	         // and delta is taken against history's first element.
	         holder.trendIcon.setVisibility(View.VISIBLE);
	         // The last history element has no successor, so delta is null there; this test runs
	         // before delta is unboxed in the comparisons below. Otherwise, e.g. entry 80.0 and
	         // next 81.5 gives delta -1.5, shown as "1.5" with icon l.
	         if (historyIndex == (this.history.size() - 1)) {
		     holder.deltaView.setText("0 " + primary.toString());
		     holder.trendIcon.setImageResource(DrawableIds.n);
	         } else if (delta > 0) {
		     holder.deltaView.setVisibility(View.VISIBLE);
		     holder.deltaView.setText(Utility.roundDouble(delta, 1, 5) + " " + primary.toString());
		     holder.trendIcon.setImageResource(DrawableIds.m);
		} else if (delta < 0) {
		     holder.deltaView.setVisibility(View.VISIBLE);
		     // Negative deltas are shown as magnitudes, so only the icon tells the direction.
		     holder.deltaView.setText(String.valueOf(Math.abs(Utility.roundDouble(delta, 1, 5))) + " " + primary.toString());
		     holder.trendIcon.setImageResource(DrawableIds.l);
	         } else {
		     holder.deltaView.setVisibility(View.VISIBLE);
		     holder.deltaView.setText("0 " + primary.toString());
		     holder.trendIcon.setImageResource(DrawableIds.n);
	         }
	    } catch (OutOfMemoryError e) {
	         // Display a message
	         Toast.makeText(this.activity, activity.getString(StringIds.bn), Toast.LENGTH_LONG).show();
		
	         // Hide the trend icon
	         holder.trendIcon.setVisibility(View.INVISIBLE);
	    }
		    
	    // Notes
	    if (entry.getNote() != null && !entry.getNote().equals("")) {
		holder.notesView.setVisibility(View.GONE);
	        holder.notesView.setVisibility(View.VISIBLE);
		holder.notesView.setText(entry.getNote());
	    } else {
	        holder.notesView.setVisibility(View.GONE);
	    }
	    
	    return v;
	}
}
