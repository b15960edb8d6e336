// Stand-in for the game engine's runtime, which can't be had here: not the real runtime, only
// what this extension and the host's part use.
package Actions;

import RunLoop.CRun;

/**
 * An action's parameters, in order, as the frame's event gives them.
 */
public class CActExtension
{
	Object[] params;

	public CActExtension(Object... params)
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

	/** A path to a file. */
	public String getParamFilename(CRun rh, int num)
	{
		return (String)params[num];
	}
}
