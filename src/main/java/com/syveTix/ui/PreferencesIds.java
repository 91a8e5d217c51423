package com.syveTix.ui;

/**
 * Resource ids read through this holder; each member is the generated R id.
 */
public final class PreferencesIds {
    public static final int dimenIdSecond = R.xml.preferences;
}
