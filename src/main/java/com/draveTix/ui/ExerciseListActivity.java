package com.draveTix.ui;

import com.google.common.collect.ImmutableList;
import com.syveTix.ui.ExerciseListActivityBase;

public class ExerciseListActivity extends ExerciseListActivityBase {

	@Override
	protected ImmutableList getNewExercises() {
		// No exercise is marked as new in this build.
		return ImmutableList.of();
	}

	@Override
	protected int getMaxNumberOfCustomExercises() {
		// Limits this build to 15 custom exercises, as the search screen does.
		return 15;
	}
}
