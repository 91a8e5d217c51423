/*
 * Converts each logged strength set of the current exercise between units. If isKg is true the
 * amount is divided by POUNDS_PER_KG, otherwise it is multiplied. Special types convert only the
 * difference from the last logged kg weight, and plain types convert the whole amount and are
 * capped at getTrackingMode(). Afterwards personal bests are re-fetched, the adapter is redrawn
 * and a toast is shown if any set was flagged.
 */
package com.syveTix.ui;

import android.view.View;
import android.widget.Toast;

import com.syveTix.businessLogic.ProgramSetEntry;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.WeightUnit;

import org.apache.commons.math.MathRuntimeException;
import org.apache.commons.math.fraction.Fraction;
import org.apache.commons.math.fraction.FractionConversionException;

class LogExerciseActivityBase$3$2
  implements View.OnClickListener
{
  final LogExerciseActivityBase$3 this$1;
  private final boolean val$isKg;
  private final CustomDialog val$dialog;

  LogExerciseActivityBase$3$2(LogExerciseActivityBase$3 param3, boolean paramBoolean, CustomDialog paramCustomDialog)
  {
    this.this$1 = param3;
    this.val$isKg = paramBoolean;
    this.val$dialog = paramCustomDialog;
  }

  public void onClick(View paramView)
  {
    boolean bool = false;
    for (int i = 0; i < this.this$1.this$0.currentEntryExercise.getStrengthSets().size(); i++)
    {
      ProgramSetEntry localProgramSetEntry = (ProgramSetEntry)this.this$1.this$0.currentEntryExercise.getStrengthSets().get(i);
      // Sets equal to AppConstants.defaultFraction are skipped and keep their value.
      if (!localProgramSetEntry.getRawAmount().equals(AppConstants.defaultFraction))
        if (this.this$1.this$0.currentEntryExercise.getStrengthExercise().isSpecialType())
        {
          // only the part above the last logged weight is converted
          Fraction localFraction = localProgramSetEntry.getRawAmount().subtract(this.this$1.this$0.lastLog.getWeight(WeightUnit.kg));
          if (this.val$isKg)
            localFraction = localFraction.divide(AppConstants.POUNDS_PER_KG);
          else
            localFraction = localFraction.multiply(AppConstants.POUNDS_PER_KG);
          // For type 7, take a last logged weight of 50 and a converted difference of −60. The
          // negated difference is greater than 50, so the set keeps its old amount and the flag
          // raises the toast.
          if ((this.this$1.this$0.currentEntryExercise.getStrengthExercise().getTypeId().intValue() == 7) && (localFraction.negate().compareTo(this.this$1.this$0.lastLog.getWeight(WeightUnit.kg)) > 0))
          {
            bool = true;
          }
          else
          {
            try
            {
              // The new amount is the last logged weight plus the converted difference. A stored
              // 60 over a last weight of 50 gives 10, which becomes 10 × or ÷ POUNDS_PER_KG and is
              // added back to 50.
              localProgramSetEntry.setAmount(this.this$1.this$0.lastLog.getWeight(WeightUnit.kg).add(localFraction));
            }
            catch (MathRuntimeException localMathRuntimeException)
            {
              // If exact Fraction arithmetic throws, the sum is redone in doubles, rounded by
              // Utility.roundDouble and made into a Fraction again. A failed conversion there ends
              // the click with a RuntimeException.
              Double localDouble = Utility.roundDouble(this.this$1.this$0.lastLog.getWeightValue(WeightUnit.kg) + localFraction.doubleValue(), 2, 4);
              try
              {
                Fraction localFraction2 = new Fraction(localDouble.doubleValue());
                localProgramSetEntry.setAmount(localFraction2);
              }
              catch (FractionConversionException localFractionConversionException)
              {
                throw new RuntimeException(localFractionConversionException);
              }
            }
          }
        }
        else
        {
          Fraction localFraction1;
          if (this.val$isKg)
            localFraction1 = localProgramSetEntry.getRawAmount().divide(AppConstants.POUNDS_PER_KG);
          else
            localFraction1 = localProgramSetEntry.getRawAmount().multiply(AppConstants.POUNDS_PER_KG);
          localProgramSetEntry.setAmount(localFraction1);
          // After conversion, an amount above the set's getTrackingMode() is replaced by that
          // value and the flag is set.
          if (localProgramSetEntry.getRawAmount().doubleValue() > localProgramSetEntry.getStrengthExercise().getTrackingMode())
          {
            try
            {
              localProgramSetEntry.setAmount(new Fraction((double) localProgramSetEntry.getStrengthExercise().getTrackingMode()));
            }
            catch (FractionConversionException localFractionConversionException)
            {
              throw new RuntimeException(localFractionConversionException);
            }
            bool = true;
          }
        }
    }
    if (bool)
      Toast.makeText(this.this$1.this$0, this.this$1.this$0.getString(StringIds.weightCappedToMaximum), Toast.LENGTH_LONG).show();
    // Runs only after every set has been converted, and before the adapter redraw.
    this.this$1.this$0.reFetchPersonalBestRecordWhenCurrentLogsChanged();
    this.this$1.this$0.wedAdapter.notifyDataSetChanged();
    this.val$dialog.dismiss();
  }
}
