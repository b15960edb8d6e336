/*
 * Answers the host's expression queries against a two-level deque: an outer deque whose elements
 * are ArrayDeque rows of MagicDequeStoredData cells, all held by the CRunMagicDeque passed in. get
 * maps an expression ID to a private helper and pulls that expression's parameters from
 * thisObject.ho.getExpParam() in left-to-right order. Positions arrive offset by thisObject.Base
 * and are shifted back before use, and results that are positions get Base added again. Readers
 * fall back to 0 or an empty string when data is missing, and convert between text and numbers
 * only when AutoConvert is set. The pop and unshift readers also remove the cell and re-run the
 * cursor X through XLimit.
 */
import Expressions.CValue;

import java.util.ArrayDeque;

public class MagicDequeExpr
{
	/**
	 * Expression IDs handled by get. Each constant is the switch label for one helper, and any
	 * other number yields 0.
	 */
	static final int EID_GetYSize = 0;
	static final int EID_GetXSize = 1;
	static final int EID_GetXSizeAtY = 2;
	static final int EID_GetXPos = 3;
	static final int EID_GetYPos = 4;
	static final int EID_GetString = 5;
	static final int EID_GetStrX = 6;
	static final int EID_GetStrXY = 7;
	static final int EID_GetPopString = 8;
	static final int EID_GetPopStrY = 9;
	static final int EID_GetUnShString = 10;
	static final int EID_GetUnShStrY = 11;
	static final int EID_GetVal = 12;
	static final int EID_GetValX = 13;
	static final int EID_GetValXY = 14;
	static final int EID_GetPopVal = 15;
	static final int EID_GetPopValY = 16;
	static final int EID_GetUnShVal = 17;
	static final int EID_GetUnShValY = 18;
	static final int EID_GetForLoopXPos = 19;
	static final int EID_GetForLoopYPos = 20;
	static final int EID_GetOccsOfNumY = 21;
	static final int EID_GetOccsOfNumX = 22;
	static final int EID_GetOccsOfStrY = 23;
	static final int EID_GetOccsOfStrX = 24;
	static final int EID_FindValY = 25;
	static final int EID_FindValX = 26;
	static final int EID_FindStrY = 27;
	static final int EID_FindStrX = 28;
	/**
	 * Owning runtime object, which supplies every query here with the deque, the X/Y cursor, Base,
	 * AutoConvert, the loop tables and the limit helpers.
	 */
	CRunMagicDeque thisObject;

    public MagicDequeExpr(CRunMagicDeque obj){
        thisObject=obj;
    }

