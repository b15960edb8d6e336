/*
 * Checks that creation reads each field of the property block, and that a Global object hands its
 * rows, options and cursor to the next object created under the same name. The blocks come from
 * MagicDequeHost.Create, whose parameters follow the block's field order.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CreateAndGlobalTest extends MagicDequeHost
{
	@Test
	void CreateReadsThePropertyBlock()
	{
		// Base 1, three rows, case-sensitive text sort, AutoConvert on.
		CRunMagicDeque a = Create("A", 1, 3, false, true, false, true, "");
		assertEquals(3, Val(a, MagicDequeExpr.EID_GetYSize));
		assertEquals(1, Val(a, MagicDequeExpr.EID_GetYPos));
		Push(a, 1, 10, 9, "b", "B");
		// The expected order matches a case-sensitive text compare by character code: "10" before
		// "9" because '1' < '9', and "B" before "b".
		Act(a, MagicDequeActs.AID_SortXAsc, 1);
		assertEquals("[10,9,\"B\",\"b\"] [] []", Rows(a));
		assertEquals("10", Str(a, MagicDequeExpr.EID_GetString));

		// Base 0, no rows, numeric sort, AutoConvert off.
		CRunMagicDeque b = Create("B", 0, 0, false, false, true, false, "");
		assertEquals(0, Val(b, MagicDequeExpr.EID_GetYSize));
		Act(b, MagicDequeActs.AID_PushX);
		assertEquals(0, Val(b, MagicDequeExpr.EID_GetYPos));
		// Base 0 puts the one pushed row at 0. The numeric sort gives [9,10], and with AutoConvert
		// off the number under the cursor reads as empty text.
		Push(b, 0, 10, 9);
		Act(b, MagicDequeActs.AID_SortXAsc, 0);
		assertEquals("[9,10]", Rows(b, 0));
		assertEquals("", Str(b, MagicDequeExpr.EID_GetString));
	}

	@Test
	void GlobalObjectKeepsRowsOptionsAndCursor()
	{
		CRunMagicDeque first = Create("Global", 1, 1, true, false, true, true, "");
		Push(first, 1, 4, 5);
		Act(first, MagicDequeActs.AID_PushX);
		Push(first, 2, 6, 7);
		Act(first, MagicDequeActs.AID_SortOptStr);
		Act(first, MagicDequeActs.AID_SelectY, 2);
		Act(first, MagicDequeActs.AID_SelectX, 2);
		first.destroyRunObject(false);

		// The block's own rows and AutoConvert give way to what the first object left.
		CRunMagicDeque second = Create("Global", 1, 5, true, false, true, false, "");
		assertEquals("[4,5] [6,7]", Rows(second));
		assertEquals(2, Val(second, MagicDequeExpr.EID_GetXPos));
		assertEquals(2, Val(second, MagicDequeExpr.EID_GetYPos));
		assertEquals("4", Str(second, MagicDequeExpr.EID_GetStrXY, 1, 1));
		Push(second, 1, 10);
		// The block asks for a numeric sort, yet 10 sorts before 4, so the text sort set by
		// SortOptStr on the first object carried over.
		Act(second, MagicDequeActs.AID_SortXAsc, 1);
		assertEquals("[10,4,5] [6,7]", Rows(second));
		second.destroyRunObject(false);

		assertEquals("[10,4,5] [6,7]", Rows(Create("Global", 1, 0, true, false, true, true, "")));
		// With Global off, the same name gets the block's own zero rows.
		assertEquals("", Rows(Create("Global", 1, 0, false, false, true, true, "")));
	}
}
