/*
 * Implements the PickerCallback interface, which has no members, with a class that adds none of
 * its own.
 */
package com.syveTix.ui.Helper;

final class NullPickerCallback implements PickerCallback {
}
