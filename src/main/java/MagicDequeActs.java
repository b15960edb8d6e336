/*
 * Carries out the numbered actions on a two-level store: an outer ArrayDeque whose elements are
 * inner ArrayDeques of MagicDequeStoredData entries, each entry holding either a string or an int.
 * action() maps each ID to a private method after reading that action's parameters from
 * CActExtension. Every method reads and changes state kept on the CRunMagicDeque given to the
 * constructor: Deque, X, Y, Base, the sort flags, the key, the random source and the loop records.
 * Index parameters have Base subtracted first and are then checked or clamped through YLimit and
 * XLimit, and most changes end by passing X, and sometimes Y, through those helpers again.
 * Positions are reached by copying a deque with toArray, whose order runs from head to tail.
 * Saving and loading handle a binary layout (plain or key-shifted) and a CSV layout with one line
 * per inner deque.
 */
import Actions.CActExtension;

import Services.CFile;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Random;

/**
 * Holds only a reference to the runtime object, so every action works on state shared with
 * whatever else uses that object.
 */
public class MagicDequeActs
{
	/**
	 * Action IDs from 0 to 74, matched by the switch in action(); an ID matching none of them
	 * falls through the switch and does nothing.
	 */
	final static int
	AID_SelectY=0,
	AID_SelectX=1,
	AID_AddPosY=2,
	AID_AddPosX=3,
	AID_PushX=4,
	AID_ShiftX=5,
	AID_InsertX=6,
	AID_PopX=7,
	AID_UnshiftX=8,
	AID_EraseX=9,
	AID_EraseRangeX=10,
	AID_EraseAll=11,
	AID_EraseEmpty=12,
	AID_ShuffleArray=13,
	AID_ReverseArray=14,
	AID_PushString=15,
	AID_ShiftString=16,
	AID_InsertString=17,
	AID_InsertStrCur=18,
	AID_Changestring=19,
	AID_ChangeStrCur=20,
	AID_PushVal=21,
	AID_ShiftVal=22,
	AID_InsertVal=23,
	AID_InsertValCur=24,
	AID_ChangeVal=25,
	AID_ChangeValCur=26,
	AID_PopData=27,
	AID_UnshiftData=28,
	AID_EraseData=29,
	AID_EraseDataCur=30,
	AID_EraseRangeData=31,
	AID_EraseDim=32,
	AID_ShuffleDim=33,
	AID_ReverseDim=34,
	AID_SDPushString=35,
	AID_SDShiftString=36,
	AID_SDInsertString=37,
	AID_SDChangeString=38,
	AID_SDPushVal=39,
	AID_SDShiftVal=40,
	AID_SDInsertVal=41,
	AID_SDChangeVal=42,
	AID_SDPopData=43,
	AID_SDUnshiftData=44,
	AID_SDEraseData=45,
	AID_SDEraseRangeData=46,
	AID_SDEraseDim=47,
	AID_SDShuffleDim=48,
	AID_SDReverseDim=49,
	AID_SortOptStr=50,
	AID_SortOptNum=51,
	AID_SortOptCS=52,
	AID_SortOptCI=53,
	AID_SortXAsc=54,
	AID_SortXDesc=55,
	AID_SortXAscAll=56,
	AID_SortXDescAll=57,
	AID_SortYAsc=58,
	AID_SortYDesc=59,
	AID_SortYAscBack=60,
	AID_SortYDescBack=61,
	AID_SaveFile=62,
	AID_LoadFile=63,
	AID_SaveFileEnc=64,
	AID_LoadFileEnc=65,
	AID_SetFileEnc=66,
	AID_SaveCSV=67,
	AID_LoadCSV=68,
	AID_ForEachY=69,
	AID_ForEachX=70,
	AID_SwapX=71,
	AID_SwapData=72,
	AID_SDSwapData=73,
	AID_RandomSeed=74;
	
	/**
	 * Runtime object whose fields hold all the data and positions these actions read and change;
	 * no other state lives in this class.
	 */
	CRunMagicDeque thisObject;
	public MagicDequeActs(CRunMagicDeque obj)
	{
		thisObject=obj;
	}
	
	/**
	 * Reads parameters by position (0, 1, 2) in the order the target method declares them, then
	 * calls it; a few short actions are done inline in the switch.
	 */
	public void action(int ID, CActExtension act)
	{
		switch (ID)
		{
			case AID_SelectY:
				SelectY(act.getParamExpression(thisObject.rh, 0));
				break;
			case AID_SelectX:
				SelectX(act.getParamExpression(thisObject.rh, 0));
				break;
			// Y is raised only while it is below the last outer index, and X is then re-checked
			// through XLimit against the inner deque now at Y.
			case AID_AddPosY:
				if(thisObject.Y<thisObject.Deque.size()-1)
					thisObject.Y++;
				thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
				break;
			case AID_AddPosX:
				// The isEmpty test comes first, so toArray()[Y] is never indexed on an empty outer
				// deque; X grows only while it is below the last index of the inner deque at Y.
				if(!thisObject.Deque.isEmpty() && thisObject.X<((ArrayDeque)thisObject.Deque.toArray()[thisObject.Y]).size()-1)
					thisObject.X++;
				break;
			// Appends a new empty inner deque; existing inner deques keep their indices, so X and
			// Y are left alone.
			case AID_PushX:
				thisObject.Deque.offerLast(new ArrayDeque());
				break;
			// Prepending moves every existing inner deque one index up while Y keeps its number,
			// so X is re-checked against whatever inner deque now sits at Y.
			case AID_ShiftX:
				thisObject.Deque.offerFirst(new ArrayDeque());
				thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
				break;
			case AID_InsertX:
				InsertX(act.getParamExpression(thisObject.rh, 0));
				break;
			case AID_PopX:
				PopX();
				break;
			case AID_UnshiftX:
				UnshiftX();
				break;
			case AID_EraseX:
				EraseX(act.getParamExpression(thisObject.rh, 0));
				break;
			case AID_EraseRangeX:
				EraseRangeX(act.getParamExpression(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1));
				break;
			// Empties the whole store, resets Y to 0 and re-checks X against the emptied state.
			case AID_EraseAll:
				thisObject.Deque.clear();
				thisObject.Y=0;
				thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
				break;
			case AID_EraseEmpty:
				EraseEmpty();
				break;
			case AID_ShuffleArray:
				ShuffleArray();
				break;
			case AID_ReverseArray:
				ReverseArray();
				break;
			case AID_PushString:
				PushString(act.getParamExpString(thisObject.rh, 0));
				break;
			case AID_ShiftString:
				ShiftString(act.getParamExpString(thisObject.rh, 0));
				break;
			case AID_InsertString:
				InsertString(act.getParamExpString(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1));
				break;
			case AID_InsertStrCur:
				InsertStrCur(act.getParamExpString(thisObject.rh, 0));
				break;
			case AID_Changestring:
				Changestring(act.getParamExpString(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1));
				break;
			case AID_ChangeStrCur:
				ChangeStrCur(act.getParamExpString(thisObject.rh, 0));
				break;
			case AID_PushVal:
				PushVal(act.getParamExpression(thisObject.rh, 0));
				break;
			case AID_ShiftVal:
				ShiftVal(act.getParamExpression(thisObject.rh, 0));
				break;
			case AID_InsertVal:
				InsertVal(act.getParamExpression(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1));
				break;
			case AID_InsertValCur:
				InsertValCur(act.getParamExpression(thisObject.rh, 0));
				break;
			case AID_ChangeVal:
				ChangeVal(act.getParamExpression(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1));
				break;
			case AID_ChangeValCur:
				ChangeValCur(act.getParamExpression(thisObject.rh, 0));
				break;
			case AID_PopData:
				PopData();
				break;
			case AID_UnshiftData:
				UnshiftData();
				break;
			case AID_EraseData:
				EraseData(act.getParamExpression(thisObject.rh, 0));
				break;
			case AID_EraseDataCur:
				EraseDataCur();
				break;
			case AID_EraseRangeData:
				EraseRangeData(act.getParamExpression(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1));
				break;
			case AID_EraseDim:
				EraseDim();
				break;
			case AID_ShuffleDim:
				ShuffleDim();
				break;
			case AID_ReverseDim:
				ReverseDim();
				break;
			case AID_SDPushString:
				SDPushString(act.getParamExpString(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1));
				break;
			case AID_SDShiftString:
				SDShiftString(act.getParamExpString(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1));
				break;
			case AID_SDInsertString:
				SDInsertString(act.getParamExpString(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1), act.getParamExpression(thisObject.rh, 2));
				break;
			case AID_SDChangeString:
				SDChangeString(act.getParamExpString(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1), act.getParamExpression(thisObject.rh, 2));
				break;
			case AID_SDPushVal:
				SDPushVal(act.getParamExpression(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1));
				break;
			case AID_SDShiftVal:
				SDShiftVal(act.getParamExpression(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1));
				break;
			case AID_SDInsertVal:
				SDInsertVal(act.getParamExpression(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1), act.getParamExpression(thisObject.rh, 2));
				break;
			case AID_SDChangeVal:
				SDChangeVal(act.getParamExpression(thisObject.rh, 0),act.getParamExpression(thisObject.rh, 1),act.getParamExpression(thisObject.rh, 2));
				break;
			case AID_SDPopData:
				SDPopData(act.getParamExpression(thisObject.rh, 0));
				break;
			case AID_SDUnshiftData:
				SDUnshiftData(act.getParamExpression(thisObject.rh, 0));
				break;
			case AID_SDEraseData:
				SDEraseData(act.getParamExpression(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1));
				break;
			case AID_SDEraseRangeData:
				SDEraseRangeData(act.getParamExpression(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1), act.getParamExpression(thisObject.rh, 2));
				break;
			case AID_SDEraseDim:
				SDEraseDim(act.getParamExpression(thisObject.rh, 0));
				break;
			case AID_SDShuffleDim:
				SDShuffleDim(act.getParamExpression(thisObject.rh, 0));
				break;
			case AID_SDReverseDim:
				SDReverseDim(act.getParamExpression(thisObject.rh, 0));
				break;
			// These four only set flags: SortNum is read by the sort actions below, while
			// CaseSensitive is set here and read by none of the methods in this class.
			case AID_SortOptStr:
				thisObject.SortNum=false;
				break;
			case AID_SortOptNum:
				thisObject.SortNum=true;
				break;
			case AID_SortOptCS:
				thisObject.CaseSensitive=true;
				break;
			case AID_SortOptCI:
				thisObject.CaseSensitive=false;
				break;
			case AID_SortXAsc:
				SortXAsc(act.getParamExpression(thisObject.rh, 0));
				break;
			case AID_SortXDesc:
				SortXDesc(act.getParamExpression(thisObject.rh, 0));
				break;
			case AID_SortXAscAll:
				SortXAscAll();
				break;
			case AID_SortXDescAll:
				SortXDescAll();
				break;
			case AID_SortYAsc:
				SortYAsc(act.getParamExpression(thisObject.rh, 0));
				break;
			case AID_SortYDesc:
				SortYDesc(act.getParamExpression(thisObject.rh, 0));
				break;
			case AID_SortYAscBack:
				SortYAscBack(act.getParamExpression(thisObject.rh, 0));
				break;
			case AID_SortYDescBack:
				SortYDescBack(act.getParamExpression(thisObject.rh, 0));
				break;
			case AID_SaveFile:
				SaveFile(act.getParamFilename(thisObject.rh, 0));
				break;
			case AID_LoadFile:
				LoadFile(act.getParamFilename(thisObject.rh, 0));
				break;
			case AID_SaveFileEnc:
				SaveFileEnc(act.getParamFilename(thisObject.rh, 0));
				break;
			case AID_LoadFileEnc:
				LoadFileEnc(act.getParamFilename(thisObject.rh, 0));
				break;
			case AID_SetFileEnc:
				SetFileEnc(act.getParamExpString(thisObject.rh, 0));
				break;
			case AID_SaveCSV:
				SaveCSV(act.getParamFilename(thisObject.rh, 0));
				break;
			case AID_LoadCSV:
				LoadCSV(act.getParamFilename(thisObject.rh, 0));
				break;
			case AID_ForEachY:
				ForEachY(act.getParamExpString(thisObject.rh, 0));
				break;
			case AID_ForEachX:
				ForEachX(act.getParamExpString(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1));
				break;
			case AID_SwapX:
				SwapX(act.getParamExpression(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1));
				break;
			case AID_SwapData:
				SwapData(act.getParamExpression(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1));
				break;
			case AID_SDSwapData:
				SDSwapData(act.getParamExpression(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1), act.getParamExpression(thisObject.rh, 2));
				break;
			// Replaces the random source with one built from the given seed; java.util.Random
			// gives the same sequence for the same seed, so later shuffles repeat.
			case AID_RandomSeed:
				thisObject.random=new Random(act.getParamExpression(thisObject.rh, 0));
				break;
        }
    }