    /**
     * Each getExpParam call consumes the next parameter, and Java evaluates call arguments left to
     * right. In the multi-argument cases the first call therefore reads the first parameter; for
     * GetStrXY that means X is read before Y.
     */
    public CValue get(int num)
    {
        switch(num)
        {
            case EID_GetYSize:
                return new CValue(thisObject.Deque.size());
            case EID_GetXSize:
                return GetXSize();
            case EID_GetXSizeAtY:
                return GetXSizeAtY(thisObject.ho.getExpParam().getInt());
            // The cursor is stored zero-based, so adding Base reports it in the caller's
            // numbering; with Base 1 and X 0 this returns 1.
            case EID_GetXPos:
                return new CValue(thisObject.X+thisObject.Base);
            case EID_GetYPos:
                return new CValue(thisObject.Y+thisObject.Base);
            case EID_GetString:
                return GetString();
            case EID_GetStrX:
                return GetStrX(thisObject.ho.getExpParam().getInt());
            case EID_GetStrXY:
                return GetStrXY(thisObject.ho.getExpParam().getInt(), thisObject.ho.getExpParam().getInt());
            case EID_GetPopString:
                return GetPopString();
            case EID_GetPopStrY:
                return GetPopStrY(thisObject.ho.getExpParam().getInt());
            case EID_GetUnShString:
                return GetUnShString();
            case EID_GetUnShStrY:
                return GetUnShStrY(thisObject.ho.getExpParam().getInt());
            case EID_GetVal:
                return GetVal();
            case EID_GetValX:
                return GetValX(thisObject.ho.getExpParam().getInt());
            case EID_GetValXY:
                return GetValXY(thisObject.ho.getExpParam().getInt(), thisObject.ho.getExpParam().getInt());
            case EID_GetPopVal:
                return GetPopVal();
            case EID_GetPopValY:
                return GetPopValY(thisObject.ho.getExpParam().getInt());
            case EID_GetUnShVal:
                return GetUnShVal();
            case EID_GetUnShValY:
                return GetUnShValY(thisObject.ho.getExpParam().getInt());
            case EID_GetForLoopXPos:
                return GetForLoopXPos(thisObject.ho.getExpParam().getString());
            case EID_GetForLoopYPos:
                return GetForLoopYPos(thisObject.ho.getExpParam().getString());
            case EID_GetOccsOfNumY:
                return GetOccsOfNumY(thisObject.ho.getExpParam().getInt(),thisObject.ho.getExpParam().getInt());
            case EID_GetOccsOfNumX:
                return GetOccsOfNumX(thisObject.ho.getExpParam().getInt(),thisObject.ho.getExpParam().getInt());
            case EID_GetOccsOfStrY:
                return GetOccsOfStrY(thisObject.ho.getExpParam().getString(),thisObject.ho.getExpParam().getInt());
            case EID_GetOccsOfStrX:
                return GetOccsOfStrX(thisObject.ho.getExpParam().getString(),thisObject.ho.getExpParam().getInt());
            case EID_FindValY:
                return FindValY(thisObject.ho.getExpParam().getInt(),thisObject.ho.getExpParam().getInt(),thisObject.ho.getExpParam().getInt());
            case EID_FindValX:
                return FindValX(thisObject.ho.getExpParam().getInt(),thisObject.ho.getExpParam().getInt(),thisObject.ho.getExpParam().getInt());
            case EID_FindStrY:
                return FindStrY(thisObject.ho.getExpParam().getString(),thisObject.ho.getExpParam().getInt(),thisObject.ho.getExpParam().getInt());
            case EID_FindStrX:
                return FindStrX(thisObject.ho.getExpParam().getString(),thisObject.ho.getExpParam().getInt(),thisObject.ho.getExpParam().getInt());
            // Unknown IDs return 0 instead of failing.
            default:
                return new CValue(0);
        }
    }

    //Get X Size
    private CValue GetXSize()
    {
        // Row Y comes straight from the cursor with no range check. ArrayDeque has no index
        // access, so the row is reached by indexing a toArray copy of the outer deque, as
        // everywhere in this class.
        if(thisObject.Deque.isEmpty())
            return new CValue(0);
        else
            return new CValue(((ArrayDeque)thisObject.Deque.toArray()[thisObject.Y]).size());
    }

    private CValue GetXSizeAtY(int Y)
    {
        // Converts the caller's position to zero-based; with Base 1, row 1 becomes index 0.
        Y-=thisObject.Base;
        if(thisObject.Deque.isEmpty())
            return new CValue(0);
        // The row is read only when YLimit returns Y unchanged; any other result is answered with
        // 0 instead of a clamped read. The emptiness test runs first, so YLimit is reached only
        // with a non-empty deque.
        if(thisObject.YLimit(Y)!=Y)
            return new CValue(0);
        else
            return new CValue(((ArrayDeque)thisObject.Deque.toArray()[Y]).size());
    }

    /**
     * Reads the cell under the cursor, at X in row Y. An empty outer deque or an empty current row
     * gives "" before any indexing.
     */
    private CValue GetString()
    {
        if(thisObject.Deque.isEmpty())
        {
            return new CValue("");
        }
        else if(((ArrayDeque)thisObject.Deque.toArray()[thisObject.Y]).isEmpty())
        {
            return new CValue("");
        }
        else
        {
            // Unlike GetStrX, the cursor X is not passed through XLimit here before indexing the
            // row copy.
            MagicDequeStoredData dat = ((MagicDequeStoredData)((ArrayDeque)thisObject.Deque.toArray()[thisObject.Y]).toArray()[thisObject.X]);
            // A string cell is returned directly. A numeric cell becomes its decimal text only
            // when AutoConvert is on, so 42 gives "42"; otherwise the result is "".
            if(dat.IsStr)
            {
                return new CValue(dat.string);
            }
            else if(thisObject.AutoConvert)
                return new CValue(String.valueOf(dat.value));
            return new CValue("");
        }
    }

