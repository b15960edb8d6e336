// Stand-in for the game engine's runtime, which can't be had here: not the real runtime, only
// what this extension uses.
package Services;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads a file on disk. readAByte and readAStringEOL throw at the end of the file.
 */
public class CFile
{
	DataInputStream in;

	public CFile(String path) throws IOException
	{
		in = new DataInputStream(new BufferedInputStream(new FileInputStream(path)));
	}

	public int read(byte[] dest) throws IOException
	{
		return in.readNBytes(dest, 0, dest.length);
	}

	/** A little-endian int, as SaveFile writes it. */
	public int readAInt() throws IOException
	{
		return Integer.reverseBytes(in.readInt());
	}

	public byte readAByte() throws IOException
	{
		return in.readByte();
	}

	public byte[] readBuffer(int n) throws IOException
	{
		byte[] buffer = new byte[n];
		in.readFully(buffer);
		return buffer;
	}

	/** One line without its end; a last line with no newline counts too. */
	public String readAStringEOL() throws IOException
	{
		int c = in.read();
		if(c < 0)
			throw new EOFException();
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		while(c >= 0 && c != '\n')
		{
			line.write(c);
			c = in.read();
		}
		String s = line.toString();
		return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
	}

	public void close() throws IOException
	{
		in.close();
	}
}