	/**
	 * Subtracts Base, clamps through YLimit, then re-checks X against the newly chosen inner
	 * deque. Example: with Base 1, an argument of 3 asks for outer index 2.
	 */
	private void SelectY(int y)
	{
		thisObject.Y=thisObject.YLimit(y-thisObject.Base);
		thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
	}
	
	/**
	 * Only X changes; it is Base-adjusted and clamped against the inner deque at the current Y.
	 */
	private void SelectX(int x)
	{
		thisObject.X=thisObject.XLimit(x-thisObject.Base, thisObject.Y);
	}
	
	/**
	 * Rebuilds the outer deque into a new ArrayDeque, moving the old inner deques across head
	 * first and placing a new empty one when the rebuilt size reaches u. Example: A, B, C with u 1
	 * gives A, new, B, C: A goes in at size 0, the new deque at size 1, then B and C.
	 */
	private void InsertX(int y)
	{
		ArrayDeque InsertArray=new ArrayDeque();
		int u = thisObject.YLimit(y-thisObject.Base);
		ArrayDeque temp = thisObject.Deque;
		// Deque now refers to a fresh object, while the old one is drained by pollFirst inside the
		// loop.
		thisObject.Deque = new ArrayDeque();
		while (temp.size() > 0) 
		{
			if (thisObject.Deque.size()==u) 
			{
				thisObject.Deque.offerLast(InsertArray);
			}
			else 
			{
				thisObject.Deque.offerLast(temp.pollFirst());
			}
		}
		thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
	}
	
	/**
	 * Drops the last inner deque, then re-checks Y and X, since Y may now be past the end.
	 */
	private void PopX()
	{
		if(thisObject.Deque.isEmpty())
			return;
		thisObject.Deque.pollLast();
		thisObject.Y=thisObject.YLimit(thisObject.Y);
		thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
	}
	
	/**
	 * Drops the first inner deque; the remaining ones each move one index down while Y keeps its
	 * number, so afterwards Y refers to the deque that used to follow.
	 */
	private void UnshiftX()
	{
		if(thisObject.Deque.isEmpty())
			return;
		thisObject.Deque.pollFirst();
		thisObject.Y=thisObject.YLimit(thisObject.Y);
		thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
	}
	/**
	 * Works only when the Base-adjusted index is one YLimit leaves unchanged. DeleteDeque is
	 * handed the inner deque before it is removed. ArrayDeque does not override equals, so
	 * Deque.remove takes out that exact inner deque object.
	 */
	private void EraseX(int x)
	{
		if(thisObject.Deque.isEmpty())
			return;
		if(thisObject.YLimit(x-thisObject.Base)!=x-thisObject.Base)
			return;
		Object[] dimensions=thisObject.Deque.toArray();
		thisObject.DeleteDeque(((ArrayDeque)dimensions[x-thisObject.Base]));
		thisObject.Deque.remove(((ArrayDeque)dimensions[x-thisObject.Base]));
		thisObject.Y=thisObject.YLimit(thisObject.Y);
		thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
	}
	
	/**
	 * The start must pass YLimit unchanged, while the end is only clamped through YLimit, so an
	 * end past the last index stops at what YLimit returns. The x>y test uses the raw parameters,
	 * which compare the same way once Base is subtracted from both. Example with Base 0, five
	 * inner deques, x 1 and y 3: indices 1, 2 and 3 go, leaving 0 and 4.
	 */
	private void EraseRangeX(int x, int y)
	{
		int last=thisObject.YLimit(y-thisObject.Base);
		if(thisObject.Deque.isEmpty())
			return;
		if(thisObject.YLimit(x-thisObject.Base)!=x-thisObject.Base)
			return;
		if(x>y)
			return;
		// The snapshot is taken before any removal, so dimensions[u] keeps naming the inner deque
		// that was at index u originally.
		Object[] dimensions=thisObject.Deque.toArray();
		for(int u=x-thisObject.Base; u<=last; u++)
		{
			thisObject.DeleteDeque(((ArrayDeque)dimensions[u]));
			thisObject.Deque.remove(((ArrayDeque)dimensions[u]));
		}
		thisObject.Y=thisObject.YLimit(thisObject.Y);
		thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
	}
	
	/**
	 * The snapshot lets removals happen during the scan without shifting the indices still to be
	 * checked; every empty inner deque is passed to DeleteDeque and then removed.
	 */
	private void EraseEmpty()
	{
		Object[] dimensions=thisObject.Deque.toArray();
		for(int u=0; u<dimensions.length; u++)
			if(((ArrayDeque)dimensions[u]).isEmpty())
			{
				thisObject.DeleteDeque(((ArrayDeque)dimensions[u]));
				thisObject.Deque.remove(((ArrayDeque)dimensions[u]));
			}
		thisObject.Y=thisObject.YLimit(thisObject.Y);
		thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
	}
	
