/*
 * Holds one exercise of a training-program workout entry together with its logged sets. The sets
 * live in one of three lists, and the base exercise's category picks which: 0 uses strengthSets, 1
 * uses cardioEntries and 2 uses stretchSets. The lists stay null until a setter fills them or a
 * getter builds them from setCount. loadFromCursor fills the fields from a database row and needs
 * setTarget called first, since it asks dataAccess to build the base. Cardio entries form rounds
 * by sort index, one entry per field per round, and the ratio and describe methods pair each
 * round's field-1 and field-2 entries. Many superset, limit and label methods are aliases over the
 * same few fields, so changing one field changes several methods' answers.
 */
package com.syveTix.businessLogic;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.syveTix.businessLogic.workout.ConfiguredLoader;
import com.syveTix.businessLogic.workout.GymRepository;
import com.syveTix.businessLogic.workout.WorkoutExerciseLoader;
import com.syveTix.ui.Helper.DistanceUnit;
import com.syveTix.ui.Helper.ProgressMetric;
import com.syveTix.ui.Helper.TimeUnit;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.WeightUnit;
import com.syveTix.ui.StringIds;

import java.util.ArrayList;
import java.util.Collections;

public class TrainingProgramWorkoutEntryExercise extends BaseExercise implements Parcelable, Timestamped, SetCountHolder, WorkoutSetList, Cloneable {
    /**
     * -1 marks an exercise not yet saved. setId refuses to overwrite any other value, and equals
     * and isPendingChange change behaviour on it.
     */
    protected int entryId = -1;
    protected TrainingProgramWorkoutEntry entry;
    /**
     * Serves as the display id when no entry is attached, and equals compares it for unsaved
     * exercises.
     */
    protected int sequence = -1;
    /**
     * Holds ProgramSetEntry items for category 0. getStrengthSets builds it on first use from
     * setCount, numbered from 1.
     */
    protected ArrayList strengthSets;
    /**
     * Holds ExerciseValue items for category 1, one per cardio field per round, and each item's
     * sort index is its round number.
     */
    protected ArrayList cardioEntries;
    protected ArrayList stretchSets;
    protected String note = null;
    /**
     * The number of sets to build when a list is still null. clear adds one and refresh subtracts
     * one without touching any built list.
     */
    protected int setCount = 1;
    /**
     * A value of 1 means selected. That same test answers isInSuperset and, for saved exercises,
     * feeds isPendingChange.
     */
    protected int state = 0;
    /**
     * Null means enabled, and a non-null value doubles as the superset parent id. It is parcelled
     * as -1 when null.
     */
    protected Integer overrideValue = null;
    protected WorkoutExerciseBase base;
    /**
     * Set from the cursor only when column OM is null. isPendingChange reads it only while entryId
     * is -1.
     */
    protected boolean pending = false;
    protected boolean flagged = false;
    /**
     * Backs getLimit2 and so the drop-set count. getLimit reads rank, not this field.
     */
    protected Integer limit = null;
    /**
     * Must be set through setTarget before loadFromCursor, which calls it to build the base.
     */
    protected WorkoutExerciseLoader dataAccess;
    /**
     * Read from column YX and returned by getLimit, so it is also the rest time.
     */
    protected Integer rank = null;
    /**
     * A list of Integer values, one per round, read with a 1-based round by getRoundValue.
     */
    protected ArrayList rounds = null;
    /**
     * The superset group number. It stays null until setSupersetGroup, and until then reads as 0.
     */
    protected Integer extra = null;

    public TrainingProgramWorkoutEntryExercise(WorkoutExerciseBase base) {
        // Every set list stays null here, so the first getter call builds it from the default
        // setCount of 1.
        this.base = base;
    }

    public TrainingProgramWorkoutEntryExercise() {
    }

    @Override
    public final void setTarget(ConfiguredLoader t) {
        // The cast throws ClassCastException for any other ConfiguredLoader.
        this.dataAccess = (WorkoutExerciseLoader) t;
    }

    @Override
    public final long getTimestamp() {
        // The timestamp comes from the attached entry, so setEntry or parcelling must have
        // supplied one.
        return this.entry.getTimestamp();
    }

    public final WorkoutExerciseBase getBase() {
        return this.base;
    }

    public final WorkoutStrengthExercise getStrengthExercise() {
        // Gives null for any other category. The cast assumes a category-0 base is always a
        // WorkoutStrengthExercise.
        return this.base.getCategory() == 0 ? (WorkoutStrengthExercise) this.base : null;
    }

    public final WorkoutCardioExercise getCardioExercise() {
        return this.base.getCategory() == 1 ? (WorkoutCardioExercise) this.base : null;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Builds a fresh object instead of calling super.clone. The entry, base, loader and the
        // strength, cardio and round lists are shared by reference, so editing a set through the
        // copy also changes this exercise.
        TrainingProgramWorkoutEntryExercise copy = new TrainingProgramWorkoutEntryExercise();
        copy.entryId = this.entryId;
        copy.sequence = this.sequence;
        copy.note = this.note;
        copy.state = this.state;
        copy.overrideValue = this.overrideValue;
        copy.entry = this.entry;
        copy.setCount = this.setCount;
        copy.base = this.base;
        copy.cardioEntries = this.cardioEntries;
        copy.strengthSets = this.strengthSets;
        copy.pending = this.pending;
        copy.flagged = this.flagged;
        copy.limit = this.limit;
        copy.rounds = this.rounds;
        copy.dataAccess = this.dataAccess;
        return copy;
    }

    @Override
    public final boolean isSelected() {
        return this.state == 1;
    }

    @Override
    public final Integer getMaxCount() {
        return this.overrideValue;
    }

    @Override
    public final boolean isEnabled() {
        return this.overrideValue == null;
    }

    @Override
    public final boolean isInSuperset() {
        // Superset membership is stored as the selected state, so setSuperset writes state through
        // setPosition.
        return isSelected();
    }

    @Override
    public final boolean isSupersetStart() {
        // A superset start means a pending change, so it follows the rules in isPendingChange.
        return isPendingChange();
    }

    @Override
    public final Integer getSupersetParentId() {
        // The superset parent id shares overrideValue with getMaxCount, so setting a parent also
        // makes isEnabled false.
        return getMaxCount();
    }

    @Override
    public final void setSuperset(int superset) {
        setPosition(superset);
    }

    @Override
    public final void setSupersetParentId(Integer parentId) {
        setMaxCount(parentId);
    }

