/*
 * Contract for a container of sets held in a raw ArrayList, with a count, a count limit, a
 * nullable limit, an active flag, and refresh and clear operations.
 */
package com.syveTix.businessLogic;

import java.util.ArrayList;

public abstract interface WorkoutSetList
{
  public abstract int getCountLimit();

  public abstract void setLimit(Integer paramInteger);

  public abstract Integer getLimit();

  public abstract void setCount(int paramInt);

  public abstract boolean isActive();

  public abstract int getCount();

  public abstract void setSets(ArrayList paramArrayList);

  public abstract ArrayList getSets();

  public abstract void refresh();

  public abstract void clear();
}
