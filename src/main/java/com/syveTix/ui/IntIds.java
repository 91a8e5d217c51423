package com.syveTix.ui;

/**
 * Resource ids read through this holder; each member is the generated R id.
 */
public final class IntIds {
    public static final int e = R.style.e;
    public static final int firstId = R.style.firstId;
    public static final int firstIdValue = R.style.firstIdValue;
    public static final int secondId = R.style.secondId;
    public static final int thirdId = R.style.thirdId;
}
