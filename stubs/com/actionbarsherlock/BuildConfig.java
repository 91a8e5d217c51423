// Stand-in: the BuildConfig that an apklib's consumer generates for ActionBarSherlock.
package com.actionbarsherlock;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
