// Stand-in for the game engine's runtime, which can't be had here: not the real runtime, only
// what this extension and the host's part use.
package Extensions;

import Actions.CActExtension;
import Conditions.CCndExtension;
import Expressions.CValue;
import Objects.CExtension;
import RunLoop.CCreateObjectInfo;
import RunLoop.CRun;
import Services.CBinaryFile;

/**
 * The base of an extension object: the runtime gives it its header (ho) and the run (rh), and
 * calls these entry points.
 */
public abstract class CRunExtension
{
	public CExtension ho;
	public CRun rh;

	public abstract boolean createRunObject(CBinaryFile file, CCreateObjectInfo cob, int version);

	public abstract void destroyRunObject(boolean fast);

	public abstract void action(int num, CActExtension act);

	public abstract boolean condition(int num, CCndExtension cnd);

	public abstract CValue expression(int num);
}
