/*
 * Keeps a two-level structure: an outer ArrayDeque whose elements are inner ArrayDeques of
 * MagicDequeStoredData cells. createRunObject reads the settings from the object's binary data,
 * then either attaches to a shared global entry found by object name or builds a new outer deque
 * with a starting number of empty inner deques. The conditions, actions and expressions helpers
 * receive this instance and use its clamping, conversion, sorting and loop-name methods. Global
 * entries sit in a static list and are refreshed from this object's fields when the entry is
 * created and when the object is destroyed.
 */
import Actions.CActExtension;

import Conditions.CCndExtension;

import Expressions.CValue;

import Extensions.CRunExtension;

import RunLoop.CCreateObjectInfo;

import Services.CBinaryFile;
import Services.CFontInfo;
import Services.CRect;

import Sprites.CMask;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Random;

public class CRunMagicDeque extends CRunExtension
{
	byte Base;
	
	boolean Global;
	int GlobalID;
	
	boolean CaseSensitive;
	boolean SortNum;
	boolean AutoConvert;
	
	int X;
	int Y;
	String EncKey;
	
	/**
	 * Shared by every instance and created lazily in createRunObject; FindGlobID finds an entry by
	 * object name.
	 */
	static ArrayList GlobalData;
	
	/**
	 * YLimit clamps an index into this outer deque, and XLimit clamps an index into the inner
	 * deque at a given outer position.
	 */
	ArrayDeque Deque;
	
	/**
	 * Named loop tables; NoFLX and NoFLY count their used entries and are passed as HowMuch or
	 * LoopCount.
	 */
	MagicDequeLoopArray ForLoopX = new MagicDequeLoopArray(0);
	MagicDequeLoopArray ForLoopY = new MagicDequeLoopArray(0);
	int NoFLX = 0;
	int NoFLY = 0;
	String CurrentFLX = null;
	String CurrentFLY = null;
	
	Random random = new Random();
	
