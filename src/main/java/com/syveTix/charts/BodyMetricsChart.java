/*
 * Plots one body measurement (weight, BMI or body fat) from the repository's personal logs over a
 * date window, with each point placed at its whole-day offset from the chart start. loadData
 * fetches and sorts the logs, turns each one into a y value for the chosen metric, and stores the
 * x and y lists under getKey(). While doing so it widens the inherited minY/maxY and start/end
 * offsets, then adds a trend line. For BMI, onPrepare later reads those bounds to draw horizontal
 * threshold lines, stretching the bounds to reach nearby thresholds.
 */
package com.syveTix.charts;

import android.content.Context;

import com.syveTix.businessLogic.PersonalLog;
import com.syveTix.businessLogic.UserProfile;
import com.syveTix.businessLogic.workout.GymRepository;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.BmiCategory;
import com.syveTix.ui.Helper.BodyMetric;
import com.syveTix.ui.Helper.WeightUnit;

import java.util.ArrayList;
import java.util.Collections;

import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.XYSeriesRenderer;

public final class BodyMetricsChart extends DateChart2 {
	private GymRepository dataManager;
	private BodyMetric metric;
	private WeightUnit unitSystem;
	private UserProfile profile;
	/**
	 * Logs from the last loadData, in sorted order; buildChart returns this list, so it is null
	 * until loadData has run.
	 */
	private ArrayList points;
	private ArrayList yValues2;
	private ArrayList xIndexes;
	/**
	 * Number of threshold lines addRange has drawn; onPrepare falls back to a nearest-category
	 * search only while this is zero.
	 */
	private int rangeCount;

	public BodyMetricsChart(GymRepository dataManager, long startDate, long endDate,
			Context context, BodyMetric metric, WeightUnit unitSystem, String key) {
		super(startDate, endDate, context, key);

		this.dataManager = dataManager;
		this.metric = metric;
		this.unitSystem = unitSystem;
		// The profile is read once here, so every BMI value in a load uses this snapshot.
		this.profile = dataManager.getUserProfile();
	}

	@Override
	public String getXTitle() {
		return super.getXTitle();
	}

	@Override
	public String getFullTitle() {
		return super.getFullTitle();
	}

	@Override
	public String getName() {
		// Picks a localized name per metric; any other metric value yields an empty string.
		return this.metric == BodyMetric.Weight ? this.context.getString(com.syveTix.ui.StringIds.ay)
				: this.metric == BodyMetric.BMI ? this.context.getString(com.syveTix.ui.StringIds.au)
				: this.metric == BodyMetric.Bodyfat ? this.context.getString(com.syveTix.ui.StringIds.aw) : "";
	}

	@Override
	public String getSubtitle() {
		return this.metric == BodyMetric.Weight ? this.unitSystem.toString()
				: this.metric == BodyMetric.BMI ? this.context.getString(com.syveTix.ui.StringIds.av)
				: this.metric == BodyMetric.Bodyfat ? this.context.getString(com.syveTix.ui.StringIds.ax) : "";
	}

	@Override
	protected String getKey() {
		// Series key under which loadData registers the x and y lists; it follows the same
		// per-metric selection as getName.
		return this.metric == BodyMetric.Weight ? this.context.getString(com.syveTix.ui.StringIds.pg)
				: this.metric == BodyMetric.BMI ? this.context.getString(com.syveTix.ui.StringIds.pb)
				: this.metric == BodyMetric.Bodyfat ? this.context.getString(com.syveTix.ui.StringIds.pe) : "";
	}
	
	public ArrayList buildChart() {
		return this.points;
	}

	@Override
	public boolean loadData() {
		this.points = this.dataManager.listPersonalLogsAll(this.startTime, this.endTime);

		// Needs the logs to be mutually Comparable; the series order then follows PersonalLog's
		// natural ordering.
		Collections.sort(this.points);

		this.yValues2 = new ArrayList();
		this.xIndexes = new ArrayList();

		// The lists are registered before the empty check, so a range with no logs still maps the
		// key to empty series.
		this.yValues.put(getKey(), this.yValues2);
		this.xValues.put(getKey(), this.xIndexes);

		if (this.points.size() == 0) {
			return false;
		}

		for (int i = 0; i < this.points.size(); ++i) {
			PersonalLog log = (PersonalLog) this.points.get(i);
			Double value = null;

			if (this.metric == BodyMetric.Weight) {
				this.values.add(log);
				value = log.getWeightValue(this.unitSystem);
			} else if (this.metric == BodyMetric.BMI) {
				this.values.add(log);
				value = this.dataManager.calculateBmi(
						log.getWeightValue(WeightUnit.kg), this.profile);
			} else if (this.metric == BodyMetric.Bodyfat) {
				// Body fat comes from the extra value; a log without one is skipped entirely, so
				// it adds nothing to values, to the series or to the bounds.
				value = log.getExtraValue();
				if (value == null) {
					continue;
				}

				this.values.add(log);
			}

			// The bounds and offsets gathered here are what onPrepare, addRange and addRangeMarker
			// later read and extend.
			this.minY = clamp(this.minY, value, true);
			this.maxY = clamp(this.maxY, value, false);

			// X is the whole-day distance from startTime, so a log two days after the start gets x
			// = 2.0 and logs on the same day share an x.
			int x2 = (int) Utility.daysBetween(this.startTime, log.getTimestamp());
			this.startOffset = (int) clamp(this.startOffset, x2, true);
			this.endOffset = (int) clamp(this.endOffset, x2, false);

			this.xIndexes.add((double) x2);
			this.yValues2.add(value);
		}

		addTrendLine();

		// Weight and BMI return true once any log exists; only Bodyfat can fail here, when every
		// log lacked an extra value.
		return this.metric == BodyMetric.Bodyfat && this.values.size() == 0 ? false : true;
	}

