/*
 * Plots one statistic of a single strength, cardio or stretching exercise over a date range. The
 * constructor fetches that exercise's logged entries for the range and reads the distance display
 * unit from preferences. getName and getSubtitle pick labels by statistic and category, and
 * loadData turns each entry into points through addExercisePoints, which widens the inherited y
 * bounds and day offsets. X is the day offset plus tiny fractions from the entry index and the set
 * position, which keeps same-day points distinct; findExerciseAt maps a selected point back to its
 * entry by counting points per entry.
 */
package com.syveTix.charts;

import android.content.Context;

import com.syveTix.businessLogic.Field;
import com.syveTix.businessLogic.ExerciseValue;
import com.syveTix.businessLogic.ProgramSetEntry;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;
import com.syveTix.businessLogic.WorkoutCardioExercise;
import com.syveTix.businessLogic.WorkoutExerciseBase;
import com.syveTix.businessLogic.WorkoutSetEntry;
import com.syveTix.businessLogic.WorkoutStrengthExercise;
import com.syveTix.businessLogic.WorkoutStretchingExercise;
import com.syveTix.businessLogic.workout.GymRepository;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.DistanceUnit;
import com.syveTix.ui.Helper.WeightUnit;

import java.util.ArrayList;

import org.achartengine.model.SeriesSelection;

public final class ExerciseProgressChart extends DateChart2 {
	private ArrayList entries = new ArrayList();

	private GymRepository dataManager;
	private WorkoutExerciseBase workout;
	private WeightUnit unitSystem;
	private com.syveTix.ui.Helper.ExerciseStatistic chartType;
	/**
	 * Kept only for cardio; when it is null, cardio plots per-round ratios instead of one field's
	 * values.
	 */
	private Field field;
	/**
	 * Distance unit taken from a stored preference whose value is an index into
	 * DistanceUnit.values().
	 */
	private com.syveTix.ui.Helper.DistanceUnit displayMode;

	// Exercise categories: 0 = strength, 1 = cardio, 2 = stretching
	public ExerciseProgressChart(GymRepository dataManager,
			WorkoutExerciseBase workout, com.syveTix.ui.Helper.WeightUnit unitSystem, long startDate, long endDate,
			Context context,
			com.syveTix.ui.Helper.ExerciseStatistic chartType, Field field, String key) {
		super(startDate, endDate, context, key);

		this.dataManager = dataManager;
		this.workout = workout;
		this.unitSystem = unitSystem;
		this.chartType = chartType;
		if (this.workout.getCategory() == 1) {
			this.field = field;
		}

		this.entries = dataManager.listExercisesBetween(this.workout, startDate,
				endDate);
		// The preference string is parsed as an int and used as an ordinal, so a non-numeric or
		// out-of-range value throws here.
		displayMode = DistanceUnit.values()[Integer.parseInt(Utility.getStringPref(
				this.context, com.syveTix.ui.StringIds.hu))];
	}

	@Override
	public String getXTitle() {
		return super.getXTitle();
	}

	@Override
	public String getName() {
		String name = "";

		// The label depends on both the statistic and the category; Volume, 1RM and Reps throw for
		// cardio, and any combination not handled below leaves the name empty.
		switch (this.chartType) {
		case ExerciseValue:
		case ExerciseTime:
			if (this.workout.getCategory() == 0) {
				// Isometric strength uses the same string as stretching.
				name = ((WorkoutStrengthExercise) this.workout).isIsometric() ? this.context
						.getString(com.syveTix.ui.StringIds.aC) : this.context
						.getString(com.syveTix.ui.StringIds.aE);
			} else if (this.workout.getCategory() == 1) {
				if (this.field == null) {
					name = WorkoutCardioExercise
							.getDefaultName(this.context);
				} else {
					name = this.field.getName();
				}
			} else if (this.workout.getCategory() == 2) {
				name = this.context.getString(com.syveTix.ui.StringIds.aC);
			}
			break;
		case ExerciseVolume:
			if (this.workout.getCategory() == 0) {
				name = this.context.getString(com.syveTix.ui.StringIds.aD);
			} else if (this.workout.getCategory() == 1) {
				throw new RuntimeException("!corebuc");
			}
			break;
		case Exercise1RM:
			if (this.workout.getCategory() == 0) {
				name = this.context.getString(com.syveTix.ui.StringIds.an);
			} else if (this.workout.getCategory() == 1) {
				throw new RuntimeException("!coreMR");
			}
			break;
		case ExerciseReps:
			if (this.workout.getCategory() == 0) {
				name = this.context.getString(com.syveTix.ui.StringIds.ao);
			} else if (this.workout.getCategory() == 2) {
				name = this.context.getString(com.syveTix.ui.StringIds.ao);
			} else if (this.workout.getCategory() == 1) {
				throw new RuntimeException("!coreMR");
			}
			break;
		}

		return name;
	}

