// Stand-in for the game engine's runtime, which can't be had here: not the real runtime, only
// the name this extension uses; it holds nothing.
package Sprites;

public class CMask
{
}
