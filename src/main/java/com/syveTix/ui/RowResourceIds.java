/*
 * Holds one int constant, which is inlined into any caller at compile time.
 */
package com.syveTix.ui;

public final class RowResourceIds {
    public static final int rowLayoutId = 2131427330;
}
