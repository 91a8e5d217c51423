package com.syveTix.ui;

/**
 * Resource ids read through this holder; each member is the generated R id.
 */
public final class RawIds {
    public static final int alarm = R.raw.alarm;
    public static final int countdownTen = R.raw.countdown_ten;
    public static final int countdownThirty = R.raw.countdown_thirty;
    public static final int countdownTwenty = R.raw.countdown_twenty;
}
