/*
 * Two length units, cm and inches, used to show measurement values.
 */
package com.syveTix.ui.Helper;

public enum LengthUnit {
    cm, inches
}
