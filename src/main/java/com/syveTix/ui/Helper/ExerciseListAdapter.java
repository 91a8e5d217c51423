/*
 * Fills each row of an exercise list from a Model whose payload is a WorkoutExerciseBase: name,
 * summary, checkbox, thumbnail, row button, use count and variations button. Each child view is
 * found by the id passed to the constructor. All but the name text are skipped when the layout
 * lacks them, so one adapter can serve several row layouts. Thumbnails are drawable resources
 * looked up by name and loaded through a BitmapLoader backed by this adapter's ImageCache.
 */
package com.syveTix.ui.Helper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syveTix.businessLogic.WorkoutExerciseBase;

import java.util.ArrayList;

/**
 * Rows of the exercise list. Each row wraps a Model whose enabled flag is the checked state: the
 * checkbox (shown for multiple selection) writes it before the checked-change listener is told.
 * The row button and the variations button carry the row position as their tag.
 */
public final class ExerciseListAdapter extends ArrayAdapter
{
	private final Activity activity;
	private final ArrayList models;
	private final int layoutId;
	private final int textId;
	private final int checkBoxId;
	private final int imageId;
	private final boolean showMultipleSelection;
	private final int infoId;
	private final int buttonId;
	private final View.OnClickListener rowClickListener;
	private final boolean showFrequencies;
	private final int frequencyId;
	private final int frequencyLabelId;
	private final boolean selectVariations;
	private final View.OnClickListener variationsClickListener;
	private final int variationsId;
	private final BitmapLoader imageLoader;
	/**
	 * Applied to every checkbox on its next bind, and true until setCheckBoxesEnabled changes it.
	 */
	private boolean checkBoxesEnabled = true;
	private CompoundButton.OnCheckedChangeListener checkedChangeListener;

	/**
	 * getView stores the row's Model in the box's tag, so this handler updates whichever model the
	 * recycled box currently shows.
	 */
	private final CompoundButton.OnCheckedChangeListener modelUpdater = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			((Model) buttonView.getTag()).setEnabled(isChecked);
			if (checkedChangeListener != null)
				checkedChangeListener.onCheckedChanged(buttonView, isChecked);
		}
	};

	public ExerciseListAdapter(Activity activity, ArrayList models, int layoutId, int textId, int checkBoxId, int imageId,
		boolean showMultipleSelection, int infoId, int buttonId, View.OnClickListener rowClickListener, boolean showFrequencies,
		int frequencyId, int frequencyLabelId, boolean selectVariations, View.OnClickListener variationsClickListener, int variationsId)
	{
		super(activity, layoutId, models);
		this.activity = activity;
		this.models = models;
		this.layoutId = layoutId;
		this.textId = textId;
		this.checkBoxId = checkBoxId;
		this.imageId = imageId;
		this.showMultipleSelection = showMultipleSelection;
		this.infoId = infoId;
		this.buttonId = buttonId;
		this.rowClickListener = rowClickListener;
		this.showFrequencies = showFrequencies;
		this.frequencyId = frequencyId;
		this.frequencyLabelId = frequencyLabelId;
		this.selectVariations = selectVariations;
		this.variationsClickListener = variationsClickListener;
		this.variationsId = variationsId;
		// The memory fraction must lie within ImageCache's 0.01 to 0.8 range, or construction
		// throws.
		ImageCache imageCache = new ImageCache(activity, Utility.getCacheDirName());
		imageCache.setMemoryFraction(Utility.getDefaultAlpha());
		this.imageLoader = new BitmapLoader(activity);
		this.imageLoader.setImageCache(imageCache);
	}

	/** Disabled checkboxes still show the checked state, e.g. on the checked-exercises tab. */
	public final void setCheckBoxesEnabled(boolean enabled)
	{
		this.checkBoxesEnabled = enabled;
		// Rebinds the visible rows so they take on the new enabled state.
		notifyDataSetChanged();
	}

	/**
	 * The listener is called after modelUpdater has stored the new state, so it sees the updated
	 * model.
	 */
	public final void setOnExerciseCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener)
	{
		this.checkedChangeListener = listener;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		// A recycled row keeps the state of its previous position, so each view below has its
		// visibility set both ways.
		if (row == null)
			row = LayoutInflater.from(activity).inflate(layoutId, parent, false);
		Model model = (Model) models.get(position);
		WorkoutExerciseBase exercise = (WorkoutExerciseBase) model.getPayload();

		((TextView) row.findViewById(textId)).setText(exercise.toString());

		TextView info = (TextView) row.findViewById(infoId);
		if (info != null)
		{
			String summary = exercise.getSummary();
			// A summary that is null or only blanks, e.g. "  ", hides the field.
			info.setVisibility(summary == null || summary.trim().equals("") ? View.GONE : View.VISIBLE);
			info.setText(summary);
		}

		CheckBox checkBox = (CheckBox) row.findViewById(checkBoxId);
		if (checkBox != null)
		{
			// The listener is detached while the recycled box is set, so only user changes count.
			checkBox.setOnCheckedChangeListener(null);
			checkBox.setTag(model);
			checkBox.setChecked(model.getEnabled());
			checkBox.setEnabled(checkBoxesEnabled);
			checkBox.setVisibility(showMultipleSelection ? View.VISIBLE : View.GONE);
			checkBox.setOnCheckedChangeListener(modelUpdater);
		}

		ImageView image = (ImageView) row.findViewById(imageId);
		if (image != null)
		{
			// getIdentifier gives 0 when no drawable has the built name, and that hides the image.
			int drawableId = activity.getResources().getIdentifier(Utility.buildThumbnailName(exercise), "drawable", activity.getPackageName());
			if (drawableId != 0)
			{
				image.setVisibility(View.VISIBLE);
				// The drawable id serves both as the cache key data and as the resource decoded on
				// a miss, with useDecoder off.
				imageLoader.loadImage(Integer.valueOf(drawableId), image, false, Integer.valueOf(drawableId));
			}
			else
			{
				// INVISIBLE rather than GONE keeps the row's layout the same with or without a
				// thumbnail.
				image.setVisibility(View.INVISIBLE);
			}
		}

		View button = row.findViewById(buttonId);
		if (button != null)
		{
			// One listener serves all rows, so it reads the clicked row's position from this tag.
			button.setTag(Integer.valueOf(position));
			button.setOnClickListener(rowClickListener);
		}

		// Frequencies are shown only for exercises used before; maxReps holds the count.
		boolean showFrequency = showFrequencies && model.selected;
		// The label view below follows the same visibility, so the count and its label appear
		// together.
		TextView frequency = (TextView) row.findViewById(frequencyId);
		if (frequency != null)
		{
			frequency.setVisibility(showFrequency ? View.VISIBLE : View.GONE);
			if (showFrequency)
				frequency.setText(String.valueOf(exercise.getMaxReps()));
		}
		View frequencyLabel = row.findViewById(frequencyLabelId);
		if (frequencyLabel != null)
			frequencyLabel.setVisibility(showFrequency ? View.VISIBLE : View.GONE);

		View variations = row.findViewById(variationsId);
		if (variations != null)
		{
			variations.setVisibility(selectVariations ? View.VISIBLE : View.GONE);
			// Tagged with the position in the same way as the row button, for the shared
			// variations listener.
			variations.setTag(Integer.valueOf(position));
			variations.setOnClickListener(variationsClickListener);
		}
		return row;
	}
}
