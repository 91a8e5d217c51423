/*
 * Fills list rows that show an exercise's personal bests. A row is inflated once and its views are
 * cached in an ExerciseViewHolder tag. Each getView loads a thumbnail through a BitmapLoader
 * backed by an ImageCache, then picks a layout by category: 0 shows strength results, 2 a best
 * stretch time and 1 a cardio best row. The results come from workoutMap, which maps each exercise
 * to a map from ProgressMetric to the entry exercise holding that metric's records.
 */
package com.syveTix.ui.Helper;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syveTix.businessLogic.Field;
import com.syveTix.businessLogic.PersonalLog;
import com.syveTix.businessLogic.ProgramSetEntry;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;
import com.syveTix.businessLogic.UserProfile;
import com.syveTix.businessLogic.WorkoutCardioExercise;
import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.businessLogic.WorkoutSetEntry;
import com.syveTix.businessLogic.WorkoutStrengthExercise;
import com.syveTix.businessLogic.workout.GymRepository;
import com.syveTix.ui.LayoutIds;
import com.syveTix.ui.StringIds;
import com.syveTix.ui.ViewIds;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.commons.math.fraction.Fraction;

public final class WorkoutExerciseAdapter extends ArrayAdapter
{
  protected BitmapLoader imageLoader;
  private Activity activity;
  /**
   * Fallback personal log, used when none exists for a logged set's time.
   */
  private PersonalLog personalLog;
  private GymRepository history;
  /**
   * Every exercise shown must be a key here, and its inner map must hold each metric its branch
   * reads: Time for isometric and stretch, Weight plus Reps or _1RM for other strength, and
   * AverageSpeed or Time for cardio. Otherwise the lookup chain throws a NullPointerException.
   */
  private LinkedHashMap workoutMap;
  private int layoutResId;
  private ArrayList items;
  private UserProfile settings;
  /**
   * Read once in the constructor, so a changed distance-unit preference only shows in a new
   * adapter.
   */
  private DistanceUnit unitMode;

