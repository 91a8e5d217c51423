/*
 * Builds a pannable AChartEngine line chart of day-indexed series, where x values count days from
 * startTime. getChartView clears all per-build state, creates empty xValues and yValues maps and
 * calls the subclass's loadData, then reads those maps, values, minY, maxY and the offsets to pick
 * a visible day window, label spacing and a renderer. It runs the onPrepare hook and hands off to
 * buildChart, which merges extra series such as the trend line into the dataset. getRenderer,
 * getDataset and hasData reflect only the last getChartView call.
 */
package com.syveTix.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.syveTix.ui.ColorIds;
import com.syveTix.ui.Helper.LinearRegression;
import com.syveTix.ui.Helper.RegressionResult;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.StringIds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public abstract class DateChart2 extends TitledChart {
	/**
	 * -1 matches the unset marker that TitledChart.clamp recognizes.
	 */
	protected double minY = -1;
	  protected double maxY = -1;
	  protected long startTime;
	  protected long endTime;
	  protected String label;
	  protected int labelCount;
	  protected int panMargin;
	  protected double yStep;
	  protected Context context;
	  
	  protected XYMultipleSeriesDataset dataset;
	  
	  protected XYMultipleSeriesRenderer renderer;
	  /**
	   * Offsets and indexes are whole days from startTime; startOffset and endOffset start at -1
	   * and are copied into startIndex and endIndex at each build.
	   */
	  protected int startOffset = -1, endOffset = -1, startIndex, endIndex, visibleCount, totalCount, xStep, dayCount;
	  /**
	   * values is only measured here, by its size and through Utility.countInRange, to decide how
	   * many days are visible.
	   */
	  protected ArrayList values = new ArrayList();
	  protected ArrayList renderers = new ArrayList();
	  protected ArrayList seriesNames = new ArrayList();
	  protected HashMap xValues;
	  protected HashMap yValues;
	  
	  /**
	   * Extra series are kept apart from loaded data; the LinkedHashMaps keep insertion order so
	   * their entries line up with extraNames.
	   */
	  protected ArrayList extraNames = new ArrayList();
	  protected LinkedHashMap extraX = new LinkedHashMap();
	  protected LinkedHashMap extraY = new LinkedHashMap();
	  
	  public DateChart2(long startTime, long endTime, Context context,
				String label) {
			super();
			this.startTime = startTime;
			this.endTime = endTime;
			this.context = context;
			this.dataset = new XYMultipleSeriesDataset();
			this.label = label;
		}

	@Override
	protected final Context getContext() {
		 return context;
	}
	  
	 
	
	  @Override
	public final XYMultipleSeriesRenderer getRenderer() {
			return renderer;
		}

		@Override
		public final XYMultipleSeriesDataset getDataset() {
			return dataset;
		}

		public final String getLabel() {
		    return label;
		}

		public String getXTitle() {
		    return context.getString(StringIds.xAxisTitle);
		}
		  
		@Override
	public final boolean hasData() {
		    // visibleCount is assigned only after loadData succeeds, so this reports the last
		    // successful build and is false before any.
		    return visibleCount > 0;
		 }
		  
	 
		  
		@Override
	public final GraphicalView getChartView() {
			 
		    xValues = new HashMap(); // x-axis values
		    yValues = new HashMap(); // y-axis values
		    seriesNames.clear();
		    extraNames.clear();
		    extraX.clear();
		    extraY.clear();
		    renderers.clear();
		    values.clear();
		    // A fresh dataset per build keeps series from an earlier call out of this one.
		    dataset = new XYMultipleSeriesDataset();
		    boolean success = false;
		    
		    Calendar.getInstance().setTimeInMillis(startTime);
		    
		    
		    // === Fetch data, auto-scaling, etc === //
		    if (loadData()) {
		    	

		      // collecting the series names
		      for (int i = 0; i < xValues.size(); i++) {
		        // Names follow xValues' key order; buildChart walks the same unchanged map, so
		        // name i matches value array i.
		        seriesNames.add(xValues.keySet().toArray()[i].toString());
		      }

		      int start, end;
		      start = startOffset; end = endOffset;
		      // time is the window start in milliseconds; e.g. startOffset 3 gives startTime +
		      // 259,200,000.
		      long time = startTime + start * 86400000L; // milliseconds per day
		      startIndex = start;
		      endIndex = end; 
		      dayCount = (int) Utility.daysBetween(startTime, endTime);
		      totalCount = endIndex - startIndex;

		      int maxSize = Utility.getScaledSizeB(context);
		      int minSize = Utility.getScaledSizeA(context);

		      // can we reduce the size of the series?
		      boolean reduce = false;
		      int diff = totalCount - maxSize;
		      
		      // A positive diff means the window is longer than maxSize days; then each
		      // maxSize-day window starting at offsets 0 to diff-1 is checked, and any whose count
		      // exceeds minSize calls for a narrower window. Otherwise only the total number of
		      // values is compared.
		      if (diff > 0) {
		        // check every window of maxSize days
		        for (int i = 0; i < diff; i++) {
		          if (Utility.countInRange(time, i, i + maxSize, values) > minSize) {
		            reduce = true;
		            break;
		          }
		        }
		      } else {
		        reduce = values.size() > minSize;
		      }

		      // if yes, we reduce the series' size sequentially
		      visibleCount = diff > 0 ? maxSize : totalCount;
		      // The window shrinks two days at a time until no window of width last has a count
		      // above minSize; e.g. from 30 days it tries 28, 26 and so on, checking totalCount -
		      // last start offsets each round.
		      if (reduce) {

		        int last = visibleCount;
		        while (reduce) {
		          last -= 2;
		          int range = totalCount - last;
		          reduce = false;
		          for (int j = 0; j < range; j++) {
		            if (Utility.countInRange(time, j, j + last, values) > minSize) {
		              reduce = true;
		              break;
		            }
		          }
		        }

		        visibleCount = last;
		      } else if (values.size() < minSize) {
		        // Sparse data, fewer values than minSize, shows the whole span from day 0 to
		        // dayCount; exactly minSize values keeps the earlier window.
		        startIndex = 0;
		        endIndex = dayCount; // render entire series
		        visibleCount = dayCount;
		      }

		      // reduce number of points to draw in each series
		      int pointSize = visibleCount;
		      // pointSize is halved until it fits pointsToDraw; e.g. 100 visible days with
		      // pointsToDraw 30 gives 50, then 25. It only feeds xStep below.
		      int pointsToDraw = Utility.getScaledSizeC(context);
		      if (pointSize > pointsToDraw) {
		        while (pointSize > pointsToDraw) {
		          pointSize /= 2;
		        }
		      }

		      // endIndex is recomputed from visibleCount, replacing endOffset; in the whole-span
		      // case startIndex is 0 and it equals dayCount.
		      endIndex = startIndex + visibleCount;
		     
		      success = true;

		      // === Render charts

		      final int seriesCount = yValues.size();
		      // Colors cycle through five color strings from resources, so series 0 and 5 share
		      // the first; Color.parseColor throws IllegalArgumentException on a string it cannot
		      // parse.
		      int[] colors = new int[seriesCount];
		      for (int i = 0; i < colors.length; i++) {
		    	  if (i % 5 == 0) {
		    		  colors[i] =  Color.parseColor(context.getString(ColorIds.seriesColor1));
		    	  } else if (i % 5 == 1) {
		    		  colors[i] =  Color.parseColor(context.getString(ColorIds.seriesColor2));
		    	  } else if (i % 5 == 2) {
		    		  colors[i] =  Color.parseColor(context.getString(ColorIds.seriesColor3));
		    	  } else if (i % 5 == 3) {
		    		  colors[i] =  Color.parseColor(context.getString(ColorIds.seriesColor4));
		    	  } else {
		    		  colors[i] =  Color.parseColor(context.getString(ColorIds.seriesColor5));
		    	  }
		      }
		      
		      // Point styles cycle the same way, so color and shape repeat together every five
		      // series.
		      PointStyle[] styles = new PointStyle[seriesCount];
		      for (int i = 0; i < styles.length; i++) {
				    	  if (i % 5 == 0) {
				    		styles[i] = PointStyle.CIRCLE;
				    	  } else if (i % 5 == 1) {
				    		styles[i] = PointStyle.SQUARE;  
				    	  } else if (i % 5 == 2) {
				    		styles[i] = PointStyle.TRIANGLE;  
				    	  } else if (i % 5 == 3) {
				    		styles[i] = PointStyle.DIAMOND;
				    	  } else {
				    		styles[i] = PointStyle.X;
				    	  }
			      
		      }

		      /*
		       * We initialize the renderer. It takes a color array (one color per dataset
		       * series) and another one for PointStyles
		       */
		      renderer = createRenderer(colors, styles);
		      
		      // Covers only the renderers createRenderer just added, one per loaded series; extra
		      // renderers are added later in buildChart.
		      int length = renderer.getSeriesRendererCount();
			  for (int i = 0; i < length; i++) {
			    ((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setFillPoints(true);
			  }
		      
		      // ...and we modify some renderer properties
		      renderer.setXLabels(0);
		      labelCount = 10;
		      renderer.setYLabels(labelCount);
		      renderer.setShowGrid(true);
		      renderer.setXLabelsAlign(Paint.Align.CENTER);
		      renderer.setYLabelsAlign(Paint.Align.CENTER);

		      // These three sizes are replaced by resource sizes when applyDefaults runs in
		      // buildChart.
		      renderer.setLabelsTextSize(10f);
		      renderer.setLegendTextSize(10f);
		      renderer.setAxisTitleTextSize(13f);

		      // Panning is horizontal only; its limits come from panMargin in buildChart.
		      renderer.setPanEnabled(true, false);

		      // buckets to use with X-axis labels
		      if (visibleCount == 0) {
		        xStep = 1;
		      } else {
		        // Integer division: 100 visible days over pointSize 25 gives a step of 4 days.
		        xStep = (int) (visibleCount / pointSize);
		      }
		      
			  // Blank labels mark every xStep days from -xStep to just past dayCount;
			  // setXLabels(0) turned numeric x labels off, so only text labels appear.
			  for (int i = -1; i <= dayCount / xStep + 1; i++)
				  renderer.addXTextLabel(xStep * i, "");

		      int labelStep;
		      int count = Utility.getScaledSizeD(context);
		      
		      // labelStep spaces dated labels so roughly count of them cover the visible window,
		      // then is raised to a multiple of xStep so each lands on a blank position; e.g. 100
		      // days with count 12 gives 9, raised to 12 when xStep is 4.
		      labelStep = visibleCount < count ? 1 : (int) Math.ceil(visibleCount * 1.0 / count);
		       
			  while (labelStep % xStep != 0) {
			       labelStep++;
			  }
				  
			  for (int i = -1; labelStep * i <= dayCount + xStep; i++) {
				    int day = labelStep * i;
			        // Each label shows the date of its day offset, startTime plus whole days in
			        // milliseconds, starting one step before day 0.
			        renderer.addXTextLabel(day, Utility.formatDate(startTime + 86400000L * day, context, true));
			  }

		      // getting the difference between y-axis labels
		      yStep = (maxY - minY) / 10;
		      // yStep is a tenth of the y range with a floor of 1, e.g. minY 20 and maxY 150 give
		      // 13; it pads the y axis in buildChart.
		      if (yStep < 1)
		        yStep = 1;
		      // panMargin lets panning reach one xStep before day 0 and after dayCount.
		      panMargin = xStep;
		      
		    }

		    // Executing some code before the builder.
		    if (success) {
		      // onPrepare runs after the renderer exists but before buildChart reads renderers and
		      // the extra maps, so hooks such as addTrendLine called there are included.
		      onPrepare();
		    }

		    // Returns null when loadData fails, so callers must handle a missing view.
		    return success ? buildChart() : null;
		  }

		  // === Rendering chart === //
		  private GraphicalView buildChart() {
		    // adding previously created series renderers to the main renderers
		    for (int i = 0; i < renderers.size(); i++) {
		      // Extra renderers go after the loaded-series renderers, matching the dataset, where
		      // extra series are also added last.
		      renderer.addSeriesRenderer((SimpleSeriesRenderer) renderers.get(i));
		    }
		    // showing the legend only when there is more than one series
		    renderer.setShowLegend(xValues.size() + extraX.size() > 1);
		    // x panning reaches panMargin past both ends; y stays within minY to maxY.
		    renderer.setPanLimits(new double[] { 0 - panMargin, dayCount + panMargin, minY, maxY });

		    List xV = new ArrayList();
		    List yV = new ArrayList();

		    // adding series names & values for all series data
		    for (String e : (Set<String>) xValues.keySet()) {

		      ArrayList xx = (ArrayList) xValues.get(e);
		      ArrayList yy = (ArrayList) yValues.get(e);
		      xV.add(Utility.toDoubleArray(xx));
		      yV.add(Utility.toDoubleArray(yy));
		    }

		    // adding series names & values for all "extra" series
		    for (String e : (Set<String>) extraX.keySet()) {

		      ArrayList xx = (ArrayList) extraX.get(e);
		      ArrayList yy = (ArrayList) extraY.get(e);
		      xV.add(Utility.toDoubleArray(xx));
		      yV.add(Utility.toDoubleArray(yy));
		    }

		    List<String> series = new ArrayList<String>();
		    series.addAll(seriesNames);
		    series.addAll(extraNames);
		    
		    // curMails is sized to the combined name list, so toArray fills it in place.
		    String[] curMails = new String[series.size()];
		    addSeries(dataset, series.toArray(curMails), xV, yV);

		    // The x range pads the window by one xStep on each side; the y minimum is minY - yStep
		    // but not below 0, e.g. minY 3 with yStep 5 gives 0.
		    applyDefaults(renderer, "",  getXTitle(), getFullTitle(), startIndex - xStep, endIndex + xStep, minY - yStep < 0 ? 0 : minY - yStep , maxY + yStep);
		    
		    GraphicalView chartView = ChartFactory.getLineChartView(context, dataset, renderer); 
		    
		    renderer.setClickEnabled(true);
		    
		    return chartView;
		  }

		  // === These should be overridden by specific implementations === //

		  protected void onPrepare() {
		  }

		  /**
		   * Selects which xValues and yValues series the trend line fits; by default the one keyed
		   * by label.
		   */
		  protected String getKey() {
		    return label; // used for trend line only
		  }

		  // === End hooks === //
		  
		  protected final void addTrendLine() {
			    // Call from onPrepare: it needs xStep and the series maps of the current build,
			    // and getChartView clears the extras before each build. Any exception is ignored,
			    // and if thrown before the name is recorded nothing is added. The maps keep one
			    // entry per name while extraNames keeps every call, so names and values align only
			    // with one call per build.
			    try {
			      String s = context.getString(StringIds.trendLine);
			      ArrayList xx = new ArrayList();
			      ArrayList yy = new ArrayList();
			      // The line spans from one xStep before day 0 to one xStep after the last day,
			      // drawn as two predicted points.
			      double from = 0-xStep;
			      double to =   Utility.daysBetween(startTime, endTime) * 1.0 + xStep;
			      String key = getKey();
			      xx.add(from);
			      xx.add(to);
			      LinearRegression l = new LinearRegression(Utility.toDoubleArray((ArrayList) xValues.get(key)), Utility.toDoubleArray((ArrayList) yValues.get(key)));
			      RegressionResult r = l.fit();

			      yy.add(r.predict(from));
			      yy.add(r.predict(to));
			      extraNames.add(s);
			      extraX.put(s, xx);
			      extraY.put(s, yy);
			      
			      XYSeriesRenderer rr = new XYSeriesRenderer();
		          rr.setLineWidth(4);
		          rr.setFillPoints(false);
		          rr.setColor(context.getResources().getColor(ColorIds.trendLineColor));
		          rr.setPointStyle(PointStyle.POINT);
		          
			      renderers.add(rr);
			      
			    } catch (Exception ex) {}
			  }

		  /**
		   * Returning false makes getChartView skip onPrepare and return null.
		   */
		  public abstract boolean loadData();
	  
}
