/*
 * Extends the shared exercise record with strength-specific fields: display flags, pair and side
 * counts, a weight unit name and the isometric flag. It loads them from a cursor after the base
 * columns and parcels them after the base fields, and its constructors mark the exercise active.
 * The unit name resolves to a WeightUnit with kg as the fallback. Unless an explicit name is set,
 * the label used by toString and getLabel is assembled from many of these fields, and type ID
 * checks classify the exercise for other code.
 */
package com.syveTix.businessLogic;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.syveTix.ui.Helper.WeightUnit;

public class WorkoutStrengthExercise extends WorkoutExerciseBase {

    protected int targetCount;
    protected String unitName;
    protected String title;
    protected String subtitle;
    protected int sideCount;
    protected int pairCount;
    protected int variant;
    protected int alternating;
    protected int subtitleCode;
    protected int showSubtitle;
    protected int showTitle;
    protected boolean isometric;
    protected int trackingMode;
    protected int prefixFlag;
    protected String pairLabel;

    public WorkoutStrengthExercise() {
        super();
        active = true;
    };

    public WorkoutStrengthExercise(Cursor cursor) {
        super();
        loadFromCursor(cursor);
        active = true;
    }

    @Override
    public final void loadFromCursor(Cursor cursor) {

        // loading parent classes
        super.loadFromCursor(cursor);

        targetCount = cursor.getInt(cursor.getColumnIndex("lE"));
        title = cursor.getString(cursor.getColumnIndex("PT"));

        showTitle = cursor.getInt(cursor.getColumnIndex("Dj"));
        showSubtitle = cursor.getInt(cursor.getColumnIndex("CO"));
        sideCount = cursor.getInt(cursor.getColumnIndex("lL"));
        pairCount = cursor.getInt(cursor.getColumnIndex("pn"));
        alternating = cursor.getInt(cursor.getColumnIndex("Vl"));

        subtitle = cursor.getString(cursor.getColumnIndex("SP"));
        subtitleCode = cursor.getInt(cursor.getColumnIndex("xb"));
        trackingMode = cursor.getInt(cursor.getColumnIndex("hn"));
        // A null "yI" column means not isometric; a null "qD" keeps variant at its earlier value
        // (0 on a new object), and a null "EH" leaves unitName null so getUnit answers kg.
        if (!cursor.isNull(cursor.getColumnIndex("yI"))) {
            isometric = (cursor.getInt(cursor.getColumnIndex("yI")) == 1 ? true
                    : false);
        } else
            isometric = false;

        if (!cursor.isNull(cursor.getColumnIndex("qD"))) {
            variant = cursor.getInt(cursor.getColumnIndex("qD"));
        }

        if (cursor.isNull(cursor.getColumnIndex("EH")))
            unitName = null;
        else
            unitName = cursor.getString(cursor.getColumnIndex("EH"));

        pairLabel = cursor.getString(cursor.getColumnIndex("FP"));
        prefixFlag = cursor.getInt(cursor.getColumnIndex("DU"));
    }

    @Override
    public final String getSummary() {
        return summary;
    }

    public final boolean isIsometric() {
        return isometric;
    }

    @Override
    public final boolean isUnilateral() {
        return unilateral;
    }

    @Override
    public final int getRepeats() {
        return repeats;
    }

    @Override
    public final int getVariant() {
        return variant;
    }

    public final int getPairCount() {
        return pairCount;
    }

    @Override
    public final long getTimestamp() {
        return timestamp;
    }

    public final int getTrackingMode() {
        return trackingMode;
    }

    // accessor

    public final String getUnitLabel() {
        return (unitName == null ? WeightUnit.kg.toString() : unitName);
    }

    public final WeightUnit getUnit() {
        // valueOf turns the stored name back into a unit, while setUnit stores unit.toString(), so
        // the two must agree for a chosen unit to read back.
        return (unitName == null ? WeightUnit.kg : WeightUnit.valueOf(unitName));
    }

    public final void setUnit(WeightUnit unit) {
        unitName = unit.toString();
    }

    @Override
    final public int getExerciseId() {
        return exerciseId;
    }

    @Override
    final public int getExerciseCode() {
        return exerciseId;
    }

    @Override
    final public String getDescription() {
        return description;
    }

    @Override
    public final Integer getTypeId() {
        return typeId;
    }

    @Override
    public final int getOrder() {
        return order;
    }

    @Override
    public final String getDisplayName() {
        return super.getDisplayName();
    }

