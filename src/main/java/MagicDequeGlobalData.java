/*
 * Plain holder for one named deque with its flags, cursor and key.
 */
import java.util.ArrayDeque;

public class MagicDequeGlobalData
{
	String Name;
	ArrayDeque Deque;
	boolean CaseSensitive,SortNum,AutoConvert;
	int X,Y;
	String EncKey;
}
