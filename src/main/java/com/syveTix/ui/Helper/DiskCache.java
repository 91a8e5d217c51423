/*
 * Stores each keyed entry as valueCount files in one directory and keeps their total length within
 * maxSize. open replays the journal, then appends to it. edit flushes a DIRTY line before any
 * value file is written. completeEdit renames the dirty files to clean ones, adjusts size and logs
 * CLEAN, or logs REMOVE for a first edit that failed. get opens the clean files and logs READ.
 * Trimming and compaction go to a single-thread executor, and the public operations are
 * synchronized on the cache.
 */
package com.syveTix.ui.Helper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A size-bounded cache of files in one directory. A journal records each entry's edits (DIRTY),
 * commits (CLEAN with the value lengths), removals (REMOVE) and reads (READ); on open it is
 * replayed to rebuild the entries in least recently used order, and it is compacted once the
 * redundant lines outnumber the entries.
 */
public final class DiskCache implements Closeable
{
	static final String JOURNAL_FILE = "journal";
	static final String JOURNAL_FILE_TMP = "journal.tmp";
	/**
	 * readJournal checks these header values, and any mismatch makes open discard the whole cache.
	 */
	static final String MAGIC = "libcore.io.DiskLruCache";
	static final String VERSION_1 = "1";
	private static final String CLEAN = "CLEAN";
	private static final String DIRTY = "DIRTY";
	private static final String REMOVE = "REMOVE";
	private static final String READ = "READ";
	private static final int REDUNDANT_OP_COMPACT_THRESHOLD = 2000;

	final File directory;
	private final File journalFile;
	private final File journalFileTmp;
	private final int appVersion;
	private final long maxSize;
	final int valueCount;
	/**
	 * Sum of the clean file lengths of all entries, in bytes, compared with maxSize by trimToSize.
	 */
	private long size = 0;
	/**
	 * Null once closed, so it also serves as the open flag for isClosed and checkNotClosed.
	 */
	Writer journalWriter;
	/**
	 * Access-ordered (third argument true), so each get or put moves a key to the end and
	 * iteration starts at the least recently used entry, which trimToSize relies on.
	 */
	private final LinkedHashMap<String, CacheEntry> lruEntries = new LinkedHashMap<String, CacheEntry>(0, 0.75f, true);
	/**
	 * Counts journal lines that a compacted journal would not hold: each READ, each REMOVE and
	 * each completed edit adds one.
	 */
	private int redundantOpCount;
	/**
	 * Given to an entry on each successful commit and passed on to its snapshots.
	 */
	private long nextSequenceNumber = 0;