	/**
	 * Repeats once per inner deque: picks a random one from the snapshot, removes that object and
	 * pushes it onto the front. Example with A, B, C and picks 2, 0, 2: C, A, B, then A, C, B,
	 * then C, A, B.
	 */
	private void ShuffleArray()
	{
		if(thisObject.Deque.isEmpty())
			return;
		Object[] dimensions=thisObject.Deque.toArray();
		for(int u=0; u<dimensions.length; u++)
		{
			int target=thisObject.random.nextInt(dimensions.length);
			thisObject.Deque.remove(dimensions[target]);
			thisObject.Deque.push(dimensions[target]);
		}
		thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
	}
	
	/**
	 * removeLast feeds add, which appends, so the new deque holds the old order reversed; Deque is
	 * then pointed at the new object and X re-checked, since Y may now name a different inner
	 * deque.
	 */
	private void ReverseArray()
	{
		if(thisObject.Deque.isEmpty())
			return;
		ArrayDeque temp=new ArrayDeque();
		while(!thisObject.Deque.isEmpty())
			temp.add(thisObject.Deque.removeLast());
		thisObject.Deque=temp;
		thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
	}
	
	/**
	 * Appends a string entry to the inner deque at Y; only the outer deque is checked for
	 * emptiness.
	 */
	private void PushString(String s)
	{
		if(thisObject.Deque.isEmpty())
			return;
		MagicDequeStoredData StoredData=new MagicDequeStoredData();
		StoredData.IsStr=true;
		StoredData.string=s;
		((ArrayDeque)thisObject.Deque.toArray()[thisObject.Y]).offerLast(StoredData);
	}
	
	/**
	 * Same as PushString but places the entry at the head of the inner deque at Y.
	 */
	private void ShiftString(String s)
	{
		if(thisObject.Deque.isEmpty())
			return;
		MagicDequeStoredData StoredData=new MagicDequeStoredData();
		StoredData.IsStr=true;
		StoredData.string=s;
		((ArrayDeque)thisObject.Deque.toArray()[thisObject.Y]).offerFirst(StoredData);
	}
	
	/**
	 * Inserts by splitting: the first u entries move into temp2 by pop, which takes from the head,
	 * then the new entry, then the rest. addAll refills the same inner deque object, so the outer
	 * deque still holds it. Example: a, b, c with u 2 becomes a, b, s, c.
	 */
	private void InsertString(String s, int x)
	{
		if(thisObject.Deque.isEmpty())
			return;
		MagicDequeStoredData StoredData=new MagicDequeStoredData();
		StoredData.IsStr=true;
		StoredData.string=s;
		ArrayDeque temp=(((ArrayDeque)thisObject.Deque.toArray()[thisObject.Y]));
		ArrayDeque temp2=new ArrayDeque();
		// The position is clamped through XLimit against the inner deque at Y rather than
		// rejected.
		int u=thisObject.XLimit(x-thisObject.Base, thisObject.Y);
		for(int n=0; n<u; n++)
			temp2.offerLast(temp.pop());
		temp2.offerLast(StoredData);
		while(!temp.isEmpty())
			temp2.offerLast(temp.pop());
		temp.addAll(temp2);
	}
	
	/**
	 * Same split as InsertString, but at X as it stands, with no XLimit call.
	 */
	private void InsertStrCur(String s)
	{
		if(thisObject.Deque.isEmpty())
			return;
		MagicDequeStoredData StoredData=new MagicDequeStoredData();
		StoredData.IsStr=true;
		StoredData.string=s;
		ArrayDeque temp=(((ArrayDeque)thisObject.Deque.toArray()[thisObject.Y]));
		ArrayDeque temp2=new ArrayDeque();
		for(int n=0; n<thisObject.X; n++)
			temp2.offerLast(temp.pop());
		temp2.offerLast(StoredData);
		while(!temp.isEmpty())
			temp2.offerLast(temp.pop());
		temp.addAll(temp2);
	}
	
	/**
	 * Overwrites an existing entry rather than inserting. toArray copies references, so fields set
	 * on ArrayElem[x] change the entry still held in the deque; the entry becomes a string entry
	 * whatever it held before. The position must pass XLimit unchanged.
	 */
	private void Changestring(String s, int x)
	{
		x=x-thisObject.Base;
		if(thisObject.Deque.isEmpty())
			return;
		ArrayDeque temp=(((ArrayDeque)thisObject.Deque.toArray()[thisObject.Y]));
		if(temp.isEmpty())
			return;
		if(thisObject.XLimit(x, thisObject.Y)!=x)
			return;
		Object[] ArrayElem=temp.toArray();
		((MagicDequeStoredData)ArrayElem[x]).string=s;
		((MagicDequeStoredData)ArrayElem[x]).IsStr=true;
	}
	
	/**
	 * Uses X directly, with no XLimit check, after making sure the inner deque at Y has entries.
	 */
	private void ChangeStrCur(String s)
	{
		if(thisObject.Deque.isEmpty())
			return;
		ArrayDeque temp=(((ArrayDeque)thisObject.Deque.toArray()[thisObject.Y]));
		if(temp.isEmpty())
			return;
		Object[] ArrayElem=temp.toArray();
		((MagicDequeStoredData)ArrayElem[thisObject.X]).string=s;
		((MagicDequeStoredData)ArrayElem[thisObject.X]).IsStr=true;
	}
	
	/**
	 * Int counterpart of PushString: appends an entry with IsStr false.
	 */
	private void PushVal(int n)
	{
		if(thisObject.Deque.isEmpty())
			return;
		MagicDequeStoredData StoredData=new MagicDequeStoredData();
		StoredData.IsStr=false;
		StoredData.value=n;
		((ArrayDeque)thisObject.Deque.toArray()[thisObject.Y]).offerLast(StoredData);
	}
	
	/**
	 * Int counterpart of ShiftString: adds the entry at the head of the inner deque at Y.
	 */
	private void ShiftVal(int n)
	{
		if(thisObject.Deque.isEmpty())
			return;
		MagicDequeStoredData StoredData=new MagicDequeStoredData();
		StoredData.IsStr=false;
		StoredData.value=n;
		((ArrayDeque)thisObject.Deque.toArray()[thisObject.Y]).offerFirst(StoredData);
	}
	
	/**
	 * Int counterpart of InsertString, with the same split around a position clamped by XLimit.
	 */
	private void InsertVal(int n, int x)
	{
		if(thisObject.Deque.isEmpty())
			return;
		MagicDequeStoredData StoredData=new MagicDequeStoredData();
		StoredData.IsStr=false;
		StoredData.value=n;
		ArrayDeque temp=(((ArrayDeque)thisObject.Deque.toArray()[thisObject.Y]));
		ArrayDeque temp2=new ArrayDeque();
		int u=thisObject.XLimit(x-thisObject.Base, thisObject.Y);
		for(int c=0; c<u; c++)
			temp2.offerLast(temp.pop());
		temp2.offerLast(StoredData);
		while(!temp.isEmpty())
			temp2.offerLast(temp.pop());
		temp.addAll(temp2);
	}
	
	/**
	 * Int counterpart of InsertStrCur, splitting at X as it stands.
	 */
	private void InsertValCur(int n)
	{
		if(thisObject.Deque.isEmpty())
			return;
		MagicDequeStoredData StoredData=new MagicDequeStoredData();
		StoredData.IsStr=false;
		StoredData.value=n;
		ArrayDeque temp=(((ArrayDeque)thisObject.Deque.toArray()[thisObject.Y]));
		ArrayDeque temp2=new ArrayDeque();
		for(int c=0; c<thisObject.X; c++)
			temp2.offerLast(temp.pop());
		temp2.offerLast(StoredData);
		while(!temp.isEmpty())
			temp2.offerLast(temp.pop());
		temp.addAll(temp2);
	}
	
	/**
	 * Int counterpart of Changestring; the entry becomes an int entry whatever it held before.
	 */
	private void ChangeVal(int n, int x)
	{
		x=x-thisObject.Base;
		if(thisObject.Deque.isEmpty())
			return;
		ArrayDeque temp=(((ArrayDeque)thisObject.Deque.toArray()[thisObject.Y]));
		if(temp.isEmpty())
			return;
		if(thisObject.XLimit(x, thisObject.Y)!=x)
			return;
		Object[] ArrayElem=temp.toArray();
		((MagicDequeStoredData)ArrayElem[x]).value=n;
		((MagicDequeStoredData)ArrayElem[x]).IsStr=false;
	}
	
	/**
	 * Int counterpart of ChangeStrCur, indexing by X without an XLimit check.
	 */
	private void ChangeValCur(int n)
	{
		if(thisObject.Deque.isEmpty())
			return;
		ArrayDeque temp=(((ArrayDeque)thisObject.Deque.toArray()[thisObject.Y]));
		if(temp.isEmpty())
			return;
		Object[] ArrayElem=temp.toArray();
		((MagicDequeStoredData)ArrayElem[thisObject.X]).value=n;
		((MagicDequeStoredData)ArrayElem[thisObject.X]).IsStr=false;
	}
	
