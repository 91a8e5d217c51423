/*
 * Renders one list row per logged exercise entry: the row shows the entry's date, name and note,
 * plus a container that getView fills with one sub-row per set, capped by the column count from
 * Utility. Which sub-rows appear depends on the entry's exercise type (0, 2 or 1) and on
 * displayMode. In VIEW_LOGS, sets found in the personal-best lists are coloured and marked; in the
 * two personal-best modes each set shows its change from the set before it. Rows are recycled
 * through a WorkoutEntryViewHolder stored in the view's tag.
 */
package com.syveTix.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveTix.businessLogic.ExerciseValue;
import com.syveTix.businessLogic.ProgramSetEntry;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;
import com.syveTix.businessLogic.WorkoutSetEntry;
import com.syveTix.ui.Helper.DateViewControl;
import com.syveTix.ui.Helper.DistanceUnit;
import com.syveTix.ui.Helper.ExerciseScreenMode;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.WeightUnit;

import java.math.BigDecimal;
import java.util.ArrayList;

final class WorkoutEntryAdapter extends ArrayAdapter {

  private Activity context;
  private int layoutResourceId;
  /**
   * The same list handed to ArrayAdapter; getView reads its elements as
   * TrainingProgramWorkoutEntryExercise and also reads the entry at position+1 to compute deltas.
   */
  private ArrayList entries;
  private ExerciseScreenMode displayMode;
  private WeightUnit weightUnit;
  /**
   * Distance unit for type 1 rows, read once from preferences in the constructor.
   */
  private DistanceUnit preferredUnit;
  /**
   * weightEntries, oneRepMaxEntries and loggedEntries hold personal-best entries; rows are matched
   * against them with contains and indexOf, so entry equality decides which sets get marked.
   */
  @SuppressWarnings("rawtypes")
  private ArrayList weightEntries;
  @SuppressWarnings("rawtypes")
  private ArrayList oneRepMaxEntries;
  @SuppressWarnings("rawtypes")
  private ArrayList loggedEntries;

  @SuppressWarnings("rawtypes")
  public WorkoutEntryAdapter(final Activity context, final int layoutResourceId, final ArrayList
      entries, final ExerciseScreenMode displayMode, final WeightUnit weightUnit, final ArrayList weightEntries, final ArrayList oneRepMaxEntries,
      final ArrayList loggedEntries) {
    super(context, layoutResourceId, entries);

    this.context = context;

    this.layoutResourceId = layoutResourceId;

    this.entries = entries;

    this.displayMode = displayMode;

    this.weightUnit = weightUnit;

    this.weightEntries = weightEntries;

    this.oneRepMaxEntries = oneRepMaxEntries;

    this.loggedEntries = loggedEntries;

    final String distanceUnit = Utility.getStringPref(this.context, StringIds.distanceUnitPrefKey);
    // The preference is stored as a string holding the DistanceUnit ordinal; a non-numeric value
    // throws NumberFormatException and an out-of-range one throws ArrayIndexOutOfBoundsException.
    this.preferredUnit = DistanceUnit.values()[Integer.parseInt(distanceUnit)];
  }

  /**
   * Only stores the unit; labels, 1RM text and deltas pick it up on the next getView call.
   */
  public void setWeightUnit(final WeightUnit weightUnit) {
    this.weightUnit = weightUnit;
  }

  /**
   * Scratch text shared across loop passes in getView; repsMarker and weightMarker are reset at
   * the start of every set so a personal-best mark never carries over to the next set.
   */
  private String setLabel;
  private String repsMarker;
  private String weightMarker;
  private String oneRepMaxText;

  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    WorkoutEntryViewHolder viewHolder = null;
    View rowView = convertView;
    final TrainingProgramWorkoutEntryExercise exercise = (TrainingProgramWorkoutEntryExercise) this.entries
        .get(position);