	@Override
	protected void onPrepare() {
		if (this.metric == BodyMetric.BMI) {
			addRange(BmiCategory.Normal);
			addRange(BmiCategory.Overweight);
			addRange(BmiCategory.Obese);

			// None of the three thresholds fit near the data, so the category whose minimum is
			// closest to minY is used instead.
			if (this.rangeCount == 0) {
				GymRepository dataManager = this.dataManager;
				double minY = this.minY;
				double maxY = this.maxY;

				// Find a "nice" bound if we're off the layout
				BmiCategory category = null;
				Double bestDiff = null;

				// Keeps the category with the smallest |minBmi - minY|, and categories without a
				// minimum leave the current best unchanged; for example, with minY 14 and minimums
				// 20 and 25 the diffs are 6 and 11, so the first wins.
				for (BmiCategory category2 : BmiCategory.values()) {
					Double diff;
					if (category2.getMinBmi() != null) {
						diff = Math.abs(category2.getMinBmi() - minY);
						if (bestDiff == null || diff < bestDiff) {
							category = category2;
							bestDiff = diff;
						} else {
							diff = bestDiff;
						}
					} else {
						diff = bestDiff;
					}

					bestDiff = diff;
				}

				// The bound moves to the chosen threshold and a line is drawn only when the
				// threshold lies outside [minY, maxY]; a threshold already inside adds nothing
				// here.
				if (category.getMinBmi() != null) {
					if (category.getMinBmi() < this.minY) {
						this.minY = category.getMinBmi();
						addRangeMarker(category);
					} else if (category.getMinBmi() > this.maxY) {
						this.maxY = category.getMinBmi();
						addRangeMarker(category);
					}
				} else if (category.getMaxBmi() != null) {
					if (category.getMaxBmi() < this.minY) {
						this.minY = category.getMaxBmi();
						addRangeMarker(category);
					} else if (category.getMaxBmi() > this.maxY) {
						this.maxY = category.getMaxBmi();
						addRangeMarker(category);
					}
				}
			}
		}
	}

	private void addRange(BmiCategory category) {
		// Requires a category with a minimum, because getMinBmi() is unboxed to double.
		double value = category.getMinBmi();

		// A threshold within one yStep of the data range is drawn without changing the bounds.
		if (value >= this.minY - this.yStep && value <= this.maxY + this.yStep) {
			addRangeMarker(category);
			this.rangeCount += 1;
		} else {
			// Otherwise the threshold is pulled in only if its gap is at most the padded range
			// width; e.g. with minY 20, maxY 24 and yStep 1 the padded span is 19..25, so maxDiff
			// = 6, and a threshold at 15 is 4 below it (4/6 ≤ 1) so minY becomes 15, while one at
			// 12 (7/6) is skipped.
			double maxDiff = this.maxY + this.yStep - (this.minY - this.yStep);

			if (value < this.minY - this.yStep) {
				// Percent diff
				if (Math.abs((this.minY - this.yStep) - value) / maxDiff <= 1.0D) {
					this.minY = value;
					addRangeMarker(category);
					this.rangeCount += 1;
				}
			} else if (value > this.maxY) {
				// Percent diff
				if (Math.abs(value - (this.maxY + this.yStep)) / maxDiff <= 1.0D) {
					this.maxY = value;
					addRangeMarker(category);
					this.rangeCount += 1;
				}
			}
		}
	}

	/**
	 * Adds a flat two-point series at the category minimum, spanning from one xStep before day 0
	 * to one xStep past the last day, keyed by the category label and given a renderer in the
	 * category colour.
	 */
	private void addRangeMarker(BmiCategory category) {
		double value = category.getMinBmi();
		String label = category.getLabel(this.context);

		this.extraNames.add(label);

		ArrayList xValues = new ArrayList();
		ArrayList yValues = new ArrayList();

		xValues.add(0 * 1.0D - this.xStep);
		xValues.add(Utility.daysBetween(this.startTime, this.endTime) * 1.0D
				+ this.xStep);

		yValues.add(value);
		yValues.add(value);

		this.extraX.put(label, xValues);
		this.extraY.put(label, yValues);

		XYSeriesRenderer renderer = new XYSeriesRenderer();
		renderer.setFillPoints(false);
		renderer.setColor(category.getColor(this.context));
		renderer.setPointStyle(PointStyle.POINT);
		super.renderers.add(renderer);
	}
}
