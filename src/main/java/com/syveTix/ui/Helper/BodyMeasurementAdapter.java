package com.syveTix.ui.Helper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syveTix.businessLogic.BodyMeasurement;
import com.syveTix.businessLogic.BodyMeasurementLog;
import com.syveTix.businessLogic.BodyMeasurementLogValue;
import com.syveTix.businessLogic.UserProfile;
import com.syveTix.ui.StringIds;
import com.syveTix.ui.ViewIds;

import java.util.ArrayList;

/**
 * Rows are BodyMeasurement items. Each row scans every BodyMeasurementLog for its count, the value
 * it displays and the change.
 */
public final class BodyMeasurementAdapter extends ArrayAdapter
{
	// Application data
	private Activity activity;
	private int layoutId;
	private LengthUnit valueType;
	private UserProfile profile;
	private ArrayList measurements;
	private ArrayList logs;
	
	// Image loader
	protected BitmapLoader imageLoader;
	
	/**
	 * Initializes a new instance.
	 * @param activity
	 * The activity the adapter displays in.
	 * @param layoutId
	 * The layout to display for each entry.
	 * @param logs
	 * The collection of BodyMeasurementLog used by the adapter.
	 * @param valueType
	 * The unit to display all measurements in.
	 */
	public BodyMeasurementAdapter(Activity activity, int layoutId,
	    ArrayList measurements, ArrayList logs, LengthUnit valueType, UserProfile profile)
	{
		super(activity, layoutId, measurements);
		this.activity = activity;
		this.layoutId = layoutId;
		this.measurements = measurements;
		this.logs = logs;
		this.valueType = valueType;
		this.profile = profile;
		
		// Image loader
		ImageCache imageCache = new ImageCache(activity, Utility.getCacheDirName());
		imageCache.setMemoryFraction(Utility.getDefaultAlpha());
		// One loader and one ImageCache are built per adapter and shared by all rows. The cache
		// uses the app's cache directory name and default alpha.
		this.imageLoader = new BitmapLoader(activity);
        this.imageLoader.setImageCache(imageCache);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// Reference to output view
		View view = convertView;
		
		// Request body measurement data
		BodyMeasurement measurement =
		    (BodyMeasurement)measurements.get(position);
		
		if (view == null)
		{
			// Instantiate the view
		    LayoutInflater layoutInflater = this.activity.getLayoutInflater();
			view = layoutInflater.inflate(this.layoutId, null);
	        
			// Create view holder
			BodyMeasurementHolder holder = new BodyMeasurementHolder();
			
			// Attribute views
			holder.titleView = (TextView)view.findViewById(ViewIds.fI);
			holder.valueView = (TextView)view.findViewById(ViewIds.fP);
			holder.changeView = (TextView)view.findViewById(ViewIds.fF);
			holder.iconView = (ImageView)view.findViewById(ViewIds.fH);
			holder.countView = (TextView)view.findViewById(ViewIds.fG);
			holder.dateView = (TextView)view.findViewById(ViewIds.fL);
			
			// And stash it
			view.setTag(holder);
		}
  	    
		// Request view holder instance
	    BodyMeasurementHolder holder = (BodyMeasurementHolder)view.getTag();
	    
	    // Select the first matching history entry and get times measured (points)
	    BodyMeasurementLogValue firstEntry = null;
	    BodyMeasurementLogValue lastEntry = null;
	    int points = 0;
	    // Counts logs with a non-empty value for this measurement. The first such value in list
	    // order becomes the displayed entry.
	    for (int i = 0; i < this.logs.size(); i++)
	    {
	    	BodyMeasurementLog log = (BodyMeasurementLog)this.logs.get(i);
	    	BodyMeasurementLogValue entry =
	    	    findLogValue(log.getValues(), measurement);
	    	if (!entry.isEmpty())
	    	{
	    		points++;
		    	if (firstEntry == null)
		    		firstEntry = entry;
	    	}
	    }
	    
	    // Assign data
	    holder.titleView.setText(measurement.toString());
	    // For example, three logs holding a value show "3x".
	    holder.countView.setText(String.valueOf(points) + "x");
	    
	    // Load the icon
	    int imageId = this.activity.getResources().getIdentifier(
	    	Utility.buildMeasurementKey(measurement, this.profile), "drawable",
	    	this.activity.getPackageName());
	    // getIdentifier returns 0 when no drawable has the built name, so the icon is collapsed
	    // instead of left blank.
	    if (imageId != 0)
	    {
		// Show it
	        holder.iconView.setVisibility(View.VISIBLE);
		
	        // Load the drawable
	        try {
	            // If decoding runs out of memory, a toast is shown and the icon is made INVISIBLE,
	            // keeping its space in the layout.
	            this.imageLoader.loadImage(imageId, holder.iconView, true, imageId);
	        } catch (OutOfMemoryError e) {
	            // Display a message
	            Toast.makeText(this.activity, this.activity.getString(StringIds.bn), Toast.LENGTH_LONG).show();
		
	            // Hide the icon
	            holder.iconView.setVisibility(View.INVISIBLE);
	        }
	    }
	    else
	    {
	    	// No image available; hide ImageView
	    	holder.iconView.setVisibility(View.GONE);
	    }
	    
		// Get the format for displaying values
		String format = Utility.getKindString(this.valueType, this.activity);
	    
	    String value = "";
	    Double secondaryValue = null;
	    Double tertiaryValue = null;
	    // At least one log must hold a non-empty value for this measurement, since firstEntry is
	    // read from here on without a null check.
	    if (firstEntry.isDual())
	    {
	    	secondaryValue =
	    	    firstEntry.getSecondaryValue(this.valueType);
	    	tertiaryValue = firstEntry.getTertiaryValue(this.valueType);
	    	
	    	// Dual values show as "secondary/tertiary", with the placeholder string for a missing
	    	// side. For example: "31.5 <format>/<placeholder>".
	    	value += (secondaryValue != null ?
	    	    String.valueOf(secondaryValue) + " " + format :
	    	    	this.activity.getString(StringIds.mM));
	    	value += "/";
	    	value += (tertiaryValue != null ?
	    		String.valueOf(tertiaryValue) + " " + format :
	    			this.activity.getString(StringIds.mM));
	    }
	    else
	    {
	    	// Show primary value
	    	value += String.valueOf(firstEntry.getPrimaryValue(this.valueType));
	    	value += " " + format;
	    }
	    holder.valueView.setText(value);
	    
	    // Date
	    holder.dateView.setText(Utility.formatDate(
	        firstEntry.getTimestamp(), this.activity, true, true));
	    
	    // And the change between the displayed entry and the last log
	    holder.changeView.setVisibility(View.VISIBLE);
	    
	    // Select last history entry
	    lastEntry = findLogValue(((BodyMeasurementLog)this.logs.get(
	    		this.logs.size() - 1)).getValues(), measurement);
    	// The change compares the displayed entry with the last log in the list. If that log lacks
    	// the value, the logs are searched from the end for one that has it.
    	if (!firstEntry.isDual())
    	{
	    	Double value1 = firstEntry.getPrimaryValue(this.valueType);
    		Double value2 = lastEntry.getPrimaryValue(this.valueType);
    		
    		// If value2 is not set, search the log from the end
    		// for the next best value
    		if (value2 == null)
    			for (int i = this.logs.size() - 1; i >= 0; i--)
    		{
    			BodyMeasurementLog log = (BodyMeasurementLog)this.logs.get(i);
		    	lastEntry = findLogValue(log.getValues(), measurement);
    			// Searching from the end means the value from the log nearest the end of the list
    			// wins.
    			if (lastEntry.getPrimaryValue(this.valueType) != null)
    			{
    				value2 = lastEntry.getPrimaryValue(this.valueType);
    				break;
    			}
    		}
    		
    		double change =
    			Utility.roundDouble(value1 - value2, 1, 4);
    		// A positive change gets a plus sign, and a negative one keeps its own minus. So 1.5
    		// gives "+1.5 " and -0.8 gives "-0.8 ", then the format is appended.
    		value = (change > 0 ? "+" : "") + change + " ";
    		value += format;
    	}
    	else
    	{
    		// Each side is filled separately and never overwritten once set, so the two sides may
    		// come from different logs.
    		Double value1a = lastEntry.getSecondaryValue(this.valueType);
    		Double value1b = lastEntry.getTertiaryValue(this.valueType);
    		
    		// If value1a or value1b are not set, search the log
    		// for the next best value
    		if (value1a == null || value1b == null)
    			for (int i = this.logs.size() - 1; i >= 0; i--)
    		{
    			BodyMeasurementLog log = (BodyMeasurementLog)this.logs.get(i);
		    	lastEntry = findLogValue(log.getValues(), measurement);
    			if (value1a == null && lastEntry.getSecondaryValue(
    			    this.valueType) != null)
    				value1a = lastEntry.getSecondaryValue(this.valueType);
    			if (value1b == null && lastEntry.getTertiaryValue(
    			    this.valueType) != null)
    				value1b = lastEntry.getTertiaryValue(this.valueType);
    		}
    		
    		// A side shows the placeholder when either its displayed value or its compared value
    		// is missing. No plus sign is added here.
    		Double change1 = (secondaryValue != null && value1a != null ?
    			Utility.roundDouble(secondaryValue - value1a, 1, 4) : null);
    		Double change2 = (tertiaryValue != null && value1b != null ?
    			Utility.roundDouble(tertiaryValue - value1b, 1, 4) : null);
    		
    		value = "";
    		value += (change1 != null ? change1 + " " +
    			format : this.activity.getString(StringIds.mM));
    		value += "/";
    		value += (change2 != null ? change2 + " " +
    			format : this.activity.getString(StringIds.mM));
    	}
    	
    	// Assign it
    	holder.changeView.setText(value);
	    
	    return view;
	}
	
	// Returns the body measurement log value within another collection that
	// matches a body measurement attribute
	private static BodyMeasurementLogValue findLogValue(
		ArrayList values, BodyMeasurement measurement)
	{
		for (int i = 0; i < values.size(); i++)
		{
			if (((BodyMeasurementLogValue)values.get(i)).getBodypartId() ==
			    measurement.getExerciseId())
				return (BodyMeasurementLogValue)values.get(i);
		}
		// Returns null when no value's body part id matches the measurement's id; otherwise the
		// first match in list order.
		return null;
	}
}
