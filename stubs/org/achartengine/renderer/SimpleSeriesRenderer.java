// Stand-in for AChartEngine's SimpleSeriesRenderer: one series' colour and legend flag.
package org.achartengine.renderer;

import android.graphics.Color;

public class SimpleSeriesRenderer {
    private int color = Color.BLUE;
    private boolean showLegendItem = true;

    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public void setShowLegendItem(boolean showLegendItem) { this.showLegendItem = showLegendItem; }
}
