/*
 * Holds the fitted slope and intercept, and predict(x) returns slope·x + intercept, so slope 2,
 * intercept 1 and x 3 give 7.
 */
package com.syveTix.ui.Helper;

public final class RegressionResult extends Object
{
  final LinearRegression owner;
  public double slope;
  public double intercept;

  public RegressionResult(LinearRegression owner)
  {
    this.owner = owner;
  }

  public final double predict(double x) {
    return this.slope * x + this.intercept;
  }
}
