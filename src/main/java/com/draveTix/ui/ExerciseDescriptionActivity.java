package com.draveTix.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.syveTix.ui.ExerciseDescriptionActivityBase;
import com.syveTix.ui.Helper.Utility;

import java.util.ArrayList;

public class ExerciseDescriptionActivity extends ExerciseDescriptionActivityBase {

	/**
	 * This build has one image per exercise, its thumbnail drawable; none is listed when the
	 * drawable is missing.
	 */
	@Override
	protected void setImageResources() {
		imageResources = new ArrayList();
		int imageId = getResources().getIdentifier(Utility.buildThumbnailName(selectedExercise), "drawable", getPackageName());
		if (imageId != 0)
			imageResources.add(Integer.valueOf(imageId));
		setExerciseImageInfoTextAndImageForPosition();
	}

	/**
	 * Shows image currentImageNumber (from 1) and its place, e.g. "1/1".
	 */
	@Override
	protected void setExerciseImageInfoTextAndImageForPosition() {
		ImageView image = (ImageView) findViewById(R.id.exercise_image);
		TextView info = (TextView) findViewById(R.id.exercise_image_info);
		if (imageResources.size() == 0) {
			image.setImageDrawable(null);
			info.setText("");
		} else {
			image.setImageResource(((Integer) imageResources.get(currentImageNumber - 1)).intValue());
			info.setText(currentImageNumber + "/" + imageResources.size());
		}
	}
}
