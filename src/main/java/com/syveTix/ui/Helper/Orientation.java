/*
 * Two directions; the measurement log rows reset their expand arrows to horizontal.
 */
package com.syveTix.ui.Helper;

public enum Orientation {
    horizontal, vertical
}
