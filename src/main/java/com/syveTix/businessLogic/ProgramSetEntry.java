/*
 * Models one set of a program exercise: an amount kept in kilograms as a Fraction, a rep count, a
 * secondary count that isometric exercises use in place of the amount, and an optional group ID
 * that ties drop sets together. Values come from a database cursor through the constructor chain,
 * or are set on a new entry. The owning exercise supplies two things: the strength exercise, whose
 * unit and isometric flag drive conversion, formatting and the empty and incomplete tests, and the
 * sibling set list used for set and drop numbering. Unit conversion goes through getAmountFor, and
 * many public methods are plain aliases of others.
 */
package com.syveTix.businessLogic;

import android.content.Context;
import android.database.Cursor;

import com.crittercism.app.Crittercism;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.WeightUnit;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.StringIds;

import java.util.ArrayList;

import org.apache.commons.math.fraction.Fraction;
import org.apache.commons.math.fraction.FractionConversionException;

public class ProgramSetEntry extends TrainingEntryBase {

    private Fraction amount = new Fraction(-1);
    private Integer repCount = null;
    private Integer groupId = null;
    private Integer secondaryCount = null;

    public ProgramSetEntry(Cursor cursor, TrainingProgramWorkoutEntryExercise exercise)
            throws FractionConversionException {
        // The base constructor reads the ID and calls loadFromCursor before this class's field
        // initializers run, so loadFromCursor may set only inherited fields such as sortIndex;
        // anything it stored in fields declared here would be reset to the defaults above.
        super(cursor, exercise);

        // Each nullable column is copied only when the row holds a value, so a null leaves the -1
        // amount marker or a null count or group. A double that new Fraction cannot convert raises
        // FractionConversionException out of the constructor.
        if (!cursor.isNull(cursor.getColumnIndex("dm")))
            amount = new Fraction(cursor.getDouble(cursor.getColumnIndex("dm")));

        if (!cursor.isNull(cursor.getColumnIndex("gF")))
            repCount = cursor.getInt(cursor.getColumnIndex("gF"));

        if (!cursor.isNull(cursor.getColumnIndex("CN")))
            groupId = cursor.getInt(cursor.getColumnIndex("CN"));

        if (!cursor.isNull(cursor.getColumnIndex("mC")))
            secondaryCount = cursor.getInt(cursor.getColumnIndex("mC"));
    }

    public final Integer getSecondaryCount() {
        return secondaryCount;
    }


    public final void setSecondaryCount(Integer secondaryTarget)  {
        this.secondaryCount = secondaryTarget;
    }

    // for new detail
    public ProgramSetEntry(TrainingProgramWorkoutEntryExercise exercise) {
        // A new set starts with ID -1 and every value unset; setId assigns the real ID once.
        super(exercise);
    };

    public final boolean hasGroup()  {
        return (groupId != null);
    }



    public final Integer getGroupId() {
        return groupId;
    }

    /**
     * The parent-set and drop-set methods below are other names for the group fields: any grouped
     * set is a drop set, and the group owner is the main one.
     */
    public final Integer getParentSetId() {
        return getGroupId();
    }

    public final void setParentSetId(Integer parentSetId) {
        setGroupId(parentSetId);
    }

    public final boolean isDropSet() {
        return hasGroup();
    }

    public final boolean isDropSetMain() {
        return isGroupOwner();
    }

    public final boolean isPrimaryDropSet() {
        return isGroupOwner();
    }

    public final Double getOneRepMax(WeightUnit unit) {
        return getAmountIn(unit);
    }

    public final double calculateOneRepMax(WeightUnit unit) {
        // Unboxes getAmountIn, so it throws NullPointerException whenever that returns null (an
        // incomplete set or 37 or more reps).
        return getAmountIn(unit).doubleValue();
    }

    public final String formatOneRepMax(Context context, WeightUnit unit) {
        return getAmountText(context, unit);
    }

    public final String formatSet(WeightUnit unit) {
        return formatFor(unit);
    }

    public final Integer getBestTime() {
        return getSecondaryCount();
    }

    public final TrainingProgramWorkoutEntry getEntry() {
        return getExercise().getEntry();
    }

    /**
     * Whether a set is complete follows from its reps and amount, so there is nothing to store.
     */
    public final void setComplete(boolean complete) {
    }

    public final Integer getLimit() {
        return getSecondaryCount();
    }

    public final int getReps() {
        return getRepCount();
    }

    public final Fraction getWeight() {
        return getRawAmount();
    }

    public final double getWeight(WeightUnit unit) {
        return getRoundedAmountIn(unit);
    }

    /**
     * Weight times reps in kg; a set with nothing entered gives 0.
     */
    public final double getVolume() {
        // Example: 80 kg for 5 reps gives 400.0, whatever the exercise's display unit.
        return (hasNoReps() || isZeroAmount()) ? 0.0d : getAmountDoubleIn(WeightUnit.kg) * getRepCount();
    }

