// Stand-in for the game engine's runtime, which can't be had here: not the real runtime, only
// what this extension uses.
package OI;

/**
 * The object's entry in the frame's object list.
 */
public class COIList
{
	public String oilName;
}
