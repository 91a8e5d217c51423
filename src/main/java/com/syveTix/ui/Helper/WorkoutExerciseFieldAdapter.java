/*
 * Shows one list row per ExerciseValue in repItems and, on request, opens a dialog with one or two
 * number wheels for editing that value. getView caches the row views in an ExerciseFieldViewHolder
 * and tags each text view with its item. showDialog reads the item back from the title view's tag,
 * builds the wheels through setupWheel and connects the buttons to applyWheelValues. setupWheel
 * turns the item's step, limit and scale into wheel labels and picks the starting position from
 * the item's own amount if it has one, otherwise from resolveInitialValue. applyWheelValues writes
 * the wheel positions back into the item and, when the zero check passes, closes the dialog and
 * sends the position and an Intent to the ResultListener.
 */
package com.syveTix.ui.Helper;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.syveTix.businessLogic.ExerciseValue;
import com.syveTix.businessLogic.TrainingProgramWorkoutEntryExercise;
import com.syveTix.ui.LayoutIds;
import com.syveTix.ui.StringIds;
import com.syveTix.ui.ViewIds;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public final class WorkoutExerciseFieldAdapter extends WorkoutEntryAdapter
{
	/**
	 * Shown in the dialog message and sent along with a skip result.
	 */
	int sessionNumber;
	/**
	 * Gets the position and Intent once the wheel values are accepted. When it is null, the dialog
	 * still closes but nothing is reported.
	 */
	ResultListener resultListener;
	/**
	 * Used to format amounts and to size the wheel steps; read once from the preference index.
	 */
	DistanceUnit unit;
	/**
	 * Values from an earlier session, searched by field id when neither the item nor its previous
	 * set has an amount; may be null.
	 */
	private ArrayList previousItems;

	public WorkoutExerciseFieldAdapter(Activity activity, int layoutId, TrainingProgramWorkoutEntryExercise entry, ArrayList items, int sessionNumber, ArrayList repItems, ArrayList previousItems, boolean wasFaved)
	{
		super(activity, layoutId, entry, items, repItems, wasFaved, 1);
		this.sessionNumber = sessionNumber;
		this.previousItems = previousItems;
		unit = DistanceUnit.values()[Integer.parseInt(Utility.getStringPref(this.activity, StringIds.unitPreferenceKey))];
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// Rows come from repItems. The items list is only searched for an earlier set's value.
		final ExerciseValue item = (ExerciseValue)repItems.get(position);
		View view = convertView;

		// A view is inflated only when none is recycled; its holder is built at the same time and
		// kept in the view's tag from then on.
		if(view == null)
		{
			LayoutInflater inflater = activity.getLayoutInflater();
			view = inflater.inflate(layoutResId, null);

			ExerciseFieldViewHolder tag = new ExerciseFieldViewHolder();
			tag.titleView = (TextView)view.findViewById(ViewIds.fieldTitle);
			tag.separatorView = view.findViewById(ViewIds.fieldSeparator);
			tag.unitLabel = (TextView)view.findViewById(ViewIds.fieldUnitLabel);
			tag.lowerView = (TextView)view.findViewById(ViewIds.lowerValueText);
			tag.upperView = (TextView)view.findViewById(ViewIds.upperValueText);
			tag.rangeMarker = view.findViewById(ViewIds.rangeMarker);
			view.setTag(tag);
		}

		ExerciseFieldViewHolder tag = (ExerciseFieldViewHolder)view.getTag();
		// Each text view carries the current item, so showDialog can recover it from a recycled
		// row's title view.
		tag.lowerView.setTag(item);
		tag.upperView.setTag(item);
		tag.titleView.setTag(item);
		// Marked fields get a trailing asterisk after the name.
		String markedIndicator = item.getField().isMarked() ? " *" : "";
		tag.titleView.setText(item.getField().getName() + markedIndicator);

		// Fields that support the unit show lower and upper amounts with the range marker. Others
		// show one labelled amount in the upper slot, and the marker is made INVISIBLE, not GONE,
		// so the row keeps its layout.
		if(item.getField().supportsUnit(unit))
		{
			tag.rangeMarker.setVisibility(View.VISIBLE);
			tag.lowerView.setText(item.formatAmount(false, activity, unit));
			tag.upperView.setText(item.formatAmount(true, activity, unit));
		}
		else
		{
			tag.rangeMarker.setVisibility(View.INVISIBLE);
			tag.lowerView.setText("");
			tag.upperView.setText(item.formatAmountWithLabel(false, activity, unit, true));
		}

		this.highlightIfPending(view, position);

		return view;
	}

	@Override
	public final void setListener(ResultListener resultListener)
	{
		this.resultListener = resultListener;
	}

	@Override
	public final void showDialog(View view, CustomDialog dialog)
	{
		ExerciseFieldViewHolder tag = (ExerciseFieldViewHolder)view.getTag();
		// The dialog is kept in the field so applyWheelValues can dismiss it later.
		this.dialog = dialog;

		// An open dialog is left as it is, so a repeated tap does not rebuild its content.
		if(!this.dialog.isShowing())
		{
			this.dialog.setContentView(LayoutIds.fieldValueDialog);
			ExerciseValue item = (ExerciseValue)tag.titleView.getTag();
			int sessionNumber = this.sessionNumber;

			this.dialog.setTitle(exercise.getBase().toString());
			this.dialog.setMessage(activity.getString(StringIds.sessionNumberTitle).replace("[Number]", String.valueOf(sessionNumber)));

			TextView label = (TextView)this.dialog.findViewById(ViewIds.dialogFieldName);
			WheelView lowerWheel = (WheelView)this.dialog.findViewById(ViewIds.lowerWheel);
			WheelView upperWheel = (WheelView)this.dialog.findViewById(ViewIds.upperWheel);
			View rangeDivider = (View)this.dialog.findViewById(ViewIds.rangeDivider);
			// The item's index in repItems is the position later reported to the listener; an item
			// missing from the list gives -1.
			final int initPosition = repItems.indexOf(item);
			label.setText(item.getField().getName());
			lowerWheel.setTag(item);
			upperWheel.setTag(item);
			// Both wheels always go in this list, even when the lower one is hidden, because
			// applyWheelValues skips hidden wheels itself.
			final ArrayList wheelList = new ArrayList();
			wheelList.add(lowerWheel);
			wheelList.add(upperWheel);

			TextView lowerLabel = (TextView)this.dialog.findViewById(ViewIds.lowerWheelLabel);
			TextView upperLabel = (TextView)this.dialog.findViewById(ViewIds.upperWheelLabel);

			// Set wheel labels
			if(item.getField().isDualWheel())
			{
				rangeDivider.setVisibility(View.VISIBLE);
				lowerLabel.setText(item.getLabel(false, activity, unit));
				upperLabel.setText(item.getLabel(true, activity, unit));
				setupWheel(lowerWheel, false);
				setupWheel(upperWheel, true);
			}
			else
			{
				// Single-value fields hide the lower wheel and put the lower value on the upper
				// wheel.
				rangeDivider.setVisibility(View.GONE);
				lowerWheel.setVisibility(View.GONE);
				upperLabel.setText(item.getLabel(false, activity, unit));
				setupWheel(upperWheel, false);
			}

			final Button skipButton = (Button)this.dialog.findViewById(ViewIds.skipButton);
			updateButton(skipButton, initPosition);

			// Skip and update both apply the wheel values. applyWheelValues tells them apart by
			// the clicked view's id and adds the skip extras only for the skip button.
			skipButton.setOnClickListener(new OnClickListener()
			{
				public final void onClick(View view)
				{
					applyWheelValues(initPosition, wheelList, view);
				}
			});

			Button updateButton = (Button)this.dialog.findViewById(ViewIds.updateButton);

			updateButton.setOnClickListener(new OnClickListener()
			{
				public final void onClick(View v)
				{
					applyWheelValues(initPosition, wheelList, v);
				}
			});

			Button clearButton = (Button)this.dialog.findViewById(ViewIds.clearButton);

			clearButton.setOnClickListener(new OnClickListener()
			{
				public final void onClick(View v)
				{
					// Clear only hides the dialog; no values are stored and the listener is not
					// told.
					dialog.hide();
				}
			});

			if(!this.dialog.isShowing())
			{
				this.dialog.show();
			}
		}
	}

	// Stores the wheel values, then reports the result if every value is acceptable
	private void applyWheelValues(int position, ArrayList wheelList, View clickedView)
	{
		for(int i = 0; i < wheelList.size(); i++)
		{
			WheelView wheel = (WheelView)wheelList.get(i);
			ExerciseValue item = (ExerciseValue)wheel.getTag();

			if(wheel.getVisibility() == View.VISIBLE)
			{
				double selectedIndex = wheel.getCurrentItem();
				// Only the upper wheel of a dual-wheel field writes the upper value; the visible
				// wheel of a single-wheel field writes the lower value.
				boolean upper = wheel.getId() == ViewIds.upperWheel && item.getField().isDualWheel();
				// For example, index 4, step 1 and scale 2.5 give 1 + 4 * 2.5 = 11.
				item.setDisplayAmount(item.getStep(upper) + selectedIndex * item.getScale(upper, unit), upper, unit);
			}
		}

		// Runs after all writes. One zero amount on a field that does not allow zero blocks the
		// whole result and keeps the dialog open with a toast.
		boolean valid = true;

		for(int i = 0; i < wheelList.size(); i++)
		{
			ExerciseValue item = (ExerciseValue)((WheelView)wheelList.get(i)).getTag();

			if(item.getAmountInUnit(unit).doubleValue() == 0.0 && !item.allowsZero())
			{
				valid = false;
				break;
			}
		}

		if(valid)
		{
			if(dialog.isShowing())
			{
				dialog.dismiss();
			}

			if(resultListener != null)
			{
				Intent intent = new Intent();

				// The update button sends an empty Intent; the skip button adds a true flag and
				// the session number.
				if(clickedView.getId() == ViewIds.skipButton)
				{
					intent.putExtra("SNE321", true);
					intent.putExtra("SELECTED SESSION NUMBER", sessionNumber);
				}

				resultListener.onSlotResult(position, intent);
			}
		}
		else
		{
			Toast.makeText(activity, activity.getString(StringIds.invalidValueMessage), Toast.LENGTH_SHORT).show();
		}
	}

	private void setupWheel(WheelView wheel, boolean upper)
	{
		final ExerciseValue item = (ExerciseValue)wheel.getTag();

		// Builds labels from getStep to getStepInUnit in getScale increments. For example, min 0,
		// max 10 and increment 2.5 give 5 entries: 0.00, 2.50, 5.00, 7.50, 10.00. The count
		// rounds down, so a max the increment does not land on exactly is dropped.
		double maxVal = item.getStepInUnit(upper, unit);
		double minVal = item.getStep(upper);
		double increment = item.getScale(upper, unit);
		// Zero only when the increment is a whole number: 2.0 gives 0, while 2.5 rounds to 3 and
		// gives 0.5, which switches the labels to two-decimal format.
		double range = Math.round(increment) - increment;
		// BigDecimal.valueOf works from each double's decimal string, so decimal steps divide
		// exactly instead of flooring one short from binary error. A zero increment makes the
		// division throw ArithmeticException.
		String[] list = new String[BigDecimal.valueOf(maxVal).subtract(BigDecimal.valueOf(minVal)).divide(BigDecimal.valueOf(increment), 0, RoundingMode.FLOOR).intValue() + 1];
		boolean isInteger = range == 0;


		for(int i = 0; i < list.length; i++)
		{
			double value = minVal + increment * i;
			String formatted = "";

			if(!isInteger)
			{
				DecimalFormat format = new DecimalFormat("0.00");

				// The upper wheel of a dual-wheel field without unit support drops the leading
				// zero, so 0.5 shows as .50.
				if(item.getField().isDualWheel() && !item.getField().supportsUnit(unit) && upper)
				{
					format = new DecimalFormat(".00");
				}

				value = Utility.roundDouble(value, 2, 4);
				formatted = format.format(value);
			}

			if(isInteger)
			{
				// Whole-number increments are shown cast to int, so 5.0 shows as 5.
				formatted = String.valueOf((int)value);
			}

			list[i] = formatted;
		}

		ArrayWheelAdapter adapter = new ArrayWheelAdapter(activity, list);
		boolean showUpperWheel = false;

		if(item.getField().isDualWheel())
		{
			// Use the upper value for the upper wheel of dual-wheel fields
			showUpperWheel = (wheel.getId() == ViewIds.upperWheel);
		}
		else
		{
			// Single-wheel fields always use the lower value
			showUpperWheel = false;
		}

		// Null means the item has no amount for this side yet.
		Double partialResult = item.getDisplayAmount(showUpperWheel, unit);
		double resultToUse = 0.0;

		if(partialResult == null)
		{
			// There is no value for this item - look for an earlier one
			resultToUse = resolveInitialValue(item, wheel);
		}
		else
		{
			// Use the value of this item
			resultToUse = partialResult.doubleValue();
		}

		wheel.setViewAdapter(adapter);
		// Cyclic wheels wrap from the last label back to the first.
		wheel.setCyclic(true);
		wheel.setClickable(false);
		wheel.setVerticalFadingEdgeEnabled(false);
		wheel.setFadingEdgeLength(0);
		// This is the inverse of the label mapping. The upper wheel rounds and the lower
		// truncates in decimal, so 0.3 with scale 0.1 selects 3. For example, an amount of 7.4999
		// with step 0 and scale 2.5 gives 2.99996, which selects 3 on the upper wheel and 2 on the
		// lower.
		double value = (resultToUse - item.getStep(upper)) / item.getScale(upper, unit);
		int lowerIndex = BigDecimal.valueOf(resultToUse).subtract(BigDecimal.valueOf(item.getStep(upper)))
				.divide(BigDecimal.valueOf(item.getScale(upper, unit)), 0, RoundingMode.DOWN).intValue();
		wheel.setCurrentItem(upper ? (int)Math.round(value) : lowerIndex);
	}

	/**
	 * Picks a start value when the item has none. It first looks in items for the same field at
	 * the previous sort index in this session; for example, sort index 3 looks for 2, and a match
	 * without an amount for this side does not end the search. Next it tries previousItems, and
	 * finally it falls back to the item's own increment for this side.
	 */
	private double resolveInitialValue(ExerciseValue item, WheelView wheel)
	{
		// First, try to find the previous set entry within this session
		if(item.getSortIndex() > 1)
		{
			int sortIndex = item.getSortIndex() - 1;
			int fieldId = item.getField().getId();

			for(int i = 0; i < items.size(); i++)
			{
				ExerciseValue entry = (ExerciseValue)items.get(i);

				if(entry.getField().getId() == fieldId && entry.getSortIndex() == sortIndex)
				{
					boolean showUpperWheel = false;

					if(item.getField().isDualWheel())
					{
						// Use the upper value for the upper wheel of dual-wheel fields
						showUpperWheel = (wheel.getId() == ViewIds.upperWheel);
					}
					else
					{
						// Single-wheel fields always use the lower value
						showUpperWheel = false;
					}

					Double partialResult = entry.getDisplayAmount(showUpperWheel, unit);

					if(partialResult != null)
					{
						return partialResult.doubleValue();
					}
				}
			}
		}

		// Finally, check if there is anything in a previous session that we can use
		if(previousItems != null)
		{
			for(int i = 0; i < previousItems.size(); i++)
			{
				ExerciseValue previousItem = (ExerciseValue)previousItems.get(i);

				// Only the first earlier item with this field id counts. If it has no amount, the
				// default is returned without checking any later matches.
				if(previousItem.getField().getId() == item.getField().getId())
				{
					// Presence is tested with getAmountInUnit, but the returned value comes from
					// getDisplayAmount for the matching side.
					if(previousItem.getAmountInUnit(unit) != null)
					{
						// Use the previous session's value
						return previousItem.getDisplayAmount(item.getField().isDualWheel() && wheel.getId() == ViewIds.upperWheel, unit).doubleValue();
					}

					// There is no value - return the default
					return item.getIncrement(item.getField().isDualWheel() && wheel.getId() == ViewIds.upperWheel);
				}
			}

			// There's no valid history - return the default
			return item.getIncrement(item.getField().isDualWheel() && wheel.getId() == ViewIds.upperWheel);
		}
		else
		{
			// There's no valid history - return the default
			return item.getIncrement(item.getField().isDualWheel() && wheel.getId() == ViewIds.upperWheel);
		}
	}

	public final int getSessionNumber()
	{
		return sessionNumber;
	}
}
