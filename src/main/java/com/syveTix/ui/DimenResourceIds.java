/*
 * Two int constants with consecutive values, inlined into callers as compile-time constants.
 */
package com.syveTix.ui;

public final class DimenResourceIds {
    public static final int dimenIdFirst = 2131034112;
    public static final int dimenIdSecond = 2131034113;
}
