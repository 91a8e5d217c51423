/*
 * Receives a new int value; the hour, minute, month and year listeners copy it into their picker.
 */
package com.syveTix.ui.Helper;

public interface OnValueChangeListener {
    void valueChanged(int value);
}
