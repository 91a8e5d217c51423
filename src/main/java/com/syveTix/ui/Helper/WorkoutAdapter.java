/*
 * Row adapter for workout entries that adds edit fields, value display and exercise images to the
 * planned-details buttons. onBindNewView finds the fields by the ids passed to a constructor,
 * attaches a watcher to each, and stores them in an EditViewHolder under the tag key layoutId +
 * maxLength. onBindRecycledView points the fields' tags at the row's current item. The watchers
 * parse edits back into the tagged item, while updateButtonVisibility writes item values into the
 * fields on each bind. In planned-details mode the buttons of a selected item change its count
 * through setValue.
 */
package com.syveTix.ui.Helper;

import android.app.Activity;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.syveTix.businessLogic.SelectableOption;
import com.syveTix.businessLogic.SetCountHolder;
import com.syveTix.businessLogic.TrainingProgramWorkout;
import com.syveTix.businessLogic.UserProfile;
import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.businessLogic.WorkoutSetList;
import com.syveTix.businessLogic.workout.WorkoutExerciseStore;
import com.syveTix.ui.StringIds;

import java.util.ArrayList;

public class WorkoutAdapter extends PlannedDetailsAdapter {
    /**
     * The list that setValue writes counts into. The first constructor takes it from a separate
     * argument; the second uses the same list as items.
     */
    protected ArrayList exercises = null;

    /**
     * Stays null unless given to the first constructor, and then no reps field or IntegerWatcher
     * is set up.
     */
    protected Integer repsFieldId = null;

    /**
     * Id of the view kept as extraView; when null, that view is skipped.
     */
    protected Integer valueFieldId = null;

    protected BitmapLoader imageLoader;

    protected int defaultWidth = 120;

    /**
     * Fallback for formatValue; both constructors replace the 120 with the stored preference.
     */
    protected int defaultValue = 120;

    // Offset added to layoutId for the view tag that holds the edit fields
    protected int maxLength = 34;

    /**
     * Id of the field filled with the comma-joined sets. It is found only for items that are
     * active when the row is first built.
     */
    protected Integer nameFieldId;

    /**
     * Id of the view kept as nameView, which is shown only in planned-details mode.
     */
    protected Integer setsFieldId;

    /**
     * Id of the field kept as valueField, which shows formatValue and parses back into the limit.
     */
    protected Integer notesFieldId;

    /**
     * Id of the view kept as flagView, which is shown only for active items.
     */
    protected Integer weightFieldId;

    /**
     * When true, loadExerciseImage takes its first branch for every exercise.
     */
    protected boolean showImages;

    /**
     * Its template id is the second fallback in formatValue.
     */
    protected TrainingProgramWorkout workout;

    /**
     * Searched by id in loadExerciseImage to build a drawable name.
     */
    protected ArrayList exerciseList;

    protected UserProfile unitSystem;

    /**
     * Builds an adapter with edit fields and hidden step controls (controlsVisible false), with
     * images off. exercisesSource backs the rows, while exercisesSource2 receives the writes from
     * setValue.
     */
    public WorkoutAdapter(Activity activitySource, int layoutIdSource,
            TrainingProgramWorkout workoutSource, ArrayList exercisesSource,
            int upButtonIdSource, int downButtonIdSource,
            Integer nameFieldIdSource, Integer notesFieldIdSource,
            Integer setsFieldIdSource, Integer weightFieldIdSource,
            ActivityModeProvider modeProviderSource, ArrayList exercisesSource2,
            Integer resFieldIdSource, Integer valueFieldIdSource,
            UserProfile unitSystemSource, ArrayList listOfExercises) {
        super(activitySource, layoutIdSource, exercisesSource, upButtonIdSource,
                downButtonIdSource, modeProviderSource, false);
        exercises = exercisesSource2;
        this.nameFieldId = nameFieldIdSource;
        this.setsFieldId = setsFieldIdSource;
        this.weightFieldId = weightFieldIdSource;
        this.notesFieldId = notesFieldIdSource;
        this.repsFieldId = resFieldIdSource;
        this.valueFieldId = valueFieldIdSource;
        this.workout = workoutSource;
        // Replaces the 120 initializer with the stored preference, which formatValue falls back
        // to.
        this.defaultValue = Utility.getIntPref(getContext(),
                StringIds.default_value_pref);
        this.unitSystem = unitSystemSource;
        this.showImages = false;
        this.exerciseList = listOfExercises;
        // imageLoader must exist before any row calls loadExerciseImage.
        setupImageLoader();
    }

