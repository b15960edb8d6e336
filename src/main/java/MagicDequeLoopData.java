/**
 * One running for-each loop: its name and its current position.
 */
public class MagicDequeLoopData
{
	String LoopName;
	int LoopIndex;
}
