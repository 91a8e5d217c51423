/*
 * Fits a least-squares line y = slope·x + intercept to paired samples. The constructor computes
 * both means and population variances once. fit() then takes the mean product of z-scores as the
 * correlation r, scales it by sy/sx to get the slope, and returns a RegressionResult.
 */
package com.syveTix.ui.Helper;

public final class LinearRegression extends Object
{
  double[] xValues;
  double[] yValues;
  double count;
  double meanX;
  double meanY;
  double varX;
  double varY;

  public LinearRegression(double[] xValues, double[] yValues)
  {
    this.xValues = xValues;
    this.yValues = yValues;
    // Paired samples must be the same length, otherwise construction fails with a
    // RuntimeException.
    if ((yValues != null) && (xValues.length != yValues.length))
      throw new RuntimeException("DS !len");
    this.count = xValues.length;
    this.meanX = computeMeanX();
    this.meanY = computeMeanY();
    this.varX = computeVarX();
    this.varY = computeVarY();
  }

  private double computeMeanX()
  {
    double d = 0.0D;
    double[] values = this.xValues;
    int i = values.length;
    for (int j = 0; j < i; j++) {
      double value = values[j];
      d += value;
    }
    return d / this.count;
  }

  private double computeMeanY() {
    double d = 0.0D;
    double[] values = this.yValues;
    int i = values.length;
    for (int j = 0; j < i; j++) {
      double value = values[j];
      d += value;
    }
    return d / this.count;
  }

  /**
   * Population variance: squared deviations are divided by count, not count - 1, so x = {1,2,3}
   * gives (1+0+1)/3 = 2/3.
   */
  private double computeVarX() {
    double d1 = computeMeanX();
    double d2 = 0.0D;
    double[] values = this.xValues;
    int i = values.length;
    for (int j = 0; j < i; j++) {
      double value = values[j];
      d2 += (d1 - value) * (d1 - value);
    }
    return d2 / this.count;
  }

  private double computeVarY() {
    double d1 = computeMeanY();
    double d2 = 0.0D;
    double[] values = this.yValues;
    int i = values.length;
    for (int j = 0; j < i; j++) {
      double value = values[j];
      d2 += (d1 - value) * (d1 - value);
    }
    return d2 / this.count;
  }

  /**
   * Example: x = {1,2,3}, y = {2,4,6} give z-scores -1.2247, 0, 1.2247 for both, so r =
   * (1.5+0+1.5)/3 = 1, slope = 1·√(8/3)/√(2/3) = 2 and intercept = 4 - 2·2 = 0. If all x are
   * equal, varX is 0 and the slope comes out NaN.
   */
  public final RegressionResult fit()
  {
    RegressionResult result = new RegressionResult(this);
    double d1 = 0.0D;
    double d2 = Math.sqrt(this.varX);
    double d3 = Math.sqrt(this.varY);
    for (int i = 0; i < this.count; i++) {
      double d4 = (this.xValues[i] - this.meanX) / d2;
      double d5 = (this.yValues[i] - this.meanY) / d3;
      d1 += d4 * d5;
    }
    d1 /= this.count;
    result.slope = (d1 * (Math.sqrt(this.varY) / Math.sqrt(this.varX)));
    result.intercept = (this.meanY - result.slope * this.meanX);
    return result;
  }
}
