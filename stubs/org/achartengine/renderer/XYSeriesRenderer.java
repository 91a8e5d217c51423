// Stand-in for AChartEngine's XYSeriesRenderer: stores the line and point settings.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
    /**
     * None of these change how GraphicalView draws.
     */
    private PointStyle pointStyle = PointStyle.POINT;
    private boolean fillPoints;
    private float lineWidth = 1;

    public void setPointStyle(PointStyle pointStyle) { this.pointStyle = pointStyle; }
    public void setFillPoints(boolean fillPoints) { this.fillPoints = fillPoints; }
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
}
