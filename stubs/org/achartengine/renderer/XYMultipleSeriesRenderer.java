// Stand-in for AChartEngine's XYMultipleSeriesRenderer: the series renderers in order, and the
// chart settings, which are only stored.
package org.achartengine.renderer;

import android.graphics.Paint.Align;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
    private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
    private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
    /**
     * GraphicalView reads none of these settings, only the series renderers' colours, whereas in
     * AChartEngine they set the chart's titles, axis ranges, labels, margins, colours and panning.
     */
    private String chartTitle, xTitle, yTitle;
    private double xAxisMin, xAxisMax, yAxisMin, yAxisMax;
    private double[] panLimits;
    private int[] margins;
    private int axesColor, labelsColor, backgroundColor, marginsColor, xLabels, yLabels;
    private float axisTitleTextSize, labelsTextSize, legendTextSize, pointSize;
    private boolean applyBackgroundColor, showLegend = true, fitLegend, showGrid, clickEnabled, panXEnabled, panYEnabled;
    private Align xLabelsAlign, yLabelsAlign;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) { renderers.add(renderer); }
    public SimpleSeriesRenderer getSeriesRendererAt(int index) { return renderers.get(index); }
    public int getSeriesRendererCount() { return renderers.size(); }
    public void addXTextLabel(double x, String text) { xTextLabels.put(x, text); }
    public boolean isShowLegend() { return showLegend; }
    public void setShowLegend(boolean showLegend) { this.showLegend = showLegend; }
    public void setFitLegend(boolean fitLegend) { this.fitLegend = fitLegend; }
    public void setChartTitle(String chartTitle) { this.chartTitle = chartTitle; }
    public void setXTitle(String xTitle) { this.xTitle = xTitle; }
    public void setYTitle(String yTitle) { this.yTitle = yTitle; }
    public void setXAxisMin(double xAxisMin) { this.xAxisMin = xAxisMin; }
    public void setXAxisMax(double xAxisMax) { this.xAxisMax = xAxisMax; }
    public void setYAxisMin(double yAxisMin) { this.yAxisMin = yAxisMin; }
    public void setYAxisMax(double yAxisMax) { this.yAxisMax = yAxisMax; }
    public void setPanLimits(double[] panLimits) { this.panLimits = panLimits; }
    public void setPanEnabled(boolean x, boolean y) { panXEnabled = x; panYEnabled = y; }
    public void setMargins(int[] margins) { this.margins = margins; }
    public void setAxesColor(int axesColor) { this.axesColor = axesColor; }
    public void setLabelsColor(int labelsColor) { this.labelsColor = labelsColor; }
    public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }
    public void setApplyBackgroundColor(boolean apply) { this.applyBackgroundColor = apply; }
    public void setMarginsColor(int marginsColor) { this.marginsColor = marginsColor; }
    public void setXLabels(int xLabels) { this.xLabels = xLabels; }
    public void setYLabels(int yLabels) { this.yLabels = yLabels; }
    public void setXLabelsAlign(Align align) { this.xLabelsAlign = align; }
    public void setYLabelsAlign(Align align) { this.yLabelsAlign = align; }
    public void setAxisTitleTextSize(float size) { this.axisTitleTextSize = size; }
    public void setLabelsTextSize(float size) { this.labelsTextSize = size; }
    public void setLegendTextSize(float size) { this.legendTextSize = size; }
    public void setPointSize(float size) { this.pointSize = size; }
    public void setShowGrid(boolean showGrid) { this.showGrid = showGrid; }
    public void setClickEnabled(boolean clickEnabled) { this.clickEnabled = clickEnabled; }
}
