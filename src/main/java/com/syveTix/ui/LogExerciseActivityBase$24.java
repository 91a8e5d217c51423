/*
 * Checks the weight and reps typed in the entry dialog and stores them in the captured set. It
 * then calls onWeightAndRepsEntered with the captured int. Reps are parsed as an int and weight as
 * a double, and the weight is then turned into a Fraction. Each failed check shows a toast and
 * returns.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syveTix.businessLogic.ProgramSetEntry;
import com.syveTix.ui.Helper.WeightUnit;

import org.apache.commons.math.fraction.Fraction;

class LogExerciseActivityBase$24
  implements View.OnClickListener
{
  final LogExerciseActivityBase this$0;
  private final EditText val$weight;
  private final EditText val$rep;
  private final WeightUnit val$currentWeightUnit;
  private final ProgramSetEntry val$set;
  /**
   * Passed unchanged to onWeightAndRepsEntered once the set has been filled in.
   */
  private final int val$set1;

  LogExerciseActivityBase$24(LogExerciseActivityBase paramLogExerciseActivityBase, EditText paramEditText1, EditText paramEditText2, WeightUnit paramWeightUnit, ProgramSetEntry paramProgramSetEntry, int paramInt)
  {
    this.this$0 = paramLogExerciseActivityBase;
    this.val$weight = paramEditText1;
    this.val$rep = paramEditText2;
    this.val$currentWeightUnit = paramWeightUnit;
    this.val$set = paramProgramSetEntry;
    this.val$set1 = paramInt;
  }

  public void onClick(View paramView)
  {
    boolean bool1 = false;
    // Blank fields are rejected here, before any parsing; text made only of whitespace counts as
    // blank.
    if (this.val$weight.getText().toString().trim().equals(""))
    {
      Toast.makeText(this.this$0, this.this$0.getString(StringIds.invalidWeight), Toast.LENGTH_LONG).show();
      return;
    }
    if (this.val$rep.getText().toString().trim().equals(""))
    {
      Toast.makeText(this.this$0, this.this$0.getString(StringIds.invalidReps), Toast.LENGTH_LONG).show();
      return;
    }
    int i = 0;
    try
    {
      int m = Integer.parseInt(this.val$rep.getText().toString());
      i = m;
      bool1 = true;
    }
    catch (NumberFormatException localNumberFormatException)
    {
      Toast.makeText(this.this$0, this.this$0.getString(StringIds.repsNotNumber), Toast.LENGTH_LONG).show();
    }
    // A non-numeric reps value only shows a toast and leaves bool1 false, so nothing else runs,
    // with no early return.
    if (bool1)
    {
      double d1;
      try
      {
        d1 = Double.parseDouble(this.val$weight.getText().toString());
      }
      catch (NumberFormatException localNumberFormatException2)
      {
        Toast.makeText(this.this$0, this.this$0.getString(StringIds.invalidWeight), Toast.LENGTH_LONG).show();
        return;
      }
      // the maximum is checked in kilograms
      double d2 = d1;
      // Any unit other than kg is divided by 2.205 before the comparison, so 220 becomes about
      // 99.8 before being checked against getTrackingMode().
      if (this.val$currentWeightUnit != WeightUnit.kg)
        d2 = d1 / 2.205D;
      if ((!this.this$0.currentEntryExercise.getStrengthExercise().isIsometric()) && (d2 > this.this$0.currentEntryExercise.getStrengthExercise().getTrackingMode()))
      {
        Toast.makeText(this.this$0, this.this$0.getString(StringIds.weightAboveMaximum), Toast.LENGTH_LONG).show();
        return;
      }
      // For isometric exercises the value is checked unconverted against 600 and later stored as a
      // duration count.
      if ((this.this$0.currentEntryExercise.getStrengthExercise().isIsometric()) && (d1 > 600.0D))
      {
        Toast.makeText(this.this$0, this.this$0.getString(StringIds.durationTooLong), Toast.LENGTH_LONG).show();
        return;
      }
      // A getPosition() of 5 allows up to 1000 reps; any other value allows up to 300.
      if ((this.this$0.currentEntryExercise.getStrengthExercise().getPosition() == 5) && (i > 1000))
      {
        Toast.makeText(this.this$0, this.this$0.getString(StringIds.invalidReps), Toast.LENGTH_LONG).show();
        return;
      }
      if ((this.this$0.currentEntryExercise.getStrengthExercise().getPosition() != 5) && (i > 300))
      {
        Toast.makeText(this.this$0, this.this$0.getString(StringIds.invalidReps), Toast.LENGTH_LONG).show();
        return;
      }
      // From here on, a failed check shows its toast after the dialog is already closed.
      this.this$0.enterWeightRepsDialog.dismiss();
      Fraction localFraction = null;
      try
      {
        localFraction = new Fraction(d1);
      }
      catch (Exception localException)
      {
        Toast.makeText(this.this$0, this.this$0.getString(StringIds.invalidWeight), Toast.LENGTH_LONG).show();
        return;
      }
      // For type 7 the entry may not exceed the last logged weight in the dialog's unit, because
      // the stored amount is that weight minus the entry.
      if ((!this.this$0.currentEntryExercise.getStrengthExercise().isIsometric()) && (this.this$0.currentEntryExercise.getStrengthExercise().getTypeId().intValue() == 7) && (this.this$0.lastLog.getWeight(this.val$currentWeightUnit).compareTo(localFraction) < 0))
      {
        Toast.makeText(this.this$0, this.this$0.getString(StringIds.weightAboveLastLog), Toast.LENGTH_LONG).show();
        return;
      }
      this.val$set.setRepCount(i);
      // Isometric exercises store the value truncated to an int in secondaryCount, so 45.9 becomes
      // 45. Type 12 stores the entry plus the last logged weight, and type 7 stores the last
      // logged weight minus the entry, so 100 − 20 = 80. The lastLog lookups there use the
      // exercise's own unit, not currentWeightUnit.
      if (this.this$0.currentEntryExercise.getStrengthExercise().isIsometric())
        this.val$set.setSecondaryCount(Integer.valueOf((int)d1));
      else if (this.this$0.currentEntryExercise.getStrengthExercise().getTypeId().intValue() == 12)
        this.val$set.setAmountIn(localFraction.add(this.this$0.lastLog.getWeight(this.this$0.currentEntryExercise.getStrengthExercise().getUnit())));
      else if (this.this$0.currentEntryExercise.getStrengthExercise().getTypeId().intValue() == 7)
        this.val$set.setAmountIn(this.this$0.lastLog.getWeight(this.this$0.currentEntryExercise.getStrengthExercise().getUnit()).subtract(localFraction));
      else
        this.val$set.setAmountIn(localFraction);
      this.this$0.onWeightAndRepsEntered(this.val$set1);
    }
  }
}
