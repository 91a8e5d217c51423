/*
 * Represents one workout in a training program together with its list of components. The cursor
 * constructors fill the row fields through loadFromCursor and then set sequence, either from a
 * column or from the caller's value. The component list is attached with setComponents or rebuilt
 * when unparcelling. Totals and id lists come from walking that list, and describeComponents
 * builds a comma-separated summary that getTitleWithSummary wraps in the name.
 */
package com.syveTix.businessLogic;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.syveTix.ui.Helper.Utility;

import java.util.ArrayList;

public class TrainingProgramWorkout extends BaseExercise implements Parcelable {
    private int rowId;
    private String name;
    private int sequence;
    private int index;
    private Integer templateId;
    private boolean enabled = true;
    private boolean current = false;

    /**
     * Holds TrainingProgramWorkoutComponent objects. It stays null after the cursor constructors
     * until setComponents is called, and every method below that reads it treats null as an empty
     * list.
     */
    private ArrayList components;

    public TrainingProgramWorkout(Cursor c) {
        this.loadFromCursor(c);
        // loadFromCursor does not set sequence, so each constructor assigns it after loading.
        this.sequence = c.getInt(c.getColumnIndex("Te"));
    }

    public TrainingProgramWorkout(Cursor c, int sequence) {
        this.loadFromCursor(c);
        this.sequence = sequence;
    }

    /**
     * Reads in writeToParcel order. enabled and current are not in the parcel and keep their
     * initializer values, true and false. components is always a fresh list here.
     */
    protected TrainingProgramWorkout(Parcel in) {
        rowId = in.readInt();
        name = in.readString();
        sequence = in.readInt();
        index = in.readInt();
        templateId = (Integer) in.readValue(Integer.class.getClassLoader());

        components = new ArrayList();
        final Parcelable[] ps = in.readParcelableArray(TrainingProgramWorkoutComponent.class.getClassLoader());
        Utility.addAllParcelables(ps, components);
    }

    public final boolean isEnabled() { return enabled; }

    @Override
    public final void loadFromCursor(Cursor c) {
        rowId = c.getInt(c.getColumnIndex("_id"));
        name = c.getString(c.getColumnIndex("AD"));
        index = c.getInt(c.getColumnIndex("xO"));

        // When the column is null, templateId keeps its previous value, which is null on a newly
        // built object.
        if (!c.isNull(c.getColumnIndex("Fm")))
            templateId = c.getInt(c.getColumnIndex("Fm"));

        // If the cursor has no such column, enabled becomes false. If the column exists but is
        // null, the initializer's true is kept.
        if (c.getColumnIndex("qi") != -1) {
            if (!c.isNull(c.getColumnIndex("qi")))
                enabled = c.getInt(c.getColumnIndex("qi")) == 1;
        } else enabled = false;

        if (c.getColumnIndex("ae") != -1)
            current = c.getInt(c.getColumnIndex("ae")) == 1;
    }

    @Override
    public final int getExerciseId() {
        return rowId;
    }

    /**
     * Sums each component's getValue. A component with a null value contributes -1, so values 10,
     * null and 8 give 17.
     */
    public final int getTotalReps() {
        int totalReps = 0;
        if (components != null) {
            for (int i = 0; i < components.size(); i++) {
                totalReps += ((TrainingProgramWorkoutComponent)components.get(i)).getValue();
            }
        }
        return totalReps;
    }

    public final int getSetCount() {
        return getTotalSets();
    }

    public final Integer getTemplateId() {
        return templateId;
    }

    /**
     * Sums each component's weight rather than counting the components. Every component must have
     * a non-null weight, because getWeight unboxes it.
     */
    public final int getTotalSets() {
        int totalSets = 0;
        if (components != null) {
            for (int i = 0; i < components.size(); i++) {
                totalSets += ((TrainingProgramWorkoutComponent)components.get(i)).getWeight();
            }
        }
        return totalSets;
    }