	/**
	 * Removes the last entry of the inner deque at Y, then re-checks X, which may have pointed at
	 * the removed entry.
	 */
	private void PopData()
	{
		if(thisObject.Deque.isEmpty())
			return;
		ArrayDeque temp=(((ArrayDeque)thisObject.Deque.toArray()[thisObject.Y]));
		if(temp.isEmpty())
			return;
		temp.pollLast();
		thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
	}
	
	/**
	 * Removes the first entry of the inner deque at Y; later entries each move down one index
	 * while X keeps its number.
	 */
	private void UnshiftData()
	{
		if(thisObject.Deque.isEmpty())
			return;
		ArrayDeque temp=(((ArrayDeque)thisObject.Deque.toArray()[thisObject.Y]));
		if(temp.isEmpty())
			return;
		temp.pollFirst();
		thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
	}
	
	/**
	 * Removes only when the Base-adjusted position passes XLimit unchanged. The entries before it
	 * go to temp2, pollFirst drops the target, and the rest follow, so the others keep their
	 * order. Example: a, b, c, d with position 1 and Base 0 leaves a, c, d.
	 */
	private void EraseData(int x)
	{
		if(thisObject.Deque.isEmpty())
			return;
		ArrayDeque temp=(((ArrayDeque)thisObject.Deque.toArray()[thisObject.Y]));
		if(temp.isEmpty())
			return;
		if(thisObject.XLimit(x-thisObject.Base, thisObject.Y)!=x-thisObject.Base)
			return;
		ArrayDeque temp2=new ArrayDeque();
		// The check above already used the adjusted value; x itself is adjusted only from here on.
		x=x-thisObject.Base;
		for(int u=0; u<x; u++)
			temp2.offerLast(temp.pop());
		temp.pollFirst();
		while(!temp.isEmpty())
			temp2.offerLast(temp.pop());
		temp.addAll(temp2);
		thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
	}
	
	/**
	 * Same split as EraseData at position X, with pop dropping the entry there.
	 */
	private void EraseDataCur()
	{
		if(thisObject.Deque.isEmpty())
			return;
		ArrayDeque temp=(((ArrayDeque)thisObject.Deque.toArray()[thisObject.Y]));
		if(temp.isEmpty())
			return;
		ArrayDeque temp2=new ArrayDeque();
		for(int u=0; u<thisObject.X; u++)
			temp2.offerLast(temp.pop());
		temp.pop();
		while(!temp.isEmpty())
			temp2.offerLast(temp.pop());
		temp.addAll(temp2);
		thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
	}
	
	/**
	 * Both ends must pass XLimit unchanged and be in order. Entries before x are kept, those from
	 * x through y are popped and dropped, and the rest are kept. Example: a, b, c, d, e with 1 and
	 * 3 after Base leaves a, e.
	 */
	private void EraseRangeData(int x, int y)
	{
		x=x-thisObject.Base;
		y=y-thisObject.Base;
		if(thisObject.Deque.isEmpty())
			return;
		ArrayDeque temp=(((ArrayDeque)thisObject.Deque.toArray()[thisObject.Y]));
		if(temp.isEmpty())
			return;
		if(thisObject.XLimit(x, thisObject.Y)!=x)
			return;
		if(thisObject.XLimit(y, thisObject.Y)!=y)
			return;
		if(x>y)
			return;
		ArrayDeque temp2=new ArrayDeque();
		for(int u=0; u<x; u++)
			temp2.offerLast(temp.pop());
		for(int u=x; u<=y; u++)
			temp.pop();
		while(!temp.isEmpty())
			temp2.offerLast(temp.pop());
		temp.addAll(temp2);
		thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
	}
	
	/**
	 * Clears the inner deque at Y and sets X straight to 0 rather than calling XLimit.
	 */
	private void EraseDim()
	{
		if(thisObject.Deque.isEmpty())
			return;
		ArrayDeque temp=(((ArrayDeque)thisObject.Deque.toArray()[thisObject.Y]));
		if(temp.isEmpty())
			return;
		temp.clear();
		thisObject.X=0;
	}
	
	/**
	 * Entry-level version of ShuffleArray: once per entry, a random entry from the snapshot is
	 * removed and pushed to the head.
	 */
	private void ShuffleDim()
	{
		if(thisObject.Deque.isEmpty())
			return;
		ArrayDeque temp=(((ArrayDeque)thisObject.Deque.toArray()[thisObject.Y]));
		if(temp.isEmpty())
			return;
		Object[] dimensions=temp.toArray();
		for(int u=0; u<dimensions.length; u++)
		{
			int target=thisObject.random.nextInt(dimensions.length);
			temp.remove(dimensions[target]);
			temp.push(dimensions[target]);
		}
	}
	
	/**
	 * Reverses in place: entries are taken from the tail into temp, then added back to the
	 * now-empty original, so the outer deque keeps holding the same inner object.
	 */
	private void ReverseDim()
	{
		if(thisObject.Deque.isEmpty())
			return;
		ArrayDeque x=(((ArrayDeque)thisObject.Deque.toArray()[thisObject.Y]));
		if(x.isEmpty())
			return;
		ArrayDeque temp=new ArrayDeque();
		while(!x.isEmpty())
			temp.add(x.removeLast());
		x.addAll(temp);
	}
	
	/**
	 * SD variants take the outer index as a parameter instead of using Y; it is Base-adjusted and
	 * must pass YLimit unchanged. Here the string entry is appended to that inner deque.
	 */
	private void SDPushString(String s, int y)
	{
		y=y-thisObject.Base;
		if(thisObject.Deque.isEmpty())
			return;
		if(thisObject.YLimit(y)!=y)
			return;
		MagicDequeStoredData StoredData=new MagicDequeStoredData();
		StoredData.IsStr=true;
		StoredData.string=s;
		((ArrayDeque)thisObject.Deque.toArray()[y]).offerLast(StoredData);
	}
	
	/**
	 * As SDPushString, but the entry goes to the head of inner deque y.
	 */
	private void SDShiftString(String s, int y)
	{
		y=y-thisObject.Base;
		if(thisObject.Deque.isEmpty())
			return;
		if(thisObject.YLimit(y)!=y)
			return;
		MagicDequeStoredData StoredData=new MagicDequeStoredData();
		StoredData.IsStr=true;
		StoredData.string=s;
		((ArrayDeque)thisObject.Deque.toArray()[y]).offerFirst(StoredData);
	}
	
	/**
	 * x is clamped through XLimit against inner deque y rather than rejected, then the same split
	 * as InsertString places the entry.
	 */
	private void SDInsertString(String s, int x, int y)
	{
		x=x-thisObject.Base;
		y=y-thisObject.Base;
		if(thisObject.Deque.isEmpty())
			return;
		if(thisObject.YLimit(y)!=y)
			return;
		MagicDequeStoredData StoredData=new MagicDequeStoredData();
		StoredData.IsStr=true;
		StoredData.string=s;
		ArrayDeque temp=(((ArrayDeque)thisObject.Deque.toArray()[y]));
		ArrayDeque temp2=new ArrayDeque();
		int u=thisObject.XLimit(x, y);
		for(int c=0; c<u; c++)
			temp2.offerLast(temp.pop());
		temp2.offerLast(StoredData);
		while(!temp.isEmpty())
			temp2.offerLast(temp.pop());
		temp.addAll(temp2);
	}
	
	/**
	 * Needs inner deque y non-empty and x passing XLimit unchanged against y. Both toArray lookups
	 * return the same inner deque, since nothing changes between them.
	 */
	private void SDChangeString(String s, int x, int y)
	{
		x=x-thisObject.Base;
		y=y-thisObject.Base;
		if(thisObject.Deque.isEmpty())
			return;
		if(thisObject.YLimit(y)!=y)
			return;
		if(((ArrayDeque)thisObject.Deque.toArray()[y]).isEmpty())
			return;
		if(thisObject.XLimit(x, y)!=x)
			return;
		Object[] ArrayElem=((ArrayDeque)thisObject.Deque.toArray()[y]).toArray();
		((MagicDequeStoredData)ArrayElem[x]).string=s;
		((MagicDequeStoredData)ArrayElem[x]).IsStr=true;
	}
	
	/**
	 * Int counterpart of SDPushString.
	 */
	private void SDPushVal(int n, int y)
	{
		y=y-thisObject.Base;
		if(thisObject.Deque.isEmpty())
			return;
		if(thisObject.YLimit(y)!=y)
			return;
		MagicDequeStoredData StoredData=new MagicDequeStoredData();
		StoredData.IsStr=false;
		StoredData.value=n;
		((ArrayDeque)thisObject.Deque.toArray()[y]).offerLast(StoredData);
	}
	
	/**
	 * Int counterpart of SDShiftString.
	 */
	private void SDShiftVal(int n, int y)
	{
		y=y-thisObject.Base;
		if(thisObject.Deque.isEmpty())
			return;
		if(thisObject.YLimit(y)!=y)
			return;
		MagicDequeStoredData StoredData=new MagicDequeStoredData();
		StoredData.IsStr=false;
		StoredData.value=n;
		((ArrayDeque)thisObject.Deque.toArray()[y]).offerFirst(StoredData);
	}
	