    @Override
    public final String getPrefix() {
        return prefix;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public final int getRank() {
        return rank;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    @Override
    public final String getTag() {
        return tag;
    }

    @Override
    public final String getLabel() {
        return buildDescription();
    }

    @Override
    public String toString() {
        return buildDescription();
    }

    private String buildDescription() {
        String returnValue;
        // A non-null name replaces the whole built label.
        if (name != null) {
            returnValue = name;
        } else {
            String newDescription = description + " ";
            String newPrefix = "";
            String newPairName = "";
            String newAlternateName = "";
            String newTitle = "";
            String newSubtitle = "";
            // The prefix is added only when pairing is not 1 and variantCode differs from order.
            if (pairing != 1) {
                if (variantCode != order)
                    newPrefix = prefix + " ";
            }
            // The fallback name is added when prefixFlag is not 1 and typeId is null or neither 12
            // nor 5; it is removed again below when typeId is 2 and the title is shown.
            if (prefixFlag != 1) {
                if (typeId == null || typeId != 12) {
                    if (typeId == null || typeId != 5)
                        newAlternateName = fallbackName + " ";
                }
            }
            // Non-special alternating exercises get "Alternating ". Otherwise, with a non-zero
            // pair count and a positive side count, the pair label is used, with "Alternating "
            // before it for alternating special types.
            if (alternating == 1 && !isSpecialType()) {
                    newPairName = "Alternating ";
            } else if (pairCount != 0 && sideCount > 0) {
                if (isSpecialType()) {
                        newPairName = (alternating == 1 ? "Alternating " : "") + pairLabel + " ";
                }  else {
                        newPairName = pairLabel + " ";
                }
            }
            // A flag value of 0 shows the title or subtitle; any other value hides it.
            if (showTitle == 0)
                newTitle = title + " ";
            if (showSubtitle == 0)
                newSubtitle = subtitle + " ";
            if (typeId != null && typeId == 2
                    && showTitle == 0)
                newAlternateName = "";
            String isometricString = "";
            if (isometric) {
                isometricString = "(Isometric)";
            }
            // Pieces join in this order, each ending in a space. E.g. take pairing 1, prefixFlag
            // 1, no alternation or pairs, showTitle 0 with title "Bench", showSubtitle 1,
            // description "Press", typeId null, and neither the unilateral nor the isometric flag:
            // the label is "Bench Press ".
            returnValue = newPrefix + newPairName + newAlternateName + newTitle + newSubtitle
                    + newDescription + (unilateral ? "*" : "") + isometricString;
        }
        return returnValue;
    }

    @Override
    public boolean equals(Object o) {
        // Adds no fields to equality, so two strength exercises with the same category, repeats
        // and variant are equal.
        return super.equals(o);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int DoNotCareFlag) {
        // Strength fields follow the base fields, in the order the Parcel constructor reads them.
        super.writeToParcel(dest, DoNotCareFlag);
        dest.writeInt(targetCount);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeInt(sideCount);
        dest.writeString(unitName);
        dest.writeInt(variant);
        dest.writeInt(pairCount);
        dest.writeInt(alternating);
        dest.writeInt(subtitleCode);
        dest.writeInt(showTitle);
        dest.writeInt(showSubtitle);
        dest.writeInt(trackingMode);
        dest.writeInt(prefixFlag);
        dest.writeInt(isometric ? 1 : 0);
        dest.writeString(pairLabel);
    }

    public static final Parcelable.Creator CREATOR = new WorkoutStrengthExerciseCreator();

    protected WorkoutStrengthExercise(Parcel FromParcel) {
        super(FromParcel);
        // active is not parcelled, so it is restored here.
        active = true;
        targetCount = FromParcel.readInt();
        title = FromParcel.readString();
        subtitle = FromParcel.readString();
        sideCount = FromParcel.readInt();
        unitName = FromParcel.readString();
        variant = FromParcel.readInt();
        pairCount = FromParcel.readInt();
        alternating = FromParcel.readInt();
        subtitleCode = FromParcel.readInt();
        showTitle = FromParcel.readInt();
        showSubtitle = FromParcel.readInt();
        trackingMode = FromParcel.readInt();
        prefixFlag = FromParcel.readInt();
        isometric = (FromParcel.readInt() == 1 ? true : false);
        pairLabel = FromParcel.readString();
    }

    public final boolean isSpecialType() {
        // True for typeId 12, 7 or 5; isBodyweight, usesBodyweight and isRepsOnly all return this
        // same test.
        return (typeId != null && (typeId == 12
                || typeId == 7
        || typeId == 5));
    }

    @Override
    public final int getPosition() {
        return position;
    }

    public final boolean hasResistance() {
        return typeId != null;
    }

    public final boolean isBodyweight() {
        return isSpecialType();
    }

    public final boolean usesBodyweight() {
        return isBodyweight();
    }

    public final boolean isRepsOnly() {
        return isSpecialType();
    }

    public final void setUnits(WeightUnit unit) {
        setUnit(unit);
    }

    public final boolean isTimedType() {
        // Unboxes typeId, so it needs a non-null type ID (see hasResistance); a null typeId throws
        // NullPointerException.
        return (typeId == 17
        || typeId == 18);
    }

    public final String getUnitNameRaw() {
        return unitName;
    }

}
