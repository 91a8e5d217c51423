// Stand-in for AChartEngine's PointStyle: the point marker styles (drawn as plain dots here).
package org.achartengine.chart;

public enum PointStyle {
    X, CIRCLE, TRIANGLE, SQUARE, DIAMOND, POINT
}