	/**
	 * Int counterpart of SDInsertString, clamping x against inner deque y.
	 */
	private void SDInsertVal(int n, int x, int y)
	{
		x=x-thisObject.Base;
		y=y-thisObject.Base;
		if(thisObject.Deque.isEmpty())
			return;
		if(thisObject.YLimit(y)!=y)
			return;
		MagicDequeStoredData StoredData=new MagicDequeStoredData();
		StoredData.IsStr=false;
		StoredData.value=n;
		ArrayDeque temp=(((ArrayDeque)thisObject.Deque.toArray()[y]));
		ArrayDeque temp2=new ArrayDeque();
		int u=thisObject.XLimit(x, y);
		for(int c=0; c<u; c++)
			temp2.offerLast(temp.pop());
		temp2.offerLast(StoredData);
		while(!temp.isEmpty())
			temp2.offerLast(temp.pop());
		temp.addAll(temp2);
	}
	
	/**
	 * Int counterpart of SDChangeString; the entry becomes an int entry.
	 */
	private void SDChangeVal(int n, int x, int y)
	{
		x=x-thisObject.Base;
		y=y-thisObject.Base;
		if(thisObject.Deque.isEmpty())
			return;
		if(thisObject.YLimit(y)!=y)
			return;
		if(((ArrayDeque)thisObject.Deque.toArray()[y]).isEmpty())
			return;
		if(thisObject.XLimit(x, y)!=x)
			return;
		Object[] ArrayElem=((ArrayDeque)thisObject.Deque.toArray()[y]).toArray();
		((MagicDequeStoredData)ArrayElem[x]).value=n;
		((MagicDequeStoredData)ArrayElem[x]).IsStr=false;
	}
	
	/**
	 * pollLast returns null on an empty deque, so an empty inner deque is left unchanged. X is
	 * re-checked against the inner deque at Y, which is a different one unless y equals Y.
	 */
	private void SDPopData(int y)
	{
		y=y-thisObject.Base;
		if(thisObject.Deque.isEmpty())
			return;
		if(thisObject.YLimit(y)!=y)
			return;
		((ArrayDeque)thisObject.Deque.toArray()[y]).pollLast();
		thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
	}
	
	/**
	 * Head counterpart of SDPopData, with the same re-check of X against the inner deque at Y.
	 */
	private void SDUnshiftData(int y)
	{
		y=y-thisObject.Base;
		if(thisObject.Deque.isEmpty())
			return;
		if(thisObject.YLimit(y)!=y)
			return;
		((ArrayDeque)thisObject.Deque.toArray()[y]).pollFirst();
		thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
	}
	
	/**
	 * x keeps its Base and has it subtracted at each use, while y is adjusted up front. The split
	 * is the same as EraseData, on inner deque y.
	 */
	private void SDEraseData(int x, int y)
	{
		y=y-thisObject.Base;
		if(thisObject.Deque.isEmpty())
			return;
		if(thisObject.YLimit(y)!=y)
			return;
		if(((ArrayDeque)thisObject.Deque.toArray()[y]).isEmpty())
			return;
		if(thisObject.XLimit(x-thisObject.Base, y)!=x-thisObject.Base)
			return;
		ArrayDeque temp=(ArrayDeque)thisObject.Deque.toArray()[y];
		ArrayDeque temp2=new ArrayDeque();
		for(int u=0; u<x-thisObject.Base; u++)
			temp2.offerLast(temp.pop());
		temp.pop();
		while(!temp.isEmpty())
			temp2.offerLast(temp.pop());
		temp.addAll(temp2);
		thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
	}
	
	/**
	 * z picks the inner deque; x and y are the range inside it, and both must pass XLimit
	 * unchanged against z and be in order before the same split as EraseRangeData runs.
	 */
	private void SDEraseRangeData(int x, int y, int z)
	{
		x=x-thisObject.Base;
		y=y-thisObject.Base;
		z=z-thisObject.Base;
		if(thisObject.Deque.isEmpty())
			return;
		if(thisObject.YLimit(z)!=z)
			return;
		if(((ArrayDeque)thisObject.Deque.toArray()[z]).isEmpty())
			return;
		if(thisObject.XLimit(x, z)!=x)
			return;
		if(thisObject.XLimit(y, z)!=y)
			return;
		if(x>y)
			return;
		ArrayDeque temp=((ArrayDeque)thisObject.Deque.toArray()[z]);
		ArrayDeque temp2=new ArrayDeque();
		for(int u=0; u<x; u++)
			temp2.offerLast(temp.pop());
		for(int u=x; u<=y; u++)
			temp.pop();
		while(!temp.isEmpty())
			temp2.offerLast(temp.pop());
		temp.addAll(temp2);
		thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
	}
	
	/**
	 * Clears inner deque y and sets X to 0 even when y is not Y.
	 */
	private void SDEraseDim(int y)
	{
		y=y-thisObject.Base;
		if(thisObject.Deque.isEmpty())
			return;
		if(thisObject.YLimit(y)!=y)
			return;
		((ArrayDeque)thisObject.Deque.toArray()[y]).clear();
		thisObject.X=0;
	}
	
	/**
	 * Has no empty check on the inner deque, but with zero entries the loop runs zero times, so
	 * nextInt is never called with 0.
	 */
	private void SDShuffleDim(int y)
	{
		y=y-thisObject.Base;
		if(thisObject.Deque.isEmpty())
			return;
		if(thisObject.YLimit(y)!=y)
			return;
		ArrayDeque temp=((ArrayDeque)thisObject.Deque.toArray()[y]);
		Object[] dimensions=temp.toArray();
		for(int u=0; u<dimensions.length; u++)
		{
			int target=thisObject.random.nextInt(dimensions.length);
			temp.remove(dimensions[target]);
			temp.push(dimensions[target]);
		}
	}
	
	/**
	 * On an empty inner deque the while loop does not run, so the deque stays as it is.
	 */
	private void SDReverseDim(int y)
	{
		y=y-thisObject.Base;
		if(thisObject.Deque.isEmpty())
			return;
		if(thisObject.YLimit(y)!=y)
			return;
		ArrayDeque x=((ArrayDeque)thisObject.Deque.toArray()[y]);
		ArrayDeque temp=new ArrayDeque();
		while(!x.isEmpty())
			temp.add(x.removeLast());
		x.addAll(temp);
	}
	
	/**
	 * When SortNum is false, ConvToStr runs before QuickSort and ConvToVal after it, both guarded
	 * by the same flag. QuickSort is given the full index range 0 to size-1, which is 0 to -1 for
	 * an empty deque.
	 */
	private void SortXAsc(int y)
	{
		y=y-thisObject.Base;
		if(thisObject.Deque.isEmpty())
			return;
		if(thisObject.YLimit(y)!=y)
			return;
		ArrayDeque Values=(ArrayDeque)thisObject.Deque.toArray()[y];
		if(!thisObject.SortNum)
			thisObject.ConvToStr(Values);
		thisObject.QuickSort(Values, 0, Values.size()-1);
		if(!thisObject.SortNum)
			thisObject.ConvToVal(Values);
	}
	
	/**
	 * Sorts ascending, then reverses in place by taking from the tail, so the result is the
	 * ascending order reversed; the reversal happens before ConvToVal.
	 */
	private void SortXDesc(int y)
	{
		y=y-thisObject.Base;
		if(thisObject.Deque.isEmpty())
			return;
		if(thisObject.YLimit(y)!=y)
			return;
		ArrayDeque Values=(ArrayDeque)thisObject.Deque.toArray()[y];
		if(!thisObject.SortNum)
			thisObject.ConvToStr(Values);
		thisObject.QuickSort(Values, 0, Values.size()-1);
		ArrayDeque invert=new ArrayDeque();
		while(!Values.isEmpty())
			invert.add(Values.removeLast());
		Values.addAll(invert);
		if(!thisObject.SortNum)
			thisObject.ConvToVal(Values);
	}
	
	/**
	 * Applies the SortXAsc steps to each inner deque in turn, fetching it by index through a new
	 * toArray on each pass.
	 */
	private void SortXAscAll()
	{
		if(thisObject.Deque.isEmpty())
			return;
		for(int i=0; i<thisObject.Deque.size(); i++)
		{
			ArrayDeque Values=(ArrayDeque)thisObject.Deque.toArray()[i];
			if(!thisObject.SortNum)
				thisObject.ConvToStr(Values);
			thisObject.QuickSort(Values, 0, Values.size()-1);
			if(!thisObject.SortNum)
				thisObject.ConvToVal(Values);
		}
	}
	