	@Override
	public String getSubtitle() {
		String name = "";

		switch (this.chartType) {
		case ExerciseValue:
			// For ExerciseValue, non-isometric strength returns the weight unit and isometric
			// strength falls through to a fixed string; cardio without a field returns the unit
			// label for displayMode.
			if (this.workout.getCategory() == 0) {
				if (!((WorkoutStrengthExercise) this.workout).isIsometric()) {
					return this.unitSystem.toString();
				}
				name = this.context.getString(com.syveTix.ui.StringIds.aB);
			} else if (this.workout.getCategory() == 1) {
				if (this.field == null) {
					return WorkoutCardioExercise.getUnitLabel(
							this.context, displayMode);
				} else {
					// Takes the label from the first entry's value for the selected field; with no
					// entries or no such value the subtitle stays empty.
					ExerciseValue v = null;
					ArrayList e = (this.entries == null || this.entries.size() == 0) ? new ArrayList()
							: ((TrainingProgramWorkoutEntryExercise) this.entries
							.get(0)).getCardioEntries();
					for (int i = 0; i < e.size(); ++i) {
						ExerciseValue candidate = (ExerciseValue) e.get(i);
						// Cardio values are matched to the chosen field by exercise id.
						if (candidate.getField().getExerciseId() == this.field
								.getExerciseId()) {
							v = candidate;
							break;
						}
					}

					if (v == null) {
						return name;
					}
					return v.getLabel(false, this.context, displayMode);
				}
			} else {
				// Any category other than 0 or 1 throws for ExerciseValue.
				throw new RuntimeException("!nsonocorofza");
			}
			break;
		case ExerciseVolume:
			if (this.workout.getCategory() == 0) {
				if (((WorkoutStrengthExercise) this.workout).isIsometric()) {
					// Volume's subtitle joins a base unit and a second localized string with "*":
					// isometric sets use the same string as the Time subtitle, the others use the
					// weight unit.
					name = new StringBuilder(String.valueOf(this.context
							.getString(com.syveTix.ui.StringIds.aB))).append("*")
							.append(this.context.getString(com.syveTix.ui.StringIds.jQ))
							.toString();
				} else {
					name = new StringBuilder(String.valueOf(this.unitSystem
							.toString())).append("*")
							.append(this.context.getString(com.syveTix.ui.StringIds.jQ))
							.toString();
				}
			} else {
				throw new RuntimeException("!nsonofza");
			}
			break;
		case Exercise1RM:
			if (this.workout.getCategory() == 0) {
				name = this.unitSystem.toString();
			} else {
				throw new RuntimeException("!nsonofza");
			}
			break;
		case ExerciseReps:
			// Reps and Time subtitles do not depend on the category.
			name = this.context
					.getString(com.syveTix.ui.StringIds.aA);
			break;
		case ExerciseTime:
			name = this.context.getString(com.syveTix.ui.StringIds.aB);
			break;
		}

		return name;
	}

	@Override
	public String getFullTitle() {
		return super.getFullTitle();
	}

	@Override
	public boolean loadData() {
		int x = 0;

		if (this.entries == null || this.entries.size() == 0) {
			return false;
		}

		ArrayList xValues = new ArrayList();
		ArrayList yValues = new ArrayList();

		// Both lists are registered under getLabel() before any points are added; findExerciseAt
		// later looks them up by the same label.
		this.xValues.put(getLabel(), xValues);
		this.yValues.put(getLabel(), yValues);

		boolean found = false;

		for (int i = 0; i < this.entries.size(); ++i) {
			TrainingProgramWorkoutEntryExercise e = (TrainingProgramWorkoutEntryExercise) this.entries
					.get(i);
			x = (int) Utility.daysBetween(this.startTime, e
					.getEntry().getTimestamp());
			// Every entry goes into values even when it produces no points.
			this.values.add(e);

			boolean added = addExercisePoints(e, xValues, yValues, x);

			// The result is true if at least one entry contributed a point.
			found = found || added;
		}

		// Every statistic except Reps gets a trend line.
		if (found
				&& (this.chartType == com.syveTix.ui.Helper.ExerciseStatistic.ExerciseValue
						|| this.chartType == com.syveTix.ui.Helper.ExerciseStatistic.ExerciseVolume
						|| this.chartType == com.syveTix.ui.Helper.ExerciseStatistic.Exercise1RM || this.chartType == com.syveTix.ui.Helper.ExerciseStatistic.ExerciseTime)) {
			addTrendLine();
		}

		return found;
	}

