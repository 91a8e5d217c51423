/*
 * ArrayAdapter whose rows carry up and down buttons for moving items within a list. getView
 * inflates a row or reuses one, keeps its buttons in a ButtonHolder under the tag key layoutId,
 * tags both buttons with the row's item, calls the matching subclass bind hook, and then calls
 * updateButtonVisibility. moveUp and moveDown swap the tagged item with its neighbour in items,
 * which is the same list object passed to ArrayAdapter. The display mode comes from modeProvider.
 */
package com.syveTix.ui.Helper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.Collections;

public abstract class ReorderableAdapter extends ArrayAdapter {
    /**
     * Serves both as the layout inflated for each row and as the tag key for its ButtonHolder.
     */
    protected int layoutId;
    public ArrayList items;
    protected int upButtonId;
    protected int downButtonId;
    protected Activity activity;
    protected ActivityModeProvider modeProvider;

    /**
     * Returns a new list with the same elements, so changing it does not reorder the rows.
     */
    public final ArrayList getItems() {
        return new ArrayList(items);
    }

    public ReorderableAdapter(Activity activitySource, int layoutId_source,
            ArrayList items_source, int upButtonId_source,
            int downButtonId_source, ActivityModeProvider modeProvider_source) {
        super(activitySource, layoutId_source, items_source);
        layoutId = layoutId_source;
        items = items_source;
        activity = activitySource;
        upButtonId = upButtonId_source;
        downButtonId = downButtonId_source;
        modeProvider = modeProvider_source;
    }

    /**
     * Example: an item at index 3 swaps with index 2, and an item at index 0 stays. indexOf
     * returns the first equal element, so with duplicates the first one moves; a missing item (-1)
     * is left alone.
     */
    protected void moveUp(View view, ButtonHolder holder) {
        Object item = holder.upButton.getTag();
        if (items.indexOf(item) > 0) {
            Collections.swap(items, items.indexOf(item),
                    items.indexOf(item) - 1);

        }

    }

    public void updateButtonVisibility(View view, int position) {
        ButtonHolder holder = (ButtonHolder) view.getTag(layoutId);

        // In order mode the first row hides its up button and the last row hides its down button,
        // so a single-row list hides both; INVISIBLE keeps the row layout steady. In other modes
        // both buttons show.
        if ((position == 0)
                && (this.modeProvider.getActivityMode() == ExerciseScreenMode.EDIT_CHANGE_ORDER)) {
            holder.upButton.setVisibility(View.INVISIBLE);
        } else {
            holder.upButton.setVisibility(View.VISIBLE);
        }
        
        if ((position == items.size() - 1) 
                && (this.modeProvider.getActivityMode() == ExerciseScreenMode.EDIT_CHANGE_ORDER)) {
            holder.downButton.setVisibility(View.INVISIBLE);
        } else {
            holder.downButton.setVisibility(View.VISIBLE);
        }
    }
    
    protected void moveDown(View view, ButtonHolder holder) {
        Object item = holder.downButton.getTag();
        // An item already at the last index does not move.
        if (items.indexOf(item) < items.size() - 1) {
            Collections.swap(items, items.indexOf(item),
                    items.indexOf(item) + 1);

        }
    }

    /**
     * Called once per inflated row, after its holder and button tags are set.
     */
    public abstract void onBindNewView(View view, int position);

    /**
     * Called for a reused row, after its buttons are retagged.
     */
    public abstract void onBindRecycledView(View view, int position);

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Object item = items.get(position);

        if (view == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(layoutId, null);

            ButtonHolder holder = new ButtonHolder();
            ImageButton upButton = (ImageButton) view.findViewById(upButtonId);
            ImageButton downButton = (ImageButton) view
                    .findViewById(downButtonId);
            holder.upButton = upButton;
            holder.downButton = downButton;
            
            upButton.setOnClickListener(new ChangeItemOrderAdapter$1(this, holder));
            downButton.setOnClickListener(new ChangeItemOrderAdapter$2(this, holder));

            view.setTag(layoutId, holder);
            // moveUp and moveDown read the item from these tags.
            holder.downButton.setTag(item);
            holder.upButton.setTag(item);
            onBindNewView(view, position);
        } else {
            ButtonHolder holder = (ButtonHolder) view.getTag(layoutId);
            // A reused row still carries its previous item, so the tags are replaced here.
            holder.downButton.setTag(item);
            holder.upButton.setTag(item);
            onBindRecycledView(view, position);

        }
        // Runs last, so subclasses see a fully bound row.
        updateButtonVisibility(view, position);
        return view;

    }

}
