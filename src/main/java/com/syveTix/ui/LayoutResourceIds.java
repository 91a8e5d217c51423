/*
 * Holds one int constant, which is inlined into any caller at compile time.
 */
package com.syveTix.ui;

public final class LayoutResourceIds {
    public static final int baseLayoutId = 2130968576;
}