	public MagicDequeActs actions = new MagicDequeActs(this);
	public MagicDequeCnds conditions = new MagicDequeCnds(this);
	public MagicDequeExpr expressions = new MagicDequeExpr(this);	
	public int getNumberOfConditions() 
	{
		return 11;
	}
	/**
	 * Linear search that returns the first index whose name matches, or -1.
	 */
	private int FindGlobID(String Name)
	{
		for(int i = 0; i < GlobalData.size();i++)
			if(((MagicDequeGlobalData)GlobalData.get(i)).Name.equals(Name))
				return i;
		return -1;
	}	
	/**
	 * Returns null for any index outside the list.
	 */
	private MagicDequeGlobalData GlobalObjects(int Index)
	{
		if(Index>=0 && Index<GlobalData.size())
			return (MagicDequeGlobalData)GlobalData.get(Index);
		return null;
	}
	/**
	 * The new entry takes this object's name and current settings, and its index is the last one
	 * in the list.
	 */
	int NewGlobID()
	{
		MagicDequeGlobalData globfill = new MagicDequeGlobalData();
		GlobalData.add(globfill);
		globfill.Name = ho.hoOiList.oilName;
		UpdateGlobID(GlobalData.size()-1);
		return GlobalData.size() - 1;
	}
	/**
	 * Deque is assigned by reference, so the global entry and this object share the same outer
	 * deque.
	 */
	private void UpdateGlobID(int Index)
	{
		GlobalObjects(Index).AutoConvert = AutoConvert;
		GlobalObjects(Index).CaseSensitive = CaseSensitive;
		GlobalObjects(Index).Deque = Deque;
		GlobalObjects(Index).EncKey = EncKey;
		GlobalObjects(Index).SortNum = SortNum;
		GlobalObjects(Index).X = X;
		GlobalObjects(Index).Y = Y;
	}
	public boolean createRunObject(CBinaryFile file, CCreateObjectInfo cob, int version) 
	{
		// Fixed layout: 8 skipped bytes, the base byte, 3 padding bytes, an int starting count,
		// four flag bytes, then a 256-byte key buffer.
		file.skipBytes(8);
		Base = file.readByte();    //Base
		file.skipBytes(3);
		int DequeStart=file.readInt(); //Starting number of deques
		Global = (file.readByte()!=0); //Global?
		CaseSensitive = (file.readByte()!=0); //Case Sensitive?
		SortNum = (file.readByte()!=0); //Sort Numeric?
		AutoConvert = (file.readByte()!=0);
		byte[] Temp=new byte[256];
		file.read(Temp);
		// The key ends at its first zero byte, so it matches the same key given to SetFileEnc.
		EncKey = new String(Temp).split("\0", 2)[0]; //Encryption Key
		if(GlobalData == null)
		{
			GlobalData = new ArrayList();
		}
		if(Global)
		{
			// When an entry with this name exists, its deque and settings replace the values just
			// read, and no new deques are built.
			GlobalID = FindGlobID(ho.hoOiList.oilName);
			if(GlobalID > -1)
			{
				Deque = GlobalObjects(GlobalID).Deque;
				AutoConvert = GlobalObjects(GlobalID).AutoConvert;
				CaseSensitive = GlobalObjects(GlobalID).CaseSensitive;
				EncKey = GlobalObjects(GlobalID).EncKey;
				SortNum = GlobalObjects(GlobalID).SortNum;
				X = GlobalObjects(GlobalID).X;
				Y = GlobalObjects(GlobalID).Y;
				return true;
			}
		}
		// For example, a DequeStart of 3 gives three empty inner deques.
		Deque = new ArrayDeque();
		for(int i=0;i<DequeStart;i++){
			Deque.offerLast(new ArrayDeque());}
		if(Global)
			GlobalID=NewGlobID();
		return true;
	}	
	/**
	 * Clamps into 0..size-1, and an empty outer deque gives 0; with a size of 4, a value of 9
	 * becomes 3.
	 */
	int YLimit(int Value)
	{
		if (Value < 0)
			return 0;
		
		if (Deque.isEmpty())
			return 0;
		
		if(Value >= Deque.size()){
			return Deque.size()-1;}
		return Value;
	}
	/**
	 * Same clamping against the inner deque at position Dimen, which must be a valid outer index
	 * because toArray() is indexed directly.
	 */
	int XLimit(int Value, int Dimen)
	{
		if (Value < 0)
			return 0;
		if (Deque.isEmpty())
			return 0;
		if (((ArrayDeque)(Deque.toArray()[Dimen])).isEmpty())
			return 0;
		if (Value >= ((ArrayDeque)(Deque.toArray()[Dimen])).size())
			return ((ArrayDeque)(Deque.toArray()[Dimen])).size()-1;
		return Value;
	}
	void DeleteDeque(ArrayDeque Target)
	{
		Target.clear();
	}
	/**
	 * Only numeric cells get their decimal text, so text comparison can treat every cell alike;
	 * string cells keep their text.
	 */
	void ConvToStr(ArrayDeque Target)
	{
		Object[] Temp = Target.toArray();
		for(int i=0;i<Temp.length;i++){
			if(!((MagicDequeStoredData)Temp[i]).IsStr)
				((MagicDequeStoredData)Temp[i]).string = Integer.toString(((MagicDequeStoredData)Temp[i]).value);		
		}
	}
	/**
	 * Only non-string cells are re-read from their text, and unparsable text gives 0; "12" becomes
	 * 12 and "abc" becomes 0.
	 */
	void ConvToVal(ArrayDeque Target)
	{
		Object[] Temp = Target.toArray();
		for(int i=0;i<Temp.length;i++){
			if(!((MagicDequeStoredData)Temp[i]).IsStr){
				int ValTemp;
				try
				{
					ValTemp=Integer.parseInt(((MagicDequeStoredData)Temp[i]).string);
				}catch(Exception Ex)
				{
					ValTemp=0;
				}
				((MagicDequeStoredData)Temp[i]).value = ValTemp;}
		}
	}
	/**
	 * Sorts the inclusive index range Min..Max; each partition writes its order back into the
	 * deque, so later recursion sees it.
	 */
	void QuickSort(ArrayDeque Deque, int Min, int Max)
	{
		if (Min < Max)
		{
			int q = Partition(Deque, Min, Max);
			QuickSort(Deque, Min, q -1);
			QuickSort(Deque, q + 1, Max);
		}
	}
	void QuickSortArray(ArrayDeque Deque, int Min, int Max, int Column, boolean Vertical)
	{
		if (Min < Max)
		{
			int q = PartitionArray(Deque, Min, Max, Column, Vertical);
			QuickSortArray(Deque, Min, q - 1, Column, Vertical);
			QuickSortArray(Deque, q + 1, Max, Column, Vertical);
		}
	}
	/**
	 * Uses the first element of the range as pivot: i moves past cells not greater than it, j
	 * moves back past greater ones, and misplaced pairs are swapped before the pivot moves to j.
	 * With [5,2,8], i stops at 2 and j drops to 1, so the swap gives [2,5,8] and 1 is returned.
	 */
	int Partition(ArrayDeque Deque, int Min, int Max)
	{
		Object[] Target = Deque.toArray();
		MagicDequeStoredData x;
		Min += 1;
		int j = Max;
		int i = Min;		
		x = (MagicDequeStoredData)Target[Min-1];
		while(i<=j){
			while((i<=j) && (Compare((MagicDequeStoredData)Target[i], x)<=0))
				i=i+1;
			while((i<=j) && (Compare((MagicDequeStoredData)Target[j], x)>0))
				j=j-1;
			if(i<j){
				MagicDequeStoredData temp = (MagicDequeStoredData)Target[i];
				Target[i]=Target[j];
				Target[j]=temp;
				i=i+1;
				j=j-1;
			}
		}
		MagicDequeStoredData temp = (MagicDequeStoredData)Target[Min-1];
		Target[Min-1]=Target[j];
		Target[j]=temp;
		// toArray() returns a copy, so the reordered elements are stored back
		Deque.clear();
		for(Object o : Target)
			Deque.offerLast(o);
		return j;
	}
	/**
	 * Same partition scheme, but whole rows are compared on one column through CompareArray.
	 */
	int PartitionArray(ArrayDeque Deque, int Min, int Max, int Column, boolean Vertical)
	{
		Object[] Target = Deque.toArray();
		ArrayDeque temp;
		int i = Min + 1;
		ArrayDeque x = (ArrayDeque)Target[Min];
		int j = Max;
		while(i <= j){
			while((i<=j) && (CompareArray((ArrayDeque)Target[i], x, Column, Vertical)<=0))
				i += 1;
			while((i<=j) && (CompareArray((ArrayDeque)Target[j], x, Column, Vertical)>0))
				j -= 1;
			if(i<j){
				temp = (ArrayDeque)Target[i];
				Target[i]= Target[j];
				Target[j]=temp;
				i += 1;
				j -= 1;
			}
		}
		temp = (ArrayDeque)Target[Min];
		Target[Min] = Target[j];
		Target[j] = temp;
		// toArray() returns a copy, so the reordered elements are stored back
		Deque.clear();
		for(Object o : Target)
			Deque.offerLast(o);
		return j;
	}
	/**
	 * Numeric mode compares value fields and returns -1, 0 or 1; text mode returns the
	 * sign-bearing result of String comparison.
	 */
	int Compare(MagicDequeStoredData x, MagicDequeStoredData y)
	{
		if(SortNum)
		{
			if (x.value > y.value)
				return 1;
			else if (x.value == y.value)
				return 0;
			else
				return -1;
		}
		else
		{
			// Without numeric sorting, the cells' text is compared; ConvToStr has given each number
			// its decimal text. For example, "Apple" and "apple" compare equal when case is ignored.
			String First = x.string;
			String Second = y.string;
			if (CaseSensitive)
				return First.compareTo(Second);
			else
			{
				return First.compareToIgnoreCase(Second);
			}						
		}
	}
	/**
	 * A row too short to have the column sorts before one that has it, and two such rows tie.
	 * Vertical counts the column from the end: with size 5 and Column 1, index 3 is used.
	 */
	int CompareArray(ArrayDeque x, ArrayDeque y, int Column, boolean Vertical)
	{
		if(x.size() <= Column)
			if(y.size() <= Column)
				return 0;
			else 
				return -1;
		else if(y.size() <= Column)
			return 1;
		else if(Vertical)
			return Compare((MagicDequeStoredData)x.toArray()[x.size() - Column - 1], (MagicDequeStoredData)y.toArray()[y.size() - Column - 1]);
		else
			return Compare((MagicDequeStoredData)x.toArray()[Column], (MagicDequeStoredData)y.toArray()[Column]);
	}
	/**
	 * Replaces the array with one of HowMuch+1 entries, copies the first HowMuch, and puts the new
	 * name at index HowMuch with loop index 0; that slot index is returned.
	 */
	int NewLoopName(MagicDequeLoopArray LoopName, int HowMuch, String FillWith)
	{
		MagicDequeLoopArray LoopArrayTemp = new MagicDequeLoopArray(HowMuch + 1);
		if(LoopName != null)
		{
		for(int i = 0;i < HowMuch;i++)
			LoopArrayTemp.LoopArray[i] = LoopName.LoopArray[i];
		}
		LoopName.LoopArray = LoopArrayTemp.LoopArray;
		LoopName.LoopArray[HowMuch].LoopName = FillWith;
		LoopName.LoopArray[HowMuch].LoopIndex = 0;
		return HowMuch;
	}
	/**
	 * Rebuilds the array without entry WhichOne, and -1 leaves it unchanged; names [a,b,c] with
	 * WhichOne 1 become [a,c] and 2 is returned.
	 */
	int DeleteLoopName(MagicDequeLoopArray LoopName, int HowMuch, int WhichOne)
	{
		if(LoopName != null)
		{
		if(WhichOne != -1)
		{
		MagicDequeLoopArray LoopArrayTemp = new MagicDequeLoopArray(HowMuch-1);
		int OffSet = 0;
		for(int i = 0;i < HowMuch;i++)
		{
			if(i != WhichOne)
			{
				LoopArrayTemp.LoopArray[OffSet] = LoopName.LoopArray[i];
				OffSet += 1;
			}
		}
		LoopName.LoopArray = LoopArrayTemp.LoopArray;
		return HowMuch-1;
		}
		else
			return HowMuch;
		}
		else
			return HowMuch;
	}
	/**
	 * Only the first LoopCount entries are searched.
	 */
	int FindLoopName(MagicDequeLoopArray LoopName, int LoopCount, String FindWhat)
	{
		if(LoopName != null && LoopName.LoopArray!=null)
		{
			for(int i = 0; i < LoopCount; i++)
				if(LoopName.LoopArray[i].LoopName.equals(FindWhat))
					return i;
		}
		return -1;
	}
	
