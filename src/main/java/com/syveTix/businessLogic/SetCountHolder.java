/*
 * Contract for an item with enabled and selected flags, a nullable maximum count, a position, two
 * int ids and superset links.
 */
package com.syveTix.businessLogic;

public abstract interface SetCountHolder
{
  public abstract boolean isEnabled();

  public abstract boolean isSelected();

  public abstract Integer getMaxCount();

  public abstract void setMaxCount(Integer paramInteger);

  public abstract void setPosition(int paramInt);

  public abstract int getExerciseId();

  public abstract int getId();

  /**
   * The Integer type lets the superset parent id, like the max count, be null.
   */
  public abstract Integer getSupersetParentId();

  public abstract boolean isInSuperset();

  public abstract boolean isSupersetStart();

  public abstract void setSuperset(int paramInt);

  public abstract void setSupersetParentId(Integer paramInteger);
}