    private CValue GetStrX(int XPos)
    {
        // Only the column comes from the parameter; the row stays at the cursor Y.
        XPos-=thisObject.Base;
        if(thisObject.Deque.isEmpty())
        {
            return new CValue("");
        }
        else if(((ArrayDeque) thisObject.Deque.toArray()[thisObject.Y]).isEmpty())
        {
            return new CValue("");
        }
        else
        {
            // A column that XLimit would change gives "" rather than a clamped read.
            if(thisObject.XLimit(XPos,thisObject.Y)!=XPos)
                return new CValue("");
            MagicDequeStoredData dat = ((MagicDequeStoredData) ((ArrayDeque) thisObject.Deque.toArray()[thisObject.Y]).toArray()[XPos]);
            if(dat.IsStr)
            {
                return new CValue(dat.string);
            }
            else if (thisObject.AutoConvert)
                return new CValue(String.valueOf(dat.value));
            return new CValue("");
        }
    }

    private CValue GetStrXY(int XPos,int YPos)
    {
        // Both coordinates are shifted by Base; with Base 1 the pair (1,1) addresses the first
        // cell of the first row.
        XPos-=thisObject.Base;
        YPos-=thisObject.Base;
        if(thisObject.Deque.isEmpty())
        {
            return new CValue("");
        }
        else
        {
            // The row is checked before its emptiness is tested, so only an index that YLimit
            // accepts is used on the toArray copy.
            if(thisObject.YLimit(YPos)!=YPos)
                return new CValue("");
            if(((ArrayDeque) thisObject.Deque.toArray()[YPos]).isEmpty())
            {
                return new CValue("");
            }
            else
            {
                if(thisObject.XLimit(XPos,YPos)!=XPos)
                    return new CValue("");
                MagicDequeStoredData dat = ((MagicDequeStoredData) ((ArrayDeque) thisObject.Deque.toArray()[YPos]).toArray()[XPos]);
                if(dat.IsStr)
                {
                    return new CValue(dat.string);
                }
                else if (thisObject.AutoConvert)
                    return new CValue(String.valueOf(dat.value));
                return new CValue("");
            }
        }
    }

    /**
     * Takes the last cell of the cursor row, converting it as GetString does, then removes it with
     * pollLast.
     */
    private CValue GetPopString()
    {
        if(thisObject.Deque.isEmpty())
        {
            return new CValue("");
        }
        else if(((ArrayDeque) thisObject.Deque.toArray()[thisObject.Y]).isEmpty())
        {
            return new CValue("");
        }
        else
        {
            ArrayDeque dq = ((ArrayDeque) thisObject.Deque.toArray()[thisObject.Y]);
            String str="";
            // The last cell sits at index size-1 of the snapshot; for a row [a, b, c] this reads
            // c.
            if(((MagicDequeStoredData)dq.toArray()[dq.size()-1]).IsStr)
            {
                str = ((MagicDequeStoredData)dq.toArray()[dq.size()-1]).string;
            }
            else if (thisObject.AutoConvert)
                str = String.valueOf(((MagicDequeStoredData)dq.toArray()[dq.size()-1]).value);
            // Removal happens after the value is captured. A numeric cell with AutoConvert off
            // therefore returns "" but is still dropped from the row.
            dq.pollLast();
            // The row is now one cell shorter, so X is recomputed through XLimit against the
            // cursor row.
            thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
            return new CValue(str);
        }
    }

