/*
 * Overrides the base exercise logging screen so that two actions show a full-version notice, and
 * shows at most one thumbnail for a non-custom exercise. The base calls the overridden setup,
 * which fills imageResources and then shows that entry in the image view.
 */
package com.draveTix.ui;

import android.content.res.Resources;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.LogExerciseActivityBase;

import java.util.ArrayList;

public class LogExerciseActivity extends LogExerciseActivityBase {

	/**
	 * Holds drawable names as untyped objects; it is rebuilt on each setup and read at index 0
	 * when displaying.
	 */
	protected ArrayList imageResources;		
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		// Returning true marks the context item as handled, so the base never runs that action.
		if (item.getItemId() == R.id.menuLogExercise_pager_stateStable) {
			Toast.makeText(this, getString(R.string.feature_available_only_in_full_version), Toast.LENGTH_LONG).show();
			return true;
		} else {
			return super.onContextItemSelected(item);
		}
	}
	
	@Override
	protected void setupExerciseImagesIfNecessary() {
		
		View exerciseImg_container = (View)findViewById(R.id.logExerciseActivity_exerciseImg_container_layout);
		Button  bt = (Button) findViewById(R.id.logExerciseActivity_image_button);
				
		// Skipped when the layout has no container or when the exercise is a custom one. The earlier images and
		// views then stay as they were.
		if (exerciseImg_container != null &&
			!currentEntryExercise.getBase().isCustomExercise()) {
			imageResources = new ArrayList();
			// A null name means the exercise has no thumbnail, so the container is hidden but
			// still keeps its space.
			String resource = Utility.buildThumbnailName(currentEntryExercise.getBase());
			if (resource == null) {
				exerciseImg_container.setVisibility(ImageView.INVISIBLE);
			} else {
				exerciseImg_container.setVisibility(ImageView.VISIBLE);
				imageResources.add(resource);				
				//The navigation button is only needed when there is more than one image:
				if (imageResources.size() > 1) {
					bt.setVisibility(Button.VISIBLE);
				} else {
					bt.setVisibility(Button.GONE);
				}
				setExerciseImageInfoTextAndImageForPosition();				
			}
		}
	}
	
	/**
	 * Resolves the first stored name to a drawable id in this app's package and sets it on the
	 * image view.
	 */
	private void setExerciseImageInfoTextAndImageForPosition() {
Resources res = getResources();
		
		ImageView ivExercise = (ImageView) findViewById(R.id.logExerciseActivity_exerciseImg_imageView);
				
		try {
	        ivExercise.setImageResource(res.getIdentifier((String)imageResources.get(0), 
	        		                                      "drawable", 
	        		                                      getPackageName()));
		} catch (OutOfMemoryError e) { 
			Toast.makeText(this, getString(R.string.can_not_display_image), Toast.LENGTH_LONG).show();
			ivExercise.setVisibility(ImageView.INVISIBLE);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		// Consumes the add-set option with a notice; every other option goes to the base.
		if (item.getItemId() == R.id.menuLogExercise_bottom_addSet) {
			Toast.makeText(this, getString(R.string.feature_available_only_in_full_version), Toast.LENGTH_LONG).show();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
}
