/*
 * Checks how cells are read, taken out, counted, found and tested by conditions. AutoConvert
 * decides whether a number reads as text and text as a number, and the asserts are traced for both
 * settings. A row or cell out of range gives empty text, 0, -1 or false. Find and count across
 * rows take a column and visit that column in each row.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ReadTest extends MagicDequeHost
{
	@Test
	void CellsAreReadWithAutoConvertOnAndOff()
	{
		for(boolean auto : new boolean[]{true, false})
		{
			CRunMagicDeque d = Create("Read", 1, 2, false, false, true, auto, "");
			Push(d, 1, 12, "34", "abc");
			assertEquals(3, Val(d, MagicDequeExpr.EID_GetXSize));
			assertEquals(0, Val(d, MagicDequeExpr.EID_GetXSizeAtY, 2));
			// Cell 1 holds the number 12, so as text it reads "12" only with AutoConvert on; read
			// as a number, it is 12 either way.
			assertEquals(auto ? "12" : "", Str(d, MagicDequeExpr.EID_GetString));
			assertEquals("34", Str(d, MagicDequeExpr.EID_GetStrX, 2));
			assertEquals(auto ? "12" : "", Str(d, MagicDequeExpr.EID_GetStrXY, 1, 1));
			assertEquals(12, Val(d, MagicDequeExpr.EID_GetVal));
			// "34" converts to 34 only with AutoConvert on, and "abc" gives 0 in both cases.
			assertEquals(auto ? 34 : 0, Val(d, MagicDequeExpr.EID_GetValX, 2));
			assertEquals(0, Val(d, MagicDequeExpr.EID_GetValX, 3));
			assertEquals(auto ? 34 : 0, Val(d, MagicDequeExpr.EID_GetValXY, 2, 1));
		}
	}

	@Test
	void OutOfRangeIndicesGiveEmptyResults()
	{
		CRunMagicDeque d = Create(1, 2);
		Push(d, 1, 5, "a");
		// Position 3 is past row 1's two cells, row 3 does not exist, and X 0 and Y 0 are below
		// Base.
		assertEquals("", Str(d, MagicDequeExpr.EID_GetStrX, 3));
		assertEquals("", Str(d, MagicDequeExpr.EID_GetStrXY, 1, 3));
		assertEquals("", Str(d, MagicDequeExpr.EID_GetStrXY, 0, 1));
		assertEquals(0, Val(d, MagicDequeExpr.EID_GetValXY, 1, 0));
		assertEquals(0, Val(d, MagicDequeExpr.EID_GetValXY, 5, 1));
		assertEquals(0, Val(d, MagicDequeExpr.EID_GetXSizeAtY, 3));
		assertEquals("", Str(d, MagicDequeExpr.EID_GetPopStrY, 2));
		assertEquals(0, Val(d, MagicDequeExpr.EID_GetUnShValY, 3));
		assertEquals(-1, Val(d, MagicDequeExpr.EID_FindValY, 6, 1, 1));
		// Row 1 has just one "a", so the second occurrence is -1.
		assertEquals(-1, Val(d, MagicDequeExpr.EID_FindStrY, "a", 1, 2));
		// Each of these points past a row or below Base, so the rows must come out unchanged.
		Act(d, MagicDequeActs.AID_EraseX, 3);
		Act(d, MagicDequeActs.AID_EraseData, 3);
		Act(d, MagicDequeActs.AID_SwapData, 0, 1);
		Act(d, MagicDequeActs.AID_ForEachX, "cells", 3);
		assertEquals("[5,\"a\"] []", Rows(d));
	}

	@Test
	void CellsAreTakenOutThroughExpressions()
	{
		CRunMagicDeque d = Create(1, 2);
		Push(d, 1, 1, "a", "3", 4);
		Push(d, 2, "x", 5, "y");
		// Pop takes 4 from the end and unshift takes 1 from the front, both as text. Then "3"
		// converts to 3, and "a" gives 0 yet is still removed, which leaves the row empty.
		assertEquals("4", Str(d, MagicDequeExpr.EID_GetPopString));
		assertEquals("1", Str(d, MagicDequeExpr.EID_GetUnShString));
		assertEquals(3, Val(d, MagicDequeExpr.EID_GetPopVal));
		assertEquals(0, Val(d, MagicDequeExpr.EID_GetUnShVal));
		assertEquals("", Str(d, MagicDequeExpr.EID_GetPopString));
		assertEquals("y", Str(d, MagicDequeExpr.EID_GetPopStrY, 2));
		assertEquals("x", Str(d, MagicDequeExpr.EID_GetUnShStrY, 2));
		Push(d, 2, 6);
		assertEquals(6, Val(d, MagicDequeExpr.EID_GetPopValY, 2));
		assertEquals(5, Val(d, MagicDequeExpr.EID_GetUnShValY, 2));
		assertEquals("[] []", Rows(d));
	}

	@Test
	void CellsAreCountedAndFound()
	{
		CRunMagicDeque d = Create(1, 3);
		Push(d, 1, 5, "a", 5);
		Push(d, 2, "a", 5);
		Push(d, 3, 5);
		// Row 1 is [5,a,5], row 2 [a,5] and row 3 [5]. Column 1 holds 5, a, 5, so there are two 5s
		// and one "a" down it.
		assertEquals(2, Val(d, MagicDequeExpr.EID_GetOccsOfNumY, 5, 1));
		assertEquals(1, Val(d, MagicDequeExpr.EID_GetOccsOfStrY, "a", 1));
		assertEquals(2, Val(d, MagicDequeExpr.EID_GetOccsOfNumX, 5, 1));
		assertEquals(1, Val(d, MagicDequeExpr.EID_GetOccsOfStrX, "a", 1));
		// The last parameter is the occurrence: the second 5 in row 1 is at 3, and the second 5 in
		// column 1 is in row 3.
		assertEquals(3, Val(d, MagicDequeExpr.EID_FindValY, 5, 1, 2));
		assertEquals(2, Val(d, MagicDequeExpr.EID_FindStrY, "a", 1, 1));
		assertEquals(2, Val(d, MagicDequeExpr.EID_FindValX, 5, 2, 1));
		assertEquals(3, Val(d, MagicDequeExpr.EID_FindValX, 5, 1, 2));
		assertEquals(2, Val(d, MagicDequeExpr.EID_FindStrX, "a", 1, 1));
		assertEquals(-1, Val(d, MagicDequeExpr.EID_FindValY, 5, 1, 3));
		// The object's block has CaseSensitive off, yet "A" is expected not to match "a".
		assertEquals(-1, Val(d, MagicDequeExpr.EID_FindStrX, "A", 1, 1));
	}

	@Test
	void CellsAreTestedByConditions()
	{
		CRunMagicDeque d = Create(1, 2);
		Push(d, 1, 12, "34", "abc");
		Push(d, 2, 7);
		// Numeric compares take an operator and a number in one string. "34" is text but compares
		// as 34 here, because AutoConvert is on.
		assertTrue(Cnd(d, MagicDequeCnds.CID_CompValueXY, 2, 1, "=34"));
		assertTrue(Cnd(d, MagicDequeCnds.CID_CompValueX, 1, ">10"));
		assertFalse(Cnd(d, MagicDequeCnds.CID_CompValue, "<>12"));
		// Text compares take the plain text, and the number 12 matches "12" after conversion.
		assertTrue(Cnd(d, MagicDequeCnds.CID_CompStringXY, 1, 1, "12"));
		assertTrue(Cnd(d, MagicDequeCnds.CID_CompStringX, 3, "abc"));
		// "abc" does not match "ABC", so this compare is expected to be case-sensitive.
		assertFalse(Cnd(d, MagicDequeCnds.CID_CompString, "ABC"));
		assertTrue(Cnd(d, MagicDequeCnds.CID_XYIsString, 2, 1));
		assertFalse(Cnd(d, MagicDequeCnds.CID_XYIsString, 1, 2));
		assertTrue(Cnd(d, MagicDequeCnds.CID_XIsString, 3));
		assertFalse(Cnd(d, MagicDequeCnds.CID_IsString));
		assertTrue(Cnd(d, MagicDequeCnds.CID_XYIsValue, 1, 2));
		// "34" is stored as text, so it is not a value even though it looks like a number.
		assertFalse(Cnd(d, MagicDequeCnds.CID_XIsValue, 2));
		assertTrue(Cnd(d, MagicDequeCnds.CID_IsValue));
		assertTrue(Cnd(d, MagicDequeCnds.CID_CompDimXYSize, 2, "=1"));
		assertTrue(Cnd(d, MagicDequeCnds.CID_CompDimXCSize, ">=3"));
		// A row or cell that is not there, past the sizes or below Base, is false or size 0.
		assertFalse(Cnd(d, MagicDequeCnds.CID_XYIsString, 1, 3));
		assertFalse(Cnd(d, MagicDequeCnds.CID_XYIsValue, 2, 2));
		assertFalse(Cnd(d, MagicDequeCnds.CID_XIsString, 4));
		assertFalse(Cnd(d, MagicDequeCnds.CID_XIsValue, 0));
		// A missing cell fails the compare even against 0, but a missing row counts as size 0
		// below.
		assertFalse(Cnd(d, MagicDequeCnds.CID_CompValueXY, 4, 1, "=0"));
		assertFalse(Cnd(d, MagicDequeCnds.CID_CompValueX, 4, "=0"));
		assertFalse(Cnd(d, MagicDequeCnds.CID_CompStringXY, 1, 0, ""));
		assertFalse(Cnd(d, MagicDequeCnds.CID_CompStringX, 4, ""));
		assertTrue(Cnd(d, MagicDequeCnds.CID_CompDimXYSize, 3, "=0"));
		assertTrue(Cnd(d, MagicDequeCnds.CID_XIsEmpty, 3));

		// Without AutoConvert a text cell compares as 0 and a number matches no text.
		CRunMagicDeque off = Create("Off", 1, 1, false, false, true, false, "");
		Push(off, 1, 12, "34");
		// With AutoConvert off, "34" compares as 0 and the number 12 matches no text.
		assertTrue(Cnd(off, MagicDequeCnds.CID_CompValueX, 2, "=0"));
		assertFalse(Cnd(off, MagicDequeCnds.CID_CompString, "12"));
		assertTrue(Cnd(off, MagicDequeCnds.CID_CompValue, "=12"));
	}

	@Test
	void AcrossTheRowsThePositionIsOneInsideEachRow()
	{
		CRunMagicDeque d = Create(0, 3);
		Push(d, 0, 5, "a", 5, "A", 5, "a");
		Push(d, 1, 7, "a", 5);
		Push(d, 2, "a", 5, 9, 5);
		// With Base 0, column 3 is "A" in row 0 and 5 in row 2, while row 1 has only three cells.
		// So each count is 1, and the first 5 is in row 2.
		assertEquals(1, Val(d, MagicDequeExpr.EID_GetOccsOfNumX, 5, 3));
		assertEquals(1, Val(d, MagicDequeExpr.EID_GetOccsOfStrX, "A", 3));
		assertEquals(2, Val(d, MagicDequeExpr.EID_FindValX, 5, 3, 1));
		assertEquals(0, Val(d, MagicDequeExpr.EID_FindStrX, "A", 3, 1));
		// Only row 1 starts with 7, so the expected 1 means column -2 reached each row's first
		// cell.
		assertEquals(1, Val(d, MagicDequeExpr.EID_FindValX, 7, -2, 1));
	}
}