    public final boolean isGroupOwner() {
        // The owner is the set whose own entry ID equals its group ID; e.g. entries 14 and 15 both
        // in group 14 make 14 the owner and 15 a drop.
        return groupId != null && groupId == entryId; // by definition, group owner belongs to a group
    }

    @Override
    public final boolean isCountable() {
        return true;
    }

    public final Double getDefaultAmount() {
        return getAmountIn(this.exercise.getStrengthExercise().getUnit());
    }

    // normalized by rep count as if they are the same
    public final Double getAmountIn(WeightUnit preferredUnit)  {

        // Scales the amount in the requested unit by 36/(37 - reps), then rounds with
        // Utility.roundDouble; e.g. 100 kg for 10 reps gives 100 × 36 / 27 ≈ 133.3 before
        // rounding, and 1 rep gives 100. Incomplete sets and 37 or more reps (zero or negative
        // divisor) return null; the isIncomplete check runs first, so repCount is non-null when
        // unboxed.
        if (!isIncomplete() && repCount < 37)
           return Utility.roundDouble(
                   getAmountFor(preferredUnit).multiply(new Fraction(
                           36, 37 - repCount))
                           .doubleValue(), 1, 4);
         else return null;
    }

    public final WorkoutStrengthExercise getStrengthExercise() {
        return this.exercise.getStrengthExercise();
    }


    @Override
    public final TrainingProgramWorkoutEntryExercise getExercise() {
        return exercise;
    }

    public final String formatFor(WeightUnit unit) {
        String output = "";

        if(this.exercise.getStrengthExercise().isIsometric()) {
            // Isometric sets show reps and the secondary count in seconds, e.g. 3 and 30 give
            // "3x30s"; the amount is ignored.
            if (!hasNoReps() && secondaryCount != null)
                output += repCount + "x" + secondaryCount + "s";
        } else {
            if (!hasNoReps() && !isZeroAmount()) {
                double inputAmount = Utility.roundDouble(getRoundedAmountIn(unit), 1, 4);
                double intPart = Math.round(inputAmount);
                // Whole numbers drop the decimal (60.0 prints as 60, 62.5 stays 62.5), so 5 reps
                // at 60.0 give "5x60 " followed by the unit text and a trailing space.
                String inputAmountWithoutDecimal = (inputAmount - intPart == 0.0 ? String.valueOf((int)intPart) : String.valueOf(inputAmount));
                output = repCount + "x" + inputAmountWithoutDecimal + " "
                        + unit.toString() + " ";
            }
        }
        return output;
    }

    @Override
    public String toString() {
        if (this.exercise.getStrengthExercise().getUnit() != null)
            return formatFor(this.exercise.getStrengthExercise().getUnit());
        
        return formatFor(WeightUnit.kg);
    }

    // walks the sets up to this entry: counts set numbers, or drops within this entry's group
    private int countPosition(boolean forSetNumber) {
        // Set and drop numbers follow the order of this list, counting only the sets before this
        // one.
        ArrayList<ProgramSetEntry> entries = exercise.getStrengthSets();
        int dropIndex = 0;
        int lastAvailableNumber = -1;
        int currentIndex = 0;
        for (int counter = 0; counter < entries.size(); counter++) {
            ProgramSetEntry t = entries.get(counter);
            // Earlier members of this set's group count as drops and never advance the set number,
            // so every member of a group shares one set number.
            if (t.hasGroup() && this.groupId != null && t.groupId.intValue() == this.groupId.intValue()) {
                if (t == this && forSetNumber || t == this)
                    break;
                dropIndex++;
            } else if (t.hasGroup() && t.groupId != lastAvailableNumber) {
                lastAvailableNumber = t.groupId;
                currentIndex++;
            } else if (!t.hasGroup()) {
                if (this == t)
                    break;
                currentIndex++;
                lastAvailableNumber = -1;
            }
        }
        // Example: for the list A (ungrouped), B, C, D (group 5), E (ungrouped), D gets set number
        // 2 and drop number 2, and E gets set number 3.
        return forSetNumber ? currentIndex + 1 : dropIndex;
    }

    public final int getSetNumber() {
        return countPosition(true);
    }

    public final Integer getDropNumber() {

        // Null for an ungrouped set; otherwise the count of earlier sets in the same group, so the
        // first listed member gets 0.
        if (!hasGroup()) {
            return null;
        }

        return Integer.valueOf(countPosition(false));
    }