	/**
	 * Applies the SortXDesc steps, ascending sort then in-place reversal, to each inner deque in
	 * turn.
	 */
	private void SortXDescAll()
	{
		if(thisObject.Deque.isEmpty())
			return;
		for(int i=0; i<thisObject.Deque.size(); i++)
		{
			ArrayDeque Values=(ArrayDeque)thisObject.Deque.toArray()[i];
			if(!thisObject.SortNum)
				thisObject.ConvToStr(Values);
			thisObject.QuickSort(Values, 0, Values.size()-1);
			ArrayDeque invert=new ArrayDeque();
			while(!Values.isEmpty())
				invert.add(Values.removeLast());
			Values.addAll(invert);
			if(!thisObject.SortNum)
				thisObject.ConvToVal(Values);
		}
	}
	
	/**
	 * Orders the inner deques themselves with QuickSortArray, passing the Base-adjusted x and
	 * false; the Back variants pass true. When sorting as strings, every inner deque is converted
	 * before and converted back after. X is re-checked since a different inner deque may now sit
	 * at Y.
	 */
	private void SortYAsc(int x)
	{
		x=x-thisObject.Base;
		if(thisObject.Deque.isEmpty())
			return;
		if(!thisObject.SortNum)
			for(int i=0; i<thisObject.Deque.size(); i++)
			{
				ArrayDeque Values=(ArrayDeque)thisObject.Deque.toArray()[i];
				thisObject.ConvToStr(Values);
			}
		thisObject.QuickSortArray(thisObject.Deque, 0, thisObject.Deque.size()-1, x, false);
		if(!thisObject.SortNum)
			for(int i=0; i<thisObject.Deque.size(); i++)
			{
				ArrayDeque Values=(ArrayDeque)thisObject.Deque.toArray()[i];
				thisObject.ConvToVal(Values);
			}
		thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
	}
	
	/**
	 * Same as SortYAsc, then reverses the outer deque in place through inverttemp before
	 * converting back, giving the ascending order reversed.
	 */
	private void SortYDesc(int x)
	{
		x=x-thisObject.Base;
		if(thisObject.Deque.isEmpty())
			return;
		if(!thisObject.SortNum)
			for(int i=0; i<thisObject.Deque.size(); i++)
			{
				ArrayDeque Values=(ArrayDeque)thisObject.Deque.toArray()[i];
				thisObject.ConvToStr(Values);
			}
		thisObject.QuickSortArray(thisObject.Deque, 0, thisObject.Deque.size()-1, x, false);
		ArrayDeque inverttemp=new ArrayDeque();
		while(!thisObject.Deque.isEmpty())
			inverttemp.add(thisObject.Deque.removeLast());
		thisObject.Deque.addAll(inverttemp);
		if(!thisObject.SortNum)
			for(int i=0; i<thisObject.Deque.size(); i++)
			{
				ArrayDeque Values=(ArrayDeque)thisObject.Deque.toArray()[i];
				thisObject.ConvToVal(Values);
			}
		thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
	}
	
	/**
	 * Same steps as SortYAsc but passes true as the last argument to QuickSortArray.
	 */
	private void SortYAscBack(int x)
	{
		x=x-thisObject.Base;
		if(thisObject.Deque.isEmpty())
			return;
		if(!thisObject.SortNum)
			for(int i=0; i<thisObject.Deque.size(); i++)
			{
				ArrayDeque Values=(ArrayDeque)thisObject.Deque.toArray()[i];
				thisObject.ConvToStr(Values);
			}
		thisObject.QuickSortArray(thisObject.Deque, 0, thisObject.Deque.size()-1, x, true);
		if(!thisObject.SortNum)
			for(int i=0; i<thisObject.Deque.size(); i++)
			{
				ArrayDeque Values=(ArrayDeque)thisObject.Deque.toArray()[i];
				thisObject.ConvToVal(Values);
			}
		thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
	}
	
	/**
	 * Same steps as SortYDesc but passes true to QuickSortArray before the reversal.
	 */
	private void SortYDescBack(int x)
	{
		x=x-thisObject.Base;
		if(thisObject.Deque.isEmpty())
			return;
		if(!thisObject.SortNum)
			for(int i=0; i<thisObject.Deque.size(); i++)
			{
				ArrayDeque Values=(ArrayDeque)thisObject.Deque.toArray()[i];
				thisObject.ConvToStr(Values);
			}
		thisObject.QuickSortArray(thisObject.Deque, 0, thisObject.Deque.size()-1, x, true);
		ArrayDeque inverttemp=new ArrayDeque();
		while(!thisObject.Deque.isEmpty())
			inverttemp.add(thisObject.Deque.removeLast());
		thisObject.Deque.addAll(inverttemp);
		if(!thisObject.SortNum)
			for(int i=0; i<thisObject.Deque.size(); i++)
			{
				ArrayDeque Values=(ArrayDeque)thisObject.Deque.toArray()[i];
				thisObject.ConvToVal(Values);
			}
		thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
	}
	
	/**
	 * writeInt writes the most significant byte first, so reversing the bytes first puts the int
	 * on disk least significant byte first. Example: 1 is written as 01 00 00 00.
	 */
	private void writeAnInt(DataOutputStream dos,int value) throws IOException
	{
		dos.writeInt(Integer.reverseBytes(value));
	}
	
	/**
	 * Writes the six header bytes, the outer count, then for each inner deque its entry count and
	 * entries. A string entry is its byte length, the letter s and the bytes; an int entry is the
	 * value followed by v. Example: one inner deque holding 5 gives the header, 01 00 00 00, 01 00
	 * 00 00, 05 00 00 00, then v.
	 */
	private void SaveFile(String filename)
	{
		FileOutputStream fos = null;
		FilterOutputStream bos = null;
		DataOutputStream dos = null;
		try 
		{
			File file=new File(filename);
			fos = new FileOutputStream(file);
			bos=new BufferedOutputStream(fos);
			dos=new DataOutputStream(bos);
			dos.write("Magic!".getBytes());
			writeAnInt(dos, thisObject.Deque.size());
			Object[] Dimensions=thisObject.Deque.toArray();
			for(int u=0; u<thisObject.Deque.size(); u++)
			{
				ArrayDeque temp=(ArrayDeque)Dimensions[u];
				writeAnInt(dos, temp.size());
				for(int n=0; n<temp.size(); n++)
				{
					// A new toArray is built for each entry; its n-th element is the n-th entry
					// from the head.
					MagicDequeStoredData StoredData=(MagicDequeStoredData)temp.toArray()[n];
					if(StoredData.IsStr)
					{
						// getBytes uses the platform default charset, so the stored length counts
						// bytes, not characters, and LoadFile decodes with the same default.
						writeAnInt(dos, StoredData.string.getBytes().length);
						dos.write("s".getBytes());
						dos.write(StoredData.string.getBytes());
					}
					else
					{
						writeAnInt(dos, StoredData.value);
						dos.write("v".getBytes());
					}
				}
			}
			// Pushes the buffered bytes on before the streams are closed below; any exception in
			// the try ends the save with no report.
			dos.flush();
		} 
		catch (Exception e) { }
		try
		{
			if (fos != null)
				fos.close();
			if (bos != null)
				bos.close();
			if (dos != null)
				dos.close();
		}
		catch (Exception e) { }
	}
	
	/**
	 * Clears the store and resets Y before the header is checked, so a file with a different
	 * header leaves the store empty. Values are read in the order SaveFile writes them: the outer
	 * count, then for each inner deque its count and, per entry, an int, a type byte and, for s,
	 * that many string bytes.
	 */
	private void LoadFile(String filename)
	{
		CFile file=null;
		try
		{
			file=thisObject.ho.openHFile(filename);
			thisObject.Deque.clear();
			thisObject.Y=0;
			thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
			byte[] headerb=new byte[6];
			file.read(headerb);
			String header=new String(headerb);
			if(header.equals("Magic!"))
			{
				int dimensionsx=file.readAInt();
				for(int x=0; x<dimensionsx; x++)
				{
					thisObject.Deque.offerLast(new ArrayDeque());
					int dimensionsy=file.readAInt();
					for(int y=0; y<dimensionsy; y++)
					{
						int data=file.readAInt();
						// Any type byte other than s produces an int entry holding data.
						char type=(char)file.readAByte();
						if(type=='s')
						{
							MagicDequeStoredData StoredData=new MagicDequeStoredData();
							StoredData.IsStr=true;
							// The int read before the type byte is the string's byte length, so
							// exactly that many bytes are taken and decoded with the default
							// charset.
							StoredData.string=new String(file.readBuffer(data));
							((ArrayDeque)thisObject.Deque.toArray()[x]).offerLast(StoredData);
						}
						else
						{
							MagicDequeStoredData StoredData=new MagicDequeStoredData();
							StoredData.IsStr=false;
							StoredData.value=data;
							((ArrayDeque)thisObject.Deque.toArray()[x]).offerLast(StoredData);
						}
					}
				}
			}
		}
		catch(Exception e) { }
		// An exception while reading leaves whatever inner deques and entries were added so far in
		// the store.
		try
		{
			if(file!=null)
				thisObject.ho.closeHFile(file);
		}
		catch(Exception e){ }
	}
	