    /**
     * Builds a display adapter with step controls visible and images as requested. Every field id
     * stays null, so each row gets an empty EditViewHolder and only the button logic applies.
     */
    public WorkoutAdapter(Activity activitySource, int layoutIdSource,
            TrainingProgramWorkout workoutSource, ArrayList exercisesSource,
            int upButtonIdSource, int downButtonIdSource,
            ActivityModeProvider modeProviderSource,
            UserProfile unitSystemSource, boolean showImagesSource,
            ArrayList listOfExercises) {
        super(activitySource, layoutIdSource, exercisesSource, upButtonIdSource,
                downButtonIdSource, modeProviderSource, true);
        // Here the rows and the setValue writes share one list.
        this.exercises = exercisesSource;
        this.nameFieldId = null;
        this.setsFieldId = null;
        this.weightFieldId = null;
        this.notesFieldId = null;
        this.workout = workoutSource;
        this.showImages = showImagesSource;
        this.defaultValue = Utility.getIntPref(getContext(),
                StringIds.default_value_pref);
        this.exerciseList = listOfExercises;
        this.unitSystem = unitSystemSource;
        setupImageLoader();
    }

    /**
     * Each adapter gets its own loader and cache. The cache folder and alpha come from Utility.
     */
    private void setupImageLoader() {
        ImageCache cache = new ImageCache(activity, Utility.getCacheDirName());

        cache.setMemoryFraction(Utility.getDefaultAlpha());

        imageLoader = new BitmapLoader(activity);
        imageLoader.setImageCache(cache);

    }

    /**
     * Gives the valueField text: the item's limit if set, else the workout's template id, else
     * defaultValue. For example, a null limit and template id 8 give "8".
     */
    protected final String formatValue(SetCountHolder item) {
        return String
                .valueOf(((WorkoutSetList) item).getLimit() != null ? ((WorkoutSetList) item)
                        .getLimit().intValue()
                        : (workout.getTemplateId() != null ? workout
                                .getTemplateId().intValue() : defaultValue));

    }

    /**
     * Runs after the base button rules on each bind, so its settings win. It reads the
     * EditViewHolder that onBindNewView stored before getView calls this method.
     */
    @Override
    public void updateButtonVisibility(View view, int position) {
        super.updateButtonVisibility(view, position);

        // item and listItem are the same element, and viewHolder and upButton are the same
        // EditViewHolder.
        SetCountHolder item = (SetCountHolder) items.get(position);

        EditViewHolder viewHolder = (EditViewHolder) view.getTag(layoutId
                + maxLength);
        SetCountHolder listItem = (SetCountHolder) items.get(position);

        ButtonHolder buttonHolder = (ButtonHolder) view.getTag(layoutId);
        EditViewHolder upButton = (EditViewHolder) view.getTag(layoutId
                + maxLength);

        // GONE frees the row space for items that are not active.
        if (upButton.flagView != null) {
            if (((WorkoutSetList) listItem).isActive()) {
                upButton.flagView.setVisibility(View.VISIBLE);
            } else {
                upButton.flagView.setVisibility(View.GONE);
            }

        }

        // A selected item that is not enabled gets a read-only reps field; every other item can be
        // edited.
        if (upButton.repsField != null) {
            if ((listItem.isSelected()) && (!listItem.isEnabled())) {
                upButton.repsField.setEnabled(false);
            } else {
                upButton.repsField.setEnabled(true);
            }

        }

        // nameView shows only in planned-details mode and is hidden in every other mode.
        if (modeProvider.getActivityMode() == ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS) {
            if (upButton.nameView != null) {
                upButton.nameView.setVisibility(View.VISIBLE);
            }

            // With controls shown, selected but not enabled items hide the buttons yet keep their
            // space; with controls off, the buttons take no space.
            if (controlsVisible) {
                if ((listItem.isSelected()) && (!listItem.isEnabled())) {
                    buttonHolder.upButton.setVisibility(View.INVISIBLE);
                    buttonHolder.downButton.setVisibility(View.INVISIBLE);
                } else {
                    buttonHolder.upButton.setVisibility(View.VISIBLE);
                    buttonHolder.downButton.setVisibility(View.VISIBLE);
                }

            } else {
                buttonHolder.upButton.setVisibility(View.GONE);
                buttonHolder.downButton.setVisibility(View.GONE);

            }

        } else if (upButton.nameView != null) {
            upButton.nameView.setVisibility(View.GONE);
        }

        // Writing values into the fields fires the watchers attached in onBindNewView, which parse
        // the text back into the same item.
        if (modeProvider.getActivityMode() == ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS) {
            // Only an item active at first bind has a notesField; a null or empty sets list clears
            // the text.
            if ((upButton.notesField != null)
                    && (((WorkoutSetList) item).isActive())) {
                if ((((WorkoutSetList) item).getSets() != null)
                        && (((WorkoutSetList) item).getSets().size() > 0)) {
                    String result = Utility.joinWithSeparator(
                            ((WorkoutSetList) item).getSets(), ",");
                    upButton.notesField.setText(result);
                } else {
                    upButton.notesField.setText("");
                }
            }

            if (upButton.valueField != null) {
                String value = formatValue(item);
                upButton.valueField.setText(value);
            }

            // With the step controls hidden, the reps field shows the item's count instead.
            if (!controlsVisible) {
                upButton.repsField.setText(String.valueOf(((WorkoutSetList) item)
                                .getCount()));
            }

        }

    }