	public void destroyRunObject(boolean fast)
	{
				
				// Entry 0 is removed repeatedly until each count reaches zero.
				while(NoFLX>0)
				{
					DeleteLoopName(ForLoopX, NoFLX, 0);
					NoFLX -= 1;
				}

				while(NoFLY>0)
				{
					DeleteLoopName(ForLoopY, NoFLY, 0);
					NoFLY -= 1;
				}
				
				// Writes the current settings back, so a later object with the same name takes
				// them up.
				if(Global)
					UpdateGlobID(GlobalID);
	}
	
	public int handleRunObject() 
	{
		return 2;
	}
	public void displayRunObject(Graphics2D g){
	}
	public void pauseRunObject(){
	}
	public void continueRunObject(){
	}
	/**
	 * Saving and loading write and read nothing and report success.
	 */
	public boolean saveRunObject(DataOutputStream bin){
		return true;
	}
	public boolean loadRunObject(DataInputStream bin){
		return true;
	}
	public void saveBackground(BufferedImage screenR){
	}
	public void restoreBackground(Graphics2D g){
	}
	public void killBackground(){
	}
	public CFontInfo getRunObjectFont(){
		return null;
	}
	public void setRunObjectFont(CFontInfo fi, CRect rc){
	}
	public int getRunObjectTextColor(){
		return 0;
	}
	public void setRunObjectTextColor(int rgb){
	}
	public CMask getRunObjectCollisionMask(int flags){
		return null;
	}
	public BufferedImage getRunObjectSurface(){
		return null;
	}
	public void getZoneInfos(){
	}
	/**
	 * Each call passes the index straight to the matching helper object.
	 */
	public boolean condition(int num, CCndExtension cnd){
		return conditions.get(num, cnd);
	}
	public void action(int num, CActExtension act){
		actions.action(num, act);
	}
	public CValue expression(int num){
		return expressions.get(num);
	}
}
