// Stand-in for the game engine's runtime, which can't be had here: not the real runtime, only
// what this extension and the host's part use.
package Conditions;

import Expressions.CValue;
import RunLoop.CRun;

/**
 * A condition's parameters, in order. A comparison parameter is a text of an operator (=, <>, <,
 * <=, >, >=) and a number, such as ">=3".
 */
public class CCndExtension
{
	Object[] params;

	public CCndExtension(Object... params)
	{
		this.params = params;
	}

	public int getParamExpression(CRun rh, int num)
	{
		return (Integer)params[num];
	}

	public String getParamExpString(CRun rh, int num)
	{
		return (String)params[num];
	}

	/** Compares value with the operand of comparison parameter num, by its operator. */
	public boolean compareValues(CRun rh, int num, CValue value)
	{
		String comparison = ((String)params[num]).trim();
		int n = 0;
		while(n < comparison.length() && "<>=".indexOf(comparison.charAt(n)) >= 0)
			n++;
		int c = Integer.compare(value.getInt(), Integer.parseInt(comparison.substring(n).trim()));
		switch(comparison.substring(0, n))
		{
			case "=":
				return c == 0;
			case "<>":
				return c != 0;
			case "<":
				return c < 0;
			case "<=":
				return c <= 0;
			case ">":
				return c > 0;
			case ">=":
				return c >= 0;
			default:
				throw new IllegalArgumentException("No comparison: " + comparison);
		}
	}
}
