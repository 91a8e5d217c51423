/*
 * Reorderable row adapter whose up and down buttons take one of two roles, chosen by the activity
 * mode. In EDIT_CHANGE_PLANNED_DETAILS they act on the tagged item's count through clear() and
 * refresh(), guarded by a limit and a minimum that show toasts. In EDIT_CHANGE_ORDER they move the
 * item through the base class. updateButtonVisibility applies the base rules first, then shows or
 * hides the buttons by controlsVisible and swaps their backgrounds to match the mode.
 */
package com.syveTix.ui.Helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.syveTix.businessLogic.WorkoutSetList;
import com.syveTix.ui.LayoutIds;
import com.syveTix.ui.StringIds;

import java.util.ArrayList;

public class PlannedDetailsAdapter extends ReorderableAdapter {
    /**
     * When false, the buttons and their parent container are hidden in planned-details mode.
     */
    protected boolean controlsVisible = true;

    public PlannedDetailsAdapter(Activity activitySource,
            int layoutIdSource, ArrayList contentsSource, int upButtonIdSource,
            int downButtonIdSource,
            ActivityModeProvider modeProviderSource,
            boolean controlsVisibleSource) {
        super(activitySource, layoutIdSource, contentsSource, upButtonIdSource,
                downButtonIdSource, modeProviderSource);
        controlsVisible = controlsVisibleSource;
    }

    /**
     * In any mode other than the two handled here, the click has no effect.
     */
    @Override
    protected void moveUp(View view, ButtonHolder holder) {
        if (modeProvider.getActivityMode() == ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS) {
            WorkoutSetList item = (WorkoutSetList) holder.upButton.getTag();
            // The count only changes while getCount() is below getCountLimit(). Otherwise a toast shows
            // getCountLimit() in place of [Number].
            if (item.getCount() < item.getCountLimit()) {
                item.clear();
            } else {
                Toast.makeText(this.activity, this.activity.getString(StringIds.count_limit_reached)
                        .replace("[Number]", String.valueOf(item.getCountLimit())),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (modeProvider.getActivityMode() == ExerciseScreenMode.EDIT_CHANGE_ORDER) {
            super.moveUp(view, holder);
        }
    }

    @Override
    protected void moveDown(View view, ButtonHolder holder) {
        if (modeProvider.getActivityMode() == ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS) {
            WorkoutSetList item = (WorkoutSetList) holder.downButton.getTag();
            // Example: count 2 calls refresh(); count 1 shows the minimum toast instead.
            if (item.getCount() > 1) {
                item.refresh();
            } else {
                Toast.makeText(this.activity, this.activity.getString(StringIds.count_minimum_reached),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (modeProvider.getActivityMode() == ExerciseScreenMode.EDIT_CHANGE_ORDER) {
            super.moveDown(view, holder);
        }

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Adds nothing to the base getView.
        View viewAgain = super.getView(position, view, parent);
        return viewAgain;

    }

    @Override
    public void updateButtonVisibility(View view, int position) {
        super.updateButtonVisibility(view, position);
        // This is the ButtonHolder that getView stored under the layoutId key.
        ButtonHolder holder = (ButtonHolder) view.getTag(layoutId);
        boolean isView = holder.downButton.getParent() instanceof View;
        // Without a parent View, the base visibility rules stay as they are.
        if (holder.downButton.getParent() instanceof View) {
            if (modeProvider.getActivityMode() == ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS) {
                if (!this.controlsVisible) {
                    // GONE, unlike INVISIBLE, frees the space, and hiding the parent removes the
                    // whole control group.
                    holder.downButton.setVisibility(View.GONE);
                    holder.upButton.setVisibility(View.GONE);
                    if (isView) {
                        ((View) holder.downButton.getParent())
                                .setVisibility(View.GONE);
                    }
                } else {
                    holder.downButton.setVisibility(View.VISIBLE);
                    holder.upButton.setVisibility(View.VISIBLE);
                    if (isView) {
                        ((View) holder.downButton.getParent())
                                .setVisibility(View.VISIBLE);
                    }

                    // Backgrounds are set on each bind because a reused row may still show the
                    // other mode's icons.
                    holder.downButton.setBackgroundResource(LayoutIds.btn_decrease);
                    holder.upButton.setBackgroundResource(LayoutIds.btn_increase);
                }

            } else if (modeProvider.getActivityMode() == ExerciseScreenMode.EDIT_CHANGE_ORDER) {
                holder.downButton.setBackgroundResource(LayoutIds.btn_move_down);
                holder.upButton.setBackgroundResource(LayoutIds.btn_move_up);
            }
        }
    }

    /**
     * Both hooks are empty here to satisfy the abstract base; WorkoutAdapter overrides both.
     */
    @Override
    public void onBindRecycledView(View view, int position) {

    }

    @Override
    public void onBindNewView(View view, int position) {
    }
}
