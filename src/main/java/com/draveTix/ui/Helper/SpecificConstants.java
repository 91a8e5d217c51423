/*
 * Holds compile-time constants shared by the ad and helper code: resource keys, delays, limits, a
 * preview image size, and a fixed immutable list of exercise entries, each written as two
 * comma-separated integers.
 */
package com.draveTix.ui.Helper;

import com.google.common.collect.ImmutableList;

public class SpecificConstants {

	public static final String ADMOB_PUBLISHER_KEY = "YOUR_ADMOB_PUBLISHER_ID";
	public static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

	public static final int INTERSTITIAL_AD_DELAY = 1000;

	public static final int INTERSTITIAL_AD_DELAY_HOME_SCREEN = 500;
	public static final int MAX_NUMBER_OF_TRAINING_PROGRAMS = 10;
	public static final int MAX_WORKOUTS_PER_PROGRAM = 10;

	public static final int MAX_CUSTOM_EXERCISES = 15;

	/**
	 * AdFactory draws nextInt(1001), giving 0 to 1000, divides by 1000 and scales to a 0 to 100
	 * percentage. For example, 450 gives 45.0, which falls inside MillenialMedia's 40 to 80 band.
	 * Only 1000 gives 100, which lands in no band and falls back to the last entry.
	 */
	public static final int MAX_RANDOM_ADVIEWER = 1001;

	public static final int INTERSTITIAL_AD_LOADING_RATIO_ABOUT = 3;
	public static final int INTERSTITIAL_AD_LOADING_RATIO_HELP_FAQ = 3;
	public static final int PREVIEW_IMAGE_SIZE = 175;
	
	public static final ImmutableList NEW_EXERCISES = ImmutableList.of("406,-1","407,-1","408,-1",
			"409,-1","410,-1","411,-1","412,-1","413,-1","414,-1","415,-1","416,-1","417,-1","418,-1",
			"419,-1","420,-1","421,-1","422,-1","423,-1","424,-1","425,-1","426,-1","427,-1","428,-1",
			"429,-1","430,-1","431,-1","432,52","433,-1","434,-1","435,-1","436,-1","437,-1","438,-1",
			"439,-1","440,-1","441,-1","442,-1","443,-1","444,-1","445,-1","446,-1","447,-1","448,-1",
			"449,-1","450,-1","451,-1","452,-1","453,-1","454,-1","455,-1","456,-1","457,-1","458,-1",
			"459,-1","460,-1","461,118","462,118","463,-1","464,-1","465,-1","466,-1","467,-1","468,-1",
			"469,-1","470,119","471,119","472,-1","473,-1","474,-1","475,-1","476,-1","477,-1","478,-1",
			"479,-1","480,-1","481,-1","482,-1","483,-1","484,-1","485,-1","486,-1","487,-1");
}
