// Stand-in for the game engine's runtime, which can't be had here: not the real runtime, only
// what this extension and the host's part use.
package Expressions;

/**
 * A value handed between the object and the runtime: a number or a text.
 */
public class CValue
{
	int intValue;
	String stringValue;

	public CValue(int value)
	{
		intValue = value;
	}

	public CValue(String value)
	{
		stringValue = value;
	}

	public int getInt()
	{
		return intValue;
	}

	public String getString()
	{
		return stringValue;
	}
}
