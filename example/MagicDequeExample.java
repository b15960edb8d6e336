/*
 * Builds two objects from property blocks made here, fills the first with numbers and texts, and
 * runs a for-each over its rows. It then sorts a row, saves the rows as an encrypted file and as
 * CSV, loads both files into a second object and prints what its expressions return. Actions go
 * straight to action. Expressions need their parameters queued on ho.expParams before expression
 * is called, which Expression does. The files live in a temporary folder that is emptied and
 * removed at the end.
 */
import Actions.CActExtension;

import Conditions.CCndExtension;

import Expressions.CValue;

import Objects.CExtension;

import RunLoop.CCreateObjectInfo;

import Services.CBinaryFile;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/**
 * The start: does the runtime's part for two objects on the runtime stand-in in stubs/, and
 * prints what their expressions give.
 */
public class MagicDequeExample
{
	static CRunMagicDeque Create(String name, int rows)
	{
		// The property block: 8 bytes, Base, 3 bytes, starting rows, Global, CaseSensitive,
		// SortNum, AutoConvert, then the 256-byte key.
		ByteBuffer block = ByteBuffer.allocate(276).order(ByteOrder.LITTLE_ENDIAN);
		// Offsets 0 to 7 stay zero. Base goes at 8, the starting row count at 12 as a
		// little-endian int, the four flags at 16 to 19 and the key from 20, so 20 + 256 = 276
		// bytes.
		block.position(8);
		// position(12) skips the three bytes after Base and leaves them zero.
		block.put((byte)1).position(12);
		// Global and CaseSensitive are 0, SortNum and AutoConvert are 1: a local object that sorts
		// by number.
		block.putInt(rows).put((byte)0).put((byte)0).put((byte)1).put((byte)1);
		// The key's bytes fill the start of the 256-byte field and the rest stays zero. Both
		// objects get the same key, so the second can load what the first encrypted.
		block.put("secret".getBytes());
		CRunMagicDeque thisObject = new CRunMagicDeque();
		// The result is not kept; the call is made for its effect, before createRunObject.
		new CExtension(name, thisObject);
		thisObject.createRunObject(new CBinaryFile(block.array()), new CCreateObjectInfo(), 0);
		return thisObject;
	}

	/**
	 * Parameters are queued first to last, and all before expression runs, since expression is
	 * handed only the id.
	 */
	static CValue Expression(CRunMagicDeque thisObject, int num, CValue... params)
	{
		for(CValue param : params)
			thisObject.ho.expParams.offerLast(param);
		return thisObject.expression(num);
	}

	static void Print(String what, CRunMagicDeque thisObject, int x, int y)
	{
		System.out.println(what + " GetYSize: " + Expression(thisObject, MagicDequeExpr.EID_GetYSize).getInt());
		System.out.println(what + " GetStrXY(" + x + "," + y + "): " + Expression(thisObject, MagicDequeExpr.EID_GetStrXY, new CValue(x), new CValue(y)).getString());
		System.out.println(what + " GetValXY(" + x + "," + y + "): " + Expression(thisObject, MagicDequeExpr.EID_GetValXY, new CValue(x), new CValue(y)).getInt());
	}

	public static void main(String[] args) throws Exception
	{
		CRunMagicDeque first = Create("First", 2);
		// With Base 1 the cursor starts on row 1, so these three go to row 1 as [30,10,20]; the
		// next two go to row 2 by number as ["apple",7].
		first.action(MagicDequeActs.AID_PushVal, new CActExtension(30));
		first.action(MagicDequeActs.AID_PushVal, new CActExtension(10));
		first.action(MagicDequeActs.AID_PushVal, new CActExtension(20));
		first.action(MagicDequeActs.AID_SDPushString, new CActExtension("apple", 2));
		first.action(MagicDequeActs.AID_SDPushVal, new CActExtension(7, 2));

		// This is registered before ForEachY runs. Going by ForEachTest, it fires once per row and
		// prints loop positions 1 and 2 with the visited row's sizes, 3 and 2.
		first.ho.events.add(new CExtension.Event(MagicDequeCnds.CID_OnForY, new CCndExtension("rows"), () ->
		{
			System.out.println("GetForLoopYPos(rows): " + Expression(first, MagicDequeExpr.EID_GetForLoopYPos, new CValue("rows")).getInt());
			System.out.println("GetXSize: " + Expression(first, MagicDequeExpr.EID_GetXSize).getInt());
		}));
		first.action(MagicDequeActs.AID_ForEachY, new CActExtension("rows"));

		first.action(MagicDequeActs.AID_SortOptNum, new CActExtension());
		// Sorts row 1 by number to [10,20,30], so Print shows 2 rows and cell (1,1) as "10" and
		// 10.
		first.action(MagicDequeActs.AID_SortXAsc, new CActExtension(1));
		Print("First", first, 1, 1);

		File folder = Files.createTempDirectory("magicdeque").toFile();
		String enc = new File(folder, "rows.enc").getPath();
		String csv = new File(folder, "rows.csv").getPath();
		first.action(MagicDequeActs.AID_SaveFileEnc, new CActExtension(enc));
		first.action(MagicDequeActs.AID_SaveCSV, new CActExtension(csv));

		// The object starts with zero rows, and LoadFileEnc replaces them with the two saved rows,
		// so cell (3,1) prints as "30" and 30.
		CRunMagicDeque second = Create("Second", 0);
		second.action(MagicDequeActs.AID_LoadFileEnc, new CActExtension(enc));
		Print("Encrypted file", second, 3, 1);
		// Loading the CSV replaces the rows again with the same contents. Cell (1,2) is "apple",
		// which reads as the number 0.
		second.action(MagicDequeActs.AID_LoadCSV, new CActExtension(csv));
		Print("CSV file", second, 1, 2);

		first.destroyRunObject(false);
		second.destroyRunObject(false);
		// The files are deleted before the folder, because File.delete removes a directory only
		// when it is empty.
		new File(enc).delete();
		new File(csv).delete();
		folder.delete();
	}
}