    public final ArrayList getComponentIds() {
        ArrayList parentIds = new ArrayList();
        if (components != null)
            for (int i = 0; i < components.size(); i++)
                parentIds.add(((TrainingProgramWorkoutComponent)components.get(i)).getParentId());

        return parentIds;
    }

    /* null and zero parent ids are skipped */
    public final ArrayList getNonZeroComponentIds() {
        ArrayList parentIds = new ArrayList();
        if (components != null) {
            for (int i = 0; i < components.size(); i++) {
                if (((TrainingProgramWorkoutComponent)components.get(i)).getParentId() == null ||
                        ((TrainingProgramWorkoutComponent)components.get(i)).getParentId() == 0) continue;
                parentIds.add(((TrainingProgramWorkoutComponent)components.get(i)).getParentId());
            }
        }

        return parentIds;
    }

    public final String describeComponents(Context context) {
        /* type 0 components are listed once per parent id,
            types 1 and 2 at most once each */
        String summary = "";
        String componentStub;

        // Records the parent ids already summarised, including null. For example, a type 0
        // component named A with parent 5, another type 0 with parent 5, a type 0 named B with
        // parent 7 and two type 1 components give A, B and then the check-off label once.
        // Components of any type other than 0, 1 or 2 add nothing.
        ArrayList componentIds = new ArrayList();
        if (components != null) {
            boolean checkOff = false, checkIn = false;
            for (int i = 0; i < components.size(); i++) {
                componentStub = null;
                if (((TrainingProgramWorkoutComponent)components.get(i)).getType() == 0) {
                    Integer parentId = ((TrainingProgramWorkoutComponent)components.get(i)).getParentId();
                    if (!componentIds.contains(parentId)) {
                        componentStub = ((TrainingProgramWorkoutComponent)components.get(i)).getName(context);
                        componentIds.add(parentId);
                    }
                } else if (((TrainingProgramWorkoutComponent)components.get(i)).getType() == 1) {
                    if (!checkOff) {
                        componentStub = ((TrainingProgramWorkoutComponent)components.get(i)).getName(context);
                        checkOff = true;
                    }
                } else if (((TrainingProgramWorkoutComponent)components.get(i)).getType() == 2) {
                    if (!checkIn) {
                        componentStub = ((TrainingProgramWorkoutComponent)components.get(i)).getName(context);
                        checkIn = true;
                    }
                }

                // The separator is added only when summary already has text, so there is no
                // leading comma; an empty or null list returns "".
                if (componentStub != null) summary += (summary.isEmpty() ? "" : ", ") + componentStub;
            }
        }

        return summary;
    }

    /**
     * For name "Day 1" and summary "A, B" this returns "Day 1 (A, B) " with a trailing space; with
     * no components it gives "Day 1 () ".
     */
    public final String getTitleWithSummary(Context context) {
        return name + " (" + describeComponents(context) + ") ";}

    public final String getName() { return name; }
    public final int getSequence() { return sequence; }
    public final boolean isCurrent() { return current; }

    public final int getIndex() { return index; }
    public final void setIndex(int index) { this.index = index; }

    public final void setComponents(ArrayList components) { this.components = components; }

    @Override
    public String toString() {
        return name;
    }

    public final CharSequence getNumberedLabel() {
        return index + ". " + name;
    }

    // ----- PARCELABLE IMPLEMENTATION ----- //

    public static final Creator CREATOR = new TrainingProgramWorkoutCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rowId);
        dest.writeString(name);
        dest.writeInt(sequence);
        dest.writeInt(index);
        dest.writeValue(templateId);

        // The array is sized to the list, so toArray fills it in place. A null list is written as
        // an empty array, and the reading constructor then builds an empty list.
        TrainingProgramWorkoutComponent[] components_array = new TrainingProgramWorkoutComponent[components == null ? 0 : components.size()];
        dest.writeParcelableArray(
                components == null ? components_array : (TrainingProgramWorkoutComponent[]) components.toArray(components_array),
                0
        );
    }
}
