package com.syveTix.ui.Helper;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * CacheEntry holds the journal state of a single entry in a DiskCache: the
 * lengths of its values, whether it is readable, its current editor and its
 * sequence number. The value files are derived from the key on demand.
 */
final class CacheEntry
{
	long sequenceNumber;
	final String key;
	final long[] lengths;
	final DiskCache cache;
	Editor currentEditor;
	boolean readable;

	static void markReadable(CacheEntry entry)
	{
		entry.readable = true;
	}

	CacheEntry(DiskCache diskCache, String key)
	{
		cache = diskCache;
		this.key = key;
		// One length slot per value; the array size is fixed at cache.valueCount.
		lengths = new long[cache.valueCount];
	}

	/**
	 * Leading-space list, e.g. lengths {123, 456} give " 123 456", ready to follow the key in a
	 * journal line.
	 */
	public final String lengthsToString()
	{
		StringBuilder result = new StringBuilder();
		for (long currLength : lengths)
		{
			result.append(' ').append(currLength);
		}
		return result.toString();
	}

	// Parses the value lengths of a journal line, e.g. "CLEAN key 123 456".
	static void setLengths(CacheEntry entry, String[] strings) throws IOException
	{
		// The count must match valueCount exactly; a line with more or fewer lengths is rejected.
		if (strings.length != entry.cache.valueCount)
		{
			throw invalidLine(strings);
		}
		int i = 0;
		try
		{
			for (; i < strings.length; i++)
			{
				// A bad number partway through leaves the earlier slots already overwritten.
				entry.lengths[i] = Long.parseLong(strings[i]);
			}
			return;
		}
		catch (NumberFormatException e)
		{
			throw invalidLine(strings);
		}
	}

	/**
	 * Always throws itself; the return type only lets callers write "throw invalidLine(...)".
	 */
	private static IOException invalidLine(String[] strings) throws IOException
	{
		throw new IOException("unexpected journal line: " + Arrays.toString(strings));
	}

	/**
	 * Key "abc", index 0 gives "abc.0"; the dirty file is "abc.0.tmp".
	 */
	public final File getCleanFile(int i)
	{
		return new File(cache.directory, new StringBuilder(String.valueOf(this.key)).append(".").append(i).toString());
	}

	public final File getDirtyFile(int i)
	{
		return new File(cache.directory, new StringBuilder(String.valueOf(this.key)).append(".").append(i)
			.append(".tmp").toString());
	}
}
