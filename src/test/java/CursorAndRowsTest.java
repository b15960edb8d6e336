/*
 * Checks the cursor and whole-row operations. SelectX, SelectY and the step actions are clamped to
 * the existing rows and cells, and positions are Base-offset both in parameters and in results.
 * Rows are added, erased, shuffled with a repeatable seed, sorted and swapped. An object with no
 * rows takes every action without effect. Cursor X is expected to move back inside the cursor row
 * whenever that row changes size or a different row moves under it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CursorAndRowsTest extends MagicDequeHost
{
	@Test
	void CursorMovesAndIsClamped()
	{
		CRunMagicDeque d = Create(1, 3);
		Push(d, 1, 1, 2, 3);
		// Three rows, so 9 becomes 3, and -5 becomes 1 below.
		Act(d, MagicDequeActs.AID_SelectY, 9);
		assertEquals(3, Val(d, MagicDequeExpr.EID_GetYPos));
		assertTrue(Cnd(d, MagicDequeCnds.CID_AtEndOfY));
		Act(d, MagicDequeActs.AID_SelectY, -5);
		assertEquals(1, Val(d, MagicDequeExpr.EID_GetYPos));
		assertFalse(Cnd(d, MagicDequeCnds.CID_AtEndOfY));
		Act(d, MagicDequeActs.AID_SelectX, 9);
		assertEquals(3, Val(d, MagicDequeExpr.EID_GetXPos));
		assertTrue(Cnd(d, MagicDequeCnds.CID_AtEndOfX));
		// X is already on the last of row 1's three cells, so the step leaves it at 3.
		Act(d, MagicDequeActs.AID_AddPosX);
		assertEquals(3, Val(d, MagicDequeExpr.EID_GetXPos));
		Act(d, MagicDequeActs.AID_SelectX, 1);
		assertFalse(Cnd(d, MagicDequeCnds.CID_AtEndOfX));
		// From X 1 this step gives 2, which the comparison string "=2" checks.
		Act(d, MagicDequeActs.AID_AddPosX);
		assertTrue(Cnd(d, MagicDequeCnds.CID_CompSDimX, "=2"));
		// From row 1 three steps would reach 4, but the cursor stops at row 3.
		Act(d, MagicDequeActs.AID_AddPosY);
		Act(d, MagicDequeActs.AID_AddPosY);
		Act(d, MagicDequeActs.AID_AddPosY);
		assertTrue(Cnd(d, MagicDequeCnds.CID_CompSDimY, "=3"));
		assertFalse(Cnd(d, MagicDequeCnds.CID_CompSDimY, "<3"));
	}

	@Test
	void BaseOffsetsPositionsGivenAndReturned()
	{
		for(int base = 0; base <= 1; base++)
		{
			CRunMagicDeque d = Create(base, 3);
			// The second row is base + 1 for either base, so the expected strings differ only in
			// the numbers returned.
			Act(d, MagicDequeActs.AID_SelectY, base + 1);
			Act(d, MagicDequeActs.AID_PushVal, 7);
			assertEquals(base + 1, Val(d, MagicDequeExpr.EID_GetYPos));
			assertEquals(base, Val(d, MagicDequeExpr.EID_GetXPos));
			assertEquals("[] [7] []", Rows(d, base));
			// FindValY takes value, row and occurrence and returns a position in that row.
			// FindValX takes value, column and occurrence and returns a row. Both are Base-offset
			// here.
			assertEquals(base, Val(d, MagicDequeExpr.EID_FindValY, 7, base + 1, 1));
			assertEquals(base + 1, Val(d, MagicDequeExpr.EID_FindValX, 7, base, 1));
		}
	}

	@Test
	void RowsAreAddedAndErased()
	{
		CRunMagicDeque d = Create(1, 1);
		Push(d, 1, 1);
		Act(d, MagicDequeActs.AID_PushX);
		Push(d, 2, 2);
		Act(d, MagicDequeActs.AID_ShiftX);
		Push(d, 1, 0);
		// ShiftX added an empty row 1 that took the 0, and InsertX 3 now opens a row before [2]
		// for the 9.
		Act(d, MagicDequeActs.AID_InsertX, 3);
		Push(d, 3, 9);
		assertEquals("[0] [1] [9] [2]", Rows(d));
		assertEquals(4, Val(d, MagicDequeExpr.EID_GetYSize));
		assertTrue(Cnd(d, MagicDequeCnds.CID_CompDimXSize, "=4"));

		Act(d, MagicDequeActs.AID_SelectY, 4);
		// The cursor was on row 4, the last one; after the pop it is expected on row 3, the new
		// last.
		Act(d, MagicDequeActs.AID_PopX);
		assertEquals(3, Val(d, MagicDequeExpr.EID_GetYPos));
		Act(d, MagicDequeActs.AID_UnshiftX);
		assertEquals("[1] [9]", Rows(d));
		Act(d, MagicDequeActs.AID_PushX);
		Act(d, MagicDequeActs.AID_PushX);
		assertTrue(Cnd(d, MagicDequeCnds.CID_XIsEmpty, 3));
		assertFalse(Cnd(d, MagicDequeCnds.CID_XIsEmpty, 1));
		// Rows 3 and 4 are the two empty ones pushed above, and EraseEmpty removes them.
		Act(d, MagicDequeActs.AID_EraseEmpty);
		assertEquals("[1] [9]", Rows(d));
		Act(d, MagicDequeActs.AID_EraseX, 1);
		Act(d, MagicDequeActs.AID_PushX);
		Act(d, MagicDequeActs.AID_PushX);
		Act(d, MagicDequeActs.AID_PushX);
		Push(d, 4, 4);
		// The rows are [9] [] [] [4] before this, so erasing 2 to 3 leaves [9] [4].
		Act(d, MagicDequeActs.AID_EraseRangeX, 2, 3);
		assertEquals("[9] [4]", Rows(d));
		assertFalse(Cnd(d, MagicDequeCnds.CID_AIsEmpty));
		// EraseAll is expected to remove the rows themselves, not just their cells, so the row
		// count drops to 0.
		Act(d, MagicDequeActs.AID_EraseAll);
		assertTrue(Cnd(d, MagicDequeCnds.CID_AIsEmpty));
		assertEquals(0, Val(d, MagicDequeExpr.EID_GetYSize));
	}

	@Test
	void RowsAreReorderedAndTheSeedRepeatsTheShuffle()
	{
		CRunMagicDeque d = Create(1, 5);
		CRunMagicDeque e = Create(1, 5);
		for(int y = 1; y <= 5; y++)
		{
			Push(d, y, y);
			Push(e, y, y);
		}
		// The same seed on both objects must give them the same two shuffles; the assertNotEquals
		// below depends on seed 42 moving at least one row.
		Act(d, MagicDequeActs.AID_RandomSeed, 42);
		Act(e, MagicDequeActs.AID_RandomSeed, 42);
		Act(d, MagicDequeActs.AID_ShuffleArray);
		Act(e, MagicDequeActs.AID_ShuffleArray);
		Act(d, MagicDequeActs.AID_ShuffleArray);
		Act(e, MagicDequeActs.AID_ShuffleArray);
		assertEquals(Rows(d), Rows(e));
		assertNotEquals("[1] [2] [3] [4] [5]", Rows(d));
		Act(d, MagicDequeActs.AID_SortYDesc, 1);
		assertEquals("[5] [4] [3] [2] [1]", Rows(d));
		// The sort by column 1 left [5] first, so swapping rows 1 and 2 gives [4] [5].
		Act(d, MagicDequeActs.AID_SwapX, 1, 2);
		assertEquals("[4] [5] [3] [2] [1]", Rows(d));
		Act(d, MagicDequeActs.AID_ReverseArray);
		assertEquals("[1] [2] [3] [5] [4]", Rows(d));
	}

	@Test
	void AnObjectWithNoRows()
	{
		CRunMagicDeque d = Create(1, 0);
		Act(d, MagicDequeActs.AID_PushString, "a");
		Act(d, MagicDequeActs.AID_PushVal, 1);
		Act(d, MagicDequeActs.AID_SortXAscAll);
		// Every action in this group needs a row. The test expects none of them to add one or to
		// fail.
		Act(d, MagicDequeActs.AID_PopX);
		Act(d, MagicDequeActs.AID_InsertX, 1);
		Act(d, MagicDequeActs.AID_AddPosY);
		Act(d, MagicDequeActs.AID_AddPosX);
		assertEquals(0, Val(d, MagicDequeExpr.EID_GetYSize));
		// Y still reads as Base 1 even though there is no row 1.
		assertEquals(1, Val(d, MagicDequeExpr.EID_GetYPos));
		assertEquals(0, Val(d, MagicDequeExpr.EID_GetXSize));
		assertEquals("", Str(d, MagicDequeExpr.EID_GetString));
		assertEquals(0, Val(d, MagicDequeExpr.EID_GetPopVal));
		assertEquals(-1, Val(d, MagicDequeExpr.EID_FindStrY, "a", 1, 1));
		assertEquals(0, Val(d, MagicDequeExpr.EID_GetOccsOfNumY, 1, 1));
		assertTrue(Cnd(d, MagicDequeCnds.CID_AtEndOfX));
		assertTrue(Cnd(d, MagicDequeCnds.CID_AtEndOfY));
		assertTrue(Cnd(d, MagicDequeCnds.CID_XIsEmpty, 1));
		assertTrue(Cnd(d, MagicDequeCnds.CID_CompDimXCSize, "=0"));
		assertFalse(Cnd(d, MagicDequeCnds.CID_IsValue));
		// A cell that is not there fails the compare even against 0.
		assertFalse(Cnd(d, MagicDequeCnds.CID_CompValue, "=0"));
	}

	@Test
	void CursorXStaysInsideTheCursorRow()
	{
		CRunMagicDeque d = Create(1, 2);
		Push(d, 1, 1, 2, 3, 4);
		Push(d, 2, "r", "s");
		// X 4 fits row 1, but row 2 has two cells, so selecting row 2 is expected to clamp X to 2.
		Act(d, MagicDequeActs.AID_SelectX, 4);
		Act(d, MagicDequeActs.AID_SelectY, 2);
		assertEquals(2, Val(d, MagicDequeExpr.EID_GetXPos));
		Act(d, MagicDequeActs.AID_InsertStrCur, "q");
		assertEquals("[1,2,3,4] [\"r\",\"q\",\"s\"]", Rows(d));
		Act(d, MagicDequeActs.AID_SelectX, 3);
		// Popping leaves two cells. X 3 is then past the end, and GetString is expected to read
		// "q" at 2.
		assertEquals("s", Str(d, MagicDequeExpr.EID_GetPopString));
		assertEquals("q", Str(d, MagicDequeExpr.EID_GetString));

		// Rows that change places under the cursor leave X inside the row that it now points at.
		int[][] reorders = {{MagicDequeActs.AID_ShiftX, 0, 0}, {MagicDequeActs.AID_InsertX, 1, 0}, {MagicDequeActs.AID_ShuffleArray, 0, 0},
			{MagicDequeActs.AID_ReverseArray, 0, 0}, {MagicDequeActs.AID_SwapX, 1, 2}, {MagicDequeActs.AID_SortYAsc, 3, 0},
			{MagicDequeActs.AID_SortYDesc, 1, 0}, {MagicDequeActs.AID_SortYAscBack, 3, 0}, {MagicDequeActs.AID_SortYDescBack, 1, 0}};
		for(int[] reorder : reorders)
		{
			CRunMagicDeque r = Create(1, 2);
			Push(r, 1, 1, 2, 3);
			Push(r, 2, 5);
			Act(r, MagicDequeActs.AID_SelectX, 3);
			Act(r, MagicDequeActs.AID_RandomSeed, 0);
			// Each entry holds an action id and two parameters, with zeros where the action uses
			// none. Each action can move a different row under cursor Y, and X was on the third
			// cell of row 1, so X is expected back at 1 every time.
			Act(r, reorder[0], reorder[1], reorder[2]);
			assertEquals(1, Val(r, MagicDequeExpr.EID_GetXPos), "action " + reorder[0]);
		}
	}
}