    /**
     * The group number shared by the exercises of one superset while they are saved.
     */
    public final int getSupersetGroup() {
        // Gives 0 until setSupersetGroup has been called.
        return this.extra != null ? this.extra.intValue() : 0;
    }

    public final void setSupersetGroup(int group) {
        this.extra = Integer.valueOf(group);
    }

    public final Integer getRestTime() {
        // Rest time is the rank field reached through getLimit, the same value
        // setDefaultTimerValue writes.
        return getLimit();
    }

    public final Integer getDropSetCount() {
        // The drop-set count shares the limit field. hasDropSets is true whenever that field is
        // non-null, even when it is 0.
        return getLimit2();
    }

    public final boolean hasDropSets() {
        return getLimit2() != null;
    }

    public final Integer getLimit2() {
        return this.limit;
    }

    public final int countStrengthSets() {
        // Takes the set number of the last set rather than the list size, so sets numbered 1, 2
        // and 3 give 3. The list must not be empty, since get(-1) throws.
        return this.strengthSets != null ? ((ProgramSetEntry) this.strengthSets.get(this.strengthSets.size() - 1)).getSetNumber() : 0;
    }

    public final int countStretchSets() {
        // Counts stretch sets the same way, from the last set's number, and throws on an empty
        // list.
        return this.stretchSets != null ? ((WorkoutSetEntry) this.stretchSets.get(this.stretchSets.size() - 1)).getSetNumber() : 0;
    }

    /**
     * The first entry is taken as the starting best. A later entry replaces it only if it has
     * field id 1 and an amount in kilometres_metres that is strictly larger, or the best so far
     * has no amount. The result is null for an
     * empty list, and the method throws if cardioEntries is null.
     */
    public final ExerciseValue findBestCardio() {
        ExerciseValue bestFound = null;
        int i = 0;
        while (i < this.cardioEntries.size()) {
            ExerciseValue current = (ExerciseValue) this.cardioEntries.get(i);
            if (bestFound != null && (current.getField().getExerciseId() != 1
                    || current.getAmountInUnit(DistanceUnit.kilometres_metres) == null
                    || (bestFound.getAmountInUnit(DistanceUnit.kilometres_metres) != null
                    && !(current.getAmountInUnit(DistanceUnit.kilometres_metres) > bestFound.getAmountInUnit(DistanceUnit.kilometres_metres))))) {
                current = bestFound;
            }
            i++;
            bestFound = current;
        }
        return bestFound;
    }

    /**
     * Returns a 1-based round. AverageSpeed picks the round with the highest ratio, Time takes the
     * round of findBestCardio, and any other metric gives 1.
     */
    public final int getBestIndex(ProgressMetric metric) {
        int best = 1;
        // Unboxing here throws when cardioEntries is null, because getRoundCount then returns
        // null.
        int roundCount = getRoundCount();
        if (metric == ProgressMetric.AverageSpeed) {
            for (int round = 2; round <= roundCount; round++) {
                Double ratio = computeRatio(round, null, DistanceUnit.kilometres_metres);
                // The best round's ratio is computed again on each pass. For ratios 2.5, 3.0 and
                // null in rounds 1 to 3 the result is round 2, and the null in round 3 never wins.
                Double bestRatio = computeRatio(best, null, DistanceUnit.kilometres_metres);
                if (ratio != null && (bestRatio == null || ratio.doubleValue() > bestRatio.doubleValue())) {
                    best = round;
                }
            }
            return best;
        }
        if (metric == ProgressMetric.Time) {
            // Throws on an empty cardio list, because findBestCardio then returns null.
            best = findBestCardio().getSortIndex();
        }
        return best;
    }

    public final void setEntry(TrainingProgramWorkoutEntry entry) {
        this.entry = entry;
    }

    public final TrainingProgramWorkoutEntry getEntry() {
        return this.entry;
    }

    @Override
    public final void loadFromCursor(Cursor cursor) {
        // Columns are looked up by name, so the query must select _id, kw, kX, rb, OM and YX.
        this.entryId = cursor.getInt(cursor.getColumnIndex("_id"));
        this.sequence = cursor.getInt(cursor.getColumnIndex("kw"));
        this.note = cursor.getString(cursor.getColumnIndex("kX"));
        this.state = cursor.getInt(cursor.getColumnIndex("rb"));
        // pending is derived only when there is no override. When OM holds a value, pending keeps
        // whatever it held before this call.
        if (cursor.isNull(cursor.getColumnIndex("OM"))) {
            this.overrideValue = null;
            this.pending = this.state == 1;
        } else {
            this.overrideValue = cursor.getInt(cursor.getColumnIndex("OM"));
        }
        // Throws if setTarget has not supplied dataAccess.
        this.base = this.dataAccess.loadExercise(cursor);
        // When YX is null, rank keeps its previous value instead of being reset to null.
        if (!cursor.isNull(cursor.getColumnIndex("YX"))) {
            this.rank = cursor.getInt(cursor.getColumnIndex("YX"));
        }
    }

    public final int getDisplayId() {
        // Uses the attached entry's exercise id when present, otherwise the local sequence.
        return this.entry != null ? this.entry.getExerciseId() : this.sequence;
    }

    @Override
    public final void setCount(int count) {
        setSetCount(count);
    }

    @Override
    public final void setSetCount(int count) {
        // Replaces the strength list with count fresh sets whose sort indexes are left unset,
        // unlike getStrengthSets, which numbers them. Zero or a negative count gives an empty
        // list, and the category is not checked.
        this.setCount = count;
        ArrayList sets = new ArrayList();
        for (int i = 0; i < this.setCount; i++) {
            sets.add(new ProgramSetEntry(this));
        }
        this.strengthSets = sets;
    }

    @Override
    public final int getId() {
        return this.entryId;
    }

    @Override
    public final int getExerciseId() {
        return getId();
    }

    public final void setId(int id) {
        // The id can be set only once. setWorkoutEntryId is the way to overwrite it.
        if (this.entryId != -1) {
            throw new RuntimeException("Cnt set id wn alrdy set");
        }
        this.entryId = id;
    }

