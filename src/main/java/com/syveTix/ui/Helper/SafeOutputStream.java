/*
 * Wraps an Editor's output stream so that write, flush and close hand an IOException to
 * Editor.markFailed instead of throwing it, which lets callers write without try blocks.
 */
package com.syveTix.ui.Helper;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Output stream that never throws on I/O errors; instead it marks the owning
 * editor as failed.
 */
final class SafeOutputStream extends FilterOutputStream
{
	final Editor owner;

	SafeOutputStream(Editor editor, OutputStream outStream)
	{
		super(outStream);
		owner = editor;
	}

	@Override
	public final void write(int oneByte)
	{
		try
		{
			out.write(oneByte);
		}
		catch (IOException ioexc)
		{
			Editor.markFailed(owner);
		}
	}

	@Override
	public final void write(byte[] buffer, int offset, int length)
	{
		try
		{
			// Forwards the whole range in one call rather than the byte-by-byte loop
			// FilterOutputStream uses by default.
			out.write(buffer, offset, length);
		}
		catch (IOException ioexc)
		{
			Editor.markFailed(owner);
		}
	}

	@Override
	public final void close()
	{
		try
		{
			out.close();
		}
		catch (IOException ioexc)
		{
			Editor.markFailed(owner);
		}
	}

	@Override
	public final void flush()
	{
		try
		{
			out.flush();
		}
		catch (IOException ioexc)
		{
			Editor.markFailed(owner);
		}
	}
}