	/**
	 * Runs queued cleanups one at a time on at most one worker thread, which exits after 60 s
	 * idle.
	 */
	private final ThreadPoolExecutor executorService = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS,
		new LinkedBlockingQueue<Runnable>());
	private final CleanupCallable cleanupCallable = new CleanupCallable(this);

	private DiskCache(File directory, int appVersion, int valueCount, long maxSize)
	{
		this.directory = directory;
		this.appVersion = appVersion;
		this.journalFile = new File(directory, JOURNAL_FILE);
		this.journalFileTmp = new File(directory, JOURNAL_FILE_TMP);
		this.valueCount = valueCount;
		this.maxSize = maxSize;
	}

	/**
	 * Zeroes the redundant-line count for code outside the class.
	 */
	static void access$2200(DiskCache cache)
	{
		cache.redundantOpCount = 0;
	}

	/**
	 * Lets code outside the class complete an edit through the private method.
	 */
	static void access$2400(DiskCache cache, Editor editor, boolean success) throws IOException
	{
		cache.completeEdit(editor, success);
	}

	/**
	 * Opens the cache in directory, creating it if needed. A journal that cannot be read is thrown
	 * away together with the cached files.
	 */
	public static DiskCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException
	{
		// A zero or negative bound or value count is rejected before any file is touched.
		if (maxSize <= 0 || valueCount <= 0)
			throw new IllegalArgumentException();
		DiskCache cache = new DiskCache(directory, appVersion, valueCount, maxSize);
		if (cache.journalFile.exists())
		{
			try
			{
				cache.readJournal();
				cache.processJournal();
				cache.journalWriter = new BufferedWriter(new FileWriter(cache.journalFile, true));
				return cache;
			}
			catch (IOException journalIsCorrupt)
			{
				// Closes the half-read cache and empties the directory, then the code below builds
				// a fresh cache.
				cache.delete();
			}
		}
		directory.mkdirs();
		// A new instance, because the failed one may hold entries and a size left from the partial
		// replay.
		cache = new DiskCache(directory, appVersion, valueCount, maxSize);
		cache.rebuildJournal();
		return cache;
	}

	private void readJournal() throws IOException
	{
		BufferedReader reader = new BufferedReader(new FileReader(journalFile));
		try
		{
			String magic = reader.readLine();
			String version = reader.readLine();
			String appVersionString = reader.readLine();
			String valueCountString = reader.readLine();
			String blank = reader.readLine();
			// Versions are compared as decimal text, e.g. appVersion 1 must read "1", and the
			// fifth line must be empty.
			if (!MAGIC.equals(magic) || !VERSION_1.equals(version) || !Integer.toString(appVersion).equals(appVersionString)
				|| !Integer.toString(valueCount).equals(valueCountString) || !"".equals(blank))
				throw new IOException("unexpected journal header: [" + magic + ", " + version + ", " + valueCountString + ", " + blank + "]");
			String line;
			while ((line = reader.readLine()) != null)
				readJournalLine(line);
		}
		finally
		{
			closeQuietly(reader);
		}
	}

	private void readJournalLine(String line) throws IOException
	{
		// For example, "CLEAN k 1024" with valueCount 1 splits into three parts and sets one
		// length, while "READ k" only touches the entry.
		String[] parts = line.split(" ");
		if (parts.length < 2)
			throw new IOException("unexpected journal line: " + line);
		String key = parts[1];
		if (parts[0].equals(REMOVE) && parts.length == 2)
		{
			lruEntries.remove(key);
			return;
		}
		// This get counts as an access, so replaying READ lines restores the recency order.
		CacheEntry entry = lruEntries.get(key);
		if (entry == null)
		{
			entry = new CacheEntry(this, key);
			lruEntries.put(key, entry);
		}
		// A CLEAN line with the wrong number of lengths matches no branch and fails at the final
		// check.
		if (parts[0].equals(CLEAN) && parts.length == 2 + valueCount)
		{
			CacheEntry.markReadable(entry);
			entry.currentEditor = null;
			String[] lengths = new String[parts.length - 2];
			System.arraycopy(parts, 2, lengths, 0, lengths.length);
			CacheEntry.setLengths(entry, lengths);
		}
		else if (parts[0].equals(DIRTY) && parts.length == 2)
		{
			// A DIRTY line not followed by CLEAN or REMOVE leaves this editor set, and
			// processJournal treats that as an abandoned edit.
			entry.currentEditor = new Editor(this, entry, (byte) 0);
		}
		else if (!(parts[0].equals(READ) && parts.length == 2))
		{
			throw new IOException("unexpected journal line: " + line);
		}
	}

	/**
	 * Sums the sizes of the readable entries and drops entries left dirty by an edit that never
	 * finished.
	 */
	private void processJournal() throws IOException
	{
		// A leftover journal.tmp comes from an interrupted rebuild and is never read.
		deleteIfExists(journalFileTmp);
		for (Iterator<CacheEntry> i = lruEntries.values().iterator(); i.hasNext();)
		{
			CacheEntry entry = i.next();
			if (entry.currentEditor == null)
			{
				for (int t = 0; t < valueCount; t++)
					size += entry.lengths[t];
			}
			else
			{
				entry.currentEditor = null;
				for (int t = 0; t < valueCount; t++)
				{
					deleteIfExists(entry.getCleanFile(t));
					deleteIfExists(entry.getDirtyFile(t));
				}
				i.remove();
			}
		}
	}

	/**
	 * Writes a new journal holding only the current entries, replacing the old one.
	 */
	synchronized void rebuildJournal() throws IOException
	{
		if (journalWriter != null)
			journalWriter.close();
		// Written to journal.tmp and renamed over the journal, so a crash mid-write leaves the old
		// journal in place.
		Writer writer = new BufferedWriter(new FileWriter(journalFileTmp));
		writer.write(MAGIC + "\n" + VERSION_1 + "\n" + appVersion + "\n" + valueCount + "\n\n");
		for (CacheEntry entry : lruEntries.values())
		{
			// An entry under edit is recorded as DIRTY, so a reopen after a crash discards it.
			if (entry.currentEditor != null)
				writer.write(DIRTY + ' ' + entry.key + '\n');
			else
				writer.write(CLEAN + ' ' + entry.key + entry.lengthsToString() + '\n');
		}
		writer.close();
		journalFileTmp.renameTo(journalFile);
		// Opened for appending, so later operations follow the entries just written.
		journalWriter = new BufferedWriter(new FileWriter(journalFile, true));
	}

	private static void deleteIfExists(File file) throws IOException
	{
		if (file.exists() && !file.delete())
			throw new IOException();
	}

	/**
	 * Returns a snapshot of the entry named key, or null if it is absent or not readable yet.
	 */
	public synchronized CacheSnapshot get(String key) throws IOException
	{
		checkNotClosed();
		validateKey(key);
		CacheEntry entry = lruEntries.get(key);
		// An entry known only from a DIRTY line has no committed values to read.
		if (entry == null || !entry.readable)
			return null;
		InputStream[] ins = new InputStream[valueCount];
		try
		{
			for (int i = 0; i < valueCount; i++)
				ins[i] = new FileInputStream(entry.getCleanFile(i));
		}
		catch (FileNotFoundException e)
		{
			// A file was deleted behind the cache's back.
			for (int i = 0; i < valueCount; i++)
				closeQuietly(ins[i]);
			return null;
		}
		// READ lines are redundant in a compacted journal, so they count toward a rebuild.
		redundantOpCount++;
		journalWriter.append(READ + ' ' + key + '\n');
		if (journalRebuildRequired())
			executorService.submit(cleanupCallable);
		return new CacheSnapshot(this, key, entry.sequenceNumber, ins);
	}

	/**
	 * Returns an editor for the entry named key, or null if another edit is in progress.
	 */
	public synchronized Editor edit(String key) throws IOException
	{
		checkNotClosed();
		validateKey(key);
		CacheEntry entry = lruEntries.get(key);
		if (entry == null)
		{
			entry = new CacheEntry(this, key);
			lruEntries.put(key, entry);
		}
		else if (entry.currentEditor != null)
		{
			return null;
		}
		Editor editor = new Editor(this, entry, (byte) 0);
		entry.currentEditor = editor;
		// The DIRTY line is flushed before the file is written, so a crash leaves a known state.
		journalWriter.write(DIRTY + ' ' + key + '\n');
		journalWriter.flush();
		return editor;
	}

	private synchronized void completeEdit(Editor editor, boolean success) throws IOException
	{
		CacheEntry entry = editor.entry;
		// An editor that was already completed or replaced cannot finish again.
		if (entry.currentEditor != editor)
			throw new IllegalStateException();
		// A first commit must have written every value.
		if (success && !entry.readable)
		{
			for (int i = 0; i < valueCount; i++)
			{
				if (!entry.getDirtyFile(i).exists())
				{
					editor.abort();
					throw new IllegalStateException("edit didn't create file " + i);
				}
			}
		}
		for (int i = 0; i < valueCount; i++)
		{
			File dirty = entry.getDirtyFile(i);
			if (success)
			{
				if (dirty.exists())
				{
					File clean = entry.getCleanFile(i);
					dirty.renameTo(clean);
					long oldLength = entry.lengths[i];
					long newLength = clean.length();
					entry.lengths[i] = newLength;
					// Size moves by the difference, e.g. a value growing from 400 to 1000 bytes
					// takes size 5000 to 5600.
					size = size - oldLength + newLength;
				}
			}
			else
			{
				deleteIfExists(dirty);
			}
		}
		redundantOpCount++;
		entry.currentEditor = null;
		// A failed edit of a readable entry keeps its old values and logs CLEAN again, while a
		// failed first edit drops the entry.
		if (entry.readable | success)
		{
			CacheEntry.markReadable(entry);
			journalWriter.write(CLEAN + ' ' + entry.key + entry.lengthsToString() + '\n');
			if (success)
				entry.sequenceNumber = nextSequenceNumber++;
		}
		else
		{
			lruEntries.remove(entry.key);
			journalWriter.write(REMOVE + ' ' + entry.key + '\n');
		}
		journalWriter.flush();
		// Cleanup runs on the executor, so the committing caller does not wait for trimming.
		if (size > maxSize || journalRebuildRequired())
			executorService.submit(cleanupCallable);
	}

	/**
	 * True once the redundant journal lines reach the threshold and outnumber the entries.
	 */
	boolean journalRebuildRequired()
	{
		// E.g. 2500 redundant lines with 3000 entries gives no rebuild, but with 1000 entries it
		// does.
		return redundantOpCount >= REDUNDANT_OP_COMPACT_THRESHOLD && redundantOpCount >= lruEntries.size();
	}

	/**
	 * Drops the entry named key unless it is being edited; returns whether it was removed.
	 */
	public synchronized boolean remove(String key) throws IOException
	{
		checkNotClosed();
		validateKey(key);
		CacheEntry entry = lruEntries.get(key);
		if (entry == null || entry.currentEditor != null)
			return false;
		for (int i = 0; i < valueCount; i++)
		{
			File file = entry.getCleanFile(i);
			// A failed delete is accepted only when the file is already gone.
			if (!file.delete() && file.exists())
				throw new IOException("failed to delete " + file);
			size -= entry.lengths[i];
			entry.lengths[i] = 0;
		}
		redundantOpCount++;
		journalWriter.append(REMOVE + ' ' + key + '\n');
		lruEntries.remove(key);
		if (journalRebuildRequired())
			executorService.submit(cleanupCallable);
		return true;
	}

	public synchronized boolean isClosed()
	{
		return journalWriter == null;
	}

	private void checkNotClosed()
	{
		if (journalWriter == null)
			throw new IllegalStateException("cache is closed");
	}

	public synchronized void flush() throws IOException
	{
		checkNotClosed();
		trimToSize();
		journalWriter.flush();
	}

	@Override
	public synchronized void close() throws IOException
	{
		if (journalWriter == null)
			return;
		// Iterates a copy so that lruEntries can change while editors are aborted.
		for (CacheEntry entry : new ArrayList<CacheEntry>(lruEntries.values()))
		{
			if (entry.currentEditor != null)
				entry.currentEditor.abort();
		}
		// Trimming comes before closing the writer, since each removal writes a journal line.
		trimToSize();
		journalWriter.close();
		journalWriter = null;
	}

	/**
	 * Removes least recently used entries until the total size is within maxSize.
	 */
	void trimToSize() throws IOException
	{
		while (size > maxSize)
		{
			Map.Entry<String, CacheEntry> toEvict = null;
			// The first entry not under edit in access order is the least recently used one that
			// can go.
			for (Map.Entry<String, CacheEntry> candidate : lruEntries.entrySet())
			{
				if (candidate.getValue().currentEditor == null)
				{
					toEvict = candidate;
					break;
				}
			}
			// If every entry is being edited, the loop stops above maxSize rather than spinning.
			if (toEvict == null)
				break;
			remove(toEvict.getKey());
		}
	}

	/**
	 * Closes the cache and deletes its directory with everything in it.
	 */
	public void delete() throws IOException
	{
		close();
		deleteContents(directory);
	}

	private static void deleteContents(File dir) throws IOException
	{
		File[] files = dir.listFiles();
		// listFiles gives null for a missing directory or an I/O error, and that counts as nothing
		// to delete.
		if (files == null)
			return;
		for (File file : files)
		{
			// Subdirectories are emptied first because File.delete removes only empty directories.
			if (file.isDirectory())
				deleteContents(file);
			if (!file.delete())
				throw new IOException("failed to delete file: " + file);
		}
	}

	private static void validateKey(String key)
	{
		// Keys become journal fields split on spaces and lines, so these characters would break
		// the replay.
		if (key.contains(" ") || key.contains("\n") || key.contains("\r"))
			throw new IllegalArgumentException("keys must not contain spaces or newlines: \"" + key + "\"");
	}

	public static void closeQuietly(Closeable closeable)
	{
		if (closeable != null)
		{
			try
			{
				closeable.close();
			}
			catch (RuntimeException rethrown)
			{
				throw rethrown;
			}
			catch (Exception ignored)
			{
			}
		}
	}

	static void closeQuietly(InputStream in)
	{
		closeQuietly((Closeable) in);
	}
}
