/*
 * Supplies AChartEngine helpers: a static routine that turns parallel lists of x and y arrays into
 * titled series, and two renderer routines that size text, margins and points from dimension
 * resources reached through the subclass's getContext. createRenderer adds one series renderer per
 * color, then applyDefaults sets titles, axis ranges, white axes and labels and a transparent
 * background. getContext must return a usable Context before either renderer routine runs.
 */
package com.syveTix.charts;

import android.content.Context;
import android.graphics.Color;

import com.syveTix.ui.DimenIds;
import com.syveTix.ui.Helper.Utility;

import java.util.List;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public abstract class BaseChart {
	
	protected abstract Context getContext();

	
	/**
	 * The titles array sets the series count: titles[i] is paired with the i-th x and y entries,
	 * which must be double[] arrays. Each series takes its length from the x array, so a shorter y
	 * array throws ArrayIndexOutOfBoundsException.
	 */
	public static void addSeries(XYMultipleSeriesDataset dataset, String[] titles, List xValues, List yValues) {
	    int length = titles.length;
	    for (int i = 0; i < length; i++) {
	      XYSeries series = new XYSeries(titles[i], 0);
	      double[] xV = (double[]) xValues.get(i);
	      double[] yV = (double[]) yValues.get(i);
	      int seriesLength = xV.length;
	      for (int k = 0; k < seriesLength; k++) {
	        series.add(xV[k], yV[k]);
	      }
	      dataset.addSeries(series);
	    }
	  }

	  /**
	   * The colors array decides how many series renderers are added, so styles needs at least as
	   * many entries; AChartEngine pairs series renderer i with dataset series i, so order
	   * matters.
	   */
	  protected final XYMultipleSeriesRenderer createRenderer(int[] colors, PointStyle[] styles) {
	    XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
	    renderer.setApplyBackgroundColor(true);
	    renderer.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
	    renderer.setAxisTitleTextSize(getContext().getResources().getDimensionPixelSize(DimenIds.axisTitleTextSize));
	    renderer.setLabelsTextSize(getContext().getResources().getDimensionPixelSize(DimenIds.labelsTextSize));
	    renderer.setLegendTextSize(getContext().getResources().getDimensionPixelSize(DimenIds.legendTextSize));
	    renderer.setPointSize(getContext().getResources().getDimensionPixelSize(DimenIds.pointSize));
	    renderer.setMargins(Utility.getDimensionPixelSizes(getContext()));
	    
	    
	    int length = colors.length;
	    for (int i = 0; i < length; i++) {
	      XYSeriesRenderer r = new XYSeriesRenderer();
	      r.setColor(colors[i]);
	      r.setPointStyle(styles[i]);
	      renderer.addSeriesRenderer(r);
	    }
	    return renderer;
	  }

	  
	  protected final void applyDefaults(XYMultipleSeriesRenderer renderer, String title, String xTitle, String yTitle,
	      double xMin, double xMax, double yMin, double yMax) {
		
		int[] margins = Utility.getDimensionPixelSizes(getContext());
		renderer.setChartTitle(title);
		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);
		renderer.setXAxisMin(xMin);
		renderer.setXAxisMax(xMax);
		renderer.setYAxisMin(yMin);
		renderer.setYAxisMax(yMax);
		renderer.setAxesColor(Color.WHITE);
		renderer.setLabelsColor(Color.WHITE);
		renderer.setMargins(margins);
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
		// Alpha 0x00 makes the margin area fully transparent whatever the RGB part.
		renderer.setMarginsColor(Color.argb(0x00, 0x01, 0x01, 0x01));
		// Reads the current legend flag, so setShowLegend must be called before this for legend
		// space to be fitted.
		renderer.setFitLegend(renderer.isShowLegend());
		// Text sizes are set again from resources, replacing any sizes put on the renderer since
		// createRenderer.
		renderer.setAxisTitleTextSize(getContext().getResources().getDimensionPixelSize(DimenIds.axisTitleTextSize));
	    renderer.setLabelsTextSize(getContext().getResources().getDimensionPixelSize(DimenIds.labelsTextSize));
	    renderer.setLegendTextSize(getContext().getResources().getDimensionPixelSize(DimenIds.legendTextSize));
		
	  }
}
