import Conditions.CCndExtension;

import Expressions.CValue;

import java.util.ArrayDeque;

/**
 * These are the conditions of the deque object. Each reads thisObject's outer deque of inner
 * ArrayDeques of MagicDequeStoredData, using the current X and Y positions or indices that are
 * offset by Base.
 */
public class MagicDequeCnds
{
	/**
	 * get() switches on these ids. Changing a value changes which condition runs for that id.
	 */
	public static final int CID_CompValueXY				=0;
	public static final int CID_CompValueX				=1;
	public static final int CID_CompValue				=2;
	public static final int CID_CompStringXY			=3;
	public static final int CID_CompStringX				=4;
	public static final int CID_CompString				=5;
	public static final int CID_CompSDimX				=6;
	public static final int CID_CompSDimY				=7;
	public static final int CID_AtEndOfX				=8;
	public static final int CID_AtEndOfY				=9;
	public static final int CID_CompDimXSize			=10;
	public static final int CID_CompDimXYSize			=11;
	public static final int CID_CompDimXCSize			=12;
	public static final int CID_AIsEmpty				=13;
	public static final int CID_XIsEmpty				=14;
	public static final int CID_XYIsString				=15;
	public static final int CID_XIsString				=16;
	public static final int CID_IsString				=17;
	public static final int CID_XYIsValue				=18;
	public static final int CID_XIsValue				=19;
	public static final int CID_IsValue					=20;
	public static final int CID_OnForY					=21;
	public static final int CID_OnForX					=22;

	CRunMagicDeque thisObject;

	public MagicDequeCnds(CRunMagicDeque thisObject)
	{
		this.thisObject = thisObject;
	}

	/**
	 * The condition id selects the test. Parameters are read from the condition in the order the
	 * test expects, and the result is whether the condition is true.
	 */
	public boolean get(int cid, CCndExtension cnd)
	{
		switch(cid)
		{
		case CID_CompValueXY:
			return CompValueXY(cnd.getParamExpression(thisObject.rh, 0), cnd.getParamExpression(thisObject.rh, 1), cnd);
		case CID_CompValueX: // Compare value of X index (current Y index)
			return CompValueX(cnd.getParamExpression(thisObject.rh, 0), cnd);
		case CID_CompValue: // Compare value of current X index (current Y index)
			return CompValue(cnd);
		case CID_CompStringXY:
			return CompStringXY(cnd.getParamExpression(thisObject.rh, 0), cnd.getParamExpression(thisObject.rh, 1), cnd.getParamExpString(thisObject.rh, 2));
		case CID_CompStringX: // Compare string of X index (current Y index)
			return CompStringX(cnd.getParamExpression(thisObject.rh, 0), cnd.getParamExpString(thisObject.rh, 1));
		case CID_CompString: // Compare string of current X index (current Y index)
			return CompString(cnd.getParamExpString(thisObject.rh, 0));
		case CID_CompSDimX:
			// X is stored zero-based, so Base is added back before comparing. With X 0 and Base 1,
			// the condition sees 1.
			return cnd.compareValues(thisObject.rh, 0, new CValue(thisObject.X + thisObject.Base));
		case CID_CompSDimY:
			return cnd.compareValues(thisObject.rh, 0, new CValue(thisObject.Y + thisObject.Base));
		case CID_AtEndOfX: // At end of x (current Y index)
			return AtEndOfX();
		case CID_AtEndOfY: // At end of y
			// If the outer deque is empty, the left side is -1, so the condition holds for any Y
			// of -1 or more.
			return thisObject.Deque.size() - 1 <= thisObject.Y;
		case CID_CompDimXSize: // Compare size of deque dimension x
			// This compares the number of outer containers, not the number of cells in one of
			// them.
			return cnd.compareValues(thisObject.rh, 0, new CValue(thisObject.Deque.size()));
		case CID_CompDimXYSize: // Compare size of deque dimension x y
			return CompDimXYSize(cnd.getParamExpression(thisObject.rh, 0), cnd);
		case CID_CompDimXCSize: // Compare size of deque dimension x(current Y index)
			return CompDimXCSize(cnd);

		case CID_AIsEmpty: // If the A container is empty
			return thisObject.Deque.isEmpty();
		case CID_XIsEmpty: // If container x is empty
			return XIsEmpty(cnd.getParamExpression(thisObject.rh, 0));

		case CID_XYIsString: // If x y exists and is a string
			return XYIsString(cnd.getParamExpression(thisObject.rh, 0), cnd.getParamExpression(thisObject.rh, 1));
		case CID_XIsString: // If x (current Y index) is a string
			return XIsString(cnd.getParamExpression(thisObject.rh, 0));
		case CID_IsString: // If the current is a string
			return IsString();

		case CID_XYIsValue: // If x y exists and is a value
			return XYIsValue(cnd.getParamExpression(thisObject.rh, 0), cnd.getParamExpression(thisObject.rh, 1));
		case CID_XIsValue: // If x (current Y index) is a Value
			return XIsValue(cnd.getParamExpression(thisObject.rh, 0));
		case CID_IsValue: // If the current is a Value
			return IsValue();

		case CID_OnForY: // If currently iterating this container Y
			return OnForY(cnd.getParamExpString(thisObject.rh, 0));
		case CID_OnForX: // If currently iterating this container X
			return OnForX(cnd.getParamExpString(thisObject.rh, 0));

		// An unknown condition id is always false.
		default:
			return false;
		}
	}