	/**
	 * Shifts each byte by the key character at the same position modulo the key length, working in
	 * the 0..255 range and then back to signed. Example: byte 10 with key char A (65): 10+128=138,
	 * 138+65=203, 203-128=75. An empty key leaves the bytes as they are.
	 */
	private void encryptbs(ArrayList<Byte> bs, String key)
	{
		if(key.length()==0)
			return;
		for(int i=0; i<bs.size(); i++)
		{
			int c=bs.get(i).byteValue()+128;
			c=(c+key.charAt(i%key.length()))%256;
			c=c-128;
			bs.set(i, (byte)c);
		}
	}
	
	/**
	 * Undoes encryptbs. Java's remainder can be negative, but the cast to byte keeps only the low
	 * eight bits, so the original still comes back. Example: 75 with A: 203-65=138, 138-128=10.
	 * Also -128 with A: 0-65=-65, -65-128=-193, cast gives 63, which encryptbs maps back to -128.
	 */
	private void decryptbs(ArrayList<Byte> bs, String key) 
	{
		if(key.length()==0)
			return;
		for(int i=0; i<bs.size(); i++)
		{
			int c=bs.get(i).byteValue()+128;
			c=(c-key.charAt(i%key.length()))%256;
			c=c-128;
			bs.set(i, (byte)c);
		}
	}
	
	/**
	 * Builds the four bytes most significant first, unlike writeAnInt; dos is not used. Example:
	 * 258 gives 00 00 01 02.
	 */
	private ArrayList convertAnInt(DataOutputStream dos,int value) throws IOException
	{
		ArrayList<Byte> bytes=new ArrayList<Byte>();
		bytes.add((byte)(value>>>24));
		bytes.add((byte)(value>>>16));
		bytes.add((byte)(value>>>8));
		bytes.add((byte)value);
		return bytes;
	}
	
	/**
	 * Reads four bytes in the same order convertAnInt writes them. Only the first byte keeps its
	 * sign, which lands in the top eight bits; the other three are masked to 0..255. Examples: 00
	 * 00 01 02 gives 258, and FF FF FF FF gives -1.
	 */
	private int convertToInt(ArrayList<Byte> bs, int start)
	{
		return (bs.get(start).byteValue()<<24)+((bs.get(start+1).byteValue()&0xff)<<16)+((bs.get(start+2).byteValue()&0xff)<<8)+(bs.get(start+3).byteValue()&0xff);
	}
	
	/**
	 * Same layout as SaveFile, but ints are most significant byte first and everything after the
	 * six-byte header is collected into a list, shifted with EncKey, then written; the header
	 * itself stays unshifted.
	 */
	private void SaveFileEnc(String filename)
	{
		FileOutputStream fos = null;
		FilterOutputStream bos = null;
		DataOutputStream dos = null;
		try 
		{
			File file=new File(filename);
			fos = new FileOutputStream(file);
			bos=new BufferedOutputStream(fos);
			dos=new DataOutputStream(bos);
			dos.write("Magic!".getBytes());
			ArrayList<Byte> bs=new ArrayList<Byte>();
			bs.addAll(convertAnInt(dos, thisObject.Deque.size()));
			Object[] Dimensions=thisObject.Deque.toArray();
			for(int u=0; u<thisObject.Deque.size(); u++)
			{
				ArrayDeque temp=(ArrayDeque)Dimensions[u];
				bs.addAll(convertAnInt(dos, temp.size()));
				for(int n=0; n<temp.size(); n++)
				{
					MagicDequeStoredData StoredData=(MagicDequeStoredData)temp.toArray()[n];
					if(StoredData.IsStr)
					{
						bs.addAll(convertAnInt(dos, StoredData.string.getBytes().length));
						bs.add((byte)'s');
						byte[] s=StoredData.string.getBytes();
						for(int w=0; w<s.length; w++)
							bs.add(s[w]);
					}
					else
					{
						bs.addAll(convertAnInt(dos, StoredData.value));
						bs.add((byte)'v');
					}
				}
			}
			// Key positions count from the first byte after the header, matching the list
			// LoadFileEnc decrypts.
			encryptbs(bs, thisObject.EncKey);
			for(int i=0; i<bs.size(); i++)
				dos.write(bs.get(i).byteValue());
			dos.flush();
		} 
		catch (Exception e) { }
		try
		{
			if (fos != null)
				fos.close();
			if (bos != null)
				bos.close();
			if (dos != null)
				dos.close();
		}
		catch (Exception e) { }
	}
	
	/**
	 * After the plain header, reads every remaining byte into a list, decrypts it with the current
	 * EncKey, then walks it with n as a cursor that moves 4 for each int, 1 for each type byte and
	 * data bytes for each string. Loading therefore needs the same key that was set when saving.
	 */
	private void LoadFileEnc(String filename)
	{
		CFile file=null;
		try
		{
			file=thisObject.ho.openHFile(filename);
			thisObject.Deque.clear();
			thisObject.Y=0;
			thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
			int n=0;
			byte[] headerb=new byte[6];
			file.read(headerb);
			String header=new String(headerb);
			if(header.equals("Magic!"))
			{
				ArrayList<Byte> bs=new ArrayList<Byte>();
				// read until the end of the file is reached
				while(true) 
				{
					try 
					{
						bs.add(file.readAByte());
					} 
					catch (Exception e) 
					{
						break;
					}
				}
				decryptbs(bs, thisObject.EncKey);
				int dimensionsx=convertToInt(bs, n);
				n=n+4;
				for(int x=0; x<dimensionsx; x++)
				{
					thisObject.Deque.offerLast(new ArrayDeque());
					int dimensionsy=convertToInt(bs, n);
					n=n+4;
					for(int y=0; y<dimensionsy; y++)
					{
						int data=convertToInt(bs, n);
						n=n+4;
						// The type byte is read as a signed value and compared as a char, so only
						// the letter s selects a string; any other byte gives an int entry.
						char type=(char)bs.get(n).byteValue();
						n=n+1;
						if(type=='s')
						{
							MagicDequeStoredData StoredData=new MagicDequeStoredData();
							StoredData.IsStr=true;
							byte[] s=new byte[data];
							for(int q=0; q<s.length; q++)
								s[q]=bs.get(n+q);
							StoredData.string=new String(s);
							n=n+data;
							((ArrayDeque)thisObject.Deque.toArray()[x]).offerLast(StoredData);
						}
						else
						{
							MagicDequeStoredData StoredData=new MagicDequeStoredData();
							StoredData.IsStr=false;
							StoredData.value=data;
							((ArrayDeque)thisObject.Deque.toArray()[x]).offerLast(StoredData);
						}
					}
				}
			}
		}
		catch(Exception e) { }
		try
		{
			if(file!=null)
				thisObject.ho.closeHFile(file);
		}
		catch(Exception e){ }
	}
	
	/**
	 * Keeps at most the first 255 characters of the key.
	 */
	private void SetFileEnc(String key)
	{
		if(key.length()>255)
			key=key.substring(0, 255);
		thisObject.EncKey=key;
	}
	
	/**
	 * Writes one line per inner deque, with entries separated by commas and no newline after the
	 * last line. Strings are quoted with inner quotes doubled; ints are written in decimal.
	 * Example: entries 7 and say "hi" become 7,"say ""hi""". An empty inner deque gives an empty
	 * line.
	 */
	private void SaveCSV(String filename)
	{
		FileOutputStream fos = null;
		FilterOutputStream bos = null;
		DataOutputStream dos = null;
		try
		{
			File file=new File(filename);
			fos = new FileOutputStream(file);
			bos=new BufferedOutputStream(fos);
			dos=new DataOutputStream(bos);
			Object[] Dimensions=thisObject.Deque.toArray();
			for(int u=0; u<thisObject.Deque.size(); u++)
			{
				ArrayDeque temp=(ArrayDeque)Dimensions[u];
				for(int n=0; n<temp.size(); n++)
				{
					MagicDequeStoredData StoredData=(MagicDequeStoredData)temp.toArray()[n];
					if(StoredData.IsStr)
					{
						// Doubling inner quotes is what lets LoadCSV tell a quote inside the text
						// from the closing quote.
						String value="\""+StoredData.string.replace("\"", "\"\"")+"\"";
						dos.write(value.getBytes());
					}
					else
						dos.write(Integer.toString(StoredData.value).getBytes());
					if(n<temp.size()-1)
						dos.write(",".getBytes());
				}
				if(u<thisObject.Deque.size()-1)
					dos.write("\n".getBytes());
			}
			dos.flush();
		}
		catch(Exception e) { }
		try
		{
			if (fos != null)
				fos.close();
			if (bos != null)
				bos.close();
			if (dos != null)
				dos.close();
		}
		catch (Exception e) { }
	}
	