    /**
     * Same as GetPopString, but on the row given by the parameter. An empty deque, a row rejected
     * by YLimit or an empty row gives "" and removes nothing.
     */
    private CValue GetPopStrY(int YPos)
    {
        YPos-=thisObject.Base;
        if(thisObject.Deque.isEmpty())
        {
            return new CValue("");
        }
        else
        {
            if(thisObject.YLimit(YPos)!=YPos)
                return new CValue("");
            if(((ArrayDeque) thisObject.Deque.toArray()[YPos]).isEmpty())
            {
                return new CValue("");
            }
            else
            {
                ArrayDeque dq = ((ArrayDeque) thisObject.Deque.toArray()[YPos]);
                String str="";
                if(((MagicDequeStoredData)dq.toArray()[dq.size()-1]).IsStr)
                {
                    str = ((MagicDequeStoredData)dq.toArray()[dq.size()-1]).string;
                }
                else if (thisObject.AutoConvert)
                    str = String.valueOf(((MagicDequeStoredData)dq.toArray()[dq.size()-1]).value);
                dq.pollLast();
                // The cursor refresh uses thisObject.Y, the cursor row, not YPos, so it looks at
                // the cursor's row even when another row was popped.
                thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
                return new CValue(str);
            }
        }
    }

    /**
     * Front-end mirror of GetPopString: it reads index 0 and removes it with pollFirst, which
     * moves every remaining cell one place toward the front.
     */
    private CValue GetUnShString()
    {
        if(thisObject.Deque.isEmpty())
        {
            return new CValue("");
        }
        else if(((ArrayDeque) thisObject.Deque.toArray()[thisObject.Y]).isEmpty())
        {
            return new CValue("");
        }
        else
        {
            ArrayDeque dq = ((ArrayDeque) thisObject.Deque.toArray()[thisObject.Y]);
            String str="";
            if(((MagicDequeStoredData)dq.toArray()[0]).IsStr)
            {
                str = ((MagicDequeStoredData)dq.toArray()[0]).string;
            }
            else if (thisObject.AutoConvert)
                str = String.valueOf(((MagicDequeStoredData)dq.toArray()[0]).value);
            dq.pollFirst();
            // After the shift, the same X number names the cell that followed it before. X is only
            // passed through XLimit, not decremented.
            thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
            return new CValue(str);
        }
    }

    /**
     * Front removal on the row chosen by the parameter. Empty or YLimit-rejected rows give "" and
     * nothing is removed.
     */
    private CValue GetUnShStrY(int YPos)
    {
        YPos-=thisObject.Base;
        if(thisObject.Deque.isEmpty())
        {
            return new CValue("");
        }
        else
        {
            if(thisObject.YLimit(YPos)!=YPos)
                return new CValue("");
            if(((ArrayDeque) thisObject.Deque.toArray()[YPos]).isEmpty())
            {
                return new CValue("");
            }
            else
            {
                ArrayDeque dq = ((ArrayDeque) thisObject.Deque.toArray()[YPos]);
                String str="";
                if(((MagicDequeStoredData)dq.toArray()[0]).IsStr)
                {
                    str = ((MagicDequeStoredData)dq.toArray()[0]).string;
                }
                else if (thisObject.AutoConvert)
                    str = String.valueOf(((MagicDequeStoredData)dq.toArray()[0]).value);
                dq.pollFirst();
                thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
                return new CValue(str);
            }
        }
    }

    /**
     * Numeric read of the cursor cell. Numeric cells return their value; string cells return 0
     * unless AutoConvert is on.
     */
    private CValue GetVal()
    {
        if(thisObject.Deque.isEmpty())
        {
            return new CValue(0);
        }
        else if(((ArrayDeque) thisObject.Deque.toArray()[thisObject.Y]).isEmpty())
        {
            return new CValue(0);
        }
        else
        {
            MagicDequeStoredData dat = ((MagicDequeStoredData)((ArrayDeque)thisObject.Deque.toArray()[thisObject.Y]).toArray()[thisObject.X]);
            if(dat.IsStr)
            {
                if(thisObject.AutoConvert)
                {
                    int val = 0;
                    // Integer.parseInt accepts only plain decimal ints. "12" gives 12, while
                    // "12.5", " 12" or "" throw, and the catch leaves val at 0.
                    try{
                        val = Integer.parseInt(dat.string);
                    }catch(Exception ignored){}
                    return new CValue(val);
                }
                return new CValue(0);
            }
            else
                return new CValue(dat.value);
        }
    }

