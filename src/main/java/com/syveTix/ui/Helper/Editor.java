package com.syveTix.ui.Helper;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Edits the values for an entry or snapshot or a value.<br/>
 * 
 * Editor edits all the values for each Entry!
 */
public final class Editor {
	/**
	 * Cache this edit belongs to.
	 */
    final DiskCache cache;
    
    /**
     * Stored to release the lock when done editing
     */
    final CacheEntry entry;
    
    /**
     * Set through markFailed; when true, commit ends the edit as failed and removes the key.
     */
    boolean written;

    static void markFailed(final Editor editor) {
        editor.written = true;
    }

    private Editor(final DiskCache diskCache, final CacheEntry entry1) {
        cache = diskCache;
        entry = entry1;
    }

    Editor(final DiskCache diskCache, final CacheEntry entry1, final byte unused) {
        this(diskCache, entry1);
    }
    
    /**
     * Returns the output stream to write the data from this edit.
     * 
     * @return stream wrapping the dirty file of the entry.
     * @throws FileNotFoundException 
     * 				Occurs when the dirty file cannot be opened for writing.
     */
    public final OutputStream newOutputStream() throws FileNotFoundException {
        // The lock keeps the current-editor check and the opening of the stream together, so no
        // other edit can complete in between.
        synchronized (cache) {
            // Only the entry's current editor may write; an editor that has been replaced throws
            // IllegalStateException.
            if (entry.currentEditor != this) {
                throw new IllegalStateException();
            }
            // Always opens dirty file 0, so this method writes only the entry's first value.
            return new SafeOutputStream(this, new FileOutputStream(entry.getDirtyFile(0)));
        }
    }
    
    /** Commits this edit to persistent storage. */
    public final void commit() throws IOException {
        // A written edit is finished with false and its key is removed; otherwise it is finished
        // with true.
        if (written) {
            DiskCache.access$2400(cache, this, false);
            cache.remove(entry.key);
        } else {
            DiskCache.access$2400(cache, this, true);
        }
    }
    
    /** Aborts this edit. */
    public final void abort() throws IOException {
        // Finishes with false like a written commit, but leaves the key in place.
        DiskCache.access$2400(cache, this, false);
    }

}