	private void LoadCSV(String filename)
	{
		CFile file=null;
		try
		{
			file=thisObject.ho.openHFile(filename);
			thisObject.Deque.clear();
			thisObject.Y=0;
			thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);

			try
			{
				// one line per dimension, until reading fails at the end of the file
				while(true)
				{
					// Each line read becomes a new inner deque appended to the store, so an empty
					// line gives an empty inner deque.
					String remaining=file.readAStringEOL();
					ArrayDeque temp=new ArrayDeque();
					while(remaining.length()>0)
					{
						if(remaining.startsWith("\""))
						{
							// A quote inside a text is written twice, so the text ends at the first single quote.
							int end=remaining.indexOf('"', 1);
							// Example: for "a""b",5 the quote at index 2 starts a doubled pair, so
							// the search resumes after it and stops at index 5; the text becomes
							// a"b and remaining becomes ,5.
							while(end>=0 && remaining.startsWith("\"\"", end))
								end=remaining.indexOf('"', end+2);
							// With no closing quote, no entry is added and remaining is cut after
							// its first comma by the step below.
							if(end>=0)
							{
								MagicDequeStoredData StoredData=new MagicDequeStoredData();
								StoredData.IsStr=true;
								StoredData.string=remaining.substring(1, end).replace("\"\"", "\"");
								temp.add(StoredData);
								remaining=remaining.substring(end+1);
							}
						}
						else
						{
							// Unquoted field: the text up to the next comma is parsed as an int,
							// and anything that fails to parse gives 0. Examples: 12,x,3 yields
							// 12, 0, 3, and 5,,6 yields 5, 0, 6.
							int number=0;
							try
							{
								int end=remaining.indexOf(",");
								number=Integer.parseInt(end>=0 ? remaining.substring(0, end) : remaining);
							}
							catch(Exception e) { };
							MagicDequeStoredData StoredData=new MagicDequeStoredData();
							StoredData.IsStr=false;
							StoredData.value=number;
							temp.add(StoredData);
						}
						// After a quoted field remaining starts at its comma, so this step moves
						// past the separator for both kinds of field.
						if(remaining.indexOf(",")>=0)
							remaining=remaining.substring(remaining.indexOf(",")+1);
						else
							remaining="";
					}
					thisObject.Deque.add(temp);
				}
			}
			catch(Exception e) { }
		}
		catch(Exception e) { }
		try
		{
			if(file!=null)
				thisObject.ho.closeHFile(file);
		}
		catch(Exception e) { }
	}
	
	/**
	 * Registers a loop record under name, counts it in NoFLY and makes name the CurrentFLY, saving
	 * the previous name to restore at the end so loops can nest. Each pass sets Y to the outer
	 * index and X to 0, raises OnForY, then sets CurrentFLY back to name so a change made while
	 * the event is handled does not carry into the next pass. LoopIndex is raised by Base before
	 * the first pass and by one after each pass.
	 */
	private void ForEachY(String name)
	{
		if(thisObject.Deque.isEmpty())
			return;
		int u=thisObject.NewLoopName(thisObject.ForLoopY, thisObject.NoFLY, name);
		thisObject.NoFLY++;
		String PreviousFLY=thisObject.CurrentFLY;
		thisObject.CurrentFLY=name;
		thisObject.ForLoopY.LoopArray[u].LoopIndex+=thisObject.Base;
		// Deque.size() is re-read on every pass, so the number of passes follows the store's
		// current size.
		for(int i=0; i<thisObject.Deque.size(); i++)
		{
			thisObject.Y=i;
			thisObject.X=0;
			thisObject.ho.generateEvent(MagicDequeCnds.CID_OnForY, thisObject.ho.getEventParam());
			thisObject.CurrentFLY=name;
			thisObject.ForLoopY.LoopArray[u].LoopIndex++;
		}
		thisObject.CurrentFLY=PreviousFLY;
		// The record is removed using the count before the decrement that follows.
		thisObject.DeleteLoopName(thisObject.ForLoopY, thisObject.NoFLY, u);
		thisObject.NoFLY--;
	}
	
	/**
	 * Same loop bookkeeping as ForEachY on the X records, walking the entries of inner deque y; Y
	 * is set to y on each pass, along with X to the entry index, before OnForX is raised.
	 */
	private void ForEachX(String name, int y)
	{
		y=y-thisObject.Base;
		if(thisObject.Deque.isEmpty())
			return;
		if(thisObject.YLimit(y)!=y)
			return;
		int u=thisObject.NewLoopName(thisObject.ForLoopX, thisObject.NoFLX, name);
		thisObject.NoFLX++;
		String PreviousFLX=thisObject.CurrentFLX;
		thisObject.CurrentFLX=name;
		thisObject.ForLoopX.LoopArray[u].LoopIndex+=thisObject.Base;
		ArrayDeque xpos=((ArrayDeque)thisObject.Deque.toArray()[y]);
		for(int i=0; i<xpos.size(); i++)
		{
			thisObject.X=i;
			thisObject.Y=y;
			thisObject.ho.generateEvent(MagicDequeCnds.CID_OnForX, thisObject.ho.getEventParam());
			thisObject.CurrentFLX=name;
			thisObject.ForLoopX.LoopArray[u].LoopIndex++;
		}
		thisObject.CurrentFLX=PreviousFLX;
		thisObject.DeleteLoopName(thisObject.ForLoopX, thisObject.NoFLX, u);
		thisObject.NoFLX--;
	}
	
	/**
	 * Takes the inner deque at x1 out and places it so it ends at index x2, clamped through
	 * YLimit, shifting the ones between. Example: A, B, C, D with x1 0 and x2 2 gives B, C, A, D:
	 * after A is removed, B and C go in at sizes 0 and 1, A at size 2, then D.
	 */
	private void SwapX(int x1, int x2)
	{
		x1=x1-thisObject.Base;
		x2=thisObject.YLimit(x2-thisObject.Base);
		if(thisObject.Deque.isEmpty())
			return;
		if(thisObject.YLimit(x1)!=x1)
			return;
		// Nothing moves when the adjusted start equals the clamped target.
		if(x1==x2)
			return;
		Object[] dimensions=thisObject.Deque.toArray();
		ArrayDeque tem=((ArrayDeque)dimensions[x1]);
		thisObject.Deque.remove(dimensions[x1]);
		ArrayDeque temp = thisObject.Deque;
		thisObject.Deque = new ArrayDeque();
		while (temp.size() > 0) 
		{
			if (thisObject.Deque.size()==x2) 
			{
				thisObject.Deque.offerLast(tem);
			}
			else 
			{
				thisObject.Deque.offerLast(temp.pollFirst());
			}
		}
		// target was the last position
		if (thisObject.Deque.size()==x2)
			thisObject.Deque.offerLast(tem);
		thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
	}
	
	/**
	 * Moves the entry at from to index to inside the inner deque at Y; to is clamped through
	 * XLimit, while from must pass unchanged. The equality test compares the raw parameters.
	 * Example: a, b, c with from 2 and to 0 gives c, a, b.
	 */
	private void SwapData(int x1, int x2)
	{
		int from=x1-thisObject.Base;
		int to=thisObject.XLimit(x2-thisObject.Base, thisObject.Y);
		if(thisObject.Deque.isEmpty())
			return;
		ArrayDeque temp=(((ArrayDeque)thisObject.Deque.toArray()[thisObject.Y]));
		if(temp.isEmpty())
			return;
		if(thisObject.XLimit(from, thisObject.Y)!=from)
			return;
		if(x1==x2)
			return;
		Object[] ArrayElem=temp.toArray();
		Object tem=ArrayElem[from];
		temp.remove(ArrayElem[from]);
		ArrayDeque temp1=new ArrayDeque();
		while(!temp.isEmpty())
		{
			if(temp1.size()==to)
			{
				temp1.offerLast(tem);
			}
			else 
			{
				temp1.offerLast(temp.pollFirst());
			}
		}
		// target was the last position
		if(temp1.size()==to)
			temp1.offerLast(tem);
		// addAll refills the emptied original deque, so the outer deque keeps holding the same
		// object.
		temp.addAll(temp1);
	}
	
	/**
	 * Same move as SwapData on inner deque y, with x2 clamped against y. Here the equality test
	 * compares the Base-adjusted values.
	 */
	private void SDSwapData(int x1, int x2, int y)
	{
		x1=x1-thisObject.Base;
		x2=x2-thisObject.Base;
		y=y-thisObject.Base;
		if(thisObject.Deque.isEmpty())
			return;
		if(thisObject.YLimit(y)!=y)
			return;
		ArrayDeque temp=(((ArrayDeque)thisObject.Deque.toArray()[y]));
		int to=thisObject.XLimit(x2, y);
		if(temp.isEmpty())
			return;
		if(thisObject.XLimit(x1, y)!=x1)
			return;
		if(x1==x2)
			return;
		Object[] ArrayElem=temp.toArray();
		Object tem=ArrayElem[x1];
		temp.remove(ArrayElem[x1]);
		ArrayDeque temp1=new ArrayDeque();
		while(!temp.isEmpty())
		{
			if(temp1.size()==to)
			{
				temp1.offerLast(tem);
			}
			else 
			{
				temp1.offerLast(temp.pollFirst());
			}
		}
		// target was the last position
		if(temp1.size()==to)
			temp1.offerLast(tem);
		temp.addAll(temp1);
	}
}