	/**
	 * Finds the position of the selected x in the series, then sums per-entry point counts
	 * (completed strength sets, stretch sets or cardio rounds) until the running total passes that
	 * position; with entries counting 3 and 2, position 4 gives 3 and then 5, so the second entry
	 * is returned.
	 */
	protected TrainingProgramWorkoutEntryExercise findExerciseAt(
			SeriesSelection v) {
		double seriesSelectionXValue = v.getXValue();
		// indexOf compares boxed Doubles with equals, so the selected x must match a stored x
		// exactly; otherwise null is returned.
		int index = ((ArrayList) this.xValues.get(getLabel()))
				.indexOf(seriesSelectionXValue);
		if (index != -1) {
			int j = 0;
			for (int i = 0; i < this.entries.size(); ++i) {
				TrainingProgramWorkoutEntryExercise e = (TrainingProgramWorkoutEntryExercise) this.entries
						.get(i);
				if (e.getBase() instanceof WorkoutStrengthExercise) {
					j += e.countCompletedStrength();
					if (j > index) {
						return e;
					}
				} else if (e.getBase() instanceof WorkoutStretchingExercise) {
					j += e.getSets2().size();
					if (j > index) {
						return e;
					}
				} else {
					j += e.getRoundCount();
					if (j > index) {
						return (TrainingProgramWorkoutEntryExercise) this.entries
								.get(i);
					}
				}
			}
		}

		return null;
	}