    /**
     * Column comes from the parameter, row from the cursor. The result is 0 for empty data, a
     * column XLimit rejects, or a string cell without AutoConvert.
     */
    private CValue GetValX(int XPos)
    {
        XPos-=thisObject.Base;
        if(thisObject.Deque.isEmpty())
        {
            return new CValue(0);
        }
        else if(((ArrayDeque) thisObject.Deque.toArray()[thisObject.Y]).isEmpty())
        {
            return new CValue(0);
        }
        else
        {
            if(thisObject.XLimit(XPos,thisObject.Y)!=XPos)
                return new CValue(0);
            MagicDequeStoredData dat = ((MagicDequeStoredData) ((ArrayDeque) thisObject.Deque.toArray()[thisObject.Y]).toArray()[XPos]);
            if(dat.IsStr)
            {
                if(thisObject.AutoConvert)
                {
                    int val = 0;
                    try{
                        val = Integer.parseInt(dat.string);
                    }catch(Exception ignored){}
                    return new CValue(val);
                }
                return new CValue(0);
            }
            else
                return new CValue(dat.value);
        }
    }

    /**
     * Reads any cell by both coordinates after Base is removed. Each failed check returns 0 before
     * the next index is used.
     */
    private CValue GetValXY(int XPos,int YPos)
    {
        XPos-=thisObject.Base;
        YPos-=thisObject.Base;
        if(thisObject.Deque.isEmpty())
        {
            return new CValue(0);
        }
        else
        {
            if(thisObject.YLimit(YPos)!=YPos)
                return new CValue(0);
            if(((ArrayDeque) thisObject.Deque.toArray()[YPos]).isEmpty())
            {
                return new CValue(0);
            }
            else
            {
                if(thisObject.XLimit(XPos,YPos)!=XPos)
                    return new CValue(0);
                MagicDequeStoredData dat = ((MagicDequeStoredData) ((ArrayDeque) thisObject.Deque.toArray()[YPos]).toArray()[XPos]);
                if(dat.IsStr)
                {
                    if (thisObject.AutoConvert) {
                        int val = 0;
                        try{
                            val = Integer.parseInt(dat.string);
                        }catch(Exception ignored){}
                        return new CValue(val);
                    }
                    return new CValue(0);
                }
                else
                    return new CValue(dat.value);
            }
        }
    }

    /**
     * Numeric pop from the end of the cursor row. The cell is removed even when its text cannot be
     * parsed, and 0 is returned in that case.
     */
    private CValue GetPopVal()
    {
        if(thisObject.Deque.isEmpty())
        {
            return new CValue(0);
        }
        else if(((ArrayDeque) thisObject.Deque.toArray()[thisObject.Y]).isEmpty())
        {
            return new CValue(0);
        }
        else
        {
            ArrayDeque dq = ((ArrayDeque) thisObject.Deque.toArray()[thisObject.Y]);
            int val=0;
            // A numeric cell is taken directly; a string cell reaches parseInt only under
            // AutoConvert and otherwise leaves val at 0.
            if(!((MagicDequeStoredData)dq.toArray()[dq.size()-1]).IsStr)
            {
                val = ((MagicDequeStoredData)dq.toArray()[dq.size()-1]).value;
            }
            else if (thisObject.AutoConvert) {
                try{
                    val = Integer.parseInt(((MagicDequeStoredData)dq.toArray()[dq.size()-1]).string);
                }catch(Exception ignored){}
            }
            dq.pollLast();
            thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
            return new CValue(val);
        }
    }

