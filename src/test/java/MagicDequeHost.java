import Actions.CActExtension;

import Conditions.CCndExtension;

import Expressions.CValue;

import Objects.CExtension;

import RunLoop.CCreateObjectInfo;

import Services.CBinaryFile;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Does the runtime's part for the tests: builds the property block, creates the object on the
 * runtime stand-in, calls its entry points and reads its rows back through expressions.
 */
class MagicDequeHost
{
	static CRunMagicDeque Create(String name, int base, int rows, boolean global, boolean caseSensitive, boolean sortNum, boolean autoConvert, String key)
	{
		ByteBuffer block = ByteBuffer.allocate(276).order(ByteOrder.LITTLE_ENDIAN);
		block.position(8);
		block.put((byte)base).position(12);
		block.putInt(rows).put((byte)(global ? 1 : 0)).put((byte)(caseSensitive ? 1 : 0));
		block.put((byte)(sortNum ? 1 : 0)).put((byte)(autoConvert ? 1 : 0)).put(key.getBytes());
		CRunMagicDeque thisObject = new CRunMagicDeque();
		new CExtension(name, thisObject);
		thisObject.createRunObject(new CBinaryFile(block.array()), new CCreateObjectInfo(), 0);
		return thisObject;
	}

	/** A plain object: numeric sort, AutoConvert on, no key. */
	static CRunMagicDeque Create(int base, int rows)
	{
		return Create("Deque", base, rows, false, false, true, true, "");
	}

	static void Act(CRunMagicDeque thisObject, int num, Object... params)
	{
		thisObject.action(num, new CActExtension(params));
	}

	/** Pushes numbers and texts onto the end of row y (Base-offset). */
	static void Push(CRunMagicDeque thisObject, int y, Object... cells)
	{
		for(Object cell : cells)
			Act(thisObject, cell instanceof String ? MagicDequeActs.AID_SDPushString : MagicDequeActs.AID_SDPushVal, cell, y);
	}

	static boolean Cnd(CRunMagicDeque thisObject, int num, Object... params)
	{
		return thisObject.condition(num, new CCndExtension(params));
	}

	static CValue Expr(CRunMagicDeque thisObject, int num, Object... params)
	{
		for(Object param : params)
			thisObject.ho.expParams.offerLast(param instanceof String ? new CValue((String)param) : new CValue((Integer)param));
		return thisObject.expression(num);
	}

	static int Val(CRunMagicDeque thisObject, int num, Object... params)
	{
		return Expr(thisObject, num, params).getInt();
	}

	static String Str(CRunMagicDeque thisObject, int num, Object... params)
	{
		return Expr(thisObject, num, params).getString();
	}

	/** The rows as [5,"a"] [] ..., text in quotes, for an object with Base 1. */
	static String Rows(CRunMagicDeque thisObject)
	{
		return Rows(thisObject, 1);
	}

	static String Rows(CRunMagicDeque thisObject, int base)
	{
		StringBuilder rows = new StringBuilder();
		for(int y = base; y < base + Val(thisObject, MagicDequeExpr.EID_GetYSize); y++)
		{
			rows.append(y > base ? " [" : "[");
			for(int x = base; x < base + Val(thisObject, MagicDequeExpr.EID_GetXSizeAtY, y); x++)
			{
				rows.append(x > base ? "," : "");
				if(Cnd(thisObject, MagicDequeCnds.CID_XYIsString, x, y))
					rows.append('"').append(Str(thisObject, MagicDequeExpr.EID_GetStrXY, x, y)).append('"');
				else
					rows.append(Val(thisObject, MagicDequeExpr.EID_GetValXY, x, y));
			}
			rows.append("]");
		}
		return rows.toString();
	}
}