    // A new row is inflated and its views are looked up once; a recycled row reuses the holder
    // stored under the layout resource ID, a key setTag accepts because it is a resource ID.
    if (rowView == null) {
      final LayoutInflater inflater = this.context.getLayoutInflater();
      rowView = inflater.inflate(this.layoutResourceId, null);

      viewHolder = new WorkoutEntryViewHolder(this);
      viewHolder.dateControl = (DateViewControl) rowView.findViewById(ViewIds.entryDate);
      viewHolder.exerciseNameText = (TextView) rowView.findViewById(ViewIds.exerciseName);
      viewHolder.setsContainer = (LinearLayout) rowView.findViewById(ViewIds.setsContainer);
      viewHolder.notesText = (TextView) rowView.findViewById(ViewIds.entryNotes);

      rowView.setTag(this.layoutResourceId, viewHolder);
    } else {
      viewHolder = (WorkoutEntryViewHolder) rowView.getTag(this.layoutResourceId);
    }

    viewHolder.dateControl.setDate(exercise.getTimestamp());
    viewHolder.exerciseNameText.setText(exercise.getEntry().getName(this.context));
    // A null or empty note hides the notes view; the other case sets VISIBLE again because a
    // recycled row may have hidden it.
    if (exercise.getNote() == null || exercise.getNote().equals("")) {
      viewHolder.notesText.setVisibility(View.GONE);
    } else {
      viewHolder.notesText.setText(exercise.getNote());
      viewHolder.notesText.setVisibility(View.VISIBLE);
    }

    final LayoutInflater inflater = this.context.getLayoutInflater();
    View cardioDisplay = null;
    final ArrayList sets2 = exercise.getSets2();

    // remove any views from previous times through this method, e.g. from
    // recycling of rows in the ListView
    viewHolder.setsContainer.removeAllViews();

    // These flags are local to one row and make each cardio header appear at most once, even
    // though j is stepped back to revisit the first value.
    boolean setFPforAMRAP = false;
    boolean setMEDforTabata = false;

