/*
 * Holds one amount for one field of an exercise entry, read from a cursor row or started empty,
 * and converts it between the stored number and what the UI shows, edits and labels.
 * getConvertedAmount and getDisplayAmount read it as a major part (default_ false) and a minor
 * remainder (default_ true), and setDisplayAmount writes those parts back in the same split.
 * getAmountIn and getUnitLabelWithTime report the whole value in one unit with a matching label.
 * Every rule branches on the field's id, so each id's labels, steps, scales and zero handling live
 * in several parallel switches.
 */
package com.syveTix.businessLogic;

import android.content.Context;
import android.database.Cursor;

import com.syveTix.ui.Helper.DistanceUnit;
import com.syveTix.ui.Helper.TimeUnit;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.StringIds;

/**
 * Entry for one field's value. It is ordered by sortIndex and then by field. For field id 1 the
 * amount is treated as seconds; for field id 2, formatDisplay and setDisplayAmount treat it as metres.
 */
public class ExerciseValue extends TrainingEntryBase
  implements Comparable
{
  /**
   * Every unit rule below branches on this field's getExerciseId(); it is dereferenced without a
   * null check by compareTo, formatting and conversions.
   */
  private Field field;
  /**
   * Null means no value was entered; isEmpty and isIncomplete test only this, and the read and
   * conversion methods return null or an empty string for it.
   */
  private Double amount = null;
  /**
   * Filled from the km column when it is not NULL and exposed through getKilometres and getUnitId;
   * nothing else in this class reads it.
   */
  private Integer kilometres = null;

  @Override
  public int compareTo(Object compareObject)
  {
    // The cast makes any other argument type throw ClassCastException; equal sortIndex values fall
    // through to the field's own ordering.
    ExerciseValue compareType = (ExerciseValue)compareObject;
    if (this == compareType) {
      return 0;
    }
    if (this.sortIndex == compareType.sortIndex) {
      return this.field.compareToField(compareType.field);
    }
    // Different sortIndex values give only -1 or 1, e.g. 2 against 5 gives -1.
    return this.sortIndex > compareType.sortIndex ? 1 : -1;
  }

  public ExerciseValue(Cursor trainingEntry, TrainingProgramWorkoutEntryExercise trainingEntryExercise)
  {
    super(trainingEntry, trainingEntryExercise);

    // The Field is built from the same cursor row, so the cursor must still be positioned on that
    // row.
    this.field = new Field(trainingEntry);

    // SI is optional: a SQL NULL leaves amount null, so the entry counts as empty rather than as
    // zero.
    if (!trainingEntry.isNull(trainingEntry.getColumnIndex("SI"))) {
      this.amount = Double.valueOf(trainingEntry.getDouble(trainingEntry.getColumnIndex("SI")));
    }

    if (!trainingEntry.isNull(trainingEntry.getColumnIndex("km")))
      this.kilometres = Integer.valueOf(trainingEntry.getInt(trainingEntry.getColumnIndex("km")));
  }

  public ExerciseValue(TrainingProgramWorkoutEntryExercise trainingEntryExercise, Field field)
  {
    super(trainingEntryExercise);
    // A new value starts at sortIndex 1 with no amount, so it stays empty until setDisplayAmount
    // or setAmountInUnit runs.
    this.sortIndex = 1;
    this.field = field;
  }

  public final void setField(Field flag) {
    this.field = flag;
  }

  public final Field getField() {
    return this.field;
  }

  public final Double getAmount() {
    return this.amount;
  }

  public final Double getValue() {
    return getAmount();
  }

  public final String describe(Context ctx, DistanceUnit units) {
    return formatDisplay(ctx, units);
  }

  public final Field getMeasureType() {
    return getField();
  }

  public final Integer getUnitId() {
    return getKilometres();
  }

  public final int getRoundNumber() {
    return getSortIndex();
  }

  public final Double getAmountInUnit(DistanceUnit units)
  {
    Double value = this.amount;
    // Only field id 2 outside kilometres_metres is converted: the stored value is divided by
    // 1.609344 and passed through Utility.roundDouble(…, 2, 4), e.g. 1609.344 becomes 1000 before
    // rounding. Every other case returns the stored amount as it is.
    if ((this.field.getExerciseId() == 2) && (units != DistanceUnit.kilometres_metres)) {
      if (this.amount != null)
        value = Double.valueOf(Utility.roundDouble(this.amount.doubleValue() / 1.609344D, 2, 4));
      else {
        value = null;
      }
    }
    return value;
  }

  public final void setAmountInUnit(Double amount, DistanceUnit units) {
    // Inverse of getAmountInUnit: for field id 2 in a non-metric unit the input is multiplied by
    // 1.609344, e.g. 1000 is stored as 1609.344; every other case stores the argument unchanged,
    // null included.
    if ((this.field.getExerciseId() != 2) || (units == DistanceUnit.kilometres_metres))
      this.amount = amount;
    else if (amount != null)
      this.amount = Double.valueOf(amount.doubleValue() * 1.609344D);
    else
      this.amount = null;
  }

  public final Integer getKilometres()
  {
    return this.kilometres;
  }

  @Override
  public final void loadFromCursor(Cursor cursor)
  {
    // Only the sort index comes from column Ik; field, amount and kilometres keep whatever the
    // constructor set.
    this.sortIndex = cursor.getInt(cursor.getColumnIndex("Ik"));
  }

  @Override
  public final boolean isEmpty()
  {
    // For a single value, empty and incomplete coincide: both mean no amount.
    return this.amount == null;
  }

  @Override
  public final boolean isIncomplete()
  {
    return this.amount == null;
  }

  @Override
  public final boolean isCountable()
  {
    // Counting depends on whether the field is enabled, not on whether an amount exists.
    return this.field.isEnabled();
  }

  @Override
  public String toString()
  {
    // A null Context makes ids 1 and 2 take their label from the unit enum's toString instead of a
    // string resource.
    return formatAmount(false, null, DistanceUnit.kilometres_metres);
  }

  public final String formatAmount(boolean default_, Context ctx, DistanceUnit units)
  {
    return formatAmountWithLabel(default_, ctx, units, false);
  }

  public final String formatAmountWithLabel(boolean default_, Context ctx, DistanceUnit units, boolean insertSpaces)
  {
    String result = "";

    // default_ false gives the major part and true the minor remainder, as split by
    // getConvertedAmount.
    Double amount = getDisplayAmount(default_, units);
    String label;
    if (insertSpaces) {
      // With insertSpaces set, field id 8 gets an empty label, so its result ends in the
      // separating space, e.g. "5 ".
      if (this.field.getExerciseId() == 8)
        label = "";
      else
        label = getLabel(default_, ctx, units);
    }
    else label = getLabel(default_, ctx, units);

    if (amount != null)
    {
      // The scale is asked for with the negation of supportsUnit, not with default_. A
      // whole-number scale truncates the amount to an int, a fractional one keeps the Double text:
      // field id 6 has scale 0.1, so 2.5 prints as "2.5 label", while field id 3 (scale 100 or 1)
      // prints 2.5 as "2 label".
      double increment = getScale(!this.field.supportsUnit(units), units);

      if ((increment - Math.round(increment) == 0.0D)) {
        result = String.valueOf((int)amount.doubleValue()) + " " + label;
      }
      else
        result = String.valueOf(amount.doubleValue()) + " " + label;
    }
    // A missing amount yields an empty string, not a bare label.
    return result;
  }

  public final double getStep(boolean default_)
  {
    // The step comes from the field alone and does not depend on the stored amount.
    return this.field.getIncrement(default_);
  }

  public final double getStepInUnit(boolean default_, DistanceUnit units)
  {
    // Delegates to the field with the same default_ flag plus the distance unit.
    return this.field.getRangeLimit(default_, units);
  }

  public final String getLabel(boolean default_, Context ctx, DistanceUnit units)
  {
    String label = "";

    // default_ true names the minor unit and false the major one, matching getConvertedAmount's
    // halves: seconds or minutes for id 1, and metres or kilometres for id 2 in kilometres_metres.
    // A null Context falls back to the enum names.
    if (this.field.getExerciseId() == 1) {
      if (!default_) {
        if (ctx == null)
          label = TimeUnit.minutes.toString();
        else
          label = ctx.getString(StringIds.minutes);
      }
      else if (ctx == null)
        label = TimeUnit.seconds.toString();
      else
        label = ctx.getString(StringIds.seconds);

    }
    else if (this.field.getExerciseId() == 2) {
      // Outside kilometres_metres the label is miles for both default_ values, because the mile
      // split has no separate minor unit.
      if (units == DistanceUnit.kilometres_metres) {
        if (!default_) {
          if (ctx == null)
            label = DistanceUnit.kilometres.toString();
          else
            label = ctx.getString(StringIds.kilometres);
        }
        else if (ctx == null)
          label = DistanceUnit.metres.toString();
        else
          label = ctx.getString(StringIds.metres);
      }
      else if (ctx == null)
        label = DistanceUnit.miles.toString();
      else
        label = ctx.getString(StringIds.miles);
    }
    else {
      // Any other field id uses the field's own description as its label.
      label = this.field.getDescription();
    }
    return label;
  }

  public final String formatDisplay(Context ctx, DistanceUnit units)
  {
    String text = "";
    // A missing amount returns an empty string; past this point ctx is dereferenced, so it must be
    // non-null.
    if (this.amount == null)
    {
      return text;
    }

    if (this.field.getExerciseId() == 1)
    {
      // Below one minute the raw Double is printed, e.g. 45 gives "45.0" followed directly by the
      // seconds string; from 60 up it is split, e.g. 150 gives "2", the minutes string, a space,
      // "30" and the seconds string, with any fraction of a second dropped.
      if (this.amount.doubleValue() < 60.0D)
        text = this.amount + ctx.getString(StringIds.seconds);
      else
        text = (int)(this.amount.doubleValue() / 60.0D) + ctx.getString(StringIds.minutes) + " " + ((int)this.amount.doubleValue() % 60) + ctx.getString(StringIds.seconds);
    }
    else
    {
      String wholeAmount;
      if (this.field.getExerciseId() == 2)
      {
        if (units == DistanceUnit.kilometres_metres)
        {
          // Under 1000 metres the value is shown in metres; from 1000 up it is divided by 1000 and
          // shown in kilometres, e.g. 2500 reaches Utility.roundDouble as 2.5.
          if (this.amount.doubleValue() < 1000.0D)
            text = Utility.roundDouble(this.amount.doubleValue(), 1, 4) + " " + ctx.getString(StringIds.metres);
          else
            text = Utility.roundDouble(this.amount.doubleValue() / 1000.0D, 2, 4) + " " + ctx.getString(StringIds.kilometres);
        }
        else
        {
          // Non-metric units always show miles, dividing the metres by 1609.344, e.g. 3218.688
          // gives 2 before rounding.
          text = Utility.roundDouble(this.amount.doubleValue() / 1609.344D, 2, 4) + " " + ctx.getString(StringIds.miles);
        }
      }
      else
      {
        // A fractional part under 0.05 is dropped, e.g. 12.03 prints as "12" while 12.5 keeps its
        // Double text "12.5"; a value just below a whole number, such as 11.97, is not rounded up.
        if (this.amount.doubleValue() - Math.floor(this.amount.doubleValue()) < 0.05D)
        {
          wholeAmount = String.valueOf((int)this.amount.doubleValue());
          text = wholeAmount + " " + this.field.getDescription();
        }
        else
        {
          text = this.amount + " " + this.field.getDescription();
        }
      }
    }
    return text;
  }

  public final void setId(int id)
  {
    // An id can be set only while entryId is still -1; any later call throws, so an assigned id is
    // never replaced.
    if (this.entryId != -1)
    {
      throw new RuntimeException("_id");
    }
    this.entryId = id;
  }

  /**
   * A call with default_ false first resets the amount to 0, so the major-unit call must come
   * before the minor-unit call. Example on field id 1: setDisplayAmount(2, false) gives 120, then
   * setDisplayAmount(30, true) gives 150 seconds. A default_ call on a null amount fails when unboxed,
   * except for fields outside ids 1, 2 and distance types.
   */
  public final void setDisplayAmount(double amount, boolean default_, DistanceUnit units) {
    if (!default_) {
      this.amount = Double.valueOf(0.0D);
    }

    if (this.field.getExerciseId() == 1)
    {
      // The major unit for field id 1 is minutes, turned into seconds before adding.
      if (!default_)
        amount *= 60.0D;
      this.amount = Double.valueOf(this.amount.doubleValue() + amount);
    } else if (this.field.getExerciseId() == 2)
    {
      if (units == DistanceUnit.kilometres_metres) {
        if (!default_) {
          // Kilometres become metres before adding; with default_ true the argument is already in
          // metres.
          amount *= 1000.0D;
        }
        this.amount = Double.valueOf(this.amount.doubleValue() + amount);
      } else {
        // Outside kilometres_metres the argument is taken as miles for either default_ value and
        // added as metres, e.g. 1.5 adds 2414.016.
        this.amount = Double.valueOf(this.amount.doubleValue() + 1609.344D * amount);
      }
    }
    else if (this.field.isDistanceType())
    {
      // Other distance-type fields add the argument with no scaling.
      this.amount = Double.valueOf(this.amount.doubleValue() + amount);
    } else {
      // All remaining fields overwrite the amount, so the major/minor split does not apply to
      // them.
      this.amount = Double.valueOf(amount);
    }
  }

  public final Double getDisplayAmount(boolean default_, DistanceUnit units) {
    Double result = null;
    // Whether the field supports the unit later decides whether the major part is floored or kept
    // fractional.
    boolean isCompatibleUnit = this.field.supportsUnit(units);

    result = getConvertedAmount(default_, isCompatibleUnit, units);
    return result;
  }

  public final Double getConvertedAmount(boolean default_, boolean isCompatibleUnit, DistanceUnit units) {
    Double result = null;
    if (this.amount == null)
    {
      return result;
    }

    // For id 1, default_ false gives minutes and true the leftover seconds: 150 gives 2 (floored,
    // compatible unit) or 2.5 (incompatible), and 30 as the remainder.
    if (this.field.getExerciseId() == 1)
    {
      if (!default_) {
        if (isCompatibleUnit)
          result = Double.valueOf(Math.floor(this.amount.doubleValue() / 60.0D));
        else {
          result = Double.valueOf(this.amount.doubleValue() / 60.0D);
        }
      }
      else result = Double.valueOf((int)this.amount.doubleValue() % 60);

    }
    else if (this.field.getExerciseId() == 2)
    {
      // Metric id 2 splits metres the same way: 2500 gives 2 or 2.5 kilometres, and 500 as the
      // remainder of the truncated int.
      if (units == DistanceUnit.kilometres_metres) {
        if (!default_) {
          if (isCompatibleUnit)
            result = Double.valueOf(Math.floor(this.amount.doubleValue() / 1000.0D));
          else
            result = Double.valueOf(this.amount.doubleValue() / 1000.0D);
        }
        else
        {
          result = Double.valueOf((int)this.amount.doubleValue() % 1000);
        }
      }
      else if (!default_) {
        if (isCompatibleUnit)
          result = Double.valueOf(Math.floor(this.amount.doubleValue() / 1609.344D));
        else
          result = Double.valueOf(Utility.roundDouble(this.amount.doubleValue() / 1609.344D, 2, 4));
      }
      else
      {
        result = Double.valueOf(Utility.roundDouble(this.amount.doubleValue() % 1609.344D / 1609.344D, 2, 4));
      }

    }
    else if (this.field.getExerciseId() == 8)
    {
      // Ids 8, 5 and 10 share one split: default_ true gives the amount modulo 1000 and false the
      // floored amount itself, e.g. 2500.5 gives 500.5 and 2500.
      if (default_)
        result = Double.valueOf(this.amount.doubleValue() % 1000.0D);
      else
        result = Double.valueOf(Math.floor(this.amount.doubleValue()));
    }
    else if (this.field.getExerciseId() == 5)
    {
      if (default_)
        result = Double.valueOf(this.amount.doubleValue() % 1000.0D);
      else
        result = Double.valueOf(Math.floor(this.amount.doubleValue()));
    }
    else if (this.field.getExerciseId() == 10)
    {
      if (default_)
        result = Double.valueOf(this.amount.doubleValue() % 1000.0D);
      else
        result = Double.valueOf(Math.floor(this.amount.doubleValue()));
    }
    else if (this.field.getExerciseId() == 3)
    {
      // Id 3 splits at 100 instead, e.g. 250 gives 50 and 250.
      if (default_)
        result = Double.valueOf(this.amount.doubleValue() % 100.0D);
      else {
        result = Double.valueOf(Math.floor(this.amount.doubleValue()));
      }
    }
    else result = Double.valueOf(this.amount.doubleValue());

    // Any other field id gets the stored amount unchanged for both default_ values.
    return result;
  }

  public final Double getAmountDefault(DistanceUnit units)
  {
    // With no time unit, getAmountIn reports id 1 durations in hours.
    return getAmountIn(units, null);
  }

  public final Double getAmountIn(DistanceUnit units, TimeUnit timeunits) {
    Double result = null;

    // A null amount, or a null converted amount, returns null before any division.
    if (getAmountInUnit(units) == null) {
      return result;
    }

    // Id 1 seconds are converted: minutes divide by 60, seconds stay, and hours or no unit divide
    // by 3600, e.g. 5400 gives 1.5 hours.
    if (this.field.getExerciseId() == 1)
    {
      if ((timeunits != null) && (timeunits != TimeUnit.hours)) {
        if (timeunits == TimeUnit.minutes)
          result = Double.valueOf(getAmountInUnit(units).doubleValue() / 60.0D);
        else
          result = Double.valueOf(getAmountInUnit(units).doubleValue());
      }
      else result = Double.valueOf(getAmountInUnit(units).doubleValue() / 3600.0D); 
    }
    else if (this.field.getExerciseId() == 2)
    {
      // Both branches divide by 1000: in kilometres_metres that turns metres into kilometres, and
      // otherwise getAmountInUnit has already divided by 1.609344, so 1609.344 becomes 1000 and
      // then 1.0 mile.
      if (units == DistanceUnit.kilometres_metres)
        result = Double.valueOf(getAmountInUnit(units).doubleValue() / 1000.0D);
      else
        result = Double.valueOf(getAmountInUnit(units).doubleValue() / 1000.0D);
    }
    // Any field id other than 1 and 2 returns null.
    return result;
  }

  public final String getUnitLabel(Context ctx, DistanceUnit units)
  {
    // Passing no time unit labels id 1 in hours, matching getAmountDefault.
    return getUnitLabelWithTime(ctx, units, null);
  }

  public final String getUnitLabelWithTime(Context ctx, DistanceUnit distanceunits, TimeUnit timeunits) {
    String label = null;

    if (this.field.getExerciseId() == 1)
    {
      // The label follows the same choice as getAmountIn so value and unit agree; a TimeUnit other
      // than minutes, seconds or hours leaves it null, and ctx must be non-null.
      if ((timeunits != null) && (timeunits != TimeUnit.hours)) {
        if (timeunits == TimeUnit.minutes) label = ctx.getString(StringIds.minutes); else
          if (timeunits == TimeUnit.seconds) label = ctx.getString(StringIds.seconds); 
      }
      else label = ctx.getString(StringIds.hours); 
    }
    else if (this.field.getExerciseId() == 2)
    {
      // Id 2 is labelled kilometres or miles, never metres, because getAmountIn reports whole
      // kilometres or miles.
      if (distanceunits == DistanceUnit.kilometres_metres)
        label = ctx.getString(StringIds.kilometres);
      else
        label = ctx.getString(StringIds.miles);
    } else {
      label = this.field.getDescription();
    }
    return label;
  }

  /**
   * Steps per id: 1 gives 30 and 2 gives 5 only when default_ is false; 3 gives 200, 4 gives 100,
   * 6 gives 5; 8 and 10 give 100 only when default_ is true; 9 gives 0; any other id, 5 included,
   * gives 100. Unlisted combinations return 0.
   */
  public final int getIncrement(boolean default_) {
    int incr = 0;
    if (this.field.getExerciseId() == 1) {
      if (!default_)
        incr = 30;
    }
    else if (this.field.getExerciseId() == 2) {
      if (!default_)
        incr = 5;

    }
    else if (this.field.getExerciseId() == 3)
    {
      incr = 200;

    }
    else if (this.field.getExerciseId() == 4)
    {
      incr = 100;

    }
    else if (this.field.getExerciseId() == 6)
    {
      incr = 5;

    }
    else if (this.field.getExerciseId() == 8)
    {
      if (default_)
        incr = 100;
    }
    else if (this.field.getExerciseId() != 9) {
      if (this.field.getExerciseId() == 10) {
        if (default_)
          incr = 100;
      }
      else {
        incr = 100;
      }
    }
    return incr;
  }

  public final void setRoundNumber(int type)
  {
    // Writes the sortIndex that compareTo orders by first and getRoundNumber returns.
    this.sortIndex = type;
  }

  /**
   * Scale per id: 2 gives 10 in kilometres_metres and 0.01 otherwise when default_ is true, else
   * 1; 8, 10 and 5 give 1000 and 3 gives 100 when default_ is false; 6 always gives 0.1; every
   * other case gives 1. In this class formatAmountWithLabel checks only whether it is whole.
   */
  public final double getScale(boolean default_, DistanceUnit units) {
    double scale = 1.0D;

    if (this.field.getExerciseId() == 2) {
      if (units == DistanceUnit.kilometres_metres) {
        if (default_)
          scale = 10.0D;
      }
      else if (default_)
        scale = 0.01D;

    }
    else if (this.field.getExerciseId() == 8) {
      if (!default_)
        scale = 1000.0D;
    }
    else if (this.field.getExerciseId() == 10) {
      if (!default_)
        scale = 1000.0D;
    }
    else if (this.field.getExerciseId() == 3) {
      if (!default_)
        scale = 100.0D;
    }
    else if (this.field.getExerciseId() == 5) {
      if (!default_)
        scale = 1000.0D;
    }
    else if (this.field.getExerciseId() == 6)
    {
      scale = 0.1D;

    }
    else if (this.field.getExerciseId() == 9);

    return scale;
  }

  public final boolean allowsZero()
  {
    // Only field ids 6 and 9 accept zero; every other id, listed or not, returns false.
    boolean result = false;

    if (this.field.getExerciseId() == 2) {
      result = false;
    }
    else if (this.field.getExerciseId() == 1)
      result = false;
    else if (this.field.getExerciseId() == 3) {
      result = false;
    }
    else if (this.field.getExerciseId() == 4) {
      result = false;
    }
    else if (this.field.getExerciseId() == 5) {
      result = false;
    }
    else if (this.field.getExerciseId() == 6)
      result = true;
    else if (this.field.getExerciseId() == 8)
      result = false;
    else if (this.field.getExerciseId() == 9)
    {
      result = true;
    }
    else if (this.field.getExerciseId() == 10) {
      result = false;
    }
    else if (this.field.getExerciseId() == 3);
    return result;
  }

  @Override
  public final boolean isFilled()
  {
    // Defined as the opposite of isIncomplete, so it is true exactly when an amount exists.
    return !isIncomplete();
  }
}