    /**
     * A selected item accepts only 1 to getCountLimit() - 1, and the value goes to every entry from
     * here to the superset end. An unselected item takes any value.
     */
    protected final void setValue(SetCountHolder listItem,
            WorkoutSetList trainingSetList, int newValue) {
        // The item's position in the rows, also used as the first index into exercises.
        int start = items.indexOf(listItem);
        int i;
        if (listItem.isSelected()) {
            // For example, with getCountLimit() 5 the values 1 to 4 are accepted, and 0 or 5 show the
            // toast.
            if ((newValue < trainingSetList.getCountLimit()) && (newValue > 0)) {
                // Apply the value to every item up to the end of the superset
                i = WorkoutExerciseStore.getSupersetEnd(
                        listItem, exercises);
                // Writes entries start through i inclusive: start 2 with a superset end of 4 sets
                // entries 2, 3 and 4, and an end below start sets none.
                while (start <= i) {
                    ((WorkoutSetList) exercises.get(start))
                            .setCount(newValue);
                    ++start;
                }

            } else {
                // A rejected value changes no count.
                Toast.makeText(
                        activity,
                        activity.getString(StringIds.count_out_of_range),
                        Toast.LENGTH_SHORT).show();
            }

        } else {
            // An unselected item takes the value with no range check, including 0 or negatives.
            trainingSetList.setCount(newValue);
        }

        // Runs on every path, including a rejected value, so the rows rebind and the fields show
        // the item's values again.
        notifyDataSetChanged();
    }

    /**
     * Any exception while parsing stores null sets instead of keeping the previous list.
     */
    protected static void parseAndSetList(String raw,
            SetCountHolder listItem) {
        try {
            ArrayList parsedValue = Utility.parseIntList(raw);
            ((WorkoutSetList) listItem).setSets(parsedValue);
        } catch (Exception e) {
            ((WorkoutSetList) listItem).setSets((ArrayList) null);
        }

    }

    /**
     * The target item comes from the field's tag at call time. "12" stores limit 12, while empty
     * or non-numeric text stores null, so formatValue falls back.
     */
    protected static void parseAndSetInteger(EditText field,
            String raw) {
        SetCountHolder listItem = (SetCountHolder) field.getTag();

        try {
            int parsedValue = Integer.parseInt(raw);
            ((WorkoutSetList) listItem).setLimit(Integer
                    .valueOf(parsedValue));
        } catch (Exception e) {
            ((WorkoutSetList) listItem).setLimit((Integer) null);
        }

    }