    /**
     * Pops the last cell of the row given by the parameter and returns it as a number. The cursor
     * X is then re-limited against the cursor row, not YPos.
     */
    private CValue GetPopValY(int YPos)
    {
        YPos-=thisObject.Base;
        if(thisObject.Deque.isEmpty())
        {
            return new CValue(0);
        }
        else
        {
            if(thisObject.YLimit(YPos)!=YPos)
                return new CValue(0);
            if(((ArrayDeque) thisObject.Deque.toArray()[YPos]).isEmpty())
            {
                return new CValue(0);
            }
            else
            {
                ArrayDeque dq = ((ArrayDeque) thisObject.Deque.toArray()[YPos]);
                int val=0;
                if(!((MagicDequeStoredData)dq.toArray()[dq.size()-1]).IsStr)
                {
                    val = ((MagicDequeStoredData)dq.toArray()[dq.size()-1]).value;
                }
                else if (thisObject.AutoConvert) {
                    try{
                        val = Integer.parseInt(((MagicDequeStoredData)dq.toArray()[dq.size()-1]).string);
                    }catch(Exception ignored){}
                }
                dq.pollLast();
                thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
                return new CValue(val);
            }
        }
    }

    /**
     * Removes and returns the first cell of the cursor row as a number. The same conversion rules
     * as GetPopVal apply.
     */
    private CValue GetUnShVal()
    {
        if(thisObject.Deque.isEmpty())
        {
            return new CValue(0);
        }
        else if(((ArrayDeque) thisObject.Deque.toArray()[thisObject.Y]).isEmpty())
        {
            return new CValue(0);
        }
        else
        {
            ArrayDeque dq = ((ArrayDeque) thisObject.Deque.toArray()[thisObject.Y]);
            int val=0;
            if(!((MagicDequeStoredData)dq.toArray()[0]).IsStr)
            {
                val = ((MagicDequeStoredData)dq.toArray()[0]).value;
            }
            else if (thisObject.AutoConvert) {
                try{
                    val = Integer.parseInt(((MagicDequeStoredData)dq.toArray()[0]).string);
                }catch(Exception ignored){}
            }
            dq.pollFirst();
            thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
            return new CValue(val);
        }
    }

    /**
     * Front removal on a row chosen by the parameter. The result is 0 with no removal when the
     * deque is empty, YLimit rejects the row or the row is empty.
     */
    private CValue GetUnShValY(int YPos)
    {
        YPos-=thisObject.Base;
        if(thisObject.Deque.isEmpty())
        {
            return new CValue(0);
        }
        else
        {
            if(thisObject.YLimit(YPos)!=YPos)
                return new CValue(0);
            if(((ArrayDeque) thisObject.Deque.toArray()[YPos]).isEmpty())
            {
                return new CValue(0);
            }
            else
            {
                ArrayDeque dq = ((ArrayDeque) thisObject.Deque.toArray()[YPos]);
                int val=0;
                if(!((MagicDequeStoredData)dq.toArray()[0]).IsStr)
                {
                    val = ((MagicDequeStoredData)dq.toArray()[0]).value;
                }
                else if (thisObject.AutoConvert) {
                    try{
                        val = Integer.parseInt(((MagicDequeStoredData)dq.toArray()[0]).string);
                    }catch(Exception ignored){}
                }
                dq.pollFirst();
                thisObject.X=thisObject.XLimit(thisObject.X, thisObject.Y);
                return new CValue(val);
            }
        }
    }

    /**
     * Passes the X loop table and NoFLX to FindLoopName. A result of -1 means no loop has that
     * name and gives 0. The stored LoopIndex is returned as is, without Base added.
     */
    private CValue GetForLoopXPos(String name)
    {
        int pos = thisObject.FindLoopName(thisObject.ForLoopX,thisObject.NoFLX,name);
        if(pos!=-1)
            return new CValue(thisObject.ForLoopX.LoopArray[pos].LoopIndex);
        else
            return new CValue(0);
    }

    /**
     * Same lookup over the Y loop table and NoFLY.
     */
    private CValue GetForLoopYPos(String name)
    {
        int pos = thisObject.FindLoopName(thisObject.ForLoopY,thisObject.NoFLY,name);
        if(pos!=-1)
            return new CValue(thisObject.ForLoopY.LoopArray[pos].LoopIndex);
        else
            return new CValue(0);
    }