	// Compare value of X Y index
	private boolean CompValueXY(int AccIDX, int AccIDY, CCndExtension cnd)
	{
		// User indices are offset by Base. With Base 1, index 1 becomes internal 0, and index 0
		// becomes -1, which names no cell.
		int x = AccIDX - thisObject.Base;
		int y = AccIDY - thisObject.Base;

		if (thisObject.Deque.isEmpty())
		{
			return false;
		}

		// The outer deque is indexed by y and each inner ArrayDeque by x. An x or y outside the
		// current sizes names no cell, so the result is false. toArray() copies the whole deque on
		// every call.
		if(thisObject.YLimit(y)!=y || ((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[y]).isEmpty() || thisObject.XLimit(x, y)!=x)
		{
			return false;
		}

		MagicDequeStoredData md = (MagicDequeStoredData)((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[y]).toArray()[x];
		if (!md.IsStr)
		{
			// Parameter 2 is the comparison operand because parameters 0 and 1 are taken by the X
			// and Y indices.
			return cnd.compareValues(thisObject.rh, 2, new CValue(md.value));
		}
		else if (thisObject.AutoConvert)
		{
			// Under AutoConvert, a string that does not parse as an integer, including a null
			// string, counts as 0. For example, "12" compares as 12 and "abc" as 0.
			int number = 0;
			try {
				number = Integer.parseInt(md.string);
			}
			catch (Exception ex)
			{
				number = 0;
			}
			return cnd.compareValues(thisObject.rh, 2, new CValue(number));
		}
		// Without AutoConvert, a string cell always compares as 0.
		return cnd.compareValues(thisObject.rh, 2, new CValue(0));
	}

	// Compare value of X index (current Y index)
	private boolean CompValueX(int AccIDX, CCndExtension cnd)
	{
		if (thisObject.Deque.isEmpty())
		{
			return false;
		}

		int x = AccIDX - thisObject.Base;
		if(((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[thisObject.Y]).isEmpty() || thisObject.XLimit(x, thisObject.Y)!=x)
		{
			return false;
		}

		MagicDequeStoredData md = (MagicDequeStoredData)((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[thisObject.Y]).toArray()[x];
		if (!md.IsStr)
		{
			// Parameter 0 is the X index, so the comparison operand is parameter 1.
			return cnd.compareValues(thisObject.rh, 1, new CValue(md.value));
		}
		else if (thisObject.AutoConvert)
		{
			int number = 0;
			try {
				number = Integer.parseInt(md.string);
			}
			catch (Exception ex)
			{
				number = 0;
			}
			return cnd.compareValues(thisObject.rh, 1, new CValue(number));
		}
		return cnd.compareValues(thisObject.rh, 1, new CValue(0));
	}

	// Compare value of current X index (current Y index)
	private boolean CompValue(CCndExtension cnd)
	{
		if (thisObject.Deque.isEmpty())
		{
			return false;
		}

		if(((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[thisObject.Y]).isEmpty())
		{
			return false;
		}

		MagicDequeStoredData md = (MagicDequeStoredData)((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[thisObject.Y]).toArray()[thisObject.X];
		if (!md.IsStr)
		{
			return cnd.compareValues(thisObject.rh, 0, new CValue(md.value));
		}
		else if (thisObject.AutoConvert)
		{
			int number = 0;
			try {
				number = Integer.parseInt(md.string);
			}
			catch (Exception ex)
			{
				number = 0;
			}
			return cnd.compareValues(thisObject.rh, 0, new CValue(number));
		}
		return cnd.compareValues(thisObject.rh, 0, new CValue(0));
	}

	// Compare string of X Y index
	private boolean CompStringXY(int AccIDX, int AccIDY, String compareAgainst)
	{
		int x = AccIDX - thisObject.Base;
		int y = AccIDY - thisObject.Base;
		if (thisObject.Deque.isEmpty())
		{
			return false;
		}

		if(thisObject.YLimit(y)!=y || ((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[y]).isEmpty() || thisObject.XLimit(x, y)!=x)
		{
			return false;
		}

		MagicDequeStoredData md = (MagicDequeStoredData)((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[y]).toArray()[x];

		if (md.IsStr)
		{
			// The match is exact and case-sensitive, with no trimming.
			return compareAgainst.equals(md.string);
		}
		else if (thisObject.AutoConvert)
		{
			// A numeric cell is turned into text with String.valueOf, so the given string must
			// match that form exactly.
			return compareAgainst.equals(String.valueOf(md.value));
		}
		// Without AutoConvert, a numeric cell never matches a string.
		return false;
	}

	// Compare string of X index (current Y index)
	private boolean CompStringX(int AccIDX, String compareAgainst)
	{
		int x = AccIDX - thisObject.Base;
		if (thisObject.Deque.isEmpty())
		{
			return false;
		}
		if(((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[thisObject.Y]).isEmpty() || thisObject.XLimit(x, thisObject.Y)!=x)
		{
			return false;
		}

		MagicDequeStoredData md = (MagicDequeStoredData)((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[thisObject.Y]).toArray()[x];
		if (md.IsStr)
		{
			return compareAgainst.equals(md.string);
		}
		else if (thisObject.AutoConvert)
		{
			return compareAgainst.equals(String.valueOf(md.value));
		}
		return false;
	}

	// Compare string of current X index (current Y index)
	private boolean CompString(String compareAgainst)
	{
		if (thisObject.Deque.isEmpty())
		{
			return false;
		}

		if(((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[thisObject.Y]).isEmpty())
		{
			return false;
		}

		MagicDequeStoredData md = (MagicDequeStoredData)((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[thisObject.Y]).toArray()[thisObject.X];
		if (md.IsStr)
		{
			return compareAgainst.equals(md.string);
		}
		else if (thisObject.AutoConvert)
		{
			return compareAgainst.equals(String.valueOf(md.value));
		}
		return false;
	}

	// At end of x (current Y index)
	private boolean AtEndOfX()
	{
		// If there are no containers, the position counts as already at the end.
		if (thisObject.Deque.isEmpty())
		{
			return true;
		}
		return ((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[thisObject.Y]).size() - 1 <= thisObject.X;
	}


	// Compare size of deque dimension x y
	private boolean CompDimXYSize(int AccIDX, CCndExtension cnd)
	{
		// An empty outer deque, or a row that it does not have, compares as size 0 instead of
		// indexing into it.
		if (thisObject.Deque.isEmpty() || thisObject.YLimit(AccIDX - thisObject.Base)!=AccIDX - thisObject.Base)
		{
			return cnd.compareValues(thisObject.rh, 1, new CValue(0));
		}
		// The parameter selects an outer container, the same axis that Y selects elsewhere, after
		// removing Base.
		return cnd.compareValues(thisObject.rh, 1, new CValue(((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[AccIDX - thisObject.Base]).size()));
	}

	// Compare size of deque dimension x(current Y index)
	private boolean CompDimXCSize(CCndExtension cnd)
	{
		if (thisObject.Deque.isEmpty())
		{
			return cnd.compareValues(thisObject.rh, 0, new CValue(0));
		}
		return cnd.compareValues(thisObject.rh, 0, new CValue(((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[thisObject.Y]).size()));
	}


	// If container x is empty
	private boolean XIsEmpty(int AccIDX)
	{
		if (thisObject.Deque.isEmpty() || thisObject.YLimit(AccIDX - thisObject.Base)!=AccIDX - thisObject.Base)
		{
			return true;
		}
		// The parameter selects an outer container after removing Base. If there are no containers
		// at all, or none at that index, it counts as empty.
		return ((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[AccIDX - thisObject.Base]).isEmpty();
	}
	// If x y exists and is a string
	private boolean XYIsString(int AccIDX, int AccIDY)
	{
		if (thisObject.Deque.isEmpty())
		{
			return false;
		}

		// A missing row or cell, or an empty container, has no cell, so the result is false rather
		// than an indexing failure.
		if(thisObject.YLimit(AccIDY - thisObject.Base)!=AccIDY - thisObject.Base || ((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[AccIDY - thisObject.Base]).isEmpty() || thisObject.XLimit(AccIDX - thisObject.Base, AccIDY - thisObject.Base)!=AccIDX - thisObject.Base)
		{
			return false;
		}

		MagicDequeStoredData md = (MagicDequeStoredData)((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[AccIDY - thisObject.Base]).toArray()[AccIDX - thisObject.Base];
		// This is true only for a cell stored as a string. A numeric cell gives false even when
		// AutoConvert is on.
		return md.IsStr;
	}
	// If x (current Y index) is a string
	private boolean XIsString(int AccIDX)
	{
		if (thisObject.Deque.isEmpty())
		{
			return false;
		}

		if(((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[thisObject.Y]).isEmpty() || thisObject.XLimit(AccIDX - thisObject.Base, thisObject.Y)!=AccIDX - thisObject.Base)
		{
			return false;
		}

		MagicDequeStoredData md = (MagicDequeStoredData)((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[thisObject.Y]).toArray()[AccIDX - thisObject.Base];
		return md.IsStr;
	}
	// If the current is a string
	private boolean IsString()
	{
		if (thisObject.Deque.isEmpty())
		{
			return false;
		}

		if(((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[thisObject.Y]).isEmpty())
		{
			return false;
		}

		MagicDequeStoredData md = (MagicDequeStoredData)((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[thisObject.Y]).toArray()[thisObject.X];
		return md.IsStr;
	}


	// If x y exists and is a value
	private boolean XYIsValue(int AccIDX, int AccIDY)
	{
		if (thisObject.Deque.isEmpty())
		{
			return false;
		}

		if(thisObject.YLimit(AccIDY - thisObject.Base)!=AccIDY - thisObject.Base || ((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[AccIDY - thisObject.Base]).isEmpty() || thisObject.XLimit(AccIDX - thisObject.Base, AccIDY - thisObject.Base)!=AccIDX - thisObject.Base)
		{
			return false;
		}

		MagicDequeStoredData md = (MagicDequeStoredData)((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[AccIDY - thisObject.Base]).toArray()[AccIDX - thisObject.Base];
		// Any cell not flagged as a string counts as a value.
		return !md.IsStr;
	}
	// If x (current Y index) is a Value
	private boolean XIsValue(int AccIDX)
	{
		if (thisObject.Deque.isEmpty())
		{
			return false;
		}

		if(((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[thisObject.Y]).isEmpty() || thisObject.XLimit(AccIDX - thisObject.Base, thisObject.Y)!=AccIDX - thisObject.Base)
		{
			return false;
		}

		MagicDequeStoredData md = (MagicDequeStoredData)((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[thisObject.Y]).toArray()[AccIDX - thisObject.Base];
		return !md.IsStr;
	}
	// If the current is a Value
	private boolean IsValue()
	{
		if (thisObject.Deque.isEmpty())
		{
			return false;
		}

		if(((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[thisObject.Y]).isEmpty())
		{
			return false;
		}

		MagicDequeStoredData md = (MagicDequeStoredData)((ArrayDeque<MagicDequeStoredData>)thisObject.Deque.toArray()[thisObject.Y]).toArray()[thisObject.X];
		return !md.IsStr;
	}


	// If currently iterating this container Y
	private boolean OnForY(String compareAgainst)
	{
		// A null name means no loop is running on that axis, so no name matches.
		if (thisObject.CurrentFLY != null)
		{
			// Loop names match exactly and are case-sensitive.
			return compareAgainst.equals(thisObject.CurrentFLY);
		}
		return false;
	}
	// If currently iterating this container X
	private boolean OnForX(String compareAgainst)
	{
		if (thisObject.CurrentFLX != null)
		{
			return compareAgainst.equals(thisObject.CurrentFLX);
		}
		return false;
	}
}
