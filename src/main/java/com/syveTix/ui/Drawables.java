package com.syveTix.ui;

/**
 * Resource ids read through this holder; each member is the generated R id.
 */
public final class Drawables {
    public static final int downloadIcon = R.drawable.download_icon;
}
