/*
 * Six comparison kinds, whose ordinals follow declaration order.
 */
package com.syveTix.ui.Helper;

public enum ComparisonOperator {
    EQUAL, LESSTHAN, GREATERTHAN, LESSTHANOREQUAL, GREATERTHANOREQUAL, NOTEQUAL
}
