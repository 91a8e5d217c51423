/*
 * Base activity that lists exercises for the picker action read from the launching intent: viewing
 * exercises, returning one picked exercise, picking several for a workout or an exercise slot, or
 * opening a chart. onCreate reads the intent and any saved bundle into shared list fields, then
 * either redraws the restored lists or starts a background loader. Filter changes and tab switches
 * rebuild filteredExercises and modelList_Filtered from allExercises_CurrentTab and
 * modelList_CurrentTab through refreshFilteredLists. Check states live on Model objects shared
 * between modelList and the filtered list, and okTask or the back button compare them with
 * checkedExercises to report added and removed exercises. setModeUI adjusts headers, buttons and
 * the options menu whenever the mode or a filter changes.
 */
package com.syveTix.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.google.common.collect.ImmutableList;
import com.syveTix.businessLogic.ResistanceType;
import com.syveTix.businessLogic.UserProfile;
import com.syveTix.businessLogic.WorkoutCardioExercise;
import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.businessLogic.WorkoutStrengthExercise;
import com.syveTix.businessLogic.WorkoutStretchingExercise;
import com.syveTix.charts.ExerciseLineChart;
import com.syveTix.ui.Helper.AppConstants;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.BitmapLoader;
import com.syveTix.ui.Helper.CustomDialog;
import com.syveTix.ui.Helper.ExerciseListAdapter;
import com.syveTix.ui.Helper.ExerciseListMode;
import com.syveTix.ui.Helper.ImageArrayAdapter;
import com.syveTix.ui.Helper.ImageCache;
import com.syveTix.ui.Helper.Model;
import com.syveTix.ui.Helper.PickerAction;
import com.syveTix.ui.Helper.RequestCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ExerciseListActivityBase extends BaseListActivity
{

    /**
     * Sets the starting state: no component, sub-component, creation-type or resistance-type
     * filter, the view-exercises tab mode, and -1 for the slot and bodypart ids, meaning none was
     * given. The runnables are built once with this activity and reused by getData, the variation
     * context items and onBackPressed.
     */
    public ExerciseListActivityBase()
    {
        optionsMenu = null;
        selectedToggleComponentID = null;
        selectedToggleSubComponentID = null;
        selectedToggleExerciseCreationTypeID = null;
        trainingProgramWorkoutBodypartID = -1;
        trainingProgramWorkoutBodypartExerciseSlotID = -1;
        minimumExercisesToBeSelected = 1;
        m_ProgressDialog = null;
        viewVariationsOfExercise = false;
        viewResistanceTypeVariationsOfExercise = false;
        viewPositionVariationsOfExercise = false;
        tabMode = ExerciseListMode.viewExercises;
        selectedErrorMessageID = -1;
        selectVariations = false;
        getExerciseFrequencies = false;
        okAndNextEnabled = false;
        resistanceTypeNames = null;
        getExerciseVariations = new RefreshExercisesRunnable(this);
        getResistanceTypeExerciseVariations = new LoadVariationExercisesTask(this);
        getPositionExerciseVariations = new LoadAllExercisesTask(this);
        retrieveExercises = new ExerciseListLoader(this);
        returnRes = new ExerciseListUiUpdater(this);
    }

    protected abstract ImmutableList getNewExercises();

    /**
     * Chooses how the list is filled once onCreate has read the intent and any saved state.
     */
    private void getData()
    {
        // After a configuration change the exercises come from the saved state instead of being loaded again
        if(savedInstanceState != null && allExercises != null && allExercises.size() != 0)
        {
            // returnRes redraws from the restored lists, and setToggle then applies the toggle
            // button restored from its saved id, which also refilters the lists.
            runOnUiThread(returnRes);
            setToggle(selectedToggleButton);
        } else
        {
            // On a fresh start, or when nothing was restored, the loader runs on a background
            // thread behind a progress dialog.
            runThread(retrieveExercises);
        }
    }

    /**
     * Upper bound on custom exercises; when programBO already reports this many or more, the
     * add-custom-exercise menu item only shows a limit toast.
     */
    protected abstract int getMaxNumberOfCustomExercises();

    /**
     * The layout is set before getContextVariables because that method looks up the toggle buttons
     * with findViewById. The bundle is kept in a field so getData can tell a recreation from a
     * fresh start.
     */
    private void init(Bundle savedInstanceState)
    {
        user = programBO.getUser();
        setContentView(LayoutIds.exercise_list);
        getContextVariables(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
    }

    private void checkIntent()
    {
        // Only logs; onCreate continues either way.
        if(intentAction == null)
            Log.e("Fatal Error", "Cnt comAct wo ia.");
    }

    /**
     * Builds the bitmap loader whose cache backs the resistance-type icons drawn through
     * Utility.setResistanceIcon in setToggle and resetAllImageFilterButtons.
     */
    private void setImageCaching()
    {
        ImageCache imageCache = new ImageCache(this, Utility.getCacheDirName());
        imageCache.setMemoryFraction(Utility.getDefaultAlpha());
        imageWorker = new BitmapLoader(this);
        imageWorker.setImageCache(imageCache);
    }

    /**
     * Order matters: init reads the intent and restores the lists, the image loader must exist
     * before getData can call setToggle to draw icons, and getData runs last so it sees the
     * restored state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        checkIntent();
        setImageCaching();
        getPrefs();
        getData();
    }

    /**
     * Saves what getContextVariables reads back on recreation, so the keys used here and there
     * must match. Tab lists and the checkedExercises baseline are saved only in slot mode, and the
     * variation source list and exercise only while a variations view is open. A null component
     * filter is stored as -1 and turned back into null on restore.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt("Selected Toggle Button", selectedToggleButton.getId());
        outState.putParcelableArrayList("SELECTED_EXERCISES", allExercises);
        outState.putParcelableArrayList("SELECTED RESISTANCE TYPES", selectedResistanceTypesModelList);
        outState.putParcelableArrayList("Selected Model List", modelList);
        if(intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISE_SLOTS.toString()))
        {
            outState.putParcelableArrayList("Selected Exercises Checked", checkedExercises);
            outState.putParcelableArrayList("SELECTED EXERCISES CURRENT TAB", allExercises_CurrentTab);
            outState.putParcelableArrayList("SELECTED MODEL LIST CURRENT TAB", modelList_CurrentTab);
            outState.putInt("SELECTED TAB", selectedTab);
        }
        outState.putBoolean("View Variations Of Exercise", viewVariationsOfExercise);
        outState.putBoolean("mcgb18xv.888", viewResistanceTypeVariationsOfExercise);
        outState.putBoolean("mcgb18xv.889", viewPositionVariationsOfExercise);
        outState.putInt("mcgb18xv.892", selectedToggleComponentID != null ? selectedToggleComponentID.intValue() : -1);
        if(viewVariationsOfExercise || viewResistanceTypeVariationsOfExercise || viewPositionVariationsOfExercise)
        {
            outState.putParcelableArrayList("Selected Saved Exercises", savedExercises);
            outState.putParcelable("mcgb18xv.890", exerciseToViewVariationsOf);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == RequestCode.REQUEST_VIEW_EXERCISE_DESCRIPTION.ordinal())
        {
            // The description screen returns a boolean extra when it deleted the exercise; the
            // exercise named in the result is then removed from every list here.
            if(data != null && data.getBooleanExtra("ZxylzcGxheUFk", false))
                refreshAfterCustomExerciseDeleted((WorkoutExerciseBase)data.getParcelableExtra("gymApp.gymAppPackage.SELECTED_EXERCISE"));
        } else
        if(requestCode == RequestCode.REQUEST_CREATE_NEW_EXERCISE.ordinal() && resultCode == -1 && data != null)
        {
            // A new custom exercise is handled only for RESULT_OK (-1) with data; the toast
            // wording depends on whether it was made for a slot.
            if(intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISE_SLOTS.toString()))
                Toast.makeText(this, getString(StringIds.custom_exercise_created_for_slot), Toast.LENGTH_LONG).show();
            else
                Toast.makeText(this, getString(StringIds.custom_exercise_created), Toast.LENGTH_LONG).show();
            // In slot mode the exercise is always added; otherwise only when it fits the component
            // and bodypart filters of the intent.
            refreshAfterCustomExerciseAdded((WorkoutExerciseBase)data.getParcelableExtra("gymApp.gymAppPackage.SELECTED_EXERCISE"));
        }
    }

    @Override
    protected void setScreenTheme()
    {
        setTheme(AppConstants.firstIdValue);
    }

    /**
     * Keeps the menu in optionsMenu so setUpOptionsMenu and setUpExerciseNumbers can change items
     * later; setModeUI calls invalidateOptionsMenu, which brings the flow back here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        getSupportMenuInflater().inflate(MenuIds.exercise_list_options, menu);
        optionsMenu = menu;
        setUpOptionsMenu();
        return true;
    }

    /**
     * Shows or hides items by picker action. In slot mode the select-all items appear only in
     * selectExercises mode, the slot item is enabled only when a slot id was passed, and the
     * add-custom item is shown always (showAsAction 2) on tab 0 and if room (1) on the other tab.
     */
    private void setUpOptionsMenu()
    {
        if(optionsMenu != null)
        {
            if(intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISES_FOR_WORKOUT.toString()))
            {
                optionsMenu.findItem(ViewIds.menu_select_all).setVisible(true);
                optionsMenu.findItem(ViewIds.menu_deselect_all).setVisible(true);
                optionsMenu.findItem(ViewIds.menu_exercise_slot).setVisible(false);
            } else
            if(intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISE_SLOTS.toString()))
            {
                optionsMenu.findItem(ViewIds.menu_info).setVisible(true);
                if(tabMode == ExerciseListMode.viewExercises)
                {
                    optionsMenu.findItem(ViewIds.menu_select_all).setVisible(false);
                    optionsMenu.findItem(ViewIds.menu_deselect_all).setVisible(false);
                } else
                if(tabMode == ExerciseListMode.selectExercises)
                {
                    optionsMenu.findItem(ViewIds.menu_select_all).setVisible(true);
                    optionsMenu.findItem(ViewIds.menu_deselect_all).setVisible(true);
                }
                optionsMenu.findItem(ViewIds.menu_exercise_slot).setVisible(true);
                optionsMenu.findItem(ViewIds.menu_exercise_slot).setEnabled(trainingProgramWorkoutBodypartExerciseSlotID != -1);
                if(selectedTab == 0)
                    optionsMenu.findItem(ViewIds.menu_add_custom_exercise).setShowAsAction(2);
                else
                    optionsMenu.findItem(ViewIds.menu_add_custom_exercise).setShowAsAction(1);
            } else
            {
                optionsMenu.findItem(ViewIds.menu_info).setVisible(false);
                optionsMenu.findItem(ViewIds.menu_select_all).setVisible(false);
                optionsMenu.findItem(ViewIds.menu_deselect_all).setVisible(false);
                optionsMenu.findItem(ViewIds.menu_exercise_slot).setVisible(false);
            }
            // The filter menu is hidden while picking a variation for use and whenever the intent
            // fixed a component (componentID other than -1).
            if(intentAction.equals(PickerAction.ACTION_PICK_EXERCISE_FOR_USE.toString()) && selectVariations)
                optionsMenu.findItem(ViewIds.menu_filter).setVisible(false);
            else
            if(componentID != -1)
                optionsMenu.findItem(ViewIds.menu_filter).setVisible(false);
            else
                optionsMenu.findItem(ViewIds.menu_filter).setVisible(true);
            // Custom exercises can't be added from a variations view or from the single-pick and
            // workout-pick actions.
            if(viewVariationsOfExercise || viewPositionVariationsOfExercise || viewResistanceTypeVariationsOfExercise || intentAction.equals(PickerAction.ACTION_PICK_EXERCISE_FOR_USE.toString()) || intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISES_FOR_WORKOUT.toString()))
                optionsMenu.findItem(ViewIds.menu_add_custom_exercise).setVisible(false);
            else
                optionsMenu.findItem(ViewIds.menu_add_custom_exercise).setVisible(true);
        }
        // Runs even when the menu is null; setUpExerciseNumbers checks that itself.
        setUpExerciseNumbers();
    }

    /**
     * Appends counts from allExercises_CurrentTab to filter titles. Category titles are updated
     * only while the filter item is visible, creation-type titles whenever the menu and list
     * exist. The strength title takes cardioExerciseNumber, the category 0 count, and the cardio
     * title takes exerciseNumber, the category 1 count. Example: a tab with 5 category 0
     * exercises, 2 of them with default category 3, gives a strength title ending in 5 and a
     * visible sub-category item ending in 2; with none of default category 3 that item is hidden.
     */
    private void setUpExerciseNumbers()
    {
        if(optionsMenu != null && optionsMenu.findItem(ViewIds.menu_filter).isVisible() && allExercises_CurrentTab != null)
        {
            int exerciseNumber = getExerciseNumbers(Integer.valueOf(1));
            int cardioExerciseNumber = getExerciseNumbers(Integer.valueOf(0));
            int stretchingExerciseNumber = getExerciseNumbers(Integer.valueOf(2));
            int kegelsExerciseNumber = getExerciseNumbers(Integer.valueOf(0), Integer.valueOf(3), null);
            int allExerciseNumber = getExerciseNumbers(null);
            optionsMenu.findItem(ViewIds.menu_filter_all).setTitle((new StringBuilder(String.valueOf(getString(StringIds.filter_all)))).append(" ").append(allExerciseNumber).toString());
            optionsMenu.findItem(ViewIds.menu_filter_strength).setTitle((new StringBuilder(String.valueOf(getString(StringIds.filter_strength)))).append(" ").append(cardioExerciseNumber).toString());
            optionsMenu.findItem(ViewIds.menu_filter_cardio).setTitle((new StringBuilder(String.valueOf(getString(StringIds.filter_cardio)))).append(" ").append(exerciseNumber).toString());
            optionsMenu.findItem(ViewIds.menu_filter_stretching).setTitle((new StringBuilder(String.valueOf(getString(StringIds.filter_stretching)))).append(" ").append(stretchingExerciseNumber).toString());
            if(kegelsExerciseNumber == 0)
            {
                optionsMenu.findItem(ViewIds.menu_filter_strength_subcategory).setVisible(false);
            } else
            {
                optionsMenu.findItem(ViewIds.menu_filter_strength_subcategory).setVisible(true);
                optionsMenu.findItem(ViewIds.menu_filter_strength_subcategory).setTitle((new StringBuilder(String.valueOf(getString(StringIds.filter_strength_subcategory)))).append(" ").append(kegelsExerciseNumber).toString());
            }
        }
        // Standard counts exercises whose isUnilateral() is false, custom those where it is true,
        // and the all title counts every exercise on the tab.
        if(optionsMenu != null && allExercises_CurrentTab != null)
        {
            int allExerciseNumber = getExerciseNumbers(null);
            int numericalCreationExerciseNumber = getExerciseNumbers(null, null, AppConstants.ZERO_INTEGER);
            int unilateralCreationExerciseNumber = getExerciseNumbers(null, null, AppConstants.CUSTOM_CREATION_TYPE);
            optionsMenu.findItem(ViewIds.menu_filter_standard).setTitle((new StringBuilder(String.valueOf(getString(StringIds.filter_standard)))).append(" ").append(numericalCreationExerciseNumber).toString());
            optionsMenu.findItem(ViewIds.menu_filter_custom).setTitle((new StringBuilder(String.valueOf(getString(StringIds.filter_custom)))).append(" ").append(unilateralCreationExerciseNumber).toString());
            optionsMenu.findItem(ViewIds.menu_filter_all_creation_types).setTitle((new StringBuilder(String.valueOf(getString(StringIds.filter_all_creation_types)))).append(" ").append(allExerciseNumber).toString());
        }
    }

    private int getExerciseNumbers(Integer categoryID)
    {
        return getExerciseNumbers(categoryID, null, null);
    }

    /**
     * Counts exercises on the current tab. With no category only the creation type matters: null
     * counts all, ZERO_INTEGER counts those with isUnilateral() false, CUSTOM_CREATION_TYPE those
     * with it true. With a category the creation type is ignored, and a given sub-category must
     * also equal getDefaultCategory(). Example: (0, 3, null) counts category 0 exercises whose
     * default category is 3.
     */
    private int getExerciseNumbers(Integer categoryID, Integer subCategoryID, Integer exerciseCreationTypeID)
    {
        int eCount = 0;
        for(int i = 0; i < allExercises_CurrentTab.size(); i++)
        {
            WorkoutExerciseBase exer = (WorkoutExerciseBase)allExercises_CurrentTab.get(i);
            if(categoryID == null)
            {
                if(exerciseCreationTypeID == null)
                    eCount++;
                else
                if(exerciseCreationTypeID != null && exerciseCreationTypeID == AppConstants.ZERO_INTEGER && !exer.isUnilateral())
                    eCount++;
                else
                if(exerciseCreationTypeID != null && exerciseCreationTypeID == AppConstants.CUSTOM_CREATION_TYPE && exer.isUnilateral())
                    eCount++;
            } else
            if(subCategoryID == null && exer.getCategory() == categoryID.intValue())
                eCount++;
            else
            if(subCategoryID != null && exer.getCategory() == categoryID.intValue() && exer.getDefaultCategory() == subCategoryID.intValue())
                eCount++;
        }

        return eCount;
    }

    /**
     * Only slot mode gets the tabbed action bar (navigation mode 2, tabs), with the
     * checked-exercises tab at index 0 and the all-exercises tab at index 1; other actions use
     * standard navigation (0). checkedExercises must already be set when this runs.
     */
    final void setUpActionBarAndTabs(Bundle savedInstanceState)
    {
        bar = getSupportActionBar();
        if(intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISE_SLOTS.toString()))
            Utility.setActionBarBackground(this, bar, LayoutIds.action_bar_header);
        if(intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISE_SLOTS.toString()))
        {
            bar.setNavigationMode(2);
            ActionBar.Tab currentTab = bar.newTab();
            Utility.setTabLabel(this, currentTab, StringIds.tab_checked_exercises);
            currentTab.setTabListener(new ViewExercisesTabListener(this));
            bar.addTab(currentTab);
            ActionBar.Tab allTab = bar.newTab();
            Utility.setTabLabel(this, allTab, StringIds.tab_all_exercises);
            allTab.setTabListener(new SelectExercisesTabListener(this));
            bar.addTab(allTab);
            // A recreation reselects the saved tab; on a fresh start an empty checked list opens
            // the all-exercises tab, since the first tab lists only checked exercises.
            if(savedInstanceState != null)
            {
                bar.setSelectedNavigationItem(savedInstanceState.getInt("SELECTED TAB", 0));
            } else
            {
                if(checkedExercises.size() == 0)
                    selectedTab = 1;
                bar.setSelectedNavigationItem(selectedTab);
            }
        } else
        {
            bar.setNavigationMode(0);
        }
    }

    /**
     * Collects payloads of checked models in modelList order, across every exercise whatever the
     * filters, so rows hidden by a filter still count.
     */
    private ArrayList getCurrentlyCheckedExercises()
    {
        ArrayList currentlyCheckedExercises = new ArrayList();
        for(int i = 0; i < modelList.size(); i++)
        {
            Model m = (Model)modelList.get(i);
            if(m.getEnabled())
                currentlyCheckedExercises.add((WorkoutExerciseBase)m.getPayload());
        }

        return currentlyCheckedExercises;
    }

    /**
     * Syncs the screen with the current action, tab and filters; 0x8 is View.GONE.
     */
    protected void setModeUI()
    {
        RelativeLayout buttonsLayout = (RelativeLayout)findViewById(ViewIds.available_exercises_layout);
        View okButtonLayout = findViewById(ViewIds.ok_button_layout);
        View richHeaderLayout = findViewById(ViewIds.rich_header_layout);
        TextView headerText = (TextView)findViewById(ViewIds.rich_header_title);
        TextView subheaderText = (TextView)findViewById(ViewIds.rich_header_subtitle);
        if(intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISE_SLOTS.toString()))
        {
            buttonsLayout.setVisibility(0x8);
            richHeaderLayout.setVisibility(View.VISIBLE);
            headerText.setText(pickMultipleTitle);
            subheaderText.setText(pickMultipleSubTitle);
            okAndNextEnabled = getIntent().getBooleanExtra("SNE321", true);
            Button okAndNext = (Button)findViewById(ViewIds.ok_and_next_button);
            if(okAndNextEnabled)
                okAndNext.setEnabled(true);
            else
                okAndNext.setEnabled(false);
            // The checked tab shows only the exercises checked right now, with checkboxes
            // disabled. getModelList picks the same Model objects in modelList order, so the two
            // current-tab lists stay index-aligned for refreshFilteredLists.
            if(tabMode == ExerciseListMode.viewExercises)
            {
                allExercises_CurrentTab = getCurrentlyCheckedExercises();
                modelList_CurrentTab = getModelList(allExercises_CurrentTab);
                if(wevAdapter != null)
                    wevAdapter.setCheckBoxesEnabled(false);
            } else
            if(tabMode == ExerciseListMode.selectExercises)
            {
                // The all-exercises tab shares the full lists by reference instead of copying
                // them.
                allExercises_CurrentTab = allExercises;
                modelList_CurrentTab = modelList;
                if(wevAdapter != null)
                    wevAdapter.setCheckBoxesEnabled(true);
            }
            refreshFilteredLists();
        } else
        if(intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISES_FOR_WORKOUT.toString()))
        {
            buttonsLayout.setVisibility(0x8);
            richHeaderLayout.setVisibility(View.VISIBLE);
            headerText.setText(StringIds.pick_exercises_for_workout);
        } else
        {
            // Outside the multi-pick actions, the label follows the first match in this order: a
            // variations view, a fixed component, then a creation-type filter; with none of them
            // the whole row is hidden.
            TextView availableExercisesLabel = (TextView)findViewById(ViewIds.available_exercises_label);
            if(viewVariationsOfExercise)
            {
                buttonsLayout.setVisibility(View.VISIBLE);
                availableExercisesLabel.setText(getString(StringIds.variations_of_exercise).replace("[Exercise Name]", exerciseToViewVariationsOf.getDescription()));
            } else
            if(viewResistanceTypeVariationsOfExercise)
            {
                buttonsLayout.setVisibility(View.VISIBLE);
                // Placeholders in the resource strings are swapped with plain string replace; a
                // string without a placeholder is shown unchanged.
                availableExercisesLabel.setText(getString(StringIds.resistance_type_variations_of_exercise).replace("[Exercise Name]", exerciseToViewVariationsOf.getDescription()).replace("[Resistance Type]", exerciseToViewVariationsOf.getSummary()));
            } else
            if(viewPositionVariationsOfExercise)
            {
                buttonsLayout.setVisibility(View.VISIBLE);
                availableExercisesLabel.setText(getString(StringIds.position_variations_of_exercise).replace("[Exercise Name]", exerciseToViewVariationsOf.getDescription()).replace(AppConstants.POSITION_TOKEN, exerciseToViewVariationsOf.getPrefix()));
            } else
            if(componentID == 2)
            {
                buttonsLayout.setVisibility(View.VISIBLE);
                availableExercisesLabel.setText(getString(StringIds.stretching_exercises));
            } else
            if(componentID == 1)
            {
                buttonsLayout.setVisibility(View.VISIBLE);
                availableExercisesLabel.setText(getString(StringIds.cardio_exercises));
            } else
            if(componentID == 0)
            {
                buttonsLayout.setVisibility(View.VISIBLE);
                availableExercisesLabel.setText(getString(StringIds.strength_exercises));
            } else
            if(selectedToggleExerciseCreationTypeID == AppConstants.CUSTOM_CREATION_TYPE)
            {
                buttonsLayout.setVisibility(View.VISIBLE);
                availableExercisesLabel.setText(getString(StringIds.custom_exercises));
            } else
            if(selectedToggleExerciseCreationTypeID == AppConstants.ZERO_INTEGER)
            {
                buttonsLayout.setVisibility(View.VISIBLE);
                availableExercisesLabel.setText(getString(StringIds.standard_exercises));
            } else
            {
                buttonsLayout.setVisibility(0x8);
            }
        }
        // The OK button is hidden for cardio or stretching lists, whether that comes from the
        // exercise being replaced (cardio only, with selectVariations), the intent component or
        // the menu filter, and in a resistance-type variations view.
        boolean cardioComponents = false;
        if(selectVariations && selectedPreviousExercise.getCategory() == 1)
            cardioComponents = true;
        else
        if(componentID == 1)
            cardioComponents = true;
        else
        if(selectedToggleComponentID != null && selectedToggleComponentID.intValue() == 1)
            cardioComponents = true;
        boolean stretchingComponents = false;
        if(componentID == 2)
            stretchingComponents = true;
        else
        if(selectedToggleComponentID != null && selectedToggleComponentID.intValue() == 2)
            stretchingComponents = true;
        if(cardioComponents || stretchingComponents || viewResistanceTypeVariationsOfExercise)
            okButtonLayout.setVisibility(0x8);
        else
            okButtonLayout.setVisibility(View.VISIBLE);
        // Asks for the options menu to be rebuilt so setUpOptionsMenu sees the new mode.
        invalidateOptionsMenu();
    }

    /**
     * Keeps the Model objects of modelList whose payload is in the given list, in modelList order,
     * so the result shares objects and check state with modelList. Example: modelList for A, B, C
     * and the list [C, A] give the models of A and C.
     */
    private ArrayList getModelList(ArrayList currentTabExercises)
    {
        ArrayList selectionModelList = new ArrayList();
        for(int i = 0; i < modelList.size(); i++)
        {
            Model dependentModel = (Model)modelList.get(i);
            if(currentTabExercises.contains(dependentModel.getPayload()))
                selectionModelList.add(dependentModel);
        }

        return selectionModelList;
    }

    /**
     * Reads the intent extras into fields; -1 means a value was not given. componentID and the
     * slot ids keep -1, while selectedExerciseTypeID is turned into null.
     */
    private void getContextVariables(Bundle savedInstanceState)
    {
        Intent callingIntent = getIntent();
        intentAction = callingIntent.getAction();
        trainingProgramWorkoutBodypartID = callingIntent.getIntExtra("SELECTED_TRAININGPROGRAMWORKOUT_BODYPARTID", -1);
        trainingProgramWorkoutBodypartExerciseSlotID = callingIntent.getIntExtra("SELECTED_TRAININGPROGRAMWORKOUTBODYPART_EXERCISESLOTID", -1);
        keywords = callingIntent.getStringExtra("SELECTED_KEYWORDS");
        bodypartParameters = callingIntent.getIntegerArrayListExtra("SELECTED_BODYPART_IDS");
        resistanceTypeCategoryParameters = callingIntent.getIntegerArrayListExtra("SELECTED_EXERCISETYPE_IDS");
        positionParameters = callingIntent.getIntegerArrayListExtra("SELECTED_POSITION_IDS");
        categoryParameters = callingIntent.getIntegerArrayListExtra("SELECTED_CATEGORY_IDS");
        minimumExercisesToBeSelected = callingIntent.getIntExtra("MINIMUM_EXERCISES_PER_WORKOUT", 1);
        selectedExerciseTypeID = Integer.valueOf(callingIntent.getIntExtra("SELECTED_EXERCISETYPE_ID", -1));
        contractionTypeIds = callingIntent.getIntegerArrayListExtra("kv5wb2r39nif2314sazew");
        componentID = callingIntent.getIntExtra("gvrsyaebdujnbfm887qr3ofbwngdwdmowinnmhckgj", -1);
        selectedPreviousExercise = (WorkoutExerciseBase)callingIntent.getParcelableExtra("ljojkokokokywsu65dio9");
        selectedErrorMessageID = callingIntent.getIntExtra("mn8a07e9rtnegogogog9fmqn9re,wchvabzxjnk", -1);
        getExerciseFrequencies = callingIntent.getBooleanExtra("nyga891234", false);
        // The slot header texts are read only in slot mode.
        if(intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISE_SLOTS.toString()))
        {
            pickMultipleTitle = callingIntent.getStringExtra("mbz674");
            pickMultipleSubTitle = callingIntent.getStringExtra("mbz675");
        }
        if(selectedExerciseTypeID.intValue() == -1)
            selectedExerciseTypeID = null;
        selectVariations = callingIntent.getBooleanExtra("faoihfd9374", false);
        // Every resistance type gets a Model; the enabled flags of these models are what
        // refreshFilteredLists uses as the resistance-type filter.
        selectedResistanceTypes = workoutBO.getResistanceTypes();
        selectedResistanceTypesModelList = new ArrayList();
        for(int i = 0; i < selectedResistanceTypes.size(); i++)
        {
            Model m = new Model((ResistanceType)selectedResistanceTypes.get(i));
            selectedResistanceTypesModelList.add(m);
        }

        // Recreation: the exercise list comes from the bundle, filteredExercises starts as a copy
        // of all of it, and in slot mode the tab and its list follow the saved tab index (0
        // checked, otherwise all).
        if(savedInstanceState != null)
        {
            allExercises = savedInstanceState.getParcelableArrayList("SELECTED_EXERCISES");
            selectedToggleButton = (ImageButton)findViewById(savedInstanceState.getInt("Selected Toggle Button"));
            selectedToggleComponentID = Integer.valueOf(savedInstanceState.getInt("mcgb18xv.892"));
            if(selectedToggleComponentID.intValue() == -1)
                selectedToggleComponentID = null;
            filteredExercises = new ArrayList();
            modelList_Filtered = new ArrayList();
            modelList = savedInstanceState.getParcelableArrayList("Selected Model List");
            if(intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISE_SLOTS.toString()))
            {
                checkedExercises = savedInstanceState.getParcelableArrayList("Selected Exercises Checked");
                selectedTab = savedInstanceState.getInt("SELECTED TAB");
                tabMode = selectedTab != 0 ? ExerciseListMode.selectExercises : ExerciseListMode.viewExercises;
                allExercises_CurrentTab = selectedTab != 0 ? allExercises : checkedExercises;
            } else
            {
                allExercises_CurrentTab = allExercises;
                // Outside slot mode there is no baseline, so every rebuilt model starts unchecked
                // until the saved checks are copied over.
                checkedExercises = new ArrayList();
            }
            viewVariationsOfExercise = savedInstanceState.getBoolean("View Variations Of Exercise");
            viewResistanceTypeVariationsOfExercise = savedInstanceState.getBoolean("mcgb18xv.888");
            viewPositionVariationsOfExercise = savedInstanceState.getBoolean("mcgb18xv.889");
            if(viewVariationsOfExercise || viewResistanceTypeVariationsOfExercise || viewPositionVariationsOfExercise)
            {
                savedExercises = savedInstanceState.getParcelableArrayList("Selected Saved Exercises");
                exerciseToViewVariationsOf = (WorkoutExerciseBase)savedInstanceState.getParcelable("mcgb18xv.890");
            }
            // A missing list becomes an empty one, so the copy and the rebuild below work on an
            // empty list.
            if(allExercises == null)
                allExercises = new ArrayList();
            filteredExercises.addAll(allExercises);
            // Rebuilds modelList from filteredExercises, replacing the model list restored above.
            // The checks of the restored model list are then applied to the rebuilt models.
            ArrayList restoredModelList = modelList;
            modelList = null;
            buildModelList();
            restoreCheckedModels(restoredModelList);
        } else
        {
            // Fresh start: the show-all button is the initial toggle.
            selectedToggleButton = (ImageButton)findViewById(ViewIds.show_all_button);
        }
    }

    /**
     * Copies the checked flag from saved models onto rebuilt ones by matching payloads with
     * equals; a rebuilt model with no saved match keeps the state buildModelList gave it. The cost
     * is rebuilt rows times saved models.
     */
    private void restoreCheckedModels(ArrayList restoredModels)
    {
        if(restoredModels == null)
            return;
        for(int i = 0; i < modelList.size(); i++)
        {
            Model model = (Model)modelList.get(i);
            for(int j = 0; j < restoredModels.size(); j++)
            {
                Model restored = (Model)restoredModels.get(j);
                if(model.getPayload().equals(restored.getPayload()))
                {
                    model.setEnabled(restored.getEnabled());
                    break;
                }
            }
        }
    }

    /**
     * Treats the clicked view as a resistance-type toggle button.
     */
    public void exerciseTypeButtonClick(View v)
    {
        setToggle((ImageButton)v);
    }

    /**
     * One long-click listener instance serves all seven resistance-type filter buttons.
     */
    final void setExerciseFilterButtonLongClicks()
    {
        ImageButton vertToggleButton = (ImageButton)findViewById(ViewIds.filter_button_vertical);
        ImageButton horToggleButton = (ImageButton)findViewById(ViewIds.filter_button_horizontal);
        ImageButton singleButton = (ImageButton)findViewById(ViewIds.filter_button_single);
        ImageButton rdbButton = (ImageButton)findViewById(ViewIds.filter_button_rdb);
        ImageButton singleWeightedButton = (ImageButton)findViewById(ViewIds.filter_button_single_weighted);
        ImageButton dbButton = (ImageButton)findViewById(ViewIds.filter_button_db);
        ImageButton bwButton = (ImageButton)findViewById(ViewIds.filter_button_bw);
        ResistanceTypeLongClickListener resistanceTypeLongClickListener = new ResistanceTypeLongClickListener(this);
        vertToggleButton.setOnLongClickListener(resistanceTypeLongClickListener);
        horToggleButton.setOnLongClickListener(resistanceTypeLongClickListener);
        singleButton.setOnLongClickListener(resistanceTypeLongClickListener);
        rdbButton.setOnLongClickListener(resistanceTypeLongClickListener);
        singleWeightedButton.setOnLongClickListener(resistanceTypeLongClickListener);
        dbButton.setOnLongClickListener(resistanceTypeLongClickListener);
        bwButton.setOnLongClickListener(resistanceTypeLongClickListener);
    }

    /**
     * Draws all seven filter buttons unselected so setToggle can then mark at most the pressed
     * one; the show-all button is not in this set.
     */
    private void resetAllImageFilterButtons()
    {
        ImageButton vertToggleButton = (ImageButton)findViewById(ViewIds.filter_button_vertical);
        ImageButton horToggleButton = (ImageButton)findViewById(ViewIds.filter_button_horizontal);
        ImageButton singleButton = (ImageButton)findViewById(ViewIds.filter_button_single);
        ImageButton rdbButton = (ImageButton)findViewById(ViewIds.filter_button_rdb);
        ImageButton singleWeightedButton = (ImageButton)findViewById(ViewIds.filter_button_single_weighted);
        ImageButton dbButton = (ImageButton)findViewById(ViewIds.filter_button_db);
        ImageButton bwButton = (ImageButton)findViewById(ViewIds.filter_button_bw);
        Utility.setResistanceIcon(vertToggleButton, this, false, imageWorker);
        Utility.setResistanceIcon(horToggleButton, this, false, imageWorker);
        Utility.setResistanceIcon(singleButton, this, false, imageWorker);
        Utility.setResistanceIcon(rdbButton, this, false, imageWorker);
        Utility.setResistanceIcon(singleWeightedButton, this, false, imageWorker);
        Utility.setResistanceIcon(dbButton, this, false, imageWorker);
        Utility.setResistanceIcon(bwButton, this, false, imageWorker);
    }

    /**
     * Example: a tag of X,Y splits into [X, Y]; if those names are already the filter it is
     * cleared and the button drawn unselected, otherwise they become the filter and the button is
     * drawn selected.
     */
    final void setToggle(ImageButton toggleButton)
    {
        selectedToggleButton = toggleButton;
        resetAllImageFilterButtons();
        // The button tag holds a comma separated list of resistance type names; pressing the active button again clears the filter
        String tags[] = toggleButton.getTag().toString().split(",");
        if(Utility.arraysEqual(tags, resistanceTypeNames))
        {
            Utility.setResistanceIcon(toggleButton, this, false, imageWorker);
            resistanceTypeNames = null;
        } else
        {
            Utility.setResistanceIcon(toggleButton, this, true, imageWorker);
            resistanceTypeNames = tags;
        }
        filterExercises(resistanceTypeNames);
        if(resistanceTypeNames != null)
        {
            // The toast names only the first word of the first type name: a first entry of Cable
            // row shows Cable.
            String firstResistanceTypeName = resistanceTypeNames[0].split(" ")[0];
            Toast.makeText(this, getString(StringIds.resistance_type_filter_applied).replace("[Resistance Type]", firstResistanceTypeName), Toast.LENGTH_SHORT).show();
        } else
        {
            Toast.makeText(this, getString(StringIds.resistance_type_filter_cleared), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the resistance-type filter without a toast; the category and creation-type menu items
     * call it before they refilter.
     */
    private void resetResistanceTypesFilter()
    {
        resetAllImageFilterButtons();
        resistanceTypeNames = null;
        filterExercises(resistanceTypeNames);
    }

    /**
     * Marks the chosen resistance types enabled, then rebuilds the filtered lists from them.
     */
    private void filterExercises(String selectedResistanceTypes[])
    {
        setSelectedResistanceTypesList(selectedResistanceTypes);
        refreshFilteredLists();
    }

    /**
     * A null array enables every resistance type, meaning no filter; otherwise only types whose
     * getName() is among the given names stay enabled. Names must match exactly, including case
     * and the spaces kept from the tag.
     */
    private void setSelectedResistanceTypesList(String selectedResistanceTypes[])
    {
        List selectedResistanceTypeNames = selectedResistanceTypes != null ? Arrays.asList(selectedResistanceTypes) : null;
        for(int i = 0; i < selectedResistanceTypesModelList.size(); i++)
        {
            Model selectedResistanceTypesModel = (Model)selectedResistanceTypesModelList.get(i);
            if(selectedResistanceTypeNames != null && !selectedResistanceTypeNames.contains(((ResistanceType)selectedResistanceTypesModel.getPayload()).getName()))
                selectedResistanceTypesModel.setEnabled(false);
            else
                selectedResistanceTypesModel.setEnabled(true);
        }

    }

    /**
     * Rebuilds filteredExercises and modelList_Filtered in place, so the adapter, which was given
     * modelList_Filtered, sees the change after notifyDataSetChanged. An exercise passes when
     * isExerciseIsInGlobalSelection accepts it and its getTypeId() is among the exercise ids of
     * the enabled resistance types.
     */
    public void refreshFilteredLists()
    {
        ArrayList selectedResistanceTypeIds = new ArrayList();
        filteredExercises.clear();
        modelList_Filtered.clear();
        int i = 0;
        for(i = 0; i < selectedResistanceTypesModelList.size(); i++)
        {
            Model resModel = (Model)selectedResistanceTypesModelList.get(i);
            if(resModel.getEnabled())
                selectedResistanceTypeIds.add(Integer.valueOf(((ResistanceType)resModel.getPayload()).getExerciseId()));
        }

        // allExercises_CurrentTab and modelList_CurrentTab are read by the same index, so they
        // must have the same size and order, as buildModelList and getModelList keep them. An
        // empty tab leaves both filtered lists empty.
        for(i = 0; i < allExercises_CurrentTab.size(); i++)
        {
            WorkoutExerciseBase exercise = (WorkoutExerciseBase)allExercises_CurrentTab.get(i);
            Model model = (Model)modelList_CurrentTab.get(i);
            if(!isExerciseIsInGlobalSelection(exercise))
                continue;
            if(selectedResistanceTypeIds.contains(exercise.getTypeId()))
                filteredExercises.add(exercise);
            if(selectedResistanceTypeIds.contains(((WorkoutExerciseBase)model.getPayload()).getTypeId()))
                modelList_Filtered.add(model);
        }

        if(wevAdapter != null)
            wevAdapter.notifyDataSetChanged();
    }

    /**
     * With no component filter only the creation type decides; with a component the category must
     * match, and with a sub-component getDefaultCategory() must match too. Example: component 0
     * with sub-component 3 keeps a category 0 exercise of default category 3 and drops one of
     * default category 1.
     */
    private boolean isExerciseIsInGlobalSelection(WorkoutExerciseBase exercise)
    {
        boolean flag = false;
        if(selectedToggleComponentID == null)
            flag = isExerciseIsInCreationTypeSelection(exercise);
        else
        if(selectedToggleComponentID != null && selectedToggleSubComponentID == null && selectedToggleComponentID.intValue() == exercise.getCategory())
            flag = isExerciseIsInCreationTypeSelection(exercise);
        else
        if(selectedToggleComponentID != null && selectedToggleSubComponentID != null && selectedToggleComponentID.intValue() == exercise.getCategory() && selectedToggleSubComponentID.intValue() == exercise.getDefaultCategory())
            flag = isExerciseIsInCreationTypeSelection(exercise);
        return flag;
    }

    /**
     * Null accepts every exercise; ZERO_INTEGER accepts those whose isUnilateral() is false and
     * CUSTOM_CREATION_TYPE those where it is true.
     */
    private boolean isExerciseIsInCreationTypeSelection(WorkoutExerciseBase exercise)
    {
        return selectedToggleExerciseCreationTypeID == null || selectedToggleExerciseCreationTypeID == AppConstants.ZERO_INTEGER && !exercise.isUnilateral() || selectedToggleExerciseCreationTypeID == AppConstants.CUSTOM_CREATION_TYPE && exercise.isUnilateral();
    }

    /**
     * Builds the long-press menu for the row at info.position, which indexes filteredExercises;
     * that works because filteredExercises and modelList_Filtered are filled in step and the
     * adapter shows modelList_Filtered.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
        WorkoutExerciseBase exercise = (WorkoutExerciseBase)filteredExercises.get(info.position);
        getMenuInflater().inflate(MenuIds.exercise_list_context, menu);
        // Items are hidden first for this action, but the if chain below still runs for it, so
        // that chain decides which items end up visible.
        if(intentAction.equals(PickerAction.ACTION_PICK_EXERCISE_GOTO_NEXT_ACTIVITY.toString()))
        {
            Utility.hideMenuItems(menu);
        }
        if(intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISES_FOR_WORKOUT.toString()))
        {
            Utility.hideMenuItems(menu);
        } else
        if(intentAction.equals(PickerAction.ACTION_PICK_LIMITED_OPTIONS.toString()))
        {
            // Limited options: everything is hidden, then the variation items return for category
            // 0 exercises outside a variations view. An exercise with position 10 never gets the
            // resistance-type item.
            Utility.hideMenuItems(menu);
            boolean isBodyWeightExercise = !viewVariationsOfExercise && exercise.getCategory() == 0;
            boolean isForGoToVariedResistanceExercisesContextMenu = isBodyWeightExercise && exercise.getPosition() != 10;
            menu.findItem(ViewIds.context_variations).setVisible(!viewVariationsOfExercise);
            menu.findItem(ViewIds.context_resistance_type_variations).setVisible(isForGoToVariedResistanceExercisesContextMenu);
            menu.findItem(ViewIds.context_position_variations).setVisible(isBodyWeightExercise);
            if(exercise.getPosition() == 10)
                menu.findItem(ViewIds.context_resistance_type_variations).setVisible(false);
            if(isBodyWeightExercise)
            {
                if(isForGoToVariedResistanceExercisesContextMenu)
                    menu.findItem(ViewIds.context_resistance_type_variations).setTitle(getString(StringIds.view_resistance_type_variations).replace("[Resistance Type]", exercise.getSummary()));
                menu.findItem(ViewIds.context_position_variations).setTitle(getString(StringIds.view_position_variations).replace(AppConstants.POSITION_TOKEN, exercise.getPrefix()));
            }
            if(exercise.getCategory() == 0)
                menu.findItem(ViewIds.context_strength_item).setVisible(true);
            else
                menu.findItem(ViewIds.context_strength_item).setVisible(false);
        } else
        if(intentAction.equals(PickerAction.ACTION_PICK_EXERCISE_FOR_USE.toString()) && selectVariations)
        {
            // While choosing a variation to use, the variation lists, deletion and log history are
            // all hidden.
            menu.findItem(ViewIds.context_variations).setVisible(false);
            menu.findItem(ViewIds.context_resistance_type_variations).setVisible(false);
            menu.findItem(ViewIds.context_position_variations).setVisible(false);
            menu.findItem(ViewIds.context_delete).setVisible(false);
            menu.findItem(ViewIds.context_previous_logs).setVisible(false);
        } else
        {
            // Default branch: the strength item shows only for category 0, and delete only for
            // exercises whose isUnilateral() is true outside the plain pick and slot-pick actions.
            if(exercise.getCategory() == 0)
                menu.findItem(ViewIds.context_strength_item).setVisible(true);
            else
                menu.findItem(ViewIds.context_strength_item).setVisible(false);
            if(!intentAction.equals("android.intent.action.PICK") && !intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISE_SLOTS.toString()))
            {
                if(!exercise.isUnilateral())
                    menu.findItem(ViewIds.context_delete).setVisible(false);
                else
                    menu.findItem(ViewIds.context_delete).setVisible(true);
            } else
            {
                menu.findItem(ViewIds.context_delete).setVisible(false);
            }
            if(exercise.getPosition() == 10)
                menu.findItem(ViewIds.context_resistance_type_variations).setVisible(false);
            // Variation items are hidden inside a variations view, for exercises whose
            // isUnilateral() is true, and on the checked tab of slot mode. In slot mode they read
            // as select actions that check variations in place; elsewhere they open variation
            // views.
            if(viewVariationsOfExercise || exercise.isUnilateral() || intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISE_SLOTS.toString()) && tabMode == ExerciseListMode.viewExercises)
            {
                menu.findItem(ViewIds.context_variations).setVisible(false);
                menu.findItem(ViewIds.context_resistance_type_variations).setVisible(false);
                menu.findItem(ViewIds.context_position_variations).setVisible(false);
            } else
            {
                if(intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISE_SLOTS.toString()))
                {
                    menu.findItem(ViewIds.context_variations).setVisible(true);
                    menu.findItem(ViewIds.context_variations).setTitle(StringIds.select_variations);
                    if(exercise.getCategory() == 0)
                    {
                        menu.findItem(ViewIds.context_resistance_type_variations).setVisible(true);
                        menu.findItem(ViewIds.context_position_variations).setVisible(true);
                        menu.findItem(ViewIds.context_resistance_type_variations).setTitle(getString(StringIds.select_resistance_type_variations).replace("[Resistance Type]", exercise.getSummary()));
                        menu.findItem(ViewIds.context_position_variations).setTitle(getString(StringIds.select_position_variations).replace(AppConstants.POSITION_TOKEN, exercise.getPrefix()));
                    } else
                    {
                        menu.findItem(ViewIds.context_resistance_type_variations).setVisible(false);
                        menu.findItem(ViewIds.context_position_variations).setVisible(false);
                        menu.findItem(ViewIds.context_strength_item).setVisible(false);
                    }
                } else
                {
                    menu.findItem(ViewIds.context_variations).setVisible(true);
                    if(exercise.getCategory() == 0)
                    {
                        menu.findItem(ViewIds.context_resistance_type_variations).setVisible(true);
                        menu.findItem(ViewIds.context_position_variations).setVisible(true);
                        menu.findItem(ViewIds.context_variations).setTitle(StringIds.view_variations);
                        menu.findItem(ViewIds.context_resistance_type_variations).setTitle(getString(StringIds.view_resistance_type_variations).replace("[Resistance Type]", exercise.getSummary()));
                        menu.findItem(ViewIds.context_position_variations).setTitle(getString(StringIds.view_position_variations).replace(AppConstants.POSITION_TOKEN, exercise.getPrefix()));
                    } else
                    {
                        menu.findItem(ViewIds.context_resistance_type_variations).setVisible(false);
                        menu.findItem(ViewIds.context_position_variations).setVisible(false);
                        menu.findItem(ViewIds.context_position_variations).setVisible(false);
                    }
                }
            }
        }
    }

    /**
     * Hands the whole filtered list and the row position to the description screen; its result
     * comes back through onActivityResult.
     */
    private void goToExercise(int position)
    {
        Intent goToExerciseIntent = new Intent();
        goToExerciseIntent.putExtra("SELECTED_EXERCISES", filteredExercises);
        goToExerciseIntent.putExtra("SELECTED_EXERCISE_POSITION", position);
        Utility.startActivityByName(this, "ExerciseDescriptionActivity", true, RequestCode.REQUEST_VIEW_EXERCISE_DESCRIPTION.ordinal(), goToExerciseIntent);
    }

    /**
     * Checks every model in modelList that shares the exercise code of exerciseToViewVariationsOf,
     * that exercise included, and returns how many matched; models already checked are counted
     * too. Example: three models with that code give 3 and the plural toast.
     */
    private int selectVariationsOfExercise()
    {
        int variationsOfExercise = 0;
        for(int i = 0; i < modelList.size(); i++)
        {
            Model m = (Model)modelList.get(i);
            if(((WorkoutExerciseBase)m.getPayload()).getExerciseCode() == exerciseToViewVariationsOf.getExerciseCode())
            {
                variationsOfExercise++;
                m.setEnabled(true);
            }
        }

        return variationsOfExercise;
    }

    /**
     * Same matching by exercise code, but getPosition() must also be equal, so fewer models match.
     */
    private int selectResistanceTypeVariationsOfExercise()
    {
        int variationsOfExercise = 0;
        for(int i = 0; i < modelList.size(); i++)
        {
            Model m = (Model)modelList.get(i);
            if(((WorkoutExerciseBase)m.getPayload()).getExerciseCode() == exerciseToViewVariationsOf.getExerciseCode() && ((WorkoutExerciseBase)m.getPayload()).getPosition() == exerciseToViewVariationsOf.getPosition())
            {
                variationsOfExercise++;
                m.setEnabled(true);
            }
        }

        return variationsOfExercise;
    }

    /**
     * Same matching by exercise code, but getOrder() must also be equal.
     */
    private int selectPositionVariationsOfExercise()
    {
        int variationsOfExercise = 0;
        for(int i = 0; i < modelList.size(); i++)
        {
            Model m = (Model)modelList.get(i);
            if(((WorkoutExerciseBase)m.getPayload()).getExerciseCode() == exerciseToViewVariationsOf.getExerciseCode() && ((WorkoutExerciseBase)m.getPayload()).getOrder() == exerciseToViewVariationsOf.getOrder())
            {
                variationsOfExercise++;
                m.setEnabled(true);
            }
        }

        return variationsOfExercise;
    }

    /**
     * Runs the chosen action for the row at info.position of filteredExercises. The three
     * variation items work two ways: in slot mode they check matching models in place and report
     * the count; elsewhere they set a view flag and run a runnable that loads the variations.
     * setModeUI follows in both cases so labels and menu track the flag.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        WorkoutExerciseBase exercise = (WorkoutExerciseBase)filteredExercises.get(info.position);
        if(item.getItemId() == ViewIds.context_variations)
        {
            if(intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISE_SLOTS.toString()))
            {
                exerciseToViewVariationsOf = exercise;
                int numberOfSelectedVariations = selectVariationsOfExercise();
                // A count of 1 uses the singular message with the exercise's toString; more uses
                // the count and the description.
                if(numberOfSelectedVariations > 1)
                    Toast.makeText(this, getString(StringIds.variations_selected).replace("[Number]", String.valueOf(numberOfSelectedVariations)).replace("[Exercise Name]", exercise.getDescription()), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(this, getString(StringIds.variation_selected).replace("[Exercise Name]", exercise.toString()), Toast.LENGTH_SHORT).show();
                // Models were changed directly, so the adapter must be told to redraw.
                wevAdapter.notifyDataSetChanged();
            } else
            {
                viewVariationsOfExercise = true;
                exerciseToViewVariationsOf = exercise;
                runOnUiThread(getExerciseVariations);
            }
            setModeUI();
        } else
        if(item.getItemId() == ViewIds.context_position_variations)
        {
            if(intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISE_SLOTS.toString()))
            {
                exerciseToViewVariationsOf = exercise;
                int numberOfSelectedVariations = selectPositionVariationsOfExercise();
                if(numberOfSelectedVariations > 1)
                    Toast.makeText(this, getString(StringIds.position_variations_selected).replace("[Number]", String.valueOf(numberOfSelectedVariations)).replace("[Exercise Name]", exercise.getDescription()).replace(AppConstants.POSITION_TOKEN, exercise.getDisplayName()), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(this, getString(StringIds.position_variation_selected).replace("[Exercise Name]", exercise.toString()).replace(AppConstants.POSITION_TOKEN, exercise.getPrefix()), Toast.LENGTH_SHORT).show();
                wevAdapter.notifyDataSetChanged();
            } else
            {
                viewPositionVariationsOfExercise = true;
                exerciseToViewVariationsOf = exercise;
                runOnUiThread(getPositionExerciseVariations);
            }
            setModeUI();
        } else
        if(item.getItemId() == ViewIds.context_resistance_type_variations)
        {
            if(intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISE_SLOTS.toString()))
            {
                exerciseToViewVariationsOf = exercise;
                int numberOfSelectedVariations = selectResistanceTypeVariationsOfExercise();
                if(numberOfSelectedVariations > 1)
                    Toast.makeText(this, getString(StringIds.resistance_type_variations_selected).replace("[Number]", String.valueOf(numberOfSelectedVariations)).replace("[Exercise Name]", exercise.getDescription()).replace("[Resistance Type]", exercise.getSummary()), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(this, getString(StringIds.resistance_type_variation_selected).replace("[Exercise Name]", exercise.toString()).replace("[Resistance Type]", exercise.getSummary()), Toast.LENGTH_SHORT).show();
                wevAdapter.notifyDataSetChanged();
            } else
            {
                viewResistanceTypeVariationsOfExercise = true;
                exerciseToViewVariationsOf = exercise;
                runOnUiThread(getResistanceTypeExerciseVariations);
            }
            setModeUI();
        } else
        if(item.getItemId() == ViewIds.context_view_exercise)
        {
            goToExercise(info.position);
        } else
        if(item.getItemId() == ViewIds.context_previous_logs)
        {
            Intent emailReportIntent = new Intent(this, PreviousExerciseLogsActivity.class);
            emailReportIntent.putExtra("gymApp.gymAppPackage.SELECTED_EXERCISE", exercise);
            startActivity(emailReportIntent);
        } else
        if(item.getItemId() == ViewIds.context_chart)
        {
            // The chart opens only when the exercise has at least one log between time 0 and now.
            if(programBO.getExerciseLogs(exercise, 0L, System.currentTimeMillis()).size() == 0)
            {
                Toast.makeText(getApplicationContext(), getString(StringIds.no_exercise_history), Toast.LENGTH_SHORT).show();
            } else
            {
                Intent intent = new Intent(this, ExerciseLineChart.class);
                intent.putExtra("gymApp.gymAppPackage.SELECTED_EXERCISE", exercise);
                startActivity(intent);
            }
        } else
        if(item.getItemId() == ViewIds.context_delete)
        {
            // Deletion is confirmed first: the dialog's delete button calls deleteCustomExercise
            // and its cancel button only dismisses.
            CustomDialog customDialog = new CustomDialog(this);
            Utility.showMessageDialog(customDialog, getString(StringIds.delete_custom_exercise_title), getString(StringIds.delete_custom_exercise_message), true, true, getString(StringIds.dialog_delete), getString(StringIds.dialog_cancel), new ExerciseListActivityBase$9(this, exercise, customDialog), new ExerciseListActivityBase$10(this, customDialog));
        }
        // Returns true for every item, so the selection counts as consumed even for ids not
        // handled here.
        return true;
    }

    /**
     * Refusals are checked in order: the exercise appears in a workout found by
     * getWorkoutsContainingExercise with getRepeats() and getVariant(), its isUnilateral() is
     * false, or it has logs. Only when none applies is it deleted through programBO and removed
     * from the lists here.
     */
    final void deleteCustomExercise(WorkoutExerciseBase exercise)
    {
        if(programBO.getWorkoutsContainingExercise(exercise.getRepeats(), exercise.getVariant(), null, null, true, false).size() > 0)
            Toast.makeText(getApplicationContext(), getString(StringIds.custom_exercise_in_use), Toast.LENGTH_LONG).show();
        else
        if(!exercise.isUnilateral())
            Toast.makeText(getApplicationContext(), getString(StringIds.cannot_delete_standard_exercise), Toast.LENGTH_LONG).show();
        else
        if(programBO.hasExerciseLogs(exercise))
        {
            Toast.makeText(getApplicationContext(), getString(StringIds.custom_exercise_has_logs), Toast.LENGTH_LONG).show();
        } else
        {
            programBO.deleteExercise(exercise);
            refreshAfterCustomExerciseDeleted(exercise);
            Toast.makeText(getApplicationContext(), getString(StringIds.custom_exercise_deleted), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the exercise by equals from both exercise lists and both model lists, then
     * refilters. On the all tab the current-tab lists are the same objects as the full lists, so
     * the second removal finds nothing left.
     */
    private void refreshAfterCustomExerciseDeleted(WorkoutExerciseBase exercise)
    {
        allExercises.remove(exercise);
        allExercises_CurrentTab.remove(exercise);
        int i;
        for(i = 0; i < modelList.size(); i++)
            if(((WorkoutExerciseBase)((Model)modelList.get(i)).getPayload()).equals(exercise))
                modelList.remove(i);

        for(i = 0; i < modelList_CurrentTab.size(); i++)
            if(((WorkoutExerciseBase)((Model)modelList_CurrentTab.get(i)).getPayload()).equals(exercise))
                modelList_CurrentTab.remove(i);

        refreshFilteredLists();
    }

    /**
     * In slot mode a new custom exercise is always appended; otherwise only when it fits the
     * intent filters. modelList_CurrentTab is not touched here; on the all tab it is the same list
     * as modelList.
     */
    private void refreshAfterCustomExerciseAdded(WorkoutExerciseBase exercise)
    {
        if(intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISE_SLOTS.toString()) || !intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISE_SLOTS.toString()) && shouldNewlyCreatedCustomExerciseBeAddedToCurrentExerciseList(exercise))
        {
            allExercises.add(exercise);
            modelList.add(new Model(exercise));
            refreshFilteredLists();
            setModeUI();
        }
    }

    /**
     * True when the list has no component or component 0 and either no bodypart filter or one
     * containing the exercise's getRank(), or when a positive component equals the exercise
     * category. Example: componentID 1 and a category 1 exercise give true; componentID 0,
     * bodyparts [2, 4] and rank 3 give false.
     */
    private boolean shouldNewlyCreatedCustomExerciseBeAddedToCurrentExerciseList(WorkoutExerciseBase exercise)
    {
        return (componentID == -1 || componentID == 0) && (bodypartParameters == null || bodypartParameters != null && bodypartParameters.contains(exercise.getRank())) || componentID > 0 && componentID == exercise.getCategory();
    }

    @Override
    public void onBackPressed()
    {
        // Back first leaves a variations view, then in slot mode asks before dropping changed
        // checks; every other case finishes.
        if(viewVariationsOfExercise || viewResistanceTypeVariationsOfExercise || viewPositionVariationsOfExercise)
        {
            // Leave the variations view and restore the list that was shown before it
            viewVariationsOfExercise = false;
            viewResistanceTypeVariationsOfExercise = false;
            viewPositionVariationsOfExercise = false;
            exerciseToViewVariationsOf = null;
            allExercises = savedExercises;
            savedExercises = null;
            // With the baseline emptied, buildModelList rebuilds every model unchecked, refilling
            // the same list objects cleared below.
            checkedExercises = new ArrayList();
            filteredExercises.clear();
            modelList.clear();
            modelList_Filtered.clear();
            allExercises_CurrentTab = allExercises;
            filteredExercises.addAll(allExercises_CurrentTab);
            buildModelList();
            runOnUiThread(returnRes);
            setModeUI();
        } else
        if(intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISE_SLOTS.toString()))
        {
            // setExercisesAddedOrRemoved compares the current checks with the baseline; any
            // difference opens the discard dialog, none finishes at once.
            if(setExercisesAddedOrRemoved())
            {
                CustomDialog customDialog = new CustomDialog(this);
                Utility.showMessageDialog(customDialog, getString(StringIds.discard_changes_title), getString(StringIds.discard_changes_message), false, true, getString(StringIds.dialog_discard), getString(StringIds.dialog_keep_editing), new ExerciseListActivityBase$11(this), new ExerciseListActivityBase$12(this, customDialog));
            } else
            {
                finish();
            }
        } else
        {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item)
    {
        // Each category or creation-type item sets its filter fields, clears the resistance-type
        // filter, refilters and refreshes the mode UI. Category items leave the creation-type
        // filter alone, while creation-type items clear the category filter. Every item returns
        // true.
        super.onOptionsItemSelected(item);
        if(item.getItemId() == ViewIds.menu_info)
        {
            Intent intent = new Intent();
            intent.putExtra("nadkljg", StringIds.list_info_title);
            intent.putExtra("kcbda95", StringIds.list_info_text);
            intent.putExtra("fghjavre", ArrayIds.list_info_icons);
            intent.putExtra("abuadtf", ArrayIds.list_info_items);
            Utility.startActivityByName(this, "ListInfoActivity", false, 0, intent);
        } else
        if(item.getItemId() == ViewIds.menu_select_all)
            selectDeselectAll(true);
        else
        if(item.getItemId() == ViewIds.menu_deselect_all)
            selectDeselectAll(false);
        else
        if(item.getItemId() == ViewIds.menu_filter_strength)
        {
            selectedToggleComponentID = Integer.valueOf(0);
            selectedToggleSubComponentID = null;
            resetResistanceTypesFilter();
            refreshFilteredLists();
            setModeUI();
        } else
        if(item.getItemId() == ViewIds.menu_filter_cardio)
        {
            selectedToggleComponentID = Integer.valueOf(1);
            selectedToggleSubComponentID = null;
            resetResistanceTypesFilter();
            refreshFilteredLists();
            setModeUI();
        } else
        if(item.getItemId() == ViewIds.menu_filter_stretching)
        {
            selectedToggleComponentID = Integer.valueOf(2);
            selectedToggleSubComponentID = null;
            resetResistanceTypesFilter();
            refreshFilteredLists();
            setModeUI();
        } else
        if(item.getItemId() == ViewIds.menu_filter_strength_subcategory)
        {
            // The sub-category item keeps category 0 exercises whose default category is 3, the
            // same set counted for its title in setUpExerciseNumbers.
            selectedToggleComponentID = Integer.valueOf(0);
            selectedToggleSubComponentID = Integer.valueOf(3);
            resetResistanceTypesFilter();
            refreshFilteredLists();
            setModeUI();
        } else
        if(item.getItemId() == ViewIds.menu_filter_all)
        {
            selectedToggleComponentID = null;
            selectedToggleSubComponentID = null;
            resetResistanceTypesFilter();
            refreshFilteredLists();
            setModeUI();
        } else
        if(item.getItemId() == ViewIds.menu_filter_standard)
        {
            selectedToggleExerciseCreationTypeID = AppConstants.ZERO_INTEGER;
            selectedToggleComponentID = null;
            selectedToggleSubComponentID = null;
            resetResistanceTypesFilter();
            refreshFilteredLists();
            setModeUI();
        } else
        if(item.getItemId() == ViewIds.menu_filter_custom)
        {
            selectedToggleExerciseCreationTypeID = AppConstants.CUSTOM_CREATION_TYPE;
            selectedToggleComponentID = null;
            selectedToggleSubComponentID = null;
            resetResistanceTypesFilter();
            refreshFilteredLists();
            setModeUI();
        } else
        if(item.getItemId() == ViewIds.menu_filter_all_creation_types)
        {
            selectedToggleExerciseCreationTypeID = null;
            selectedToggleComponentID = null;
            selectedToggleSubComponentID = null;
            resetResistanceTypesFilter();
            refreshFilteredLists();
            setModeUI();
        } else
        if(item.getItemId() == ViewIds.menu_add_custom_exercise)
        {
            // Compares the stored custom exercise count with getMaxNumberOfCustomExercises; at or
            // above the limit only a toast appears.
            int numberOfAvailableExercises = programBO.getCustomExerciseCount();
            if(numberOfAvailableExercises >= getMaxNumberOfCustomExercises())
            {
                Toast.makeText(this, getString(StringIds.custom_exercise_limit_reached).replace("[Exercise Number]", String.valueOf(numberOfAvailableExercises)), Toast.LENGTH_LONG).show();
            } else
            {
                Intent in = new Intent(this, CustomExerciseActivity.class);
                // In slot mode the creation screen gets the slot's component, the bodypart ids
                // unless they are the whole-body list, and a title, and its result returns through
                // onActivityResult. Otherwise the user first picks a bodypart from a list dialog
                // whose item listener comes from Utility.
                if(intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISE_SLOTS.toString()))
                {
                    in.putExtra("gvrsyaebdujnbfm887qr3ofbwngdwdmowinnmhckgj", componentID);
                    if(!isWholeBody(bodypartParameters))
                        in.putExtra("SELECTED_BODYPART_IDS", bodypartParameters);
                    in.putExtra("dgggi89", getString(StringIds.create_custom_exercise_for_slot));
                    startActivityForResult(in, RequestCode.REQUEST_CREATE_NEW_EXERCISE.ordinal());
                } else
                {
                    ArrayList bodyparts = programBO.getBodyparts((Integer)null);
                    ImageArrayAdapter bodypartAdapter = Utility.createBodypartAdapter(this, bodyparts, programBO.getUser(), workoutBO.getSettings());
                    CustomDialog customDialog = new CustomDialog(this);
                    AdapterView.OnItemClickListener bodypartItemClickListener = Utility.createItemClickListener(this, bodyparts, customDialog, null);
                    Utility.showListDialog(customDialog, getString(StringIds.chooseExerciseType), bodypartAdapter, bodypartItemClickListener);
                }
            }
        } else
        if(item.getItemId() == ViewIds.menu_exercise_slot)
            Toast.makeText(this, getString(StringIds.exercise_slot_message), Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * Whole body means exactly one id and it is 0: [0] gives true, while [0, 5] and null give
     * false.
     */
    private boolean isWholeBody(ArrayList bodyparts)
    {
        return bodyparts != null && bodyparts.size() == 1 && bodyparts.contains(Integer.valueOf(0));
    }

    public void showAllClickHandler(View v)
    {
        setToggle((ImageButton)findViewById(ViewIds.show_all_button));
    }

    /**
     * Row taps depend on the action: VIEW opens the description, the chart action opens a chart
     * with the CHART_TYPE from the intent's bundle extra, the single picks return the exercise,
     * and the multi-picks toggle the row checkbox. Other actions do nothing beyond the superclass
     * call.
     */
    @Override
    protected void onListItemClick(ListView listView, View view, int position, long id)
    {
        super.onListItemClick(listView, view, position, id);
        if(intentAction.equals("android.intent.action.VIEW"))
        {
            goToExercise(position);
        } else
        {
            if(intentAction.equals(PickerAction.ACTION_PICK_EXERCISE_GOTO_NEXT_ACTIVITY.toString()))
            {
                Intent exerciseLineChartIntent = new Intent(this, ExerciseLineChart.class);
                WorkoutExerciseBase selectedExercise = (WorkoutExerciseBase)((Model)modelList_Filtered.get(position)).getPayload();
                exerciseLineChartIntent.putExtra("CHART_TYPE", getIntent().getBundleExtra("onpgm").getInt("CHART_TYPE"));
                exerciseLineChartIntent.putExtra("gymApp.gymAppPackage.SELECTED_EXERCISE", selectedExercise);
                startActivityForResult(exerciseLineChartIntent, RequestCode.REQUEST_VIEW_CHART.ordinal());
                return;
            }
            if(intentAction.equals(PickerAction.ACTION_PICK_EXERCISE_FOR_USE.toString()) || intentAction.equals(PickerAction.ACTION_PICK_LIMITED_OPTIONS.toString()))
                passSelectedExerciseToCallingActivity(position);
            else
            if(intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISE_SLOTS.toString()) || intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISES_FOR_WORKOUT.toString()))
            {
                // Only the row's checkbox is toggled here; a row without one is ignored.
                CheckBox selectedCheckBox = (CheckBox)view.findViewById(ViewIds.exercise_checkbox);
                if(selectedCheckBox != null)
                    selectedCheckBox.toggle();
            }
        }
    }

    /**
     * Returns the tapped exercise with RESULT_OK (-1) and finishes. When an exercise is being
     * replaced, a different category is refused with the message id passed in the intent. The
     * extra is cast by category 0, 1 or 2; any other category returns a result without an
     * exercise.
     */
    protected void passSelectedExerciseToCallingActivity(int position)
    {
        WorkoutExerciseBase selectedExercise = (WorkoutExerciseBase)((Model)modelList_Filtered.get(position)).getPayload();
        if(selectedPreviousExercise != null && selectedPreviousExercise.getCategory() != selectedExercise.getCategory())
        {
            Toast.makeText(getApplicationContext(), getString(selectedErrorMessageID), Toast.LENGTH_LONG).show();
        } else
        {
            Intent intent = new Intent();
            if(selectedExercise.getCategory() == 0)
                intent.putExtra("gymApp.gymAppPackage.SELECTED_EXERCISE", (WorkoutStrengthExercise)selectedExercise);
            else
            if(selectedExercise.getCategory() == 1)
                intent.putExtra("gymApp.gymAppPackage.SELECTED_EXERCISE", (WorkoutCardioExercise)selectedExercise);
            else
            if(selectedExercise.getCategory() == 2)
                intent.putExtra("gymApp.gymAppPackage.SELECTED_EXERCISE", (WorkoutStretchingExercise)selectedExercise);
            setResult(-1, intent);
            finish();
        }
    }

    /**
     * Fills the slot header from the current checks: a joined summary for workout picks or several
     * checks, the exercise's text for one check, and a hidden list for none. The summaries come
     * from Utility.summarizeExercises.
     */
    protected void setExercisesForExerciseSlotInfo()
    {
        TextView richHeaderExerciseList = (TextView)findViewById(ViewIds.rich_header_exercise_list);
        TextView richHeaderTitle = (TextView)findViewById(ViewIds.rich_header_title);
        ArrayList currentlyCheckedExercises = getCurrentlyCheckedExercises();
        if(intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISES_FOR_WORKOUT.toString()))
        {
            richHeaderExerciseList.setText(getExerciseVariationsString(Utility.summarizeExercises(currentlyCheckedExercises, this)));
            richHeaderTitle.setText(getString(StringIds.exercises_selected_count).replace("[Number]", String.valueOf(currentlyCheckedExercises.size())));
        } else
        if(currentlyCheckedExercises.size() > 1)
        {
            richHeaderExerciseList.setVisibility(View.VISIBLE);
            richHeaderExerciseList.setText(getExerciseVariationsString(Utility.summarizeExercises(currentlyCheckedExercises, this)));
            richHeaderTitle.setText((new StringBuilder(String.valueOf(pickMultipleTitle))).append(" - ").append(getString(StringIds.multiple_exercises_selected)).toString());
        } else
        if(currentlyCheckedExercises.size() == 1)
        {
            richHeaderExerciseList.setVisibility(View.VISIBLE);
            richHeaderExerciseList.setText(((WorkoutExerciseBase)currentlyCheckedExercises.get(0)).toString());
            richHeaderTitle.setText(pickMultipleTitle);
        } else
        {
            richHeaderExerciseList.setVisibility(0x8);
            richHeaderTitle.setText(pickMultipleTitle);
        }
    }

    /**
     * Joins with a comma and space and no trailing separator: [A, B, C] gives A, B, C, and an
     * empty list gives an empty string.
     */
    private String getExerciseVariationsString(ArrayList exerciseVariationsList)
    {
        String exerciseVariationsString = "";
        for(int i = 0; i < exerciseVariationsList.size(); i++)
            exerciseVariationsString = (new StringBuilder(String.valueOf(exerciseVariationsString))).append((String)exerciseVariationsList.get(i)).append(i != exerciseVariationsList.size() - 1 ? ", " : "").toString();

        return exerciseVariationsString;
    }

    /**
     * Splits modelList into exercises now checked that are not in the checkedExercises baseline
     * and those unchecked that are in it, storing both in fields the OK handlers put into the
     * result. Example: baseline [A, B] with A and C checked gives added [C], removed [B] and true.
     */
    public boolean setExercisesAddedOrRemoved()
    {
        boolean areExercisesAddedOrRemoved = false;
        exercisesToBeAdded = new ArrayList();
        exercisesToBeRemoved = new ArrayList();
        boolean addThis = false;
        for(int i = 0; i < modelList.size(); i++)
        {
            Model m = (Model)modelList.get(i);
            WorkoutExerciseBase oldExer = (WorkoutExerciseBase)m.getPayload();
            addThis = m.getEnabled();
            if(addThis && !checkedExercises.contains(oldExer))
                exercisesToBeAdded.add(oldExer);
            else
            if(!addThis && checkedExercises.contains(oldExer))
                exercisesToBeRemoved.add(oldExer);
        }

        if(exercisesToBeAdded.size() > 0 || exercisesToBeRemoved.size() > 0)
            areExercisesAddedOrRemoved = true;
        return areExercisesAddedOrRemoved;
    }

    /**
     * Ok-and-next skips validate and relies on okTask's own checks, passing true so the caller can
     * tell which button was used.
     */
    public void okAndNextClickHandler(View v)
    {
        okTask(true);
    }

    public void okClickHandler(View v)
    {
        if(validate())
            okTask(false);
    }

    /**
     * Only the workout pick action is checked: zero or more than 30 checked exercises are refused
     * with a toast, so 30 passes and 31 fails; every other action passes.
     */
    protected boolean validate()
    {
        boolean isValid = false;
        if(intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISES_FOR_WORKOUT.toString()))
        {
            ArrayList currentlyCheckedExercises = getCurrentlyCheckedExercises();
            if(currentlyCheckedExercises.size() == 0)
            {
                Toast.makeText(getApplicationContext(), getString(StringIds.no_exercises_selected), Toast.LENGTH_LONG).show();
                return isValid;
            }
            if(currentlyCheckedExercises.size() > 30)
            {
                Toast.makeText(getApplicationContext(), getString(StringIds.too_many_exercises_selected).replace("[Number]", String.valueOf(30)), Toast.LENGTH_LONG).show();
                return isValid;
            }
        }
        isValid = true;
        return isValid;
    }

    /**
     * The workout pick result carries only the added exercises.
     */
    public void okPickMultipleExercisesClickHandler(View v)
    {
        if(validate())
        {
            setExercisesAddedOrRemoved();
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("SELECTED_EXERCISES_ADDED", exercisesToBeAdded);
            setResult(-1, intent);
            finish();
        }
    }

    /**
     * Counts checks across all of modelList, rows hidden by filters included. With a bodypart id
     * from the intent, too few checks show the minimum message with the number 3; without one,
     * with 1. In slot mode checks spanning more than one category are refused. Otherwise the
     * result holds the added and removed exercises plus a boolean saying whether ok-and-next was
     * pressed. Example: minimum 1 with zero checks shows the message, and 2 checks pass.
     */
    private void okTask(boolean isInOkAndNextMode)
    {
        int numberOfChecks = 0;
        for(int i = 0; i < modelList.size(); i++)
            if(((Model)modelList.get(i)).getEnabled())
                numberOfChecks++;

        if(trainingProgramWorkoutBodypartID != -1 && numberOfChecks < minimumExercisesToBeSelected)
        {
            String exType = getString(StringIds.minimum_exercises_required).replace("[ExerciseNumber]", String.valueOf(3));
            Toast.makeText(getApplicationContext(), Utility.localizeTokens(exType, 3, this), Toast.LENGTH_SHORT).show();
        } else
        if(numberOfChecks < minimumExercisesToBeSelected)
        {
            String exType = getString(StringIds.minimum_exercises_required).replace("[ExerciseNumber]", String.valueOf(1));
            Toast.makeText(getApplicationContext(), Utility.localizeTokens(exType, 1, this), Toast.LENGTH_LONG).show();
        } else
        if(intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISE_SLOTS.toString()) && areExercisesOfMoreThanOneComponentTypeSelected())
        {
            Toast.makeText(getApplicationContext(), getString(StringIds.mixed_component_types_selected), Toast.LENGTH_LONG).show();
        } else
        {
            setExercisesAddedOrRemoved();
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("SELECTED_EXERCISES_ADDED", exercisesToBeAdded);
            intent.putParcelableArrayListExtra("SELECTED_EXERCISES_REMOVED", exercisesToBeRemoved);
            intent.putExtra("SGTN123", isInOkAndNextMode);
            setResult(-1, intent);
            finish();
        }
    }

    /**
     * Gathers the distinct categories of checked exercises and stops at the second. Example:
     * categories 0, 0, 1 give true on the third exercise, while 0, 0 give false.
     */
    private boolean areExercisesOfMoreThanOneComponentTypeSelected()
    {
        boolean areExercisesOfMoreThanOneComponentTypeSelected = false;
        ArrayList currentlyCheckedExercises = getCurrentlyCheckedExercises();
        ArrayList currentlyCheckedExerciseCategories = new ArrayList();
        for(int i = 0; i < currentlyCheckedExercises.size(); i++)
        {
            WorkoutExerciseBase exercise = (WorkoutExerciseBase)currentlyCheckedExercises.get(i);
            if(!currentlyCheckedExerciseCategories.contains(Integer.valueOf(exercise.getCategory())))
                currentlyCheckedExerciseCategories.add(Integer.valueOf(exercise.getCategory()));
            if(currentlyCheckedExerciseCategories.size() > 1)
            {
                areExercisesOfMoreThanOneComponentTypeSelected = true;
                break;
            }
        }

        return areExercisesOfMoreThanOneComponentTypeSelected;
    }

    /**
     * Only models in the filtered list change, so exercises hidden by filters keep their checks;
     * the header is then redrawn from the new checks.
     */
    private void selectDeselectAll(boolean selectAll)
    {
        for(int i = 0; i < modelList_Filtered.size(); i++)
            ((Model)modelList_Filtered.get(i)).setEnabled(selectAll);

        wevAdapter.notifyDataSetChanged();
        setExercisesForExerciseSlotInfo();
    }

    public void anotherSearchClickHandler(View v)
    {
        finish();
    }

    /**
     * Starts the runnable on a new thread, then shows an indeterminate progress dialog kept in
     * m_ProgressDialog.
     */
    private void runThread(Runnable runnable)
    {
        (new Thread(null, runnable, "MagentoBackground")).start();
        m_ProgressDialog = ProgressDialog.show(this, getString(StringIds.loading_title), getString(StringIds.loading_message), true);
    }

    /**
     * -1 means no component filter and gives null; otherwise a one-element list, so componentID 2
     * gives [2].
     */
    final ArrayList getComponentIDs()
    {
        ArrayList componentIDs = new ArrayList();
        if(componentID == -1)
            componentIDs = null;
        else
            componentIDs.add(Integer.valueOf(componentID));
        return componentIDs;
    }

    /**
     * Creates one Model per filtered exercise and puts the same object into modelList and
     * modelList_Filtered, so checking a visible row also changes modelList. Existing lists are
     * cleared, not replaced, keeping the list object the adapter was given. A model starts checked
     * when its exercise is in checkedExercises, and with frequencies on it is marked selected when
     * getMaxReps() is above 0.
     */
    final void buildModelList()
    {
        if(modelList == null)
            modelList = new ArrayList();
        else
            modelList.clear();
        if(modelList_Filtered == null)
            modelList_Filtered = new ArrayList();
        else
            modelList_Filtered.clear();
        for(int i = 0; i < filteredExercises.size(); i++)
        {
            WorkoutExerciseBase exercise = (WorkoutExerciseBase)filteredExercises.get(i);
            Model model = new Model(exercise);
            model.setEnabled(checkedExercises.contains(exercise));
            modelList.add(model);
            modelList_Filtered.add(model);
            if(getExerciseFrequencies)
                model.setSelected(exercise.getMaxReps() != null && exercise.getMaxReps().intValue() > 0);
        }

        // The current tab starts as the full model list.
        modelList_CurrentTab = modelList;
    }

    /**
     * Multiple selection is on only for the two multi-pick actions, and the variations listener
     * exists only when selectVariations is set. The list registers for the long-press menu built
     * in onCreateContextMenu.
     */
    protected void setUpAdapter()
    {
        boolean showMultipleSelection = intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISE_SLOTS.toString()) || intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISES_FOR_WORKOUT.toString());
        wevAdapter = new ExerciseListAdapter(this, modelList_Filtered, LayoutIds.exercise_list_item, ViewIds.exercise_row_text, ViewIds.exercise_checkbox, ViewIds.exercise_row_image, showMultipleSelection, ViewIds.exercise_row_info, ViewIds.exercise_row_button, new ExerciseRowClickListener(this), getExerciseFrequencies, ViewIds.exercise_row_frequency, ViewIds.exercise_row_frequency_label, selectVariations, selectVariations ? new SelectVariationsClickListener(this) : null, ViewIds.exercise_row_variations);
        wevAdapter.setOnExerciseCheckedChangeListener(new ExerciseCheckedChangeListener(this));
        setListAdapter(wevAdapter);
        registerForContextMenu(getListView());
    }

    /**
     * Loads the preferences file once in private mode (0) and keeps it for later calls.
     */
    protected void getPrefs()
    {
        if(prefs == null)
            prefs = getSharedPreferences("mcg8xv.902", 0);
    }

    /**
     * commit writes synchronously, so the flag is stored by the time it returns.
     */
    protected void setAlreadyShownToTrue()
    {
        getPrefs();
        android.content.SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isodaigfadto78", true);
        editor.commit();
    }

    /**
     * Shows the intro only in slot mode, and only until its OK button has stored the flag.
     */
    protected void showIntroDialogIfNecessary()
    {
        getPrefs();
        boolean alreadyShown = prefs.getBoolean("isodaigfadto78", false);
        if(!alreadyShown && intentAction.equals(PickerAction.ACTION_PICK_MULTIPLE_EXERCISE_SLOTS.toString()))
        {
            CustomDialog customDialog = new CustomDialog(this);
            Utility.showMessageDialog(customDialog, getString(StringIds.intro_title), getString(StringIds.intro_message), true, false, getString(StringIds.dialog_ok), null, new ExerciseListActivityBase$16(this, customDialog), null);
        }
    }

    /**
     * Button that last set the resistance-type filter; its id is saved and looked up again on
     * recreation.
     */
    protected ImageButton selectedToggleButton;
    /**
     * Category filter from the menu; null means every category.
     */
    protected Integer selectedToggleComponentID;
    /**
     * Checked against getDefaultCategory(), and only together with selectedToggleComponentID.
     */
    protected Integer selectedToggleSubComponentID;
    /**
     * Creation-type filter: null, ZERO_INTEGER or CUSTOM_CREATION_TYPE.
     */
    protected Integer selectedToggleExerciseCreationTypeID;
    /**
     * -1 when the intent gave none; otherwise okTask shows the minimum message with 3.
     */
    protected int trainingProgramWorkoutBodypartID;
    /**
     * -1 disables the exercise slot menu item.
     */
    protected int trainingProgramWorkoutBodypartExerciseSlotID;
    /**
     * Fewest checks okTask accepts; 1 unless the intent gives another value.
     */
    protected int minimumExercisesToBeSelected;
    /**
     * 0 is the checked-exercises tab and 1 the all-exercises tab.
     */
    protected int selectedTab;
    /**
     * Exercise being replaced; a picked exercise must share its category.
     */
    protected WorkoutExerciseBase selectedPreviousExercise;
    /**
     * Source exercise of the open variations view or of an in-place variation selection.
     */
    protected WorkoutExerciseBase exerciseToViewVariationsOf;
    protected boolean viewVariationsOfExercise;
    protected boolean viewResistanceTypeVariationsOfExercise;
    protected boolean viewPositionVariationsOfExercise;
    /**
     * List restored when leaving a variations view.
     */
    protected ArrayList savedExercises;
    /**
     * Every exercise loaded or restored for this screen.
     */
    protected ArrayList allExercises;
    /**
     * Exercises of the visible tab, index-aligned with modelList_CurrentTab.
     */
    protected ArrayList allExercises_CurrentTab;
    /**
     * One Model per exercise holding its check state; okTask and the added and removed lists read
     * it.
     */
    protected ArrayList modelList;
    protected ArrayList modelList_CurrentTab;
    /**
     * Backing list of the adapter, rebuilt in place by clear and add.
     */
    protected ArrayList modelList_Filtered;
    /**
     * Exercises shown, in the same order as modelList_Filtered; context menu positions index it.
     */
    protected ArrayList filteredExercises;
    protected ArrayList selectedResistanceTypes;
    /**
     * One Model per resistance type; enabled means the type passes the filter.
     */
    protected ArrayList selectedResistanceTypesModelList;
    /**
     * Baseline check state; buildModelList checks its exercises and setExercisesAddedOrRemoved
     * diffs against it.
     */
    protected ArrayList checkedExercises;
    protected ArrayList bodypartParameters;
    protected ArrayList positionParameters;
    protected ArrayList resistanceTypeCategoryParameters;
    protected ArrayList contractionTypeIds;
    protected ArrayList categoryParameters;
    /**
     * Filled by setExercisesAddedOrRemoved just before the result is built.
     */
    protected ArrayList exercisesToBeAdded;
    protected ArrayList exercisesToBeRemoved;
    protected Integer selectedExerciseTypeID;
    protected String keywords;
    /**
     * Picker action from the launching intent; nearly every method branches on it.
     */
    protected String intentAction;
    /**
     * Which slot-mode tab is showing; it decides checkbox enabling and the select-all items.
     */
    protected ExerciseListMode tabMode;
    protected Menu optionsMenu;
    protected ProgressDialog m_ProgressDialog;
    protected ExerciseListAdapter wevAdapter;
    protected BitmapLoader imageWorker;
    /**
     * Redraws the list on the UI thread after a recreation and after leaving a variations view.
     */
    Runnable returnRes;
    protected SharedPreferences prefs;
    protected String pickMultipleTitle;
    protected String pickMultipleSubTitle;
    protected int selectedErrorMessageID;
    protected boolean selectVariations;
    protected boolean getExerciseFrequencies;
    protected boolean okAndNextEnabled;
    protected UserProfile user;
    protected ActionBar bar;
    /**
     * -1 when the intent gave none; otherwise compared with exercise categories.
     */
    protected int componentID;
    /**
     * Names from the active toggle button's tag; null means no resistance-type filter.
     */
    protected String resistanceTypeNames[];
    private Runnable getExerciseVariations;
    private Runnable getResistanceTypeExerciseVariations;
    private Runnable getPositionExerciseVariations;
    /**
     * Bundle passed to onCreate; non-null means the activity is being recreated.
     */
    protected Bundle savedInstanceState;
    private Runnable retrieveExercises;
}
