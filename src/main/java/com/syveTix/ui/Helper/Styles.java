package com.syveTix.ui.Helper;

import com.syveTix.ui.R;

/**
 * Resource ids read through this holder; each member is the generated R id.
 */
public final class Styles {
    public static final int generateWorkoutTheme = R.style.generateWorkoutTheme;
}