  public WorkoutExerciseAdapter(Activity activity, int layoutResId, ArrayList items, LinkedHashMap workoutMap, GymRepository history, UserProfile settings)
  {
    super(activity, layoutResId, items);
    this.activity = activity;
    this.layoutResId = layoutResId;
    this.items = items;
    this.workoutMap = workoutMap;
    this.history = history;
    this.settings = settings;
    // The preference holds an index as text, so "1" selects the second DistanceUnit. A non-numeric
    // value throws NumberFormatException and an out-of-range one throws
    // ArrayIndexOutOfBoundsException.
    this.unitMode = DistanceUnit.values()[Integer.parseInt(Utility.getStringPref(this.activity, StringIds.prefDistanceUnit))];
    // The cache is attached to the loader so all row thumbnails share one cache.
    ImageCache bitmapCache = new ImageCache(activity, Utility.getCacheDirName());
    bitmapCache.setMemoryFraction(Utility.getDefaultAlpha());
    this.imageLoader = new BitmapLoader(activity);
    this.imageLoader.setImageCache(bitmapCache);
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    WorkoutExerciseBase exerciseBase = (WorkoutExerciseBase)this.items.get(position);
    View view;

    // Lookups happen only here. A recycled convertView must be one this adapter built, since its
    // tag is cast to ExerciseViewHolder below.
    if (convertView == null) {
      view = this.activity.getLayoutInflater().inflate(this.layoutResId, null);
      ExerciseViewHolder newHolder = new ExerciseViewHolder((byte)0);
      newHolder.nameText = ((TextView)view.findViewById(ViewIds.exerciseName));
      newHolder.primaryTitleText = ((TextView)view.findViewById(ViewIds.primaryTitle));
      newHolder.weightTitleText = ((TextView)view.findViewById(ViewIds.weightTitle));
      newHolder.primaryValueText = ((TextView)view.findViewById(ViewIds.primaryValue));
      newHolder.primaryDateText = ((TextView)view.findViewById(ViewIds.primaryDate));
      newHolder.weightValueText = ((TextView)view.findViewById(ViewIds.weightValue));
      newHolder.weightDateText = ((TextView)view.findViewById(ViewIds.weightDate));
      newHolder.bestTimeText = ((TextView)view.findViewById(ViewIds.bestTime));
      newHolder.bestTimeDateText = ((TextView)view.findViewById(ViewIds.bestTimeDate));
      newHolder.weightPanel = view.findViewById(ViewIds.weightPanel);
      newHolder.timePanel = view.findViewById(ViewIds.timePanel);
      newHolder.strengthPanel = view.findViewById(ViewIds.strengthPanel);
      newHolder.cardioPanel = view.findViewById(ViewIds.cardioPanel);
      newHolder.thumbnailImage = ((ImageView)view.findViewById(ViewIds.exerciseThumbnail));
      newHolder.maxRepsText = ((TextView)view.findViewById(ViewIds.maxReps));
      view.setTag(newHolder);
    } else {
      view = convertView;
    }
    
    ExerciseViewHolder holder = (ExerciseViewHolder)view.getTag();
    holder.nameText.setText(exerciseBase.toString());
    // For example, a maximum of 12 reps shows as 12x.
    holder.maxRepsText.setText(exerciseBase.getMaxReps() + "x");
    try {
      // Non-unilateral exercises use a drawable named after the exercise, and unilateral ones use
      // a body-part drawable named from the tag and the user profile. getIdentifier returns 0 when
      // no drawable of that name exists, and the image is then hidden with INVISIBLE so the row
      // keeps its space.
      if (!exerciseBase.isUnilateral()) {
    	  Resources resources = this.activity.getResources();
    	  int thumbnailId = resources.getIdentifier(Utility.buildThumbnailName(exerciseBase), "drawable", this.activity.getPackageName());

        if (thumbnailId != 0) {
          holder.thumbnailImage.setVisibility(View.VISIBLE);
          this.imageLoader.loadImage(Integer.valueOf(thumbnailId), holder.thumbnailImage, false, Integer.valueOf(thumbnailId));
        } else {
          holder.thumbnailImage.setVisibility(View.INVISIBLE);
        }
      } else {
    	  int bodypartId = this.activity.getResources().getIdentifier(Utility.buildBodypartKeyFromName(exerciseBase.getTag(), this.settings), "drawable", this.activity.getPackageName());

        if (bodypartId != 0) {
          holder.thumbnailImage.setVisibility(View.VISIBLE);
          this.imageLoader.loadImage(Integer.valueOf(bodypartId), holder.thumbnailImage, true, Integer.valueOf(bodypartId));
        } else {
          holder.thumbnailImage.setVisibility(View.INVISIBLE);
        }
      }
    }
    catch (OutOfMemoryError outOfMemoryError) {
      // Running out of memory while loading only hides the thumbnail, and the rest of the row is
      // still bound.
      Toast.makeText(this.activity, this.activity.getString(StringIds.outOfMemory), Toast.LENGTH_LONG).show();
      holder.thumbnailImage.setVisibility(View.INVISIBLE);
    }
    // Categories other than 0, 1 and 2 match no branch and leave the panel visibility as the
    // recycled row had it.
    if (exerciseBase.getCategory() == 0)
    {
      // Category 0 items must be WorkoutStrengthExercise instances, or this cast throws.
      WorkoutStrengthExercise strengthExercise = (WorkoutStrengthExercise)exerciseBase;
      // Both panel pairs are set on every bind so that a recycled row from another category does
      // not keep its panels.
      holder.strengthPanel.setVisibility(View.VISIBLE);
      holder.cardioPanel.setVisibility(View.GONE);
      // Isometric work is rated by time: the best Time entry's secondary count is shown as
      // seconds, for example 45 seconds.
      if (strengthExercise.isIsometric())
      {
        holder.timePanel.setVisibility(View.VISIBLE);
        holder.weightPanel.setVisibility(View.GONE);
        ProgramSetEntry timeEntry = ((TrainingProgramWorkoutEntryExercise)((LinkedHashMap)this.workoutMap.get(exerciseBase)).get(ProgressMetric.Time)).findBestStrength(false);
        holder.bestTimeText.setText(timeEntry.getSecondaryCount() + " " + this.activity.getString(StringIds.seconds));
        holder.bestTimeDateText.setText(Utility.formatDate(timeEntry.getExercise().getTimestamp(), this.activity, true, true));
      }
      else {
        holder.timePanel.setVisibility(View.GONE);
        holder.weightPanel.setVisibility(View.VISIBLE);
        // The best Weight entry is fetched for every non-isometric strength exercise because the
        // weight row below always uses it.
        ProgramSetEntry weightEntry = ((TrainingProgramWorkoutEntryExercise)((LinkedHashMap)this.workoutMap.get(exerciseBase)).get(ProgressMetric.Weight)).findBestStrength(false);
        // Reps-only work shows the most reps. Otherwise the best one-rep-max entry is shown, or
        // the not-available text when it has no amount, and its date is set either way.
        if (strengthExercise.isRepsOnly())
        {
          ProgramSetEntry repsEntry = ((TrainingProgramWorkoutEntryExercise)((LinkedHashMap)this.workoutMap.get(exerciseBase)).get(ProgressMetric.Reps)).findMostRepsStrength();
          holder.primaryTitleText.setText(this.activity.getString(StringIds.bestRepsTitle));
          holder.primaryValueText.setText(repsEntry.getRepCount() + " " + this.activity.getString(StringIds.reps));
          holder.primaryDateText.setText(Utility.formatDate(repsEntry.getExercise().getTimestamp(), this.activity, true, true));
        } else {
          ProgramSetEntry oneRepMaxEntry = ((TrainingProgramWorkoutEntryExercise)((LinkedHashMap)this.workoutMap.get(exerciseBase)).get(ProgressMetric._1RM)).findBestStrength(true);
          holder.primaryTitleText.setText(this.activity.getString(StringIds.oneRepMaxTitle));
          if (oneRepMaxEntry.getDefaultAmount() != null) {
            holder.primaryValueText.setText(oneRepMaxEntry.getDefaultAmount() + " " + strengthExercise.getUnitLabel());
          } else {
            holder.primaryValueText.setText(this.activity.getString(StringIds.notAvailable));
          }
          holder.primaryDateText.setText(Utility.formatDate(oneRepMaxEntry.getExercise().getTimestamp(), this.activity, true, true));
        }
        // For reps-only exercises of type 7, the weight row shows the logged amount and, in
        // brackets, how far it is from the weight in the personal log. For example, 85 logged
        // against 80 gives 5 before rounding.
        if ((strengthExercise.isRepsOnly()) && (strengthExercise.getTypeId().intValue() == 7)) {
          holder.weightTitleText.setText(this.activity.getString(StringIds.weightDifferenceTitle));
          long timestamp = weightEntry.getExercise().getTimestamp();
          // Difference between the logged amount and the personal log weight valid at that time
          PersonalLog loggedPersonalLog = this.history.getPersonalLogForTime(timestamp);
          Fraction difference;
          if (loggedPersonalLog != null)
            difference = weightEntry.getAmountInCurrentUnit().subtract(loggedPersonalLog.getWeight(strengthExercise.getUnit()));
          else if (this.personalLog != null)
            difference = weightEntry.getAmountInCurrentUnit().subtract(this.personalLog.getWeight(strengthExercise.getUnit()));
          else {
            // A null difference stands for "no personal log" and is tested below.
            difference = null;
          }
          // The displayed amount is rounded, while the difference above uses the unrounded amount
          // in the current unit.
          String amountText = weightEntry.getRoundedAmount() + " " + strengthExercise.getUnitLabel();
          if (difference == null) {
            holder.weightValueText.setText(amountText + " (" + this.activity.getString(StringIds.noPersonalLog) + ")");
          } else {
            holder.weightValueText.setText(amountText + " (" + Utility.roundFraction(difference, 1, 4) + " " + strengthExercise.getUnitLabel() + ")");
          }
          holder.weightDateText.setText(Utility.formatDate(weightEntry.getExercise().getTimestamp(), this.activity, true, true));
        } else {
          // All other strength exercises show the best weight without a difference.
          holder.weightTitleText.setText(this.activity.getString(StringIds.weightTitle));
          holder.weightValueText.setText(weightEntry.getRoundedAmount() + " " + strengthExercise.getUnitLabel());
          holder.weightDateText.setText(Utility.formatDate(weightEntry.getExercise().getTimestamp(), this.activity, true, true));
        }
      }
    }
    else if (exerciseBase.getCategory() == 2) {
      // Stretches reuse the strength panel with only the time row, showing the best stretch's
      // seconds and date.
      WorkoutSetEntry stretchEntry = ((TrainingProgramWorkoutEntryExercise)((LinkedHashMap)this.workoutMap.get(exerciseBase)).get(ProgressMetric.Time)).findBestStretch();
      holder.strengthPanel.setVisibility(View.VISIBLE);
      holder.cardioPanel.setVisibility(View.GONE);
      holder.timePanel.setVisibility(View.VISIBLE);
      holder.weightPanel.setVisibility(View.GONE);
      holder.bestTimeText.setText(stretchEntry.getSeconds() + " " + this.activity.getString(StringIds.seconds));
      holder.bestTimeDateText.setText(Utility.formatDate(stretchEntry.getExercise().getTimestamp(), this.activity, true, true));
    }
    else if (exerciseBase.getCategory() == 1) {
      // Category 1 items must be WorkoutCardioExercise instances, and which best row is shown
      // depends on the exercise's field ids.
      WorkoutCardioExercise cardioExercise = (WorkoutCardioExercise)exerciseBase;
      holder.strengthPanel.setVisibility(View.GONE);
      holder.cardioPanel.setVisibility(View.VISIBLE);
      ArrayList fields = cardioExercise.getFields();
      ArrayList fieldIds = Utility.toIntIds(fields);
      TrainingProgramWorkoutEntryExercise entryExercise;
      // With field ids 1 and 2, the best AverageSpeed round is shown. With only 1, the best Time
      // record is shown under the primary field's name. Otherwise no row is shown.
      if ((fieldIds.contains(Integer.valueOf(1))) && (fieldIds.contains(Integer.valueOf(2)))) {
        entryExercise = (TrainingProgramWorkoutEntryExercise)((LinkedHashMap)this.workoutMap.get(exerciseBase)).get(ProgressMetric.AverageSpeed);
        View rowView = this.activity.getLayoutInflater().inflate(LayoutIds.cardioBestRow, null);
        ViewGroup cardioPanel = (ViewGroup)holder.cardioPanel;
        // Whatever sits at index 0 is replaced, so rebinding a recycled row swaps its best row
        // instead of stacking another. The panel's layout must therefore not keep a fixed child at
        // that index.
        if (cardioPanel.getChildAt(0) != null) {
          cardioPanel.removeViewAt(0);
        }
        cardioPanel.addView(rowView, 0);

        TextView titleText = (TextView)rowView.findViewById(ViewIds.cardioTitle);
        TextView valueText = (TextView)rowView.findViewById(ViewIds.cardioValue);
        TextView dateText = (TextView)rowView.findViewById(ViewIds.cardioDate);
        // For example, a template "Best [Field]" with the display name Speed reads "Best Speed".
        titleText.setText(this.activity.getString(StringIds.bestFieldTemplate).replace("[Field]", entryExercise.getDisplayName(this.activity)));
        DistanceUnit distanceUnit = this.unitMode;
        // getBestIndex picks the round with the best average speed, and describeRound formats it
        // in the chosen distance unit.
        valueText.setText(entryExercise.describeRound(this.activity, entryExercise.getBestIndex(ProgressMetric.AverageSpeed), distanceUnit));
        // Dates here come from the entry exercise's own timestamp, not from a set's exercise as in
        // the strength branch.
        dateText.setText(Utility.formatDate(entryExercise.getTimestamp(), this.activity, true, true));
      } else if (fieldIds.contains(Integer.valueOf(1))) {
        Field primaryField = Utility.findPrimaryField(fields);
        entryExercise = (TrainingProgramWorkoutEntryExercise)((LinkedHashMap)this.workoutMap.get(exerciseBase)).get(ProgressMetric.Time);
        View rowView = this.activity.getLayoutInflater().inflate(LayoutIds.cardioBestRow, null);
        ViewGroup cardioPanel = (ViewGroup)holder.cardioPanel;
        if (cardioPanel.getChildAt(0) != null) {
          cardioPanel.removeViewAt(0);
        }
        cardioPanel.addView(rowView, 0);
        TextView titleText = (TextView)rowView.findViewById(ViewIds.cardioTitle);
        TextView valueText = (TextView)rowView.findViewById(ViewIds.cardioValue);
        TextView dateText = (TextView)rowView.findViewById(ViewIds.cardioDate);

        // The title uses the primary field's name rather than the entry's display name.
        titleText.setText(this.activity.getString(StringIds.bestFieldTemplate).replace("[Field]", primaryField.getName()));
        valueText.setText(entryExercise.findBestCardio().describe(this.activity, this.unitMode));
        dateText.setText(Utility.formatDate(entryExercise.getTimestamp(), this.activity, true, true));
      } else {
        // No best row applies, so only a row left from an earlier bind is removed, and the panel
        // itself stays visible.
        ViewGroup cardioPanel = (ViewGroup)holder.cardioPanel;
        if (cardioPanel.getChildAt(0) != null)
          cardioPanel.removeViewAt(0);
      }
    }
    return view;
  }
}
