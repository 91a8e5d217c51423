package com.syveTix.ui.Helper;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.syveTix.businessLogic.TrainingEntryBase;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;
import com.syveTix.ui.ColorIds;
import com.syveTix.ui.StringIds;

import java.util.ArrayList;

/**
 * Base list adapter for the sets of one exercise in a workout. Subclasses render the rows and open
 * the entry dialog through showDialog.
 */
public abstract class WorkoutEntryAdapter extends ArrayAdapter {

    protected Activity activity;

    public CustomDialog dialog;

    protected ArrayList               items;

    protected ArrayList setItems;

    protected ArrayList repItems;

    protected ArrayList timedItems;

    protected ArrayList               exercises;

    protected TrainingProgramWorkoutEntryExercise exercise;

    protected int layoutResId;

    protected ResultListener listener;

    protected boolean highlightPending                      = false;

    protected int selectedIndex                             = 0;

    protected boolean readOnly                              = false;

    protected int highlightPosition                         = 0;

    protected Integer highlightValue = 0;

    protected int entryType = 0;

    /**
     * @param a
     *            The activity this exercise is being displayed within
     * @param textViewResourceId
     *            The resource id of this list item
     * @param e
     *            Reference to the exercise entry this list is showing sets for
     * @param exercises
     *            Reference to list of exercises in the workout
     * @param objects
     *            List of sets for the given exercise
     */
    public WorkoutEntryAdapter(final Activity a, final int textViewResourceId, final TrainingProgramWorkoutEntryExercise e,
            final ArrayList exercises, final ArrayList objects, final boolean readOnly, final int entryType)
    {
        super(a, textViewResourceId, objects);
        layoutResId = textViewResourceId;
        activity = a;
        this.items = objects;
        exercise = e;
        this.exercises = exercises;
        this.readOnly = readOnly;
        this.entryType = entryType;

        // Only the list for this entryType is aliased to items: 0 for sets, 1 for reps, 2 for
        // timed. The other two stay null, so a subclass must read the list that matches its own
        // type.
        if (this.entryType == 0) {
            setItems = this.items;
        }
        else if (this.entryType == 2) {
            timedItems = this.items;
        }
        else if (this.entryType == 1) {
            repItems = this.items;
        }
    }

    public void setListener(final ResultListener l)
    {
        listener = l;
    }

    /**
     * Updates and enables or disables the 'Save' button
     * 
     * @param saveButton
     *            The button to update
     * @param itemIndex
     *            Index of the item the button is for
     */
    protected final void updateButton(final Button saveButton, final int itemIndex)
    {
        // The button is enabled only when the adapter is not read-only. Its label does not depend
        // on that.
        boolean enable = !readOnly;

        // "Finish" appears only on the last set of the last exercise in the workout. Every other
        // set shows "Next".
        if (((exercises.indexOf(exercise) == exercises.size() - 1) && (itemIndex == items.size() - 1))) {
            saveButton.setText(StringIds.finishLabel);
        }
        else {
            saveButton.setText(StringIds.nextLabel);
        }

        saveButton.setEnabled(enable);
    }

    @Override
    public Object getItem(int index)
    {
        return (TrainingEntryBase) items.get(index);
    }

    /**
     * Highlights the value for the set with the specified number for the next rendering
     * 
     * @param number
     *            The set to highlight
     */
    public final void showDialogAtPosition(final Integer value, final Integer number)
    {
        // The flag is cleared by highlightIfPending when the matching row next renders, so each
        // call opens the dialog at most once.
        highlightPending = true;
        highlightValue = value;
        // A null set number falls back to the first row.
        highlightPosition = number == null ? 0 : number;
    }

    /**
     * Colours the set number and its triangle. An incomplete set that is first, or that follows a
     * complete set, is the current set and is drawn at 20dp. An incomplete set after another
     * incomplete set is pending. Complete sets keep the default colour. Both of these use 16dp.
     */
    protected final void applyTextStyle(final int position, final TextView number, final TriangleView triangle)
    {
        int strong = 0;
        int color = ColorIds.setDefault;
        Integer previous = null;
        
        if (position != 0) {
            previous = position - 1;
        }
        
        if (((TrainingEntryBase)items.get(position)).isIncomplete()) {

            // current is incomplete
            if (previous == null) {
                // no previous so strong
                strong = 1;
                color = ColorIds.setCurrent;
            }
            else {
                if (((TrainingEntryBase)items.get(previous)).isIncomplete()) {
                    // both are incomplete
                    strong = 0;
                    color = ColorIds.setPending;
                }
                else {
                    strong = 1;
                    color = ColorIds.setCurrent;
                }
            }

        }

        number.setTextColor(activity.getResources().getColor(color));
        triangle.setFillColor(activity.getResources().getColor(color));
        
        if (strong == 1) {
            number.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utility.dpToPx(activity, 20.0));
        }
        else {
            number.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utility.dpToPx(activity, 16.0));
        }
    }

    public abstract void showDialog(View row, CustomDialog dialog);

    protected final void highlightIfPending(final View row, int position)
    {
        try {
            // A null highlightValue matches any exercise. Otherwise it must equal this exercise's
            // index in the workout list.
            if (highlightPending && (position == highlightPosition) && ((highlightValue == null) || (exercises.indexOf(exercise) == highlightValue))) {
                highlightPending = false;
                showDialog(row, dialog);
            }
        }
        catch (Exception e) {
            // Any failure while opening the dialog is shown as a short toast instead of escaping
            // from the row render.
            Toast.makeText(activity, activity.getString(StringIds.dialogError), Toast.LENGTH_SHORT).show();
        }
    }

}
