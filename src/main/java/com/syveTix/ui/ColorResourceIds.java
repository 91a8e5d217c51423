/*
 * Four int constants with consecutive values; as compile-time constants they are inlined into
 * callers, so a change needs every user recompiled.
 */
package com.syveTix.ui;

public final class ColorResourceIds {
    public static final int colorIdFirst = 2131099648;
    public static final int colorIdSecond = 2131099649;
    public static final int colorIdThird = 2131099650;
    public static final int colorIdFourth = 2131099651;
}