	private boolean addExercisePoints(
			TrainingProgramWorkoutEntryExercise e, ArrayList xValues,
			ArrayList yValues, int x) {
		boolean found = false;

		if (e.getExerciseType() == 0) {
			ArrayList sets = e.getStrengthSets();
			WorkoutStrengthExercise we = e.getStrengthExercise();
			double sum = 0.0D;

			found = false;

			for (int j = 0; j < sets.size(); ++j) {
				ProgramSetEntry set = (ProgramSetEntry) sets.get(j);
				// Isometric sets plot the secondary count, the others the amount rounded in the
				// chosen unit.
				double value = we.isIsometric() ? set.getSecondaryCount()
						: set.getRoundedAmountIn(this.unitSystem);
				int count = set.getRepCount();
				Double weight = set.getAmountIn(this.unitSystem);

				if (this.chartType == com.syveTix.ui.Helper.ExerciseStatistic.ExerciseValue
						|| this.chartType == com.syveTix.ui.Helper.ExerciseStatistic.ExerciseTime) {
					this.minY = clamp(this.minY, value, true);
					this.maxY = clamp(this.maxY, value, false);
					// For example, day 3, entry index 2 and sort index 2 give 3 + 0.0002 + 0.0001
					// = 3.0003.
					xValues.add(x * 1.0D + this.entries.indexOf(e) / 10000.0D
							+ (set.getSortIndex() - 1) / 10000.0D);
					yValues.add(value);
					found = true;
				} else if (this.chartType == com.syveTix.ui.Helper.ExerciseStatistic.ExerciseVolume) {
					if (we.isIsometric()) {
						int s = set.getSecondaryCount();
						// Volume sums value × reps over all sets and adds one point per entry;
						// sets of 50×10 and 60×8 give 500 + 480 = 980.
						sum += s * set.getRepCount();
					} else {
						sum += set.getRoundedAmountIn(this.unitSystem)
								* set.getRepCount();
					}
				} else if (this.chartType == com.syveTix.ui.Helper.ExerciseStatistic.ExerciseReps) {
					this.minY = clamp(this.minY, count, true);
					this.maxY = clamp(this.maxY, count, false);
					xValues.add(x * 1.0D + this.entries.indexOf(e) / 10000.0D
							+ (set.getSortIndex() - 1) / 10000.0D);
					yValues.add((double) count);
					found = true;
				} else if (this.chartType == com.syveTix.ui.Helper.ExerciseStatistic.Exercise1RM
						&& weight != null) {
					this.minY = clamp(this.minY, weight, true);
					this.maxY = clamp(this.maxY, weight, false);
					xValues.add(x * 1.0D + this.entries.indexOf(e) / 10000.0D
							+ (set.getSortIndex() - 1) / 10000.0D);
					yValues.add(weight);
					found = true;
				}
			}

			if (this.chartType == com.syveTix.ui.Helper.ExerciseStatistic.ExerciseVolume) {
				this.minY = clamp(this.minY, sum, true);
				this.maxY = clamp(this.maxY, sum, false);
				xValues.add(x * 1.0D + this.entries.indexOf(e) / 10000.0D);
				yValues.add(sum);
				found = true;
			}

			// For strength, the offsets widen once per entry even when no point was added; cardio
			// widens them only alongside a point and uses the entry's own timestamp.
			this.startOffset = (int) clamp(this.startOffset, x * 1.0D, true);
			this.endOffset = (int) clamp(this.endOffset, x * 1.0D, false);
		} else if (e.getExerciseType() == 1) {
			ArrayList sets = e.getCardioEntries();

			// With a field chosen, there is one point per cardio value of that field whose
			// converted amount is not null; its sort index is used without the -1 shift.
			if (this.field != null) {
				found = false;

				for (int j = 0; j < sets.size(); ++j) {
					ExerciseValue s = (ExerciseValue) sets.get(j);

					if (s.getField().getExerciseId() == this.field
							.getExerciseId()) {
						Double v = s.getConvertedAmount(false, false,
								this.displayMode);
						if (v != null) {
							xValues.add(x * 1.0D
									+ this.entries.indexOf(e) / 10000.0D
									+ s.getSortIndex() / 10000.0D);
							yValues.add(v);
							this.minY = clamp(this.minY, v, true);
							this.maxY = clamp(this.maxY, v, false);
							int x2 = (int) Utility.daysBetween(
									this.startTime, e.getTimestamp());
							this.startOffset = (int) clamp(this.startOffset, x2,
									true);
							this.endOffset = (int) clamp(this.endOffset, x2,
									false);
							found = true;
						}
					}
				}
			} else {
				// Without a field, there is one point per completed round that has a ratio;
				// getRoundRatio takes the 1-based round number, while the x fraction uses the
				// 0-based j.
				for (int j = 0; j < e.countCompletedCardio(); ++j) {
					Double ratio = e.getRoundRatio(j + 1, this.displayMode);
					if (ratio != null) {
						xValues.add(x * 1.0D
								+ this.entries.indexOf(e) / 10000.0D + j
								/ 10000.0D);
						yValues.add(ratio);
						this.minY = clamp(this.minY, ratio, true);
						this.maxY = clamp(this.maxY, ratio, false);
						int x2 = (int) Utility.daysBetween(this.startTime, e
								.getTimestamp());
						this.startOffset = (int) clamp(this.startOffset, x2,
								true);
						this.endOffset = (int) clamp(this.endOffset, x2, false);
						found = true;
					}
				}
			}
		} else if (e.getExerciseType() == 2) {
			ArrayList sets = e.getStretchSets();
			found = false;

			for (int j = 0; j < sets.size(); ++j) {
				WorkoutSetEntry set = (WorkoutSetEntry) sets.get(j);
				double s = set.getSeconds();
				int r = set.getReps();

				// Stretching plots seconds for Time and reps for Reps; other statistics add
				// nothing, so found stays false.
				if (this.chartType == com.syveTix.ui.Helper.ExerciseStatistic.ExerciseTime) {
					this.minY = clamp(this.minY, s, true);
					this.maxY = clamp(this.maxY, s, false);
					xValues.add(x * 1.0D + this.entries.indexOf(e) / 10000.0D
							+ (set.getSortIndex() - 1) / 10000.0D);
					yValues.add(s);
					found = true;
				} else if (this.chartType == com.syveTix.ui.Helper.ExerciseStatistic.ExerciseReps) {
					this.minY = clamp(this.minY, r, true);
					this.maxY = clamp(this.maxY, r, false);
					xValues.add(x * 1.0D + this.entries.indexOf(e) / 10000.0D
							+ (set.getSortIndex() - 1) / 10000.0D);
					yValues.add((double) r);
					found = true;
				}
			}
		}

		return found;
	}
}