        public final void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof ProgramSetEntry))
            return false;
        ProgramSetEntry p = (ProgramSetEntry) o;

        // Identity is the entry ID alone, so sets not yet given an ID all hold -1 and equal one
        // another.
        if (this.entryId != p.entryId)
            return false;

        return true;
    }

    public final double getRoundedAmount()  {
        return Utility.roundFraction(getAmountInCurrentUnit(), 1,
                4);
    }

    public final double getRoundedAmountIn(WeightUnit unit)  {
        return Utility.roundFraction(getAmountFor(unit), 2,
                4);
    }

    public final double getAmountDoubleIn(WeightUnit unit)  {
        return getAmountFor(unit).doubleValue();
    }

    // amount under current unit


    public final Fraction getAmountInCurrentUnit() {
        return getAmountFor(this.exercise.getStrengthExercise().getUnit());
    }

    public final Fraction getAmountFor(WeightUnit unit) {
        if (isZeroAmount())
            return amount;

        if (unit == WeightUnit.kg)
            return amount;
        else {
            try {
                return amount.multiply(AppConstants.POUNDS_PER_KG);
            } catch (ArithmeticException e) {
                // When the multiplication overflows the Fraction, the error is logged through
                // Crittercism. The stored kilogram amount is then permanently replaced by a
                // fraction rebuilt from its rounded double, and the conversion is tried once more.
                Crittercism.logHandledException(e);
                try {
                    amount = new Fraction(Utility.roundDouble(amount.doubleValue(), 2, 4));
                } catch (FractionConversionException e1) {
                    throw new RuntimeException(e1);
                }
                return amount.multiply(AppConstants.POUNDS_PER_KG);
            }
        }
    }

  
    public final Fraction getRawAmount() {
        return amount;
    }

    public final void setAmount(Fraction roundedAmount)  {
        this.amount = roundedAmount;
    }

    public final void setAmountIn(Fraction fraction) {

        // The argument is in the exercise's unit; non-kg input is divided back to kilograms for
        // storage, the reverse of getAmountFor.
        if (this.exercise.getStrengthExercise().getUnit() == WeightUnit.kg) {
            amount = fraction;
        } else {
            amount = fraction.divide(AppConstants.POUNDS_PER_KG);
        }
    }

    public final int getRepCount() {
        return (repCount == null ? -1 : repCount);
    }

    public final void setRepCount(int repCount) {
        this.repCount = repCount;
    }

    @Override
    public final int getEntryId() {
        return entryId;
    }

    public final void setId(int entryId) {
        // An ID can be set only on an entry that still holds -1, so each new set receives its ID
        // once.
        if (this.entryId != -1)
            throw new RuntimeException("Cannot set ID when entry detail already exists");
        this.entryId = entryId;
    }

    public final boolean isZeroAmount() {
        return amount.equals(AppConstants.NEGATIVE_ONE);
    }

    public final void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    @Override
    public final int getSortIndex() {
        return sortIndex;
    }

    public final boolean hasNoSecondaryCount() {
        return (secondaryCount == null);
    }

    private boolean hasNoReps() {
        return (repCount == null || repCount == -1);
    }

    @Override
    public final boolean isEmpty() {
        boolean ret = true;

        // A set is empty only when both values are missing, but incomplete when either is;
        // isometric sets pair reps with the secondary count, others pair reps with the amount.
        if (exercise.getStrengthExercise().isIsometric()) {
            ret = hasNoReps() && hasNoSecondaryCount();
        } else {
            ret = (hasNoReps() && isZeroAmount());
        }
        return ret;
    }

    @Override
    public final boolean isIncomplete() {
        boolean ret = false;

        if (exercise.getStrengthExercise().isIsometric()) {
            ret = hasNoReps() || hasNoSecondaryCount();
        } else {
            ret = (hasNoReps() || isZeroAmount());
        }
        return ret;
    }

    @Override
    public final boolean isFilled() {
        return !isIncomplete();
    }

    @Override
    public final void loadFromCursor(Cursor cursor) {
        sortIndex = cursor.getInt(cursor.getColumnIndex("xi"));

    }


    public final String getDescriptionText(Context context) {
        String mDescriptionText;
        int number = getSetNumber();

        // The localized template's "[Set Number]" placeholder receives the number computed by
        // countPosition.
        mDescriptionText = context.getString(StringIds.setNumberText).replace(
                "[Set Number]", String.valueOf(number));

        if (hasGroup() && !isGroupOwner()) {
            int dropNumber = getDropNumber();
            mDescriptionText += ", "
                    + context.getString(StringIds.dropNumberText).replace(
                            "[Drop Number]", String.valueOf(dropNumber));
        }

        return mDescriptionText;
    }

    public final String getAmountText(Context context, WeightUnit unit) {

        String amountText = "";
        Double amount = getAmountIn(unit);

        // A null from getAmountIn (incomplete set or too many reps) shows the localized no-value
        // text instead.
        if (amount != null) {
            amountText = String.valueOf(amount);
        } else {
            amountText = context.getString(StringIds.noValueText);
        }
        return amountText;
    }

}
