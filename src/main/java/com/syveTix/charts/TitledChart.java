/*
 * Declares what every titled chart must supply, name, subtitle, data check, view, renderer and
 * dataset, and joins name and subtitle into one title.
 */
package com.syveTix.charts;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public abstract class TitledChart extends BaseChart {

	public abstract String getName();
	
	 public abstract boolean hasData();
	 
	 public abstract GraphicalView getChartView();
	 
	 public abstract String getSubtitle();
	 
	 public abstract XYMultipleSeriesRenderer getRenderer();
	 
	 public abstract XYMultipleSeriesDataset getDataset();

	 /**
	  * For name "Sales" and subtitle "week" the result is "Sales (week)".
	  */
	 public String getFullTitle() {
			return new StringBuilder().append(getName())
					.append(" (").append(getSubtitle()).append(")").toString();
		}
	 
	 // -1 means "no value yet"; isMin picks the smaller of the two, otherwise the larger
	 protected static double clamp(double min, double v, boolean isMin) {
		    // Example: clamp(3, 5, true) keeps 3, clamp(3, 1, true) takes 1 and clamp(-1, 5, true)
		    // takes 5; a real value of -1 counts as unset.
		    if (isMin) {
		      return (min != -1 && v >= min) ? min : v;
		    } else {
		      return (min != -1 && v <= min) ? min : v;
		    }
		  }
	
}
