// Stand-in for AChartEngine's XYSeries: a titled list of (x, y) points, kept for real.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
    private final String title;
    private final List<double[]> points = new ArrayList<double[]>();

    public XYSeries(String title) {
        this(title, 0);
    }

    /** The scale number (which Y axis) is accepted and not used. */
    public XYSeries(String title, int scaleNumber) {
        this.title = title;
    }

    public synchronized void add(double x, double y) {
        points.add(new double[] { x, y });
    }

    public synchronized void clear() {
        points.clear();
    }

    public synchronized int getItemCount() {
        return points.size();
    }

    public synchronized double getX(int index) {
        return points.get(index)[0];
    }

    public synchronized double getY(int index) {
        return points.get(index)[1];
    }
}
