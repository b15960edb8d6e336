/**
 * One cell of a row: text when IsStr is set, otherwise a number in value. It has no equals or
 * hashCode, so rows find and remove cells by identity.
 */
public class MagicDequeStoredData
{
	boolean IsStr;
	String string;
	int value;
}
