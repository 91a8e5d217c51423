/*
 * A single-constant enum naming the image format, which is png.
 */
package com.syveTix.ui.Helper;

public enum ImageFormat {
    png
}