    private CValue GetOccsOfNumY(int value, int Y)
    {
        // Here the row is clamped through YLimit rather than rejected, so an out-of-range row
        // number still counts cells in whatever row YLimit returns.
        Y = thisObject.YLimit(Y - thisObject.Base);
        // The clamp runs before this check, but its result is used only once the deque is known to
        // be non-empty.
        if(thisObject.Deque.isEmpty())
            return new CValue(0);
        int occs=0;
        ArrayDeque dq = ((ArrayDeque) thisObject.Deque.toArray()[Y]);
        int size=dq.size();
        Object[] arr = dq.toArray();
        for(int i=0; i<size; ++i)
        {
            // Only numeric cells are compared. A string "5" never counts toward the value 5,
            // whatever AutoConvert is set to.
            if(!((MagicDequeStoredData)arr[i]).IsStr)
            {
                if(((MagicDequeStoredData)arr[i]).value==value)
                    ++occs;
            }
        }
        return new CValue(occs);
    }

    /**
     * Counts matches at position XPos inside every row. Rows with XPos or fewer entries are
     * skipped, and an empty outer deque loops zero times and gives 0.
     */
    private CValue GetOccsOfNumX(int value, int XPos)
    {
        // Negative positions after Base removal are raised to 0; with Base 1, an XPos of 0
        // searches column 0 as XPos 1 does.
        XPos = Math.max(XPos - thisObject.Base, 0);
        int occs=0;
        int size = thisObject.Deque.size();
        Object[] arr = thisObject.Deque.toArray();
        for(int i=0; i<size; ++i)
        {
            // The size test guards the toArray index, which is how short rows get skipped.
            if(((ArrayDeque)arr[i]).size()>XPos)
                if(!((MagicDequeStoredData)((ArrayDeque)arr[i]).toArray()[XPos]).IsStr)
                    if(((MagicDequeStoredData)((ArrayDeque)arr[i]).toArray()[XPos]).value==value)
                        ++occs;
        }
        return new CValue(occs);
    }

    private CValue GetOccsOfStrY(String value, int Y)
    {
        // Row is clamped by YLimit as in GetOccsOfNumY, not rejected.
        Y = thisObject.YLimit(Y - thisObject.Base);
        if(thisObject.Deque.isEmpty())
            return new CValue(0);
        int occs=0;
        ArrayDeque dq = ((ArrayDeque) thisObject.Deque.toArray()[Y]);
        int size=dq.size();
        Object[] arr = dq.toArray();
        for(int i=0; i<size; ++i)
        {
            if(((MagicDequeStoredData)arr[i]).IsStr)
            {
                // Exact String.equals comparison. Only string cells take part, so numeric cells
                // never match text.
                if(((MagicDequeStoredData)arr[i]).string.equals(value))
                    ++occs;
            }
        }
        return new CValue(occs);
    }

    /**
     * String counterpart of GetOccsOfNumX; rows with XPos or fewer entries are skipped.
     */
    private CValue GetOccsOfStrX(String value, int XPos)
    {
        // Same lower bound of 0 on the column as in GetOccsOfNumX.
        XPos = Math.max(XPos - thisObject.Base, 0);
        int occs=0;
        int size = thisObject.Deque.size();
        Object[] arr = thisObject.Deque.toArray();
        for(int i=0; i<size; ++i)
        {
            if(((ArrayDeque)arr[i]).size()>XPos)
                if(((MagicDequeStoredData)((ArrayDeque)arr[i]).toArray()[XPos]).IsStr)
                    if(((MagicDequeStoredData)((ArrayDeque)arr[i]).toArray()[XPos]).string.equals(value))
                        ++occs;
        }
        return new CValue(occs);
    }

