/*
 * Bundles the open input streams read for one DiskCache entry with its key and sequence number,
 * and closes them together.
 */
package com.syveTix.ui.Helper;

import java.io.Closeable;
import java.io.InputStream;

/**
 * A snapshot of the values for an entry.
 */
public final class CacheSnapshot implements Closeable
{
	final DiskCache cache;
	private final String key;
	private final long sequenceNumber;
	private final InputStream[] ins;

	CacheSnapshot(DiskCache diskCache, String key, long sequenceNumber, InputStream[] ins)
	{
		cache = diskCache;
		this.key = key;
		this.sequenceNumber = sequenceNumber;
		this.ins = ins;
	}

	/**
	 * Exposes only the first value, so ins must be non-empty.
	 */
	public final InputStream getInputStream()
	{
		return ins[0];
	}

	@Override
	public final void close()
	{
		for (InputStream inputStream : ins)
			DiskCache.closeQuietly(inputStream);
	}
}
