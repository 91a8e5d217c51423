/*
 * Gives the program info screen the same limit of 10 workouts as the program screen.
 */
package com.draveTix.ui;

import com.syveTix.ui.ProgramInfoActivityBase;

public class ProgramInfoActivity extends ProgramInfoActivityBase {

	public int getMaxNumberOfWorkoutsPerTrainingProgram() {
		return 10;
	}
}
