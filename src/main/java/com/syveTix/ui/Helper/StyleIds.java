package com.syveTix.ui.Helper;

import com.syveTix.ui.R;

/**
 * Resource ids read through this holder; each member is the generated R id.
 */
public final class StyleIds {
    public static final int appTheme = R.style.appTheme;
}
