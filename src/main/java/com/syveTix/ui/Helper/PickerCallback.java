/*
 * Declares no methods; NullPickerCallback implements it without adding any.
 */
package com.syveTix.ui.Helper;

public interface PickerCallback {
}
