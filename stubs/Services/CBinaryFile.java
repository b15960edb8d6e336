// Stand-in for the game engine's runtime, which can't be had here: not the real runtime, only
// what this extension uses.
package Services;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the object's property block, little-endian, as the runtime hands it to createRunObject.
 */
public class CBinaryFile
{
	ByteBuffer data;

	public CBinaryFile(byte[] block)
	{
		data = ByteBuffer.wrap(block).order(ByteOrder.LITTLE_ENDIAN);
	}

	public void skipBytes(int n)
	{
		data.position(data.position() + n);
	}

	public byte readByte()
	{
		return data.get();
	}

	public int readInt()
	{
		return data.getInt();
	}

	public void read(byte[] dest)
	{
		data.get(dest);
	}
}