    public final String getNote() {
        return this.note;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final void setOnlySet(TrainingEntryBase set) {
        // Replaces only the list that matches the category, with a one-element list. The other two
        // lists are left as they were.
        if (this.base.getCategory() == 0 && ProgramSetEntry.class.isInstance(set)) {
            ArrayList sets = new ArrayList();
            sets.add((ProgramSetEntry) set);
            this.strengthSets = sets;
        } else if (this.base.getCategory() == 1 && ExerciseValue.class.isInstance(set)) {
            ArrayList sets = new ArrayList();
            sets.add((ExerciseValue) set);
            this.cardioEntries = sets;
        } else {
            // A category and set type that do not match, or a category outside 0 to 2, end in an
            // exception.
            if (this.base.getCategory() != 2 || !WorkoutSetEntry.class.isInstance(set)) {
                throw new RuntimeException("!RED");
            }
            ArrayList sets = new ArrayList();
            sets.add((WorkoutSetEntry) set);
            this.stretchSets = sets;
        }
    }

    public final ArrayList getSets2() {
        // Gives the category's list as stored, which may still be null, and null for any other
        // category.
        return this.base.getCategory() == 0 ? this.strengthSets : this.base.getCategory() == 1 ? this.cardioEntries : this.base.getCategory() == 2 ? this.stretchSets : null;
    }

    public final ArrayList getStrengthSets() {
        if (this.base.getCategory() != 0) {
            throw new RuntimeException("!cor");
        }
        // Built once, so later changes to setCount do not resize a list that already exists.
        if (this.strengthSets == null) {
            this.strengthSets = new ArrayList();
            for (int i = 0; i < this.setCount; i++) {
                ProgramSetEntry set = new ProgramSetEntry(this);
                set.setSortIndex(i + 1);
                this.strengthSets.add(set);
            }
        }
        return this.strengthSets;
    }

    public final ArrayList getStretchSets() {
        if (this.base.getCategory() != 2) {
            throw new RuntimeException("!sch");
        }
        // Stretch sets are built like strength sets, numbered 1 to setCount.
        if (this.stretchSets == null) {
            this.stretchSets = new ArrayList();
            for (int i = 0; i < this.setCount; i++) {
                WorkoutSetEntry set = new WorkoutSetEntry(this);
                set.setSetNumber(i + 1);
                this.stretchSets.add(set);
            }
        }
        return this.stretchSets;
    }

    public final ArrayList getCardioEntries() {
        // Only category 0 is rejected here. addCardioRound then rejects every category other than
        // 1, so only cardio can build entries.
        if (this.base.getCategory() == 0) {
            throw new RuntimeException("!hlk");
        }
        // Builds setCount rounds, each holding one entry per cardio field.
        if (this.cardioEntries == null) {
            for (int i = 0; i < this.setCount; i++) {
                addCardioRound();
            }
        }
        return this.cardioEntries;
    }

    public final ArrayList getCardioSetsForRound(int round) {
        if (this.base.getCategory() == 0) {
            throw new RuntimeException("!hlk");
        }
        // Keeps list order and collects every entry whose sort index equals round. It needs
        // cardioEntries to be non-null.
        ArrayList retVal = new ArrayList();
        int i = 0;
        while (i < this.cardioEntries.size()) {
            if (((ExerciseValue) this.cardioEntries.get(i)).getSortIndex() == round) {
                retVal.add(this.cardioEntries.get(i));
            }
            i++;
        }
        return retVal;
    }

    public final String describe(Context context, DistanceUnit disType) {
        // The short form, with no weights, passes kg only to fill the unused unit.
        return describeWith(context, disType, false, WeightUnit.kg);
    }

    public final String describeWith(Context context, DistanceUnit disType, boolean includeWeight, WeightUnit wType) {
        String retVal = "";
        // With no Context, the literal placeholder text is used, and its [Number] is replaced just
        // as in the resource string.
        String dropString = context == null ? "([Number] Drops)" : context.getString(StringIds.lm);
        if (this.base.getCategory() == 0) {
            if (this.strengthSets != null) {
                for (int i = 0; i < this.strengthSets.size(); i++) {
                    ProgramSetEntry set = (ProgramSetEntry) this.strengthSets.get(i);
                    // A group owner's text stands for the whole drop group. For example, with 2
                    // drops the owner's text gets the drop string and i skips the 2 following
                    // sets.
                    if (set.hasGroup() && set.isGroupOwner() && !set.isEmpty()) {
                        // getStrengthSets returns the same list here, since this branch runs only
                        // when strengthSets is non-null.
                        int numDrops = GymRepository.countDrops(set, getStrengthSets());
                        retVal = new StringBuilder(String.valueOf(retVal)).append(set.toString()).append(dropString.replace("[Number]", String.valueOf(numDrops))).toString();
                        // the drop sets of this group are covered by the owner's text
                        i += numDrops;
                    } else {
                        retVal = new StringBuilder(String.valueOf(retVal)).append(set.toString()).toString();
                    }
                    if (includeWeight) {
                        retVal = new StringBuilder(String.valueOf(retVal)).append(" {").append(set.getAmountText(context, wType)).append(" ").append(wType).append("}").toString();
                    }
                    // A space separates sets but is left out after the last set and after an empty
                    // one.
                    if (i < this.strengthSets.size() - 1 && !set.isEmpty()) {
                        retVal = new StringBuilder(String.valueOf(retVal)).append(" ").toString();
                    }
                }
                // Falls back to the resource text when no set produced any text, but only when a
                // Context is present.
                if (retVal.equals("") && context != null) {
                    retVal = context.getString(StringIds.kr);
                }
            } else if (context != null) {
                retVal = context.getString(StringIds.kr);
            }
        } else if (this.base.getCategory() == 1) {
            if (this.cardioEntries != null) {
                // A sorted copy is used so that the stored order of cardioEntries stays untouched.
                // Sorting relies on ExerciseValue being Comparable.
                ArrayList cardioEntries = new ArrayList();
                cardioEntries.addAll(this.cardioEntries);
                Collections.sort(cardioEntries);
                int previousRound = 1;
                boolean addedRound = false;
                int i = 0;
                while (i < cardioEntries.size()) {
                    int round = ((ExerciseValue) cardioEntries.get(i)).getSortIndex();
                    // The flag resets when a new round starts, so each round's ratio is appended
                    // at most once.
                    if (round > previousRound) {
                        addedRound = false;
                    }
                    if (context != null) {
                        retVal = new StringBuilder(String.valueOf(retVal)).append(((ExerciseValue) cardioEntries.get(i)).formatDisplay(context, disType)).toString();
                    } else {
                        retVal = new StringBuilder(String.valueOf(retVal)).append(((ExerciseValue) cardioEntries.get(i)).toString()).toString();
                    }
                    // The ratio follows the first entry at which both field 1 and field 2 of the
                    // round have been seen. For a round ordered field 1 then field 2, it comes
                    // after the field-2 entry.
                    if (!addedRound && hasPairedSets(cardioEntries, i, round)) {
                        String ratioText = describeRound(context, ((ExerciseValue) cardioEntries.get(i)).getSortIndex(), disType);
                        if (ratioText != null) {
                            retVal = new StringBuilder(String.valueOf(retVal)).append(" ").append(ratioText).toString();
                            addedRound = true;
                        }
                    }
                    if (i < cardioEntries.size() - 1) {
                        retVal = new StringBuilder(String.valueOf(retVal)).append(" ").toString();
                    }
                    i++;
                    previousRound = round;
                }
                if (retVal.equals("") && context != null) {
                    retVal = context.getString(StringIds.kq);
                }
            } else if (context != null) {
                retVal = context.getString(StringIds.kq);
            }
        } else if (this.base.getCategory() == 2) {
            if (this.stretchSets != null) {
                for (int i = 0; i < this.stretchSets.size(); i++) {
                    WorkoutSetEntry set = (WorkoutSetEntry) this.stretchSets.get(i);
                    String str = new StringBuilder(String.valueOf(retVal)).append(set.toString()).toString();
                    // Stretch sets are joined like strength sets, with no drop groups and no
                    // weight.
                    retVal = i < this.stretchSets.size() - 1 && !set.isEmpty() ? new StringBuilder(String.valueOf(str)).append(" ").toString() : str;
                }
                if (retVal.equals("") && context != null) {
                    retVal = context.getString(StringIds.kr);
                }
            } else if (context != null) {
                retVal = context.getString(StringIds.kr);
            }
        }
        return retVal;
    }

    /**
     * Looks only at entries up to currentIndex in the same round, so the result can change as the
     * loop in describeWith moves forward.
     */
    private static boolean hasPairedSets(ArrayList entries, int currentIndex, int targetOrder) {
        ArrayList fieldIds = new ArrayList();
        int i = 0;
        while (i <= currentIndex) {
            ExerciseValue current = (ExerciseValue) entries.get(i);
            if (current.getSortIndex() == targetOrder) {
                fieldIds.add(Integer.valueOf(current.getField().getExerciseId()));
            }
            i++;
        }
        // The result is true only once both field id 1 and field id 2 have appeared.
        return fieldIds.contains(Integer.valueOf(2)) && fieldIds.contains(Integer.valueOf(1));
    }

    /**
     * Puts the field-1 entry first and the field-2 entry last and drops every other field.
     * computeRatio and describeRound depend on that order at index 0 and index 1.
     */
    public final ArrayList getCardioRoundEntries(int round) {
        if (this.base.getCategory() != 1) {
            throw new RuntimeException("!cor");
        }
        ArrayList results = new ArrayList();
        ArrayList<ExerciseValue> allEntries = getCardioSetsForRound(round);
        int i = 0;
        while (i < allEntries.size()) {
            ExerciseValue current = (ExerciseValue) allEntries.get(i);
            if (current.getField().getExerciseId() == 1) {
                // Inserting at 0 means that, with several field-1 entries, the later ones come
                // before the earlier ones.
                results.add(0, current);
            } else if (current.getField().getExerciseId() == 2) {
                results.add(current);
            }
            i++;
        }
        return results;
    }

    public final Double getRoundRatio(int round, DistanceUnit disType) {
        return computeRatio(round, null, disType);
    }

    /**
     * Divides the field-2 amount by the field-1 amount and rounds the result with
     * Utility.roundDouble. For example, 2.0 and 10.0 give 5.0 before rounding.
     */
    private Double computeRatio(int round, ArrayList roundEntries, DistanceUnit disType) {
        if (this.base.getCategory() != 1) {
            throw new RuntimeException("!cor");
        }
        if (roundEntries == null) {
            roundEntries = getCardioRoundEntries(round);
        }
        Double result = null;
        // Gives null unless the round has exactly one field-1 and one field-2 entry, both amounts
        // are present and the field-1 amount is not zero.
        if (roundEntries.size() == 2) {
            Double d1 = ((ExerciseValue) roundEntries.get(0)).getAmountDefault(disType);
            Double d2 = ((ExerciseValue) roundEntries.get(1)).getAmountDefault(disType);
            if (d2 != null && d1 != null && d1.doubleValue() != 0.0d) {
                result = Double.valueOf(Utility.roundDouble(d2.doubleValue() / d1.doubleValue(), 1, 4));
            }
        }
        return result;
    }

    /**
     * Returns the amount of the first entry that matches both the field id and the round, or null
     * when none matches. It needs cardioEntries to be non-null.
     */
    public final Double getValueFor(int round, int exId, DistanceUnit disType) {
        if (this.base.getCategory() != 1) {
            throw new RuntimeException("!cor");
        }
        int i = 0;
        while (i < this.cardioEntries.size()) {
            ExerciseValue current = (ExerciseValue) this.cardioEntries.get(i);
            if (current.getField().getExerciseId() == exId && current.getSortIndex() == round) {
                return current.getAmountInUnit(disType);
            }
            i++;
        }
        return null;
    }

    public final String describeRound(Context c, int round, DistanceUnit disType) {
        String retVal = null;
        if (this.base.getCategory() != 1) {
            throw new RuntimeException("!cor");
        }
        ArrayList<ExerciseValue> roundEntries = getCardioRoundEntries(round);
        Double ratio = computeRatio(round, roundEntries, disType);
        if (ratio != null) {
            if (c != null) {
                // The label reads as ratio, then the field-2 unit, a slash and the field-1 unit,
                // which matches the order of the division.
                retVal = new StringBuilder(String.valueOf(ratio)).append(" ").append(((ExerciseValue) roundEntries.get(1)).getUnitLabel(c, disType)).append("/").append(((ExerciseValue) roundEntries.get(0)).getUnitLabel(c, disType)).toString();
            } else {
                retVal = String.valueOf(ratio);
            }
        }
        return retVal;
    }

    /**
     * Gives the inverse of describeRound: the field-1 amount, read in the time unit, divided by
     * the field-2 amount, read in the distance unit. For example, 30 over 5 gives 6.0 before
     * rounding.
     */
    public final String describeRoundWith(Context c, int round, DistanceUnit disType, TimeUnit sType) {
        String retVal = null;
        if (this.base.getCategory() != 1) {
            throw new RuntimeException("!cor");
        }
        ArrayList<ExerciseValue> roundEntries = getCardioRoundEntries(round);
        if (this.base.getCategory() != 1) {
            throw new RuntimeException("!cor");
        }
        ArrayList<ExerciseValue> roundEntries2;
        Double ratio;
        Double d1;
        Double d2;
        // getCardioRoundEntries always returns a list, so roundEntries2 is the same list as
        // roundEntries.
        if (roundEntries == null) {
            roundEntries2 = getCardioRoundEntries(round);
        } else {
            roundEntries2 = roundEntries;
        }
        if (roundEntries2.size() == 2) {
            d1 = ((ExerciseValue) roundEntries2.get(0)).getAmountIn(null, sType);
            d2 = ((ExerciseValue) roundEntries2.get(1)).getAmountIn(disType, null);
            // Gives a null ratio when either amount is missing or the distance is zero, which
            // avoids dividing by zero.
            if (d2 == null || d1 == null || d2.doubleValue() == 0.0d) {
                ratio = null;
            } else {
                ratio = Double.valueOf(Utility.roundDouble(d1.doubleValue() / d2.doubleValue(), 1, 4));
            }
        } else {
            ratio = null;
        }
        if (ratio != null) {
            if (c != null) {
                retVal = new StringBuilder(String.valueOf(ratio)).append(" ").append(((ExerciseValue) roundEntries.get(0)).getUnitLabelWithTime(c, null, sType)).append("/").append(((ExerciseValue) roundEntries.get(1)).getUnitLabelWithTime(c, disType, null)).toString();
            } else {
                retVal = String.valueOf(ratio);
            }
        }
        return retVal;
    }

    @Override
    public final void clear() {
        // Only the counter changes. A list that is already built stays the same size until it is
        // rebuilt.
        this.setCount++;
    }

    @Override
    public final void refresh() {
        // Decrements with no lower bound, so the count can reach zero or go negative.
        this.setCount--;
    }

    @Override
    public final int getCountLimit() {
        // A fixed upper limit on the set count, the same for every category.
        return 12;
    }

    @Override
    public final int getCount() {
        return this.setCount;
    }

    @Override
    public String toString() {
        // Passing a null Context makes describe use the entries' own toString and the placeholder
        // drop text.
        return new StringBuilder(String.valueOf(this.base.toString())).append(" ").append(describe(null, DistanceUnit.kilometres_metres)).toString();
    }

    @Override
    public boolean equals(Object o) {
        boolean z = true;
        if (this == o) {
            return true;
        }
        if (!(o instanceof TrainingProgramWorkoutEntryExercise)) {
            return false;
        }
        TrainingProgramWorkoutEntryExercise other = (TrainingProgramWorkoutEntryExercise) o;
        // Two saved exercises are equal when their ids match. If either is unsaved, the fields are
        // compared instead.
        if (this.entryId == -1 || other.entryId == -1) {
            // The != tests compare references, so equal but separate note strings or override
            // Integers count as different.
            if (this.sequence != other.sequence || this.note != other.note || this.state != other.state || this.overrideValue != other.overrideValue || this.entry != other.entry || this.cardioEntries != other.cardioEntries || this.setCount != other.setCount || this.base != other.base) {
                z = false;
            }
            return z;
        } else {
            return this.entryId == other.entryId;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // The write order must match the Parcel constructor exactly. Sequence, the set lists,
        // rank, rounds and the loader are not written, so they come back at their defaults.
        dest.writeInt(this.entryId);
        dest.writeString(this.note);
        dest.writeInt(this.state);
        // Null is written as -1, so an override of -1 reads back as null.
        dest.writeInt(this.overrideValue == null ? -1 : this.overrideValue.intValue());
        dest.writeInt(this.pending ? 1 : 0);
        dest.writeInt(this.flagged ? 1 : 0);
        dest.writeInt(this.limit != null ? this.limit.intValue() : -1);
        // The category is written ahead of the entry so that the constructor knows which base
        // subclass to build from the data that follows.
        dest.writeInt(this.base.getCategory());
        dest.writeParcelable(this.entry, 0);
        this.base.writeToParcel(dest, 0);
    }

    protected TrainingProgramWorkoutEntryExercise(Parcel p) {
        this.entryId = p.readInt();
        this.note = p.readString();
        this.state = p.readInt();
        int maxCount = p.readInt();
        this.overrideValue = maxCount == -1 ? null : Integer.valueOf(maxCount);
        this.pending = p.readInt() == 1;
        this.flagged = p.readInt() == 1;
        int limitValue = p.readInt();
        this.limit = limitValue == -1 ? null : Integer.valueOf(limitValue);
        int category = p.readInt();
        this.entry = (TrainingProgramWorkoutEntry) p.readParcelable(TrainingProgramWorkoutEntry.class.getClassLoader());
        // A category outside 0 to 2 leaves base null, and most methods here then throw.
        if (category == 0) {
            this.base = new WorkoutStrengthExercise(p);
        } else if (category == 1) {
            this.base = new WorkoutCardioExercise(p);
        } else if (category == 2) {
            this.base = new WorkoutStretchingExercise(p);
        }
    }

    @Override
    public final void setPosition(int state) {
        this.state = state;
    }

    @Override
    public final void setMaxCount(Integer overrideValue) {
        this.overrideValue = overrideValue;
    }

    /**
     * Strength and stretch sets fail on isIncomplete, while cardio entries fail on isEmpty, and
     * only countable items are checked. The strength and cardio lists must be non-null, but a null
     * stretch list gives true.
     */
    public final boolean hasNoIncompleteSets() {
        int i;
        int i2 = 0;
        if (this.base.getCategory() == 0) {
            i = 0;
            while (i < this.strengthSets.size()) {
                TrainingEntryBase set = (TrainingEntryBase) this.strengthSets.get(i);
                if (set.isCountable() && set.isIncomplete()) {
                    return false;
                }
                i++;
            }
            return true;
        } else if (this.base.getCategory() == 1) {
            i = 0;
            while (i < this.cardioEntries.size()) {
                TrainingEntryBase entry = (TrainingEntryBase) this.cardioEntries.get(i);
                if (entry.isCountable() && entry.isEmpty()) {
                    return false;
                }
                i++;
            }
            return true;
        } else if (this.base.getCategory() != 2 || this.stretchSets == null) {
            return true;
        } else {
            while (i2 < this.stretchSets.size()) {
                WorkoutSetEntry set2 = (WorkoutSetEntry) this.stretchSets.get(i2);
                if (set2.isCountable() && set2.isIncomplete()) {
                    return false;
                }
                i2++;
            }
            return true;
        }
    }

    @Override
    public final boolean isPendingChange() {
        // An unsaved exercise uses its stored pending flag. A saved one is pending when it is
        // selected and has no override.
        return this.entryId == -1 ? this.pending : isSelected() && this.overrideValue == null;
    }

    public final boolean isFlagged() {
        return this.flagged;
    }

    public final void setBase(WorkoutExerciseBase newBase) {
        this.base = newBase;
    }

    public final int getExerciseType() {
        return this.base.getCategory();
    }

    /**
     * Appends one entry per cardio field, numbered one past the sort index of the last entry. For
     * example, with 2 fields and rounds 1 and 2 present, it adds two entries for round 3.
     */
    public final void addCardioRound() {
        if (this.base.getCategory() != 1) {
            throw new RuntimeException("!cor");
        }
        ArrayList<Field> fields = getCardioExercise().getFields();
        ArrayList<ExerciseValue> entries = new ArrayList();
        int number = 1;
        if (this.cardioEntries != null) {
            // The next number is taken from the last element, so the list must stay ordered by
            // round.
            number = ((ExerciseValue) this.cardioEntries.get(this.cardioEntries.size() - 1)).getSortIndex() + 1;
        }
        int i = 0;
        while (i < fields.size()) {
            Field field = (Field) fields.get(i);
            ExerciseValue value = new ExerciseValue(this, field);
            value.setRoundNumber(number);
            entries.add(value);
            i++;
        }
        if (this.cardioEntries == null) {
            this.cardioEntries = entries;
        } else {
            this.cardioEntries.addAll(entries);
        }
    }

    public final void addStretchSet() {
        int setNo = 1;
        if (this.stretchSets != null) {
            // Numbers the new set one past the last set's sort index, or 1 when the list is still
            // null.
            setNo = ((WorkoutSetEntry) this.stretchSets.get(this.stretchSets.size() - 1)).getSortIndex() + 1;
        }
        WorkoutSetEntry set = new WorkoutSetEntry(this);
        set.setSetNumber(setNo);
        if (this.stretchSets == null) {
            this.stretchSets = new ArrayList();
        }
        this.stretchSets.add(set);
    }

    public final void setStrengthSets(ArrayList value) {
        this.strengthSets = value;
    }

    public final void setCardioEntries(ArrayList value) {
        this.cardioEntries = value;
    }

    /**
     * This uses the same stride of field count + 1 as getListPosition. With 2 fields the stride
     * is 3, so indexes 0 to 2 give round 1 and index 3 gives round 2.
     */
    public final int roundOf(int index) {
        return (index / (getCardioExercise().getFields().size() + 1)) + 1;
    }

    /**
     * Subtracts the round number from index. With 2 fields, index 4 falls in round 2, since 4 / 3
     * + 1 = 2, and the result is 2.
     */
    public final int remainingAfterRounds(int index) {
        if (this.base.getCategory() != 1) {
            throw new RuntimeException("!cor");
        }
        int number = (index / (getCardioExercise().getFields().size() + 1)) + 1;
        for (int i = 0; i < number; i++) {
            index--;
        }
        return index;
    }

    /**
     * Returns the highest sort index, but never less than 1, so an empty list still gives 1. A
     * null list gives null.
     */
    public final Integer getRoundCount() {
        if (this.base.getCategory() != 1) {
            throw new RuntimeException("!cor");
        } else if (this.cardioEntries == null) {
            return null;
        } else {
            int bestFound = 1;
            int i = 0;
            while (i < this.cardioEntries.size()) {
                ExerciseValue value = (ExerciseValue) this.cardioEntries.get(i);
                if (value.getSortIndex() > bestFound) {
                    bestFound = value.getSortIndex();
                }
                i++;
            }
            return Integer.valueOf(bestFound);
        }
    }

    /**
     * True only when every set of the category reports isEmpty, and also for an empty list or
     * another category. A null list for the category throws.
     */
    public final boolean allSetsMarked() {
        int i;
        if (this.base.getCategory() == 0) {
            for (i = 0; i < this.strengthSets.size(); i++) {
                if (!((ProgramSetEntry) this.strengthSets.get(i)).isEmpty()) {
                    return false;
                }
            }
        } else if (this.base.getCategory() == 1) {
            for (i = 0; i < this.cardioEntries.size(); i++) {
                if (!((ExerciseValue) this.cardioEntries.get(i)).isEmpty()) {
                    return false;
                }
            }
        } else if (this.base.getCategory() == 2) {
            for (i = 0; i < this.stretchSets.size(); i++) {
                if (!((WorkoutSetEntry) this.stretchSets.get(i)).isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the first stretch set that reports isEmpty, or null when none does or the list is
     * null.
     */
    public final WorkoutSetEntry findFlaggedStretchSet() {
        if (this.base.getCategory() != 2) {
            throw new RuntimeException("!sch");
        } else if (this.stretchSets == null) {
            return null;
        } else {
            int i = 0;
            while (i < this.stretchSets.size()) {
                WorkoutSetEntry set = (WorkoutSetEntry) this.stretchSets.get(i);
                if (set.isEmpty()) {
                    return set;
                }
                i++;
            }
            return null;
        }
    }

    /**
     * Returns the first field-1 entry that reports isEmpty, or null when there is none.
     */
    public final ExerciseValue findFirstTimedCardio() {
        if (this.base.getCategory() != 1) {
            throw new RuntimeException("!cor");
        } else if (this.cardioEntries == null) {
            return null;
        } else {
            int i = 0;
            while (i < this.cardioEntries.size()) {
                ExerciseValue value = (ExerciseValue) this.cardioEntries.get(i);
                if (value.getField().getExerciseId() == 1 && value.isEmpty()) {
                    return value;
                }
                i++;
            }
            return null;
        }
    }

    public final String getDefaultName(Context c) {
        if (this.base.getCategory() != 1) {
            throw new RuntimeException("!cor");
        }
        getCardioExercise();
        // The name comes from the static WorkoutCardioExercise.getDefaultName, so it does not
        // depend on this exercise's fields.
        return WorkoutCardioExercise.getDefaultName(c);
    }

    /**
     * Returns false when any countable entry of the round reports isEmpty() as true.
     */
    public final boolean isRoundComplete(int round) {
        if (this.base.getCategory() != 1) {
            throw new RuntimeException("!cor");
        }
        int i = 0;
        while (i < this.cardioEntries.size()) {
            ExerciseValue value = (ExerciseValue) this.cardioEntries.get(i);
            if (value.getSortIndex() == round && value.isCountable() && value.isEmpty()) {
                return false;
            }
            i++;
        }
        return true;
    }

    public final int getCardioRoundCount() {
        // Gives entries per round. For example, 6 entries over 3 rounds give 2. getRoundCount is
        // at least 1, so this never divides by zero, but a null list throws.
        return this.cardioEntries.size() / getRoundCount().intValue();
    }

    /**
     * Counts saved sets, those whose id is not -1. A drop group counts once, through its owner.
     */
    public final int countCompletedStrength() {
        int cnt = 0;
        int i = 0;
        while (i < this.strengthSets.size()) {
            ProgramSetEntry set = (ProgramSetEntry) this.strengthSets.get(i);
            if (!set.hasGroup() || (set.hasGroup() && set.isGroupOwner())) {
                if (set.getEntryId() != -1) {
                    cnt++;
                }
            }
            i++;
        }
        return cnt;
    }

    /**
     * Walks the list expecting rounds in order and checks only the first entry of each round. For
     * entries in rounds 1, 1, 2, 2, only indexes 0 and 2 are checked, so both saved gives 2.
     */
    public final int countCompletedCardio() {
        int i;
        int i2 = 0;
        int round = 1;
        int cnt = 0;
        while (true) {
            i = i2;
            if (i2 >= this.cardioEntries.size()) {
                break;
            }
            ExerciseValue value = (ExerciseValue) this.cardioEntries.get(i2);
            if (value.getSortIndex() == round) {
                if (value.getEntryId() != -1) {
                    cnt++;
                }
                i = round + 1;
            } else {
                i = round;
            }
            i2++;
            round = i;
        }
        return cnt;
    }

    /**
     * Picks the set with the largest default amount when displayField is set. Otherwise an
     * isometric exercise uses the largest secondary count and any other uses the largest rounded
     * kg amount. Ties keep the earlier set.
     */
    public final ProgramSetEntry findBestStrength(boolean displayField) {
        if (this.base.getCategory() != 0) {
            throw new RuntimeException("!mars");
        }
        ProgramSetEntry bestFound = null;
        if (this.strengthSets == null) {
            return null;
        }
        int i = 0;
        while (i < this.strengthSets.size()) {
            ProgramSetEntry current = (ProgramSetEntry) this.strengthSets.get(i);
            boolean keepBest;
            if (displayField) {
                // Sets without a default amount are skipped until one with an amount is found, so
                // the result is null if none has an amount.
                keepBest = (bestFound != null || current.getDefaultAmount() == null)
                        && (current.getDefaultAmount() == null || bestFound.getDefaultAmount() == null
                        || !(current.getDefaultAmount().doubleValue() > bestFound.getDefaultAmount().doubleValue()));
            } else if (getStrengthExercise().isIsometric()) {
                keepBest = (bestFound != null || current.getSecondaryCount() == null)
                        && (current.getSecondaryCount() == null || bestFound.getSecondaryCount() == null
                        || current.getSecondaryCount().intValue() <= bestFound.getSecondaryCount().intValue());
            } else {
                // Here the first set is taken unconditionally, even with no meaningful amount.
                keepBest = bestFound != null && !(current.getRoundedAmountIn(WeightUnit.kg) > bestFound.getRoundedAmountIn(WeightUnit.kg));
            }
            if (keepBest) {
                current = bestFound;
            }
            i++;
            bestFound = current;
        }
        return bestFound;
    }

    /**
     * Returns the set with the most reps, keeping the earliest on ties, or null for a null or
     * empty list.
     */
    public final ProgramSetEntry findMostRepsStrength() {
        if (this.base.getCategory() != 0) {
            throw new RuntimeException("!mars");
        }
        ProgramSetEntry bestFound = null;
        if (this.strengthSets == null) {
            return null;
        }
        int i = 0;
        while (i < this.strengthSets.size()) {
            ProgramSetEntry current = (ProgramSetEntry) this.strengthSets.get(i);
            if (bestFound != null && current.getRepCount() <= bestFound.getRepCount()) {
                current = bestFound;
            }
            i++;
            bestFound = current;
        }
        return bestFound;
    }

    /**
     * Returns the set with the most seconds, keeping the earliest on ties. Sets without seconds
     * are skipped until one has them, so the result is null if none does.
     */
    public final WorkoutSetEntry findBestStretch() {
        if (this.base.getCategory() != 2) {
            throw new RuntimeException("!jup");
        }
        WorkoutSetEntry bestFound = null;
        if (this.stretchSets == null) {
            return null;
        }
        int i = 0;
        while (i < this.stretchSets.size()) {
            WorkoutSetEntry current = (WorkoutSetEntry) this.stretchSets.get(i);
            if ((bestFound != null || current.getSeconds() == null)
                    && (bestFound == null || bestFound.getSeconds() == null || current.getSeconds() == null
                    || current.getSeconds().intValue() <= bestFound.getSeconds().intValue())) {
                current = bestFound;
            }
            i++;
            bestFound = current;
        }
        return bestFound;
    }

    /**
     * Returns false at the first set with fewer than 37 reps, so true means every set has 37 or
     * more, which also holds for an empty list.
     */
    public final boolean allStrengthUnder37() {
        if (this.base.getCategory() != 0) {
            throw new RuntimeException("cour");
        }
        int i = 0;
        while (i < this.strengthSets.size()) {
            if (((ProgramSetEntry) this.strengthSets.get(i)).getRepCount() < 37) {
                return false;
            }
            i++;
        }
        return true;
    }

    /**
     * For strength and stretch sets, this counts sets reporting isEmpty() with no id yet. For
     * cardio, it counts rounds for which isRoundComplete is false.
     */
    public final int countIncompleteSets() {
        int i;
        int count = 0;
        if (this.base.getCategory() == 0) {
            for (i = 0; i < this.strengthSets.size(); i++) {
                if (((ProgramSetEntry) this.strengthSets.get(i)).isEmpty()) {
                    if (((ProgramSetEntry) this.strengthSets.get(i)).getEntryId() == -1) {
                        count++;
                    }
                }
            }
            return count;
        } else if (this.base.getCategory() == 1) {
            // Rounds are checked as 1 to roundCount, and unboxing throws when cardioEntries is
            // null.
            int roundCount = getRoundCount().intValue();
            for (i = 0; i < roundCount; i++) {
                if (!isRoundComplete(i + 1)) {
                    count++;
                }
            }
            return count;
        } else if (this.base.getCategory() != 2) {
            return 0;
        } else {
            for (i = 0; i < this.stretchSets.size(); i++) {
                if (((WorkoutSetEntry) this.stretchSets.get(i)).isEmpty()) {
                    if (((WorkoutSetEntry) this.stretchSets.get(i)).getEntryId() == -1) {
                        count++;
                    }
                }
            }
            return count;
        }
    }

    /**
     * Only sets for which isEmpty() is false contribute weight times reps. For example, two
     * sets of 50 kg by 10 reps give 1000. Isometric exercises, other categories and a null list
     * give 0.
     */
    public final double computeVolume(WeightUnit wType) {
        double tonnage = 0.0d;
        if (this.base.getCategory() != 0 || getStrengthExercise().isIsometric() || this.strengthSets == null) {
            return 0.0d;
        }
        int i = 0;
        while (i < this.strengthSets.size()) {
            ProgramSetEntry set = (ProgramSetEntry) this.strengthSets.get(i);
            if (!set.isEmpty()) {
                tonnage += set.getAmountDoubleIn(wType) * ((double) set.getRepCount());
            }
            i++;
        }
        // The sum is rounded once, at the end, not per set.
        return Utility.roundDouble(tonnage, 1, 4);
    }

    public final void setStretchSets(ArrayList arg) {
        this.stretchSets = arg;
    }

    @Override
    public final void setSets(ArrayList value) {
        // The generic set list of the interface is backed by rounds, not by any of the three
        // category lists.
        this.rounds = value;
    }

    @Override
    public final ArrayList getSets() {
        return this.rounds;
    }

    /**
     * Takes a 1-based round. A round past the end gives null, but 0 or a negative round makes get
     * throw.
     */
    public final Integer getRoundValue(int round) {
        if (this.rounds == null) {
            return null;
        }
        if (round <= this.rounds.size()) {
            return (Integer) this.rounds.get(round - 1);
        }
        return null;
    }

    public final boolean hasNoRounds() {
        return this.rounds == null || this.rounds.size() == 0;
    }

    @Override
    public final Integer getLimit() {
        return this.rank;
    }

    @Override
    public final void setLimit(Integer limit) {
        this.rank = limit;
    }

    @Override
    public final boolean isActive() {
        // Strength and cardio exercises count as active and stretching does not, whatever
        // base.isActive reports.
        return this.base.getCategory() == 0 || this.base.getCategory() == 1;
    }

    public final boolean isBaseActive() {
        return this.base.isActive();
    }

    public final int getRepeatCount() {
        // Gives the cardio field count, and 0 for every other category.
        return this.base.getCategory() == 1 ? getCardioExercise().getFieldCount() : 0;
    }

    /**
     * Returns of unchanged when round is at least repeatCount - 1, otherwise of - 1. With 3
     * fields, round 2 gives of and round 1 gives of - 1.
     */
    public final int previousIndex(int of, int round) {
        int i;
        if (round >= getRepeatCount() - 1) {
            i = of + 1;
        } else {
            i = of;
        }
        return i - 1;
    }

    public final int nextIndex(int of) {
        // Wraps to 0 after the last field index. With 3 fields, 2 goes to 0 and 1 goes to 2.
        return of == getRepeatCount() + -1 ? 0 : of + 1;
    }

    public final int getListPosition(int roundIndex, Integer setIndex) {
        int round = roundIndex + 1;
        // Each round takes one slot plus one per field. With 2 fields, roundIndex 1 and setIndex 1
        // give 2 + 2 + 1 = 5.
        return (round + (getRepeatCount() * (round - 1))) + (setIndex == null ? 0 : setIndex.intValue());
    }


    /**
     * entryId stays -1, so the exercise starts unsaved and setId can still be called once. The
     * note and set lists start null.
     */
    public TrainingProgramWorkoutEntryExercise(WorkoutExerciseBase base, int setCount, int state, boolean pending, boolean flagged, Integer limit, ArrayList rounds, Integer rank) {
        this.base = base;
        this.setCount = setCount;
        this.state = state;
        this.flagged = flagged;
        this.pending = pending;
        this.limit = limit;
        this.rounds = rounds;
        this.rank = rank;
    }

    /**
     * Used by the Android Parcelable framework to rebuild instances through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator CREATOR = new TrainingProgramWorkoutEntryExerciseCreator();

    public final boolean isRoundDone(int round) {
        return isRoundComplete(round);
    }

    public final boolean isRoundCompleted(int round) {
        return isRoundComplete(round);
    }

    public final String formatSummary(Context context, DistanceUnit disType, boolean includeWeight, WeightUnit wType) {
        return describeWith(context, disType, includeWeight, wType);
    }

    public final String getDisplayName(Context c) {
        return getDefaultName(c);
    }

    public final String getPrescriptionLabel(Context c) {
        return getDefaultName(c);
    }

    public final String getExerciseName() {
        return this.base.toString();
    }

    public final WorkoutCardioExercise getFieldLayout() {
        return getCardioExercise();
    }

    public final Integer getSubExerciseCount() {
        return getRoundCount();
    }

    public final WorkoutStrengthExercise getWeightDetails() {
        return getStrengthExercise();
    }

    public final ArrayList getLogEntries() {
        return getStrengthSets();
    }

    public final Integer getRestPeriod() {
        return getRestTime();
    }

    public final void setDefaultTimerValue(Integer seconds) {
        setLimit(seconds);
    }

    public final Integer getSupersetLink() {
        return getSupersetParentId();
    }

    public final TrainingProgramWorkoutEntry getWorkoutEntry() {
        return getEntry();
    }

    public final boolean isBodyweight() {
        return getStrengthExercise().isBodyweight();
    }

    public final boolean isOverridden() {
        // Shares the pending logic of isSupersetStart and not the override value.
        return isSupersetStart();
    }

    public final boolean isSupersetParent() {
        return isSupersetStart();
    }

    public final boolean isPartOfSuperset() {
        // Reads the flagged field, whereas isInSuperset reads the selected state, so the two can
        // disagree.
        return isFlagged();
    }

    /**
     * Whether an exercise is complete follows from its sets, so there is nothing to store.
     */
    public final void setIncomplete(boolean incomplete) {
    }

    /**
     * With a null id the exercise counts as not yet saved, as in a copied workout.
     */
    public final void setWorkoutEntryId(Integer id) {
        // Unlike setId, this overwrites an id that is already set.
        this.entryId = id == null ? -1 : id.intValue();
    }

    /**
     * Drops the logged sets; they are built again, unsaved, from the set count.
     */
    public final void setSetsCompleted(int count) {
        // With the lists null, getStrengthSets and getStretchSets rebuild from setCount and
        // getCardioEntries rebuilds through addCardioRound. Every rebuilt set is new and carries
        // no saved id.
        this.strengthSets = null;
        this.cardioEntries = null;
        this.stretchSets = null;
    }
}
