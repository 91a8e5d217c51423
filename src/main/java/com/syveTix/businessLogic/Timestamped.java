/*
 * Contract for any object that exposes a single long timestamp.
 */
package com.syveTix.businessLogic;

public abstract interface Timestamped
{
  public abstract long getTimestamp();
}
