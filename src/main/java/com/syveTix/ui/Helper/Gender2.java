/*
 * Pairs each gender code with the string resource id of its display label.
 */
package com.syveTix.ui.Helper;

import com.syveTix.ui.StringIds;

/**
 * Stored and sent by name.
 */
public enum Gender2 {
    M(StringIds.text_male), F(StringIds.text_female);

    private final int labelRes;

    private Gender2(int labelRes) {
        this.labelRes = labelRes;
    }

    public final int getLabelRes() {
        return labelRes;
    }
}
