/*
 * Does its cache upkeep inside a Callable, holding the DiskCache's monitor for the whole
 * check-trim-rebuild sequence so that the journal writer and journal state seen are consistent
 * throughout.
 */
package com.syveTix.ui.Helper;

import java.io.IOException;
import java.util.concurrent.Callable;

/** Trims the cache and rebuilds the journal when required. */
final class CleanupCallable implements Callable {
    final DiskCache cache;

    CleanupCallable(final DiskCache diskCache) {
        cache = diskCache;
    }
    
    @Override
	public final Object call() throws IOException {
    	return cleanup();
    }
    
    private Void cleanup() throws IOException {
        synchronized (cache) {
            // A null journalWriter makes the call do nothing and return null.
            if(cache.journalWriter != null) {
                cache.trimToSize();
                if(cache.journalRebuildRequired()) {
                	cache.rebuildJournal();
                    // access$2200 runs only after a rebuild, under the same lock.
                    DiskCache.access$2200(cache);
                }
            }
        }
        return null;
    }
}
