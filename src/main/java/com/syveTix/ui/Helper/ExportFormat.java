package com.syveTix.ui.Helper;

/**
 * Spinner positions are ordinals, and Text is the activity's default, so it comes first.
 */
public enum ExportFormat {
    Text("txt"), CSV("csv");

    private final String extension;

    private ExportFormat(String extension) {
        this.extension = extension;
    }

    public final String getExtension() {
        return extension;
    }
}