    /**
     * Returns the Base-adjusted column of the occ-th numeric cell equal to value in row Y, or -1.
     * Example with Base 0, row [5, 7, 5], value 5 and occ 2: i=0 makes found 1 and loc 1, i=1
     * makes loc 2, and at i=2 found reaches 2 and the loop breaks before ++loc, so 2 is returned.
     */
    private CValue FindValY(int value, int Y, int occ)
    {
        Y = thisObject.YLimit(Y - thisObject.Base);
        if(thisObject.Deque.isEmpty())
            return new CValue(-1);
        int found=0;
        int loc=0;
        ArrayDeque dq = ((ArrayDeque) thisObject.Deque.toArray()[Y]);
        int size = dq.size();
        Object[] arr = dq.toArray();
        for(int i=0; i<size;++i)
        {
            if(!((MagicDequeStoredData)arr[i]).IsStr)
                if(((MagicDequeStoredData)arr[i]).value==value)
                    ++found;
            // The test precedes ++loc so that loc stays on the matching index. With occ 0 the loop
            // stops at the first cell that does not match, and an empty row with occ 0 returns
            // Base because found already equals occ.
            if(found==occ)
                break;
            ++loc;
        }
        loc+=thisObject.Base;
        // Fewer than occ matches replaces the Base-adjusted location with -1.
        if(found!=occ)
            loc=-1;
        return new CValue(loc);
    }

    /**
     * Searches position XPos across rows and returns a row index plus Base. Rows too short for
     * XPos count as non-matches but still advance loc, so the index stays aligned with the outer
     * deque.
     */
    private CValue FindValX(int value, int XPos, int occ)
    {
        XPos = Math.max(XPos - thisObject.Base, 0);
        int found=0;
        int loc=0;
        int size = thisObject.Deque.size();
        Object[] arr = thisObject.Deque.toArray();
        for(int i=0; i<size; ++i)
        {
            // Only rows long enough for XPos are indexed. Shorter rows still reach ++loc below,
            // keeping loc equal to the row index.
            if(((ArrayDeque)arr[i]).size()>XPos)
                if(!((MagicDequeStoredData)((ArrayDeque)arr[i]).toArray()[XPos]).IsStr)
                    if(((MagicDequeStoredData)((ArrayDeque)arr[i]).toArray()[XPos]).value==value)
                        ++found;
            if(found==occ)
                break;
            ++loc;
        }
        loc+=thisObject.Base;
        if(found!=occ)
            loc=-1;
        return new CValue(loc);
    }

    /**
     * String form of FindValY. It matches text cells by String.equals and returns the column plus
     * Base, or -1.
     */
    private CValue FindStrY(String value, int Y, int occ)
    {
        Y = thisObject.YLimit(Y - thisObject.Base);
        if(thisObject.Deque.isEmpty())
            return new CValue(-1);
        int found=0;
        int loc=0;
        ArrayDeque dq = ((ArrayDeque) thisObject.Deque.toArray()[Y]);
        int size = dq.size();
        Object[] arr = dq.toArray();
        for(int i=0; i<size;++i)
        {
            if(((MagicDequeStoredData)arr[i]).IsStr)
                if(((MagicDequeStoredData)arr[i]).string.equals(value))
                    ++found;
            if(found==occ)
                break;
            ++loc;
        }
        loc+=thisObject.Base;
        if(found!=occ)
            loc=-1;
        return new CValue(loc);
    }

    /**
     * String form of FindValX: it scans column XPos down every row and returns the row of the
     * occ-th text match plus Base, or -1. An empty outer deque gives -1 for any occ other than 0,
     * and Base for occ 0.
     */
    private CValue FindStrX(String value, int XPos, int occ)
    {
        XPos = Math.max(XPos - thisObject.Base, 0);
        int found=0;
        int loc=0;
        int size = thisObject.Deque.size();
        Object[] arr = thisObject.Deque.toArray();
        for(int i=0; i<size; ++i)
        {
            if(((ArrayDeque)arr[i]).size()>XPos)
                if(((MagicDequeStoredData)((ArrayDeque)arr[i]).toArray()[XPos]).IsStr)
                    if(((MagicDequeStoredData)((ArrayDeque)arr[i]).toArray()[XPos]).string.equals(value))
                        ++found;
            if(found==occ)
                break;
            ++loc;
        }
        loc+=thisObject.Base;
        if(found!=occ)
            loc=-1;
        return new CValue(loc);
    }
}