    for (int j = 0; j < sets2.size(); j++) {
      this.repsMarker = "";
      this.weightMarker = "";
      // Caps the sub-rows at the column count: with 4 columns and 6 sets, passes j=0..2 show sets,
      // j=3 shows a "more" label with 6-3=3 remaining, and j=4 stops the loop.
      if ((j + 1) > Utility.getColumnCount(this.context)) {
        break;
      } else {
        // determine if strength, endurance, or cardio for current TwEx
        if (exercise.getExerciseType() == 0) {
          final View setNumber = inflater.inflate(LayoutIds.setRow, null);
          viewHolder.setsContainer.addView(setNumber);
          final TextView setNumberText = (TextView) setNumber.findViewById(ViewIds.setNumber);
          final TextView weightText = (TextView) setNumber.findViewById(ViewIds.setOneRepMax);
          final TextView deltaText = (TextView) setNumber.findViewById(ViewIds.setDelta);

          // The last column becomes the summary; the 1RM and delta views are made INVISIBLE so the
          // row keeps its layout space.
          if ((j + 1) == Utility.getColumnCount(this.context)) {
            weightText.setVisibility(View.INVISIBLE);
            deltaText.setVisibility(View.INVISIBLE);
            if (this.displayMode == ExerciseScreenMode.VIEW_PERSONAL_BESTS_WEIGHT
                || this.displayMode == ExerciseScreenMode.VIEW_PERSONAL_BESTS_1RM) {
              setLabel = this.context.getString(StringIds.moreBestSets);
              setLabel = setLabel.replace("[Set Number]", String.valueOf(sets2.size() - j));
              setLabel = Utility.localizeTokens(setLabel, sets2.size() - j, this.context);
            } else {
              setLabel = this.context.getString(StringIds.moreSets);
              setLabel = setLabel.replace("[Set Number]", String.valueOf(sets2.size() - j));
              setLabel = Utility.localizeTokens(setLabel, sets2.size() - j, this.context);
            }
            setNumberText.setText(setLabel);
          } else {
            // get set reference
            final ProgramSetEntry set = (ProgramSetEntry) sets2.get(j);

            // in the log view, mark the sets found in the personal best lists
            if (this.displayMode == ExerciseScreenMode.VIEW_LOGS
                && exercise.getExerciseType() == 0) {

              // Bodyweight entries are looked up in loggedEntries; other entries are looked up
              // first in oneRepMaxEntries and, only when absent there, in weightEntries. A 1RM
              // match marks the set label and a weight match marks the 1RM text.
              if (exercise.getStrengthExercise().isBodyweight()) {
                if (this.loggedEntries.contains(exercise)) {
                  final int entryPos = this.loggedEntries.indexOf(exercise);
                  final TrainingProgramWorkoutEntryExercise workoutExercise = (TrainingProgramWorkoutEntryExercise) this.loggedEntries
                      .get(entryPos);
                  if (workoutExercise.getSets2().contains(set)) {
                    setNumberText.setTextColor(this.context.getResources().getColor(
                        ColorIds.personalBest));
                    this.repsMarker = this.context.getString(StringIds.personalBestMarker);
                  }
                }
              } else {
                if (this.oneRepMaxEntries.contains(exercise)) {
                  final int entryPos = this.oneRepMaxEntries.indexOf(exercise);
                  final TrainingProgramWorkoutEntryExercise workoutExercise = (TrainingProgramWorkoutEntryExercise) this.oneRepMaxEntries
                      .get(entryPos);
                  if (workoutExercise.getSets2().contains(set)) {
                    setNumberText.setTextColor(this.context.getResources().getColor(
                        ColorIds.personalBest));
                    this.repsMarker = this.context.getString(StringIds.personalBestMarker);
                  }
                } else if (this.weightEntries.contains(exercise)) {
                  final int entryPos = this.weightEntries.indexOf(exercise);
                  final TrainingProgramWorkoutEntryExercise workoutExercise = (TrainingProgramWorkoutEntryExercise) this.weightEntries
                      .get(entryPos);
                  if (workoutExercise.getSets2().contains(set)) {
                    weightText.setTextColor(this.context.getResources().getColor(
                        ColorIds.personalBest));
                    this.weightMarker = this.context.getString(StringIds.personalBestMarker);
                  }
                }
              }
            }

            // Ordinary and primary drop sets use the set-number format, the primary one with a
            // trailing space; later drops use the drop-number format with their drop number.
            if (!set.isDropSet()) {
              setLabel = this.context.getString(StringIds.setNumberFormat);
              setLabel = setLabel.replace("[Set Number]", String.valueOf(set.getSetNumber()));
              setLabel += ": " + set.formatSet(this.weightUnit);
            } else if (set.isDropSet() && set.isPrimaryDropSet()) { // primary dropset
              setLabel = this.context.getString(StringIds.setNumberFormat);
              setLabel = setLabel.replace("[Set Number]", String.valueOf(set.getSetNumber()));
              setLabel += ": " + set.formatSet(this.weightUnit);
              setLabel += " ";
            } else {
              setLabel = this.context.getString(StringIds.dropNumberFormat);
              setLabel = setLabel
                  .replace("[Drop Number]", String.valueOf((set.getDropNumber())));
              setLabel += " " + set.formatSet(this.weightUnit);
            }

            setLabel += " " + this.repsMarker;

            setNumberText.setText(setLabel);

            // the 1RM is hidden for bodyweight exercises and for drop sets
            // other than the primary one
            if (this.displayMode != ExerciseScreenMode.VIEW_PERSONAL_BESTS_WEIGHT) {
              if (set.getExercise().isBodyweight()
                  || (set.isDropSet() && !set.isPrimaryDropSet())) {
                weightText.setVisibility(View.GONE);
              } else {
                weightText.setVisibility(View.VISIBLE);
                this.oneRepMaxText = this.context.getString(
                    StringIds.oneRepMaxFormat).replace(
                    "[1RM]",
                    set.formatOneRepMax(this.context, this.weightUnit) + " "
                        + this.weightUnit.toString());
                weightText.setText(this.oneRepMaxText + " " + this.weightMarker);
              }
            } else {
              // In weight personal-best mode the 1RM view is hidden for every set.
              weightText.setVisibility(View.GONE);
            }

            // Only the personal-best modes fill the delta; in any mode other than these three, the
            // delta view keeps the visibility it was inflated with.
            if (this.displayMode == ExerciseScreenMode.VIEW_LOGS) {
              deltaText.setVisibility(View.GONE);
            } else if (this.displayMode == ExerciseScreenMode.VIEW_PERSONAL_BESTS_1RM) {
              deltaText.setVisibility(View.VISIBLE);
              double diff = 0;
              // For j=0 the reference is the last strength set of the entry at position+1, the row
              // below, so that entry needs at least one strength set; for later sets it is the
              // strength set at j-1 of this same entry.
              if (j == 0) {
                // first set: compare with the last set of the next entry
                if (position == this.entries.size() - 1) {
                  // last entry: nothing to compare with
                  deltaText.setVisibility(View.INVISIBLE);
                } else {
                  final TrainingProgramWorkoutEntryExercise compareEntry = (TrainingProgramWorkoutEntryExercise) this.entries
                      .get(position + 1);
                  final ArrayList sets = compareEntry.getStrengthSets();
                  final ProgramSetEntry prevSetEntry = (ProgramSetEntry) sets
                      .get(sets.size() - 1);
                  diff = set.calculateOneRepMax(this.weightUnit)
                      - prevSetEntry.calculateOneRepMax(this.weightUnit);
                }
              } else {
                // compare with the previous set of the same entry
                final TrainingProgramWorkoutEntryExercise compareEntry = (TrainingProgramWorkoutEntryExercise) this.entries
                    .get(position);
                final ArrayList sets = compareEntry.getStrengthSets();
                final ProgramSetEntry prevSetEntry = (ProgramSetEntry) sets
                    .get(j - 1);
                diff = set.calculateOneRepMax(this.weightUnit)
                    - prevSetEntry.calculateOneRepMax(this.weightUnit);
              }

              // The difference is rounded half up to one decimal and a plus sign is added only for
              // positive values: 102.46 against 100 gives "+2.5" followed by the unit, zero gets
              // no sign, and negatives keep their minus.
              String dev = String.valueOf(Utility.roundDouble(diff, 1, BigDecimal.ROUND_HALF_UP));

              // add in plus sign
              if (diff > 0) {
                dev = "+" + dev;
              }

              final String diffText = dev + " " + this.weightUnit.toString();
              deltaText.setText(diffText);
            } else if (this.displayMode == ExerciseScreenMode.VIEW_PERSONAL_BESTS_WEIGHT) {
              // Same comparison as the 1RM mode, but on set weights in the current unit.
              deltaText.setVisibility(View.VISIBLE);
              double diff = 0;
              if (j == 0) {
                // first set: compare with the last set of the next entry
                if (position == this.entries.size() - 1) {
                  deltaText.setVisibility(View.INVISIBLE);
                } else {
                  final TrainingProgramWorkoutEntryExercise compareEntry = (TrainingProgramWorkoutEntryExercise) this.entries
                      .get(position + 1);
                  final ArrayList sets = compareEntry.getStrengthSets();
                  final ProgramSetEntry prevSetEntry = (ProgramSetEntry) sets
                      .get(sets.size() - 1);
                  diff = set.getWeight(this.weightUnit)
                      - prevSetEntry.getWeight(this.weightUnit);
                }
              } else {
                // compare with the previous set of the same entry
                final TrainingProgramWorkoutEntryExercise compareEntry = (TrainingProgramWorkoutEntryExercise) this.entries
                    .get(position);
                final ArrayList sets = compareEntry.getStrengthSets();
                final ProgramSetEntry prevSetEntry = (ProgramSetEntry) sets
                    .get(j - 1);
                diff = set.getWeight(this.weightUnit)
                    - prevSetEntry.getWeight(this.weightUnit);
              } // (j == 0) {

              String dev = String.valueOf(Utility.roundDouble(diff, 1, BigDecimal.ROUND_HALF_UP));

              // add in plus sign
              if (diff > 0) {
                dev = "+" + dev;
              }

              final String diffText = dev + " " + this.weightUnit.toString();
              deltaText.setText(diffText);
            }
          }
        } else if (exercise.getExerciseType() == 2) {
          // Type 2 rows show only a label; the 1RM and delta views are INVISIBLE so the row stays
          // aligned with others, and the summary always uses the general "more sets" text whatever
          // the mode.
          final View enduranceRow = inflater.inflate(LayoutIds.setRow, null);
          viewHolder.setsContainer.addView(enduranceRow);
          final TextView setNumberText = (TextView) enduranceRow.findViewById(ViewIds.setNumber);
          final TextView prVaribleAndValueText = (TextView) enduranceRow.findViewById(ViewIds.setOneRepMax);
          final TextView deltaText = (TextView) enduranceRow.findViewById(ViewIds.setDelta);
          deltaText.setVisibility(View.INVISIBLE);
          prVaribleAndValueText.setVisibility(View.INVISIBLE);
          if ((j + 1) == Utility.getColumnCount(this.context)) {
            setLabel = this.context.getString(StringIds.moreSets);
            setLabel = setLabel.replace("[Set Number]", String.valueOf(sets2.size() - j));
            setLabel = Utility.localizeTokens(setLabel, sets2.size() - j, this.context);
            setNumberText.setText(setLabel);
          } else {
            final WorkoutSetEntry set = (WorkoutSetEntry) sets2.get(j);
            setLabel = this.context.getString(StringIds.setNumberFormat);
            setLabel = setLabel.replace("[Set Number]", String.valueOf(set.getSetNumber()));
            setLabel += ": " + set.toString();
            setNumberText.setText(setLabel);
          }
        } else if (exercise.getExerciseType() == 1) {
          // Each type 1 pass inflates and adds a new name/value row, so a pass that steps j back
          // leaves a header row and then revisits the same value.
          cardioDisplay = inflater.inflate(LayoutIds.cardioFieldRow, null);
          final TextView cardioSectionNameText = (TextView) cardioDisplay
              .findViewById(ViewIds.cardioFieldName);

          final TextView cardioSectionValueText =
              (TextView) cardioDisplay.findViewById(ViewIds.cardioFieldValue);
          viewHolder.setsContainer.addView(cardioDisplay);

          final ExerciseValue ev = (ExerciseValue) sets2.get(j);
          // Trace for an entry with 3 rounds whose first round has two entries: pass one adds the
          // rounds header, pass two adds the prescription label with the round summary, and pass
          // three shows the first value itself.
          if (exercise.getRoundCount() > 1 && (j == 0) && !setMEDforTabata) {
            // show the round count label once; the loop variable is stepped
            // back so this value is shown again in the next pass
            setMEDforTabata = true;
            String tabataText = this.context.getString(StringIds.roundsFormat);
            tabataText = tabataText.replace("[Number]",
                String.valueOf(ev.getSortIndex()));
            cardioSectionNameText.setText(tabataText);
            j--;
          } else if (j == 0 && !setFPforAMRAP
              && exercise.getCardioRoundEntries(1).size() == 2) {
            // first round with two entries: show a label and a round summary
            setFPforAMRAP = true;
            cardioSectionNameText.setText(exercise.getPrescriptionLabel(this.context) + ":");
            cardioSectionValueText.setText(exercise.describeRound(this.context,
                ev.getSortIndex(), this.preferredUnit));
            j--;
          } else {
            // The first value from round 2 or later ends the row: with 3 rounds the label reports
            // 2 more, and the return skips every remaining value.
            if (ev.getSortIndex() > 1) {
              // later rounds are only summarised by their count
              String roundLabel = this.context.getString(StringIds.moreRounds);
              roundLabel = roundLabel.replace("[Number]",
                  String.valueOf(exercise.getRoundCount() - 1));
              roundLabel = Utility.localizeTokens(roundLabel,
                  exercise.getRoundCount() - 1, this.context);
              cardioSectionNameText.setText(roundLabel);
              return rowView;
            }
            // A value with no amount in the preferred unit removes the row just added, so no empty
            // field is left.
            if (ev.getAmountInUnit(preferredUnit) == null) {
              viewHolder.setsContainer.removeView(cardioDisplay);
            } else {
              cardioSectionNameText.setText(ev.getField().getName() + ":");
              cardioSectionValueText.setText(ev.formatDisplay(this.context,
                  this.preferredUnit));
            }
          }
        }
      } // for: loop through sets
    }

    return rowView;
  }
}
