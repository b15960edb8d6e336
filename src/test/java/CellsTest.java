/*
 * Checks how actions add, change, remove and reorder cells, first in the cursor row and then in a
 * row given by number. Each step's expected row is traced from the one before, and Rows reads the
 * whole grid back through expressions. Positions are Base 1 throughout. Values that are out of
 * range are expected to leave rows untouched.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CellsTest extends MagicDequeHost
{
	@Test
	void CellsAreWrittenInTheCursorRow()
	{
		CRunMagicDeque d = Create(1, 2);
		// Row 2 becomes the cursor row, so the next four writes leave row 1 empty. Shift adds at
		// the front and push at the end: b, then a,b, then a,b,3, then 0,a,b,3.
		Act(d, MagicDequeActs.AID_SelectY, 2);
		Act(d, MagicDequeActs.AID_PushString, "b");
		Act(d, MagicDequeActs.AID_ShiftString, "a");
		Act(d, MagicDequeActs.AID_PushVal, 3);
		Act(d, MagicDequeActs.AID_ShiftVal, 0);
		assertEquals("[] [0,\"a\",\"b\",3]", Rows(d));
		// An insert at 2 puts "x" before the "a" that was there, giving [0,x,a,b,3]. Inserting 7
		// at 4 then lands before "b".
		Act(d, MagicDequeActs.AID_InsertString, "x", 2);
		Act(d, MagicDequeActs.AID_InsertVal, 7, 4);
		assertEquals("[] [0,\"x\",\"a\",7,\"b\",3]", Rows(d));
		Act(d, MagicDequeActs.AID_SelectX, 2);
		// Both inserts go at cursor X 2, and the cursor stays at 2, so 8 ends up in front of "c".
		Act(d, MagicDequeActs.AID_InsertStrCur, "c");
		Act(d, MagicDequeActs.AID_InsertValCur, 8);
		assertEquals("[] [0,8,\"c\",\"x\",\"a\",7,\"b\",3]", Rows(d));
		// The parameter order is value then position. The cursor changes hit X 2 and then, after
		// AddPosX, X 3.
		Act(d, MagicDequeActs.AID_Changestring, "s", 1);
		Act(d, MagicDequeActs.AID_ChangeVal, 5, 4);
		Act(d, MagicDequeActs.AID_ChangeValCur, 6);
		Act(d, MagicDequeActs.AID_AddPosX);
		Act(d, MagicDequeActs.AID_ChangeStrCur, "t");
		assertEquals("[] [\"s\",6,\"t\",5,\"a\",7,\"b\",3]", Rows(d));
		// A position past the row's end is clamped for an insert and ignored for a change.
		Act(d, MagicDequeActs.AID_InsertVal, 9, 20);
		Act(d, MagicDequeActs.AID_ChangeVal, 1, 20);
		Act(d, MagicDequeActs.AID_Changestring, "z", 0);
		// The row has eight cells, so position 20 becomes 8 and 9 lands in front of the 3 that was
		// there. The change at 20 and the text change at 0, below Base, leave the row alone.
		assertEquals("[] [\"s\",6,\"t\",5,\"a\",7,\"b\",9,3]", Rows(d));
	}

	@Test
	void CellsAreRemovedAndReorderedInTheCursorRow()
	{
		CRunMagicDeque d = Create(1, 1);
		Push(d, 1, 1, 2, 3, 4, 5, 6, 7, 8);
		// Pop drops the 8 from the end and unshift drops the 1 from the front.
		Act(d, MagicDequeActs.AID_PopData);
		Act(d, MagicDequeActs.AID_UnshiftData);
		assertEquals("[2,3,4,5,6,7]", Rows(d));
		Act(d, MagicDequeActs.AID_EraseData, 2);
		Act(d, MagicDequeActs.AID_SelectX, 2);
		Act(d, MagicDequeActs.AID_EraseDataCur);
		assertEquals("[2,5,6,7]", Rows(d));
		// Positions 2 to 3 hold 5 and 6. The second range ends past the row's cells, and the
		// expected [2,7] shows that it erased nothing.
		Act(d, MagicDequeActs.AID_EraseRangeData, 2, 3);
		Act(d, MagicDequeActs.AID_EraseRangeData, 2, 9);
		assertEquals("[2,7]", Rows(d));
		Act(d, MagicDequeActs.AID_ReverseDim);
		assertEquals("[7,2]", Rows(d));
		Act(d, MagicDequeActs.AID_PushVal, 9);
		Act(d, MagicDequeActs.AID_SwapData, 1, 2);
		assertEquals("[2,7,9]", Rows(d));
		Act(d, MagicDequeActs.AID_ShuffleDim);
		// Sorting afterwards gives a fixed order, whatever the shuffle produced.
		Act(d, MagicDequeActs.AID_SortXAsc, 1);
		assertEquals("[2,7,9]", Rows(d));
		// Only the cells go; the row itself stays, so Rows still shows one empty row.
		Act(d, MagicDequeActs.AID_EraseDim);
		assertEquals("[]", Rows(d));
	}

	@Test
	void CellsAreWrittenAndRemovedInARowGivenByNumber()
	{
		CRunMagicDeque d = Create(1, 2);
		// Numbered-row actions take the row last: value, then position where one is needed, then
		// row.
		Act(d, MagicDequeActs.AID_SDPushString, "b", 2);
		Act(d, MagicDequeActs.AID_SDShiftString, "a", 2);
		Act(d, MagicDequeActs.AID_SDInsertString, "x", 2, 2);
		Act(d, MagicDequeActs.AID_SDChangeString, "y", 1, 2);
		assertEquals("[] [\"y\",\"x\",\"b\"]", Rows(d));
		Act(d, MagicDequeActs.AID_SDPushVal, 3, 2);
		Act(d, MagicDequeActs.AID_SDShiftVal, 0, 2);
		Act(d, MagicDequeActs.AID_SDInsertVal, 7, 2, 2);
		Act(d, MagicDequeActs.AID_SDChangeVal, 5, 1, 2);
		assertEquals("[] [5,7,\"y\",\"x\",\"b\",3]", Rows(d));
		Act(d, MagicDequeActs.AID_SDPopData, 2);
		Act(d, MagicDequeActs.AID_SDUnshiftData, 2);
		Act(d, MagicDequeActs.AID_SDReverseDim, 2);
		assertEquals("[] [\"b\",\"x\",\"y\",7]", Rows(d));
		Act(d, MagicDequeActs.AID_SDSwapData, 1, 2, 2);
		Act(d, MagicDequeActs.AID_SDEraseData, 3, 2);
		assertEquals("[] [\"x\",\"b\",7]", Rows(d));
		Act(d, MagicDequeActs.AID_SDEraseRangeData, 1, 2, 2);
		Act(d, MagicDequeActs.AID_SDShuffleDim, 2);
		assertEquals("[] [7]", Rows(d));
		// A row number out of range does nothing.
		Act(d, MagicDequeActs.AID_SDPushVal, 1, 3);
		Act(d, MagicDequeActs.AID_SDEraseDim, 0);
		assertEquals("[] [7]", Rows(d));
		Act(d, MagicDequeActs.AID_SDEraseDim, 2);
		assertEquals("[] []", Rows(d));
	}

	@Test
	void NumberedRowActionsLeaveAnEmptyRowAlone()
	{
		CRunMagicDeque d = Create(1, 2);
		// Row 2 stays empty while row 1 holds 4, so a change or erase aimed at row 2 must not
		// spill into row 1.
		Push(d, 1, 4);
		Act(d, MagicDequeActs.AID_SDChangeString, "q", 1, 2);
		Act(d, MagicDequeActs.AID_SDChangeVal, 5, 1, 2);
		Act(d, MagicDequeActs.AID_SDEraseData, 1, 2);
		Act(d, MagicDequeActs.AID_SDEraseRangeData, 1, 1, 2);
		assertEquals("[4] []", Rows(d));
	}
}