    /**
     * Looks up a drawable by a built name and hands it to imageLoader. The view is hidden when no
     * drawable of that name exists.
     */
    protected final void loadExerciseImage(WorkoutExerciseBase exercise,
            ImageView imageView, String description, int exerciseId) {
        ImageView bmImage = imageView;
        WorkoutExerciseBase curExercise = exercise;
        SelectableOption found = (SelectableOption) Utility.findById(
                exerciseList, exerciseId);

        // When images are on, or the exercise is null or unilateral, the name comes from the
        // description (id 0) or from the option found by id. Other cases use the exercise's
        // thumbnail name. The boolean passed to loadImage is true only in this branch.
        if (showImages || (curExercise == null) || curExercise.isUnilateral()) {
            int resId = 0;
            if (exerciseId == 0) {
                resId = activity.getResources()
                        .getIdentifier(Utility.buildBodypartKeyFromName(description,
                                        unitSystem),
                                "drawable", activity.getPackageName());
            } else {
                resId = activity.getResources()
                        .getIdentifier(Utility.buildExerciseKey(found,
                                        unitSystem),
                                "drawable", activity.getPackageName());
            }

            // getIdentifier returns 0 when no resource has that name.
            if (resId != 0) {
                imageLoader.loadImage(Integer.valueOf(resId), bmImage, true,
                        Integer.valueOf(resId));
            } else {
                // INVISIBLE keeps the image's space in the row.
                bmImage.setVisibility(View.INVISIBLE);
            }

        } else {
            int resId = activity
                    .getResources()
                    .getIdentifier(
                            Utility.buildThumbnailName(curExercise),
                            "drawable", activity.getPackageName());

            if (resId != 0) {
                imageLoader.loadImage(Integer.valueOf(resId), bmImage, false,
                        Integer.valueOf(resId));
            } else {
                bmImage.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * In planned-details mode, a selected item's up button raises its count by one through
     * setValue; unselected items and other modes use the parent's handling.
     */
    @Override
    protected final void moveUp(View view, ButtonHolder holder) {
        if (modeProvider.getActivityMode() == ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS) {
            SetCountHolder listItem = (SetCountHolder) holder.upButton
                    .getTag();
            if (listItem.isSelected()) {
                WorkoutSetList trainingSetList = (WorkoutSetList) holder.upButton
                        .getTag();
                // For example, count 3 with getCountLimit() 5 gives 4, which is accepted; count 4 gives
                // 5, which is rejected.
                setValue(listItem, trainingSetList,
                        trainingSetList.getCount() + 1);
            } else {
                super.moveUp(view, holder);
            }
        } else {
            super.moveUp(view, holder);
        }

    }

    @Override
    protected final void moveDown(View view, ButtonHolder holder) {
        if (modeProvider.getActivityMode() == ExerciseScreenMode.EDIT_CHANGE_PLANNED_DETAILS) {
            SetCountHolder listItem = (SetCountHolder) holder.downButton
                    .getTag();
            if (listItem.isSelected()) {
                // getView tags both buttons with the same item, so reading the tag from upButton
                // gives this row's item.
                WorkoutSetList trainingSetList = (WorkoutSetList) holder.upButton
                        .getTag();
                // Count 1 gives 0, which setValue rejects with a toast.
                setValue(listItem, trainingSetList,
                        trainingSetList.getCount() - 1);
            } else {
                super.moveDown(view, holder);
            }

        } else {
            super.moveDown(view, holder);
        }

    }

    /**
     * A reused row keeps its fields and watchers; retagging points them at the item now at this
     * position, so later edits go to it. Fields missing from the row's holder are skipped.
     */
    @Override
    public final void onBindRecycledView(View view, int position) {
        SetCountHolder holder = (SetCountHolder) items.get(position);

        EditViewHolder viewHolder = (EditViewHolder) view.getTag(layoutId
                + maxLength);
        if ((viewHolder != null) && (viewHolder.notesField != null)) {
            viewHolder.notesField.setTag(holder);
        }

        if ((viewHolder != null) && (viewHolder.valueField != null)) {
            viewHolder.valueField.setTag(holder);
        }

        if ((viewHolder != null) && (viewHolder.repsField != null)) {
            viewHolder.repsField.setTag(holder);
        }

    }

    @Override
    public void onBindNewView(View view, int position) {
        super.onBindNewView(view, position);
        EditViewHolder viewHolder;
        SetCountHolder holder = (SetCountHolder) items.get(position);
        viewHolder = new EditViewHolder();

        if (setsFieldId != null) {
            viewHolder.nameView = view.findViewById(setsFieldId);
        }

        if (weightFieldId != null) {
            viewHolder.flagView = view.findViewById(weightFieldId);
        }

        if (valueFieldId != null) {
            viewHolder.extraView = view.findViewById(valueFieldId);
        }

        EditText editField;
        // Only a row first built for an active item gets the comma list field, filter and watcher.
        if (((WorkoutSetList) holder).isActive()) {
            if (nameFieldId != null) {
                editField = (EditText) view.findViewById(nameFieldId);
                // Limits typing to digits and commas before ListValueWatcher parses the text.
                editField.setFilters((InputFilter[]) new InputFilter[]{new DigitsCommaFilter(this)});
                viewHolder.notesField = editField;
                // ListValueWatcher reads this tag on each change.
                viewHolder.notesField.setTag(holder);

                editField.addTextChangedListener(new ListValueWatcher(this, editField));
            }
        }

        if (notesFieldId != null) {
            editField = (EditText) view.findViewById(notesFieldId);
            viewHolder.valueField = editField;
            viewHolder.valueField.setTag(holder);

            // Each edit of this field updates the item's limit.
            editField.addTextChangedListener(new FieldValueWatcher(this, editField));
        }

        if (repsFieldId != null) {
            editField = (EditText) view.findViewById(repsFieldId);
            viewHolder.repsField = editField;
            viewHolder.repsField.setTag(holder);

            // Each edit goes through setValue, so range rules apply.
            editField.addTextChangedListener(new IntegerWatcher(this, editField));

        }

        // Must be stored before getView calls updateButtonVisibility, which reads this tag without
        // a null check.
        view.setTag(layoutId + maxLength, viewHolder);
    }
}
